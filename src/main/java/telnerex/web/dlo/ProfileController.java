/*
 * HTTP handlers for plans, which this code also calls profiles, each bound to a URL and HTTP
 * method by the framework annotations. Most handlers pass their bound parameters straight to
 * ProfileService and return its result as the response body. A few do more: they fold the
 * VSAServer subtype into Server, wrap summaries with permission maps, refresh cached entity data
 * after a plan change, or create a storage policy before building a plan bundle. The only state is
 * the injected services, and no handler writes to any field. Order matters within some handlers:
 * editPlanUsers writes and then re-reads, and editFeatures applies archiving rules before the
 * feature update.
 */
package telnerex.web.dlo;

import telnerex.msgs.web.Api.AssociateEntityToPlanResp;
import telnerex.msgs.web.Api.CreatePlanResp;
import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.GetPlanSummaryResp;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.PlanAssociatedEntities;
import telnerex.msgs.web.Api.PlanContent;
import telnerex.msgs.web.Api.PlanEntities;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.PlanOptions;
import telnerex.msgs.web.Api.PlanSubtype;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.PlanUsers;
import telnerex.msgs.web.Api.UpdatePlanContent;
import telnerex.msgs.web.Api.UpdatePlanEEPolicyInfo;
import telnerex.msgs.web.Api.UpdatePlanExchangeInfo;
import telnerex.msgs.web.Api.UpdatePlanInheritanceRules;
import telnerex.msgs.web.Api.UpdatePlanOffice365Info;
import telnerex.msgs.web.Api.UpdatePlanReq;
import telnerex.msgs.web.Api.UpdatePlanResp;
import telnerex.msgs.web.Api.UserPlanInfo;
import telnerex.msgs.web.App.CreateStoragePolicyCopyResp;
import telnerex.msgs.web.App.FileTypesAndExtensionsResp;
import telnerex.msgs.web.App.IdName;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.RulesInformation;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.UsersForSharingResp;
import telnerex.msgs.web.App.VMPlanInfo;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.EVGui.GetLibraryInfoWCResp;
import telnerex.msgs.web.EVGui.MMSMArrayReplicaPair;
import telnerex.msgs.web.EVGui.MMSMArrayReplicaPairResp;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.web.alerts.AlertsService;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.storage.StorageService;
import telnerex.web.util.UtilService;
import telnerex.web.vsa.RegionInfo;
import telnerex.web.vsa.RegionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Controller for Plans.
 *
 */

@MultiRequestHandler
public class ProfileController {

    /**
     * Receives nearly every call in this controller; plan logic and any validation live behind it,
     * so changing an endpoint's behavior usually means changing this service.
     */
    @Inject
    private ProfileService profileService;

    /**
     * Used only by the two user-suggestion endpoints: the full user list and the term-filtered
     * search.
     */
    @Inject
    private AlertsService alertService;

    /**
     * Used only by createPlansBundle, to read library details and create the storage policy that
     * the new plans will point to.
     */
    @Inject
    private StorageService storageService;

    @Inject
    private CVSessionContext sessionContext;

    /**
     * Called after subclient and backup-set plan changes so that cached entity details pick up the
     * new plan association.
     */
    @Inject
    private EntityService entityService;

    /**
     * Backs only the location-suggestion lookup.
     */
    @Inject
    private RegionService regionService;

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getProfiles.do")
    @RespBody
    public List<PlanSummaryVO> getProfiles(@ReqParam(required = false) String association, @ReqParam(required = false) String planSubType) {
        // Starts as null and is set by whichever branch runs below.
        List<PlanSummaryVO> profiles = null;
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing value, "1"
        // or "yes" all select the unassociated list, so "TRUE" gives associated profiles and "yes"
        // gives all profiles.
        if (Boolean.parseBoolean(association) == true) {
            profiles = profileService.getAssociatedProfiles(planSubType);
        } else {
            profiles = profileService.getProfiles(planSubType);
        }
        // Edits the returned summaries in place so callers see a single Server subtype instead of
        // separate VSAServer and Server entries.
        for (PlanSummaryVO profile : profiles) {
            // Calling equals on the enum constant means a summary with a null subtype is left
            // alone instead of throwing.
            if (PlanSubtype.VSAServer.equals(profile.getPlanSummary().getSubtype())) {
                profile.getPlanSummary().setSubtype(PlanSubtype.Server);
            }
        }
        return profiles;
    }

    /**
     * Web-Api to get ServerCached profiles
     *
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getServerCachedProfiles.do")
    @RespBody
    public Map<String, Object> getServerCachedProfiles(@ReqParam(required = false) String planType,
            @ReqParam(required = false, defaultVal = "") String url) {
        // The service returns the plan summaries together with a filter count; the loop below
        // rebuilds each summary as a view object.
        GetPlanSummaryResp planSummaryResponse = profileService.getServerCachedProfiles(planType, url);
        List<PlanSummary> plans = planSummaryResponse.getPlans();
        List<PlanSummaryVO> planVOList = new ArrayList<>();
        for (PlanSummary plan : plans) {
            // Each view object gets a permission map built from that plan's own permissions, so
            // two plans in one reply can show different allowed actions.
            PlanSummaryVO planVO = new PlanSummaryVO(plan, profileService.getPermissionMap(plan.getPermissions()));
            // Uses the same VSAServer-to-Server folding as getProfiles, with the null-safe equals
            // check.
            if (PlanSubtype.VSAServer.equals(planVO.getPlanSummary().getSubtype())) {
                planVO.getPlanSummary().setSubtype(PlanSubtype.Server);
            }
            planVOList.add(planVO);
        }
        // The reply has two keys: for example, three plans after filtering give
        // {"filterQueryCount": n, "plans": [three entries]}, with n taken unchanged from the
        // service response.
        Map<String, Object> response = new HashMap<>();
        response.put("filterQueryCount", planSummaryResponse.getFilterQueryCount());
        response.put("plans", planVOList);
        return response;
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getProfilesForCompany.do")
    @RespBody
    public List<PlanSummaryVO> getProfilesForCompany(@ReqParam(required = true) Boolean association,
            @ReqParam(required = true) Integer companyId) {
        // Starts as an empty list, so a request with association=false gets [] and companyId is
        // not used at all.
        List<PlanSummaryVO> profiles = new ArrayList<>();
        // The parameter is required; unboxing a null Boolean here would throw, so this relies on
        // the framework rejecting requests that omit it.
        if (association) {
            profiles = profileService.getCompanyProfiles(companyId);
        }
        return profiles;
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "templateProfile.do")
    @RespBody(initDeep = false)
    public ProfileDetailResponse getTemplateProfile(@ReqParam String planType, @ReqParam String planSubType) {
        // Builds a template profile for the given type and subtype and returns it through the
        // service; initDeep is disabled on this response and on the master profile response.
        return profileService.getTemplateProfile(planType, planSubType);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "masterProfile.do")
    @RespBody(initDeep = false)
    public ProfileDetailResponse getMasterProfile(@ReqParam String planType, @ReqParam String planSubType) {
        return profileService.getMasterProfile(planType, planSubType);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getProfileDetails.do")
    @RespBody
    public ProfileDetailResponse getProfileDetails(@ReqParam Integer profileId) {
        // Returns the full detail view of one plan; editPlanUsers reuses this same call to build
        // its reply.
        return profileService.getProfileDetails(profileId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getUserSuggestionList.do")
    @RespBody
    public UsersForSharingResp getUserSuggestions(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // The request and response objects are not used; the whole user list comes from the alert
        // service, unlike getUserSuggestionsListPlan.do, which searches by term.
        return alertService.getUsersList();
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "createProfile.do")
    @RespBody
    public ProfileDetailResponse createProfile(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile profile,
                                                @ReqParam String planType, @ReqParam String planSubType) {
        // The profile body is bound as NON_MSG_JSON here, while saveProfile binds the same Profile
        // type as JSON; a client must send the shape each binding expects.
        return profileService.createProfile(profile,planType, planSubType);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "createProfiles.do")
    @RespBody
    public List<ProfileDetailResponse> createProfiles(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<Profile> profiles,
                                                @ReqParam String planType, @ReqParam String planSubType) {
        // One planType and planSubType pair applies to every profile in the list, so a batch
        // cannot mix plan types.
        return profileService.createProfiles(profiles,planType, planSubType);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "saveProfile.do")
    @RespBody
    public ProfileDetailResponse saveProfile(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Profile profile,
                                                @ReqParam String planType, @ReqParam String planSubType) {
        // Sent as PUT, unlike the POST used for creation; type and subtype travel as request
        // parameters rather than inside the body.
        return profileService.saveProfile(profile,planType,planSubType);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editFeatures.do")
    @RespBody
    public UpdatePlanResp editAllowedFeatures(@ReqParam Integer id,
                                              @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<IdName> features,
                                              @ReqParam Integer roleId,
                                              @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Profile.AdditionalFeatureInfo additionalFeatures,
                                              @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) RulesInformation rules,
                                              @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanContent profileContentInfo,
                                              @ReqParam String profileName,
                                              @ReqParam(required = false) boolean enableArchiving) {
        // Archiving rules are written first and only when enableArchiving is set; the feature
        // update below runs in every case.
        if (enableArchiving) {
            profileService.editArchivingRules(id, profileContentInfo, rules, profileName);
        }
        // Only the feature update's response is returned, so the reply does not carry the outcome
        // of the archiving call above.
        return profileService.updateFeatures(features, id, roleId, additionalFeatures);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "editPlanOptions.do")
    @RespBody
    public UpdatePlanResp editPlanOptions(@ReqParam Integer planId,
                                          @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanOptions options) {
        // Replaces the plan options for planId with the supplied options object.
        return profileService.editPlanOptions(planId, options);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editNetwork.do")
    @RespBody
    public UpdatePlanResp editNetworkResources(@ReqParam Integer id,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.NetworkResources networkResources) {
        // The service takes the resources first and the id second, the reverse of this method's
        // parameter order.
        return profileService.editNetworkResources(networkResources, id);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editQuota.do")
    @RespBody
    public UpdatePlanResp editQuota(@ReqParam Integer planId, @ReqParam Integer quota) {
        // Quota comes before planId in the service call, the reverse of the request parameter
        // order.
        return profileService.editQuota(quota, planId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editProfileAlerts.do")
    @RespBody
    public UpdatePlanResp editAlerts(@ReqParam Integer id,
                                       @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<Long> alertIds) {
        // The service takes the alert ids first and the plan id second.
        return profileService.editAlerts(alertIds, id);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editAccessPolicies.do")
    @RespBody
    public UpdatePlanResp editAccessPolicies(@ReqParam Integer id,
                                            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<IdName> accessPolicyIds,
                                            @ReqParam Integer roleId) {
        // The policy list comes first in the service call, followed by the plan id and the role
        // id.
        return profileService.editAccessPolicies(accessPolicyIds, id, roleId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editBackupContent.do")
    @RespBody
    public UpdatePlanResp editBackupContent(@ReqParam Integer id,@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanContent profileContentInfo,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.ContentInfo contentInfo,  @ReqParam String profileName, @ReqParam(required = false) Boolean isRebootRequired) {

        // Both the message-form content and the NON_MSG_JSON content object go to the service;
        // isRebootRequired is a boxed Boolean and may be null when the client omits it.
        return profileService.editBackupContent(contentInfo, profileContentInfo, id, profileName, isRebootRequired);

    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "enableProfile.do")
    @RespBody
    public String enableProfile(@ReqParam Integer id, @ReqParam String mode) {
        // Any mode other than "true" (in any letter case) is treated as false, so mode=1 disables
        // the profile.
        boolean boolMode = Boolean.parseBoolean(mode);
        profileService.toggleProfile(boolMode, id);
        // The reply is the fixed string "Success" whenever toggleProfile returns normally; any
        // failure reaches the client only as an exception.
        return "Success";
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editProfileStorage.do")
    @RespBody
    public void editStorage(@ReqParam Integer id, @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.StorageInfo storage,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false)  StoragePolicyCopyInfo policyCopy, @ReqParam String planType, @ReqParam(required = false) boolean isLogStorage) {
        // policyCopy is optional and may be null; isLogStorage is passed through alongside the
        // plan type.
        profileService.editStorage(id, storage, policyCopy, planType, isLogStorage);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "deleteProfile.do")
    public void deleteProfile(@ReqParam Integer id) {
        // There is no @RespBody on this handler, so it writes no JSON body of its own.
        profileService.deleteProfile(id);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editPlanUsers.do")
    @RespBody
    public ProfileDetailResponse editPlanUsers(@ReqParam Integer id, @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.UserAndGroups userAndGroups,@ReqParam String opType) {
        // The users are edited first and the plan is then re-read, so the reply shows the
        // membership after the change; reversing the two calls would return stale users.
        profileService.editUsers(id,userAndGroups,opType);
        return profileService.getProfileDetails(id);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getPlanUsers.do")
    @RespBody
    public PlanUsers getPlanUsers(@ReqParam Integer id) {
        return profileService.getPlanUsers(id);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "inviteUsers.do")
    @RespBody
    public String inviteUsers(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.UserAndGroups userAndGroups) {
        // Returns "Success" whenever the invite call returns without throwing.
        profileService.inviteUsers(userAndGroups);
        return "Success";
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getSubClientProfile.do")
    @RespBody
    public PlanInfo getSubClientProfile(@ReqParam Integer subclientId) {
        // Looks up the plan currently set on one subclient.
        return profileService.getSubClientPlan(subclientId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editSubClientProfile.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String editSubClientPlan(@ReqParam Integer planId, @ReqParam Integer subclientId,
                                    @ReqParam(required = false) Boolean isRebootRequired,
                                   @ReqParam(required = false) Boolean useContentFromPlan,
                                   @ReqParam(required = false, defaultVal = "false") Boolean isDcPlan,
                                   @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false) SubClientInfo subClientInfo) {
        // isRebootRequired and useContentFromPlan may arrive as null, while isDcPlan defaults to
        // false; subClientInfo is optional.
        profileService.editSubClientPlan(planId, subclientId, isRebootRequired, 0, useContentFromPlan, subClientInfo, isDcPlan);
        // Refreshes the cached subclient after the plan change, so later reads of it show the new
        // plan.
        entityService.refreshSubclient(subclientId);
        return "success";
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editBackupSetProfile.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String editBackupSetPlan(@ReqParam Integer planId, @ReqParam Integer backupSetId, @ReqParam Integer appId, @ReqParam Integer clientId,
            @ReqParam(required = false) Boolean useContentFromPlan,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false) SubClientInfo subClientInfo) {
        // appId and clientId are bound as request parameters but are not passed to the service.
        profileService.editBackupSetPlan(planId, backupSetId, useContentFromPlan, subClientInfo);
        // After the plan change, the backup set details are refreshed and then the subclient data,
        // the latter without an id.
        entityService.refreshBackupSetDetails(backupSetId);
        entityService.refreshSubclients();
        return "success";
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editInstanceProfile.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String editInstancePlan(@ReqParam Integer planId, @ReqParam Integer instanceId) {
        // Unlike the subclient and backup-set variants, no entity refresh follows this change.
        profileService.editInstancePlan(planId, instanceId);
        return "success";
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "planInheritanceRules.do")
    @RespBody
    public UpdatePlanResp editInheritanceRules(@ReqParam Integer planId, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)
                                                UpdatePlanInheritanceRules inheritanceRules) {
        // Writes the inheritance rules for planId and returns the service's update response.
        return profileService.editPlanInheritanceRules(planId, inheritanceRules);
    }

    /**
     * Will delete entity from given plan
     *
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.DELETE, url = "planEntity.do")
    @RespBody
    public GenericResp deleteEntity(@ReqParam Integer planId,@ReqParam String entity) {
        // Identifies the entity to remove by a string; planEntity.do and planEntityV2.do both use
        // DELETE but differ in how the entity is named.
        return profileService.deleteEntity(planId, entity);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.DELETE, url = "planEntityV2.do")
    @RespBody
    public GenericResp deleteEntityV2(@ReqParam Integer planId, @ReqParam Integer planEntityId) {
        // Identifies the entity by its numeric plan-entity id instead of a string.
        return profileService.deleteEntityV2(planId, planEntityId);
    }

    /**
     * Returns user suggestions matching the given term; an empty term yields an empty list.
     */
    @RequestHandlerMethod(url = "getUserSuggestionsListPlan.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List handleGetUserSuggestions(@ReqParam String term,
                                         @ReqParam(required = false) String clientName,
                                         @ReqParam(required = false) String serviceCommcellName,
                                         @ReqParam(required = false, defaultVal = "true") boolean getDomainUsers,
                                         @ReqParam(required = false, defaultVal = "true") boolean getDomainGroups,
                                         @ReqParam(required = false, defaultVal = "10") int pageSize,
                                         @ReqParam(required = false, defaultVal = "false") boolean returnDomain) {
        // Only an exactly empty term short-circuits; a term of a single space is not empty and
        // still triggers a server search.
        if (term.equals("")) {
            return new ArrayList<>();
        }

        // The service's argument order differs from the parameter order here: clientName follows
        // the two domain flags, and pageSize comes before serviceCommcellName.
        return alertService.getUsersListFromServer(term, getDomainUsers, getDomainGroups, clientName, pageSize,serviceCommcellName, returnDomain);
    }

    /**
     * Creates a storage policy for the given library and a bundle of plans using it.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST,url = "createPlansBundle.do")
    public void createPlansBundle(@ReqParam String type, @ReqParam int libraryId, @ReqParam(required = false) String name) {
        /* get library info */
        GetLibraryInfoWCResp libraryInfo = storageService.getLibrary(libraryId);
        // The library is fetched first, and the id passed on is read back from that response
        // rather than reused from the request; the returned id is that of the new storage policy.
        int spid = storageService.createStoragePolicy(120, libraryInfo.getLibraryInfo().getLibrary().getLibraryId());
        // The bundle is tied to the new policy by its id together with the StoragePolicy entity
        // type name; name is optional and may be null.
        profileService.createPlansBundle(type, spid, PlanEntities.StoragePolicy.toString(), name);
    }



    /*
        This method will allow us to edit archiving and compliance drive rules
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editPlanArchivingRules.do")
    public void editArchivingRules(@ReqParam Integer planId,
                                   @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) RulesInformation rules,
                                   @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanContent profileContentInfo,
                                   @ReqParam String profileName) {
        // Same service call that editFeatures makes when archiving is enabled, exposed here on its
        // own without the feature update.
        profileService.editArchivingRules(planId, profileContentInfo, rules, profileName);
    }


    /**
     * Makes a request to the backend to pick up Plan extension settings for an archiving plan
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "contentLibrary.do")
    @RespBody
    public FileTypesAndExtensionsResp getContentLibrary() {
        // Takes no parameters and returns the file type and extension data straight from the
        // service.
        return profileService.handleContentLibraryReq();
    }


    /**
     * Allows a user to rename an already created custom plan.
     * @param id - A unique ID associated with a profile.
     * @param name - The new name of a plan.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "renamePlan.do")
    public void renamePlan(@ReqParam Integer id, @ReqParam String name) {
        // Returns nothing; a rename failure reaches the client only as an exception.
        profileService.renamePlan(id, name);

    }

    /**
     * Web-API to check if plan name exists
     *
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "checkPlanName.do")
    @RespBody
    public IdName renamePlan(@ReqParam String name) {
        // Overloads renamePlan with a single parameter but serves a different URL and method; it
        // only reports the IdName from the name check and renames nothing.
        return profileService.checkPlanName(name);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url="modifySla.do")
    @RespBody
    public UpdatePlanResp editPlanSla(@ReqParam Integer planId,
            @ReqParam Integer rpoMinutes,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) OperationWindow backupWindow,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) OperationWindow fullBackupWindow,
            @ReqParam(required = false) Boolean isServerPlan) {
        // isServerPlan is optional and may be null; both operation windows are bound from JSON.
        return profileService.editPlanSla(planId, rpoMinutes, backupWindow, fullBackupWindow, isServerPlan);
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url="modifyDatabaseSla.do")
    public void editPlanLogSla(@ReqParam Integer planId, @ReqParam Integer slaMinutes, @ReqParam(required = false) boolean isLogSla) {
        // isLogSla is passed through with the minutes value; no response body is written.
        profileService.editDatabasePlanSla(planId, slaMinutes, isLogSla);

    }


    @RequestHandlerMethod(url="getEligiblePlansForSubClient.do", requestMethod= RequestMethod.GET)
    @RespBody
    public List<PlanSummary> getEligiblePlansForSubClient(@ReqParam(required = false) Integer clientId,
                                          @ReqParam(required = false) Integer appId,
                                          @ReqParam(required = false) Integer subClientId,
                                          @ReqParam(required = false) Integer backupSetId,
                                          @ReqParam(required = false) Boolean isArchiverClient,
                                          @ReqParam(required = false) Integer osId,
                                          @ReqParam(required = false) String planSubType) {
        // All filters are optional, so any of them may reach the service as null.
        List<PlanSummary> profiles =  profileService.getEligiblePlansForSubClient(clientId, appId, subClientId, backupSetId, isArchiverClient, osId,planSubType);
        // Walks the list with an iterator but removes nothing; each VSAServer entry is folded into
        // Server in place.
        for (Iterator<PlanSummary> iter = profiles.iterator(); iter.hasNext();) {
            PlanSummary profile = iter.next();
            // Unlike the equals checks in getProfiles, a switch on the enum dereferences the
            // subtype, so each returned summary is expected to carry one.
            switch (profile.getSubtype()) {
                case VSAServer:
                    profile.setSubtype(PlanSubtype.Server);
                    break;
                // Every other subtype is left as it is.
                default:
            }
        }
        return profiles;
    }

    @RequestHandlerMethod(url="getEligiblePlansForApp.do", requestMethod= RequestMethod.GET)
    @RespBody
    public List<PlanSummary> getEligiblePlansForApp(@ReqParam(required = true) Integer appId) {
        // Returned unchanged, so this list gets no VSAServer-to-Server folding.
        return profileService.getEligiblePlansForApp(appId);
    }

    @RequestHandlerMethod(url="getEligiblePlansForBackupSet.do", requestMethod= RequestMethod.GET)
    @RespBody
    public List<PlanSummary> getEligiblePlansForBackupSet(@ReqParam(required = false) Integer clientId,
            @ReqParam(required = false) Integer appId, @ReqParam(required = false) Integer backupSetId,
            @ReqParam(required = false) Boolean isArchiverClient) {
        // Also returned without subtype folding; the three id filters and the archiver flag are
        // all optional.
        return profileService.getEligiblePlansForBackupSet(clientId, appId, backupSetId, isArchiverClient);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "vsaPlan.do")
    @RespBody
    public CreatePlanResp createVSAPlan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanInfo planInfo) {
        // Creates the plan from the bound PlanInfo and returns the service's creation response.
        return profileService.createVSAPlan(planInfo);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editVSAPlanReplication.do")
    @RespBody
    public UpdatePlanResp editVSAPLan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<TaskInfo> taskInfoList, @ReqParam Integer planId,
                           @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) ListOperationType operation) {
        // One of two editVSAPLan overloads that share a name but differ by URL; this one applies a
        // list of replication tasks with the given list operation.
        return profileService.editVSAPlanReplication(planId, taskInfoList, operation);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editVSAPlanStorage.do")
    @RespBody
    public CreateStoragePolicyCopyResp editVSAPLan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) StoragePolicyCopyInfo policyCopy,
                           @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) ListOperationType operation,
                           @ReqParam(required = false, defaultVal = "0") int storagePolicyId,
                           @ReqParam(required = false, defaultVal = "") String storagePolicyName,
                           @ReqParam(required = false, defaultVal = "false") boolean isLog, HttpServletRequest req) {
        // The storage overload defaults storagePolicyId to 0 and isLog to false, and passes the
        // request's locale to the service.
        return profileService.editVSAPlanStorage(policyCopy, operation, storagePolicyId, storagePolicyName, isLog, req.getLocale());
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "createPlan.do")
    @RespBody
    public int createPlan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanInfo plan) {
        // The int from the service is returned as the whole response body.
        return profileService.createPlan(plan);
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editExchangePlan.do")
    public UpdatePlanResp editExchangePlan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanExchangeInfo exchangePlan, @ReqParam int planId,
                                        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanEEPolicyInfo eePolicyInfo) {
        // The Exchange settings and the policy info object both go to the service together with
        // planId.
        return profileService.editExchangePlan(exchangePlan, planId, eePolicyInfo);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editOffice365Plan.do")
    public UpdatePlanResp editOffice365Plan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanOffice365Info office365Info, @ReqParam int planId,
                                           @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanEEPolicyInfo eePolicyInfo){
        // Routed to the service's editO365Plan with the same argument pattern as the Exchange
        // variant.
        return profileService.editO365Plan(office365Info, planId, eePolicyInfo);

    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editDCPlan.do")
    public UpdatePlanResp editDCPlan(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanReq updateDCPlanReq) {
        // The plan id travels inside the UpdatePlanReq body instead of as a separate parameter.
        return profileService.editDCPlan(updateDCPlanReq);
    }
    /**
     * Fetches the details of a Plan associated with the user.
     * @param userId -- CS provided user id
     * @return UserPlanInfo
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getUserPlan.do")
    @RespBody
    public UserPlanInfo getUserPlanInfo(@ReqParam Integer userId) {
        // userId is required and passed unchanged to the service.
        return profileService.getUserPlan(userId);
    }

    /**
     * Associates the client with the selected plan.
     * @param clientId -- client id
     * @param planId -- selected plan id
     * @param userId -- CS provided user id, optional
     * @return AssociateEntityToPlanResp
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "associateClientToPlan.do")
    public AssociateEntityToPlanResp setPlanForUser(@ReqParam int clientId, @ReqParam int planId,
                                                    @ReqParam(required = false, defaultVal = "") String userId, @ReqParam Boolean activation) {
        // userId is optional, while activation is required and passed through unchanged.
        return profileService.setPlanForUser(clientId, planId, userId, activation);
    }


    /**
     * This Api updates the encryption settings in plan.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "encryptProfile.do")
    @RespBody
    public UpdatePlanResp encryptProfile(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile profile) {
        // The whole profile is bound as NON_MSG_JSON, and the service reads the encryption
        // settings from it.
        return profileService.encryptProfile(profile);
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editLaptopRetention.do")
    @RespBody
    public void editLaptopRetention(@ReqParam Integer profileId,
                                    @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) PlanContent profileContentInfo,
                                    @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) Profile.LaptopRetentionInfo laptopRetentionInfo) {
        // The message-form content and the retention object are passed together, keyed by
        // profileId.
        profileService.editLaptopRetention(profileId, profileContentInfo, laptopRetentionInfo);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "updateLogBackupRPO.do")
    @RespBody
    public void updateDatabaseLogBackupRPO(@ReqParam Integer profileId, @ReqParam Integer rpoInMinutes) {
        // Writes the new log backup RPO for the plan; the value is in minutes, as the parameter
        // name says.
        profileService.updateDatabaseLogBackupRPO(profileId, rpoInMinutes);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "updateBackupCopyRPO.do")
    @RespBody
    public void updateBackupCopyRPO(@ReqParam Integer planId, @ReqParam Integer rpoInMinutes) {
        // Writes the backup copy RPO in minutes for planId and returns no body.
        profileService.updateBackupCopyRPO(planId, rpoInMinutes);
    }


    /**
     * This API adds the snapshot add-on to an existing server plan.
     *
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "enableSnapshotAddon.do")
    @RespBody
    public void enableSnapshotAddon(@ReqParam Integer profileId) {
        // Enabling uses POST while disabling below uses PUT; both take only the profile id.
        profileService.enableSnapshotAddon(profileId);
    }

    /**
     * This API removes the snapshot add-on from an existing server plan.
     *
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "disableSnapshotAddon.do")
    @RespBody
    public void disableSnapshotAddon(@ReqParam Integer profileId) {
        // Takes only the profile id and returns no body.
        profileService.disableSnapshotAddon(profileId);
    }


    /**
     * This API is for enabling DBA add-on for existing server plan
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "enableDatabaseAddon.do")
    @RespBody
    public void enableDatabaseAddon(@ReqParam Integer profileId,  @ReqParam String logSchedulePolicy, @ReqParam Integer rpoInMinutes){
        // The schedule arrives as a JSON string parameter and is parsed into a TaskInfo here,
        // rather than being bound by ReqParamObject like the other bodies.
        TaskInfo scheduleLog = (TaskInfo) CVCoreUtil.getRespObjectFromJson(TaskInfo.class, logSchedulePolicy);
        profileService.enableDatabaseAddon(profileId, scheduleLog, rpoInMinutes);

    }

    /**
     * This API is to check if add-ons are enabled for existing plans
     *
     * @return true if enableAddonsForExistingPlans has the value true else false
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "isAddonsEnabledForExistingPlans.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean isAddonsEnabledForExistingPlans() {
        // Looked up at call time instead of injected like the other services.
        UtilService utilService = CVCoreUtil.lookup(UtilService.class);
        // Boolean.valueOf yields true only for "true" in any letter case, so an unset parameter
        // (null) or "1" gives false.
        return Boolean.valueOf(utilService.getGlobalParam("enableAddonsForExistingPlans"));
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getLocationSuggestions.do")
    @RespBody
    public List<RegionInfo> getLocationSuggestions(@ReqParam String keyword) {
        // Passes the keyword unchanged to the region service.
        return regionService.getLocationSuggestions(keyword);
    }


    /**
     * This API is for configure or create a DC plan.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "configureDCPlan.do")
    @RespBody
    public GenericResp configureDCPlan(@ReqParam int clientId) {
        // Keyed only by clientId; any plan to create or configure is worked out by the service.
        return profileService.configureDCPlan(clientId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "saveSnapRecoveryPoints.do")
    @RespBody
    public GenericResp saveSnapRecoveryPoints(@ReqParam Integer planId, @ReqParam Integer snapRecoveryPoints) {
        // Stores the recovery point count for the plan and returns the service's generic response.
        return profileService.saveSnapRecoveryPoints(planId, snapRecoveryPoints);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "enableFileSystemAddon.do")
    @RespBody
    public void  enableFileSystemAddon(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UpdatePlanContent plan,
                                       @ReqParam Integer profileId) {
        // The content body comes first in the service call, followed by profileId.
        profileService.enableFileSystemAddon(plan, profileId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "enablePlanIndexing.do")
    @RespBody
    public void enablePlanIndexing(@ReqParam Integer planId) {
        // Turns on indexing for planId and returns no body.
        profileService.enablePlanIndexing(planId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getAssociatedEntities.do")
    @RespBody
    public PlanAssociatedEntities getAssociatedEntities(@ReqParam Integer planId) {
        // Shares one service call with getAssociatedCompanies; false here selects associated
        // entities and true there selects companies.
        return profileService.getAssociatedEntities(planId, false);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getAssociatedCompanies.do")
    @RespBody
    public PlanAssociatedEntities getAssociatedCompanies(@ReqParam Integer planId) {
        // Same call as above with the flag set to true.
        return profileService.getAssociatedEntities(planId, true);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "editPlanForMultipleEntities.do")
    @RespBody
    public void editPlanForMultipleEntities(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<GenericEntity> selectedEntities, @ReqParam Integer planId,
                                            @ReqParam Integer newPlanId) throws Exception {
        // The service takes both plan ids first and the selected entities last; exceptions from it
        // reach the client.
        profileService.editPlanForMultipleEntities(planId, newPlanId, selectedEntities);
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "svmMapping.do")
    @RespBody
    public MMSMArrayReplicaPairResp getSVMMapping(@ReqParam Long copyId) {
        // GET and POST share svmMapping.do: this one reads the replica pairs for a storage copy
        // id.
        return profileService.getSVMMapping(copyId);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "svmMapping.do")
    @RespBody
    public void editSVMMapping(@ReqParam Long copyId, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) List<MMSMArrayReplicaPair> replPairList) throws Exception {
        // The POST side writes the supplied pair list for copyId; the list is required.
        profileService.editSVMMapping(copyId, replPairList);
    }


    @RequestHandlerMethod(url = "changePlanForVms.do",requestMethod = RequestMethod.POST)
    @RespBody
    public void changePlanForVms(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<VMPlanInfo> vmPlans)
    {
        // The whole list of VM and plan pairs goes to the service in a single call.
        profileService.changePlanForVms(vmPlans);
    }
}
