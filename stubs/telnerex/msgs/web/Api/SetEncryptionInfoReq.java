package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetEncryptionInfoReq: only the members the console calls. */
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class SetEncryptionInfoReq {
    private EncryptionInfo encryptionInfo;
    private GenericEntity entity;
    public SetEncryptionInfoReq() { }
    public SetEncryptionInfoReq setEncryptionInfo(EncryptionInfo encryptionInfo) { this.encryptionInfo = encryptionInfo; return this; }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public SetEncryptionInfoReq setEntity(GenericEntity entity) { this.entity = entity; return this; }
}
