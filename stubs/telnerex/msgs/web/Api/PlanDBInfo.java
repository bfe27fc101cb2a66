package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanDBInfo: only the members the console calls. */
public class PlanDBInfo {
    private EntityProperties definesScheduleLog;
    private EntityProperties definesStorageLog;
    public PlanDBInfo() { }
    public EntityProperties getDefinesScheduleLog() { if (definesScheduleLog == null) { definesScheduleLog = new EntityProperties(); } return definesScheduleLog; }
    public PlanDBInfo setDefinesScheduleLog(EntityProperties definesScheduleLog) { this.definesScheduleLog = definesScheduleLog; return this; }
    public EntityProperties getDefinesStorageLog() { if (definesStorageLog == null) { definesStorageLog = new EntityProperties(); } return definesStorageLog; }
    public PlanDBInfo setDefinesStorageLog(EntityProperties definesStorageLog) { this.definesStorageLog = definesStorageLog; return this; }
}
