package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Region: only the members the console calls. */
public class Region {
    private Integer regionId;
    public Region() { }
    public Region setRegionId(Integer regionId) { this.regionId = regionId; return this; }
}
