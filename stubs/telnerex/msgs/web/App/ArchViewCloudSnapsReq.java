package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchViewCloudSnapsReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class ArchViewCloudSnapsReq {
    private Integer copyPresedence;
    private String dbName;
    private Integer endTime;
    private GenericEntity entity;
    private Integer includeAgedData;
    private String regionCode;
    private Integer startTime;
    public ArchViewCloudSnapsReq() { }
    public ArchViewCloudSnapsReq setCopyPresedence(Integer copyPresedence) { this.copyPresedence = copyPresedence; return this; }
    public ArchViewCloudSnapsReq setDbName(String dbName) { this.dbName = dbName; return this; }
    public ArchViewCloudSnapsReq setEndTime(Integer endTime) { this.endTime = endTime; return this; }
    public ArchViewCloudSnapsReq setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public ArchViewCloudSnapsReq setIncludeAgedData(Integer includeAgedData) { this.includeAgedData = includeAgedData; return this; }
    public ArchViewCloudSnapsReq setRegionCode(String regionCode) { this.regionCode = regionCode; return this; }
    public ArchViewCloudSnapsReq setStartTime(Integer startTime) { this.startTime = startTime; return this; }
}
