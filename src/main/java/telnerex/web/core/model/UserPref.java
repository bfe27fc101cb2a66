package telnerex.web.core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The signed-in user's console preferences: the landing page and the additional settings by section. */
public class UserPref implements Serializable {
    private static final long serialVersionUID = 1L;

    private String defaultLandingPageV2;
    private Map<String, Map<String, Object>> additionalSettingsMap;
    private Map<String, Boolean> markedAsCompleteSetups = new HashMap<>();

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

    /** Setups the user marked as complete in the preferences (older consoles kept them there). */
    public Map<String, Boolean> getMarkedAsCompleteSetups() {
        return markedAsCompleteSetups;
    }

    public void clearMarkedAsCompleteSetups() {
        markedAsCompleteSetups.clear();
    }

    private Map<String, String> userSettingsMap = new HashMap<>();

    /** The stored key/value preferences (a JSON object at the backend; tables keep JSON text values). */
    public Map<String, String> getUserSettingsMap() {
        return userSettingsMap;
    }

    /** Also takes the landing page V2 from the map when it holds one. */
    public void setUserSettingsMap(Map<String, String> userSettingsMap) {
        this.userSettingsMap = userSettingsMap;
        Object v2 = ((Map<String, ?>) userSettingsMap).get("defaultLandingPageV2");
        if (v2 != null) {
            defaultLandingPageV2 = v2.toString();
        }
    }

    public void setUserProp(String key, Object value) {
        userSettingsMap.put(key, String.valueOf(value));
    }

    public void removeUserProp(String key) {
        userSettingsMap.remove(key);
    }

    /** The preferences as stored: the map, with the landing page V2 when set. */
    public String getUserSettingsAsJson() {
        Map<String, Object> all = new HashMap<>(userSettingsMap);
        if (defaultLandingPageV2 != null) {
            all.put("defaultLandingPageV2", defaultLandingPageV2);
        }
        return new Gson().toJson(all);
    }

    public String getDefaultLandingPage() {
        Object page = ((Map<String, ?>) userSettingsMap).get("defaultLandingPage");
        return page == null ? null : page.toString();
    }

    /** Pages whose tour the user finished (key pageTours, JSON text). */
    public Map<String, Boolean> getPageTours() {
        Object tours = ((Map<String, ?>) userSettingsMap).get("pageTours");
        Map<String, Boolean> map = tours == null ? null : new Gson().fromJson(tours instanceof String ? (String) tours
                : new Gson().toJson(tours), new TypeToken<HashMap<String, Boolean>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    public void setPageTourAsDone(String page) {
        Map<String, Boolean> tours = getPageTours();
        tours.put(page, true);
        userSettingsMap.put("pageTours", new Gson().toJson(tours));
    }

    /** The user's UI mode: the preference uiMode (a mode's name, any case); none or an unknown one is no mode. */
    public UIMode getUiMode() {
        Object mode = ((Map<String, ?>) userSettingsMap).get("uiMode");
        for (UIMode m : UIMode.values()) {
            if (mode != null && m.name().equalsIgnoreCase(mode.toString())) {
                return m;
            }
        }
        return null;
    }
}
