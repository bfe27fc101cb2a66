package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SybaseRstOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
public class SybaseRstOption {
    private FromTime fromTime;
    private CVDate pointInTime;
    private Boolean pointofTime;
    private CVDate refTime;
    public SybaseRstOption() { }
    public FromTime getFromTime() { if (fromTime == null) { fromTime = new FromTime(); } return fromTime; }
    public CVDate getPointInTime() { if (pointInTime == null) { pointInTime = new CVDate(); } return pointInTime; }
    public Boolean getPointofTime() { return pointofTime != null && pointofTime; }
    public SybaseRstOption setRefTime(CVDate refTime) { this.refTime = refTime; return this; }
}
