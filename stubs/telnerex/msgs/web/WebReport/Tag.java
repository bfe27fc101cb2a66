package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.Tag: only the members the console calls. */
public class Tag {
    private Integer tagId;
    private String tagName;
    public Tag() { }
    public Tag setTagId(Integer tagId) { this.tagId = tagId; return this; }
    public Tag setTagName(String tagName) { this.tagName = tagName; return this; }
}
