package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Session: only the members the console calls. */
public class Session {
    private String sessionId;
    public Session() { }
    public String getSessionId() { return sessionId == null ? "" : sessionId; }
    public Session setSessionId(String sessionId) { this.sessionId = sessionId; return this; }
}
