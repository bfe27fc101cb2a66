package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DBInstanceDiscoveryReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class DBInstanceDiscoveryReq {
    private GenericEntity entity;
    public DBInstanceDiscoveryReq() { }
    public DBInstanceDiscoveryReq setEntity(GenericEntity entity) { this.entity = entity; return this; }
}
