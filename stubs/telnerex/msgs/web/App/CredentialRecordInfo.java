package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CredentialRecordInfo: only the members the console calls. */
public class CredentialRecordInfo {
    private CreateAs createAs;
    private CredentialRecord credentialRecord;
    private RecordType recordType;
    private SecurityAssociations securityAssociations;
    public CredentialRecordInfo() { }
    public CreateAs getCreateAs() { if (createAs == null) { createAs = new CreateAs(); } return createAs; }
    public CreateAs getCreateAs(boolean create) { if (create && createAs == null) { createAs = new CreateAs(); } return createAs; }
    public CredentialRecord getCredentialRecord() { if (credentialRecord == null) { credentialRecord = new CredentialRecord(); } return credentialRecord; }
    public CredentialRecord getCredentialRecord(boolean create) { if (create && credentialRecord == null) { credentialRecord = new CredentialRecord(); } return credentialRecord; }
    public RecordType getRecordType() { return recordType; }
    public SecurityAssociations getSecurityAssociations() { if (securityAssociations == null) { securityAssociations = new SecurityAssociations(); } return securityAssociations; }
    public SecurityAssociations getSecurityAssociations(boolean create) { if (create && securityAssociations == null) { securityAssociations = new SecurityAssociations(); } return securityAssociations; }
}
