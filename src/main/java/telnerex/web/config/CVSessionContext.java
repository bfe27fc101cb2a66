package telnerex.web.config;

import java.io.Serializable;
import java.util.Locale;

import javax.enterprise.context.SessionScoped;

/** Per-session UI state: the user's locale, the company an operator works for, … */
@SessionScoped
public class CVSessionContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private Locale locale = Locale.getDefault();
    private String operatorCompanyId;
    private boolean multiComcellAware;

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
}
