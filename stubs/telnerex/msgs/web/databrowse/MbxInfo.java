package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.MbxInfo: only the members the console calls. */
public class MbxInfo {
    private String name;
    public MbxInfo() { }
    public String getName() { return name == null ? "" : name; }
}
