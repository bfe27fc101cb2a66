package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AuthorizationType: only the members the console calls. */
public enum AuthorizationType {
    USE_LOGIN(0), USE_PASSKEY(1);
    private final int value;
    AuthorizationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
