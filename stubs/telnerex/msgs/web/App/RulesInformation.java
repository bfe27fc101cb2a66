package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RulesInformation: only the members the console calls. */
public class RulesInformation {
    private AfterArchivingRule afterArchivingRule;
    private Boolean enableArchivingWithRules;
    public RulesInformation() { }
    public RulesInformation setAfterArchivingRule(AfterArchivingRule afterArchivingRule) { this.afterArchivingRule = afterArchivingRule; return this; }
    public Boolean getEnableArchivingWithRules() { return enableArchivingWithRules != null && enableArchivingWithRules; }
}
