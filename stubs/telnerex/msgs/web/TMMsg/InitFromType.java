package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InitFromType: only the members the console calls. */
public enum InitFromType {
    COMMANDLINE(0), GUI(1), NONE(2), SCHEDULE(3);
    private final int value;
    InitFromType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
