package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsSubclient: only the members the console calls. */
public class CloudAppsSubclient {
    private CloudAppsInstanceType instanceType;
    private RDSSubclient rdsSubclient;
    public CloudAppsSubclient() { }
    public CloudAppsInstanceType getInstanceType() { return instanceType; }
    public CloudAppsSubclient setInstanceType(CloudAppsInstanceType instanceType) { this.instanceType = instanceType; return this; }
    public RDSSubclient getRdsSubclient() { if (rdsSubclient == null) { rdsSubclient = new RDSSubclient(); } return rdsSubclient; }
    public CloudAppsSubclient setRdsSubclient(RDSSubclient rdsSubclient) { this.rdsSubclient = rdsSubclient; return this; }
}
