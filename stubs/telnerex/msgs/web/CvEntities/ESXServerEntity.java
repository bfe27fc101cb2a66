package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ESXServerEntity: only the members the console calls. */
public class ESXServerEntity {
    public ESXServerEntity() { }
}
