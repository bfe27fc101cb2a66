package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanUserRole: only the members the console calls. */
public enum PlanUserRole {
    Role_MSP_User(0), Role_Msp_Admin(1), Role_Restricted_User(2), Role_Tenant_Admin(3), Role_Tenant_User(4);
    private final int value;
    PlanUserRole(int v) { value = v; }
    public int getEnumValue() { return value; }
}
