package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VirtualServerInstance: only the members the console calls. */
public class VirtualServerInstance {
    private AmazonInstanceInfo amazonInstanceInfo;
    private Azure azure;
    private AzureResourceManager azureResourceManager;
    public VirtualServerInstance() { }
    public AmazonInstanceInfo getAmazonInstanceInfo() { if (amazonInstanceInfo == null) { amazonInstanceInfo = new AmazonInstanceInfo(); } return amazonInstanceInfo; }
    public Azure getAzure() { if (azure == null) { azure = new Azure(); } return azure; }
    public AzureResourceManager getAzureResourceManager() { if (azureResourceManager == null) { azureResourceManager = new AzureResourceManager(); } return azureResourceManager; }
}
