package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.EntityNamePattern: only the members the console calls. */
public class EntityNamePattern {
    private String instanceName;
    private String subclientName;
    public EntityNamePattern() { }
    public EntityNamePattern setInstanceName(String instanceName) { this.instanceName = instanceName; return this; }
    public EntityNamePattern setSubclientName(String subclientName) { this.subclientName = subclientName; return this; }
}
