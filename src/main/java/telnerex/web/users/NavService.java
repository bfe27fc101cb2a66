/*
 * Builds the navigation tree shown to the logged-in user for a given app and keeps one prepared
 * copy per app for the session. getNavForUserAndApp is the entry point. On a cache miss or a
 * forced rebuild it copies the app-level nav and reads additional settings and report overrides.
 * It then builds the denied state set, walks the tree to build the allowed set and add the user's
 * role, expands denied states with their sub states, publishes the result to the session context
 * and caches the tree. On every call, cached or not, a fresh copy is filtered by denied states,
 * roles, the admin check and reflective visibility checks, and a default route is chosen. Nearly
 * all steps share the instance fields below, so they must run in the order getNavForUserAndApp
 * calls them.
 */
package telnerex.web.users;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.Api.SupportedSolutionsBitValue;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.CVGson;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SessionScoped
public class NavService implements Serializable {
	
	private Logger logger = LoggerFactory.getLogger(NavService.class);
    /**
     * Key into the global params whose value is read into sSkipInitialSetupValue on each rebuild.
     */
    public final static String SKIP_INITIAL_SETUP = "skipInitialSetup";
	/**
	 * Keys of the two-entry map returned by getSupportedAndNonSupportedSolutionsStatesMap.
	 */
	public final static String SUPPORTED = "SUPPORTED";
	public final static String NON_SUPPORTED = "NON_SUPPORTED";	

	@Inject CVUtil cvUtil;
	@Inject private CVAppContext cvAppContext;
	@Inject LoginContext loginContext;
	@Inject CVConfig cvConfig;
	@Inject CVSessionContext cvSessionContext;
	
	//Map is session scoped
	private final HashMap<ACApp, Nav> navCache = new HashMap<ACApp,Nav>();
	
	/**
	 * Final denied set, including sub states, built by buildDeniedNavsWithSubStates and stored in
	 * the session context. Filtering and default route selection read it. It stays null when
	 * nothing is denied.
	 */
	private Set<String> deniedNavItemsList = null;
	/**
	 * Working denied set before sub state expansion. It is reset to null on each rebuild, and each
	 * builder step creates it lazily if it needs to add to it.
	 */
	private Set<String> deniedNavItemsFromAPI = null;
	/**
	 * States that survive denial. Later steps treat membership here as overriding any denial, both
	 * for the state itself and for its sub states.
	 */
	private Set<String> allowedNavItemList = null;
	/**
	 * Maps a state name to property name/value pairs. It is filled by customizeStatePropertyValue
	 * and applied to matching nav items in overrideNavItemProperties.
	 */
	private Map<String, Map<String, Object>> customizeStatePropertyValueMap = null;
	/**
	 * Chosen per app on each rebuild, from either the comet map or the regular map in the app
	 * context.
	 */
	private Map<String, Set<String>> stateToSubStateMap = null;
	/**
	 * Refreshed from the user mappings at the start of every getNavForUserAndApp call, including
	 * calls served from the cache.
	 */
	private PlanUserRole userRole = null;
	
	//Following are just room to customize default landing
	private boolean replacelocalDefaultLandingPageV2 = false;
	/**
	 * Set to true by checkDefaultLandingPages when a denied item's URL matches the corresponding
	 * landing page. Default route selection then falls back to helperLandingPage.
	 */
	private boolean replacelocalDefaultLandingPage = false;
	private boolean replaceVMUrl = false;
	/**
	 * URL of the first titled, visible item met during filtering, skipping gettingStarted. It is
	 * used as a fallback default route.
	 */
	private String helperLandingPage = null;
	/**
	 * Loaded from user prefs on rebuild. It may be replaced by the acDefaultLandingPage setting
	 * and collapsed to /dashboard by a dashboard report override.
	 */
	private String localDefaultLandingPageV2 = null;
	/**
	 * Loaded from configuration on rebuild. It is used only when localDefaultLandingPageV2 is
	 * empty.
	 */
	private String localDefaultLandingPage = null;
	
	/**
	 * Set when the StateReportOverride global param contains a dashboard key. The default route
	 * then becomes /dashboard.
	 */
	private boolean dashBoardOverride = false;
	/**
	 * Set when the showCustomApps setting is false. It causes "my-apps" to be added to the denied
	 * set.
	 */
	private boolean addMyAppsToDeniedNavs = false;
	
	/**
	 * Maps a solution's bit position to its enum name. It is built lazily by
	 * buildSupportedSolutionsMap.
	 */
	private Map<Integer, String> supportedSolutionsMap = null;
    /**
     * Names of all known setups, seeded once per session from the completed-setups map keys. When
     * a skip flag is on, every one of them is treated as completed.
     */
    private List<String> setups = null;
    /**
     * Raw skipInitialSetup global param. Null or empty counts as set in
     * isSkipCoreSetupOrSkipInitialSetupSet.
     */
    private String sSkipInitialSetupValue = null;
    private boolean bSkipCoreSetupValue = false;
    /**
     * Both fields are reset at the start of each filterNavOnDeniedNavsAndRoles run. They record
     * whether hypervisors survived and the URL of userVMs.
     */
    private boolean filterHasCapabilityForServers = false;
    private String filterVmUrl = "";
	
	/*
	 * Get additional settings from userPref response and update corresponding properties of session/app context.
	 */
	private void fetchAdditionalSettingsAndUpdateProperties() {
		// Only the AdminConsole entry is consulted, and each flag applies only when its key is
		// present. The values are cast directly, so a non-Boolean value under a boolean key throws
		// ClassCastException.
		Map<String, Map<String, Object>> additionalSettings = loginContext.getUserPref().getAdditionalSettingsMap();
		if(additionalSettings != null) {
			Map<String, Object> additionalACSettings = loginContext.getUserPref().getAdditionalSettingsMap().get("AdminConsole");
			if(additionalACSettings != null) {
				// This only ever turns the flag on. A false value leaves whatever the session
				// context already holds.
				if(additionalACSettings.containsKey("multiCommCellAware") && (boolean)additionalACSettings.get("multiCommCellAware")) {
					cvSessionContext.setMultiComcellAware(true);
				}
				if(additionalACSettings.containsKey("showCustomApps") && !((boolean)additionalACSettings.get("showCustomApps"))) {
					addMyAppsToDeniedNavs = true;
				}
				// This runs after the landing page is loaded from user prefs in
				// getNavForUserAndApp, so a non-empty setting here replaces that value.
				if(additionalACSettings.containsKey("acDefaultLandingPage") && additionalACSettings.get("acDefaultLandingPage") != null && !StringUtils.isEmpty((String)additionalACSettings.get("acDefaultLandingPage"))) {
					this.localDefaultLandingPageV2 = (String)additionalACSettings.get("acDefaultLandingPage");
				}
			}
		}
	}
	
	private void overrideCompaniesStateIfTenantAdmin() {
		// Tenant admins who cannot create companies get the subscriptions state pointed at the
		// subscription details view, with the default plan set in the URL.
		if (loginContext.isTenantAdmin() && !loginContext.getUserMappings().getIsAllowedtoCreateCompanies()) {
			
			customizeStatePropertyValue("subscriptions", "cvTitle", "label.nav.subscription");
			customizeStatePropertyValue("subscriptions", "url", "/subscriptions?setDefaultPlan");
			customizeStatePropertyValue("subscriptions", "templateUrl", "vsa/partials/subscriptionsDetails.jsp");
			customizeStatePropertyValue("subscriptions", "controller", "subscriptionsDetailsController");
		}
	}
	
	//Override the Reports
	private void overrideReportsOnState(Gson gson) {
		
		/*Format of globalparam
		{"Virtualization":"DashboardV2",
	    "Tenant":"Tenants",
	    "HyperScaleCommCell":"HyperScaleCommCell",
	    "DisasterRecovery":"DRPDashboard"}
	     */
		if(cvAppContext.getGlobalParams() != null  && cvAppContext.getGlobalParams().get("StateReportOverride") != null && !StringUtils.isEmpty(cvAppContext.getGlobalParams().get("StateReportOverride"))) {
			// The JSON object is parsed into a map from state name to report name. For example
			// {"Virtualization":"DashboardV2"} gives the Virtualization state templateUrl
			// "report.do?name=DashboardV2&app=ADMIN_CONSOLE" and an empty controller.
			Map<String, String> map = new HashMap<String,String>();
			map = gson.fromJson(cvAppContext.getGlobalParams().get("StateReportOverride"), map.getClass());
			for(String key : map.keySet()) {
				// The match is case-insensitive, but the url customization is stored under the key
				// exactly as written in the JSON.
				if(key.equalsIgnoreCase("dashboard")) {
					dashBoardOverride = true;
					customizeStatePropertyValue(key, "url", "/dashboard");
					List<String> dashboardReports = new ArrayList<>(Arrays.asList("/dashboard/commcell", "/dashboard/tenant", "/dashboard/virtualization", "/dashboard/hyperscale", "/dashboard/hyperscalecommcell", "/dashboard/disasterRecovery"));
					// A landing page that points at one of these dashboard routes is collapsed to
					// /dashboard, the route the overridden dashboard state now uses.
					if(localDefaultLandingPageV2 != null && !StringUtils.isEmpty(localDefaultLandingPageV2) && dashboardReports.contains(localDefaultLandingPageV2)) {
						localDefaultLandingPageV2 = 	"/dashboard";
					}
				}
				customizeStatePropertyValue(key, "templateUrl", "report.do?name=" + map.get(key) + "&app=ADMIN_CONSOLE");
				customizeStatePropertyValue(key, "controller", "");
			}
		}
	}
	
	/**
	 * Both steps write into the same customization map, so when they target the same state and
	 * property, the report override wins.
	 */
	private void overrideStateProperties(Gson gson) {
		overrideCompaniesStateIfTenantAdmin();
		overrideReportsOnState(gson);
	}
	
	/**
	 * Builds deniedNavItemsFromAPI in one of two modes. Without a global nav setting, it starts
	 * from the role's denied states, removes states unlocked by completed setups, then adds the
	 * user's own denied list. With a global nav setting, the user's list alone is used, and an
	 * empty list leaves the field null.
	 */
	private void getPersonaAndUserGroupLevelDeniedNavigationItems(ACApp acApp) {
		String deniedNavItems = loginContext.getUserMappings().getDeniedNavItems();
		logger.debug("Denied items received for logged in user " + deniedNavItems);
		
		if(!loginContext.getUserMappings().getIsGlobalNavSettingPresent() ) {
			if(acApp.equals(cvAppContext.getCometApp())) {
				try {
					// If the comet lookup fails for any reason, including a role with no entry
					// (new HashSet of null throws), the comet app gets an empty denied set.
					deniedNavItemsFromAPI = new HashSet(cvAppContext.getCometRolesToDeniedStatesMap().get(this.userRole));
				} catch (Exception e) {
					deniedNavItemsFromAPI = new HashSet<String>();
				}
			} else {
				deniedNavItemsFromAPI = new HashSet(cvAppContext.getRolesToDeniedStatesMap().get(this.userRole));
			}
			
		    Map<String, Boolean> completedSetupsMap = new HashMap<String, Boolean>();
		    // When a skip flag is on, every setup in setups counts as completed, so all states
		    // they unlock are removed from the denied set.
		    if (isSkipCoreSetupOrSkipInitialSetupSet()) {
			    if (setups != null) {
			        for (String setup : setups) { //mark all setups as completed
			            completedSetupsMap.put(setup, true);
			        }
			    }
		    } else {
		        completedSetupsMap = cvSessionContext.getCompletedSetups();
		    }
			if (completedSetupsMap != null) {
				for (String setupName : completedSetupsMap.keySet()) {
					// Only setups mapped to true unlock states. For example, a completed setup
					// mapped to states [a, b] removes a and b from the denied set.
					if(completedSetupsMap.get(setupName) && cvAppContext.getCompletedSetupsToStateMap().get(setupName) != null) {
						for(String stateName : cvAppContext.getCompletedSetupsToStateMap().get(setupName)) {
							if(deniedNavItemsFromAPI.contains(stateName)) {
								deniedNavItemsFromAPI.remove(stateName);
							}
						}
					}
				}
			}
			if(deniedNavItems != null && !StringUtils.isEmpty(deniedNavItems)) {
				// The list is split on commas with no trimming, so " a" and "a" are different
				// state names.
				String[] deniedNavsArray = deniedNavItems.split(",");	
				for(String st : deniedNavsArray) {
					if(!deniedNavItemsFromAPI.contains(st)) {
						deniedNavItemsFromAPI.add(st);
					}
				}
			}

		} else {
			// With a global nav setting, role defaults and completed setups play no part, and the
			// user's comma list replaces the denied set outright.
			if(deniedNavItems != null && !StringUtils.isEmpty(deniedNavItems)) {
				deniedNavItemsFromAPI = new HashSet(Arrays.asList(deniedNavItems.split(","))); 
			}
		}				
	}
	
	//Remove the include nav items of users group level from denied nav items
	private void removeIncludedNavsAtUserGroupLevelFromDeniedNavs() {
		// This runs before the persona additions in updateDeniedDashboardDeniedNavsBasedOnPersona,
		// so states added there are not undone by the include list. Nothing happens when the
		// denied set is null or empty.
		if(!StringUtils.isEmpty(loginContext.getUserMappings().getIncludeNavItems())) {
			if(this.deniedNavItemsFromAPI != null && this.deniedNavItemsFromAPI.size()>0) {
				String includeItems = loginContext.getUserMappings().getIncludeNavItems();
				logger.debug("Include navigation items based on userGroup level: " + includeItems);
				if(includeItems != null && !StringUtils.isEmpty(includeItems)) {
					StringTokenizer st = new StringTokenizer(includeItems, ",");
					while (st.hasMoreElements()) {
						String stateName = st.nextToken();
						if(this.deniedNavItemsFromAPI.contains(stateName)) {
							this.deniedNavItemsFromAPI.remove(stateName);
						}
					}
				}
			}
		}
	}
	
	private void updateDeniedNavsBasedOnAdditionalSettings() {
		// The set is created here if it is still null, so "my-apps" is denied even when no other
		// denial source produced anything.
		if(addMyAppsToDeniedNavs) {
			if(deniedNavItemsFromAPI == null) {
				deniedNavItemsFromAPI = new HashSet<String> ();
			}
			deniedNavItemsFromAPI.add("my-apps");
		}
	}

	private void updateDeniedNavsBasedOnTenantInfrastructureMode() {
		// For tenant admins and operators whose tenant has its own storage, the four
		// storage-related states are removed from the denied set.
		if(loginContext.isTenantAdmin() || loginContext.isTenantOperator()) {
			List<String> statesToIncludeForOnPremTenants = null;
			if(this.cvSessionContext.isTenantHasOwnStorage()) {
				statesToIncludeForOnPremTenants = Arrays.asList("storagePoolDisk","storagePoolCloud","storageTape","mediaAgent");
				logger.debug("States to be included based on Tenant Infrastructure mode : storagePoolDisk, storagePoolCloud, storageTape, mediaAgent");
			}
			if(statesToIncludeForOnPremTenants != null &&  this.deniedNavItemsFromAPI != null && this.deniedNavItemsFromAPI.size()>0) {
				for(String st: statesToIncludeForOnPremTenants) {
					this.deniedNavItemsFromAPI.remove(st);
				}
			}
		}
		
		// syslogServer is added for tenant admins, tenant operators and tenant users whether or
		// not the tenant has its own storage.
		if(loginContext.isTenantAdmin() || loginContext.isTenantOperator() || this.userRole.equals(PlanUserRole.Role_Tenant_User)) {
			List<String> statesToExcludeForTenants = null;
			statesToExcludeForTenants = new ArrayList<>();
			statesToExcludeForTenants.add("syslogServer");
			
			if(statesToExcludeForTenants != null) {
				if(this.deniedNavItemsFromAPI == null) {
					this.deniedNavItemsFromAPI = new HashSet<String>();
				}
				for(String st: statesToExcludeForTenants) {
					if(!this.deniedNavItemsFromAPI.contains(st)) {
						this.deniedNavItemsFromAPI.add(st);
					}
				}
			}
		}
	}
	
	/**
	 * Appends the hard-coded denials for four personas. Other roles are left unchanged, and
	 * nothing is added when the denied set is still null.
	 */
	private void updateDeniedDashboardDeniedNavsBasedOnPersona() {		
		if(this.deniedNavItemsFromAPI != null) {
			switch(this.userRole) {
			case Role_Restricted_User:
				this.deniedNavItemsFromAPI.addAll((Collection<? extends String>) cvAppContext.getHardCodedRolesToDeniedNavs().get(PlanUserRole.Role_Restricted_User));
				break;
			
			case Role_Tenant_Admin:
				this.deniedNavItemsFromAPI.addAll((Collection<? extends String>)cvAppContext.getHardCodedRolesToDeniedNavs().get(PlanUserRole.Role_Tenant_Admin));
				break;
		
			case Role_Tenant_User:
				this.deniedNavItemsFromAPI.addAll((Collection<? extends String>)cvAppContext.getHardCodedRolesToDeniedNavs().get(PlanUserRole.Role_Tenant_User));
				break;
				
			case Role_MSP_User :
				this.deniedNavItemsFromAPI.addAll((Collection<? extends String>)cvAppContext.getHardCodedRolesToDeniedNavs().get(PlanUserRole.Role_MSP_User));
				break;
			}
		}
	}

	/**
	 * For the OEM id handled here, a tenant admin gets disasterRecoveryDashboard back even if an
	 * earlier step denied it.
	 */
	private void overrideDeniedDashboardDeniedNavsBasedOnPersonaAndOEMId() {
		if(this.deniedNavItemsFromAPI != null) {
			switch(cvAppContext.getOemId()) {
	          case 118:
	            	switch(this.userRole){
	            case Role_Tenant_Admin:
	            	logger.warn("deniedNavItems"+deniedNavItemsFromAPI);		              	
	            	this.deniedNavItemsFromAPI.remove("disasterRecoveryDashboard");
	            	break;
	
	            	}
	            break;
	          }
		}
	}

    private void removeNavigationPreferencesFromDeniedNavsIfMspUser(){
	    // The role is matched by its enum name.
	    if (this.userRole.name().equals("Role_Msp_Admin")) {

			if (this.deniedNavItemsFromAPI != null && this.deniedNavItemsFromAPI.size() > 0) {
				if (this.deniedNavItemsFromAPI.contains("navigationPreferences")) {
					this.deniedNavItemsFromAPI.remove("navigationPreferences");
				}
			}
		}
    }
	
	/**
	 * Returns true when the core-setup skip config is on, or when the skipInitialSetup param is
	 * null, empty or exactly "true". For example, a missing param gives true, and "false" gives
	 * false unless skip-core-setup is on.
	 */
	public boolean isSkipCoreSetupOrSkipInitialSetupSet() {
	    boolean skipCoreSetupSet = bSkipCoreSetupValue;
	    boolean skipInitialSetupSet = StringUtils.isEmpty(sSkipInitialSetupValue)
	            || (!StringUtils.isEmpty(sSkipInitialSetupValue)
	            && sSkipInitialSetupValue.equals("true"));                
	    return skipCoreSetupSet || skipInitialSetupSet;
	}

	/**
	 * A null or zero mask falls back to the default mask. Each set bit i, for i from 0 to 31, adds
	 * the solution name mapped to i. For example, mask 5 adds the names for positions 0 and 2. A
	 * set bit with no mapping adds null.
	 */
	public Set<String> getSupportedSolutionsFromGivenBitMask(Long supportedSolutionBitMask) {
		if (supportedSolutionBitMask == null || supportedSolutionBitMask == 0) {
			supportedSolutionBitMask = 4127l;
		}
		Set<String> supportedSolutions = new HashSet<String>();
		if(this.supportedSolutionsMap == null) {
			buildSupportedSolutionsMap();
		}
		for (int i = 0; i < 32; i++) {
			if ((supportedSolutionBitMask & (1 << i)) != 0) {
				supportedSolutions.add(this.supportedSolutionsMap.get(i));
			}
		}
		return supportedSolutions;
	}

	/**
	 * Partitions state names by whether their setup name is in supportedSolutions. A state listed
	 * under both a supported and an unsupported setup lands in both sets. A null input puts every
	 * state under NON_SUPPORTED.
	 */
	public Map<String, Set<String>> getSupportedAndNonSupportedSolutionsStatesMap(Set<String> supportedSolutions) {

		Set<String> supportedSolutionStates = new HashSet<String>();
		Set<String> nonSupportedSolutionStates = new HashSet<String>();
		Map<String, Set<String>> supportedAndNonSupportedSolutionsStateMap = new HashMap<String, Set<String>>();
		
		if(this.cvAppContext != null && this.cvAppContext.getCompletedSetupsToStateMap() != null && this.cvAppContext.getCompletedSetupsToStateMap().keySet() != null) {
			for (String setupName : this.cvAppContext.getCompletedSetupsToStateMap().keySet()) {
				if (supportedSolutions != null && supportedSolutions.contains(setupName)) {
					supportedSolutionStates.addAll(this.cvAppContext.getCompletedSetupsToStateMap().get(setupName));
				} else {
					nonSupportedSolutionStates.addAll(this.cvAppContext.getCompletedSetupsToStateMap().get(setupName));
				}
			}
		}
		supportedAndNonSupportedSolutionsStateMap.put(SUPPORTED, supportedSolutionStates);
		supportedAndNonSupportedSolutionsStateMap.put(NON_SUPPORTED, nonSupportedSolutionStates);
		
		return supportedAndNonSupportedSolutionsStateMap;
	}
	
	private Set<String> getSupportedSolutions() {

		// Only tenant admins and tenant operators with a non-zero session mask use that mask.
		// Everyone else gets the default mask.
		Long supportedSolutionBitMask = 4127l;
			// only populate with tenant admin supported solutions for tenant admins or tenant operators
			if ((loginContext.isTenantAdmin() || loginContext.isTenantOperator()) 
					&& this.cvSessionContext != null 
					&& this.cvSessionContext.getSupportedSolutions() != null 
					&& this.cvSessionContext.getSupportedSolutions() != 0) {
				supportedSolutionBitMask = this.cvSessionContext.getSupportedSolutions();
			}
			return getSupportedSolutionsFromGivenBitMask(supportedSolutionBitMask);
	}
	

	/**
	 * Skipped entirely when a skip flag is on. Otherwise, for tenant admins and operators, it
	 * denies states of unsupported solutions unless the same state also belongs to a supported
	 * one. For example, state s under unsupported A and supported B stays allowed.
	 */
	private void addNonSupportedSolutionsStatesToDeniedNavsForTenantAdmin() {

		if (!isSkipCoreSetupOrSkipInitialSetupSet()) {
			if (loginContext.isTenantAdmin() || loginContext.isTenantOperator()) {
				Set<String> supportedSolutions = getSupportedSolutions();
				Map<String, Set<String>> mapOfSupportedAndNonSupportedSolutionsStates = getSupportedAndNonSupportedSolutionsStatesMap(supportedSolutions);
				Set<String> supportedSolutionStates = mapOfSupportedAndNonSupportedSolutionsStates.get(SUPPORTED);
				Set<String> nonSupportedSolutionStates = mapOfSupportedAndNonSupportedSolutionsStates.get(NON_SUPPORTED);
				for (String stateName : nonSupportedSolutionStates) {
					// The set is created inside the loop, so it stays null when there are no
					// unsupported states and no earlier step created it.
					if (this.deniedNavItemsFromAPI == null) {
						this.deniedNavItemsFromAPI = new HashSet<String>();
					}
					if (!this.deniedNavItemsFromAPI.contains(stateName) && !supportedSolutionStates.contains(stateName)) {
						this.deniedNavItemsFromAPI.add(stateName);
					}
				}
				if (this.deniedNavItemsFromAPI != null && this.deniedNavItemsFromAPI.size() > 0) {
					logger.debug("Denied navs post adding non-supported solutions states in denied navs: "
							+ this.deniedNavItemsFromAPI.toString());
				}
			}
		}
	}
	

	/*
	 * Build denied nav items (without sub states) based on the logged in user's role, user group level settings,
	 * additional settings and the supported solutions
	*/
	private void buildDeniedNavsWithoutSubStates(ACApp acApp) {
		// Each step mutates deniedNavItemsFromAPI, so the order decides the outcome. Include-list
		// removals come before persona additions, and the OEM-specific removal comes after them.
		getPersonaAndUserGroupLevelDeniedNavigationItems(acApp);
		removeIncludedNavsAtUserGroupLevelFromDeniedNavs();
		updateDeniedNavsBasedOnAdditionalSettings();
		updateDeniedDashboardDeniedNavsBasedOnPersona();
		overrideDeniedDashboardDeniedNavsBasedOnPersonaAndOEMId();
		removeNavigationPreferencesFromDeniedNavsIfMspUser();
		if (cvConfig.showSupportedSolutions()) {
		addNonSupportedSolutionsStatesToDeniedNavsForTenantAdmin();
		}
		if (this.deniedNavItemsFromAPI!=null && this.deniedNavItemsFromAPI.size() > 0) {
			logger.debug("Final denied navigaiton items without substates: " + this.deniedNavItemsFromAPI.toString());
		}
	}
	
	/**
	 * Only leaf items qualify: those with a URL, or with no URL and the state "dashboard". An item
	 * is allowed when the denied set is non-empty and lacks its state, or when a global nav
	 * setting exists and the denied set is empty. With no global setting and an empty denied set,
	 * nothing is added here.
	 */
	private void addNavItemToAllowedNavItemsList(NavItem navItem) {		
		
		if(((isStringDefined(navItem.getUrl())) || ((!isStringDefined(navItem.getUrl())) && isStringDefined(navItem.getState())) && (navItem.getState().equals("dashboard"))) && navItem.getChildren() == null) {
			if(isStringDefined(navItem.getState()) && isStringDefined(navItem.getCvTitle())) {
				if(deniedNavItemsFromAPI != null && deniedNavItemsFromAPI.size()>0 && !deniedNavItemsFromAPI.contains(navItem.getState())) {
					includeNavItemInAllowedNavItemsList(navItem);			
				} else if(loginContext.getUserMappings().getIsGlobalNavSettingPresent() && (deniedNavItemsFromAPI == null || deniedNavItemsFromAPI.size()==0)) {
					includeNavItemInAllowedNavItemsList(navItem);	
				}
			}
		}		
	}
	
	/**
	 * Only the four known property names are applied, and other keys are ignored. Each value is
	 * cast to String, so the controller can be set to an empty string.
	 */
	private void overrideNavItemProperties(NavItem navItem) {		
		if(customizeStatePropertyValueMap != null && navItem.getState() != null && !StringUtils.isEmpty(navItem.getState()) && customizeStatePropertyValueMap.keySet().contains(navItem.getState())) {
			Map<String, Object> customizationMap = customizeStatePropertyValueMap.get(navItem.getState());
			if(customizationMap != null) {
				for(String key : customizationMap.keySet()) {
					switch(key) {
					case "cvTitle":
						navItem.setCvTitle((String) customizationMap.get(key));
						break;
				
					case "url":
						navItem.setUrl((String) customizationMap.get(key));
						break;
				
					case "templateUrl":
						navItem.setTemplateUrl((String) customizationMap.get(key));
						break;
				
					case "controller":
						navItem.setController((String) customizationMap.get(key));
						break;
					}
				}		
			}
		}		
	}
	
	/**
	 * Runs only when the allowed set is non-empty. An allowed state gets the user's role, and its
	 * parent is marked allowed and gets the role too. An item that is not allowed but has an
	 * allowed sub state gets the role itself, but its parent is not marked.
	 */
	private void addUserRoleToNavItem(NavItem n, NavItem parent) {
		//If allowed nav item is present, then only check for matching role level
		if(n.getState() != null && !StringUtils.isEmpty(n.getState())) {
			if(allowedNavItemList != null && allowedNavItemList.size() > 0) {
				if(allowedNavItemList.contains(n.getState())) {
					addUserRoleToNavItemIfNotPresent(n);
					addParentNavToAllowedNavItemsList(parent);
				}
				//Add nav item to satisfy if any one of the substate is allowed. 
				else if(n.getCvSubStates() != null && n.getCvSubStates().size()>0) {
					boolean addRoleToParent = false;
					for(String subState : n.getCvSubStates()) {
						if(allowedNavItemList != null && allowedNavItemList.contains(subState)) {
							addRoleToParent = true;
							break;
						}
					}
					if(addRoleToParent) {
						addUserRoleToNavItemIfNotPresent(n);
					}
					return;
				} else {
					return;
				}
			} 
		}		
	}
    
	/**
	 * Children are processed before their parent, so a child's allowance marks the parent allowed
	 * before the parent's own role check runs.
	 */
	private void preProcessRolesandStates(NavItem navItem, NavItem parent) {
		if (navItem.getChildren() != null && navItem.getChildren().size() > 0) {
			for (NavItem child : navItem.getChildren()) {
				preProcessRolesandStates(child, navItem);
			}
		}
		//If allowed nav item is present, then only check for matching role level
		addNavItemToAllowedNavItemsList(navItem);
		overrideNavItemProperties(navItem);
		addUserRoleToNavItem(navItem,parent);
	}
	
	//Preprocess each nav item: build the allowed nav items and add the user role where it is missing
	private void buildAllowedNavItemsAndAddUserRoleIfNotAvailableToAllowedNavItems(List<NavItem> navItems) {
		for(NavItem navItem : navItems) {
			// Each top-level item is passed as its own parent, so an allowed top-level item simply
			// re-marks itself.
			preProcessRolesandStates(navItem, navItem);
		}
	}
	
	//Denied nav items with sub states
	private void buildDeniedNavsWithSubStates() {
		// Every non-empty denied state is expanded. States in the allowed set are dropped, and so
		// are allowed sub states.
		if(deniedNavItemsFromAPI != null && deniedNavItemsFromAPI.size() > 0) {
			for(String deniedItem : deniedNavItemsFromAPI) {
				if(deniedItem != null && !StringUtils.isEmpty(deniedItem)) {
					addElementsToDeniedNavItemsList(deniedItem);
				}
			}	
		}		
	}
	
	/**
	 * Maps each enum's numeric value to its name. Those names are compared with setup names in
	 * getSupportedAndNonSupportedSolutionsStatesMap.
	 */
	private void buildSupportedSolutionsMap() {
		for (SupportedSolutionsBitValue supportedSolution : SupportedSolutionsBitValue.values()) {
			if(this.supportedSolutionsMap == null) {
				this.supportedSolutionsMap = new HashMap<Integer, String>();
			}
			this.supportedSolutionsMap.put(supportedSolution.getEnumValue(), supportedSolution.name());
		}
	}
	
	public Nav getNavForUserAndApp(ACApp acApp, boolean recreateNav) {
		
		// Role and landing-page copying happen on every call, before the cache is consulted.
		this.userRole = this.loginContext.getUserMappings().getUserRole();
		
		loginContext.getUserPref().setDefaultLandingPageV2(this.loginContext.getUserMappings().getDefaultLandingPage());
		
		Nav parentNav = null;
		if(acApp == null) {
			acApp = cvAppContext.getAcApp();
		}
		
		// A forced password change or dev mode drops all cached navs, so the tree is rebuilt.
		if (loginContext.isForcePasswordChange() || cvConfig.isDevMode()) {
			flushNavCache();
		}
		
		// The tree is rebuilt when nothing is cached for this app, when the caller asks, or when
		// cache validation is configured. In the last case the user mappings are also refreshed,
		// and every call rebuilds.
		if (navCache.get(acApp) == null || recreateNav || cvConfig.getNavCacheValidation()) {
			
			logger.debug("Invalidate Nav Cache value: {}", cvConfig.getNavCacheValidation());
			if(cvConfig.getNavCacheValidation())
			{
				loginContext.refreshUserMappings();
			}
			//Push the default landing pages to local variables - These local variables are helpers to determine if we navigate to default landing page 
			this.localDefaultLandingPageV2 = this.loginContext.getUserPref().getDefaultLandingPageV2();
			
			this.localDefaultLandingPage = cvConfig.getDefaultLandingPage();
			
			
			// Seeded only once per session, so a later setSetups call or the first rebuild decides
			// the list.
			if (this.setups == null) {
			    this.setups = new ArrayList<String>();
			    this.setups.addAll(cvAppContext.getCompletedSetupsToStateMap().keySet());
			}
			/** Initialize the sets that hold the different nave items
			 * */
			this.deniedNavItemsList = null;
			// All per-build sets are cleared so the rebuild starts from scratch. Each builder
			// recreates them lazily.
			this.deniedNavItemsFromAPI = null;
			this.customizeStatePropertyValueMap = null;
			this.allowedNavItemList = null;
			if(acApp.equals(cvAppContext.getCometApp())) {
				this.stateToSubStateMap = cvAppContext.getCometStateToSubStateMap();
			} else {
				this.stateToSubStateMap = cvAppContext.getStateToSubStateMap();
			}
			if (cvAppContext != null && cvAppContext.getGlobalParams() != null) {
			    this.sSkipInitialSetupValue = cvAppContext.getGlobalParams().get(SKIP_INITIAL_SETUP);
			}
			if(this.supportedSolutionsMap == null) {
				buildSupportedSolutionsMap();
			}
			this.bSkipCoreSetupValue = cvConfig.isSkipCoreSetup();

			Gson gson = CVGson.buildGson();			
			Nav appNav = cvAppContext.getAppNav();
			
			if(acApp.equals(cvAppContext.getCometApp())) {
				appNav = cvAppContext.getCometNav();
			}
			// The JSON round trip produces a separate tree, so customizations and role additions
			// below do not alter the app context's nav.
			Nav nav =  gson.fromJson(gson.toJson(appNav), Nav.class);
			
			List<NavItem> navItems = nav.getNavItems();
			
			//Fetch "Addiition settings" from userPref response and update properties of session/app context.
			this.fetchAdditionalSettingsAndUpdateProperties();
			
			//Overrides the properties of App Context Nav
			this.overrideStateProperties(gson);
			
			//Build the denied navs without sub stated - Initialize the denied nav items objects 
			this.buildDeniedNavsWithoutSubStates(acApp);
						
			//Pre process this nav - If the denied state items are considered only then add role (Logged in user's role)  to the required nav items
			this.buildAllowedNavItemsAndAddUserRoleIfNotAvailableToAllowedNavItems(navItems);
			
			//Build the denied nav items with all the sub states
			this.buildDeniedNavsWithSubStates();
			
			// Publishes the expanded denied set, which may be null, for other session users of it.
			cvSessionContext.setDeniedNavStates(this.deniedNavItemsList);
			
			// During a forced password change, only the top-level changePassword item is kept, and
			// the result is not cached.
			if (loginContext.isForcePasswordChange()) {
				List<NavItem> navItemsFiltered = new ArrayList<NavItem>();
				Iterator<NavItem> iter = navItems.iterator();
				while (iter.hasNext()) {
					NavItem navItem = iter.next();
					String state = navItem.getState();
					if (state != null && "changePassword".equalsIgnoreCase(state)) {
						navItemsFiltered.add(navItem);
					}
				}
				navItems = navItemsFiltered;
			}
			nav.setNavItems(navItems);
			parentNav = nav;
		
			if(!loginContext.isForcePasswordChange()) {
				//Put the pre processed navigation into cache
				navCache.put(acApp,parentNav);
			} else {
				flushNavCache();
			}
		} else {
			parentNav = navCache.get(acApp);
		}
		
		// The tree is copied again so that filtering, which rewrites children and visibility
		// flags, leaves the cached tree intact. Filtering also sets helperLandingPage and the
		// replace flags read below.
		Nav filteredNav = this.filterNavOnDeniedNavsAndRoles(CVGson.buildGson().fromJson(CVGson.buildGson().toJson(parentNav), Nav.class));
		String defaultRoute = filteredNav.getDefaultRoute();
		// Route precedence runs as follows: user landing page, then the configured landing page,
		// then the nav's own default route, then role/OEM fallbacks. When a landing page's item
		// was denied, helperLandingPage is used, and if it is empty the filtered nav's route
		// stands.
		if(this.localDefaultLandingPageV2 != null && !StringUtils.isEmpty(this.localDefaultLandingPageV2)) {
			if(this.replacelocalDefaultLandingPageV2) {
				if(this.helperLandingPage != null && !StringUtils.isEmpty(this.helperLandingPage)) {
					filteredNav.setDefaultRoute(this.helperLandingPage);
				}
			} else {
				filteredNav.setDefaultRoute(this.localDefaultLandingPageV2);
			}
		} else if(this.localDefaultLandingPage != null && !StringUtils.isEmpty(this.localDefaultLandingPage)) {
			if(this.replacelocalDefaultLandingPage) {
				if(this.helperLandingPage != null && !StringUtils.isEmpty(this.helperLandingPage)) {
					filteredNav.setDefaultRoute(this.helperLandingPage);
				}
			}else {
					filteredNav.setDefaultRoute(this.localDefaultLandingPage);
			}
		} else {
			/* If default route from usermappings is not null, then pick that up. No work to be done later on */
			
			if(defaultRoute != null && !StringUtils.isEmpty(defaultRoute)) {
				// replaceVMUrl is set when the userVMs item was denied, so the helper page
				// replaces the default route in that case.
				if(this.replaceVMUrl && this.helperLandingPage!=null && !StringUtils.isEmpty(this.helperLandingPage)) {
					filteredNav.setDefaultRoute(this.helperLandingPage);
				}else {
				filteredNav.setDefaultRoute(defaultRoute);
				}
			} else {
				// Used only when no landing page or default route is known. Each OEM branch first
				// falls back to the helper page if its main dashboard state is denied, then picks
				// a route by role.
				switch(cvAppContext.getOemId()) {
		        	case ACApp.VSP_OEM:
		        	case ACApp.MSP_OEM:
		        		if(this.deniedNavItemsList != null && this.deniedNavItemsList.contains("virtualizationDashboard") && this.helperLandingPage != null && !StringUtils.isEmpty(this.helperLandingPage)){
				        	filteredNav.setDefaultRoute(this.helperLandingPage);
				        } else if((this.userRole==PlanUserRole.Role_Restricted_User || this.userRole==PlanUserRole.Role_Tenant_User)){
				        	filteredNav.setDefaultRoute("/virtualization/vms");
				        }else if(this.userRole==PlanUserRole.Role_MSP_User){
				        	filteredNav.setDefaultRoute("/dashboard/tenant");
				        } else {
			        		filteredNav.setDefaultRoute("/dashboard/virtualization");
			        	}
		        	break;
		        	case 118:
		              	if(this.deniedNavItemsList != null && this.deniedNavItemsList.contains("disasterRecoveryDashboard") && this.helperLandingPage != null && !StringUtils.isEmpty(this.helperLandingPage)) {
		              		filteredNav.setDefaultRoute(this.helperLandingPage);
		              	} else if((this.userRole==PlanUserRole.Role_Restricted_User || this.userRole==PlanUserRole.Role_Tenant_User)){
				        	filteredNav.setDefaultRoute("/virtualization/vms");
				        } else if(this.userRole==PlanUserRole.Role_MSP_User){
				        	filteredNav.setDefaultRoute("/dashboard/tenant");
				        } else {
				        	logger.warn("default route for landing issue is /dashboard/disasterRecovery");
			        		filteredNav.setDefaultRoute("/dashboard/disasterRecovery");
			        	}
		        	break;
		    		default:
				        // Other OEMs pass through four checks. First, the helper page is used if
				        // dashboard is denied. Next comes the report-overridden /dashboard. Then
				        // restricted and tenant users go to VMs, and MSP users and tenant admins
				        // to the tenant dashboard. Everyone else gets the CommCell dashboard, or
				        // the hyperscale dashboard for an MSP admin on an appliance.
				        if(this.deniedNavItemsList != null && this.deniedNavItemsList.contains("dashboard") && this.helperLandingPage != null && !StringUtils.isEmpty(this.helperLandingPage)) {
				        	filteredNav.setDefaultRoute(this.helperLandingPage);
				        } else if(dashBoardOverride) {
				        	filteredNav.setDefaultRoute("/dashboard");
				        } else if(this.userRole == PlanUserRole.Role_Restricted_User || this.userRole == PlanUserRole.Role_Tenant_User) {
				        	filteredNav.setDefaultRoute("/virtualization/vms");
				        }else if(this.userRole==PlanUserRole.Role_MSP_User || this.userRole==PlanUserRole.Role_Tenant_Admin){
				        	filteredNav.setDefaultRoute("/dashboard/tenant");
				        }else if(this.userRole==PlanUserRole.Role_Msp_Admin) {
					        	if(cvAppContext.isApplianceSetup()){
					        		filteredNav.setDefaultRoute("/dashboard/hyperscale");
					        	} else {
					        		filteredNav.setDefaultRoute("/dashboard/commcell");
					        	}
				        }else {
				        		filteredNav.setDefaultRoute("/dashboard/commcell");
		        	}
		        break;
				}
			}
		}
		
		return filteredNav;
	}
		
	
	//Helper used to update any property of nav item with state name
	private void customizeStatePropertyValue(String stateName, String propertyName, Object propertyValue) {
		// Ignores calls with a null or empty state or property name, or a null value. An empty
		// string value is accepted. A repeated state/property pair overwrites the earlier value.
		if(stateName != null && !StringUtils.isEmpty(stateName) && propertyName != null && !StringUtils.isEmpty(propertyName) && propertyValue != null) {
			if(this.customizeStatePropertyValueMap == null) {
				this.customizeStatePropertyValueMap = new HashMap<String, Map<String, Object>>();
			}
			Map<String, Object> propertyNameValueMap = null;
			if(this.customizeStatePropertyValueMap.keySet().contains(stateName)) {
				propertyNameValueMap = this.customizeStatePropertyValueMap.get(stateName); 
			} else {
				propertyNameValueMap = new HashMap<String,Object>();
			}
			propertyNameValueMap.put(propertyName, propertyValue);
			this.customizeStatePropertyValueMap.put(stateName, propertyNameValueMap);
		}
	}
	
	
	/**
	 * Appends the user's role name when the state is allowed and the role is missing. For example,
	 * ["Role_Msp_Admin"] becomes ["Role_Msp_Admin","Role_Tenant_Admin"] for a tenant admin. Items
	 * whose roles are null are left alone.
	 */
	private void addUserRoleToNavItemIfNotPresent(NavItem n)
	{
		if(n.getState() != null && !StringUtils.isEmpty(n.getState())) {
			if (this.allowedNavItemList!=null && this.allowedNavItemList.contains(n.getState())) {
			
				String uRole = this.userRole.name();			
				List<String> navRoles = null;
			
				if(n.getRoles() != null) {
					navRoles = Arrays.asList(n.getRoles());
				}
				if(navRoles != null && !navRoles.contains(uRole)) {
					String[] updatedNavRoles = new String[navRoles.size()+1];
					int i=0;
					for(String role : navRoles) {
						updatedNavRoles[i] = role;
						i++; 
					} 
					updatedNavRoles[i] = uRole;
					n.setRoles(updatedNavRoles);
				}
			}
		}
	}
	
	
	/**
	 * An allowed state is never added, and its sub states are not expanded either.
	 */
	private void addElementsToDeniedNavItemsList(String deniedItem) {
		if(allowedNavItemList != null && allowedNavItemList.size()>0 && allowedNavItemList.contains(deniedItem)) {
			//Item is allowed so don't include it into denied nav items
			return;
		}
		if(this.deniedNavItemsList == null) {
			this.deniedNavItemsList = new HashSet<String>();
		}
		this.deniedNavItemsList.add(deniedItem);
		addSubStatesOfDeniedItemToDeniedNavItemsList(deniedItem);
	}
	
	/*
	 * Helper to add sub states of the denied item to denied nav item list.
	 * Sub states that are allowed are not added to the denied list.
	 */
	private void addSubStatesOfDeniedItemToDeniedNavItemsList(String deniedItem) {
		// Expansion goes one level deep: sub states of sub states are not looked up. The caller
		// has already created deniedNavItemsList.
		if(stateToSubStateMap != null && stateToSubStateMap.containsKey(deniedItem)) {	
			for(String subState : stateToSubStateMap.get(deniedItem)) {
				//get subState for denied items
				if(allowedNavItemList != null && allowedNavItemList.size()>0) {
					if(!allowedNavItemList.contains(subState)) {
						//For allowed nav items - do not add the substate to deny list
						deniedNavItemsList.add(subState);
					}
				} else {
					deniedNavItemsList.add(subState);
				}
			}
		}				
	}
		
	//Check if current nav item is default landing page or not
	private void checkDefaultLandingPages(NavItem nav) {
		// The item URL is compared with the landing page after cvUtil.appendCnCid. This runs only
		// for denied items, so a set flag means the landing page's target was filtered out.
		if(this.localDefaultLandingPageV2 != null && !StringUtils.isEmpty(this.localDefaultLandingPageV2) && nav.getUrl() != null && !StringUtils.isEmpty(nav.getUrl()) && nav.getUrl().equals(cvUtil.appendCnCid(this.localDefaultLandingPageV2))) {
			this.replacelocalDefaultLandingPageV2 = true;
		}
		if(this.localDefaultLandingPage != null && !StringUtils.isEmpty(this.localDefaultLandingPage) && nav.getUrl() != null && !StringUtils.isEmpty(nav.getUrl()) && nav.getUrl().equals(cvUtil.appendCnCid(this.localDefaultLandingPage))) {
			this.replacelocalDefaultLandingPage = true;
		}
		if(nav.getState().equalsIgnoreCase("userVMs")) {
			this.replaceVMUrl=true;
		}
		
	}
	
	//Set up the helper landing page with the first visible nav item having a title and url
	private void setupHelperLandingPage(NavItem nav) {
		// Only the first qualifying item wins, and only this method assigns the field, so the
		// value persists across later calls in the session. Children are filtered before their
		// parent reaches this call, so a parent's visible children are seen before the parent
		// itself.
		if ((this.helperLandingPage == null || StringUtils.isEmpty(this.helperLandingPage)) && !(nav.getState().equalsIgnoreCase("gettingStarted")) && nav.getCvTitle()!= null && !StringUtils.isEmpty(nav.getCvTitle()) && nav.getUrl() != null && !StringUtils.isEmpty(nav.getUrl())) {
			this.helperLandingPage = nav.getUrl();
		}
	}
	
	//Helpful to add the current nav item to allowed nav Item list
	private void includeNavItemInAllowedNavItemsList(NavItem navItem) {
		// Sub states join the allowed set only when they are not denied. When the denied set is
		// null, no sub states are added.
		if(allowedNavItemList == null) {
			allowedNavItemList = new HashSet<String>();
		} 
		allowedNavItemList.add(navItem.getState());
		if(navItem.getCvSubStates() != null && navItem.getCvSubStates().size()>0) {
			for(String substate: navItem.getCvSubStates()) {
				if(this.deniedNavItemsFromAPI != null && !this.deniedNavItemsFromAPI.contains(substate)) {
					allowedNavItemList.add(substate);
				}
			}
		}
	}
	
	private boolean isStringDefined(String st) {
		if(st != null && !StringUtils.isEmpty(st)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the app context's default app and the cache when one is present.
	 */
	public Nav getNavForUserAndApp() {	
		return getNavForUserAndApp(null,false);
	}
	
	//Helper while processing on parent nav items
	private void addParentNavToAllowedNavItemsList(NavItem pNav) {
		// Marks the parent allowed and gives it the user's role, so a parent with one allowed
		// child passes the role checks in filtering.
		if(allowedNavItemList == null) {
			allowedNavItemList = new HashSet<String>();
		} 
		if(!allowedNavItemList.contains(pNav.getState())) {
			allowedNavItemList.add(pNav.getState());
		}
		addUserRoleToNavItemIfNotPresent(pNav);
	}
	
	//Recursive filtering method
	private List<NavItem> filterNavOnDeniedNavsAndRolesHelper(NavItem navItem, PlanUserRole userRole, List<NavItem> filteredNavItems) {			
		// Returns the kept children of navItem, recursing into each kept child first. The
		// filteredNavItems argument is only passed along.
		List<NavItem> childrens = navItem.getChildren();	
		List<NavItem> filteredChildrensList = new ArrayList<NavItem>();
		if (childrens == null) {
			return filteredChildrensList;
		}
		for(NavItem child : childrens) {				
			String state = child.getState();
		
			/* Nav item is denied. Check for default landing page, always filter out child from results
	    	*/
           if(this.deniedNavItemsList != null && this.deniedNavItemsList.size() != 0 && ((this.deniedNavItemsList != null && this.deniedNavItemsList.size() > 0 && this.deniedNavItemsList.contains(state)))) {
				checkDefaultLandingPages(child);
				//Do not add state to filtered children list 				
			} else {
					//If populated - then process the sub children
				if(child.getChildren()!=null) {
					List<NavItem> filteredSubChildrensList = filterNavOnDeniedNavsAndRolesHelper(child, userRole, filteredNavItems);
					child.setChildren(filteredSubChildrensList);
				}
					
				String[] roles =  child.getRoles();
							
				//Covert the roles to Set
				Set<PlanUserRole> allRolesChild = new HashSet<PlanUserRole>();
						
				if(roles != null) {
					for(String role : roles) {
						allRolesChild.add(PlanUserRole.valueOf(role));
					}
				}
							
				boolean hasValidRole = false;
				boolean isAdminOnCommcellLevel = true;
				for (PlanUserRole role : allRolesChild) {
					if (role == userRole) {
						hasValidRole = true;
						break;
					}
				}
				
				if((userRole==PlanUserRole.Role_Msp_Admin || userRole==PlanUserRole.Role_Restricted_User) && child.isValidateAdmin()){
					isAdminOnCommcellLevel = loginContext.isAdminOnCommcellLevel();
				}
				
				// A child passes when its roles are null or include the user's role, and the admin
				// check holds. An empty roles array drops it. Unlike top-level items, a titled
				// child with null roles still passes.
				if( (roles==null || (roles.length > 0 && hasValidRole)) && isAdminOnCommcellLevel) {
					// An item whose visibility check fails is marked hidden and left out, and the
					// tracking flags below are not updated for it.
					if(!isNavItemVisible(child)) {
						 child.setShowNavItem(false);
						 continue;
					}
					if (StringUtils.isNotBlank(child.getCvTitle())) {
						child.setShowNavItem(true);
						setupHelperLandingPage(child);
					}
					filteredChildrensList.add(child);									
					// These two values feed the default route rule in
					// filterNavOnDeniedNavsAndRoles: when userVMs survives but hypervisors does
					// not, the VM URL becomes the route.
					if("hypervisors".equals(state)){
    					this.filterHasCapabilityForServers = true;
    				}
    				if("userVMs".equals(state)){
    					this.filterVmUrl = child.getUrl();
    				}
				} 
		      }
		}
		return filteredChildrensList;
		
	}
	
	
// Filter the final nav items to be returned from Usermappings
	private Nav filterNavOnDeniedNavsAndRoles(Nav nav) {
		// The result carries only the app type, default route, filtered items and admin flag from
		// the input nav.
		Nav userNav = new Nav();
		String changePasswordUrl = "";
		this.filterHasCapabilityForServers = false;
		this.filterVmUrl = "";
		userNav.setAppType(nav.getAppType());
		userNav.setDefaultRoute(nav.getDefaultRoute());
		List<NavItem> filteredNavItems = new ArrayList<NavItem>();
		userNav.setNavItems(filteredNavItems);
		Iterator<NavItem> iterator = nav.getNavItems().iterator();
		// Without user mappings or a role, the nav is returned with no items.
		if(loginContext.getUserMappings() != null  && this.userRole != null) { 
			while(iterator.hasNext()) {
				NavItem navItem  = iterator.next();
				String state = navItem.getState();
				
				/* Nav item is denied. Check for default landing page 
				 * Always filter out child from results
				 */
				if(this.deniedNavItemsList != null && this.deniedNavItemsList.size() != 0 && ((this.deniedNavItemsList == null) || (this.deniedNavItemsList != null && this.deniedNavItemsList.size() <= 0) || (this.deniedNavItemsList != null && this.deniedNavItemsList.size() > 0 && this.deniedNavItemsList.contains(state)))) {
					checkDefaultLandingPages(navItem);
					//Do not add state to filtered children list
				}  else { 
					//If populated - then process the sub children
					Set<PlanUserRole> allRoles = new HashSet<PlanUserRole>();
					List<NavItem> childrens = navItem.getChildren();
					List<NavItem> filteredChildrens = new ArrayList<NavItem>();

					if(childrens != null) {  
						filteredChildrens = filterNavOnDeniedNavsAndRolesHelper(navItem, this.userRole, filteredNavItems);
						navItem.setChildren(filteredChildrens);
					}
						
					String[] roles =  navItem.getRoles(); 
						
					if(roles != null) {
						for(String role : roles) {
							allRoles.add(PlanUserRole.valueOf(role));
						}
					}
					
					boolean hasValidRole = false;
					boolean isAdminOnCommcellLevel = true;
					for(PlanUserRole role : allRoles) {
						if(role == this.userRole) {
							hasValidRole = true;
							break;
						}
					}
					
					// Untitled top-level items without roles pass the role check. A titled item
					// needs an explicit role match.
					if(allRoles.size() == 0 && StringUtils.isEmpty(navItem.getCvTitle())) {
							hasValidRole = true;
					}
					
					// Only MSP admins and restricted users face the CommCell-level admin check,
					// and only on items flagged validateAdmin.
					if((this.userRole==PlanUserRole.Role_Msp_Admin || this.userRole==PlanUserRole.Role_Restricted_User) && navItem.isValidateAdmin()){
						isAdminOnCommcellLevel = loginContext.isAdminOnCommcellLevel();
					}
					if(hasValidRole && isAdminOnCommcellLevel) {
						if(!isNavItemVisible(navItem)) {
							navItem.setShowNavItem(false);
							continue;
						}
						if(StringUtils.isNotBlank(navItem.getCvTitle())) {
							navItem.setShowNavItem(true);
							setupHelperLandingPage(navItem);
						}
						filteredNavItems.add(navItem);
						if("changePassword".equalsIgnoreCase(state)){
							changePasswordUrl = navItem.getUrl();
						}

					} else if(StringUtils.isNotBlank(navItem.getCvTitle())) {
						navItem.setShowNavItem(false);
					}
				}
			}
			
			// This sets the route on the returned nav only. getNavForUserAndApp may still replace
			// it with a landing page or a fallback.
			if(!this.filterHasCapabilityForServers && StringUtils.isNotEmpty(this.filterVmUrl)){
				userNav.setDefaultRoute(this.filterVmUrl);
			}

			// The changePassword URL is empty when that item did not survive filtering.
			if(loginContext.isForcePasswordChange()) {
				userNav.setDefaultRoute(changePasswordUrl);
			}
			
			userNav.setAdmin(loginContext.isAdminOnCommcellLevel());
			
			return userNav;
		}
		return userNav;
	}

	/**
	 * Looks up an instance of the named class through CVCoreUtil.lookup and calls the named
	 * no-argument method declared on it. A leading "!" inverts the match. Items without a
	 * visibility check are visible. Any exception hides the item.
	 */
	public boolean isNavItemVisible(NavItem navItem) {
		
		VisibilityCheck vc = navItem.getVisibility();
		if(vc != null){		
			try {
				String clazz = vc.getClazz();
				Class cls = Class.forName(clazz);
				Object instance = CVCoreUtil.lookup(cls);
				String methodName = vc.getMethod();
				// default to matching true
				Boolean matchTruthy = true;
				// If method name is prefixed with ! , match on false instead
				if (methodName.startsWith("!")) {
					methodName = methodName.substring(1);
					// matching on false
					matchTruthy = false;
				}
				Method method = cls.getDeclaredMethod(methodName);
				Boolean res = (Boolean) method.invoke(instance);
				// A null or non-matching result hides the item in both modes. For example, "!isX"
				// returning false makes the item visible, while a null result hides it.
				return matchTruthy.booleanValue() ? Boolean.TRUE.equals(res) : Boolean.FALSE.equals(res);
			} catch (Exception e) {
				logger.warn("Exception determining nav visibility for state: {}. Hiding it by default. Exception: {}",navItem.getState(), e.getMessage());
				return false;
			}
		}	
		return true;
	}
	
	/**
	 * Clears cached navs for every app, not just the current one.
	 */
	public void flushNavCache() {
		this.navCache.clear();
		
	}

    /**
     * Setup names used to mark every setup as completed when a skip flag is on.
     */
    public List<String> getSetups() {
        return setups;
    }

    public void setSetups(List<String> setups) {
        this.setups = setups;
    }
	
}
