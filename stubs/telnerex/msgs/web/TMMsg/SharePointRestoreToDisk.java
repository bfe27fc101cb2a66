package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SharePointRestoreToDisk: only the members the console calls. */
public class SharePointRestoreToDisk {
    private Boolean restoreToDisk;
    public SharePointRestoreToDisk() { }
    public SharePointRestoreToDisk setRestoreToDisk(Boolean restoreToDisk) { this.restoreToDisk = restoreToDisk; return this; }
}
