package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGRuleValueList: only the members the console calls. */
import java.util.List;
public class SCGRuleValueList {
    private List<EnumValueLabel> values;
    public SCGRuleValueList() { }
}
