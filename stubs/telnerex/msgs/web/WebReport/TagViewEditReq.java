package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.TagViewEditReq: only the members the console calls. */
public class TagViewEditReq {
    private Integer entityType;
    private ReportEdit reportEdit;
    private Tag tag;
    private Integer userId;
    public TagViewEditReq() { }
    public TagViewEditReq setEntityType(Integer entityType) { this.entityType = entityType; return this; }
    public TagViewEditReq setReportEdit(ReportEdit reportEdit) { this.reportEdit = reportEdit; return this; }
    public TagViewEditReq setTag(Tag tag) { this.tag = tag; return this; }
    public TagViewEditReq setUserId(Integer userId) { this.userId = userId; return this; }
}
