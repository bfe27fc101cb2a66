package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GalaxyRelease: only the members the console calls. */
public class GalaxyRelease {
    private String releaseString;
    public GalaxyRelease() { }
    public String getReleaseString() { return releaseString == null ? "" : releaseString; }
}
