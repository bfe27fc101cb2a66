package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertContent: only the members the console calls. */
public class AlertContent {
    private String htmlMessage;
    private String jsonMessage;
    private String textMessage;
    public AlertContent() { }
    public String getHtmlMessage() { return htmlMessage == null ? "" : htmlMessage; }
    public AlertContent setHtmlMessage(String htmlMessage) { this.htmlMessage = htmlMessage; return this; }
    public String getJsonMessage() { return jsonMessage == null ? "" : jsonMessage; }
    public AlertContent setJsonMessage(String jsonMessage) { this.jsonMessage = jsonMessage; return this; }
    public String getTextMessage() { return textMessage == null ? "" : textMessage; }
    public AlertContent setTextMessage(String textMessage) { this.textMessage = textMessage; return this; }
}
