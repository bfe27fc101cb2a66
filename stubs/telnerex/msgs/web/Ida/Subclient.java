package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.Subclient: only the members the console calls. */
public class Subclient {
    private String instanceName;
    private Integer subclientId;
    public Subclient() { }
    public String getInstanceName() { return instanceName == null ? "" : instanceName; }
    public Integer getSubclientId() { return subclientId == null ? 0 : subclientId; }
}
