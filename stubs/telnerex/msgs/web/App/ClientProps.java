package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientProps: only the members the console calls. */
public class ClientProps {
    private CipherTypeDef cipherType;
    private EntityActivityControl clientActivityControl;
    private ClientSecurity clientSecurity;
    private CipherDirectMediaAccess directMediaAccessFlag;
    private DLPProperties dlpPropertise;
    private Boolean enableSnapBackups;
    private Integer encryptKeyLength;
    private EncryptionSettings encryptionSettings;
    private Boolean isDeletedClient;
    private Boolean isIndexingV2;
    private OverrideGlobalEncryptionSettings overrideGlobalEncryptionSettings;
    public ClientProps() { }
    public CipherTypeDef getCipherType() { return cipherType; }
    public ClientProps setClientActivityControl(EntityActivityControl clientActivityControl) { this.clientActivityControl = clientActivityControl; return this; }
    public ClientSecurity getClientSecurity() { if (clientSecurity == null) { clientSecurity = new ClientSecurity(); } return clientSecurity; }
    public CipherDirectMediaAccess getDirectMediaAccessFlag() { return directMediaAccessFlag; }
    public ClientProps setDlpPropertise(DLPProperties dlpPropertise) { this.dlpPropertise = dlpPropertise; return this; }
    public Boolean getEnableSnapBackups() { return enableSnapBackups != null && enableSnapBackups; }
    public ClientProps setEnableSnapBackups(Boolean enableSnapBackups) { this.enableSnapBackups = enableSnapBackups; return this; }
    public Integer getEncryptKeyLength() { return encryptKeyLength == null ? 0 : encryptKeyLength; }
    public EncryptionSettings getEncryptionSettings() { return encryptionSettings; }
    public Boolean getIsDeletedClient() { return isDeletedClient != null && isDeletedClient; }
    public Boolean getIsIndexingV2() { return isIndexingV2 != null && isIndexingV2; }
    public OverrideGlobalEncryptionSettings getOverrideGlobalEncryptionSettings() { return overrideGlobalEncryptionSettings; }
}
