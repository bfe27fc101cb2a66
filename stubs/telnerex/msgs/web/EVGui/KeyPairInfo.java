package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.KeyPairInfo: only the members the console calls. */
public class KeyPairInfo {
    private String id;
    private String name;
    public KeyPairInfo() { }
}
