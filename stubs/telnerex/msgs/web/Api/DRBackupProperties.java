package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DRBackupProperties: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.TMMsg.Pattern;
public class DRBackupProperties {
    private UserPassword cloudCredentials;
    private Boolean isUserAccountEnabled;
    private Pattern pattern;
    private Boolean uploadBackupMetadataToCloud;
    private UserPassword userPassword;
    public DRBackupProperties() { }
    public DRBackupProperties setCloudCredentials(UserPassword cloudCredentials) { this.cloudCredentials = cloudCredentials; return this; }
    public Boolean getIsUserAccountEnabled(boolean create) { return create && isUserAccountEnabled == null ? Boolean.FALSE : isUserAccountEnabled; }
    public DRBackupProperties setPattern(Pattern pattern) { this.pattern = pattern; return this; }
    public Boolean getUploadBackupMetadataToCloud(boolean create) { return create && uploadBackupMetadataToCloud == null ? Boolean.FALSE : uploadBackupMetadataToCloud; }
    public DRBackupProperties setUserPassword(UserPassword userPassword) { this.userPassword = userPassword; return this; }
}
