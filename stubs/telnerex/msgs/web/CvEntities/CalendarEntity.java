package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CalendarEntity: only the members the console calls. */
public class CalendarEntity {
    public CalendarEntity() { }
}
