package telnerex.web.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.SessionScoped;

import telnerex.msgs.web.Api.PremiseStorageType;
import telnerex.web.settings.model.Theme;
import telnerex.web.users.Nav;

/** Per-session UI state: the user's locale, the company an operator works for, … */
@SessionScoped
public class CVSessionContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private Locale locale = Locale.getDefault();
    private String operatorCompanyId;
    private boolean multiComcellAware;
    private Map<String, Boolean> completedSetups;
    private Long supportedSolutions;
    private Set<String> supportedSolutionsList;
    private boolean tenantHasOwnStorage;
    private boolean bTenantCanViewStoragePool;
    private PremiseStorageType infrastructureType;
    private Set<String> deniedNavStates;
    private Nav nav;
    private Theme theme;
    private final Map<String, Object> viewOptions = new HashMap<>();

    public Map<String, Object> getViewOptions() {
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
}
