package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CredentialType: only the members the console calls. */
public enum CredentialType {
    WINDOWSACCOUNT(1), LINUXACCOUNT(2), SSHACCOUNT(3), ORACLEACCOUNT(4), AZURE_STORAGE_ACCOUNT(5);
    private final int value;
    CredentialType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
