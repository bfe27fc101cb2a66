package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.LicInfo: only the members the console calls. */
public class LicInfo {
    private Integer appType;
    private String licenseName;
    private Integer licenseType;
    public LicInfo() { }
    public LicInfo setAppType(Integer appType) { this.appType = appType; return this; }
    public LicInfo setLicenseName(String licenseName) { this.licenseName = licenseName; return this; }
    public LicInfo setLicenseType(Integer licenseType) { this.licenseType = licenseType; return this; }
}
