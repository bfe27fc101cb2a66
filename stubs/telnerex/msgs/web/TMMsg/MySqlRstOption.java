package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.MySqlRstOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
public class MySqlRstOption {
    private CVDate fromTime;
    private CVDate pointInTime;
    private Boolean pointofTime;
    private CVDate refTime;
    public MySqlRstOption() { }
    public MySqlRstOption setFromTime(CVDate fromTime) { this.fromTime = fromTime; return this; }
    public CVDate getPointInTime() { if (pointInTime == null) { pointInTime = new CVDate(); } return pointInTime; }
    public Boolean getPointofTime() { return pointofTime != null && pointofTime; }
    public MySqlRstOption setRefTime(CVDate refTime) { this.refTime = refTime; return this; }
}
