package telnerex.msgs.web.VirtualServer;
/* Stand-in for the backend message class VirtualServer.VMSubClientEntity: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMSubClientEntity {
    private Boolean allOrAnyChildren;
    private List<VMSubClientEntity> children;
    private String displayName;
    private Boolean equalsOrNotEquals;
    private String name;
    private VSObjType type;
    private String value;
    public VMSubClientEntity() { }
    public VMSubClientEntity setAllOrAnyChildren(Boolean allOrAnyChildren) { this.allOrAnyChildren = allOrAnyChildren; return this; }
    public List<VMSubClientEntity> getChildren() { if (children == null) { children = new ArrayList<>(); } return children; }
    public VMSubClientEntity setChildren(List<VMSubClientEntity> children) { this.children = children; return this; }
    public VMSubClientEntity setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public VMSubClientEntity setEqualsOrNotEquals(Boolean equalsOrNotEquals) { this.equalsOrNotEquals = equalsOrNotEquals; return this; }
    public VMSubClientEntity setName(String name) { this.name = name; return this; }
    public VMSubClientEntity setType(VSObjType type) { this.type = type; return this; }
    public VMSubClientEntity setValue(String value) { this.value = value; return this; }
}
