package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanSnapInfo: only the members the console calls. */
public class PlanSnapInfo {
    private Integer backupCopyRPO;
    private Integer snapRecoveryPoints;
    public PlanSnapInfo() { }
}
