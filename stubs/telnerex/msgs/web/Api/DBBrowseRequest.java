package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DBBrowseRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class DBBrowseRequest {
    private GenericEntity entity;
    private Long options;
    private String path;
    private Long pointInTime;
    public DBBrowseRequest() { }
    public DBBrowseRequest setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public DBBrowseRequest setOptions(Long options) { this.options = options; return this; }
    public DBBrowseRequest setPath(String path) { this.path = path; return this; }
    public DBBrowseRequest setPointInTime(Long pointInTime) { this.pointInTime = pointInTime; return this; }
}
