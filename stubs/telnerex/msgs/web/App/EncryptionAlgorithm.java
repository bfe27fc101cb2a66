package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncryptionAlgorithm: only the members the console calls. */
public enum EncryptionAlgorithm {
    ;
    private final int value;
    EncryptionAlgorithm(int v) { value = v; }
    public int getEnumValue() { return value; }
}
