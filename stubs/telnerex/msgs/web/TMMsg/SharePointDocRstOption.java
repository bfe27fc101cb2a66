package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SharePointDocRstOption: only the members the console calls. */
public class SharePointDocRstOption {
    public SharePointDocRstOption() { }
}
