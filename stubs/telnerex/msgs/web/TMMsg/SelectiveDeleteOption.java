package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SelectiveDeleteOption: only the members the console calls. */
public class SelectiveDeleteOption {
    public SelectiveDeleteOption() { }
}
