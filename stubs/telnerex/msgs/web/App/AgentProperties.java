package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AgentProperties: only the members the console calls. */
public class AgentProperties {
    private SetAgentPropertiesRequestBackupConfiguration backupConfiguration;
    private IdaActivityControl idaActivityControl;
    private IdaEntity idaEntity;
    public AgentProperties() { }
    public SetAgentPropertiesRequestBackupConfiguration getBackupConfiguration() { if (backupConfiguration == null) { backupConfiguration = new SetAgentPropertiesRequestBackupConfiguration(); } return backupConfiguration; }
    public IdaActivityControl getIdaActivityControl() { if (idaActivityControl == null) { idaActivityControl = new IdaActivityControl(); } return idaActivityControl; }
    public IdaEntity getIdaEntity() { if (idaEntity == null) { idaEntity = new IdaEntity(); } return idaEntity; }
}
