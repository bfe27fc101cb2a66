package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RecordType: only the members the console calls. */
public enum RecordType {
    WINDOWSACCOUNT(1), LINUXACCOUNT(2), SSHACCOUNT(3), ORACLEACCOUNT(4), AZURE_STORAGE_ACCOUNT(5);
    private final int value;
    RecordType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
