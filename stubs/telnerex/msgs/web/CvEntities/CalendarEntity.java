package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CalendarEntity: only the members the console calls. */
public class CalendarEntity {
    private Integer calendarId;
    private String calendarName;
    public CalendarEntity() { }
}
