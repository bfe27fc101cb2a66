package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanReq: only the members the console calls. */
public class UpdatePlanReq {
    private UpdatePlanDBInfo database;
    private UpdatePlanEEPolicyInfo eePolicyInfo;
    private UpdatePlanExchangeInfo exchange;
    private AdditionalFeatureInfo featureInfo;
    private OperationWindow fullOperationWindow;
    private UpdatePlanInheritanceRules inheritance;
    private UpdatePlanReqLaptop laptop;
    private UpdatePlanOffice365Info office365Info;
    private OperationWindow operationWindow;
    private PlanOptions options;
    private UpdatePlanSnapInfo snapInfo;
    private PlanSummary summary;
    public UpdatePlanReq() { }
    public UpdatePlanDBInfo getDatabase() { if (database == null) { database = new UpdatePlanDBInfo(); } return database; }
    public UpdatePlanReq setDatabase(UpdatePlanDBInfo database) { this.database = database; return this; }
    public UpdatePlanReq setEePolicyInfo(UpdatePlanEEPolicyInfo eePolicyInfo) { this.eePolicyInfo = eePolicyInfo; return this; }
    public UpdatePlanReq setExchange(UpdatePlanExchangeInfo exchange) { this.exchange = exchange; return this; }
    public UpdatePlanReq setFeatureInfo(AdditionalFeatureInfo featureInfo) { this.featureInfo = featureInfo; return this; }
    public UpdatePlanReq setFullOperationWindow(OperationWindow fullOperationWindow) { this.fullOperationWindow = fullOperationWindow; return this; }
    public UpdatePlanReq setInheritance(UpdatePlanInheritanceRules inheritance) { this.inheritance = inheritance; return this; }
    public UpdatePlanReqLaptop getLaptop() { if (laptop == null) { laptop = new UpdatePlanReqLaptop(); } return laptop; }
    public UpdatePlanReq setOffice365Info(UpdatePlanOffice365Info office365Info) { this.office365Info = office365Info; return this; }
    public UpdatePlanReq setOperationWindow(OperationWindow operationWindow) { this.operationWindow = operationWindow; return this; }
    public PlanOptions getOptions() { if (options == null) { options = new PlanOptions(); } return options; }
    public UpdatePlanReq setOptions(PlanOptions options) { this.options = options; return this; }
    public UpdatePlanReq setSnapInfo(UpdatePlanSnapInfo snapInfo) { this.snapInfo = snapInfo; return this; }
    public PlanSummary getSummary() { if (summary == null) { summary = new PlanSummary(); } return summary; }
    public UpdatePlanReq setSummary(PlanSummary summary) { this.summary = summary; return this; }
}
