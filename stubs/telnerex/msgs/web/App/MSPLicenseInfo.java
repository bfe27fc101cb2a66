package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MSPLicenseInfo: only the members the console calls. */
public class MSPLicenseInfo {
    private Boolean isLicensed;
    public MSPLicenseInfo() { }
    public Boolean getIsLicensed() { return isLicensed != null && isLicensed; }
}
