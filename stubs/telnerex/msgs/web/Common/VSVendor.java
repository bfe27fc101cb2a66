package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.VSVendor: only the members the console calls. */
public enum VSVendor {
    AMAZON(0), AZURE(1), AZURE_STACK(2), AZURE_V2(3), DOCKER(4), FUSIONCOMPUTE(5), GOOGLE_CLOUD(6), KUBERNETES(7), MICROSOFT(8), NONE(9), NUTANIX(10), OPENSTACK(11), ORACLE_CLOUD(12), ORACLE_CLOUD_INFRASTRUCTURE(13), ORACLE_VM(14), REDHAT(15), VMW(16);
    private final int value;
    VSVendor(int v) { value = v; }
    public int getEnumValue() { return value; }
}
