package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncryptionSettings: only the members the console calls. */
public class EncryptionSettings {
    public EncryptionSettings() { }
}
