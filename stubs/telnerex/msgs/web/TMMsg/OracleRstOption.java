package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.OracleRstOption: only the members the console calls. */
public class OracleRstOption {
    private CatalogConnect2 catalogConnect2;
    private ControlFileTime controlFileTime;
    private Boolean noCatalog;
    private Boolean recover;
    private Integer recoverFrom;
    private RecoverTime recoverTime;
    private Boolean restoreControlFile;
    private Boolean restoreSPFile;
    private RestoreTime restoreTime;
    private SPFileTime sPFileTime;
    private Boolean specifyControlFileTime;
    private Boolean specifySPFileTime;
    private Boolean switchDatabaseMode;
    public OracleRstOption() { }
    public CatalogConnect2 getCatalogConnect2() { if (catalogConnect2 == null) { catalogConnect2 = new CatalogConnect2(); } return catalogConnect2; }
    public ControlFileTime getControlFileTime() { if (controlFileTime == null) { controlFileTime = new ControlFileTime(); } return controlFileTime; }
    public Boolean getNoCatalog() { return noCatalog != null && noCatalog; }
    public OracleRstOption setNoCatalog(Boolean noCatalog) { this.noCatalog = noCatalog; return this; }
    public OracleRstOption setRecover(Boolean recover) { this.recover = recover; return this; }
    public Integer getRecoverFrom() { return recoverFrom == null ? 0 : recoverFrom; }
    public RecoverTime getRecoverTime() { if (recoverTime == null) { recoverTime = new RecoverTime(); } return recoverTime; }
    public Boolean getRestoreControlFile() { return restoreControlFile != null && restoreControlFile; }
    public Boolean getRestoreSPFile() { return restoreSPFile != null && restoreSPFile; }
    public RestoreTime getRestoreTime() { if (restoreTime == null) { restoreTime = new RestoreTime(); } return restoreTime; }
    public SPFileTime getSPFileTime() { if (sPFileTime == null) { sPFileTime = new SPFileTime(); } return sPFileTime; }
    public OracleRstOption setSpecifyControlFileTime(Boolean specifyControlFileTime) { this.specifyControlFileTime = specifyControlFileTime; return this; }
    public OracleRstOption setSpecifySPFileTime(Boolean specifySPFileTime) { this.specifySPFileTime = specifySPFileTime; return this; }
    public OracleRstOption setSwitchDatabaseMode(Boolean switchDatabaseMode) { this.switchDatabaseMode = switchDatabaseMode; return this; }
}
