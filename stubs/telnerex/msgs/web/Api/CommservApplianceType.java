package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CommservApplianceType: only the members the console calls. */
public class CommservApplianceType {
    private Boolean isApplianceCS;
    private Boolean isCSWithApplianceNode;
    private Boolean isHwMonitoringSupportedOnAnyNode;
    private Boolean isRefArchitecture;
    public CommservApplianceType() { }
    public Boolean getIsApplianceCS() { return isApplianceCS != null && isApplianceCS; }
    public Boolean getIsCSWithApplianceNode() { return isCSWithApplianceNode != null && isCSWithApplianceNode; }
    public Boolean getIsHwMonitoringSupportedOnAnyNode() { return isHwMonitoringSupportedOnAnyNode != null && isHwMonitoringSupportedOnAnyNode; }
    public Boolean getIsRefArchitecture() { return isRefArchitecture != null && isRefArchitecture; }
}
