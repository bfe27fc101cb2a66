package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ProviderEntity: only the members the console calls. */
public class ProviderEntity {
    private Integer providerId;
    public ProviderEntity() { }
    public ProviderEntity setProviderId(Integer providerId) { this.providerId = providerId; return this; }
}
