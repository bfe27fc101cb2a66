package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CredentialType: only the members the console calls. */
public enum CredentialType {
    AZURE_STORAGE_ACCOUNT(0), ORACLEACCOUNT(1), SSHACCOUNT(2);
    private final int value;
    CredentialType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
