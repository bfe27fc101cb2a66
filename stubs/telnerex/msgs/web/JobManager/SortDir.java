package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SortDir: only the members the console calls. */
public class SortDir {
    public SortDir() { }
}
