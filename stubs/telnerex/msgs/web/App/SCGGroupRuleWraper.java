package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGGroupRuleWraper: only the members the console calls. */
public class SCGGroupRuleWraper {
    private SCGRuleGroup rule;
    public SCGGroupRuleWraper() { }
    public SCGRuleGroup getRule() { if (rule == null) { rule = new SCGRuleGroup(); } return rule; }
}
