package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OverrideGlobalEncryptionSettings: only the members the console calls. */
public enum OverrideGlobalEncryptionSettings {
    NOT_SET(0);
    private final int value;
    OverrideGlobalEncryptionSettings(int v) { value = v; }
    public int getEnumValue() { return value; }
}
