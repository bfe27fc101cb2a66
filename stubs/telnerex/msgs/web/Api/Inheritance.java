package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Inheritance: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Inheritance {
    private List<PlanEntities> enforcedEntities;
    private Boolean isSealed;
    private List<PlanEntities> privateEntities;
    public Inheritance() { }
    public List<PlanEntities> getEnforcedEntities() { if (enforcedEntities == null) { enforcedEntities = new ArrayList<>(); } return enforcedEntities; }
    public Inheritance setEnforcedEntities(List<PlanEntities> enforcedEntities) { this.enforcedEntities = enforcedEntities; return this; }
    public Boolean getIsSealed() { return isSealed != null && isSealed; }
    public Inheritance setIsSealed(Boolean isSealed) { this.isSealed = isSealed; return this; }
    public List<PlanEntities> getPrivateEntities() { if (privateEntities == null) { privateEntities = new ArrayList<>(); } return privateEntities; }
    public Inheritance setPrivateEntities(List<PlanEntities> privateEntities) { this.privateEntities = privateEntities; return this; }
}
