package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMBrowseReqType: only the members the console calls. */
public enum VMBrowseReqType {
    AVAILABLE_VM_SIZE(0), DATASTORES_ON_HOST(1), DEFAULT(2), FILES_ON_DATASTORE(3), KEYPAIRS_ON_HOST(4), NETWORKS_ON_HOST(5), NETWORK_SECURITY_GROUPS_ON_HOST(6), RESOURCE_POOLS_ON_HOST(7), STAGING_STORAGE_ON_HOST(8), TEMPLATE_VM_ON_HOST(9), VM_INVENTORY_FROM_HOST(10), VOLUME_TYPES_ON_HOST(11), ENCRYPTION_KEYS_ON_HOST(12);
    private final int value;
    VMBrowseReqType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
