package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JMBackupLevel: only the members the console calls. */
public class JMBackupLevel {
    public JMBackupLevel() { }
}
