package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobListResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class JobListResponse {
    private List<Job> jobs;
    private Integer totalRecordsWithoutPaging;
    public JobListResponse() { }
    public List<Job> getJobs() { if (jobs == null) { jobs = new ArrayList<>(); } return jobs; }
    public Integer getTotalRecordsWithoutPaging() { return totalRecordsWithoutPaging == null ? 0 : totalRecordsWithoutPaging; }
}
