package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CreateTaskResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreateTaskResp {
    private List<String> jobIds;
    private Integer taskId;
    public CreateTaskResp() { }
    public List<String> getJobIds() { if (jobIds == null) { jobIds = new ArrayList<>(); } return jobIds; }
    public Integer getTaskId() { return taskId == null ? 0 : taskId; }
    public Integer getTaskId(boolean create) { return create ? getTaskId() : taskId; }
}
