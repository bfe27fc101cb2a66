package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.SLA_Entity: only the members the console calls. */
public class SLA_Entity {
    private Boolean excludeFromSLA;
    private String inheritedFrom;
    private Integer slaDays;
    public SLA_Entity() { }
}
