package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncryptionSettings: only the members the console calls. */
public enum EncryptionSettings {
    OFF(0), ON_CLIENT(1), ON_MEDIA_AGENT(2);
    private final int value;
    EncryptionSettings(int v) { value = v; }
    public int getEnumValue() { return value; }
}
