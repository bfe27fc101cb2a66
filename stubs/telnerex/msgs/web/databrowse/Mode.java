package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Mode: only the members the console calls. */
public class Mode {
    private Integer mode;
    public Mode() { }
    public Mode setMode(Integer mode) { this.mode = mode; return this; }
}
