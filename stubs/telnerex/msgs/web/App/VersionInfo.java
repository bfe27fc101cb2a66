package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VersionInfo: only the members the console calls. */
public class VersionInfo {
    private GalaxyRelease galaxyRelease;
    public VersionInfo() { }
    public GalaxyRelease getGalaxyRelease() { if (galaxyRelease == null) { galaxyRelease = new GalaxyRelease(); } return galaxyRelease; }
}
