package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UMDSProviderAttributeMap: only the members the console calls. */
public class UMDSProviderAttributeMap {
    public UMDSProviderAttributeMap() { }
}
