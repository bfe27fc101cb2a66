/*
 * Keeps one HTTP session's console state: locale, operator company, completed setups, supported
 * solutions, tenant storage flags, denied navigation states, the built nav, theme, setup wizard
 * steps and view options. Other code sets these values and reads them back through plain
 * accessors, and a few helpers derive answers such as whether a setup is complete. toJson
 * serialises the whole object with Gson for the page, leaving out the nav and injected fields. The
 * class is Serializable, as session-scoped beans must be for passivation.
 */
package telnerex.web.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import telnerex.msgs.web.Api.PremiseStorageType;
import telnerex.web.core.ComcellInfo;
import telnerex.web.core.SessionCacheService;
import telnerex.web.settings.model.Theme;
import telnerex.web.users.ACApp;
import telnerex.web.users.Nav;

/** Per-session UI state: the user's locale, the company an operator works for, … */
@SessionScoped
public class CVSessionContext implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts as the JVM default locale until the session sets one.
     */
    private Locale locale = Locale.getDefault();
    private String operatorCompanyId;
    private boolean multiComcellAware;
    /**
     * Null until set; isSetupComplete treats a null map and a missing entry as not complete.
     */
    private Map<String, Boolean> completedSetups;
    private Long supportedSolutions;
    private Set<String> supportedSolutionsList;
    private boolean tenantHasOwnStorage;
    private boolean bTenantCanViewStoragePool;
    private PremiseStorageType infrastructureType;
    private Set<String> deniedNavStates;
    private Nav nav;
    private Theme theme;
    /**
     * The map itself never changes identity, but its entries do, through addViewOption or the
     * returned map, and toJson includes them.
     */
    private final Map<String, Object> viewOptions = new HashMap<>();
    @Inject
    private SessionCacheService sessionCache;

    /** Empties this session's cache (the session-based {@link telnerex.web.core.CacheService}). */
    public void clearCVCache() {
        sessionCache.clear();
    }

    public Map<String, Object> getViewOptions() {
        // Returns the live map, so the caller's changes show up in this session and in toJson.
        return viewOptions;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getOperatorCompanyId() {
        return operatorCompanyId;
    }

    public void setOperatorCompanyId(String operatorCompanyId) {
        this.operatorCompanyId = operatorCompanyId;
    }

    public boolean isMultiComcellAware() {
        return multiComcellAware;
    }

    public void setMultiComcellAware(boolean multiComcellAware) {
        this.multiComcellAware = multiComcellAware;
    }

    public Map<String, Boolean> getCompletedSetups() {
        return completedSetups;
    }

    public void setCompletedSetups(Map<String, Boolean> completedSetups) {
        this.completedSetups = completedSetups;
    }

    public Long getSupportedSolutions() {
        return supportedSolutions;
    }

    public void setSupportedSolutions(Long supportedSolutions) {
        this.supportedSolutions = supportedSolutions;
    }

    public Set<String> getSupportedSolutionsList() {
        return supportedSolutionsList;
    }

    public void setSupportedSolutionsList(Set<String> supportedSolutionsList) {
        this.supportedSolutionsList = supportedSolutionsList;
    }

    public boolean isTenantHasOwnStorage() {
        return tenantHasOwnStorage;
    }

    public void setTenantHasOwnStorage(boolean tenantHasOwnStorage) {
        this.tenantHasOwnStorage = tenantHasOwnStorage;
    }

    public boolean isbTenantCanViewStoragePool() {
        return bTenantCanViewStoragePool;
    }

    public void setbTenantCanViewStoragePool(boolean bTenantCanViewStoragePool) {
        this.bTenantCanViewStoragePool = bTenantCanViewStoragePool;
    }

    public PremiseStorageType getInfrastructureType() {
        return infrastructureType;
    }

    public void setInfrastructureType(PremiseStorageType infrastructureType) {
        this.infrastructureType = infrastructureType;
    }

    public Set<String> getDeniedNavStates() {
        return deniedNavStates;
    }

    public void setDeniedNavStates(Set<String> deniedNavStates) {
        this.deniedNavStates = deniedNavStates;
    }

    public Nav getNav() {
        return nav;
    }

    public void setNav(Nav nav) {
        this.nav = nav;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Keyed by app name. isSetupStepSet tests only whether a key is present, so even a null array
     * counts as set.
     */
    private final Map<String, Boolean[]> setupSteps = new HashMap<>();
    /**
     * Has only a setter here; its value reaches the page only through toJson.
     */
    private Boolean[] coreSetupSteps;
    private boolean noFrame;
    private ACApp acApp;
    private boolean recreateNavigation;
    private boolean showPlans;
    private String defaultReport;
    private boolean iBMiVTLStorageExists;
    private boolean showDefaultCompanySelection;
    /**
     * Has only a setter here; the page sees the list only through toJson.
     */
    private List<ComcellInfo> dataSourceList;

    /** The steps of an app's setup wizard, as read for this session. */
    public void setSetupStepsForApp(String app, Boolean[] steps) {
        setupSteps.put(app, steps);
    }

    /** Whether the steps of the app's setup have been read for this session. */
    public boolean isSetupStepSet(String app) {
        return setupSteps.containsKey(app);
    }

    /** Whether the completed setups mark the setup complete. */
    public boolean isSetupComplete(String setup) {
        // Only an explicit TRUE counts, e.g. {CORE_SETUP=false} or a missing key gives false.
        return completedSetups != null && Boolean.TRUE.equals(completedSetups.get(setup));
    }

    public boolean isCoreSetupComplete() {
        // CORE_SETUP is the key this class checks for the core setup.
        return isSetupComplete("CORE_SETUP");
    }

    public void setCoreSetupSteps(Boolean[] coreSetupSteps) {
        this.coreSetupSteps = coreSetupSteps;
    }

    public boolean isNoFrame() {
        return noFrame;
    }

    public void setNoFrame(boolean noFrame) {
        this.noFrame = noFrame;
    }

    public void setAcApp(ACApp acApp) {
        this.acApp = acApp;
    }

    /** Whether the next page load builds the navigation again (e.g. after a setup completed). */
    public boolean isRecreateNavigation() {
        return recreateNavigation;
    }

    public void setRecreateNavigation(boolean recreateNavigation) {
        this.recreateNavigation = recreateNavigation;
    }

    /** Whether the plan pages are shown to this user (setShowPlanConfig.do). */
    public boolean isShowPlans() {
        return showPlans;
    }

    public void setShowPlans(boolean showPlans) {
        this.showPlans = showPlans;
    }

    public String getDefaultReport() {
        return defaultReport;
    }

    public void setDefaultReport(String defaultReport) {
        this.defaultReport = defaultReport;
    }

    public void addViewOption(String name, Object value) {
        viewOptions.put(name, value);
    }

    /**
     * Has only a setter here; its value reaches the page only through toJson.
     */
    public void setIBMiVTLStorageExists(boolean iBMiVTLStorageExists) {
        this.iBMiVTLStorageExists = iBMiVTLStorageExists;
    }

    public boolean isShowDefaultCompanySelection() {
        return showDefaultCompanySelection;
    }

    public void setShowDefaultCompanySelection(boolean showDefaultCompanySelection) {
        this.showDefaultCompanySelection = showDefaultCompanySelection;
    }

    /** The CommCells the session reaches over HTTP (multi-CommCell users). */
    public void setDataSourceList(List<ComcellInfo> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    /** The session's state as the page reads it (JSON); the navigation goes by navList.do. */
    public String toJson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only fields declared in this class are tested, so a field named nav in another
                // serialised type is still written. Here the nav and every @Inject field, such as
                // sessionCache, are skipped.
                return f.getDeclaringClass() == CVSessionContext.class
                        && ("nav".equals(f.getName()) || f.getAnnotation(Inject.class) != null);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No type is skipped as a whole, so nested values such as Theme, ComcellInfo and
                // the view options are serialised field by field.
                return false;
            }
        }).create().toJson(this);
    }
}
