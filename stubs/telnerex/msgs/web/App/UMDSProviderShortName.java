package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UMDSProviderShortName: only the members the console calls. */
public class UMDSProviderShortName {
    private String domainName;
    private Integer id;
    public UMDSProviderShortName() { }
    public UMDSProviderShortName setDomainName(String domainName) { this.domainName = domainName; return this; }
    public Integer getId() { return id == null ? 0 : id; }
    public UMDSProviderShortName setId(Integer id) { this.id = id; return this; }
}
