package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetHasAccessToComponentsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetHasAccessToComponentsResponse {
    private List<Components> component;
    public GetHasAccessToComponentsResponse() { }
    public List<Components> getComponent() { if (component == null) { component = new ArrayList<>(); } return component; }
}
