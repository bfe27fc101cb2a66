package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.LicenseAndRegistrationInfo: only the members the console calls. */
public class LicenseAndRegistrationInfo {
    private Integer commcellId;
    private Integer licenseMode;
    public LicenseAndRegistrationInfo() { }
    public Integer getCommcellId() { return commcellId == null ? 0 : commcellId; }
    public Integer getLicenseMode() { return licenseMode == null ? 0 : licenseMode; }
}
