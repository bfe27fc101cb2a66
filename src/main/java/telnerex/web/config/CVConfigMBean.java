/*
 * Lists the settings CVConfig exposes through JMX; each getter with its setter forms one
 * read-write attribute. Setting a value changes what CVConfig's getters return, but not what its
 * static setting() returns.
 */
package telnerex.web.config;

/** The settings that can be read and changed over JMX. */
public interface CVConfigMBean {
    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    String getDebugModeUsers();

    void setDebugModeUsers(String debugModeUsers);

    boolean isDevMode();

    void setDevMode(boolean devMode);

    String getClientPropertiesPath();

    void setClientPropertiesPath(String clientPropertiesPath);

    String getCustomReportEngineUrl();

    void setCustomReportEngineUrl(String customReportEngineUrl);

    int getJobDisplayTimeLimitInDays();

    void setJobDisplayTimeLimitInDays(int days);

    boolean isMultiCommcellAssociationHidden();

    void setMultiCommcellAssociationHidden(boolean hidden);

    boolean isNLPLoggingEnabled();

    void setNLPLoggingEnabled(boolean enabled);
}
