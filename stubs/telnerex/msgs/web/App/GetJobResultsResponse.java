package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetJobResultsResponse: only the members the console calls. */
public class GetJobResultsResponse {
    private String jobLog;
    public GetJobResultsResponse() { }
    public String getJobLog() { return jobLog == null ? "" : jobLog; }
}
