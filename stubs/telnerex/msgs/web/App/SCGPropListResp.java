package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGPropListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SCGPropListResp {
    private List<SCGProperty> props;
    public SCGPropListResp() { }
    public List<SCGProperty> getProps() { if (props == null) { props = new ArrayList<>(); } return props; }
}
