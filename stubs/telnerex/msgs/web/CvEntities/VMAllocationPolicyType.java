package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.VMAllocationPolicyType: only the members the console calls. */
public enum VMAllocationPolicyType {
    AMAZON(0), AMAZON_SNAP_MANAGEMENT(1), AZURE(2), AZURE_RESOURCE_MANAGER(3), AZURE_STACK(4), DOCKER(5), GOOGLE_CLOUD(6), MICROSOFT(7), MICROSOFT_BACKUP_LABTEMPLATE(8), MICROSOFT_LABTEMPLATE(9), NUTANIX_AHV(10), OPENSTACK(11), ORACLE_CLOUD(12), ORACLE_CLOUD_INFRASTRUCTURE(13), RHEV(14), VMWARE(15), VMW_BACKUP_LABTEMPLATE(16), VMW_LABTEMPLATE(17), VMW_LIVEMOUNT(18);
    private final int value;
    VMAllocationPolicyType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
