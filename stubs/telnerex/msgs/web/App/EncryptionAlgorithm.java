package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncryptionAlgorithm: only the members the console calls. */
public enum EncryptionAlgorithm {
    MD5(0), SHA1(1), SHA224(2), SHA256(3), SHA384(4), SHA512(5);
    private final int value;
    EncryptionAlgorithm(int v) { value = v; }
    public int getEnumValue() { return value; }
}
