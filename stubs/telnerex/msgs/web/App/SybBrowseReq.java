package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybBrowseReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.SubClientEntity;
public class SybBrowseReq {
    private SubClientEntity appId;
    private CVDate browseEndTime;
    private Integer copyId;
    private SybBrowseType guiBrowseType;
    private List<SybaseDB> sybDatabases;
    public SybBrowseReq() { }
    public SybBrowseReq setAppId(SubClientEntity appId) { this.appId = appId; return this; }
    public SybBrowseReq setBrowseEndTime(CVDate browseEndTime) { this.browseEndTime = browseEndTime; return this; }
    public SybBrowseReq setCopyId(Integer copyId) { this.copyId = copyId; return this; }
    public SybBrowseReq setGuiBrowseType(SybBrowseType guiBrowseType) { this.guiBrowseType = guiBrowseType; return this; }
    public SybBrowseReq setSybDatabases(List<SybaseDB> sybDatabases) { this.sybDatabases = sybDatabases; return this; }
}
