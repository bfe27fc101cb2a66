package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UMDSProvider: only the members the console calls. */
import java.util.List;
public class UMDSProvider {
    private String bLogin;
    private byte[] bPassword;
    private String connectName;
    private CustomProviderType customProvider;
    private String description;
    private Integer doNotValidateNetBIOSName;
    private List<String> emailDomainNames;
    private Integer enabled;
    private Integer flags;
    private String login;
    private Integer ownerCompanyId;
    private UMDSProviderShortName resourceProvider;
    private Integer serviceType;
    private UMDSProviderShortName shortName;
    private FirewallTPPM tppm;
    private OwnershipTransfer transferInfo;
    private Integer useSecureLdap;
    public UMDSProvider() { }
    public UMDSProvider setBLogin(String bLogin) { this.bLogin = bLogin; return this; }
    public UMDSProvider setBPassword(byte[] bPassword) { this.bPassword = bPassword; return this; }
    public UMDSProvider setConnectName(String connectName) { this.connectName = connectName; return this; }
    public UMDSProvider setCustomProvider(CustomProviderType customProvider) { this.customProvider = customProvider; return this; }
    public UMDSProvider setDescription(String description) { this.description = description; return this; }
    public UMDSProvider setDoNotValidateNetBIOSName(Integer doNotValidateNetBIOSName) { this.doNotValidateNetBIOSName = doNotValidateNetBIOSName; return this; }
    public UMDSProvider setEmailDomainNames(List<String> emailDomainNames) { this.emailDomainNames = emailDomainNames; return this; }
    public UMDSProvider setEnabled(Integer enabled) { this.enabled = enabled; return this; }
    public UMDSProvider setFlags(Integer flags) { this.flags = flags; return this; }
    public UMDSProvider setLogin(String login) { this.login = login; return this; }
    public UMDSProvider setOwnerCompanyId(Integer ownerCompanyId) { this.ownerCompanyId = ownerCompanyId; return this; }
    public UMDSProvider setResourceProvider(UMDSProviderShortName resourceProvider) { this.resourceProvider = resourceProvider; return this; }
    public UMDSProvider setServiceType(Integer serviceType) { this.serviceType = serviceType; return this; }
    public UMDSProviderShortName getShortName() { if (shortName == null) { shortName = new UMDSProviderShortName(); } return shortName; }
    public UMDSProvider setShortName(UMDSProviderShortName shortName) { this.shortName = shortName; return this; }
    public UMDSProvider setTppm(FirewallTPPM tppm) { this.tppm = tppm; return this; }
    public UMDSProvider setTransferInfo(OwnershipTransfer transferInfo) { this.transferInfo = transferInfo; return this; }
    public UMDSProvider setUseSecureLdap(Integer useSecureLdap) { this.useSecureLdap = useSecureLdap; return this; }
}
