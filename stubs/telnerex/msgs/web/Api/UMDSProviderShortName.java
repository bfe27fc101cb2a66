package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UMDSProviderShortName: only the members the console calls. */
public class UMDSProviderShortName {
    private Integer id;
    public UMDSProviderShortName() { }
    public UMDSProviderShortName setId(Integer id) { this.id = id; return this; }
}
