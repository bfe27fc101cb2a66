package telnerex.web.core.model;

import java.io.Serializable;
import java.util.Map;

/** The signed-in user's console preferences: the landing page and the additional settings by section. */
public class UserPref implements Serializable {
    private static final long serialVersionUID = 1L;

    private String defaultLandingPageV2;
    private Map<String, Map<String, Object>> additionalSettingsMap;

    public String getDefaultLandingPageV2() {
        return defaultLandingPageV2;
    }

    public void setDefaultLandingPageV2(String defaultLandingPageV2) {
        this.defaultLandingPageV2 = defaultLandingPageV2;
    }

    public Map<String, Map<String, Object>> getAdditionalSettingsMap() {
        return additionalSettingsMap;
    }

    public void setAdditionalSettingsMap(Map<String, Map<String, Object>> additionalSettingsMap) {
        this.additionalSettingsMap = additionalSettingsMap;
    }
}
