package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubClientPolicy: only the members the console calls. */
public class SubClientPolicy {
    private Integer idatype;
    private BackupSetInfo subClientPolicy;
    public SubClientPolicy() { }
    public Integer getIdatype() { return idatype == null ? 0 : idatype; }
    public SubClientPolicy setIdatype(Integer idatype) { this.idatype = idatype; return this; }
    public BackupSetInfo getSubClientPolicy() { if (subClientPolicy == null) { subClientPolicy = new BackupSetInfo(); } return subClientPolicy; }
    public SubClientPolicy setSubClientPolicy(BackupSetInfo subClientPolicy) { this.subClientPolicy = subClientPolicy; return this; }
}
