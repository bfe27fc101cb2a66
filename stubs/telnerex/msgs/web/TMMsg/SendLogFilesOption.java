package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SendLogFilesOption: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class SendLogFilesOption {
    private List<ClientGroupEntity> clientGroups;
    private List<ClientEntity> clients;
    private List<String> emailids;
    private Boolean enableChunking;
    private ImpersonateUser impersonateUser;
    private Long jobid;
    private LiveSyncPairLogs liveSyncLogs;
    private String saveToLogDir;
    private Integer splitFileSizeMB;
    private List<UserGroupEntity> userGroups;
    private List<UserEntity> users;
    public SendLogFilesOption() { }
    public SendLogFilesOption setClientGroups(List<ClientGroupEntity> clientGroups) { this.clientGroups = clientGroups; return this; }
    public SendLogFilesOption setClients(List<ClientEntity> clients) { this.clients = clients; return this; }
    public SendLogFilesOption setEmailids(List<String> emailids) { this.emailids = emailids; return this; }
    public SendLogFilesOption setEnableChunking(Boolean enableChunking) { this.enableChunking = enableChunking; return this; }
    public ImpersonateUser getImpersonateUser() { if (impersonateUser == null) { impersonateUser = new ImpersonateUser(); } return impersonateUser; }
    public SendLogFilesOption setJobid(Long jobid) { this.jobid = jobid; return this; }
    public SendLogFilesOption setLiveSyncLogs(LiveSyncPairLogs liveSyncLogs) { this.liveSyncLogs = liveSyncLogs; return this; }
    public SendLogFilesOption setSaveToLogDir(String saveToLogDir) { this.saveToLogDir = saveToLogDir; return this; }
    public SendLogFilesOption setSplitFileSizeMB(Integer splitFileSizeMB) { this.splitFileSizeMB = splitFileSizeMB; return this; }
    public SendLogFilesOption setUserGroups(List<UserGroupEntity> userGroups) { this.userGroups = userGroups; return this; }
    public SendLogFilesOption setUsers(List<UserEntity> users) { this.users = users; return this; }
}
