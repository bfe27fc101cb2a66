package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PasswordOperationType: only the members the console calls. */
public enum PasswordOperationType {
    CHANGE_PWD(0);
    private final int value;
    PasswordOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
