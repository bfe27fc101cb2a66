package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.ReportEdit: only the members the console calls. */
import java.util.List;
public class ReportEdit {
    private Integer id;
    private Integer publishToAll;
    private String reportName;
    private List<Tag> tagList;
    private String type;
    public ReportEdit() { }
    public ReportEdit setId(Integer id) { this.id = id; return this; }
    public ReportEdit setPublishToAll(Integer publishToAll) { this.publishToAll = publishToAll; return this; }
    public ReportEdit setReportName(String reportName) { this.reportName = reportName; return this; }
    public ReportEdit setTagList(List<Tag> tagList) { this.tagList = tagList; return this; }
    public ReportEdit setType(String type) { this.type = type; return this; }
}
