package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OwnershipTransfer: only the members the console calls. */
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class OwnershipTransfer {
    private UserEntity newUser;
    private UserGroupEntity newUserGroup;
    private UserEntity oldUser;
    private Boolean skipOwnerTransfer;
    private Boolean transferAllFromOldUser;
    public OwnershipTransfer() { }
    public OwnershipTransfer setNewUser(UserEntity newUser) { this.newUser = newUser; return this; }
    public OwnershipTransfer setNewUserGroup(UserGroupEntity newUserGroup) { this.newUserGroup = newUserGroup; return this; }
    public OwnershipTransfer setOldUser(UserEntity oldUser) { this.oldUser = oldUser; return this; }
    public OwnershipTransfer setSkipOwnerTransfer(Boolean skipOwnerTransfer) { this.skipOwnerTransfer = skipOwnerTransfer; return this; }
    public OwnershipTransfer setTransferAllFromOldUser(Boolean transferAllFromOldUser) { this.transferAllFromOldUser = transferAllFromOldUser; return this; }
}
