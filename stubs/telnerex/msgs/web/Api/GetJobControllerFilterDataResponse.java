package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetJobControllerFilterDataResponse: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.IDAEntity;
import telnerex.msgs.web.JobManager.EJobType;
public class GetJobControllerFilterDataResponse {
    private List<IDAEntity> appType;
    private List<ClientEntity> clientList;
    private List<EJobType> jobTypeList;
    private List<String> statusList;
    public GetJobControllerFilterDataResponse() { }
}
