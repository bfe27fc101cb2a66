package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.ErrorResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ErrorResponse {
    private List<Response> response;
    public ErrorResponse() { }
    public List<Response> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
