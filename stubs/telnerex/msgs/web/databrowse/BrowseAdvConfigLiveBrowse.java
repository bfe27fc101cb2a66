package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseAdvConfigLiveBrowse: only the members the console calls. */
public class BrowseAdvConfigLiveBrowse {
    private MountMa mountMa;
    public BrowseAdvConfigLiveBrowse() { }
    public MountMa getMountMa() { if (mountMa == null) { mountMa = new MountMa(); } return mountMa; }
}
