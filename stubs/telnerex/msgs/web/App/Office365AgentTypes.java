package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Office365AgentTypes: only the members the console calls. */
public enum Office365AgentTypes {
    CLOUDAPPS_D365(0), EXCHANGE_ONEPASS(1), OFFICE_365(2), SHAREPOINT_ONLINE(3);
    private final int value;
    Office365AgentTypes(int v) { value = v; }
    public int getEnumValue() { return value; }
}
