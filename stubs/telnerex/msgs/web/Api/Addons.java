package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Addons: only the members the console calls. */
public class Addons {
    private Boolean database;
    private Boolean filesystem;
    private Boolean snap;
    public Addons() { }
    public Addons setDatabase(Boolean database) { this.database = database; return this; }
    public Addons setFilesystem(Boolean filesystem) { this.filesystem = filesystem; return this; }
    public Addons setSnap(Boolean snap) { this.snap = snap; return this; }
}
