package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupSetInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
public class BackupSetInfo {
    private BackupSetEntity backupSetEntity;
    private CommonBackupSet commonBackupSet;
    private String metaInfo;
    private PlanEntity planEntity;
    private Boolean removePlanAssociation;
    private SharepointBackupSet sharepointBackupSet;
    private List<SubClientInfo> subClientList;
    private Boolean useContentFromPlan;
    public BackupSetInfo() { }
    public BackupSetEntity getBackupSetEntity() { if (backupSetEntity == null) { backupSetEntity = new BackupSetEntity(); } return backupSetEntity; }
    public BackupSetInfo setBackupSetEntity(BackupSetEntity backupSetEntity) { this.backupSetEntity = backupSetEntity; return this; }
    public CommonBackupSet getCommonBackupSet() { if (commonBackupSet == null) { commonBackupSet = new CommonBackupSet(); } return commonBackupSet; }
    public BackupSetInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public BackupSetInfo setPlanEntity(PlanEntity planEntity) { this.planEntity = planEntity; return this; }
    public BackupSetInfo setRemovePlanAssociation(Boolean removePlanAssociation) { this.removePlanAssociation = removePlanAssociation; return this; }
    public SharepointBackupSet getSharepointBackupSet() { if (sharepointBackupSet == null) { sharepointBackupSet = new SharepointBackupSet(); } return sharepointBackupSet; }
    public List<SubClientInfo> getSubClientList() { if (subClientList == null) { subClientList = new ArrayList<>(); } return subClientList; }
    public BackupSetInfo setSubClientList(List<SubClientInfo> subClientList) { this.subClientList = subClientList; return this; }
    public BackupSetInfo setUseContentFromPlan(Boolean useContentFromPlan) { this.useContentFromPlan = useContentFromPlan; return this; }
}
