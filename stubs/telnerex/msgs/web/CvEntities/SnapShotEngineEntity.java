package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.SnapShotEngineEntity: only the members the console calls. */
public class SnapShotEngineEntity {
    private Integer snapShotEngineId;
    private String snapShotEngineName;
    public SnapShotEngineEntity() { }
}
