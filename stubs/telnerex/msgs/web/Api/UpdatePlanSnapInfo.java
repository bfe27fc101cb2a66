package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanSnapInfo: only the members the console calls. */
public class UpdatePlanSnapInfo {
    private Integer backupCopyRPO;
    public UpdatePlanSnapInfo() { }
    public UpdatePlanSnapInfo setBackupCopyRPO(Integer backupCopyRPO) { this.backupCopyRPO = backupCopyRPO; return this; }
}
