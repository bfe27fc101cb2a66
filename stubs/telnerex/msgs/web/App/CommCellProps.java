package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CommCellProps: only the members the console calls. */
public class CommCellProps {
    private EntityActivityControl commCellActivityControlInfo;
    private CommCellGeneralProps generalInfo;
    public CommCellProps() { }
    public CommCellProps setCommCellActivityControlInfo(EntityActivityControl commCellActivityControlInfo) { this.commCellActivityControlInfo = commCellActivityControlInfo; return this; }
    public CommCellGeneralProps getGeneralInfo() { if (generalInfo == null) { generalInfo = new CommCellGeneralProps(); } return generalInfo; }
    public CommCellProps setGeneralInfo(CommCellGeneralProps generalInfo) { this.generalInfo = generalInfo; return this; }
}
