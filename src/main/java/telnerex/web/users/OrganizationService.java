/*
 * Sends organization and CommCell administration requests to the server and returns the parsed
 * responses: create, list, delete, activate and deactivate organizations, and edit their
 * properties, plans, customization, privacy lock, passkey, encryption and two-factor settings.
 * Each public method builds a URL and a request body and passes them to serverBroker. Most methods
 * that change an organization then call entityService.refreshOrganizationDetails for that id, so
 * later reads through getOrganization see the change, and creation, activation and deactivation
 * also refresh the login's user mappings. Organization property edits go through
 * putOrganizationInfo, which supplies a missing id. Some methods also write session state such as
 * the theme, the infrastructure type, the supported solutions or the navigation default route.
 */
package telnerex.web.users;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.ActivateOrganizationResponse;
import telnerex.msgs.web.Api.CreateOrganizationRequest;
import telnerex.msgs.web.Api.CreateOrganizationResponse;
import telnerex.msgs.web.Api.DeactivateOrganizationRequest;
import telnerex.msgs.web.Api.DeactivateOrganizationResponse;
import telnerex.msgs.web.Api.GenerateCompanyAuthTokenReq;
import telnerex.msgs.web.Api.GenerateCompanyAuthTokenResp;
import telnerex.msgs.web.Api.GetOrganizationPropertiesResponse;
import telnerex.msgs.web.Api.Operator;
import telnerex.msgs.web.Api.OrganizationInfo;
import telnerex.msgs.web.Api.OrganizationProperties;
import telnerex.msgs.web.Api.PlanStatus;
import telnerex.msgs.web.Api.PlanSubtype;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.PremiseStorageType;
import telnerex.msgs.web.Api.SetEncryptionInfoReq;
import telnerex.msgs.web.Api.UpdateOrganizationPropertiesRequest;
import telnerex.msgs.web.Api.UpdateOrganizationPropertiesResponse;
import telnerex.msgs.web.App.AuthorizationType;
import telnerex.msgs.web.App.CommCellGeneralProps;
import telnerex.msgs.web.App.CommCellProps;
import telnerex.msgs.web.App.DeactivateOptions;
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetCommCellPropertiesResp;
import telnerex.msgs.web.App.GetTwoFactorAuthenticationDetailsResponse;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.OrgContactInfo;
import telnerex.msgs.web.App.SetCommCellPropertiesReq;
import telnerex.msgs.web.App.SetCommCellPropertiesResp;
import telnerex.msgs.web.App.SetPasskeyRequest;
import telnerex.msgs.web.App.SetPasskeyResponse;
import telnerex.msgs.web.App.TwoFactorAuthenticationDetails;
import telnerex.msgs.web.App.TwoFactorAuthenticationMode;
import telnerex.msgs.web.App.UMDSProvider;
import telnerex.msgs.web.App.UMDSProviderShortName;
import telnerex.msgs.web.App.UpdateTwoFactorAuthenticationDetailsRequest;
import telnerex.msgs.web.App.UpdateTwoFactorAuthenticationDetailsResponse;
import telnerex.msgs.web.App.ValidateDataSecurityRequest;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.ProviderEntity;
import telnerex.msgs.web.CvEntities.RoleEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.EVGui.UMDSProviderListResp;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.dlo.PlanSummaryVO;
import telnerex.web.entity.EntityService;
import telnerex.web.settings.model.Theme;
import telnerex.web.users.model.OrganizationVO;
import telnerex.web.users.model.UserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless apart from its injected collaborators; every method builds its request from scratch
 * and sends it.
 */
public class OrganizationService {
    /**
     * serverBroker makes the HTTP calls here; entityService serves getOrganization and is
     * refreshed after writes; loginContext supplies fallback ids and role checks; sessionContext
     * receives theme, storage and navigation state.
     */
    @Inject ServerBroker serverBroker;
    @Inject LoginContext loginContext;
    @Inject CVSessionContext sessionContext;
    @Inject EntityService entityService;
    @Inject CVConfig cvConfig;
    @Inject NavService navService;

    /**
     * Placeholder tokens replaced in ADD_SUBSCRIPTION_XML. FULL_NAME contains NAME, but
     * replaceEach takes the earliest match in the text, so at the FullName slot FULL_NAME matches
     * at its first character, before NAME could match five characters later.
     */
    static String FIELD_NAME = "NAME";
    static String FIELD_USER_EMAIL = "USER_EMAIL";
    static String FIELD_FULL_NAME = "FULL_NAME";
    static String FIELD_PLANS = "PLANS";
    static String FIELD_DOMAIN = "DOMAIN";

    /**
     * FIELD_* values are the placeholders in this template. All are swapped in one pass with
     * StringUtils.replaceEach, which is case-sensitive and does not search the inserted values, so
     * the tag names such as OrganizationName are never touched by the NAME placeholder.
     */
    static String ADD_SUBSCRIPTION_XML = "<inputs>" +
            "<Email>" + FIELD_USER_EMAIL + "</Email>" +
            "<OrganizationName>" + FIELD_NAME + "</OrganizationName>" +
            "<FullName>" + FIELD_FULL_NAME + "</FullName>" +
            "<Plans>" + FIELD_PLANS + "</Plans>" +
            "<PrimaryDomain>" + FIELD_DOMAIN + "</PrimaryDomain>" +
            "<AdditionalDomain></AdditionalDomain>" +
            "</inputs>";
     // Empty String an integer(0) are used to remove organization setting.
    static String ORG_SETTING_REMOVE_STRING = "";
    /**
     * addDefaultPlan skips a plan id equal to this value, so a plan id of 0 puts no entry of that
     * subtype in the default-plan list it builds.
     */
    static int ORG_SETTING_REMOVE_INTEGER = 0;
    private static Logger logger = LoggerFactory.getLogger(OrganizationService.class);

    /**
     * Common PUT for organization property updates. A null id falls back to the login's provider
     * id and a null orgInfo becomes an empty one. The id is then written into the body and into
     * the query string, so both always name the same organization. Callers put their changes on
     * req or orgInfo before calling. The response is returned without checking its error code;
     * updateOrganization(Integer, OrganizationInfo) adds that check.
     */
    private UpdateOrganizationPropertiesResponse putOrganizationInfo(UpdateOrganizationPropertiesRequest req, Integer organizationId, OrganizationInfo orgInfo) {
        if(organizationId == null) {
            organizationId = loginContext.getProviderId();
        }

        if(orgInfo == null) {
            orgInfo = new OrganizationInfo();
        }
        // Overwrites any id already in orgInfo, so a caller's body cannot target a different
        // organization than the URL.
        orgInfo.getOrganization().getShortName().setId(organizationId);
        req.setOrganizationInfo(orgInfo);

        RequestObject reqObj = RequestObject.put("organization?organizationId=" + organizationId, req);
        UpdateOrganizationPropertiesResponse response = serverBroker.getResponse(reqObj, UpdateOrganizationPropertiesResponse.class);
        // Runs only after getResponse returns; if the call throws, the cached details are not
        // refreshed.
        entityService.refreshOrganizationDetails(organizationId);
        return response;
    }

    /**
     * A null response is turned into a new empty list so callers can loop over the result.
     */
    public List<UMDSProvider> getOrganizations() {
        RequestObject reqObj = RequestObject.get("organization");
        UMDSProviderListResp response = serverBroker.getResponse(reqObj, UMDSProviderListResp.class);
        return response == null ? new ArrayList<UMDSProvider>() : response.getProviders();
    }

    /**
     * reqUrl is appended unchanged as the query string, so the caller must supply it already
     * formatted and encoded.
     */
    public UMDSProviderListResp getServerCachedCompanies(String reqUrl) {
        RequestObject reqObj = RequestObject.get("organization?" + reqUrl);
        return serverBroker.getResponse(reqObj, UMDSProviderListResp.class);
    }

    /**
     * The configuration flag picks the creation path. The workflow path uses only name, email,
     * full name, plans and domain; alias, email domains, template and onboarding email are used
     * only by the new API. User mappings are refreshed afterwards so the new organization appears
     * for the login; if either path throws, that refresh is skipped.
     */
    public GenericEntityResponse addOrganization(String name, String userEmail, String userFullName, List<PlanSummaryVO> planList, String domain,
                                                 String companyAlias, List<String> emailDomainNames, Integer templateId, Boolean sendOnboardingEmail) {

        GenericEntityResponse response;
        if(cvConfig.isCreateOrgViaWorkFlow()) {
            response = createOrganizationViaWorkFlow(name, userEmail, userFullName, planList, domain);
        }
        else {
            response = addOrganizationViaNewApi(name, userEmail, userFullName, planList, domain, companyAlias, emailDomainNames, templateId, sendOnboardingEmail);
        }

        loginContext.refreshUserMappings();
        return response;
    }

    /**
     * Creates the organization by posting the XML template with values filled in. Only plans whose
     * status is Enabled are listed. Example: plans 5 (Enabled), 7 (Disabled) and 9 (Enabled) build
     * ",5,9", which becomes "5,9" after the leading comma is removed. User-supplied text is
     * XML-escaped, while the plan list holds only numeric ids.
     */
    public GenericEntityResponse createOrganizationViaWorkFlow(String name, String userEmail, String userFullName, List<PlanSummaryVO> planList, String domain) {
        StringBuilder plans = new StringBuilder();
        if(planList != null) {
            for(PlanSummaryVO planVO : planList) {
                PlanSummary plan = planVO.getPlanSummary();
                if(plan.getPlanStatusFlag() == PlanStatus.Enabled) {
                    plans.append("," + plan.getPlan().getPlanId());
                }
            }
            // Each id was prefixed with a comma, so the first one is dropped; the length check
            // keeps an empty plan list from failing in deleteCharAt.
            if(plans.length() > 0)
                plans.deleteCharAt(0);
        }

        // Values are XML-escaped before being placed into the workflow input
        String reqStr = StringUtils.replaceEach(ADD_SUBSCRIPTION_XML,
                new String[] {FIELD_FULL_NAME, FIELD_NAME, FIELD_USER_EMAIL, FIELD_PLANS, FIELD_DOMAIN},
                new String[] {StringEscapeUtils.escapeXml10(userFullName), StringEscapeUtils.escapeXml10(name),
                        StringEscapeUtils.escapeXml10(userEmail), plans.toString(), StringEscapeUtils.escapeXml10(domain)});

        RequestObject reqObj = RequestObject.post("organization", reqStr);
        GenericEntityResponse response = serverBroker.getResponse(reqObj, GenericEntityResponse.class);
        // A nonzero error code is turned into a ServerException that carries the server's code and
        // text, so callers never receive a failed response from this path.
        if(response.getErrorCode().longValue() != 0L) {
            throw new ServerException(response.getErrorCode().intValue(), response.getErrorString(), true);
        }
        return response;
    }

    /**
     * Builds a CreateOrganizationRequest. An empty string for domain, email or full name means the
     * value is not sent. The email template id is set only when onboarding mail is requested and
     * the id is positive; for example, templateId 0 sends the mail with no explicit template.
     */
    public GenericEntityResponse addOrganizationViaNewApi(String name, String userEmail, String userFullName, List<PlanSummaryVO> planList, String domain,
            String companyAlias, List<String> emailDomainNames, Integer templateId, Boolean sendOnboardingEmail) {

        CreateOrganizationRequest request = new CreateOrganizationRequest();
        request.getOrganizationInfo().getOrganization().setConnectName(name);
        request.getOrganizationInfo().getOrganization().getShortName().setDomainName(companyAlias);
        request.getOrganizationInfo().getOrganization().setEmailDomainNames(emailDomainNames);
        request.setSendEmail(sendOnboardingEmail);
        if(sendOnboardingEmail && templateId != null && templateId > 0) {
        	request.getEmailTemplate().setEmailTemplateId(templateId);
        }

        // orgProps stays null unless one of the three values is non-empty. Each later use sits
        // under a condition that implies one of them, so it is always set when used.
        OrganizationProperties orgProps = null;
        if(!domain.equals("") || !userEmail.equals("") || !userFullName.equals("")) {
            orgProps = request.getOrganizationInfo().getOrganizationProperties();
        }

        if(!domain.equals("")) {
            orgProps.setPrimaryDomain(domain);
        }
        // Every plan is added whatever its status, unlike the workflow path, which keeps only
        // Enabled plans.
        if(planList != null) {
            for(PlanSummaryVO plan : planList) {
                request.getOrganizationInfo().getPlanDetails().add(plan.getPlanSummary());
            }
        }
        // At most one contact is added, holding whichever of email and full name is non-empty.
        if(!userEmail.equals("") || !userFullName.equals("")) {
            OrgContactInfo contactInfo = new OrgContactInfo();
            if(!userEmail.equals("")) {
                contactInfo.setEmail(userEmail);
            }
            if(!userFullName.equals("")) {
                contactInfo.setFullName(userFullName);
            }
            orgProps.getPrimaryContacts().add(contactInfo);
        }

        RequestObject reqObj = RequestObject.post("organization", request);
        CreateOrganizationResponse response = serverBroker.getResponse(reqObj, CreateOrganizationResponse.class);
        // The error sits inside the nested response; a nonzero code is thrown, otherwise that
        // nested response is returned.
        if(response.getResponse().getErrorCode().longValue() != 0L) {
            throw new ServerException(response.getResponse().getErrorCode().intValue(), response.getResponse().getErrorString(), true);
        }
        return response.getResponse();
    }

    /**
     * A null response is returned as is, with no error raised; a nonzero error code throws with
     * the server's message, and in that case the refresh below is skipped.
     */
    public GenericResp deleteOrganization(long id){
        RequestObject reqObj = RequestObject.delete("organization/" + id);
        GenericResp respObj = serverBroker.getResponse(reqObj, GenericResp.class);
        if (respObj != null && respObj.getErrorCode() != 0) {
            throw new ServerException(respObj.getErrorMessage(), true);
        }

        // The long id is cast to int for the refresh call.
        entityService.refreshOrganizationDetails((int)id);
        return respObj;
    }


    /**
     * Reads through entityService rather than serverBroker; the methods that change an
     * organization refresh that same service.
     */
    public GetOrganizationPropertiesResponse getOrganization(Integer id){
        return entityService.getOrganizationPropertiesForId(id);
    }

    //The below API gets organizations customization properties (only) and can be done based on the query parameter passed.
    public GetOrganizationPropertiesResponse getCustomization(Integer id){
        // An id of 0 means the login's organization. Only the customization part is requested,
        // with updatedCustomizationKey=true. Any exception is logged and an empty response is
        // returned, so callers get an object back rather than a failure.
        try {
            if(id == 0) {
                id = loginContext.getOrganizationId();
            }

            String url = "organization/" + id;
            if(id != null ) {
                url += "/customization";
                url+="?updatedCustomizationKey=true";
            }

            RequestObject reqObj = RequestObject.get(url);
            return serverBroker.getResponse(reqObj, GetOrganizationPropertiesResponse.class);
        } catch(Exception e) {
            logger.error("Failed to get organization details for organizationId {}.", id);
        }
        return new GetOrganizationPropertiesResponse();
    }

    /**
     * An id of 0 means the login's provider id. The new auth code is read from the returned
     * organization properties, after an error check and a cache refresh.
     */
    public String generateOrganizationAuthCode(Integer id){
        if(id==0)id = loginContext.getProviderId();
        GenerateCompanyAuthTokenReq request = new GenerateCompanyAuthTokenReq();
        ProviderEntity providerEntity = new ProviderEntity();
        providerEntity.setProviderId(id);
        request.setOrganization(providerEntity);
        RequestObject reqObj = RequestObject.post("Organization/"+id+"/AuthToken", request);
        GenerateCompanyAuthTokenResp response = serverBroker.getResponse(reqObj, GenerateCompanyAuthTokenResp.class);
        // A nonzero error throws before the refresh, so cached details change only when a code was
        // generated.
        if(response.getError().getErrorCode() != 0) {
            throw new ServerException(response.getError().getErrorCode(), response.getError().getErrorMessage(), true);
        }
        entityService.refreshOrganizationDetails(id);
        return response.getOrganizationProperties().getAuthCode();
    }

    /**
     * Replaces an organization's plan list with the given ids through a PUT on the plain
     * organization path. Example: ids [3, 4] send two PlanSummary entries, while null or an empty
     * array sends one entry with plan id 0. No list operation type is set on the body.
     */
    @Deprecated
    public telnerex.msgs.web.Ida.GenericResp setPlansForOrganization(Integer id, Integer[] plans){
        OrganizationInfo info = new OrganizationInfo();
        UMDSProvider organization = new UMDSProvider();
        UMDSProviderShortName shortName = new UMDSProviderShortName();
        shortName.setId(id);
        organization.setShortName(shortName);
        info.setOrganization(organization);

        List<PlanSummary> planDetails = new ArrayList<PlanSummary>();

        // An empty input is still sent as a one-entry list with id 0, so the plan list in the body
        // is never empty.
        if(plans == null || plans.length == 0) {
            plans = new Integer[1];
            plans[0] = 0;
        }

        for(Integer plan : plans) {
            PlanSummary planSummary = new PlanSummary();
            PlanEntity planEntity = new PlanEntity();
            planEntity.setPlanId(plan);
            planSummary.setPlan(planEntity);
            planDetails.add(planSummary);
        }

        info.setPlanDetails(planDetails);

        RequestObject reqObj = RequestObject.put("organization", info);
        telnerex.msgs.web.Ida.GenericResp response = serverBroker.getResponse(reqObj, telnerex.msgs.web.Ida.GenericResp.class);
        entityService.refreshOrganizationDetails(id);
        return response;
    }

    /**
     * A null or 0 id means the login's organization. The theme goes as JSON in the customization
     * parameter and the body is null. After the call the session theme is replaced, but only when
     * a theme was given, and without looking at the response's error code.
     */
    public UpdateOrganizationPropertiesResponse customizeOrganization(OrganizationVO orgVO) {
        if(orgVO.getId() == null || orgVO.getId() == 0) {
            orgVO.setId(loginContext.getOrganizationId());
        }

        String url = "Organization/" + orgVO.getId() + "/customization";
        // The body is deliberately null; all data travels in the customization parameter added
        // below.
        RequestObject reqObj = RequestObject.put(url, null);
        Theme theme = orgVO.getTheme();
        String jsonTheme = null;

        if(theme != null) {
            Gson gson = new Gson();
            jsonTheme = gson.toJson(theme);
            reqObj.addParam("customization", jsonTheme);
        }



        UpdateOrganizationPropertiesResponse response = serverBroker.getResponse(reqObj, UpdateOrganizationPropertiesResponse.class);


        if(theme != null) {
            // An empty theme with inherited customization enabled takes the JSON stored under key
            // "0" of the configured customization map, so the session shows the inherited theme
            // rather than the blank one. If that entry is absent, the JSON that was sent is used.
            if(theme.isEmpty() && cvConfig.getInheritedCustomization()){
            	Map<String, String> map = cvConfig.getCustomization();
            	if(map != null && map.get("0") != null) {
            		jsonTheme = map.get("0").toString();
            	}
            }


            // Parsing the JSON again stores a new Theme object in the session instead of the
            // caller's instance.
            Gson gson = new Gson();
            theme = gson.fromJson(jsonTheme, Theme.class);
            sessionContext.setTheme(theme);
        }
        return response;

    }

    /**
     * Wraps putOrganizationInfo with an error-code check. ServerException is passed on. Any other
     * exception is logged and the response held at that moment is returned: an empty new response
     * if the PUT itself failed, or the server's response if only the error check failed.
     */
    public UpdateOrganizationPropertiesResponse updateOrganization(Integer organizationId, OrganizationInfo orgInfo) {
        UpdateOrganizationPropertiesResponse response = new UpdateOrganizationPropertiesResponse();
        try {
            //Creating request object
            UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();

            //Sending update company property request using the request object.
            response = putOrganizationInfo(req, organizationId, orgInfo);
            if (response.getError().getErrorCode() != 0) {
                throw new ServerException(response.getError().getErrorCode(), response.getError().getErrorMessage(), true);
            }
        }
        catch (ServerException serverException) {
            // Rethrown here so the general catch below does not log and hide server errors.
            throw serverException;
        }
        catch (Exception exception) {
            logger.error("Failed to update property for organizationId {}.", organizationId );
        }
        return response;
    }

    /**
     * Appends one default-plan entry of the given subtype. Example: planId 12 with Laptop adds
     * {12, Laptop}; null or 0 adds nothing.
     */
    private void addDefaultPlan(Integer planId, PlanSubtype planSubType, List<PlanSummary> defaultPlans) {
        if (planId == null || planId.equals(ORG_SETTING_REMOVE_INTEGER))
            return;
        PlanSummary plan = new PlanSummary();
        plan.getPlan().setPlanId(planId);
        plan.setSubtype(planSubType);
        defaultPlans.add(plan);
    }

    /**
     * Appends in the fixed order Server, Laptop, FSServer, Database, and changes and returns the
     * same list that was passed in.
     */
    private List<PlanSummary> addDefaultPlans(OrganizationVO orgVO, List<PlanSummary> defaultPlans) {
        addDefaultPlan(orgVO.getServerPlan(), PlanSubtype.Server, defaultPlans);
        addDefaultPlan(orgVO.getLaptopPlan(), PlanSubtype.Laptop, defaultPlans);
        addDefaultPlan(orgVO.getfsServerPlan(), PlanSubtype.FSServer, defaultPlans);
        addDefaultPlan(orgVO.getDbPlan(), PlanSubtype.Database, defaultPlans);
        return defaultPlans;
    }

    /**
     * Sends only plan-related fields in a new OrganizationInfo. Default plans are replaced
     * (OVERWRITE) by the subtypes whose ids are set and non-zero. Plan details follow the three
     * cases below. The alwaysActivateWithDefaultPlan flag is sent only when it is non-null.
     */
    public UpdateOrganizationPropertiesResponse updatePlanInfo(OrganizationVO orgVO) {

        OrganizationInfo info = new OrganizationInfo();
        OrganizationProperties organizationProperties = info.getOrganizationProperties();

        organizationProperties.setDefaultPlansOperationType(ListOperationType.OVERWRITE);

        // Default plans taken from orgVO.
        List<PlanSummary> defaultPlans = new ArrayList<PlanSummary>();

        addDefaultPlans(orgVO, defaultPlans);

        organizationProperties.setDefaultPlans(defaultPlans);

        // An empty list is sent as null with OVERWRITE, and a non-empty list is sent with
        // OVERWRITE. A null list sends the current plans fetched from entityService, with no
        // operation type set.
        if (orgVO.getPlanDetails() != null) {
            if (orgVO.getPlanDetails().size() == 0) {
                info.setPlanDetails(null);
            }
            else {
                info.setPlanDetails(orgVO.getPlanDetails());
            }
            info.setPlanDetailsOperationType(ListOperationType.OVERWRITE);
        }
        else {
            // No plan details given: keep the currently associated plans.
            List<PlanSummary> currentPlanDetails = getOrganization(orgVO.getId()).getOrganizationInfo().getPlanDetails();
            info.setPlanDetails(currentPlanDetails);
        }

        if (orgVO.getAlwaysActivateWithDefaultPlan() != null) {
            info.getOrganizationProperties().setAlwaysActivateWithDefaultPlan(orgVO.getAlwaysActivateWithDefaultPlan());
        }

        //Creating request object
        UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();

        // sending update company property request using the request object.
        UpdateOrganizationPropertiesResponse response = putOrganizationInfo(req, orgVO.getId(), info);

        // Plans are associated: reset the default route for tenant admins and operators
        if (info.getPlanDetails().isEmpty() == false) {
            // Only tenant admins and tenant operators get the navigation default route cleared,
            // and only when the sent plan list is non-empty; updateOrganization(OrganizationVO)
            // clears it for any role.
            if (sessionContext != null && sessionContext.getNav() != null && (loginContext.isTenantAdmin() || loginContext.isTenantOperator())) {
                sessionContext.getNav().setDefaultRoute(null);
            }
        }
        return response;
    }

    /**
     * Read-modify-write update: fetches the current info, overlays the VO and sends it back.
     * Fields checked for null keep their current value when null. Job start time and the flags
     * copied without a check overwrite even with null. Default plans are merged per subtype.
     * Example: current defaults Server 3 and Laptop 4, with VO serverPlan 0, laptopPlan null and
     * dbPlan 8, give Laptop 4 and Database 8. Server 3 is removed because a value was given, and 0
     * adds nothing back.
     */
    public UpdateOrganizationPropertiesResponse updateOrganization(OrganizationVO orgVO) {

        if(orgVO.getId() == null || orgVO.getId() == 0) {
            orgVO.setId(loginContext.getOrganizationId());
        }
        //Getting organizaton info
        OrganizationInfo info = getOrganization(orgVO.getId()).getOrganizationInfo();


        //Updating organization id
        UMDSProviderShortName shortName = info.getOrganization().getShortName();
        // The id comes from the VO after the 0 or null fallback, matching the id
        // putOrganizationInfo writes again later.
        shortName.setId(orgVO.getId());

        //Updating new company name
        if (orgVO.getConnectName() != null){
            // The connect name is also used as the description, so the two always change together.
            info.getOrganization().setConnectName(orgVO.getConnectName()).setDescription(orgVO.getConnectName());
        }

        //Updating email_domain_names
        if (orgVO.getEmailDomainNames() != null) {
            info.getOrganization().setEmailDomainNames(orgVO.getEmailDomainNames());
        }
        if (orgVO.getIsJobStartTimeEnabled() != null) {
            info.getOrganizationProperties().setIsJobStartTimeEnabled(orgVO.getIsJobStartTimeEnabled());
        }

        // Copied without a null check, so a VO without a job start time sends null for it.
        info.getOrganizationProperties().setJobStartTime(orgVO.getJobStartTime());
        //Updating company alias, kept in the domainName property
        if (StringUtils.isNotEmpty(orgVO.getName())) {
            // The alias is kept in the short name's domainName, and an empty alias leaves the
            // current one in place.
            shortName.setDomainName(orgVO.getName());
        }

        OrganizationProperties orgProperties = info.getOrganizationProperties();

        if (orgVO.getEnableGenerateCode() != null) {
            orgProperties.setEnableAuthCodeGen(orgVO.getEnableGenerateCode());
        }

        //Updating companyDomain in organization properties
        String domain = orgVO.getDomain();
        if (domain != null) {
            // Null leaves the fetched domain unchanged; any other string, including an empty one,
            // replaces it.
            orgProperties.setPrimaryDomain(domain.equals(ORG_SETTING_REMOVE_STRING) ? "" : domain);
        }

        if (orgVO.getInfrastructuretype() != null) {
            orgProperties.setInfrastructureType(orgVO.getInfrastructuretype());
        }

        // These properties are copied without null checks, so each one always takes the VO's
        // value, even null.
        orgProperties.setPreferenceMachineCentricClient(orgVO.getPreferenceMachineCentricClient());
        orgProperties.setUseUPNForEmail(orgVO.getUseUPNForEmail());
        orgProperties.setAllowUsersToEnablePrivacy(orgVO.getAllowUsersToEnablePrivacy());
        orgProperties.setEnableTwoFactorAuthentication(orgVO.getEnableTwoFactorAuthentication());
        orgProperties.setGlobalFiltersInfo(orgVO.getGlobalFiltersInfo());
        orgProperties.setUseCompanyGlobalFilter(orgVO.getUseCompanyGlobalFilter());
        orgProperties.setShowDLP(orgVO.getShowDLP());
        orgProperties.setAlwaysActivateWithDefaultPlan(orgVO.getAlwaysActivateWithDefaultPlan());
        orgProperties.setEnableAutoDiscovery(orgVO.getEnableAutoDiscover());

        //Updating company Subdomain in organization properties
        String subDomain = orgVO.getSubDomain();
        if (subDomain != null) {
            // Commas split the list with no trimming. Example: "a.com,b.com" gives ["a.com",
            // "b.com"], while "a.com, b.com" gives "a.com" and " b.com" with a leading space. An
            // empty string sends an empty list.
            orgProperties.setAdditionalDomains(subDomain.equals(ORG_SETTING_REMOVE_STRING) ? Collections.<String>emptyList() : Arrays.asList(subDomain.split(",")));
        }

        // OVERWRITE is set even when subDomain is null, so the fetched domains are sent back as
        // the full replacement list.
        orgProperties.setAdditionalDomainsOperationType(ListOperationType.OVERWRITE);

        // updating default plan in organization properties
        Integer serverPlan = orgVO.getServerPlan();
        Integer laptopPlan = orgVO.getLaptopPlan();
        Integer fsServerPlan = orgVO.getfsServerPlan();
        Integer dbPlan = orgVO.getDbPlan();
        // This is the fetched default-plan list; it is changed in place and sent back with
        // OVERWRITE.
        List<PlanSummary> defaultPlans = orgProperties.getDefaultPlans();
        orgProperties.setDefaultPlansOperationType(ListOperationType.OVERWRITE);
        //iterating through default plans and removing current default plan that will be modified.
        for (Iterator<PlanSummary> iter = defaultPlans.iterator(); iter.hasNext();) {
            PlanSummary defaultPlan = iter.next();
            switch (defaultPlan.getSubtype()) {
                case Server:
                    if (serverPlan != null) {
                        iter.remove();
                    }
                    break;
                case Laptop:
                    if (laptopPlan != null) {
                        iter.remove();
                    }
                    break;
                case FSServer:
                    if (fsServerPlan != null) {
                        iter.remove();
                    }
                    break;
                case Database:
                    if(dbPlan != null) {
                        iter.remove();
                    }
                    break;
            }
        }

        //Adding the new default plan
        addDefaultPlans(orgVO, defaultPlans);

        // Like the domain: null keeps the current sender address and name, and any other string,
        // including an empty one, replaces them.
        String fromEmail = orgVO.getFromEmail();
        if (fromEmail != null) {
            orgProperties.setSenderSmtp(fromEmail.equals(ORG_SETTING_REMOVE_STRING) ? "" : fromEmail);
        }
        String fromName = orgVO.getFromName();
        if (fromName != null) {
            orgProperties.setSenderName(fromName.equals(ORG_SETTING_REMOVE_STRING) ? "" : fromName);
        }
        // An empty list is sent as null and a non-empty list replaces the plans, both with
        // OVERWRITE. A null list keeps the fetched plans.
        if (orgVO.getPlanDetails() != null) {
            if (orgVO.getPlanDetails().size() == 0) {
                info.setPlanDetails(null);
            }
            else {
                info.setPlanDetails(orgVO.getPlanDetails());
            }
            info.
                    setPlanDetailsOperationType(ListOperationType.OVERWRITE);
        }
        // A fetched non-empty list also gets OVERWRITE, so it goes back as the complete plan list.
        if (info.getPlanDetails() != null && info.getPlanDetails().size() != 0 ){
            info.setPlanDetailsOperationType(ListOperationType.OVERWRITE);
        }

        //Updating list of users to be associated with the organization in organization properties
        if (orgVO.getUsers() != null && orgVO.getUsers().size() != 0) {
            List<OrgContactInfo> owners = new ArrayList<OrgContactInfo> ();
            for (Integer userId : orgVO.getUsers()) {
                OrgContactInfo ownerInfo = new OrgContactInfo();
                ownerInfo.getUser().setUserId(userId);
                owners.add(ownerInfo);
            }
            orgProperties.setPrimaryContacts(owners);
            orgProperties.setPrimaryContactsOperationType(ListOperationType.OVERWRITE);
        }

        //Updating user operators and group operators
        if (orgVO.getUserOperators() != null || orgVO.getGroupOperators() != null) {

            // A non-null list on either side triggers a full replacement built from both. Example:
            // an empty userOperators list with null groupOperators sends an empty operator list
            // with OVERWRITE. Each copy keeps only the name and id.
            List<Operator> operators = new ArrayList<Operator>();
            if (orgVO.getUserOperators() != null) {
                for (UserEntity user : orgVO.getUserOperators()) {
                    Operator opr = new Operator();
                    UserEntity operatorInfo = new UserEntity();
                    operatorInfo.setUserName(user.getUserName());
                    operatorInfo.setUserId(user.getUserId());
                    opr.setUser(operatorInfo);
                    operators.add(opr);
                }
            }
            if (orgVO.getGroupOperators() != null) {
                for (UserGroupEntity group : orgVO.getGroupOperators()) {
                    Operator opr = new Operator();
                    UserGroupEntity operatorInfo = new UserGroupEntity();
                    operatorInfo.setUserGroupName(group.getUserGroupName());
                    operatorInfo.setUserGroupId(group.getUserGroupId());
                    opr.setUserGroup(operatorInfo);
                    operators.add(opr);
                }
            }
            orgProperties.setOperators(operators);
            orgProperties.setOperatorsOperationType(ListOperationType.OVERWRITE);

            //Updating role of operators
            RoleEntity re = new RoleEntity();
            // The operator role is set whenever operators are replaced, taking whatever role id
            // the VO holds.
            re.setRoleId(orgVO.getOperatorRole());
            orgProperties.setOperatorRole(re);
        }
        //Creating request object
        UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();
        UpdateOrganizationPropertiesResponse response = putOrganizationInfo(req, orgVO.getId(), info);
        // Plans are associated: reset the default route
        if(info.getPlanDetails().isEmpty() == false) {
            // Unlike updatePlanInfo, this clears the default route for any role whenever the sent
            // plan list is non-empty.
            if(sessionContext != null && sessionContext.getNav() != null) {
            	sessionContext.getNav().setDefaultRoute(null);
            }
        }
        return response;
    }


    /**
     * @param currentApp : check if plan assigned and default plan exists for the current Application (VSA, ENDPOINT, ADMIN_CONSOLE, DBS)
     */
    public boolean isDefaultPlanSetForOrganization(ACApp currentApp) {

        // Loads the login's organization and records storage and solution details in
        // sessionContext. Then, for tenant admins only, it returns false when the current app
        // depends on a plan subtype that is associated with the organization but has no default
        // plan of that subtype. Every other path returns true, including non-admins and
        // organizations with no associated plans.
        GetOrganizationPropertiesResponse org = this.getOrganization(loginContext.getOrganizationId());
        /**
         * get from organization properties method
         * Get the tenant info and store it in the sessionContext
         */
        if(org != null && org.getOrganizationInfo() != null && org.getOrganizationInfo().getOrganizationProperties() != null)
        {
            PremiseStorageType tenantStorageType = null;
            tenantStorageType = org.getOrganizationInfo().getOrganizationProperties().getInfrastructureType();

            // Default to RENTED when no infrastructure type is set
            if(tenantStorageType == null){
                tenantStorageType = PremiseStorageType.RENTED;
            }

            sessionContext.setInfrastructureType(tenantStorageType);
            // When the properties carry no value, the fixed mask 4127 is used; navService turns
            // the mask into the set of solution names stored next to it.
            Long supportedSolutions = org.getOrganizationInfo().getOrganizationProperties().getSupportedSolutions() != null ? org.getOrganizationInfo().getOrganizationProperties().getSupportedSolutions().longValue() : 4127L;
            if(supportedSolutions != null){
                sessionContext.setSupportedSolutions(supportedSolutions);
                Set<String> supportedSolutionsList = this.navService.getSupportedSolutionsFromGivenBitMask(supportedSolutions);
                sessionContext.setSupportedSolutionsList(supportedSolutionsList);
            }
            // Reset first so that a type other than OWN_STORAGE or HYBRID leaves it false; the
            // storage-pool flag below is changed only for RENTED, starting at false and then
            // taking the stored value when present.
            sessionContext.setTenantHasOwnStorage(false);
            if(tenantStorageType == PremiseStorageType.OWN_STORAGE || tenantStorageType == PremiseStorageType.HYBRID) {
                //Update tenantHasOwnStorage boolean value in the sessionContext
                sessionContext.setTenantHasOwnStorage(true);
            }
            else if(tenantStorageType == PremiseStorageType.RENTED) {
                sessionContext.setbTenantCanViewStoragePool(false);
                Boolean canViewStoragePool = org.getOrganizationInfo().getOrganizationProperties().getCanViewStoragePool();
                if (canViewStoragePool != null){
                    sessionContext.setbTenantCanViewStoragePool(canViewStoragePool);
                }
            }
        }
        if(loginContext.isTenantAdmin()){
            // Fetches the organization again; when the first fetch returned null, both lists are
            // empty and the method returns true.
            OrganizationInfo orgInfo = org != null ?
                    getOrganization(loginContext.getOrganizationId()).getOrganizationInfo() : null;
            List<PlanSummary> defaultPlans = orgInfo != null ?
                    orgInfo.getOrganizationProperties().getDefaultPlans(): new ArrayList<PlanSummary>();
            List<PlanSummary> associatedPlans =orgInfo != null ?
                    orgInfo.getPlanDetails(): new ArrayList<PlanSummary>();

            /*
             * Validate the if the Associated plans and default plans exist
             *   1. Get all the associated planType and boolean flag(planType) check if Server, Laptop, FSServer plan exists
             *   2. Check if default plan for the servver, laptop, fsServer plan exists
             *      1. if Associated plans exist but default plan does not exist then return false
              */
            if(!associatedPlans.isEmpty()) {
                // Only the Server, Laptop and FSServer subtypes are tracked; other subtypes in
                // either list are ignored.
                boolean isLaptopPlanAssociated  =	false;
                boolean isServerPlanAssociated = false;
                boolean hasDefaultServerPlan = false;
                boolean hasDefaultLaptopPlan = false;
                boolean isFsServerPlanAssociated = false;
                boolean hasDefaultFsServerPlan = false;

                for(PlanSummary assocPlan : associatedPlans){
                    switch(assocPlan.getSubtype()){
                        case Server:
                            isServerPlanAssociated = true;
                            break;
                        case Laptop:
                            isLaptopPlanAssociated = true;
                            break;
                        case FSServer:
                            isFsServerPlanAssociated = true;
                            break;
                    }
                }
                for(PlanSummary defaultPlan : defaultPlans){
                    switch (defaultPlan.getSubtype()){
                        case Server:
                            hasDefaultServerPlan = true;
                            break;
                        case Laptop:
                            hasDefaultLaptopPlan = true;
                            break;
                        case FSServer:
                            hasDefaultFsServerPlan = true;
                            break;
                    }
                }
                // Example: associated Server and Laptop plans with only a Server default give true
                // for VSA and DBS, and false for ENDPOINT and ADMIN_CONSOLE. Apps not listed here
                // reach the final return true.
                switch (currentApp){
                    case VSA:
                        if(isServerPlanAssociated && !hasDefaultServerPlan){
                            return false;
                        }
                        break;
                    case ENDPOINT:
                        if(isLaptopPlanAssociated && !hasDefaultLaptopPlan){
                            return false;
                        }
                        break;
                    case ADMIN_CONSOLE:
                        if(isServerPlanAssociated && !hasDefaultServerPlan ||
                                isLaptopPlanAssociated && !hasDefaultLaptopPlan ||
                                isFsServerPlanAssociated && !hasDefaultFsServerPlan){
                            return false;
                        }
                        break;

                    case DBS:
                        if(isServerPlanAssociated && !hasDefaultServerPlan){
                            return false;
                        }
                        break;
                }
            }

        }
        return true;
    }

    /**
     * Toggles the privacy lock: it reads the current enableDataSecurity flag, posts Unlock when it
     * is true and Lock when it is false, on the /V2 path. The password, when given, is sent as
     * bytes from String.getBytes(), which uses the platform default charset.
     */
    public telnerex.msgs.web.Api.GenericResp secureOrganization(OrganizationVO orgVO, UserVO user) {
        ValidateDataSecurityRequest validateReq = new ValidateDataSecurityRequest();
        /*
         Get the current privacy status for the company
        */
        Boolean enableDataSecurity = getOrganization(orgVO.getId()).getOrganizationInfo().getOrganizationProperties().getPrivacy().getEnableDataSecurity();
        String enablePrivacy = (enableDataSecurity) ? "Unlock" : "Lock";
        /*
         Passing the password in the request object
        */
        if(user != null && user.getPassword() != null) {
            validateReq.setPassword(user.getPassword().getBytes());
        }
        /*
         Validate the request and change privacy mode of company to required value.
        */
        RequestObject reqObj = RequestObject.post("/V2/Organization/" + orgVO.getId() + "/Privacy/Action/" + enablePrivacy, validateReq);
        telnerex.msgs.web.Api.GenericResp response = serverBroker.getResponse(reqObj, telnerex.msgs.web.Api.GenericResp.class);
        entityService.refreshOrganizationDetails(orgVO.getId());
        return response;
    }

    /**
     * Only the value 2 maps to USE_PASSKEY; every other value, such as 1 or 0, gives USE_LOGIN.
     */
    private AuthorizationType getAuthType(Integer authTypeVal) {
        if(authTypeVal == 2) {
            return AuthorizationType.USE_PASSKEY;
        }
        else {
            return AuthorizationType.USE_LOGIN;
        }
    }

    /**
     * The current passkey is added only for value 2, and a null password is sent as null. The auth
     * type is set from the same value, so passkey and type always agree.
     */
    private ValidateDataSecurityRequest getValidateDataSecurityRequest(UserVO user, Integer authTypeValue) {
        ValidateDataSecurityRequest validateReq = new ValidateDataSecurityRequest();

        // 2 means authorization by passkey
        if(authTypeValue == 2) {
            validateReq.getSetPasskeyRequest().setCurrentPasskey(user.getCurrentPasskey());
        }
        validateReq.setPassword(user.getPassword() == null ? null : user.getPassword().getBytes());
        validateReq.setAuthType(getAuthType(authTypeValue));
        return validateReq;
    }

    /**
     * Unlike secureOrganization, the caller chooses the lock direction: true posts Lock and false
     * posts Unlock, on the path without /V2.
     */
    public telnerex.msgs.web.Api.GenericResp secureOrganizationV2(Integer organizationId, Boolean lockOrganization, Integer authTypeValue, UserVO user ) {
        ValidateDataSecurityRequest validateReq = getValidateDataSecurityRequest(user, authTypeValue);
        String enablePrivacy = (lockOrganization) ? "Lock" : "Unlock";
        RequestObject reqObj = RequestObject.post("/Organization/" + organizationId + "/Privacy/Action/" + enablePrivacy, validateReq);
        telnerex.msgs.web.Api.GenericResp response = serverBroker.getResponse(reqObj, telnerex.msgs.web.Api.GenericResp.class);
        entityService.refreshOrganizationDetails(organizationId);
        return response;
    }

    /**
     * Posts the caller's passkey request unchanged to /Company/{id}/Passkey, then refreshes that
     * organization's details.
     */
    public SetPasskeyResponse setPasskey(Integer organizationId, SetPasskeyRequest setPasskeyRequest) {
        String entityType = "/Company";
        String feature = "/Passkey";
        RequestObject reqObject = RequestObject.post(entityType + "/" + organizationId + feature, setPasskeyRequest);
        SetPasskeyResponse response = serverBroker.getResponse(reqObject, SetPasskeyResponse.class);
        entityService.refreshOrganizationDetails(organizationId);
        return response;
    }

    /**
     * Encryption settings are always copied. Direct media access, cipher type and key length are
     * sent only when all three are non-null; if any one is missing, none of them is sent.
     */
    public telnerex.msgs.web.Api.GenericResp encryptOrganization(OrganizationVO orgVO) {

        OrganizationProperties orgProperties = new OrganizationProperties();
        EncryptionInfo encryptionInfo =  orgProperties.getEncryptionInfo();
        encryptionInfo.setEncryptionSettings(orgVO.getEncryptionSettings());
        if(orgVO.getDirectMediaAccess() != null && orgVO.getCipherType() != null && orgVO.getEncryptKeyLength() != null) {
            encryptionInfo.setDirectMediaAccess(orgVO.getDirectMediaAccess());
            encryptionInfo.setCipherType(orgVO.getCipherType());
            encryptionInfo.setEncryptKeyLength(orgVO.getEncryptKeyLength());
        }

        SetEncryptionInfoReq encryptionReq = new SetEncryptionInfoReq();
        encryptionReq.setEncryptionInfo(encryptionInfo);

        // Uses the request's own entity object, sets the provider id on it and sets it back before
        // the PUT.
        GenericEntity entity = encryptionReq.getEntity();
        entity.setProviderId(orgVO.getId());
        encryptionReq.setEntity(entity);

        RequestObject reqObj = RequestObject.put("/Organization/" + orgVO.getId() + "/Encryption", encryptionReq);
        telnerex.msgs.web.Api.GenericResp response = serverBroker.getResponse(reqObj, telnerex.msgs.web.Api.GenericResp.class);
        entityService.refreshOrganizationDetails(orgVO.getId());
        return response;
    }


    /**
     * Changes one CommCell property per call: the first non-null VO field in the order shown
     * decides the URL and body. Example: enableDataSecurity false with useUPNForEmail true sends
     * only /Commcell/Properties/Privacy/Action/Disable. Toggles carry no body, while the
     * two-factor info, inactive-device and auto-retire settings go in the body. If no field is
     * set, a null body is sent to the base URL.
     */
    public SetCommCellPropertiesResp updateCommcellProps(OrganizationVO orgVO, UserVO user) {
        StringBuilder urlStringBuilder = new StringBuilder("/Commcell/Properties");
        RequestObject reqObj = null;
        SetCommCellPropertiesReq setReq = null;

        if (orgVO.getEnableDataSecurity() != null) {
            urlStringBuilder.append("/Privacy");
            if(orgVO.getEnableDataSecurity()) {
                urlStringBuilder.append("/Action/Enable");
            }
            else {
                urlStringBuilder.append("/Action/Disable");
            }
        }
        else if(orgVO.getUseUPNForEmail() != null) {
            urlStringBuilder.append("/UPN");
            if(orgVO.getUseUPNForEmail()) {
                urlStringBuilder.append("/Action/Enable");
            }
            else {
                urlStringBuilder.append("/Action/Disable");
            }
        }
        else if(orgVO.getPreferenceMachineCentricClient() != null) {
            urlStringBuilder.append("/SharedLaptopUsage");
            if(orgVO.getPreferenceMachineCentricClient()) {
                urlStringBuilder.append("/Action/Enable");
            }
            else {
                urlStringBuilder.append("/Action/Disable");
            }
        }
        else if(orgVO.getEnableTwoFactorAuthentication() != null) {
            urlStringBuilder.append("/TwoFactorAuth");
            if(orgVO.getEnableTwoFactorAuthentication()) {
                urlStringBuilder.append("/Action/Enable");
            }
            else {
                urlStringBuilder.append("/Action/Disable");
            }
        }
        else if(orgVO.getTwoFactorAuthenticationInfo() != null) {
            // Two-factor details always use the Enable action, with the details in the body.
            urlStringBuilder.append("/TwoFactorAuth/Action/Enable");
            setReq = new SetCommCellPropertiesReq();
            setReq.getCommCellInfo().getGeneralInfo().setTwoFactorAuthenticationInfo(orgVO.getTwoFactorAuthenticationInfo());
        }
        else if(orgVO.getManageInactiveDevices() != null) {
            setReq = new SetCommCellPropertiesReq();
            setReq.getCommCellInfo().getGeneralInfo().setManageInactiveDevices(orgVO.getManageInactiveDevices());
        }
        else if(orgVO.getAutoRetireDevices() != null) {
            setReq = new SetCommCellPropertiesReq();
            setReq.getCommCellInfo().getGeneralInfo().setAutoRetireDevices(orgVO.getAutoRetireDevices());
        }

        reqObj = RequestObject.put(urlStringBuilder.toString(), setReq);

        return serverBroker.getResponse(reqObj, SetCommCellPropertiesResp.class);
    }

    public GetCommCellPropertiesResp getCommcellProps(){
        String url = "/Commcell/Properties";
        RequestObject reqObj = RequestObject.get(url);

		// Reads CommCell-wide properties; no organization id is involved.
		return serverBroker.getResponse(reqObj, GetCommCellPropertiesResp.class);
	}

    /**
     * Sends the given general info as the CommCell properties and checks the first per-entity
     * response. A nonzero error throws, and a null first entry is only logged. Other exceptions,
     * such as an empty response list, are logged, and the response held at that point is returned.
     */
    public SetCommCellPropertiesResp updateCommcellGeneralInfo(CommCellGeneralProps generalInfo) {
        SetCommCellPropertiesResp commcellResp = new SetCommCellPropertiesResp();
        try {
            SetCommCellPropertiesReq commcellReq = new SetCommCellPropertiesReq()
                    .setCommCellInfo(new CommCellProps().setGeneralInfo(generalInfo));

            RequestObject reqHolder = RequestObject.put("/Commcell/Properties", commcellReq);

            commcellResp = serverBroker.getResponse(reqHolder, SetCommCellPropertiesResp.class);

            GenericEntityResponse response = commcellResp.getResponse().get(0);
            if(response == null) {
                logger.error("Failed to update commcell general info. Response is null");
            } else if(response.getErrorCode().longValue() != 0L) {
                throw new ServerException(response.getErrorCode().intValue(),
                        response.getErrorString(), true);
            }
        } catch(ServerException serverException) {
            throw serverException;
        } catch(Exception exception) {
            logger.error("Failed to update commcell general info. {}", exception.getMessage());
        }
        return commcellResp;
    }

    /**
     * Deactivation options are optional. User mappings and the organization's details are both
     * refreshed, without checking the response's error.
     */
    public DeactivateOrganizationResponse deactivateOrganization(Integer organizationId, DeactivateOptions deactivateOptions) {
        String url = "Organization/" + organizationId + "/action/deactivate";
        DeactivateOrganizationRequest requestBody = new DeactivateOrganizationRequest();
        if(deactivateOptions != null) {
            requestBody.setDeactivateOptions(deactivateOptions);
        }
        RequestObject reqObj = RequestObject.post(url, requestBody);

        DeactivateOrganizationResponse response = serverBroker.getResponse(reqObj, DeactivateOrganizationResponse.class);
        loginContext.refreshUserMappings();
        entityService.refreshOrganizationDetails(organizationId);
        return response;
    }

    public ActivateOrganizationResponse activateOrganization(Integer organizationId) {
        String url = "Organization/" + organizationId + "/action/activate";
        // Activation sends no body; the refreshes below match those done after deactivation.
        RequestObject reqObj = RequestObject.post(url, null);

        ActivateOrganizationResponse response = serverBroker.getResponse(reqObj, ActivateOrganizationResponse.class);
        loginContext.refreshUserMappings();
        entityService.refreshOrganizationDetails(organizationId);
        return response;
    }

    /**
     * Only the new name is set on the request. putOrganizationInfo supplies an empty
     * OrganizationInfo holding the id, and a null id means the login's provider id.
     */
    public UpdateOrganizationPropertiesResponse changeOrganizationName(Integer organizationId, String name) {
        //Creating request object
        UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();
        req.setNewCompanyName(name);
        return putOrganizationInfo(req, organizationId, null);
    }

    /**
     * Same flow as changeOrganizationName, setting the new alias instead.
     */
    public UpdateOrganizationPropertiesResponse changeOrganizationAlias(Integer organizationId, String newAliasName) {
        //Creating request object
        UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();
        req.setNewAliasName(newAliasName);
        return putOrganizationInfo(req, organizationId, null);
    }

    /**
     * The id is read from the info's own short name. OVERWRITE makes the operators in the info the
     * complete list, so an operator left out is dropped.
     */
    public UpdateOrganizationPropertiesResponse updateOrganizationOperators(OrganizationInfo organizationInfo){
        //Creating request object
        UpdateOrganizationPropertiesRequest req = new UpdateOrganizationPropertiesRequest();
        organizationInfo.getOrganizationProperties().setOperatorsOperationType(ListOperationType.OVERWRITE);
        return putOrganizationInfo(req, organizationInfo.getOrganization().getShortName().getId(), organizationInfo);
    }

    /**
     * An id of 0 reads the CommCell-wide two-factor settings and any other id reads that
     * organization's. ServerException is passed on, while other exceptions are logged and null is
     * returned.
     */
    public GetTwoFactorAuthenticationDetailsResponse getTfaDetails(Integer id){

        RequestObject reqObj = null;
        GetTwoFactorAuthenticationDetailsResponse response = null;
        try {
            if(id == 0) {
                reqObj = RequestObject.get("Commcell/Properties/TwoFactorAuth");
            }
            else {
                reqObj = RequestObject.get("Organization/" + id +"/TwoFactorAuth");
            }
            response = serverBroker.getResponse(reqObj, GetTwoFactorAuthenticationDetailsResponse.class);
        }
        catch (ServerException serverException) {
            throw serverException;
        }
        catch (Exception exception) {
            logger.error("Failed to get two factor authentication settings for id: {}    message: {}", id, exception.getMessage());
        }
        return response;
    }

    /**
     * NOT_ENABLED calls the Disable action with an empty request, and any other mode calls Enable
     * with the details. The cache is refreshed only after a successful call. Failures other than
     * ServerException, such as a null details argument, are logged and null is returned.
     */
    public UpdateTwoFactorAuthenticationDetailsResponse updateTfaDetails(Integer id, TwoFactorAuthenticationDetails twoFactorAuthenticationInfo){

        UpdateTwoFactorAuthenticationDetailsRequest request = new UpdateTwoFactorAuthenticationDetailsRequest();
        UpdateTwoFactorAuthenticationDetailsResponse response = null;
        RequestObject reqObj = null;
        String flag = null;
        try {
            if(twoFactorAuthenticationInfo.getMode() == TwoFactorAuthenticationMode.NOT_ENABLED) {
                flag = "/Disable";
            }
            else {
                flag = "/Enable";
                request.setTwoFactorAuthenticationInfo(twoFactorAuthenticationInfo);
            }

            reqObj = RequestObject.put("Organization/" + id +"/TwoFactorAuth/Action" + flag, request);
            response = serverBroker.getResponse(reqObj, UpdateTwoFactorAuthenticationDetailsResponse.class);
            entityService.refreshOrganizationDetails(id);
        }
        catch (ServerException serverException) {
            throw serverException;
        }
        catch (Exception exception) {
            logger.error("Failed to update two factor authentication settings for id: {}    message: {}", id, exception.getMessage());
        }
        return response;
    }
}
