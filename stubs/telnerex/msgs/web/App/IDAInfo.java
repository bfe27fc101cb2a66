package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.IDAInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.IDAEntity;
public class IDAInfo {
    private IDAEntity idaEntity;
    private String metaInfo;
    private Summary summary;
    public IDAInfo() { }
    public IDAEntity getIdaEntity() { if (idaEntity == null) { idaEntity = new IDAEntity(); } return idaEntity; }
    public IDAInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public Summary getSummary() { if (summary == null) { summary = new Summary(); } return summary; }
}
