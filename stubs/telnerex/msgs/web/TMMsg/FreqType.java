package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.FreqType: only the members the console calls. */
public enum FreqType {
    After_Job_Completes(4096), Automatic_Schedule(1024), Daily(4), Monthly(16), Monthly_Relative(32), One_Time(1), Smart_Schedule(0), Weekly(8), Yearly(64), Yearly_Relative(128);
    private final int value;
    FreqType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
