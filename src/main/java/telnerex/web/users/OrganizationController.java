/*
 * Exposes organization administration as HTTP endpoints, each bound by its RequestHandlerMethod
 * annotation to a URL and HTTP method. Most handlers bind request parameters or JSON bodies and
 * pass them straight to OrganizationService, returning its response unchanged.
 * updateSupportedSolutions does more. When configuration allows it, it turns a supported-solutions
 * bit mask into allowed navigation states. It then prunes those states from the global
 * (organization 0) denied-navigation lists for the tenant admin and tenant user roles, and only
 * after that saves the organization. The private helpers build and prune the comma-separated
 * denied lists, and a per-session LoginContext flag records that the global lists were seeded.
 */
package telnerex.web.users;

import telnerex.msgs.web.Api.ActivateOrganizationResponse;
import telnerex.msgs.web.Api.DeactivateOrganizationResponse;
import telnerex.msgs.web.Api.GetNavItemsResp;
import telnerex.msgs.web.Api.GetOrganizationPropertiesResponse;
import telnerex.msgs.web.Api.NavItems;
import telnerex.msgs.web.Api.NavSetting;
import telnerex.msgs.web.Api.OrganizationInfo;
import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.Api.UpdateNavItemsReq;
import telnerex.msgs.web.Api.UpdateOrganizationPropertiesResponse;
import telnerex.msgs.web.App.CommCellGeneralProps;
import telnerex.msgs.web.App.DeactivateOptions;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetCommCellPropertiesResp;
import telnerex.msgs.web.App.GetTwoFactorAuthenticationDetailsResponse;
import telnerex.msgs.web.App.SetCommCellPropertiesResp;
import telnerex.msgs.web.App.SetPasskeyRequest;
import telnerex.msgs.web.App.SetPasskeyResponse;
import telnerex.msgs.web.App.TwoFactorAuthenticationDetails;
import telnerex.msgs.web.App.UMDSProvider;
import telnerex.msgs.web.App.UpdateTwoFactorAuthenticationDetailsResponse;
import telnerex.msgs.web.EVGui.UMDSProviderListResp;
import telnerex.msgs.web.Ida.GenericResp;
import telnerex.web.alerts.AlertsService;
import telnerex.web.commonForAllAgents.CustomizationService;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.dlo.PlanSummaryVO;
import telnerex.web.users.model.OrganizationVO;
import telnerex.web.users.model.UserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class OrganizationController {
    /**
     * Every endpoint except the user-group suggestion lookup delegates to this service.
     */
    @Inject
    OrganizationService organizationService;

    /**
     * Used only by handleGetUserSuggestions to fetch user and group matches.
     */
    @Inject
    private AlertsService alertService;

    /**
     * Used only by updateSupportedSolutions to turn a bit mask into solution names and then into
     * navigation states.
     */
    @Inject
    NavService navService;

    /**
     * Supplies the default denied navigation states per PlanUserRole, used when global navigation
     * settings are first seeded.
     */
    @Inject
    private CVAppContext cvAppContext;

    /**
     * Reads and writes the hidden-navigation list; this controller only touches organization 0,
     * the global level.
     */
    @Inject
    CustomizationService customizationService;

    /**
     * Shared static logger: trace output for cached-company lookups and errors from the global
     * navigation update.
     */
    private static Logger organizationLogger = LoggerFactory.getLogger(OrganizationController.class);

    /**
     * get the Organization based on the id
     *
     * @param id
     * @return
     */
    @RequestHandlerMethod(url = "organization.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetOrganizationPropertiesResponse getOrganization(
            @ReqParam(required = true, defaultVal = "0") Integer id) {
        // The id is bound as an Integer whose annotation default is "0", and it is passed on
        // unchanged.
        return organizationService.getOrganization(id);
    }

    /**
     * get the list of organizations.
     *
     * @return
     */
    @RequestHandlerMethod(url = "organizations.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<UMDSProvider> getOrganizations() {
        return organizationService.getOrganizations();
    }

    @RequestHandlerMethod(url = "serverCachedCompanies.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UMDSProviderListResp serverCachedCompanies(@ReqParam String url) {
        // The url is logged at trace level and forwarded as given, with no check here.
        organizationLogger.trace("serverCachedCompanies:for url: {}", url);
        return organizationService.getServerCachedCompanies(url);
    }

    @RequestHandlerMethod(url = "organization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GenericEntityResponse addOrganization(@ReqParam String name,
                                                 @ReqParam(required = false, defaultVal = "") String userEmail,
                                                 @ReqParam(required = false, defaultVal = "") String userFullName,
                                                 @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<PlanSummaryVO> plans,
                                                 @ReqParam(required = true, defaultVal = "") String domain,
                                                 @ReqParam(required = true, defaultVal = "") String companyAlias,
                                                 @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false) List<String> emailDomainNames,
                                                 @ReqParam(required = false) Integer templateId,
                                                 @ReqParam(required = false, defaultVal = "true") Boolean sendOnboardingEmail

    ) {
        // emailDomainNames and templateId are optional and may arrive null, while
        // sendOnboardingEmail defaults to true. Arguments are passed positionally, so this order
        // must match the service signature, with domain and companyAlias after plans.
        return organizationService.addOrganization(name, userEmail, userFullName, plans,domain,companyAlias,
                emailDomainNames, templateId, sendOnboardingEmail);
    }

    @Deprecated
    @RequestHandlerMethod(url = "setPlansForOrganization.do", requestMethod = RequestMethod.POST)
    public GenericResp setPlansForOrganization(@ReqParam Integer id,
                                               @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Integer[] plans) {
        // Plan ids are bound from a JSON integer array and forwarded as is.
        return organizationService.setPlansForOrganization(id, plans);
    }

    /**
     * delete the organizatoin based on the {id}
     *
     * @param id
     * @return
     */
    @RequestHandlerMethod(url = "organization.do", requestMethod = RequestMethod.DELETE)
    @RespBody
    public telnerex.msgs.web.CVGui.GenericResp deleteOrganization(@ReqParam long id) {
        // The id binds to a primitive long, and the response is the CVGui GenericResp type rather
        // than the Api one used by the secure endpoints.
        return organizationService.deleteOrganization(id);
    }

    /**
     * Update the org Info.
     *
     * @param orgVO
     * @return
     */
    @RequestHandlerMethod(url = "updateOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse updateOrganization(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO) {
        // This, updatePlanInfo and customizeOrganization all accept the same OrganizationVO JSON
        // shape; only the service method called differs.
        return organizationService.updateOrganization(orgVO);
    }

    /**
     * update the Plan Information.
     *
     * @param orgVO
     * @return
     */
    @RequestHandlerMethod(url = "updatePlanInfo.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse updatePlanInfo(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO) {
        return organizationService.updatePlanInfo(orgVO);
    }

    /**
     * customizes the Organization.
     *
     * @param orgVO
     * @return
     */
    @RequestHandlerMethod(url = "customizeOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse customizeOrganization(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO) {
        return organizationService.customizeOrganization(orgVO);
    }

    @RequestHandlerMethod(url = "generateOrganizationAuth.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String generateOrganizationAuth(@ReqParam(required = true, defaultVal = "0") Integer id) {
        // Returns the generated code as a plain-text body rather than a message object.
        return organizationService.generateOrganizationAuthCode(id);
    }

    @RequestHandlerMethod(url = "secureOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public telnerex.msgs.web.Api.GenericResp secureOrganization(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) UserVO user) {
        // Both the organization and the user are bound from the same request as separate
        // non-message JSON objects.
        return organizationService.secureOrganization(orgVO, user);
    }

    @RequestHandlerMethod(url = "setOrganizationPasskey.do", requestMethod = RequestMethod.POST)
    @RespBody
    public SetPasskeyResponse setPasskey(@ReqParam Integer organizationId,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) SetPasskeyRequest setPasskeyRequest) {
        return organizationService.setPasskey(organizationId, setPasskeyRequest);
    }

    @RequestHandlerMethod(url = "secureOrganizationV2.do", requestMethod = RequestMethod.POST)
    @RespBody
    public telnerex.msgs.web.Api.GenericResp secureOrganizationV2(
            @ReqParam Integer organizationId,
            @ReqParam Boolean lockOrganization,
            @ReqParam Integer authTypeValue,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) UserVO user)
    {
        // Unlike secureOrganization, the lock flag and auth type arrive as separate parameters
        // instead of inside an OrganizationVO.
        return organizationService.secureOrganizationV2(organizationId, lockOrganization, authTypeValue, user);
    }


    @RequestHandlerMethod(url = "encryptOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public telnerex.msgs.web.Api.GenericResp encryptOrganization(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO)
    {
        return organizationService.encryptOrganization(orgVO);
    }

    /**
     * Update the Commcell properties. Same as Orgainztion properties.
     *
     * @param orgVO
     * @param user
     * @return
     */
    @RequestHandlerMethod(url = "setCommcellFields.do", requestMethod = RequestMethod.POST)
    @RespBody
    public SetCommCellPropertiesResp updateCommcellProps(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationVO orgVO,
                                                         @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) UserVO user) {
        // Commcell-level properties reuse the OrganizationVO shape together with the acting user.
        return organizationService.updateCommcellProps(orgVO, user);
    }

    @RequestHandlerMethod(url = "updateCommcellGeneralInfo.do", requestMethod = RequestMethod.POST)
    @RespBody
    public SetCommCellPropertiesResp updateCommcellGeneralInfo(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) CommCellGeneralProps generalInfo) {
        return organizationService.updateCommcellGeneralInfo(generalInfo);
    }

    /**
     * Get the commcell properties.
     *
     * @return
     */
    @RequestHandlerMethod(url = "getCommcellFields.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetCommCellPropertiesResp getCommcellProps() {
        return organizationService.getCommcellProps();
    }

    /**
     * Activate the organization
     * @param id
     * @return
     */
    @RequestHandlerMethod(url = "activateOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public ActivateOrganizationResponse activateOrganization(@ReqParam(required = true, defaultVal = "0") Integer id) {
        return organizationService.activateOrganization(id);
    }
    
    /**
     * Deactivate the organization
     * @param id
     * @param deactivateOptions
     * @return
     */
    @RequestHandlerMethod(url = "deactivateOrganization.do", requestMethod = RequestMethod.POST)
    @RespBody
    public DeactivateOrganizationResponse deactivateOrganization(
	    @ReqParam(required = true, defaultVal = "0") Integer id,
	    @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) DeactivateOptions deactivateOptions) {
	return organizationService.deactivateOrganization(id, deactivateOptions);
    }    

    /**
     * Update the organization with the properties based on the{id}
     *
     * @param id
     * @param orgInfo
     * @return
     */
    @RequestHandlerMethod(url = "updateOrganizationProperty.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse updateOrganizationProperty(@ReqParam(required = true, defaultVal = "0") Integer id,
                                                                           @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationInfo orgInfo) {
        // Calls the updateOrganization overload that takes an id and OrganizationInfo, not the
        // OrganizationVO one used by updateOrganization.do.
        return organizationService.updateOrganization(id, orgInfo);
    }

    /**
     * Joins the set with commas and returns "" for a null or empty set; for example {"a","b"}
     * builds "a,b," and is trimmed to "a,b". Element order follows the set's iteration order,
     * which for the HashSets passed here is not fixed.
     */
    private String createDeniedNavItemsString(Set<String> deniedNavs) {
        String deniedNavItems = "";
        if (deniedNavs != null && deniedNavs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String state : deniedNavs) {
                sb.append(state + ",");
            }
    
            if (sb != null && sb.length() > 0) {
                // Drops the final trailing comma left by the loop.
                deniedNavItems = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        return deniedNavItems;
    }

    /**
     * Removes each allowed state from deniedNavs in place, then joins what remains; for example
     * denied {"a","b","c"} with allowed {"b"} gives "a,c" in set order. The set is changed in
     * place, so callers pass a fresh copy.
     */
    private String removeAllowedNavsFromDeniedNavItems(Set<String> deniedNavs, Set<String> allowedStates) {
        if (deniedNavs != null && deniedNavs.size() > 0) {
            for (String allowedState : allowedStates) {
                if (deniedNavs.contains(allowedState)) {
                    deniedNavs.remove(allowedState);
                }
            }
        }
        return createDeniedNavItemsString(deniedNavs);
    }

    /**
     * Rewrites the global denied-navigation lists so that the given allowed states are no longer
     * denied to tenant admins and tenant users. All other roles keep their lists. The updated
     * lists are saved back at organization 0.
     */
    private void updateCommcellDeniedNavItems(Set<String> allowedStates, Set<String> deniedStates, int organizationId) {
        // Acts only for the global level (id 0) with a non-empty allowed set; any other call
        // returns without change.
        if (organizationId == 0 && allowedStates != null && allowedStates.size() > 0) {
            GetNavItemsResp hiddenNavItems = null;
            try {
                // Fetches the current hidden-navigation settings stored at the global level.
                hiddenNavItems = customizationService.getHideNavsList(organizationId);
                if (hiddenNavItems != null && hiddenNavItems.getNavSettings() != null) {
                    UpdateNavItemsReq updateNavItemsReq = new UpdateNavItemsReq();
                    NavItems navSettings = new NavItems();
                    List<NavSetting> globalSettings = new ArrayList<NavSetting>();
                    LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
                    // Seeds from defaults only when this session has not marked global settings
                    // present and the server also has none.
                    if (loginContext != null && loginContext.getUserMappings() != null && !loginContext.getUserMappings().getIsGlobalNavSettingPresent() && (hiddenNavItems.getNavSettings().getGlobalSettings() == null || hiddenNavItems.getNavSettings().getGlobalSettings().size() == 0)) {
                        for (PlanUserRole persona : PlanUserRole.values()) {
                            NavSetting navSetting = new NavSetting();
                            navSetting.setUserRole(persona);
                            // Copies the default set so the removal below cannot alter the shared
                            // roles-to-denied-states map.
                            Set<String> deniedNavItemsSet = new HashSet<>(cvAppContext.getRolesToDeniedStatesMap().get(persona));
                            String deniedNavItems = createDeniedNavItemsString(deniedNavItemsSet);
                            //remove all allowed nav items from denied nav items only for Tenant admin and Tenant User
                            if (persona.equals(PlanUserRole.Role_Tenant_Admin) || persona.equals(PlanUserRole.Role_Tenant_User)) {
                                deniedNavItems = removeAllowedNavsFromDeniedNavItems(deniedNavItemsSet, allowedStates);
                            }
                            navSetting.setDeniedNavItems(deniedNavItems);
                            globalSettings.add(navSetting);
                        }
                        // Marks the session so later calls in it skip seeding and take the pruning
                        // branch once the server holds settings.
                        loginContext.getUserMappings().setIsGlobalNavSettingPresent(true);
                    } else if (hiddenNavItems.getNavSettings() != null && hiddenNavItems.getNavSettings().getGlobalSettings() != null && hiddenNavItems.getNavSettings().getGlobalSettings().size() > 0) {
                        for (NavSetting navSetting : hiddenNavItems.getNavSettings().getGlobalSettings()) {
                            if (navSetting.getUserRole().equals(PlanUserRole.Role_Tenant_Admin) || navSetting.getUserRole().equals(PlanUserRole.Role_Tenant_User)) {
                                String deniedNavItemsForNavSetting = navSetting.getDeniedNavItems();
                                // Splits the stored string back into a set, so "a,b,c" becomes
                                // {"a","b","c"} before the allowed states are removed.
                                Set<String> deniedNavItemsArrayListForNavSetting = new HashSet<>(new ArrayList(Arrays.asList(deniedNavItemsForNavSetting.split(","))));
                                String deniedNavItems = removeAllowedNavsFromDeniedNavItems(deniedNavItemsArrayListForNavSetting, allowedStates);
                                navSetting.setDeniedNavItems(deniedNavItems);
                            }
                            // Every row, changed or not, goes into the new list, because the save
                            // below sends the whole global list.
                            globalSettings.add(navSetting);
                        }
                    }
                    // If neither branch ran, the global list is still empty at this point and is
                    // sent that way.
                    navSettings.setGlobalSettings(globalSettings);
                    updateNavItemsReq.setNavSettings(navSettings);
                    try {
                        // Saved against organization 0, the same global level that was read above.
                        customizationService.setUpdateHidenNavList(updateNavItemsReq, 0);
                    } catch (Exception e1) {
                        // A failed save is logged and not rethrown, separately from a failed
                        // fetch.
                        organizationLogger.error("Failed to set navigation preferences at global level", e1);
                    }
                }
            } catch (Exception e) {
                // Fetch and build errors are logged and swallowed, so updateSupportedSolutions
                // still goes on to save the organization.
                organizationLogger.error("Failed to fetch navigation preferences at global level", e);
            }
        }
    }
    /**
     * updates the supported Solutions for  the organization based on the{id}
     *
     * @param id
     * @param orgInfo
     * @return
     */
    @RequestHandlerMethod(url = "updateSupportedSolutions.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse updateSupportedSolutions(@ReqParam(required = true, defaultVal = "0") Integer id,
                                                                           @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationInfo orgInfo) {
        // If the configuration is missing or its supported-solutions flag is off, the navigation
        // step is skipped entirely.
        CVConfig cvConfig = CVCoreUtil.lookup(CVConfig.class);
        if (cvConfig != null && cvConfig.showSupportedSolutions()) {
            // default bit mask when none is given
            Long supportedSolutionBitMask = 4127L;
            if (orgInfo != null && orgInfo.getOrganizationProperties() != null && orgInfo.getOrganizationProperties().getSupportedSolutions() != null && orgInfo.getOrganizationProperties().getSupportedSolutions() != 0L) {
                supportedSolutionBitMask = orgInfo.getOrganizationProperties().getSupportedSolutions();
            }
            // The mask becomes solution names, and those names become navigation states; only the
            // "SUPPORTED" entry of the returned map is used.
            Set<String> supportedSolutions = navService.getSupportedSolutionsFromGivenBitMask(supportedSolutionBitMask);
            Set<String> supportedSolutionsStates = navService.getSupportedAndNonSupportedSolutionsStatesMap(supportedSolutions).get("SUPPORTED");
            // Always targets the global level (0) whatever the organization id, and passes null
            // for the unused denied-states argument.
            updateCommcellDeniedNavItems(supportedSolutionsStates, null, 0);
        }
        // The organization update runs whether or not the navigation step ran or failed inside the
        // helper.
        return organizationService.updateOrganization(id, orgInfo);
    }

    @RequestHandlerMethod(url = "changeOrganizationName.do", requestMethod = RequestMethod.POST)
    public UpdateOrganizationPropertiesResponse handleChangeOrganizationName(@ReqParam Integer id,
                                                                             @ReqParam String name) {
        return organizationService.changeOrganizationName(id, name);
    }

    @RequestHandlerMethod(url = "changeOrganizationAlias.do", requestMethod = RequestMethod.POST)
    public UpdateOrganizationPropertiesResponse handleChangeOrganizationAlias(@ReqParam Integer id,
                                                                             @ReqParam String name) {
        // The new alias arrives in the parameter named name.
        return organizationService.changeOrganizationAlias(id, name);
    }

    @RequestHandlerMethod(url = "updateOrganizationOperators.do", requestMethod = RequestMethod.POST)
    @RespBody
    public UpdateOrganizationPropertiesResponse updateOrganizationOperators(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) OrganizationInfo organizationInfo) {
        return organizationService.updateOrganizationOperators(organizationInfo);
    }
    
    @RequestHandlerMethod(url = "getOrganizationTfaDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetTwoFactorAuthenticationDetailsResponse getTfaDetails(@ReqParam Integer id) {
        return organizationService.getTfaDetails(id);
    }
    @RequestHandlerMethod(url = "updateOrganizationTfaDetails.do", requestMethod = RequestMethod.PUT)
    public UpdateTwoFactorAuthenticationDetailsResponse updateTfaDetails(@ReqParam Integer id,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) TwoFactorAuthenticationDetails twoFactorAuthenticationInfo) {
        // Bound to HTTP PUT, with the details parsed as a JSON message body.
        return organizationService.updateTfaDetails(id, twoFactorAuthenticationInfo);
    }

    @RequestHandlerMethod(url = "getUserGroupSuggestionsListCompany.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List handleGetUserSuggestions(@ReqParam String term,
                                         @ReqParam(required = false) String clientName,
                                         @ReqParam(required = false) String serviceCommcellName,
                                         @ReqParam(required = false, defaultVal = "true") boolean getDomainGroups,
                                         @ReqParam(required = false, defaultVal = "true") boolean getCommcellGroups,
                                         @ReqParam(required = false) Integer providerId,
                                         @ReqParam(required = false) Integer includeServiceType,
                                         @ReqParam(required = false, defaultVal = "10") int pageSize,
                                         @ReqParam(required = false, defaultVal = "false") boolean returnDomain,
                                         @ReqParam(required = false, defaultVal = "") String domain
    ) {
        // A null or empty term returns an empty list without calling the server, so "" yields []
        // while "ad" queries with pageSize defaulting to 10.
        if (term != null && !"".equals(term)) {
            // Arguments are reordered, with clientName after includeServiceType and
            // serviceCommcellName after pageSize, so they must follow the service signature, not
            // this method's.
            return alertService.getUserGroupListFromServer(term, getDomainGroups, getCommcellGroups, providerId,
                    includeServiceType, clientName, pageSize, serviceCommcellName, returnDomain, domain);
        }
        return new ArrayList<Object>();
    }
}
