/*
 * Serves the web navigation menu and passes navigation customization calls through. For navList.do
 * it copies the application nav tree and works out which setup-completion states apply, from the
 * skip-setup settings, the organization's stored completed setups or the session. It then walks
 * the tree recursively to set each item's visibility and to widen roles on items whose state
 * belongs to a completed setup. The completed states live in an instance field that
 * updateCompleteSetupStates fills before checkVisibiltyHelper reads it, so that order must hold.
 * The other handlers delegate to CustomizationService or return a map from the application
 * context.
 */
package telnerex.web.commonForAllAgents;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.GetNavItemsResp;
import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.Api.UpdateNavItemsReq;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.CVGson;
import telnerex.web.entity.EntityServiceImpl;
import telnerex.web.users.Nav;
import telnerex.web.users.NavItem;
import telnerex.web.users.NavService;
import telnerex.web.users.OrganizationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class CustomizationController {
	@Inject
	CVUtil cvUtil;

	@Inject
	private CVAppContext cvAppContext;

	@Inject
	private HttpServletRequest httpRequest;

	@Inject
	private CustomizationService customizationService;

	@Inject
	CVConfig cvConfig;

	@Inject
	NavService navService;

	@Inject
	CVSessionContext cvSessionContext;

	@Inject
	private ServletContext appContext;

	@Inject
	LoginContext loginContext;

	@Inject
	OrganizationService orgService;

	private Logger logger = LoggerFactory.getLogger(EntityServiceImpl.class);
	/**
	 * Stays null until the first completed setup adds a state, so readers check for both null and
	 * emptiness. Entries are only appended in this class, and the same state can appear more than
	 * once.
	 */
	private List<String> completedSetupStates = null;

	/**
	 * For each setup marked true that has an entry in the application's setup-to-state map,
	 * appends all of its states. Setups marked false or without a mapping add nothing, and a null
	 * map does nothing. Example: {"a": true, "b": false} with "a" mapped to ["s1","s2"] adds s1
	 * and s2.
	 */
	private void updateCompleteSetupStates(Map<String, Boolean> completedSetupsMap) {
		if (completedSetupsMap != null) {
			for (String setupName : completedSetupsMap.keySet()) {
				if (completedSetupsMap.get(setupName) && cvAppContext.getCompletedSetupsToStateMap().get(setupName) != null) {
					for (String stateName : cvAppContext.getCompletedSetupsToStateMap().get(setupName)) {
						if (completedSetupStates == null) {
							completedSetupStates = new ArrayList<>();
						}
						completedSetupStates.add(stateName);
					}
				}
			}
		}
	}


	@RequestHandlerMethod(url = "navList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public Nav getNavList(@ReqParam(required = true, defaultVal = "0") int organizationId) throws Exception {
		Gson gson = CVGson.buildGson();
		// The JSON round trip yields a separate copy of the tree, so the visibility and role
		// changes below land on the copy and not on the object returned by cvAppContext.
		Nav nav = gson.fromJson(gson.toJson(cvAppContext.getAppNav()), Nav.class);
		List<NavItem> navItems = nav.getNavItems();

		// Completed-setup states are gathered only when no global nav setting exists. Otherwise
		// completedSetupStates is left as it is, and the role widening in checkVisibiltyHelper is
		// skipped as well.
		if (!loginContext.getUserMappings().getIsGlobalNavSettingPresent()) {
			// With skip set, every setup that navService lists counts as completed.
			if (navService.isSkipCoreSetupOrSkipInitialSetupSet()) {
				Map<String, Boolean> completedSetupsMap = new HashMap<>();
				for (String setup : navService.getSetups()) {
					completedSetupsMap.put(setup, true);
				}
				updateCompleteSetupStates(completedSetupsMap);
			} else if ((organizationId != 0 && ((!loginContext.isTenantAdmin() ) || loginContext.isReseller()))) {
					String organizationCompletedSetups = orgService.getOrganization(organizationId).getOrganizationInfo().getOrganizationProperties().getCompletedSetups();
					if(organizationCompletedSetups!=null && !StringUtils.isEmpty(organizationCompletedSetups))
					{
						Map<String, Boolean> tenantMarkedAsComplete = null;
						Gson tenantgson = new Gson();
						// The stored value is a JSON object of setup names to booleans, parsed
						// with a plain Gson into a raw Map.
						tenantMarkedAsComplete = tenantgson.fromJson(organizationCompletedSetups, Map.class);
						updateCompleteSetupStates(tenantMarkedAsComplete);
					}
			}
			else if (cvSessionContext.getCompletedSetups() != null) {
				// The session's setups are copied into a new map before being handed to
				// updateCompleteSetupStates.
				Map<String, Boolean> completedSetupsMap = new HashMap<>(cvSessionContext.getCompletedSetups());
				updateCompleteSetupStates(completedSetupsMap);
			}
		}
		// Only top-level items are visited here; children are reached through the recursion in
		// checkVisibiltyHelper.
		if (navItems != null && navItems.size() > 0) {
			for (NavItem n : navItems) {
				checkVisibiltyHelper(n,organizationId);
			}
		}

		return nav;
	}

	/**
	 * Update Hide Nav Items request
	 * @param updatedNavItemRequest
	 */
	@RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateHideNavList.do")
	public void setUpdateHidenNavList(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdateNavItemsReq updatedNavItemRequest, @ReqParam Integer companyId)
	{
		customizationService.setUpdateHidenNavList(updatedNavItemRequest, companyId);
	}

	/**
	 * Get Hide Nav lists
	 */
	@RequestHandlerMethod(url = "getNavigationSettings.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetNavItemsResp getHideNavsList(@ReqParam(required = true, defaultVal = "0")int organizationId) {
		// organizationId 0, the default, asks for settings without an organization filter.
		return customizationService.getHideNavsList(organizationId);
	}

	/**
	 * Update state to report url map
	 * @param stateToReportMap
	 */
	@RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateStateToReportMap.do")
	public void setUpdateStateToReportMap(@ReqParam String stateToReportMap)
	{
		customizationService.setUpdateStateToReportMap(stateToReportMap);
	}

	/*
	 * Get State to report url map
	 */
	@RequestHandlerMethod(url = "getStateToReportMap.do", requestMethod = RequestMethod.GET)
	@RespBody
	public String getStateToReportMap() {
		return customizationService.getStateToReportMap();
	}

	/*
	 * Get Role to Denied States map
	 */
	@RequestHandlerMethod(url = "getRoleToDeniedStateMap.do", requestMethod = RequestMethod.GET)
	@RespBody
	public Map<PlanUserRole, List<String>> getRoleToDeniedStateMap() {
		return cvAppContext.getRolesToDeniedStatesMap();
	}

	/**
	 * Sets showNavItem on an item and recurses into its children. An item that navService rejects
	 * is hidden and its children are not visited, so they keep the flags from the copied tree. An
	 * item with a blank cvTitle keeps its flag, but its children are still checked.
	 */
	private void checkVisibiltyHelper(NavItem n, int organizationId) {
		if (!navService.isNavItemVisible(n)) {
			n.setShowNavItem(false);
			return;
		}
		if (StringUtils.isNotBlank(n.getCvTitle())) {
			// Solution filtering applies only when the config enables it for a tenant admin or
			// operator, the item lists solutions and the session holds a non-empty list. In that
			// case one shared solution is enough to keep the item shown.
			if (cvConfig.showSupportedSolutions() && (loginContext.isTenantAdmin() || loginContext.isTenantOperator())) {
				if (n.getSupportedSolutions() != null && n.getSupportedSolutions().size() > 0) {
					if (cvSessionContext != null && cvSessionContext.getSupportedSolutionsList() != null
							&& cvSessionContext.getSupportedSolutionsList().size() > 0) {
						boolean showItem = false;
						for (String solution : n.getSupportedSolutions()) {
							if (cvSessionContext.getSupportedSolutionsList().contains(solution)) {
								showItem = true;
								break;
							}
						}
						if (!showItem) {
							n.setShowNavItem(false);
							return;
						}
					}
				}
			}
			n.setShowNavItem(true);
			if (!loginContext.getUserMappings().getIsGlobalNavSettingPresent()) {
				if (n.getState() != null && !StringUtils.isEmpty(n.getState())) {
					if (completedSetupStates != null && completedSetupStates.size() > 0) {
						if (completedSetupStates.contains(n.getState())) {
							// Copied into an ArrayList because the list from Arrays.asList has a
							// fixed size, and the adds below would fail on it.
							List<String> stateRoles = new ArrayList<>(Arrays.asList(n.getRoles()));
							// Organization 0 gains the MSP admin, MSP user and restricted user
							// roles; any other organization gains tenant admin and tenant user.
							// Each role is added only if absent, so ["X"] with organization 0
							// becomes ["X", Role_Msp_Admin, Role_MSP_User, Role_Restricted_User]
							// in their toString form.
							if (organizationId == 0) {
								if (stateRoles != null && !stateRoles.contains(PlanUserRole.Role_Msp_Admin.toString()))
									stateRoles.add(PlanUserRole.Role_Msp_Admin.toString());
								if (stateRoles != null && !stateRoles.contains(PlanUserRole.Role_MSP_User.toString()))
									stateRoles.add(PlanUserRole.Role_MSP_User.toString());
								if (stateRoles != null && !stateRoles.contains(PlanUserRole.Role_Restricted_User.toString()))
									stateRoles.add(PlanUserRole.Role_Restricted_User.toString());
							} else {
								if (stateRoles != null && !stateRoles.contains(PlanUserRole.Role_Tenant_Admin.toString()))
									stateRoles.add(PlanUserRole.Role_Tenant_Admin.toString());
								if (stateRoles != null && !stateRoles.contains(PlanUserRole.Role_Tenant_User.toString()))
									stateRoles.add(PlanUserRole.Role_Tenant_User.toString());
							}

							n.setRoles(stateRoles.toArray(new String[stateRoles.size()]));
						}
					}
				}
			}
		}
		if (n.getChildren() != null && n.getChildren().size() > 0) {
			for (NavItem child : n.getChildren()) {
				checkVisibiltyHelper(child,organizationId);
			}
		}
	}
}
