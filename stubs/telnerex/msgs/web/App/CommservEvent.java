package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CommservEvent: only the members the console calls. */
public class CommservEvent {
    private String eventCode;
    public CommservEvent() { }
    public String getEventCode() { return eventCode == null ? "" : eventCode; }
    public CommservEvent setEventCode(String eventCode) { this.eventCode = eventCode; return this; }
}
