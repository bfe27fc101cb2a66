package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.ReportTagAssoc: only the members the console calls. */
public class ReportTagAssoc {
    private Integer reportId;
    private String reportName;
    private Integer tagId;
    private String tagName;
    public ReportTagAssoc() { }
}
