package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanDBInfo: only the members the console calls. */
import telnerex.msgs.web.TMMsg.TaskInfo;
public class UpdatePlanDBInfo {
    private Integer rpoInMinutes;
    private TaskInfo scheduleLog;
    private Integer slaInMinutes;
    public UpdatePlanDBInfo() { }
    public UpdatePlanDBInfo setRpoInMinutes(Integer rpoInMinutes) { this.rpoInMinutes = rpoInMinutes; return this; }
    public UpdatePlanDBInfo setScheduleLog(TaskInfo scheduleLog) { this.scheduleLog = scheduleLog; return this; }
    public UpdatePlanDBInfo setSlaInMinutes(Integer slaInMinutes) { this.slaInMinutes = slaInMinutes; return this; }
}
