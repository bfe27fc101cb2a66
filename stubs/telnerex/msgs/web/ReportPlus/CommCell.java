package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.CommCell: only the members the console calls. */
public class CommCell {
    private Integer commCellId;
    private String commCellName;
    public CommCell() { }
    public Integer getCommCellId() { return commCellId == null ? 0 : commCellId; }
    public String getCommCellName() { return commCellName == null ? "" : commCellName; }
}
