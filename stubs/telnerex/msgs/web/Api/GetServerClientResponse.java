package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetServerClientResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetServerClientResponse {
    private List<ServerClientInfo> serverInfo;
    public GetServerClientResponse() { }
    public List<ServerClientInfo> getServerInfo() { if (serverInfo == null) { serverInfo = new ArrayList<>(); } return serverInfo; }
    public List<ServerClientInfo> getServerInfo(boolean create) { if (create && serverInfo == null) { serverInfo = new ArrayList<>(); } return serverInfo; }
}
