package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OperationTask: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class OperationTask {
    private String key;
    private List<OperationTask> parameters;
    private String value;
    public OperationTask() { }
    public OperationTask setKey(String key) { this.key = key; return this; }
    public List<OperationTask> getParameters() { if (parameters == null) { parameters = new ArrayList<>(); } return parameters; }
    public OperationTask setValue(String value) { this.value = value; return this; }
}
