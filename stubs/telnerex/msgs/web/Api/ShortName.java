package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ShortName: only the members the console calls. */
public class ShortName {
    private String domainName;
    public ShortName() { }
    public ShortName setDomainName(String domainName) { this.domainName = domainName; return this; }
}
