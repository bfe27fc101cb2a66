package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Organization: only the members the console calls. */
import java.util.List;
public class Organization {
    private String connectName;
    private List<String> emailDomainNames;
    private ShortName shortName;
    public Organization() { }
    public Organization setConnectName(String connectName) { this.connectName = connectName; return this; }
    public Organization setEmailDomainNames(List<String> emailDomainNames) { this.emailDomainNames = emailDomainNames; return this; }
    public ShortName getShortName() { if (shortName == null) { shortName = new ShortName(); } return shortName; }
}
