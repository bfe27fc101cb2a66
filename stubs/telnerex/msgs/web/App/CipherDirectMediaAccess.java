package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CipherDirectMediaAccess: only the members the console calls. */
public enum CipherDirectMediaAccess {
    VIA_MEDIA_AGENT(0), DIRECT(1);
    private final int value;
    CipherDirectMediaAccess(int v) { value = v; }
    public int getEnumValue() { return value; }
}
