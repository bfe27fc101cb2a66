package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AdditionalFeatureInfo: only the members the console calls. */
import telnerex.msgs.web.App.EdgeDrivePseudoClientProperties;
public class AdditionalFeatureInfo {
    private EdgeDrivePseudoClientProperties edgedriveInfo;
    public AdditionalFeatureInfo() { }
    public EdgeDrivePseudoClientProperties getEdgedriveInfo() { if (edgedriveInfo == null) { edgedriveInfo = new EdgeDrivePseudoClientProperties(); } return edgedriveInfo; }
    public AdditionalFeatureInfo setEdgedriveInfo(EdgeDrivePseudoClientProperties edgedriveInfo) { this.edgedriveInfo = edgedriveInfo; return this; }
}
