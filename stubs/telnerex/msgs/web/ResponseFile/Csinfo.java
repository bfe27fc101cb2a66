package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Csinfo: only the members the console calls. */
public class Csinfo {
    private String fwClientGroupName;
    public Csinfo() { }
    public Csinfo setFwClientGroupName(String fwClientGroupName) { this.fwClientGroupName = fwClientGroupName; return this; }
}
