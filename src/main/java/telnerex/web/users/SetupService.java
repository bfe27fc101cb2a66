/*
 * Tracks which product setup wizards count as finished for the logged-in user and reports
 * per-wizard step status as Boolean arrays. Completion flags are a JSON map from setup name to
 * Boolean. Tenant admins and operators keep it in their organization's properties, org users read
 * it from there, and everyone else reads a global parameter that only MSP admins write; every save
 * also caches the map in the session. Each get...StepForCurrentUser method returns early when its
 * setup is already flagged or the user is neither a commcell admin nor in tenant infrastructure.
 * Otherwise it probes the server for each step and flags the setup complete once every probe
 * passes. Flagging or unflagging also rewrites the role-based hidden navigation items tied to that
 * setup and asks the session to rebuild navigation.
 */
package telnerex.web.users;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.CloudStorageAccountsResp;
import telnerex.msgs.web.Api.ContentIndexing_Target_App;
import telnerex.msgs.web.Api.GetNavItemsResp;
import telnerex.msgs.web.Api.NavItems;
import telnerex.msgs.web.Api.NavSetting;
import telnerex.msgs.web.Api.OrganizationInfo;
import telnerex.msgs.web.Api.PlanSubtype;
import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.Api.PremiseStorageType;
import telnerex.msgs.web.Api.StoragePoolInfo;
import telnerex.msgs.web.Api.StoragePoolType;
import telnerex.msgs.web.Api.UpdateNavItemsReq;
import telnerex.msgs.web.App.BigDataAppsInstanceDetails;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.DistributedClusterType;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GetEligibleDCPlansResponse;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.Office365AgentTypes;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.MediaAgentEntity;
import telnerex.msgs.web.EVGui.MAInfo;
import telnerex.web.activeDirectory.ADService;
import telnerex.web.archiving.ArchivingService;
import telnerex.web.bigDataApps.BigDataService;
import telnerex.web.browse.ReplicationGroupsService;
import telnerex.web.capps.CAppsClientService;
import telnerex.web.commonForAllAgents.ClientService;
import telnerex.web.commonForAllAgents.CustomizationService;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.LoginContext;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.dlo.NameServerService;
import telnerex.web.dlo.ProfileService;
import telnerex.web.ebs.EBSAppService;
import telnerex.web.ediscovery.InventoryManagerService;
import telnerex.web.entity.EntityService;
import telnerex.web.exchange.ExchangeService;
import telnerex.web.exchange.db.ExchangeDBClientService;
import telnerex.web.login.LoginService;
import telnerex.web.notesDatabase.NotesDatabaseService;
import telnerex.web.office365.Office365Service;
import telnerex.web.settings.SettingsService;
import telnerex.web.settings.model.EmailSettings;
import telnerex.web.sharepoint.SharePointService;
import telnerex.web.storage.LD.StorageService;
import telnerex.web.util.UtilService;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.model.VSAClient;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Injected service with no mutable fields of its own; every user-specific answer comes from
 * loginContext, sessionContext and the server calls made through the injected services.
 */
public class SetupService {

	private static Logger logger = LoggerFactory.getLogger(UserController.class);

	/**
	 * Key of the global parameter that holds the JSON completion map for users outside tenant
	 * infrastructure; read and written through getGlobalParamString.
	 */
	private static final String COMPLETED_SETUPS = "completedSetups";

	/** The server broker. */
	@Inject
	ServerBroker serverBroker;

	/** The util service. */
	@Inject
	UtilService utilService;

	/** The server service. */
	@Inject
	ServerService serverService;

	/** The storage service. */
	@Inject
	StorageService storageService;

	/** The entity service. */
	@Inject
	EntityService entityService;

	/** The settings service. */
	@Inject
	SettingsService settingsService;
	
	/** The CVConfig */
	@Inject
	CVConfig cvConfig;
	
	/** The app context */
	@Inject
	CVAppContext appContext;

	@Inject
	ProfileService profileService;
	
	@Inject
	NameServerService nameServerService;

	@Inject
	UserService userService;
	
	/**
	 * Role checks on loginContext decide which store is read or written and whether any step is
	 * probed at all, so every public method depends on it being populated for the current request.
	 */
	@Inject
	LoginContext loginContext;
	
	@Inject
	ClientService clientService;

	@Inject
	CAppsClientService cappsClientService;
	
	@Inject
	ExchangeDBClientService exchDbService;
	
	@Inject
	ExchangeService exchangeService;
	
	@Inject
	EBSAppService ebsService;
	
	@Inject
	ArchivingService archService;
	
	@Inject
	InventoryManagerService inventoryManagerService;
	
	@Inject
	SharePointService sharepointService;
	
	@Inject
	ADService adService;
	
	@Inject
	NotesDatabaseService notesDbService;
	
	/**
	 * Session-scoped state shared with the rest of the UI: the cached completion map, the denied
	 * navigation states edited here, the infrastructure type and the recreate-navigation flag.
	 */
	@Inject
	CVSessionContext sessionContext;
	
	/**
	 * Source and sink of the tenant completion map, stored as a JSON string under the
	 * organization's completedSetups property.
	 */
	@Inject
	OrganizationService orgService;

	@Inject
	Office365Service office365Service;

	/**
	 * Reads and writes the per-organization hidden navigation lists that
	 * updateNavigationPreferences edits when a setup changes state.
	 */
	@Inject
	CustomizationService customizationService;

	@Inject
	BigDataService bigDataService;

	@Inject
	LoginService loginService;

	@Inject
	ReplicationGroupsService replicationGroupsService;

	/**
	 * Get completed setups
	 *
	 * @return map
	 */
	public Map<String, Boolean> getCompletedSetups() {
		// Same role test as isTenantInfra: tenant admins, tenant operators and org users all read
		// the organization's map, although only the first two ever write it in
		// saveCompletedSetups.
		if (loginContext.isTenantAdmin() || loginContext.isTenantOperator() || loginContext.isOrgUser()) {
			String tenantSetupsCompleted = orgService.getOrganization(loginContext.getOrganizationId())
					.getOrganizationInfo().getOrganizationProperties().getCompletedSetups();
			Map<String, Boolean> tenantMarkedAsComplete = null;
			if (tenantSetupsCompleted != null && !StringUtils.isEmpty(tenantSetupsCompleted)) {
				Gson tenantgson = new Gson();
				// Gson parses into a raw Map, so keys are strings and JSON true/false come back as
				// Boolean; a body of JSON null yields null, which the next check turns into an
				// empty mutable map.
				tenantMarkedAsComplete = tenantgson.fromJson(tenantSetupsCompleted, Map.class);
			}
			if (tenantMarkedAsComplete == null) {
				tenantMarkedAsComplete = new HashMap<String, Boolean>();
			}
			
			// CORE_SETUP is derived only when the stored map lacks it. A non-null infrastructure
			// type other than OWN_STORAGE counts as done. OWN_STORAGE, or a null type, copies
			// CORE_SETUP_TENANT_OS when present. Example: OWN_STORAGE with stored
			// {"CORE_SETUP_TENANT_OS":true} returns {CORE_SETUP_TENANT_OS:true, CORE_SETUP:true}.
			if (!(tenantMarkedAsComplete.containsKey("CORE_SETUP"))) {
				if (sessionContext.getInfrastructureType() != null 
						&& sessionContext.getInfrastructureType() != PremiseStorageType.OWN_STORAGE) {
					tenantMarkedAsComplete.put("CORE_SETUP", true);
				}
				else {
					if (tenantMarkedAsComplete.get("CORE_SETUP_TENANT_OS") != null) {
						tenantMarkedAsComplete.put("CORE_SETUP",
								tenantMarkedAsComplete.get("CORE_SETUP_TENANT_OS"));
					}
				}
			}
			// The derived CORE_SETUP key is only in the returned map; it is persisted only when a
			// caller such as markSetupAsComplete saves this map back.
			return tenantMarkedAsComplete;
		}
		// Non-tenant path. Callers add and remove keys on the result, so both branches hand back a
		// fresh mutable map on every call rather than a shared instance.
		String markedAsCompleteSetups = utilService.getGlobalParam(getGlobalParamString());
		if (StringUtils.isNotBlank(markedAsCompleteSetups)) {
			Gson gson = new Gson();
			Map<String, Boolean> markedAsComplete = gson.fromJson(markedAsCompleteSetups, Map.class);
			return markedAsComplete;
		} else {
			return new HashMap<String, Boolean>();
		}
	}

	/**
	 * Resets the completed setups
	 */
	public void resetCompletedSetups() {
		saveCompletedSetups(new HashMap<String, Boolean>());
	}

	/**
	 * Re-reads the store on every call (organization lookup or global parameter); a missing key or
	 * a stored false both give false.
	 */
	public boolean isSetupComplete(String appName) {
		Boolean value = getCompletedSetups().get(appName);
		return value != null ? value : false;
	}

	/**
	 * Moves completion flags kept in the commcell-level user's preferences into the shared store.
	 * Preference values overwrite existing keys. The preferences are cleared and saved before the
	 * merged map is saved, and nothing happens when the preference map is empty.
	 */
	public void upgradeMarkedAsComplete() {
		if(loginContext.isUserOnCommcellLevel()) {
			UserPref userPrefs = loginContext.getUserPref();
			// size() is called directly on this map, so getMarkedAsCompleteSetups must return a
			// non-null map.
			Map<String, Boolean> markedAsCompleteUserPrefs = userPrefs.getMarkedAsCompleteSetups();
			Map<String, Boolean> completedSetups = getCompletedSetups();
			if(markedAsCompleteUserPrefs.size() > 0) {
				for (String key : markedAsCompleteUserPrefs.keySet()) {
					completedSetups.put(key, markedAsCompleteUserPrefs.get(key));
				}
				userPrefs.clearMarkedAsCompleteSetups();
				userService.saveUserPrefs(loginContext.getUserEntity().getUserId(), userPrefs);
				saveCompletedSetups(completedSetups);
			}
		}
	}

	/**
	 * Edits a role's denied-state list in place for every navigation state linked to setupName. A
	 * state is touched only when none of the setups linked back to it (via the state-to-setup map)
	 * reads as complete. remove=true takes the state out of the list and out of the session's
	 * denied set. remove=false adds it to both, skipping duplicates. Does nothing for an empty
	 * list or a setup with no linked states.
	 */
	private void addRemoveStateFromDeniedNavItemsList(List<String> deniedStatesForGivenRole, String setupName, Boolean remove) {
		if ((deniedStatesForGivenRole != null && deniedStatesForGivenRole.size() > 0) &&
				(appContext.getCompletedSetupsToStateMap() != null && appContext.getCompletedSetupsToStateMap().containsKey(setupName))) {
			for (String state : appContext.getCompletedSetupsToStateMap().get(setupName)) {
				Boolean noSetupCompleted = true;
				// Every state reachable from the setup-to-state map must also be a key of the
				// state-to-setup map, otherwise this loop dereferences null.
				for (String setup : appContext.getStateToCompletedSetupMap().get(state)) {
					// isSetupComplete reads the stored map, so call order matters.
					// markSetupAsComplete runs this before saving, so the setup being marked still
					// reads false. Example: state S linked to setups A and B, with A being marked
					// and B stored incomplete, finds no complete setup, so S is removed from the
					// denied list. If B were already complete, S would be left as is.
					if (isSetupComplete(setup)) {
						noSetupCompleted = false;
						break;
					}
				}
				if (noSetupCompleted) {
					if ((remove) && (deniedStatesForGivenRole.contains(state))) {
						deniedStatesForGivenRole.remove(state);
						if ((sessionContext != null) && (sessionContext.getDeniedNavStates() != null)
								&& (sessionContext.getDeniedNavStates().contains(state))) {
							sessionContext.getDeniedNavStates().remove(state);
						}
					}
					if ((!remove) && (!deniedStatesForGivenRole.contains(state))) {
						deniedStatesForGivenRole.add(state);
						if ((sessionContext != null) && (sessionContext.getDeniedNavStates() != null)
								&& (!sessionContext.getDeniedNavStates().contains(state))) {
							sessionContext.getDeniedNavStates().add(state);
						}
					}
				}
			}
		}
	}

	/**
	 * Applies the denied-state edit to each listed role and returns the full role map, including
	 * roles that were not edited; the caller writes every role in it. A null role array returns
	 * the copy unchanged.
	 */
	private Map<PlanUserRole, List<String>> addRemoveCompletedSetupStateFromRolesDeniedNavs(PlanUserRole[] rolesArray,
			String setupName, Boolean remove) {
		// The HashMap copy is shallow: the lists it holds are the same objects
		// getRolesToDeniedStatesMap returned, so in-place edits to a role's list reach that source
		// map as well.
		Map<PlanUserRole, List<String>> rolesToDeniedStateMap = new HashMap<PlanUserRole, List<String>>(
				appContext.getRolesToDeniedStatesMap());
		if (rolesArray != null) {
			for (PlanUserRole role : rolesArray) {
				if ((rolesToDeniedStateMap != null) && (rolesToDeniedStateMap.containsKey(role))
						&& (rolesToDeniedStateMap.get(role) != null)) {
					List<String> deniedStatesForGivenRole = rolesToDeniedStateMap.get(role);
					addRemoveStateFromDeniedNavItemsList(deniedStatesForGivenRole, setupName, remove);
				}
			}
		}
		return rolesToDeniedStateMap;
	}

	/**
	 * Joins the states with commas; a null or empty list gives an empty string. Example: ["a","b"]
	 * builds "a,b," and the trailing comma is cut to "a,b".
	 */
	private String createDeniedNavItemsString(List<String> deniedNavsForRole) {
		String deniedNavItems = "";
		if (deniedNavsForRole != null && deniedNavsForRole.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String state : deniedNavsForRole) {
				sb.append(state + ",");
			}
			if ((sb != null) && (sb.length() > 0)) {
				deniedNavItems = sb.toString().substring(0, sb.toString().length() - 1);
			}
		}
		return deniedNavItems;
	}
	
	/**
	 * Reads the organization's hidden navigation settings, edits the denied lists of the caller's
	 * own role family and writes the result back. MSP admins edit global settings for the two MSP
	 * roles, and tenant-infrastructure users edit company settings for the tenant admin and tenant
	 * user roles. Any exception is logged and swallowed, so a navigation failure never stops the
	 * caller from saving completion flags.
	 */
	private void updateNavigationPreferences(String setupName, Boolean remove) {
		GetNavItemsResp hiddenNavItems = null;
		try {
			hiddenNavItems = customizationService.getHideNavsList(loginContext.getOrganizationId());
			if ((hiddenNavItems != null) && (hiddenNavItems.getNavSettings() != null)) {
				UpdateNavItemsReq updateNavItemsReq;
				NavItems navSettings;
				List<NavSetting> globalSettings;
				if (loginContext.isMspAdmin()) {
					updateNavItemsReq = new UpdateNavItemsReq();
					navSettings = new NavItems();
					globalSettings = new ArrayList<NavSetting>();
					// With no global navigation setting stored yet, the request is built from the
					// application defaults for every role, with only the MSP admin and MSP user
					// lists edited.
					if (!loginContext.getUserMappings().getIsGlobalNavSettingPresent()) {
						Map<PlanUserRole, List<String>> modifiedRolesToDeniedStateMap = addRemoveCompletedSetupStateFromRolesDeniedNavs(
								new PlanUserRole[] { PlanUserRole.Role_Msp_Admin, PlanUserRole.Role_MSP_User },
								setupName, remove);
						// Each role in the default map becomes one NavSetting carrying its
						// comma-joined denied states.
						for (PlanUserRole role : modifiedRolesToDeniedStateMap.keySet()) {
							List<String> deniedNavsForRole = modifiedRolesToDeniedStateMap.get(role);
							String deniedNavItems = createDeniedNavItemsString(deniedNavsForRole);
							NavSetting navSetting = new NavSetting();
							navSetting.setUserRole(role);
							navSetting.setDeniedNavItems(deniedNavItems);
							globalSettings.add(navSetting);
						}
						navSettings.setGlobalSettings(globalSettings);
						updateNavItemsReq.setNavSettings(navSettings);
					} else {
						// An existing global setting is edited in place. Settings for other roles
						// are copied into the request unchanged, so none are dropped by the
						// update.
						if ((hiddenNavItems.getNavSettings() != null)
								&& (hiddenNavItems.getNavSettings().getGlobalSettings() != null)
								&& (hiddenNavItems.getNavSettings().getGlobalSettings().size() > 0)) {
							for (NavSetting navSetting : hiddenNavItems.getNavSettings().getGlobalSettings()) {
								if ((navSetting.getUserRole().equals(PlanUserRole.Role_Msp_Admin))
										|| (navSetting.getUserRole().equals(PlanUserRole.Role_MSP_User))) {
									String deniedNavItemsForNavSetting = navSetting.getDeniedNavItems();
									// split(",") needs a non-null string and drops trailing empty
									// parts. Example: "a,b," gives [a,b]. An empty string gives
									// [""], which joins back to "".
									List<String> deniedNavItemsArrayListForNavSetting = new ArrayList<String>(
											Arrays.asList(deniedNavItemsForNavSetting.split(",")));
									addRemoveStateFromDeniedNavItemsList(deniedNavItemsArrayListForNavSetting,
											setupName, remove);
									String deniedNavItems = createDeniedNavItemsString(
											deniedNavItemsArrayListForNavSetting);
									navSetting.setDeniedNavItems(deniedNavItems);
								}
								globalSettings.add(navSetting);
							}
						}
						navSettings.setGlobalSettings(globalSettings);
						updateNavItemsReq.setNavSettings(navSettings);
					}
					// Persists first, then calls setCompanyForUser for the same organization; the
					// tenant branch below keeps the same order.
					customizationService.setUpdateHidenNavList(updateNavItemsReq, loginContext.getOrganizationId());
					loginService.setCompanyForUser(loginContext.getOrganizationId());
				}

				else if (isTenantInfra()) {

					// Tenant branch: only company-level settings are sent, and roles other than
					// tenant admin and tenant user pass through untouched.
					updateNavItemsReq = new UpdateNavItemsReq();
					navSettings = new NavItems();
					List<NavSetting> companySettings = new ArrayList<NavSetting>();
					if ((hiddenNavItems.getNavSettings() != null)
							&& (hiddenNavItems.getNavSettings().getCompanySettings() != null)
							&& (hiddenNavItems.getNavSettings().getCompanySettings().size() > 0)) {
						for (NavSetting navSetting : hiddenNavItems.getNavSettings().getCompanySettings()) {
							if ((navSetting.getUserRole().equals(PlanUserRole.Role_Tenant_Admin))
									|| (navSetting.getUserRole().equals(PlanUserRole.Role_Tenant_User))) {
								String deniedNavItemsForNavSetting = navSetting.getDeniedNavItems();
								List<String> deniedNavItemsArrayListForNavSetting = new ArrayList<String>(
										Arrays.asList(deniedNavItemsForNavSetting.split(",")));
								addRemoveStateFromDeniedNavItemsList(deniedNavItemsArrayListForNavSetting, setupName,
										remove);
								String deniedNavItems = createDeniedNavItemsString(
										deniedNavItemsArrayListForNavSetting);
								navSetting.setDeniedNavItems(deniedNavItems);
							}
							companySettings.add(navSetting);
						}
					}
					navSettings.setCompanySettings(companySettings);
					updateNavItemsReq.setNavSettings(navSettings);
					int orgId = loginContext.getOrganizationId();
					customizationService.setUpdateHidenNavList(updateNavItemsReq, orgId);
					loginService.setCompanyForUser(orgId);
				}
			}
			// Runs whenever the try block gets this far, including when no settings came back or
			// the user matched neither branch. It is skipped only when an exception was thrown
			// earlier.
			sessionContext.setRecreateNavigation(true);
		} catch (Exception e) {
			logger.warn("Failed to get hideNavList ", e);
		}
	}

	/**
	 * Mark setup as complete
	 *
	 * @param setupName
	 *            the setup name
	 */
	public void markSetupAsComplete(String setupName) {
		// Only commcell-level admins and tenant-infrastructure users can change flags; for anyone
		// else the call does nothing.
		if (loginContext.isAdminOnCommcellLevel() || isTenantInfra()) {
			Map<String, Boolean> completedSetups = getCompletedSetups();
			completedSetups.put(setupName, true);
			// Completing the tenant own-storage core setup also satisfies CORE_SETUP, matching how
			// getCompletedSetups derives CORE_SETUP from CORE_SETUP_TENANT_OS.
			if (setupName.equals("CORE_SETUP_TENANT_OS")) {
				if ((completedSetups.get("CORE_SETUP") == null) || (!completedSetups.get("CORE_SETUP"))) {
					completedSetups.put("CORE_SETUP", true);
				}
			}
			// Navigation is updated before saving so that the linked-setup check in
			// addRemoveStateFromDeniedNavItemsList still sees this setup as incomplete and removes
			// its states from the denied lists.
			updateNavigationPreferences(setupName, true);
			saveCompletedSetups(completedSetups);
		}
	}

	/**
	 * Mark setup as incomplete
	 *
	 * @param setupName
	 *            the setup name
	 */
	public void markSetupAsIncomplete(String setupName) {
		if (loginContext.isAdminOnCommcellLevel() || isTenantInfra()) {
			Map<String, Boolean> completedSetups = getCompletedSetups();
			// Only the named key is removed; a CORE_SETUP flag set alongside CORE_SETUP_TENANT_OS
			// stays stored.
			completedSetups.remove(setupName);
			// Saving before the navigation update makes this setup read as incomplete. A state is
			// then re-denied only when no other linked setup is still complete.
			saveCompletedSetups(completedSetups);
			updateNavigationPreferences(setupName, false);
		}
	}

	/**
	 * Update the information of completed setups
	 *
	 * @param map
	 *            the map
	 */
	private void saveCompletedSetups(Map<String, Boolean> map) {
		// The store follows the role: MSP admins write the global parameter, and tenant admins and
		// operators write the organization property. Any other user, including org users, gets
		// only the session copy updated below.
		if(loginContext.isMspAdmin()) {
			utilService.setGlobalParam(getGlobalParamString(), new Gson().toJson(map));
		}
		else if(loginContext.isTenantAdmin() || loginContext.isTenantOperator()) {
			// The update request carries only the organization entity and the completedSetups
			// JSON, read fresh from orgService just before.
			OrganizationInfo orgInfo = new OrganizationInfo();
			int orgId = loginContext.getOrganizationId();
			orgInfo.setOrganization(orgService.getOrganization(orgId).getOrganizationInfo().getOrganization());
			orgInfo.getOrganizationProperties().setCompletedSetups(new Gson().toJson(map));
			orgService.updateOrganization(orgId, orgInfo);
		}
		// Runs for every role, so the session reflects the new map even when nothing was
		// persisted.
		sessionContext.setCompletedSetups(map);
	}

	/**
	 * Set setupStep for the specified user
	 *
	 * @param userId
	 *            the user id
	 */
	@Deprecated
	public void setSetupStepForCurrentUser(Integer userId, int step) {
		// Sends the step number as a query parameter on a POST to the user's vsaSetupStep
		// resource.
		final String api = "/User/" + userId + "/vsaSetupStep";
		RequestObject ro = RequestObject.post(api, null);
		ro.addParam("Step", String.valueOf(step));
		GenericResp gr = serverBroker.getResponse(ro, GenericResp.class);
		// getErrorCode(true) is unboxed with intValue(); any non-zero code is rethrown as a
		// ServerException carrying the server's message.
		if (gr.getErrorCode(true).intValue() != 0) {
			throw new ServerException(gr.getErrorCode(true), gr.getErrorMessage(), true);
		}
	}

	/**
	 * Is Email Configured
	 *
	 * @return
	 */
	private boolean isEmailConfigured() {
		// A skipEmailSetup global parameter of exactly "1" counts as configured without looking at
		// SMTP settings.
		if(appContext.getGlobalParams() != null) {
			String skipEmailSetupStr = appContext.getGlobalParams().get("skipEmailSetup");
			if(skipEmailSetupStr != null && !StringUtils.isEmpty(skipEmailSetupStr)) {
				if(skipEmailSetupStr.equals("1")) {
					return true;
				}
			}
		}
		EmailSettings emailsettings = settingsService.getSettings().getEmailSettings();
		// Only an SMTP server equal to the empty string counts as unconfigured; a null server
		// value falls through to true.
		if ("".equals(emailsettings.getSmtpInfo().getSmtpServer())) {
			return false;
		}
		return true;
	}

	/**
	 * Is MEADIA AGENT Configured
	 *
	 * @return
	 */
	private boolean isMAConfigured() {
		// True when at least one media agent offered for storage pools has a release id of 16 or
		// more. Example: agents with releases 15 and 16 keep one, so the result is true.
		List<MAInfo> maNodes = storageService.getMAListForStoragePool();
		List<MediaAgentEntity> agentList = new LinkedList<MediaAgentEntity>();
		for (MAInfo node : maNodes) {
			if (node.getReleaseId() >= 16) {
				agentList.add(node.getMediaAgent());
			}
		}
		return agentList.size() > 0;
	}

	/**
	 * Is a non secondary copy storage pool configured
	 *
	 * @return
	 */
	private boolean isStorageConfigured() {
		// True when any pool is not a SECONDARY_COPY pool. Example: [SECONDARY_COPY, any other
		// type] gives true; only secondary copies, or no pools, gives false.
		List<StoragePoolInfo> storagePools = storageService.getAllStoragePools();
		boolean isStorageConfigured = false;
		if (!storagePools.isEmpty()) {
			// The loop does not stop at the first match, so every pool's type is read, and a null
			// pool type would throw.
			for (StoragePoolInfo storagepool : storagePools) {
				if (storagepool.getStoragePoolType().getEnumValue() != StoragePoolType.SECONDARY_COPY
						.getEnumValue()) {
					isStorageConfigured = true;
				}
			}
		}
		return isStorageConfigured;
	}

	/**
	 * Is VSA server configured
	 *
	 * @return
	 */
	private boolean isVSAServerConfigured() {
		return getVSAServers().isEmpty() ? false : true;
	}

	/**
	 * Is K8s server configured
	 *
	 * @return
	 */
	private boolean isK8sServerConfigured() {
		return getK8sServers().isEmpty() ? false : true;
	}

	/**
	 * Check if Exchange Mailbox client configured
	 * 
	 * @return
	 */
	public boolean isExchangeMailboxClientConfigured() {
		// An empty result list from the mailbox pseudo-client lookup means not configured; any
		// entry means configured.
		return exchangeService.getExchangePseudoClients("", null, ExchangeService.PseudoClientType.MAILBOX).isEmpty() == true ? false : true;
	}

	/**
	 * Check if Exchange Online client configured
	 *
	 * @return
	 */
	public boolean isExchangeOnlineClientConfigured() {
		return office365Service.getOffice365ClientsType(Office365AgentTypes.EXCHANGE_ONEPASS);
	}

	/**
	 * Check if Office365 SharePoint Online client configured
	 *
	 * @return
	 *
	 */
	public boolean isOffice365SharePointOnlineClientConfigured() {
		return office365Service.getOffice365ClientsType(Office365AgentTypes.SHAREPOINT_ONLINE);
	}

	public boolean isOffice365ClientConfigured(Office365AgentTypes office365AgentType) {
		return office365Service.getOffice365ClientsType(office365AgentType);
	}

	/**
	 * Retrieves VSA Servers
	 *
	 * @return the VSA servers
	 */
	private List<VSAClient> getVSAServers() {
		return serverService.getServers();
	}

	/**
	 * Retrieves K8s Servers
	 *
	 * @return the K8s servers
	 */
	private List<VSAClient> getK8sServers() {
		return serverService.getK8sServers();
	}

	/**
	 * True on the first VSA server whose type string equals VSVendor.MICROSOFT's toString(); false
	 * for no servers.
	 */
	private boolean isHyperV() {
		for (VSAClient vsaClient : getVSAServers()) {
			if (VSVendor.MICROSOFT.toString().equals(vsaClient.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Is a VSA collection configured
	 *
	 * @return
	 */
	private boolean isVsaCollectionConfigured() {
		// The server answers with a plain-text count. Example: " 3\n" is trimmed to 3, so the
		// result is true, while empty text gives false.
		try {
			RequestObject requestObject = RequestObject.get("Subclient?clientId=0&propertyType=Metrics&applicationId=106");
			String response = serverBroker.getResponse(requestObject, String.class);
			return StringUtils.isNotEmpty(response) && Integer.parseInt(response.trim()) > 0;
		} catch (NumberFormatException e) {
			// A count that cannot be parsed is logged and counted as configured, so a malformed
			// reply does not hold the VSA wizard open. Other exceptions propagate to the caller.
			logger.warn("Could not retrieve count for configured collections. ", e);
			return true;
		}
	}

	/**
	 * Is a K8s collection configured
	 *
	 * @return
	 */
	private boolean isK8sCollectionConfigured() {
		try {
			// The client id goes in as a String so MessageFormat inserts it verbatim. The
			// application id is an Integer and is formatted with the locale's number format, which
			// adds no separator to a three-digit value. The vendor enum is written through its
			// toString().
			final String reqUrl = MessageFormat.format("Subclient?clientId={0}&applicationId={1}&propertyType=Metrics&filterVendorId={2}", Integer.toString(0), Integer.valueOf(106), VSVendor.KUBERNETES);
			String response = serverBroker.getResponse(RequestObject.get(reqUrl), String.class);
			// Same count parsing as the VSA collection check: positive is true, and a parse
			// failure falls to the catch, which returns true.
			return StringUtils.isNotEmpty(response) && Integer.parseInt(response.trim()) > 0;
		} catch (NumberFormatException e) {
			logger.warn("Could not retrieve count for configured collections. ", e);
			return true;
		}
	}

	/**
	 * Is Cloud Storage configured at least one
	 *
	 * @return
	 */
	private boolean isObjectStorageConfigured() {
		// Unlike the collection counts, any failure here, a null account list included, is logged
		// and reported as not configured.
		try {
			final String reqUrl = "/instance/CloudStorage";
			CloudStorageAccountsResp resp = serverBroker.getResponse(RequestObject.get(reqUrl),
					CloudStorageAccountsResp.class);
			// A null response and an empty account list are both treated as no cloud storage
			// account.
			if (resp == null ||  resp.getAccount().isEmpty()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			logger.warn("Error while featching cloud storage account list. ", e);
			return false;
		}
	}

	/**
	 * Checks if the databases exist.
	 *
	 * @return true, if successful
	 */
	private boolean isDbsConfigured() {
		// Lookup errors are logged and reported as not configured; the same holds for the EBS and
		// gateway checks below.
		try {
			return !entityService.getDBInstanceList(null).isEmpty();
		} catch (Exception e) {
			logger.warn("Could not retrieve count for database instances. ", e);
			return false;
		}
	}

	/**
	 * Checks if the EBS nodes exist.
	 *
	 * @return true, if successful
	 */
	private boolean isEbsNodesConfigured() {
		try {
			return !ebsService.getEBSApps().isEmpty();
		} catch (Exception e) {
			logger.warn("Could not retrieve count for EBS nodes instances. ", e);
			return false;
		}
	}

	/**
	 * Checks if a gateway is configured.
	 *
	 * @return true, if successful
	 */
	public boolean isGatewayConfigured() {
		// Configured means the getting-started info lists at least one proxy client.
		try {
			return !serverService.getDLOGettingStartedInfo().getProxyClient().isEmpty();
		} catch (Exception e) {
			logger.warn("Could not find if gateway is configured. ", e);
			return false;
		}
	}

	/**
	 * getProfiles is called twice for the same subtype; the second result decides emptiness when
	 * the first is non-null.
	 */
	private boolean isPlanConfigured(String subType) {
		return (profileService.getProfiles(subType) != null && !profileService.getProfiles(subType).isEmpty());
	}
	
	/**
	 * The target app's enum value goes into the query string. Any failure, including a null plan
	 * list, is logged at error level and reported as false.
	 */
	private boolean isDCPlanConfigured(ContentIndexing_Target_App targetApp) {
		RequestObject reqObj =RequestObject.get("EDiscoveryClients/GetEligibleDCPlans?appType=" 
				+ targetApp.getEnumValue());
		GetEligibleDCPlansResponse resp;
		try {
			resp = serverBroker.getResponse(reqObj, GetEligibleDCPlansResponse.class);
			return (!resp.getPlans().isEmpty());
		}
		catch (Exception e) {
			logger.error("Could not get the list of Plans for the given appTypes",e);
			return false;
		}
	}

	/**
	 * No exception handling: a non-numeric count throws NumberFormatException to the caller, while
	 * null or empty text gives false.
	 */
	private boolean isUserGroupConfigured() {
		String countStr = serverBroker.getResponse(RequestObject.get("/Plan/Metrics?apptype=users"), String.class);
		return (countStr != null && !countStr.isEmpty() && Integer.parseInt(countStr.trim()) > 0);
	}

	private boolean isNameServerConfigured() {
		return !nameServerService.getNameServers().getProviders().isEmpty();
	}

	/**
	 * Lists instances for application id "64" and cluster type "0". It returns true at the first
	 * instance whose cluster type is HADOOP, CASSANDRA or SPLUNK. A null instance list or any
	 * other failure is logged and gives false.
	 */
	private boolean isBigDataInstnacesConfigured() {
		try {
			String applicationId = Integer.toString(64);
			String clusterType = Integer.toString(0);
			List<BigDataAppsInstanceDetails> instanceList = null;
			instanceList = bigDataService.getDistributedAppsInstanceList(
					applicationId , clusterType).getInstanceList();
			for(int i = 0; i < instanceList.size(); i++) {
				if(instanceList.get(i).getClusterType() != null && (instanceList.get(i).getClusterType().equals(DistributedClusterType.HADOOP)
						|| instanceList.get(i).getClusterType().equals(DistributedClusterType.CASSANDRA)
						|| instanceList.get(i).getClusterType().equals(DistributedClusterType.SPLUNK)
								|| instanceList.get(i).getClusterType().equals(DistributedClusterType.HADOOP))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			logger.warn("Could not retrieve count for big data  instances. ", e);
			return false;
		}
	}
	
	private boolean isInventoryConfigured() {
		return !inventoryManagerService.getInventoryList().isEmpty();
	}
	
	/**
	 * Pattern shared by the step getters. A stored flag returns all-true, and users outside
	 * commcell admin and tenant infrastructure get all-false. Otherwise each step is probed live,
	 * and when every probe passes the setup is flagged complete, which also rewrites navigation
	 * and saves. Calling a getter can therefore change stored state.
	 */
	public Boolean[] getDloSetupStepForCurrentUser() {
		if (isSetupComplete("ENDPOINT")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Laptop.toString()));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		// Here the only step is a Laptop-subtype plan, so one such plan is enough to flag ENDPOINT
		// complete.
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("ENDPOINT");
		}
		return stepsArray;
	}

	/**
	 * Gets cassandra step for current user.
	 *
	 * @return the cassandra step for current user
	 */
	public Boolean[] getCassandraStepForCurrentUser() {
		if (isSetupComplete("CASSANDRA")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// The second step is a constant false, so the probed array is never all-true and this
		// getter never flags CASSANDRA itself; it reports done only once the key is stored true.
		// The Hadoop getter below works the same way.
		steps.add(false);
		return steps.toArray(new Boolean[steps.size()]);
	}

	/**
	 * Gets hadoop step for current user.
	 *
	 * @return the hadoop step for current user
	 */
	public Boolean[] getHadoopStepForCurrentUser() {
		if (isSetupComplete("HADOOP")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(false);
		return steps.toArray(new Boolean[steps.size()]);
	}

	/**
	 * Gets the SDG step for current user.
	 *
	 * @return the SDG step for current user
	 */
	public Boolean[] getSDGSetupStepForCurrentUser() {
		if (isSetupComplete("GDPR")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false,false };
		}
		List<Boolean> steps = new ArrayList<>();
		// Both data classification steps must pass: an eligible plan for the SDG target and at
		// least one inventory. FSO below uses the same two checks with its own target.
		steps.add(isDCPlanConfigured(ContentIndexing_Target_App.CI_TARGET_SDG));
		steps.add(isInventoryConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("GDPR");
		}
		return stepsArray;
	}
	
	/**
	 * Gets FSO step for current user.
	 *
	 * @return the fso step for current user
	 */
	public Boolean[] getFSOSetupStepForCurrentUser() {
		if (isSetupComplete("FSO")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false,false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isDCPlanConfigured(ContentIndexing_Target_App.CI_TARGET_FSO));
		steps.add(isInventoryConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("FSO");
		}
		return stepsArray;
	}
	
	/**
	 * Gets case manager step for current user.
	 *
	 * @return case manager step for current user
	 */
	public Boolean[] getCaseManagerSetupStepForCurrentUser() {
		// One probed step: an eligible plan for the case manager target.
		if (isSetupComplete("CASE_MANAGER")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false,false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isDCPlanConfigured(ContentIndexing_Target_App.CI_TARGET_CM));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("CASE_MANAGER");
		}
		return stepsArray;
	}


	/**
	 * Gets exchange step for current user.
	 *
	 * @return the exchange step for current user
	 */
	public Boolean[] getExchangeSetupStepForCurrentUser() {
		if (isSetupComplete("EXCHANGE")) {
			return new Boolean[]{};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] {};
		}
		// No steps are probed. The array is empty, isSetupComplete treats an empty array as
		// complete, so the first call by an eligible user flags EXCHANGE complete.
		List<Boolean> steps = new ArrayList<>();
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EXCHANGE");
		}
		return stepsArray;
	}
	
	/**
	 * Gets exchange mailbox step for current user.
	 *
	 * @return the exchange step for current user for mailbox
	 */
	public Boolean[] getExchangeMailboxSetupStepForCurrentUser() {
		if (isSetupComplete("EXCHANGE_MAILBOX")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false,false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EXCHANGE_MAILBOX");
		}
		return stepsArray;
	}

	/**
	 * Gets exchange DAG step for current user
	 *
	 * @return the exchange step for current user for dag
	 */
	public Boolean[] getExchangeDagSetupStepForCurrentUser() {
		if (isSetupComplete("EXCHANGE_DAG")) {
			return new Boolean[] { true, true, true};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] {false, false, false};
		}
		// Probes a server plan and whether a DAG client exists through the Exchange DB service.
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(exchDbService.isExchangeDagClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EXCHANGE_DAG");
		}
		return stepsArray;
	}
	
	/**
	 * Gets metallic step for current user.
	 *
	 * @return the metallic step for current user
	 */
	@SuppressWarnings("deprecation")
	public Boolean[] getMetallicStepForCurrentUser() {
		if (isSetupComplete("METALLIC")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false };
		}
		List<Boolean> steps = new ArrayList<>();
		// One step: at least one registered cloud service.
		steps.add(isMetallicServiceConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("METALLIC");
		}
		return stepsArray;
	}
	
	/**
	 * Check if DLO Plan has been configured by the user
	 *
	 * @return true or false
	 */
	public boolean isDloSetupCompletedForCurrent() {
		// Users outside commcell admin and tenant infrastructure are reported as done. For
		// everyone else the step getter runs, and it may flag the setup as a side effect. The
		// other is...CompleteForCurrentUser methods below follow the same shape.
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getDloSetupStepForCurrentUser());
	}

	/**
	 * Dispatches by app name. An unlisted name, such as KUBERNETES or REPLICATION, returns null,
	 * which isSetupComplete(Boolean[]) would count as complete. A null name throws, since a String
	 * switch dereferences it.
	 */
	public Boolean[] getSetupStepForCurrentUser(String app) {
		switch (app) {
		case "ENDPOINT": {
			return getDloSetupStepForCurrentUser();
		}
		case "VSA": {
			return getVsaSetupStepForCurrentUser();
		}
		case "ADMIN_CONSOLE": {
			return getCVOneSetupStepForCurrentUser();
		}
		case "DBS": {
			return getDbsSetupStepForCurrentUser();
		}
		case "EBS": {
			return getEbsSetupStepForCurrentUser();
		}
		case "CAPPS": {
			return getCappsSetupStepForCurrentUser();
		}
		case "CAPPS_ONEDRIVE": {
			return getCappsOneDriveSetupStepForCurrentUser();
		}
		case "EXCHANGE": {
			return getExchangeSetupStepForCurrentUser();
		}
		case "EXCHANGE_DAG": {
			return getExchangeDagSetupStepForCurrentUser();
		}
		case "EXCHANGE_MAILBOX": {
			return getExchangeMailboxSetupStepForCurrentUser();
		}
		case "GDPR": {
			return getSDGSetupStepForCurrentUser();
		}
		case "FSO": {
			return getFSOSetupStepForCurrentUser();
		}
		case "CASE_MANAGER": {
			return getCaseManagerSetupStepForCurrentUser();
		}
		case "ONEDRIVE_FOR_BUSINESS": {
			return getOffice365OneDriveSetupStepForCurrentUser();
		}
		case "EXCHANGE_ONLINE": {
			return getExchangeOnlineSetupStepForCurrentUser();
		}
		case "SHAREPOINT_ONLINE": {
			return getSharePointOnlineStepForCurrentUser();
		}
		case "GSUITE": {
			return getGSuiteSetupStepForCurrentUser();
		}
		case "OFFICE365": {
			return getOffice365SetupStepForCurrentUser();
		}
		case "ARCHIVING": {
			return getArchiveStepForCurrentUser();
		}
		case "OBJECT_STORAGE": {
			return getObjectStorageSetupStepForCurrentUser();
		}
		case "BIG_DATA_APPS": {
			return getBigDataAppsSetupStepForCurrentUser();
		}
		case "METALLIC": {
			return getMetallicStepForCurrentUser();
		}
		case "DYNAMICS365": {
			return getDynamics365SetupStepForCurrentUser();
		}
		}
		// Reached only for names without a case above.
		return null;
	}
	
	public boolean isSetupStepCompleteForCurrentUser(String app) {
		switch (app) {
		case "ENDPOINT": {
			return isDloSetupCompletedForCurrent();
		}
		case "VSA": {
			return isVsaSetupCompleteForCurrentUser();
		}
		case "ADMIN_CONSOLE": {
			return isCVOneSetupCompletedForCurrentUser();
		}
		case "EBS": {
			return isEbsSetupCompleteForCurrentUser();
		}
		case "DBS": {
			return isDbsSetupCompleteForCurrentUser();
		}
		case "CAPPS": {
			return isCappsSetupCompleteForCurrentUser();
		}
		case "CAPPS_ONEDRIVE": {
			return isCappsOneDriveSetupCompleteForCurrentUser();
		}
		case "EXCHANGE": {
			return isExchangeSetupCompleteForCurrentUser();
		}
		case "EXCHANGE_DAG": {
			return isExchangeDagSetupCompleteForCurrentUser();
		}
		case "EXCHANGE_MAILBOX": {
			// Same shape as the other completion checks, written inline for the mailbox getter.
			return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getExchangeMailboxSetupStepForCurrentUser());
		}
		case "EXCHANGE_ONLINE": {
			return isExchangeOnlineCompleteForCurrentUser();
		}
		case "SHAREPOINT_ONLINE": {
			return isSharepointOnlineSetupCompleteForCurrentUser();
		}
		case "ONEDRIVE_FOR_BUSINESS": {
			return isOneDriveSetupCompleteForCurrentUser();
		}
		case "GSUITE": {
			return isGSuiteSetupCompleteForCurrentUser();
		}
		case "OFFICE365": {
			return isOffice365SetupCompleteForCurrentUser();
		}
		case "ARCHIVING": {
			return isArchiveSetupCompleteForCurrentUser();
		}
		case "BIG_DATA_APPS": {
			return isBigDataAppsSetupCompleteForCurrentUser();
		}
		case "METALLIC": {
			return isMetallicSetupCompleteForCurrentUser();
		}
		case "KUBERNETES": {
			return isK8sSetupCompleteForCurrentUser();
		}
		case "REPLICATION": {
			return isReplicationSetupCompleteForCurrentUser();
		}
		case "EPIC": {
			return isEpicSetupCompletedForCurrentUser();
		}
		case "DYNAMICS365": {
			return isDynamics365SetupCompleteForCurrentUser();
		}
		// Names without a case here, such as OBJECT_STORAGE or CAPPS_ONEDRIVE's Office 365
		// siblings not listed, report false rather than true.
		default: {
			return false;
		}
		}
	}

	/**
	 * Gets setup steps for Core setup
	 * 0. Storage Pool
	 * 1. Plan Configuration 
	 * @return Boolean[]
	 */
	public Boolean[] getCoreSetupStepsForUser() {
		// Example for a commcell admin whose core setup is not flagged in config: one
		// non-secondary pool and no Server plan gives {true,false}. When isZealBrand is true only
		// the storage step is probed, giving {true}.
		boolean isZealBrand = appContext.getOemId() == 118;
		if (loginContext.isAdminOnCommcellLevel()) {
			// The config flag, not the stored completion map, short-circuits core setup for
			// commcell admins.
			if (cvConfig.isCoreSetupComplete()) {
				if(isZealBrand) {
					return new Boolean[] { true };
				}
				return new Boolean[] { true, true };
			}
			List<Boolean> steps = new ArrayList<>();
			steps.add(isStorageConfigured());
			if(!isZealBrand) {
				steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
			}
			return steps.toArray(new Boolean[steps.size()]);
		}
		else if (loginContext.isTenantAdmin() || loginContext.isTenantOperator()) {
			// Rented and hybrid tenants have nothing to set up. Own-storage tenants need a media
			// agent at the release threshold and a non-secondary storage pool. A tenant with a
			// null infrastructure type falls through to the all-true default below.
			if (sessionContext.getInfrastructureType() == PremiseStorageType.RENTED
					|| sessionContext.getInfrastructureType() == PremiseStorageType.HYBRID) {
				return new Boolean[] {true, true};
			}
			else if (sessionContext.getInfrastructureType() == PremiseStorageType.OWN_STORAGE) {
				if (cvConfig.isCoreSetupComplete()) {
					return new Boolean[] {true, true};
				}
				List<Boolean> steps = new ArrayList<>();
				steps.add(isMAConfigured());
				steps.add(isStorageConfigured());
				return steps.toArray(new Boolean[steps.size()]);
			}
		}
		// Users who are neither commcell admins nor tenant admins or operators, org users
		// included, get all steps done.
		if(isZealBrand) {
			return new Boolean[] { true };
		}
		return new Boolean[] { true, true };
	}

	/**
	 * Gets tenant setup steps for MA setup and storage configuration
	 * @return Boolean[]
	 */
	public Boolean[] getCoreSetupTenantOSStepsForCurrentUser() {
		// Tenant admins are always probed whatever their infrastructure. Tenant operators are
		// probed unless their infrastructure is RENTED, so HYBRID operators are probed too.
		// Everyone else gets {true,true}.
		if (loginContext.isTenantAdmin() || (loginContext.isTenantOperator()
				&& sessionContext.getInfrastructureType() != PremiseStorageType.RENTED)) {
			List<Boolean> steps = new ArrayList<>();
			steps.add(isMAConfigured());
			steps.add(isStorageConfigured());
			return steps.toArray(new Boolean[steps.size()]);
		}
		return new Boolean[] { true, true };
	}
 
	/**
	 * Gets core setup steps for the current user
	 * @return Boolean[]
	 */
	public Boolean[] getCoreSetupStepsForCurrentUser() {
		// Read outside the try, so only the probes below are covered by the fallback.
		Integer userId = loginContext.getUserEntity().getUserId();
		Boolean[] steps;
		try {
			steps = getCoreSetupStepsForUser();
		} catch (Exception e) {
			logger.warn("Setup status could not be determined", e);
			// Any probe failure reports two unfinished steps, even when the isZealBrand path would
			// have produced one step.
			return new Boolean[] { false, false };
		}
		logger
		.debug("User core setup wizard status: userId={}, completed steps={}", userId, steps);
		return steps;
	}

	/**
	 * Checks if Core setup has completed for given user
	 *
	 * @return
	 */
	public boolean isCoreSetupCompletedForCurrentUser() {
		// Unlike the other step getters, core setup is never flagged complete here; it only
		// reports.
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getCoreSetupStepsForCurrentUser());
	}

	/**
	 * Gets the setup step for current user. CV ONE will be needing 2 steps 0.
	 * Plan configuration 1. Physical server configuration
	 *
	 * @return the admin console step for current user
	 */
	public Boolean[] getCVOneSetupStepForCurrentUser() {
		if (isSetupComplete("ADMIN_CONSOLE")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		// Probes a Server plan, then a file system client that already has a plan on its default
		// backupset.
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(isPhysicalServerConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("ADMIN_CONSOLE");
		}
		return stepsArray;
	}

	/**
	 * Checks if CV ONE has completed for given user
	 *
	 * @return
	 */
	public boolean isCVOneSetupCompletedForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getCVOneSetupStepForCurrentUser());
	}
	
	/**
	 * Checks if epicConfiguration has completed for a given user
	 * 
	 * @return
	 */
	public boolean isEpicSetupCompletedForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getEpicSetupStepForCurrentUser());
	}

	/**
	 * True at the first file system client with an agent whose default backupset carries a plan id
	 * above 0. Null clients, agents, summaries, backupsets or plan entities at any level are
	 * skipped.
	 */
	private Boolean isPhysicalServerConfigured() {
		List<ClientInfo> fsList = clientService.getFSClientsList();
		if (fsList != null && fsList.size() > 0) {
			for (ClientInfo cInfo : fsList) {
				if (cInfo != null) {
					if (cInfo.getClient() != null) {
						if (cInfo.getClient().getIdaList() != null && cInfo.getClient().getIdaList().size() > 0) {
							for (IDAInfo idaInfo : cInfo.getClient().getIdaList()) {
								if (idaInfo.getSummary() != null && idaInfo.getSummary().getDefaultBackupset() != null
										&& idaInfo.getSummary().getDefaultBackupset().getPlanEntity() != null
										&& idaInfo.getSummary().getDefaultBackupset().getPlanEntity().getPlanId() != null
										&& idaInfo.getSummary().getDefaultBackupset().getPlanEntity().getPlanId() > 0) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Gets vsa step for current user.
	 *
	 * @return the vsa step for current user
	 */
	public Boolean[] getVsaSetupStepForCurrentUser() {
		if (isSetupComplete("VSA")) {
			return new Boolean[] { true, true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(isVSAServerConfigured());
		// The collection count check returns true on an unparseable reply, so only the plan and
		// server probes can hold VSA back in that case.
		steps.add(isVsaCollectionConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("VSA");
		}
		return stepsArray;
	}
	/**
	 * Gets k8s step for current user.
	 *
	 * @return the k8s step for current user
	 */
	public Boolean[] getK8sSetupStepForCurrentUser() {
		// With the Metallic customization for Kubernetes on, the plan step is dropped, so every
		// result has two entries instead of three. Example: customization on with a Kubernetes
		// server but no collection gives {true,false}.
		if (isSetupComplete("KUBERNETES")) {
			if (cvConfig.enableMetallicCustomizationForK8s()) {
				return new Boolean[] { true, true };
			}
			return new Boolean[] { true, true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			if (cvConfig.enableMetallicCustomizationForK8s()) {
				return new Boolean[] { false, false};
			}
			return new Boolean[] { false, false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		if (!cvConfig.enableMetallicCustomizationForK8s()) {
			steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		}
		steps.add(isK8sServerConfigured());
		steps.add(isK8sCollectionConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("KUBERNETES");
		}
		return stepsArray;
	}
	
	/**
	 * Gets replication step for current user.
	 *
	 * @return the replication step for current user
	 */
	public Boolean[] getReplicationSetupStepForCurrentUser() {
		// One step, delegated to the replication groups service.
		if (isSetupComplete("REPLICATION")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(replicationGroupsService.isReplicationGroupConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("REPLICATION");
		}
		return stepsArray;
	}

	/**
	 * Gets capps step for current user.
	 *
	 * @return the saas step for current user
	 */
	public Boolean[] getCappsSetupStepForCurrentUser() {
		if (isSetupComplete("CAPPS")) {
			return new Boolean[]{};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[]{};
		}
		List<Boolean> steps = new ArrayList<>();
		// No steps are probed, so the empty array counts as complete and the first eligible call
		// flags CAPPS.
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("CAPPS");
		}
		return stepsArray;
	}

	/**
	 * Gets g suite setup step for current user.
	 *
	 * @return the g suite step for current user
	 */
	public Boolean[] getGSuiteSetupStepForCurrentUser() {
		// Passes null counts through to the client service checks.
		return this.getGSuiteSetupStepForCurrentUser(null, null);
	}

	public Boolean[] getGSuiteSetupStepForCurrentUser(Integer gdriveClientCount, Integer gmailClientCount) {
		if (isSetupComplete("GSUITE")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// Either a Google Drive or a Gmail client satisfies the second step; when Drive is
		// configured the Gmail check is not called.
		steps.add(cappsClientService.isCappGDriveClientConfigured(gdriveClientCount)
				|| cappsClientService.isCappGMailClientConfigured(gmailClientCount));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("GSUITE");
		}
		return stepsArray;
	}

	/**
	 * Gets capps onedrive step for current user.
	 *
	 * @return the capps onedrive step for current user
	 */
	public Boolean[] getCappsOneDriveSetupStepForCurrentUser() {
		return this.getCappsOneDriveSetupStepForCurrentUser(null);
	}

	public Boolean[] getCappsOneDriveSetupStepForCurrentUser(Integer odClientCount) {
		if (isSetupComplete("CAPPS_ONEDRIVE")) {
			return new Boolean[] { true, true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// Needs both a OneDrive client and a configured subclient for it.
		steps.add(cappsClientService.isCappOneDriveClientConfigured(odClientCount));
		steps.add(cappsClientService.isCappOneDriveSubclientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("CAPPS_ONEDRIVE");
		}
		return stepsArray;
	}

	/**
	 * Gets capps amazon sql step for current user.
	 *
	 * @return the capps amazon sql step for current user
	 */
	public Boolean[] getCappsAmazonSQLSetupStepForCurrentUser(Integer sqlAmazonClientCount) {
		// Stored under the AMAZON_SQL key; not reachable through getSetupStepForCurrentUser. The
		// Azure and Salesforce getters below use their own keys the same way.
		if (isSetupComplete("AMAZON_SQL")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(cappsClientService.isCappAmazonSQLClientConfigured(sqlAmazonClientCount));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("AMAZON_SQL");
		}
		return stepsArray;
	}

	/**
	 * Gets capps azure sql step for current user.
	 *
	 * @return the capps azure sql step for current user
	 */
	public Boolean[] getCappsAzureSQLSetupStepForCurrentUser(Integer sqlAzureClientCount) {
		if (isSetupComplete("AZURE_SQL")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(cappsClientService.isCappAzureSQLClientConfigured(sqlAzureClientCount));
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("AZURE_SQL");
		}
		return stepsArray;
	}

	/**
	 * Gets capps salesforce step for current user.
	 *
	 * @return the capps salesforce step for current user
	 */
	public Boolean[] getCappsSalesforceSetupStepForCurrentUser() {
		return getCappsSalesforceSetupStepForCurrentUser(null);
	}

	/**
	 * Gets capps salesforce step for current user.
	 *
	 * @return the capps salesforce step for current user
	 */
	public Boolean[] getCappsSalesforceSetupStepForCurrentUser(Integer sfClientCount) {
		if (isSetupComplete("SALESFORCE")) {
			return new Boolean[] { true, true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel()  && !isTenantInfra()) {
			return new Boolean[] { false, false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(cappsClientService.isCappSalesforceClientConfigured(sfClientCount));
		// The third step asks the client service whether the Salesforce client has been updated.
		steps.add(cappsClientService.isSalesforceClientUpdated());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("SALESFORCE");
		}
		return stepsArray;
	}

	/**
	 * Is VSA configuration complete
	 *
	 * @return
	 */
	public boolean isVsaSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getVsaSetupStepForCurrentUser());
	}

	/**
	 * Is K8s configuration complete
	 *
	 * @return
	 */
	public boolean isK8sSetupCompleteForCurrentUser() {
		// The Metallic customization changes only the array length; isSetupComplete checks that
		// every entry is true.
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getK8sSetupStepForCurrentUser());
	}

	/**
	 * Is CAPPs configuration complete
	 *
	 * @return
	 */
	public boolean isCappsSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getCappsSetupStepForCurrentUser());
	}

	/**
	 * Is G Suite configuration complete
	 *
	 * @return
	 */
	public boolean isGSuiteSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getGSuiteSetupStepForCurrentUser());
	}

	/**
	 * Is CAPPs OneDrive Configuration complete
	 *
	 * @return
	 */
	public boolean isCappsOneDriveSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getCappsOneDriveSetupStepForCurrentUser());
	}

	/**
	 * Check archive setup completed for a user
	 *
	 * @return
	 */
	public boolean isArchiveSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getArchiveStepForCurrentUser());
	}

	/**
	 * Determines if the replication setup is complete for the current user.
	 *
	 * @return {@code true} if the user is neither a commcell admin nor in a
	 *         tenant infrastructure, otherwise whether all replication steps
	 *         are complete
	 */
	public boolean isReplicationSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getReplicationSetupStepForCurrentUser());
	}

	/*
	 * Databases
	 *
	 */

	public Boolean[] getDbsSetupStepForCurrentUser() {
		if (isSetupComplete("DBS")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// Plan lookup sits outside this try, so a plan lookup failure propagates. A database check
		// failure adds a false step instead. The object storage and EBS getters below are built
		// the same way.
		try {
			steps.add(isDbsConfigured());
		} catch (Exception e) {
			steps.add(false);
			logger.warn("Setup status could not be determined", e);
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("DBS");
		}
		return stepsArray;
	}

	/*
	 * Object Storage
	 *
	 */

	public Boolean[] getObjectStorageSetupStepForCurrentUser() {
		if (isSetupComplete("OBJECT_STORAGE")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		try {
			steps.add(isObjectStorageConfigured());
		} catch (Exception e) {
			steps.add(false);
			logger.warn("Setup status could not be determined", e);
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("OBJECT_STORAGE");
		}
		return stepsArray;
	}

	public Boolean[] getEbsSetupStepForCurrentUser() {
		if (isSetupComplete("EBS")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		// EBS uses a Database-subtype plan rather than a Server-subtype plan.
		steps.add(isPlanConfigured(PlanSubtype.Database.toString()));
		try {
			steps.add(isEbsNodesConfigured());
		} catch (Exception e) {
			steps.add(false);
			logger.warn("Setup status could not be determined", e);
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EBS");
		}
		return stepsArray;
	}

	public boolean isDbsSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getDbsSetupStepForCurrentUser());
 	}

	public boolean isObjectStorageSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getObjectStorageSetupStepForCurrentUser());
	}

	public boolean isEbsSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getEbsSetupStepForCurrentUser());
	}

	public Boolean[] getExchangeOnlineSetupStepForCurrentUser() {
		if (isSetupComplete("EXCHANGE_ONLINE")) {
			return new Boolean[] { true, true};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false};
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(isExchangeOnlineClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EXCHANGE_ONLINE");
		}
		return stepsArray;
	}

	public Boolean[] getSharePointOnlineStepForCurrentUser() {
		// Both early returns give an empty array, which isSetupComplete counts as complete.
		if (isSetupComplete("SHAREPOINT_ONLINE")) {
			return new Boolean[]{};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[]{};
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(isOffice365SharePointOnlineClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("SHAREPOINT_ONLINE");
		}
		return stepsArray;
	}

	/**
	 * Gets Office365 OneDrive step for current user.
	 *
	 * @return the Office365 OneDrive step for current user
	 */
	public Boolean[] getOffice365OneDriveSetupStepForCurrentUser() {
		return this.getOffice365OneDriveSetupStepForCurrentUser(null);
	}

	/**
	 * Same checks as the CAPPS OneDrive getter, but the result is stored under its own
	 * ONEDRIVE_FOR_BUSINESS key.
	 */
	public Boolean[] getOffice365OneDriveSetupStepForCurrentUser(Integer odClientCount) {
		if (isSetupComplete("ONEDRIVE_FOR_BUSINESS")) {
			return new Boolean[] { true, true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(cappsClientService.isCappOneDriveClientConfigured(odClientCount));
		steps.add(cappsClientService.isCappOneDriveSubclientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("ONEDRIVE_FOR_BUSINESS");
		}
		return stepsArray;
	}

	/**
	 * Gets Azure app step for current user for Office 365.
	 *
	 * @return the Azure app step for current user
	 */
	public Boolean[] getOffice365AzureAppSetupStepForCurrentUser() {
		if (isSetupComplete("AZURE_APP_OFFICE365")) {
			return new Boolean[] { true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false };
		}
		List<Boolean> steps = new ArrayList<>();
		// Each lookup of an AdminConsole additional setting returns null when the setting is
		// absent.
		Object azureAppID = serverService.isAdditionalSettingsExist("AdminConsole", "azureAppId");
		Object azureSecret = serverService.isAdditionalSettingsExist("AdminConsole", "azureAppSecret");
		Object dontUseExchangeOAuth = serverService.isAdditionalSettingsExist("AdminConsole", "dontUseExchangeOAuth");
		// All three settings must exist to pass the single step; any missing one leaves
		// AZURE_APP_OFFICE365 unflagged.
		if (azureAppID != null && azureSecret != null && dontUseExchangeOAuth != null) {
			steps.add(true);
		} else {
			steps.add(false);
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("AZURE_APP_OFFICE365");
		}
		return stepsArray;
	}

	/**
	 * Is Exchange configuration complete
	 *
	 * @return
	 */
	public boolean isExchangeSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getExchangeSetupStepForCurrentUser());
	}

	/**
	 * Is Exchange DAG configuration complete
	 *
	 * @return
	 */
	public boolean isExchangeDagSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getExchangeDagSetupStepForCurrentUser());
	}

	/**
	 * Is Exchange Online configuration complete
	 *
	 * @return
	 */
	public boolean isExchangeOnlineCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getExchangeOnlineSetupStepForCurrentUser());
	}

	public boolean isSharepointOnlineSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getSharePointOnlineStepForCurrentUser());
	}

	/**
	 * Is OneDrive configuration complete
	 *
	 * @return
	 */
	public boolean isOneDriveSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getOffice365OneDriveSetupStepForCurrentUser());
	}

	/**
	 * Is Office 365 configuration complete
	 *
	 * @return
	 */
	public boolean isOffice365SetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getOffice365SetupStepForCurrentUser());
	}

	/**
	 * Is Dynamics 365 configuration complete
	 *
	 * @return
	 */
	public boolean isDynamics365SetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getDynamics365SetupStepForCurrentUser());
	}
	
	/**
	 * Is Big Data Apps configuration complete
	 *
	 * @return
	 */
	public boolean isBigDataAppsSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getBigDataAppsSetupStepForCurrentUser());
	}
	
	/**
	 * Is Metallic configuration complete
	 *
	 * @return
	 */
	public boolean isMetallicSetupCompleteForCurrentUser() {
		return !loginContext.isAdminOnCommcellLevel() && !isTenantInfra() ? true : isSetupComplete(getMetallicStepForCurrentUser());
	}

	/**
	 * Gets client to archive setup step for current user.
	 *
	 * @return the archive step for current user
	 */
	public Boolean[] getArchiveStepForCurrentUser() {
		if (isSetupComplete("ARCHIVING")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		// Plan subtype passed as the literal "Archiver"; the second step needs at least one
		// archive file system client.
		steps.add(isPlanConfigured("Archiver"));
		List<ClientInfo> archiveFsList = clientService.getArchiveFSClientsList();
		steps.add(archiveFsList != null && archiveFsList.size() > 0);
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("ARCHIVING");
		}
		return stepsArray;
	}
	
	/**
	 * Gets File Server-EPIC Server step for EPIC Subclient
	 * 
	 * @return the EPIC configuration step fro the subclient
	 */
	public Boolean[] getEpicSetupStepForCurrentUser() {
		// Needs a Server plan and at least one EPIC server client.
		if (isSetupComplete("EPIC")) {
			return new Boolean[] { true , true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false , false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		List<ClientInfo> epiclients =clientService.getEpicServerClientsList();
		steps.add(epiclients!= null && epiclients.size() > 0);
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("EPIC");
		}
		return stepsArray;
	}

	/**
	 * Both early returns give an empty array; otherwise it probes a plan and a SharePoint client.
	 */
	public Boolean[] getSharePointStepForCurrentUser() {
		if (isSetupComplete("SHAREPOINT")) {
			return new Boolean[] {};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] {};
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(sharepointService.isSharePointClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("SHAREPOINT");
		}
		return stepsArray;
	}

	/**
	 * Gets office 365 step for current user.
	 *
	 * @return the office 365 step for current user
	 */
	public Boolean[] getOffice365SetupStepForCurrentUser() {
		if (isSetupComplete("OFFICE365")) {
			// Office 365 SaaS tenants skip the plan step, so their arrays have one entry. Example:
			// a SaaS tenant with an Office 365 client probes {true} and flags OFFICE365.
			if(isOffice365SaaSTenant()) {
				return new Boolean[] { true };
			}
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			if(isOffice365SaaSTenant()) {
				return new Boolean[] { false };
			}
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		if(isOffice365SaaSTenant()) {
			steps.add(isOffice365ClientConfigured(Office365AgentTypes.OFFICE_365));
		}
		else {
			steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
			steps.add(isOffice365ClientConfigured(Office365AgentTypes.OFFICE_365));
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("OFFICE365");
		}
		return stepsArray;
	}

	/**
	 * Gets dynamics 365 step for current user.
	 *
	 * @return the dynamics 365 step for current user
	 */
	public Boolean[] getDynamics365SetupStepForCurrentUser() {
		// Same shape as the Office 365 getter, with the Dynamics 365 agent type.
		if (isSetupComplete("DYNAMICS365")) {
			if(isOffice365SaaSTenant()) {
				return new Boolean[] { true };
			}
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			if(isOffice365SaaSTenant()) {
				return new Boolean[] { false };
			}
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		if(isOffice365SaaSTenant()) {
			steps.add(isOffice365ClientConfigured(Office365AgentTypes.CLOUDAPPS_D365));
		}
		else {
			steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
			steps.add(isOffice365ClientConfigured(Office365AgentTypes.CLOUDAPPS_D365));
		}
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("DYNAMICS365");
		}
		return stepsArray;
	}
	
	
	/**
	 * Gets Big Data Apps step for current user.
	 *
	 * @return the Big Data Apps step for current user
	 */
	public Boolean[] getBigDataAppsSetupStepForCurrentUser() {
		if (isSetupComplete("BIG_DATA_APPS")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// True once any Hadoop, Cassandra or Splunk instance exists.
		steps.add(isBigDataInstnacesConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("BIG_DATA_APPS");
		}
		return stepsArray;
	}
	
	/**
	 * Gets AD / Azure AD step for current user.
	 *
	 * @return the AD step for current user
	 */
	public Boolean[] getADStepForCurrentUser() {
		if (isSetupComplete("ACTIVE_DIRECTORY")) {
			return new Boolean[] { true, true };
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] { false, false };
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		// Either an on-premises AD client or an Azure AD client satisfies the second step.
		steps.add(adService.isADClientConfigured() || adService.isAzureADClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("ACTIVE_DIRECTORY");
		}
		return stepsArray;
	}

	/**
	 * Gets Notes Database step for current user.
	 *
	 * @return the Notes Database step for current user
	 */
	public Boolean[] getNotesDatabaseStepForCurrentUser() {
		// Both early returns give an empty array; otherwise it probes a plan and a Notes database
		// client.
		if (isSetupComplete("NOTES_DATABASE")) {
			return new Boolean[] {};
		}
		if (!loginContext.isAdminOnCommcellLevel() && !isTenantInfra()) {
			return new Boolean[] {};
		}
		List<Boolean> steps = new ArrayList<>();
		steps.add(isPlanConfigured(PlanSubtype.Server.toString()));
		steps.add(notesDbService.isNotesDatabaseClientConfigured());
		Boolean[] stepsArray = steps.toArray(new Boolean[steps.size()]);
		if (isSetupComplete(stepsArray)) {
			markSetupAsComplete("NOTES_DATABASE");
		}
		return stepsArray;
	}

	/**
	 * Gets office 365 step for current user.
	 *
	 * @return the office 365 step for current user
	 */
	public Boolean[] getOffice365StepForCurrentUser() {
		// Probes nothing: {} when OFFICE_365 is stored complete, {false} otherwise.
		if (isSetupComplete("OFFICE_365")) {
			return new Boolean[] {};
		}
		return new Boolean[] { false };
	}

	/**
	 * Gets the setup steps of the given app, only for an MSP admin in a tenant
	 * infrastructure; null otherwise or when the status cannot be determined.
	 *
	 * @param app
	 * @return
	 */
	public Boolean[] getSetupStep(String app) {
		// Requires both checks at once: the user must be an MSP admin and also fall under
		// isTenantInfra.
		if(loginContext.isMspAdmin() && isTenantInfra()) {
			Boolean[] steps;
			// An unknown app name also yields null here, the same as a failed probe.
			try {
				steps = getSetupStepForCurrentUser(app);
			} catch (Exception e) {
				logger.warn("Setup status could not be determined", e);
				steps = null;
			}
			logger.debug("User setup wizard status: userId={}, completed steps={}", loginContext.getUserEntity().getUserId(), steps);
			return steps;
		}
		return null;
	}

	/**
	 * Check if a step for a setup is marked as complete
	 *
	 * @param markedAsComplete
	 * @param setup
	 * @param step
	 * @return
	 */
	private boolean isMarkedAsComplete(Map<String, List<Boolean>> markedAsComplete, final String setup, final int step) {
		boolean complete = false;
		try {
			// Missing setup keys, a step index past the end of the list, or a null entry all throw
			// and are reported as false. Example: {"VSA":[true,false]} gives false for step 1 and,
			// for step 2, an index error that becomes false.
			complete = appContext.isShowMSP() && markedAsComplete.get(setup).get(step);
		} catch (Exception e) {
			complete = false;
		}
		return complete;
	}

	/**
	 * Check if all the steps are complete based on the Array
	 *
	 * @param array
	 * @return
	 */
	private boolean isSetupComplete(Boolean[] array) {
		// A null array counts as complete, and an empty one passes the loop and also returns true.
		if (array == null) {
			return true;
		}
		// Each element is unboxed, so a null entry would throw NullPointerException. Example:
		// {true,false} returns false at the second element.
		for (boolean b : array) {
			if (!b) {
				return false;
			}
		}
		return true;
	}

	public void setShowPlanConfig() {
		RequestObject reqOject = RequestObject.get("User/Plan/hasPermissions");
		String uiOptionsResp = serverBroker.getResponse(reqOject, String.class);
		// Only a reply that trims to exactly "1" enables plans in the session; null or any other
		// text disables them.
		sessionContext.setShowPlans(uiOptionsResp != null && uiOptionsResp.trim().equals("1") ? true : false);
	}

	private String getGlobalParamString() {
		return COMPLETED_SETUPS;
	}

	/**
	 * Includes org users, who read the organization's map but whose saves reach only the session.
	 */
	public Boolean isTenantInfra() {
		return loginContext.isTenantAdmin() || loginContext.isTenantOperator() || loginContext.isOrgUser();
	}

	/**
	 * SaaS layout applies only to tenant-infrastructure users with the Office 365 SaaS
	 * configuration enabled.
	 */
	private Boolean isOffice365SaaSTenant() {
		return isTenantInfra() && cvConfig.isOffice365SaaSConfiguration();
	}

	@SuppressWarnings("deprecation")
	private Boolean isMetallicServiceConfigured() {
		return (!settingsService.getRegisteredCloudServices().isEmpty());
	}

}
