package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.VirtualAppEntity: only the members the console calls. */
public class VirtualAppEntity {
    private Integer vAppId;
    private String vAppName;
    public VirtualAppEntity() { }
    public Integer getVAppId() { return vAppId == null ? 0 : vAppId; }
    public VirtualAppEntity setVAppId(Integer vAppId) { this.vAppId = vAppId; return this; }
    public String getVAppName() { return vAppName == null ? "" : vAppName; }
    public VirtualAppEntity setVAppName(String vAppName) { this.vAppName = vAppName; return this; }
}
