package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ExternalGroupEntity: only the members the console calls. */
public class ExternalGroupEntity {
    private EntityType _type_;
    private String externalGroupName;
    private String gUID;
    private Integer groupId;
    private String providerDomainName;
    private Integer providerId;
    public ExternalGroupEntity() { }
    public ExternalGroupEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getExternalGroupName() { return externalGroupName == null ? "" : externalGroupName; }
    public ExternalGroupEntity setExternalGroupName(String externalGroupName) { this.externalGroupName = externalGroupName; return this; }
    public ExternalGroupEntity setGUID(String gUID) { this.gUID = gUID; return this; }
    public Integer getGroupId() { return groupId == null ? 0 : groupId; }
    public ExternalGroupEntity setGroupId(Integer groupId) { this.groupId = groupId; return this; }
    public String getProviderDomainName() { return providerDomainName == null ? "" : providerDomainName; }
    public ExternalGroupEntity setProviderDomainName(String providerDomainName) { this.providerDomainName = providerDomainName; return this; }
    public ExternalGroupEntity setProviderId(Integer providerId) { this.providerId = providerId; return this; }
}
