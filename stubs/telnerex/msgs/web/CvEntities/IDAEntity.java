package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.IDAEntity: only the members the console calls. */
public class IDAEntity {
    private String appName;
    private Integer applicationId;
    private Integer clientId;
    private String clientName;
    public IDAEntity() { }
    public String getAppName() { return appName == null ? "" : appName; }
    public Integer getApplicationId() { return applicationId == null ? 0 : applicationId; }
    public IDAEntity setApplicationId(Integer applicationId) { this.applicationId = applicationId; return this; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public String getClientName() { return clientName == null ? "" : clientName; }
}
