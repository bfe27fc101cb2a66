package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGRuleValueList: only the members the console calls. */
public class SCGRuleValueList {
    public SCGRuleValueList() { }
}
