package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EdgeDrivePseudoClientProperties: only the members the console calls. */
public class EdgeDrivePseudoClientProperties {
    private Boolean auditDriveActivities;
    private EdgeDriveAssociation edgeDriveAssociations;
    private Boolean enableNotificationsForShares;
    public EdgeDrivePseudoClientProperties() { }
    public EdgeDrivePseudoClientProperties setAuditDriveActivities(Boolean auditDriveActivities) { this.auditDriveActivities = auditDriveActivities; return this; }
    public EdgeDriveAssociation getEdgeDriveAssociations() { if (edgeDriveAssociations == null) { edgeDriveAssociations = new EdgeDriveAssociation(); } return edgeDriveAssociations; }
    public EdgeDrivePseudoClientProperties setEdgeDriveAssociations(EdgeDriveAssociation edgeDriveAssociations) { this.edgeDriveAssociations = edgeDriveAssociations; return this; }
    public EdgeDrivePseudoClientProperties setEnableNotificationsForShares(Boolean enableNotificationsForShares) { this.enableNotificationsForShares = enableNotificationsForShares; return this; }
}
