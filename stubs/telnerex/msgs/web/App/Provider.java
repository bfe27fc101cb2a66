package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Provider: only the members the console calls. */
public class Provider {
    private String providerDomainName;
    private Integer providerId;
    public Provider() { }
    public String getProviderDomainName() { return providerDomainName == null ? "" : providerDomainName; }
    public Provider setProviderId(Integer providerId) { this.providerId = providerId; return this; }
}
