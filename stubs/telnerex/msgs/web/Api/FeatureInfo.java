package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.FeatureInfo: only the members the console calls. */
import telnerex.msgs.web.App.EdgeDrivePseudoClientProperties;
public class FeatureInfo {
    private EntityProperties definesEdgeDriveInfo;
    private EdgeDrivePseudoClientProperties edgedriveInfo;
    public FeatureInfo() { }
    public EntityProperties getDefinesEdgeDriveInfo() { if (definesEdgeDriveInfo == null) { definesEdgeDriveInfo = new EntityProperties(); } return definesEdgeDriveInfo; }
    public FeatureInfo setDefinesEdgeDriveInfo(EntityProperties definesEdgeDriveInfo) { this.definesEdgeDriveInfo = definesEdgeDriveInfo; return this; }
    public EdgeDrivePseudoClientProperties getEdgedriveInfo() { if (edgedriveInfo == null) { edgedriveInfo = new EdgeDrivePseudoClientProperties(); } return edgedriveInfo; }
}
