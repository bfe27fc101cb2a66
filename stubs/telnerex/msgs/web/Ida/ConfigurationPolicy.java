package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.ConfigurationPolicy: only the members the console calls. */
public class ConfigurationPolicy {
    private Integer policyId;
    private String policyName;
    public ConfigurationPolicy() { }
}
