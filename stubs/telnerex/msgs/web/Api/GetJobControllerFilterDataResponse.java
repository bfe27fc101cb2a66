package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetJobControllerFilterDataResponse: only the members the console calls. */
public class GetJobControllerFilterDataResponse {
    public GetJobControllerFilterDataResponse() { }
}
