package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetClientsForRestoreResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class GetClientsForRestoreResponse {
    private List<GenericEntity> genericEntityList;
    private Genericerror genericerror;
    public GetClientsForRestoreResponse() { }
    public List<GenericEntity> getGenericEntityList() { if (genericEntityList == null) { genericEntityList = new ArrayList<>(); } return genericEntityList; }
    public Genericerror getGenericerror() { if (genericerror == null) { genericerror = new Genericerror(); } return genericerror; }
}
