package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InstallOSType: only the members the console calls. */
public enum InstallOSType {
    UNIX(0), WINDOWS(1);
    private final int value;
    InstallOSType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
