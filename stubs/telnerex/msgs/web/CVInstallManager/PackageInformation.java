package telnerex.msgs.web.CVInstallManager;
/* Stand-in for the backend message class CVInstallManager.PackageInformation: only the members the console calls. */
public class PackageInformation {
    private Integer componentId;
    private String osType;
    public PackageInformation() { }
    public PackageInformation setComponentId(Integer componentId) { this.componentId = componentId; return this; }
    public PackageInformation setOsType(String osType) { this.osType = osType; return this; }
}
