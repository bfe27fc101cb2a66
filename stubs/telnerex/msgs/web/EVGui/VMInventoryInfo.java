package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMInventoryInfo: only the members the console calls. */
public class VMInventoryInfo {
    private String name;
    private String strGUID;
    private Integer type;
    public VMInventoryInfo() { }
    public VMInventoryInfo(VMInventoryInfo o) { name = o.name; strGUID = o.strGUID; type = o.type; }
    public String getName() { return name == null ? "" : name; }
    public String getStrGUID() { return strGUID == null ? "" : strGUID; }
    public Integer getType() { return type == null ? 0 : type; }
    public VMInventoryInfo setName(String name) { this.name = name; return this; }
    public VMInventoryInfo setStrGUID(String strGUID) { this.strGUID = strGUID; return this; }
    public VMInventoryInfo setType(Integer type) { this.type = type; return this; }
}
