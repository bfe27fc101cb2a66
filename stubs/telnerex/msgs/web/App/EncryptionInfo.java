package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncryptionInfo: only the members the console calls. */
public class EncryptionInfo {
    private CipherTypeDef cipherType;
    private CipherDirectMediaAccess directMediaAccess;
    private Integer encryptKeyLength;
    private EncryptionSettings encryptionSettings;
    private OverrideGlobalEncryptionSettings overrideGlobalSettings;
    public EncryptionInfo() { }
    public EncryptionInfo setCipherType(CipherTypeDef cipherType) { this.cipherType = cipherType; return this; }
    public EncryptionInfo setDirectMediaAccess(CipherDirectMediaAccess directMediaAccess) { this.directMediaAccess = directMediaAccess; return this; }
    public EncryptionInfo setEncryptKeyLength(Integer encryptKeyLength) { this.encryptKeyLength = encryptKeyLength; return this; }
    public EncryptionInfo setEncryptionSettings(EncryptionSettings encryptionSettings) { this.encryptionSettings = encryptionSettings; return this; }
    public EncryptionInfo setOverrideGlobalSettings(OverrideGlobalEncryptionSettings overrideGlobalSettings) { this.overrideGlobalSettings = overrideGlobalSettings; return this; }
}
