package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CipherTypeDef: only the members the console calls. */
public enum CipherTypeDef {
    AES(0), BLOWFISH(1), DES3(2), GOST(3), SERPENT(4), TWOFISH(5);
    private final int value;
    CipherTypeDef(int v) { value = v; }
    public int getEnumValue() { return value; }
}
