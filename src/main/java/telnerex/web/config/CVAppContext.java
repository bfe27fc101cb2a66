package telnerex.web.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

import com.google.gson.JsonObject;

import org.atmosphere.cpr.Broadcaster;
import org.atmosphere.cpr.BroadcasterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.Api.Subscription;
import telnerex.msgs.web.App.GetCommcellTypeInMultiCommcellResp;
import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.CVGson;
import telnerex.web.users.ACApp;
import telnerex.web.users.Nav;
import telnerex.web.users.NavItem;
import telnerex.web.util.UtilService;

/** Application-wide state: global parameters, the CommCell's description, and the push channel to the browsers. */
@ApplicationScoped
public class CVAppContext {
    private static final Logger logger = LoggerFactory.getLogger(CVAppContext.class);

    /** Global parameters the console reads. */
    private static final String[] READ_GLOBAL_PARAMS = {"WebConsoleURL", "nIBMiVTLStorageExists", "enableAddonsForExistingPlans",
        "StateReportOverride", "completedSetups", "skipEmailSetup", "skipInitialSetup"};

    private final Map<String, String> globalParams = new ConcurrentHashMap<>();
    private volatile boolean globalParamsLoaded;
    private volatile GetCommcellTypeInMultiCommcellResp commcellInfo;
    private volatile BroadcasterFactory broadcasterFactory;
    private final Map<ACApp, AppNav> navs = new ConcurrentHashMap<>();
    private volatile String licenseConf;

    /**
     * The CommServe's global parameters that the console reads, loaded once (POST CommServ/GlobalParams) when first
     * needed with a signed-in session, then kept up to date by the console's own saves.
     */
    public Map<String, String> getGlobalParams() {
        if (!globalParamsLoaded) {
            loadGlobalParams();
        }
        return globalParams;
    }

    private synchronized void loadGlobalParams() {
        if (globalParamsLoaded) {
            return;
        }
        try {
            if (CVCoreUtil.lookup(LoginContext.class).getToken() == null) {
                return;
            }
        } catch (RuntimeException e) {
            return; // no session on this thread
        }
        for (NameValue param : CVCoreUtil.lookup(UtilService.class).getGlobalParamsAsSystemUser(READ_GLOBAL_PARAMS)) {
            if (param.getName() != null && param.getValue() != null) {
                globalParams.putIfAbsent(param.getName(), param.getValue());
            }
        }
        globalParamsLoaded = true;
    }

    public void setCommcellInfo(GetCommcellTypeInMultiCommcellResp commcellInfo) {
        this.commcellInfo = commcellInfo;
    }

    public GetCommcellTypeInMultiCommcellResp getCommcellInfo() {
        return commcellInfo;
    }

    /** Set when the push servlet starts. */
    public void setBroadcasterFactory(BroadcasterFactory broadcasterFactory) {
        this.broadcasterFactory = broadcasterFactory;
    }

    /** Sends the JSON to every browser subscribed to the subscription (the broadcaster named by its id). */
    public void sendToWebClients(Subscription subscription, String json) {
        BroadcasterFactory factory = broadcasterFactory;
        String id = String.valueOf(subscription.getSubscriptionId());
        Broadcaster broadcaster = factory == null ? null : factory.lookup(id, false);
        if (broadcaster == null) {
            logger.debug("Nobody listens to subscription {}", id);
            return;
        }
        broadcaster.broadcast(json);
    }

    public int getOemId() {
        String oem = CVConfig.setting("oemId");
        return oem == null || oem.trim().isEmpty() ? 1 : Integer.parseInt(oem.trim());
    }

    public boolean isApplianceSetup() {
        return Boolean.parseBoolean(CVConfig.setting("applianceSetup"));
    }

    /** The app of this CommCell's OEM (the admin console app when the OEM has none). */
    public ACApp getAcApp() {
        ACApp app = ACApp.getAcAppByOemId(getOemId());
        return app == null ? ACApp.ADMIN_CONSOLE : app;
    }

    public ACApp getCometApp() {
        return ACApp.COMET;
    }

    public Nav getAppNav() {
        return appNav(getAcApp()).nav;
    }

    public Nav getCometNav() {
        return appNav(getCometApp()).nav;
    }

    /** Each setup (a nav item's requiresSetupComplete) with the states it unlocks. */
    public Map<String, Set<String>> getCompletedSetupsToStateMap() {
        return appNav(getAcApp()).setupToStates;
    }

    /** Each state with the setups that unlock it (the inverse of getCompletedSetupsToStateMap). */
    public Map<String, Set<String>> getStateToCompletedSetupMap() {
        Map<String, Set<String>> map = new HashMap<>();
        getCompletedSetupsToStateMap().forEach((setup, states) -> states
                .forEach(state -> map.computeIfAbsent(state, k -> new LinkedHashSet<>()).add(setup)));
        return map;
    }

    public Map<String, Set<String>> getStateToSubStateMap() {
        return appNav(getAcApp()).stateToSubStates;
    }

    public Map<String, Set<String>> getCometStateToSubStateMap() {
        return appNav(getCometApp()).stateToSubStates;
    }

    /** Per role, the states denied by default: those whose roles leave the role out and those that wait for a setup. */
    public Map<PlanUserRole, List<String>> getRolesToDeniedStatesMap() {
        return appNav(getAcApp()).roleToDeniedStates;
    }

    public Map<PlanUserRole, List<String>> getCometRolesToDeniedStatesMap() {
        return appNav(getCometApp()).roleToDeniedStates;
    }

    /** States denied to a role whatever the nav says: none are fixed in this console. */
    public Map<PlanUserRole, Set<String>> getHardCodedRolesToDeniedNavs() {
        Map<PlanUserRole, Set<String>> map = new EnumMap<>(PlanUserRole.class);
        for (PlanUserRole role : PlanUserRole.values()) {
            map.put(role, new HashSet<>());
        }
        return map;
    }

    /** Takes the licence configuration; null (after a licence upload) drops the kept one so it is read again. */
    public void initLicenseConf(String conf, boolean reload) {
        licenseConf = conf;
    }

    private AppNav appNav(ACApp app) {
        return navs.computeIfAbsent(app, AppNav::new);
    }

    /** An app's nav, read once from its nav JSON file on the class path, and what is derived from it. */
    private static class AppNav {
        final Nav nav;
        final Map<String, Set<String>> setupToStates = new HashMap<>();
        final Map<String, Set<String>> stateToSubStates = new HashMap<>();
        final Map<PlanUserRole, List<String>> roleToDeniedStates = new EnumMap<>(PlanUserRole.class);

        AppNav(ACApp app) {
            try (InputStream in = CVAppContext.class.getResourceAsStream("/" + app.getNavJson())) {
                if (in == null) {
                    throw new IllegalStateException("No nav file " + app.getNavJson());
                }
                nav = CVGson.buildGson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Nav.class);
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable nav file " + app.getNavJson(), e);
            }
            for (PlanUserRole role : PlanUserRole.values()) {
                roleToDeniedStates.put(role, new ArrayList<>());
            }
            if (nav.getNavItems() != null) {
                nav.getNavItems().forEach(this::add);
            }
        }

        private void add(NavItem item) {
            String state = item.getState();
            if (state != null) {
                if (item.getCvSubStates() != null) {
                    stateToSubStates.computeIfAbsent(state, k -> new LinkedHashSet<>()).addAll(item.getCvSubStates());
                }
                if (item.getRequiresSetupComplete() != null) {
                    setupToStates.computeIfAbsent(item.getRequiresSetupComplete(), k -> new LinkedHashSet<>()).add(state);
                }
                List<String> roles = item.getRoles() == null ? null : Arrays.asList(item.getRoles());
                for (PlanUserRole role : PlanUserRole.values()) {
                    if ((roles != null && !roles.contains(role.name())) || item.getRequiresSetupComplete() != null) {
                        roleToDeniedStates.get(role).add(state);
                    }
                }
            }
            if (item.getChildren() != null) {
                item.getChildren().forEach(this::add);
            }
        }
    }

    /** Global parameters the console writes. */
    public static final String IS_MSP_COMMCELL = "IsMSPCommcell";
    public static final String DONT_ASK_ABOUT_MSP = "DontAskAboutMSP";

    private volatile boolean isMSPCommcell;
    private volatile JsonObject csEnvironmentInfo;

    public void setIsMSPCommcell(boolean isMSPCommcell) {
        this.isMSPCommcell = isMSPCommcell;
    }

    /** MSP features are shown on an MSP CommCell. */
    public boolean isShowMSP() {
        return isMSPCommcell;
    }

    /** The CommServe's appliance description (isApplianceCS, isCSWithApplianceNode, …) as the page reads it. */
    public JsonObject getCsEnvironmentInfo() {
        return csEnvironmentInfo;
    }

    public void setCsEnvironmentInfo(JsonObject csEnvironmentInfo) {
        this.csEnvironmentInfo = csEnvironmentInfo;
    }

    /** The OEM is the setting oemId, read on each use (getOemId), so there is nothing to load. */
    public void initOem() {
        logger.debug("OEM {}, app {}", getOemId(), getAcApp());
    }

    /** This CommCell routes its users' sign-in to an identity provider CommCell (setting commcellRegisteredForIDPRouting). */
    public boolean isCommcellRegisteredForIDPRouting() {
        return Boolean.parseBoolean(CVConfig.setting("commcellRegisteredForIDPRouting"));
    }
}
