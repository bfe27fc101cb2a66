package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RunTaskOptions: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class RunTaskOptions {
    private List<OptionFilter> options;
    public RunTaskOptions() { }
    public List<OptionFilter> getOptions() { if (options == null) { options = new ArrayList<>(); } return options; }
    public RunTaskOptions setOptions(List<OptionFilter> options) { this.options = options; return this; }
}
