package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Content: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.SubClientPolicy;
public class Content {
    private List<SubClientPolicy> backupContent;
    private EntityProperties definesSubclientArcRulesLin;
    private EntityProperties definesSubclientArcRulesWin;
    private EntityProperties definesSubclientContentLin;
    private EntityProperties definesSubclientContentMac;
    private EntityProperties definesSubclientContentWin;
    private EntityProperties definesSubclientLin;
    private EntityProperties definesSubclientMac;
    private EntityProperties definesSubclientRetentionLin;
    private EntityProperties definesSubclientRetentionMac;
    private EntityProperties definesSubclientRetentionWin;
    private EntityProperties definesSubclientRetentions;
    private EntityProperties definesSubclientWin;
    private ListOperationType backupContentOperationType;
    public Content() { }
    public List<SubClientPolicy> getBackupContent() { if (backupContent == null) { backupContent = new ArrayList<>(); } return backupContent; }
    public Content setBackupContent(List<SubClientPolicy> backupContent) { this.backupContent = backupContent; return this; }
    public Content setDefinesSubclientArcRulesLin(EntityProperties definesSubclientArcRulesLin) { this.definesSubclientArcRulesLin = definesSubclientArcRulesLin; return this; }
    public Content setDefinesSubclientArcRulesWin(EntityProperties definesSubclientArcRulesWin) { this.definesSubclientArcRulesWin = definesSubclientArcRulesWin; return this; }
    public Content setDefinesSubclientContentLin(EntityProperties definesSubclientContentLin) { this.definesSubclientContentLin = definesSubclientContentLin; return this; }
    public Content setDefinesSubclientContentMac(EntityProperties definesSubclientContentMac) { this.definesSubclientContentMac = definesSubclientContentMac; return this; }
    public Content setDefinesSubclientContentWin(EntityProperties definesSubclientContentWin) { this.definesSubclientContentWin = definesSubclientContentWin; return this; }
    public EntityProperties getDefinesSubclientLin() { if (definesSubclientLin == null) { definesSubclientLin = new EntityProperties(); } return definesSubclientLin; }
    public Content setDefinesSubclientLin(EntityProperties definesSubclientLin) { this.definesSubclientLin = definesSubclientLin; return this; }
    public EntityProperties getDefinesSubclientMac() { if (definesSubclientMac == null) { definesSubclientMac = new EntityProperties(); } return definesSubclientMac; }
    public Content setDefinesSubclientMac(EntityProperties definesSubclientMac) { this.definesSubclientMac = definesSubclientMac; return this; }
    public Content setDefinesSubclientRetentionLin(EntityProperties definesSubclientRetentionLin) { this.definesSubclientRetentionLin = definesSubclientRetentionLin; return this; }
    public Content setDefinesSubclientRetentionMac(EntityProperties definesSubclientRetentionMac) { this.definesSubclientRetentionMac = definesSubclientRetentionMac; return this; }
    public Content setDefinesSubclientRetentionWin(EntityProperties definesSubclientRetentionWin) { this.definesSubclientRetentionWin = definesSubclientRetentionWin; return this; }
    public Content setDefinesSubclientRetentions(EntityProperties definesSubclientRetentions) { this.definesSubclientRetentions = definesSubclientRetentions; return this; }
    public EntityProperties getDefinesSubclientWin() { if (definesSubclientWin == null) { definesSubclientWin = new EntityProperties(); } return definesSubclientWin; }
    public Content setDefinesSubclientWin(EntityProperties definesSubclientWin) { this.definesSubclientWin = definesSubclientWin; return this; }
    public Content setBackupContentOperationType(ListOperationType backupContentOperationType) { this.backupContentOperationType = backupContentOperationType; return this; }
}
