package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PrivacyAlgorithm: only the members the console calls. */
public enum PrivacyAlgorithm {
    DES(0), AES128(1), AES192(2), AES256(3);
    private final int value;
    PrivacyAlgorithm(int v) { value = v; }
    public int getEnumValue() { return value; }
}
