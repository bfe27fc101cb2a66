package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CVTimeZone: only the members the console calls. */
public class CVTimeZone {
    private Integer timeZoneID;
    public CVTimeZone() { }
    public CVTimeZone setTimeZoneID(Integer timeZoneID) { this.timeZoneID = timeZoneID; return this; }
}
