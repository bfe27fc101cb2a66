package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2CommcellInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CommCellEntity;
public class CN2CommcellInfo {
    private byte[] adminPwd;
    private String adminUsr;
    private Integer ccClientId;
    private String ccClientName;
    private CommCellEntity commCell;
    private String interfaceName;
    private Boolean isGlobalIDPCommcell;
    private Boolean isGlobalWebConsoleConfigured;
    private Boolean isRegisteredForRouting;
    public CN2CommcellInfo() { }
    public CN2CommcellInfo setAdminPwd(byte[] adminPwd) { this.adminPwd = adminPwd; return this; }
    public CN2CommcellInfo setAdminUsr(String adminUsr) { this.adminUsr = adminUsr; return this; }
    public CN2CommcellInfo setCcClientId(Integer ccClientId) { this.ccClientId = ccClientId; return this; }
    public CN2CommcellInfo setCcClientName(String ccClientName) { this.ccClientName = ccClientName; return this; }
    public CN2CommcellInfo setCommCell(CommCellEntity commCell) { this.commCell = commCell; return this; }
    public CN2CommcellInfo setInterfaceName(String interfaceName) { this.interfaceName = interfaceName; return this; }
    public CN2CommcellInfo setIsGlobalIDPCommcell(Boolean isGlobalIDPCommcell) { this.isGlobalIDPCommcell = isGlobalIDPCommcell; return this; }
    public CN2CommcellInfo setIsGlobalWebConsoleConfigured(Boolean isGlobalWebConsoleConfigured) { this.isGlobalWebConsoleConfigured = isGlobalWebConsoleConfigured; return this; }
    public CN2CommcellInfo setIsRegisteredForRouting(Boolean isRegisteredForRouting) { this.isRegisteredForRouting = isRegisteredForRouting; return this; }
}
