package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetOperationWindowResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetOperationWindowResp {
    private List<OperationWindow> operationWindow;
    public GetOperationWindowResp() { }
    public List<OperationWindow> getOperationWindow() { if (operationWindow == null) { operationWindow = new ArrayList<>(); } return operationWindow; }
}
