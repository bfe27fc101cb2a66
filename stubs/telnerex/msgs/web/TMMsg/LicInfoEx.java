package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.LicInfoEx: only the members the console calls. */
public class LicInfoEx {
    private LicInfo license;
    private Integer platformType;
    public LicInfoEx() { }
    public LicInfo getLicense() { if (license == null) { license = new LicInfo(); } return license; }
    public LicInfoEx setLicense(LicInfo license) { this.license = license; return this; }
    public Integer getPlatformType() { return platformType == null ? 0 : platformType; }
    public LicInfoEx setPlatformType(Integer platformType) { this.platformType = platformType; return this; }
}
