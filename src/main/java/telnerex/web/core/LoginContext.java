package telnerex.web.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.SessionScoped;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.NavSetting;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.model.UserEntity;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.sec.UserPrincipal;
import telnerex.web.users.UserService;
import telnerex.web.util.CvLocaleEntity;

/**
 * The signed-in user of this session and the backend token its calls carry. Filled from the
 * backend's sign-in answer: {@code <Login token=".." userId=".." userName=".." userGUID=".."
 * organizationId=".." roles=".." isTenantAdmin=".." …><userMappings …/></Login>}, where
 * each {@code isX} attribute answers the method of that name.
 */
@SessionScoped
public class LoginContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private UserEntity userEntity;
    private Integer organizationId;
    private NavSetting userMappings;
    private final Map<String, String> userFlags = new HashMap<>();
    private UserPref userPref = new UserPref();

    /** Takes over the user that the login module signed in. */
    public void login(UserPrincipal principal) {
        Document doc;
        try {
            doc = DocumentHelper.parseText(principal.getLoginResponse());
        } catch (DocumentException e) {
            throw new ServerException(e);
        }
        Element root = doc.getRootElement();
        UserEntity user = new UserEntity();
        String userId = root.attributeValue("userId");
        user.setUserId(userId == null ? null : Integer.valueOf(userId));
        String userName = root.attributeValue("userName");
        user.setUserName(userName == null ? principal.getName() : userName);
        user.setUserGUID(root.attributeValue("userGUID"));
        String orgId = root.attributeValue("organizationId");
        organizationId = orgId == null ? 0 : Integer.valueOf(orgId);
        Element mappings = root.element("userMappings");
        NavSetting navSetting = new NavSetting();
        if (mappings != null) {
            try {
                telnerex.cte.common.xml.XMLDecoder.decode(mappings.asXML(), navSetting);
            } catch (Exception e) {
                throw new ServerException(e);
            }
        }
        userFlags.clear();
        for (Attribute a : root.attributes()) {
            userFlags.put(a.getName(), a.getValue());
        }
        userMappings = navSetting;
        userEntity = user;
        token = principal.getToken();
        // the user's stored preferences; their locale becomes the session's
        userPref = loadUserPref(user.getUserId());
        String locale = userPref.getUserSettingsMap().get("locale");
        if (locale != null) {
            setCurrentLocale(locale);
        }
    }

    /** The user's stored preferences ({@code GET /User/{id}/preferences/adminConsolePrefs}); empty ones when the backend has none. */
    private static UserPref loadUserPref(Integer userId) {
        try {
            return CVCoreUtil.lookup(UserService.class).getUserPrefs(userId);
        } catch (ServerException e) {
            return new UserPref();
        }
    }

    /** Whether bit capType of the sign-in answer's capability mask is set. */
    public boolean hasCapability(int capType) {
        return getCapabilities().isCapabilitySet(capType);
    }

    public boolean isLoggedIn() {
        return token != null;
    }

    public String getToken() {
        return token;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public UserEntity getUserInfo() {
        return userEntity;
    }

    public String getUserGUID() {
        return userEntity == null ? null : userEntity.getUserGUID();
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public NavSetting getUserMappings() {
        return userMappings;
    }

    private boolean flag(String name) {
        return Boolean.parseBoolean(userFlags.get(name));
    }

    public boolean isTenantAdmin() {
        return flag("isTenantAdmin");
    }

    public boolean isTenantOperator() {
        return flag("isTenantOperator");
    }

    public boolean isTenantUser() {
        return flag("isTenantUser");
    }

    public boolean isUserOnlyMspAdmin() {
        return flag("isUserOnlyMspAdmin");
    }

    public boolean isReseller() {
        return flag("isReseller");
    }

    public UserPref getUserPref() {
        return userPref;
    }

    public boolean isAdminOnCommcellLevel() {
        return flag("isAdminOnCommcellLevel");
    }

    public boolean isForcePasswordChange() {
        return flag("isForcePasswordChange");
    }

    /** The company the user acts for: the sign-in answer's providerId, else the user's own company. */
    public Integer getProviderId() {
        String providerId = userFlags.get("providerId");
        return providerId == null ? organizationId : Integer.valueOf(providerId);
    }

    /** The companies the user operates for: the sign-in answer's providerList (a JSON array), else none. */
    public String getProviderList() {
        String providerList = userFlags.get("providerList");
        return providerList == null ? "[]" : providerList;
    }

    /** Reads the user's mappings again ({@code GET User/{userId}/UserMappings}), e.g. after a company was added. */
    public void refreshUserMappings() {
        userMappings = CVCoreUtil.lookup(ServerBroker.class)
                .getResponse(RequestObject.get("User/" + userEntity.getUserId() + "/UserMappings"), NavSetting.class);
    }

    private boolean isNewUserSession = true;
    private String currentLocale;

    public Capabilities getCapabilities() {
        return new Capabilities(userFlags.get("capability"));
    }

    public boolean isMspAdmin() {
        return flag("isMspAdmin");
    }

    public boolean isUserOnCommcellLevel() {
        return flag("isUserOnCommcellLevel");
    }

    public boolean isOrgUser() {
        return flag("isOrgUser");
    }

    /** Whether the session is new to the user (the page's welcome hints); cleared by clearIsNewUserSession.do. */
    public boolean isNewUserSession() {
        return isNewUserSession;
    }

    public void setIsNewUserSession(boolean isNewUserSession) {
        this.isNewUserSession = isNewUserSession;
    }

    /** The user's locale as chosen in the console (its JSON form); it becomes the session's locale. */
    public void setCurrentLocale(String currentLocale) {
        this.currentLocale = currentLocale;
        CVCoreUtil.lookup(CVSessionContext.class).setLocale(new Gson().fromJson(currentLocale, CvLocaleEntity.class).getLocale());
    }

    public boolean isMspUser() {
        return flag("isMspUser");
    }
}
