/*
 * Loads settings from cvconfig.properties once, and a system property of the same name overrides
 * each one. At start-up the file's keys are copied into a per-instance table, which the typed
 * getters read: flags parse as booleans (absent is false) and numbers as ints (absent or blank is
 * 0). The instance registers itself as a JMX MBean, so the CVConfigMBean setters can change the
 * table while running. The static setting() reads only the file and system properties, so it never
 * sees those run-time changes.
 */
package telnerex.web.config;

import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Initialized;
import javax.enterprise.event.Observes;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.msgs.web.App.IdName;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/**
 * The console's settings, read from {@code cvconfig.properties} on the class path; a system property
 * of the same name overrides each. Also the JMX MBean {@code telnerex.web.core.mbean:type=CVConfig},
 * whose read-write attributes can be changed at run time.
 */
@ApplicationScoped
public class CVConfig implements CVConfigMBean {
    public static final String MBEAN_NAME = "telnerex.web.core.mbean:type=CVConfig";
    private static final Logger logger = LoggerFactory.getLogger(CVConfig.class);
    /**
     * Declared after logger because static fields initialise in text order and load() may log. It
     * is filled during class initialisation; a missing file gives an empty set, and a read failure
     * is only logged.
     */
    private static final Properties FILE = load();

    /**
     * The per-instance copy that the getters and JMX setters use; unlike FILE it changes at run
     * time.
     */
    private final Properties values = new Properties();

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = CVConfig.class.getResourceAsStream("/cvconfig.properties")) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException e) {
            logger.error("Could not read cvconfig.properties", e);
        }
        return p;
    }

    /** One setting: the system property of that name, else the settings file. */
    public static String setting(String key) {
        // The file's value serves only as the default, so a system property wins even when the
        // file has the key.
        return System.getProperty(key, FILE.getProperty(key));
    }

    @PostConstruct
    void init() {
        // Only keys present in the file are copied. A key set only as a system property is visible
        // through setting() but not through this class's getters, which return null, false or 0
        // for it.
        for (String key : FILE.stringPropertyNames()) {
            values.setProperty(key, setting(key));
        }
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(MBEAN_NAME);
            // A registration left under the same name by an earlier instance is removed first,
            // because registering a name that is already taken throws.
            if (server.isRegistered(name)) {
                server.unregisterMBean(name);
            }
            // StandardMBean limits what JMX exposes to the CVConfigMBean attributes, so the other
            // getters of this class stay off JMX.
            server.registerMBean(new StandardMBean(this, CVConfigMBean.class), name);
        } catch (Exception e) {
            // The failure is only logged; the settings keep working and just JMX access is lost.
            logger.error("Could not register the CVConfig MBean", e);
        }
    }

    /**
     * Observes the application scope's initialisation, so this bean is created at start-up and
     * logs the backend address.
     */
    void onStart(@Observes @Initialized(ApplicationScoped.class) Object context) {
        logger.info("Backend at {}", getBaseUrl());
    }

    @PreDestroy
    void destroy() {
        try {
            // Fails harmlessly when registration had failed or the name is already unregistered;
            // the exception is logged at debug level.
            ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(MBEAN_NAME));
        } catch (Exception e) {
            logger.debug("CVConfig MBean already gone", e);
        }
    }

    private String get(String key) {
        return values.getProperty(key);
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(get(key));
    }

    private int number(String key) {
        String v = get(key);
        // Surrounding spaces are trimmed, e.g. " 30 " gives 30; blank or absent gives 0, and other
        // non-numeric text throws NumberFormatException.
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private void set(String key, Object value) {
        // Null removes the key, so later reads give null, false or 0 instead of storing the text
        // "null".
        if (value == null) {
            values.remove(key);
        } else {
            // Values are stored as text and parsed again on each read, e.g. a boolean true is kept
            // as "true".
            values.setProperty(key, String.valueOf(value));
        }
    }

    @Override
    public String getBaseUrl() {
        return get("baseUrl");
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        set("baseUrl", baseUrl);
    }

    @Override
    public String getDebugModeUsers() {
        return get("debugModeUsers");
    }

    @Override
    public void setDebugModeUsers(String debugModeUsers) {
        set("debugModeUsers", debugModeUsers);
    }

    @Override
    public boolean isDevMode() {
        return flag("devMode");
    }

    @Override
    public void setDevMode(boolean devMode) {
        set("devMode", devMode);
    }

    @Override
    public String getClientPropertiesPath() {
        return get("clientPropertiesPath");
    }

    @Override
    public void setClientPropertiesPath(String clientPropertiesPath) {
        set("clientPropertiesPath", clientPropertiesPath);
    }

    @Override
    public String getCustomReportEngineUrl() {
        return get("customReportEngineUrl");
    }

    @Override
    public void setCustomReportEngineUrl(String customReportEngineUrl) {
        set("customReportEngineUrl", customReportEngineUrl);
    }

    @Override
    public int getJobDisplayTimeLimitInDays() {
        return number("jobDisplayTimeLimitInDays");
    }

    @Override
    public void setJobDisplayTimeLimitInDays(int days) {
        set("jobDisplayTimeLimitInDays", days);
    }

    @Override
    public boolean isMultiCommcellAssociationHidden() {
        return flag("multiCommcellAssociationHidden");
    }

    @Override
    public void setMultiCommcellAssociationHidden(boolean hidden) {
        set("multiCommcellAssociationHidden", hidden);
    }

    @Override
    public boolean isNLPLoggingEnabled() {
        return flag("nlpLoggingEnabled");
    }

    @Override
    public void setNLPLoggingEnabled(boolean enabled) {
        set("nlpLoggingEnabled", enabled);
    }

    public boolean showSybaseServers() {
        return flag("showSybaseServers");
    }

    public boolean showNonDefaultBackupSetSubclients() {
        return flag("showNonDefaultBackupSetSubclients");
    }

    public int getJobPollIntervalInSeconds() {
        return number("jobPollIntervalInSeconds");
    }

    public boolean getInheritedCustomization() {
        return flag("inheritedCustomization");
    }

    /** Themes by company id or host name (setting {@code customization}, a JSON object); "0" is the inherited one. */
    public Map<String, String> getCustomization() {
        String json = get("customization");
        // A blank or absent setting gives an empty map. Gson returns null for the JSON literal
        // null, which is also turned into an empty map, while malformed JSON throws.
        Map<String, String> map = json == null || json.trim().isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    public boolean isCreateOrgViaWorkFlow() {
        return flag("createOrgViaWorkFlow");
    }

    /** The software instance of this machine (its registry root, e.g. Instance001). */
    public String getInstance() {
        return get("instance");
    }

    public String getMapboxToken() {
        return get("mapboxToken");
    }

    public String getDefaultLandingPage() {
        return get("defaultLandingPage");
    }

    public boolean getNavCacheValidation() {
        return flag("navCacheValidation");
    }

    public boolean isHyperVEnabled() {
        return flag("hyperVEnabled");
    }

    public boolean isSkipCoreSetup() {
        return flag("skipCoreSetup");
    }

    public boolean isCoreSetupComplete() {
        return flag("coreSetupComplete");
    }

    public boolean enableMetallicCustomizationForK8s() {
        return flag("metallicCustomizationForK8s");
    }

    public boolean isOffice365SaaSConfiguration() {
        return flag("office365SaaSConfiguration");
    }

    public boolean showSupportedSolutions() {
        return flag("showSupportedSolutions");
    }

    public boolean isDebugMode() {
        return flag("debugMode");
    }

    public boolean isMaintenanceModeOn() {
        return flag("maintenanceMode");
    }

    public boolean isBareFrameNavModeEnabled() {
        return flag("bareFrameNavMode");
    }

    public boolean enableCentralizedModalMode() {
        return flag("centralizedModalMode");
    }

    /** The bean name of the APICache implementation. */
    public String getApiCacheImpl() {
        return get("apiCacheImpl");
    }

    public String getDefaultReportForAdminConsole() {
        return get("defaultReportForAdminConsole");
    }

    /** A global parameter as the CommServe holds it now ({@code POST getGlobalParam}; the value comes back as the name). */
    public String readGlobalParamFromDb(String key) throws Exception {
        IdName param = new IdName();
        param.setName(key);
        IdName value = CVCoreUtil.lookup(ServerBroker.class).getResponse(RequestObject.post("getGlobalParam", param), IdName.class);
        // A null reply gives null.
        return value == null ? null : value.getName();
    }

    public boolean isPageToursEnabled() {
        return flag("pageToursEnabled");
    }

    public boolean showOneYearJob() {
        return flag("showOneYearJob");
    }

    public boolean showOffice365Agent_D365() {
        return flag("showOffice365Agent_D365");
    }

    public boolean showVSAClientsInFSO() {
        return flag("showVSAClientsInFSO");
    }
}
