package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.PostgresRstOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
public class PostgresRstOption {
    private CVDate fromTime;
    private Boolean pointInTime;
    private CVDate pointOfTime;
    private CVDate refTime;
    public PostgresRstOption() { }
    public PostgresRstOption setFromTime(CVDate fromTime) { this.fromTime = fromTime; return this; }
    public Boolean getPointInTime() { return pointInTime != null && pointInTime; }
    public CVDate getPointOfTime() { if (pointOfTime == null) { pointOfTime = new CVDate(); } return pointOfTime; }
    public PostgresRstOption setRefTime(CVDate refTime) { this.refTime = refTime; return this; }
}
