package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.TagViewEditResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class TagViewEditResp {
    private String errorString;
    private List<ReportTagAssoc> tagInfoList;
    public TagViewEditResp() { }
    public String getErrorString() { return errorString == null ? "" : errorString; }
    public List<ReportTagAssoc> getTagInfoList() { if (tagInfoList == null) { tagInfoList = new ArrayList<>(); } return tagInfoList; }
}
