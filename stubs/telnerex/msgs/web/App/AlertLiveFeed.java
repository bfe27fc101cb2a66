package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AlertLiveFeed: only the members the console calls. */
public class AlertLiveFeed {
    private String description;
    public AlertLiveFeed() { }
    public String getDescription() { return description == null ? "" : description; }
    public AlertLiveFeed setDescription(String description) { this.description = description; return this; }
}
