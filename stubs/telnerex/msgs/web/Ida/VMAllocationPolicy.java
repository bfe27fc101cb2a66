package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMAllocationPolicy: only the members the console calls. */
public class VMAllocationPolicy {
    private Boolean enabled;
    private Entity entity;
    private Boolean isResourceGroupPolicy;
    private Integer maxMemory;
    private String region;
    private String vmNameEditString;
    private VMPolicyApplicationType vmPolicyAppType;
    public VMAllocationPolicy() { }
    public VMAllocationPolicy setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
    public Entity getEntity() { if (entity == null) { entity = new Entity(); } return entity; }
    public VMAllocationPolicy setIsResourceGroupPolicy(Boolean isResourceGroupPolicy) { this.isResourceGroupPolicy = isResourceGroupPolicy; return this; }
    public Integer getMaxMemory() { return maxMemory == null ? 0 : maxMemory; }
    public String getRegion() { return region == null ? "" : region; }
    public String getVmNameEditString() { return vmNameEditString == null ? "" : vmNameEditString; }
    public VMPolicyApplicationType getVmPolicyAppType() { return vmPolicyAppType; }
}
