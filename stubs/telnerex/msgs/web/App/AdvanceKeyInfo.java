package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AdvanceKeyInfo: only the members the console calls. */
public class AdvanceKeyInfo {
    public AdvanceKeyInfo() { }
}
