package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ReportPlusEntity: only the members the console calls. */
public class ReportPlusEntity {
    private String customReportName;
    public ReportPlusEntity() { }
    public String getCustomReportName() { return customReportName == null ? "" : customReportName; }
}
