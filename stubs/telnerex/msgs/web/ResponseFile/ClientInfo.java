package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.ClientInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class ClientInfo {
    private BackupSetEntity backupSet;
    private Boolean clone;
    private Netconfig netconfig;
    private ClientEntity newclient;
    public ClientInfo() { }
    public ClientInfo setBackupSet(BackupSetEntity backupSet) { this.backupSet = backupSet; return this; }
    public ClientInfo setClone(Boolean clone) { this.clone = clone; return this; }
    public Netconfig getNetconfig() { if (netconfig == null) { netconfig = new Netconfig(); } return netconfig; }
    public ClientInfo setNewclient(ClientEntity newclient) { this.newclient = newclient; return this; }
}
