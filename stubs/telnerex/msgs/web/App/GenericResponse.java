package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GenericResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GenericResponse {
    private List<GenericEntityResponse> response;
    public GenericResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
