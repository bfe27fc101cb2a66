/*
 * Sends the plan requests of the web layer: listing plans, reading plan details, creating plans
 * from UI Profile models or ready PlanInfo messages, editing plan parts, and attaching plans to or
 * detaching them from subclients, backup sets, instances, clients, users and VMs. Most methods
 * build a request message, send it through serverBroker and turn error codes in the reply into
 * ServerException, many of them through handlePlanErrors. Two static caches are shared by all
 * sessions: one holds template and master plans keyed by type and subtype, the other holds
 * schedule job options keyed by subtype, frequency and backup level. getTemplateProfile fills both
 * on a cache miss, copySchedules reads the second, and saveProfile empties the first after each
 * successful create. Association edits refresh EntityService data only after the server accepts
 * them.
 */
package telnerex.web.dlo;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Api.AdditionalFeatureInfo;
import telnerex.msgs.web.Api.AssociateClientToPlanReq;
import telnerex.msgs.web.Api.AssociateEntityToPlanResp;
import telnerex.msgs.web.Api.AssociatePlanReq;
import telnerex.msgs.web.Api.CreateBundleEntryResult;
import telnerex.msgs.web.Api.CreatePlanBundleResp;
import telnerex.msgs.web.Api.CreatePlanReq;
import telnerex.msgs.web.Api.CreatePlanResp;
import telnerex.msgs.web.Api.CreatePlansBundleReq;
import telnerex.msgs.web.Api.EntityProperties;
import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.GetPlanDetailsResp;
import telnerex.msgs.web.Api.GetPlanSummaryResp;
import telnerex.msgs.web.Api.InviteUsersRequest;
import telnerex.msgs.web.Api.InviteUsersResponse;
import telnerex.msgs.web.Api.OperationTask;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.PlanAlerts;
import telnerex.msgs.web.Api.PlanAssociatedEntities;
import telnerex.msgs.web.Api.PlanComponentError;
import telnerex.msgs.web.Api.PlanComponentErrorList;
import telnerex.msgs.web.Api.PlanContent;
import telnerex.msgs.web.Api.PlanEntities;
import telnerex.msgs.web.Api.PlanEntityOverride;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.PlanOptions;
import telnerex.msgs.web.Api.PlanSubtype;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.PlanTemplateParameter;
import telnerex.msgs.web.Api.PlanTemplateSpecialization;
import telnerex.msgs.web.Api.PlanType;
import telnerex.msgs.web.Api.PlanUser;
import telnerex.msgs.web.Api.PlanUsers;
import telnerex.msgs.web.Api.StoragePoolType;
import telnerex.msgs.web.Api.UpdatePlanAccessPolicies;
import telnerex.msgs.web.Api.UpdatePlanAlerts;
import telnerex.msgs.web.Api.UpdatePlanContent;
import telnerex.msgs.web.Api.UpdatePlanDBInfo;
import telnerex.msgs.web.Api.UpdatePlanEEPolicyInfo;
import telnerex.msgs.web.Api.UpdatePlanExchangeInfo;
import telnerex.msgs.web.Api.UpdatePlanFeatures;
import telnerex.msgs.web.Api.UpdatePlanFileSystemInfo;
import telnerex.msgs.web.Api.UpdatePlanInheritanceRules;
import telnerex.msgs.web.Api.UpdatePlanOffice365Info;
import telnerex.msgs.web.Api.UpdatePlanReplicationTargets;
import telnerex.msgs.web.Api.UpdatePlanReq;
import telnerex.msgs.web.Api.UpdatePlanResp;
import telnerex.msgs.web.Api.UpdatePlanSnapInfo;
import telnerex.msgs.web.Api.UpdatePlanUsers;
import telnerex.msgs.web.Api.UserPlanInfo;
import telnerex.msgs.web.App.AfterArchivingRule;
import telnerex.msgs.web.App.ArchiverRetentionMode;
import telnerex.msgs.web.App.AssociateVMToPlanRequest;
import telnerex.msgs.web.App.AssociateVMToPlanResponse;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientType;
import telnerex.msgs.web.App.CopyType;
import telnerex.msgs.web.App.CreateStoragePolicyCopyResp;
import telnerex.msgs.web.App.DedupeFlags;
import telnerex.msgs.web.App.EdgeDriveAssociation;
import telnerex.msgs.web.App.EdgeDriveIndexServerDiscoverResp;
import telnerex.msgs.web.App.EdgeDrivePseudoClientProperties;
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.App.FSSubclientProp;
import telnerex.msgs.web.App.FileTypesAndExtensionsReq;
import telnerex.msgs.web.App.FileTypesAndExtensionsResp;
import telnerex.msgs.web.App.FlagEnum;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResponse;
import telnerex.msgs.web.App.IdName;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.NetworkThrottle;
import telnerex.msgs.web.App.RoleCategoryPermission;
import telnerex.msgs.web.App.RulesInformation;
import telnerex.msgs.web.App.SetBackupsetPropertiesRequest;
import telnerex.msgs.web.App.SetBackupsetPropertiesResponse;
import telnerex.msgs.web.App.StoragePolicyCopyExtendedFlags;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.SubClientPolicy;
import telnerex.msgs.web.App.ThrottleScheduleOption;
import telnerex.msgs.web.App.ThrottleScheduleOptionList;
import telnerex.msgs.web.App.UpdateInstancePropertiesRequest;
import telnerex.msgs.web.App.UpdateInstancePropertiesResponse;
import telnerex.msgs.web.App.UpdateSubClientPropertiesRequest;
import telnerex.msgs.web.App.UpdateSubClientPropertiesResponse;
import telnerex.msgs.web.App.VMPlanInfo;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.CvEntities.AlertEntity;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.CommCellType;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.RoleEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.EVGui.MMSMArrayReplicaPair;
import telnerex.msgs.web.EVGui.MMSMArrayReplicaPairReq;
import telnerex.msgs.web.EVGui.MMSMArrayReplicaPairResp;
import telnerex.msgs.web.Security.Role;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.CopyPrecedence;
import telnerex.msgs.web.TMMsg.FreqType;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.InvokedFrom;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.MediaBrowseOption;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.RestoreACLsType;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.StripLevelType;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskFlags;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.UpdateOption;
import telnerex.msgs.web.TMMsg.VSAAlternateViewType;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeLevelRestoreType;
import telnerex.msgs.web.TMMsg.VolumeRestoreOption;
import telnerex.web.commonForAllAgents.ClientService;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.ExternalHttpConnectionService;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.dlo.model.ArchivingRules;
import telnerex.web.dlo.model.DeriveSettings;
import telnerex.web.entity.EntityService;
import telnerex.web.schedule.ScheduleConverterUtil;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.schedule.model.ScheduleFreqType;
import telnerex.web.storage.LD.StorageService;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.util.GeneralUtils;
import telnerex.web.util.refresh.RefreshListenerRegistry;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance per HTTP session; it implements Serializable because session-scoped beans must be
 * passivation capable. Its static caches are shared by all sessions, but its fields are not.
 */
@Named("profileService")
@SessionScoped
public class ProfileService implements Serializable
{
	/**
	 * The names from here through UPDATE_LOG_STORAGE are query parameter names that editStorage
	 * adds to the Storage/Modify request; saveSnapRecoveryPoints also uses SNAP_RECOVERY_POINTS.
	 */
	private static final String	NUM_VERSION_RETENTION			= "numVersionRetention";

	private static final String	DELETED_RETENTION_IN_DAYS		= "deletedRetentionInDays";

	private static final String	LIBRARY_ID						= "libraryId";

	private static final String	PRIMARY_RETENTION_IN_DAYS		= "PrimaryRetentionInDays";

	private static final String	SECONDARY_RETENTION_IN_DAYS		= "SecondaryRetentionInDays";

	private static final String	BACKUP_COPY_RETENTION_IN_DAYS	= "BackupCopyRetentionInDays";

	private static final String	SNAP_RECOVERY_POINTS			= "SnapRecoveryPoints";

	private static final String	UPDATE_LOG_STORAGE				= "updateLogStorage";

	private static final long	serialVersionUID				= 1L;

	/**
	 * Custom header sent with the value true on each plan creation POST in saveProfile,
	 * createVSAPlan and createPlan.
	 */
	private static final String	AUTO_FILL_ACCESS_PATH			= "autoFillAccessPath";

	/**
	 * Keys of the additional tasks that setPlanForUser sends; ACTIVATE or DEACTIVATE becomes the
	 * value of the LAPTOP_ASSOCIATION_REQUEST task.
	 */
	private static final String	LAPTOP_ACTIVATION_USER_ID		= "AssociatedLaptopUserId";

	private static final String	LAPTOP_ASSOCIATION_REQUEST		= "LaptopAssociationRequest";

	private static final String	ACTIVATE						= "Activate";

	private static final String	DEACTIVATE						= "Deactivate";

	/**
	 * Shared by every session, because the map is static even though the bean is session-scoped.
	 * Keys are MASTER_PLAN_<type>_<subtype> or TEMPLATE_PLAN_<type>_<subtype>. Entries are handed
	 * out by reference, so saveProfile edits a copy of its template. Only saveProfile clears
	 * the map.
	 */
	private static final Map<String, ProfileDetailResponse>	planTemplateCache		= new ConcurrentHashMap<String, ProfileDetailResponse>();

	/**
	 * Version count that editStorage sends whenever a nonzero library id is given.
	 */
	private static final int	DEFAULT_NUM_VERSION_RETENTION	= 5;

	/**
	 * HTTP method and content type passed to the external geocoding call in
	 * getLocationSuggestions.
	 */
	private static final String	GET								= "GET";

	private static final String	XML_CONTENT						= "text/xml";

	/**
	 * Static and so shared by all sessions. Keys are <subtype>_<frequency enum value>_<backup
	 * level enum value>, written by initScheduleTemplateCache and read by
	 * getJobOptionfromTemplate; nothing in this class removes entries, so a later template fetch
	 * only overwrites matching keys.
	 */
	private static final Map<String, JobOption> scheduleTemplateCache = new ConcurrentHashMap<String, JobOption>();

	private static Logger logger = LoggerFactory.getLogger(ProfileService.class);

	@Inject
	private ScheduleConverterUtil schUtil;

	@Inject
	private ServerBroker serverBroker;

	/**
	 * Source of the logged-in user, who is set as plan owner when saveProfile and createVSAPlan
	 * create plans.
	 */
	@Inject
	private LoginContext loginContextImpl;

	private List<PlanSummaryVO> profileList;

	@Inject
	private CVConfig cvConfig;

	@Inject
	private EntityService entityService;

	@Inject
	private ClientService clientService;

	@Inject
	private RefreshListenerRegistry rlReg;

	/**
	 * Supplies the view options, the operator company id and the locale used for localized error
	 * text.
	 */
	@Inject
	private CVSessionContext sessionContext;

	@Inject
	private ClientPropertiesUtil clientPropertiesUtil;

	/**
	 * Maps a UI plan type to the plan list URL: the type picks the type query, and the same
	 * string, unless changed below, becomes the subType filter. For example 'fs' gives
	 * /v2/plan?type=FS&subType=FSServer, 'snap' gives /v2/plan?type=SNAP&subType=snap, 'all' gives
	 * /v2/plan, and an unknown value X gives /v2/plan?type=msp&subType=X.
	 */
	private String getProfileReqUrl(String planType)
	{
		String req;
		if ("all".equalsIgnoreCase(planType))
			req = "/v2/plan";
		else if ("snap".equalsIgnoreCase(planType))
			req = "/v2/plan?type=SNAP";
		else if ("fs".equalsIgnoreCase(planType))
			req = "/v2/plan?type=FS";
		else if ("vsa".equalsIgnoreCase(planType) || PlanSubtype.VSAServer.toString().equalsIgnoreCase(planType)
				|| PlanSubtype.VSAReplication.toString().equalsIgnoreCase(planType))
		{
			req = "/v2/plan?type=VSA";
		}
		else if ("DataClassification".equalsIgnoreCase(planType))
			req = "/v2/plan?type=DC";
		else if ("ExchangeUser".equalsIgnoreCase(planType) || "ExchangeJournal".equalsIgnoreCase(planType)
				|| "Office365".equalsIgnoreCase(planType) || "Dynamics365".equalsIgnoreCase(planType))
		{
			req = "/v2/plan?type=Exchange";
		}
		else if (PlanType.EXCHANGE.toString().equalsIgnoreCase(planType))
		{
			req = "/v2/plan?type=Exchange";
			// EXCHANGE lists every exchange-type plan: resetting planType to 'all' keeps a subType
			// filter from being added, while 'ExchangeUser' and the other names above keep theirs.
			planType = "all";
		}
		else if ("Archiver".equalsIgnoreCase(planType))
			req = "/v2/plan?type=ARCHIVER";
		else
			req = "/v2/plan?type=msp";
		String planSubType = planType;

		// With no type given the URL keeps type=msp and the subtype comes from the session view
		// options: both flags set give no filter, only the laptop flag gives subType=laptop, and
		// anything else, including neither flag, gives subType=server.
		if(CVCoreUtil.isNullOrEmpty(planType)) {
			Map<String, Object> viewOptions = sessionContext.getViewOptions();

			boolean showLaptopPlans = Boolean.TRUE.equals(viewOptions.get("showLaptopPlans"));
			boolean showServerPlans = Boolean.TRUE.equals(viewOptions.get("showServerPlans"));

			if(showLaptopPlans && showServerPlans)
				planSubType = "all";
			else if(showLaptopPlans)
				planSubType = "laptop";
			else
				planSubType = "server";
		}

		// 'fs' is the one value renamed on the wire, to FSServer; 'all' in any letter case adds no
		// filter.
		if("fs".equalsIgnoreCase(planSubType)) req += "&subType=FSServer";
		else if(!"all".equalsIgnoreCase(planSubType)) req += "&subType=" + planSubType;
		
		return req;
	}

	/**
	 * Lists plans for the given UI type and wraps each summary with its plan permission map, so
	 * callers test Plan_Edit and the like on the map instead of the raw permission entities.
	 */
	public List<PlanSummaryVO> getProfiles(String type)
	{
		RequestObject reqHolder = RequestObject.get(getProfileReqUrl(type));

		// The operator company header is sent only when the session id parses to a positive
		// number; a missing or non-numeric id throws inside the try, is ignored, and the list is
		// requested without the header.
		try
		{
			Integer operatorCompanyId = Integer.parseInt(sessionContext.getOperatorCompanyId());
			if (operatorCompanyId != null && operatorCompanyId > 0)
			{
				reqHolder.addCustomHeader("operatorCompanyId", sessionContext.getOperatorCompanyId());
			}
		}
		catch (Exception e)
		{
		}

		GetPlanSummaryResp profileResp = serverBroker.getResponse(reqHolder,
				GetPlanSummaryResp.class);

		List<PlanSummary> plans = profileResp.getPlans();
		List<PlanSummaryVO> planVOList = new ArrayList<>();
		for (PlanSummary plan : plans)
		{
			PlanSummaryVO planVO = new PlanSummaryVO(plan, getPermissionMap(plan.getPermissions()));

			planVOList.add(planVO);
		}
		return planVOList;
	}

	/**
	 * Same URL as getProfiles plus caller-supplied caching parameters, joined with '&' when the
	 * URL already has a query and with '?' otherwise, so 'all' gives /v2/plan?<params>. The raw
	 * summary reply is returned with no permission mapping.
	 */
	public GetPlanSummaryResp getServerCachedProfiles(String planType, String cachingParams)
	{
		String reqUrl = getProfileReqUrl(planType);
		String reqUrlWithParams = reqUrl + (reqUrl.contains("?") ? "&" : "?") + cachingParams;
		return serverBroker.getResponse(RequestObject.get(reqUrlWithParams),
				GetPlanSummaryResp.class);
	}

	/**
	 * Reads full plan details at property level 30, then rewrites the laptop user names through
	 * modifyUsers so external groups read as DOMAIN\Group.
	 */
	public ProfileDetailResponse getProfileDetails(Integer profileId)
	{
		ProfileDetailResponse profileResponse = getProfileDetails(String.format("/v2/plan/%d?propertyLevel=30", profileId));
		modifyUsers(profileResponse.getProfile().getLaptop().getUsers());
		return profileResponse;
	}

	/**
	 * Lighter read at property level 10 with no user-name rewrite; the path has no leading slash,
	 * unlike the other detail reads.
	 */
	public ProfileDetailResponse getExchProfileDetails(Integer profileId)
	{
		return getProfileDetails(String.format("v2/plan/%d?propertyLevel=10", profileId));
	}

	public ProfileDetailResponse getMasterProfile(String planType, String planSubType)
	{
		// A cache hit returns the shared object; a miss fetches /v2/plan/master and stores the
		// result under MASTER_PLAN_<type>_<subtype> for every session.
		ProfileDetailResponse masterPlan = planTemplateCache.get("MASTER_PLAN_" + planType + "_" + planSubType);
		if (masterPlan == null)
		{
			masterPlan = getProfileDetails(String.format("/v2/plan/master?type=" + planType + "&subType=" + planSubType));
			planTemplateCache.put("MASTER_PLAN_" + planType + "_" + planSubType, masterPlan);
		}

		// Let the first schedule span the whole day
		try{
			// The window is written into the cached object itself, so every caller shares the
			// edited copy. A plan without a schedule or subtasks makes this throw, which is only
			// logged, and the plan is still returned.
			masterPlan.getProfile().getSchedule().getSubTasks().get(0).getPattern().setActive_start_time(0);
			masterPlan.getProfile().getSchedule().getSubTasks().get(0).getPattern().setActive_end_time(86340);
		}catch(Exception ex)
		{
			logger.error("Unable to modify start and end time for daily schedule");
		}
		return masterPlan;
	}

	/**
	 * Cached template plan details
	 */
	public ProfileDetailResponse getTemplateProfile(String planType, String planSubType)
	{
		// A miss fetches the template, caches it, and loads its schedule job options into
		// scheduleTemplateCache keyed by planSubType; a hit returns the cached object without
		// refilling the schedule cache. Callers that change the result must work on a copy, as
		// saveProfile does through a JSON round trip.
		ProfileDetailResponse templatePlan = planTemplateCache.get("TEMPLATE_PLAN_" + planType + "_" + planSubType);
		if (templatePlan == null)
		{
			templatePlan = getProfileDetails(String.format("/v2/plan/template?type=" + planType + "&subType=" + planSubType));
			planTemplateCache.put("TEMPLATE_PLAN_" + planType + "_" + planSubType, templatePlan);
			
			// populate schedule template cache
			PlanInfo plan = templatePlan.getProfile();
			if (plan != null)
			{
				initScheduleTemplateCache(plan, planSubType);

			}
		}

		return templatePlan;
	}

	/**
	 * Stores each subtask's job options under <type>_<frequency enum value>_<backup level enum
	 * value>; with type Laptop and enum values 4 and 1 the key would be Laptop_4_1. Subtasks whose
	 * frequency or backup level reads as null are skipped, and a later subtask with the same pair
	 * overwrites an earlier one.
	 */
	public void initScheduleTemplateCache(PlanInfo plan, String type)
	{
		List<SubTaskInfo> subtaskList = plan.getSchedule().getSubTasks();
		for (SubTaskInfo subTask : subtaskList)
		{
			FreqType freq = subTask.getPattern().getFreq_type(false);
			BackupLevel bkpLevel = subTask.getOptions().getBackupOpts().getBackupLevel(false);
			if (freq != null && bkpLevel != null)
			{
				StringBuilder key = new StringBuilder(type).append("_" + freq.getEnumValue()).append("_" + bkpLevel.getEnumValue());
				scheduleTemplateCache.put(key.toString(), subTask.getOptions());
			}
		}
	}

	/**
	 * Shared fetch behind the detail, master and template reads, sent with the EntitySecurityData
	 * header set to true.
	 */
	private ProfileDetailResponse getProfileDetails(String api)
	{

		RequestObject req = RequestObject.get(api);
		Map<String, String> reqHeaders = new HashMap<>();
		reqHeaders.put("EntitySecurityData", "true");
		req.setCustomHeaders(reqHeaders);
		GetPlanDetailsResp planDetailResp = serverBroker.getResponse(req, GetPlanDetailsResp.class);
		// A nonzero error code is logged and thrown as ServerException with the server's code and
		// message; on success the plan is wrapped with its permission map, no error list, and the
		// reply's meta info.
		if (planDetailResp != null && planDetailResp.getError().getErrorCode() != 0)
		{
			logger.error("Profile details request failed : " + planDetailResp.getError().getErrorMessage());
			throw new ServerException(planDetailResp.getError().getErrorCode(), planDetailResp.getError().getErrorMessage(), true);
		}

		PlanInfo planInfo = planDetailResp.getPlan();

		ProfileDetailResponse profileDetailResponse = planInfoToProfileDetail(planInfo, null);
		profileDetailResponse.setMetaInfo(planDetailResp.getMetaInfo());
		
		return profileDetailResponse;
	}

	/**
	 * Creating a plan is the same operation as saving one.
	 */
	public ProfileDetailResponse createProfile(Profile profile, String planType, String planSubType)
	{
		return saveProfile(profile, planType, planSubType);
	}

	/**
	 * Saves the profiles one at a time in list order; a failure throws out of the loop, and plans
	 * already created by earlier iterations are not removed here.
	 */
	public List<ProfileDetailResponse> createProfiles(List<Profile> profiles, String planType, String planSubType)
	{
		List<ProfileDetailResponse> response = new ArrayList<ProfileDetailResponse>();
		for (Profile profile : profiles)
		{
			ProfileDetailResponse profileResp = saveProfile(profile, planType, planSubType);
			response.add(profileResp);
		}
		return response;
	}

	/**
	 * Asks the server to set up an index server at the given mount path, sending edgeRole as the
	 * roleType query value, and returns the first index server node it reports. The reply is read
	 * as either the discovery type or a GenericResp; a discovery reply is used as is, while a
	 * GenericResp leads to a ServerException with its code and message.
	 */
	private ClientEntity configureEdgeAndReturnErrorIfAny(Profile.EdgeSettings eds)
	{
		int edgeRole = 7;

		String api = String.format("/ConfigureEdgeAnalytics?id=%d&indexPath=%s&roleType=%d", eds.getIndexServerId(), eds.mountPath, edgeRole);

		RequestObject req = RequestObject.post(api, new IdName());

		EdgeDriveIndexServerDiscoverResp resp = null;
		GenericResp errResp = null;

		ServerResponse response = serverBroker.getServerResponse(req, EdgeDriveIndexServerDiscoverResp.class,
				GenericResp.class);

		if (response.getResponse() instanceof EdgeDriveIndexServerDiscoverResp)
			resp = (EdgeDriveIndexServerDiscoverResp) response.getResponse();
		else if (response.getResponse() instanceof GenericResp)
			errResp = (GenericResp) response.getResponse();

		if (resp != null && (errResp == null || errResp.getErrorCode(true).intValue() == 0))
		{
			return resp.getIndexServers().get(0);
		}
		else
			throw new ServerException(errResp.getErrorCode(true).intValue(), errResp.getErrorMessage(), true);

	}

	/**
	 * Builds a CreatePlanReq from the UI Profile, posts it and returns the created plan with any
	 * per-component error messages. Order matters: the edge index server is configured on the
	 * server before the plan exists, content starts from a copy of the cached template for this
	 * type and subtype, schedule options come from scheduleTemplateCache, which a template fetch
	 * fills, and the template cache is cleared only after a successful create. planType and
	 * planSubType must be exact PlanType and PlanSubtype constant names, since valueOf throws
	 * otherwise.
	 */
	public ProfileDetailResponse saveProfile(Profile profile, String planType, String planSubType)
	{
		CreatePlanReq req = new CreatePlanReq();

		// configure Edge and return indexsever id
		Profile.EdgeSettings eds = profile.getEdgeDriveSettings();
		RulesInformation archiveRules = profile.getArchivingRules();
		Profile.LaptopRetentionInfo retentionInfo = profile.getLaptopRentionInfo();

		// Edge settings apply only when an index server id is given; with createNew TRUE a node is
		// configured first and its id and name replace the ones in the settings.
		if (eds != null && eds.getIndexServerId() != null)
		{
			ClientEntity indexServer = new ClientEntity();

			if (Boolean.TRUE.equals(eds.getCreateNew()))
			{
				ClientEntity clientNode = configureEdgeAndReturnErrorIfAny(eds);
				if(clientNode!=null)
				{
					indexServer.setClientId(clientNode.getClientId());
					indexServer.setClientName(clientNode.getClientName());	
				}				
			}
			else
			{
				indexServer.setClientId(eds.getIndexServerId());
				indexServer.setClientName(eds.getIndexServerName());
			}

			EdgeDrivePseudoClientProperties edgedriveInfo = req.getPlan().getFeatureInfo().getEdgedriveInfo();
			edgedriveInfo.getEdgeDriveAssociations().setIndexServer(indexServer);
			edgedriveInfo.setAuditDriveActivities(eds.getAuditDriveActivities());
			edgedriveInfo.setEnableNotificationsForShares(eds.getEnableNotificationsForShares());
		}

		PlanEntity profileEntity = new PlanEntity();
		profileEntity.setPlanName(profile.getName());

		// valueOf needs exact constant names, so 'Laptop' works for the subtype but 'laptop'
		// throws IllegalArgumentException.
		req.getPlan().getSummary().setType(PlanType.valueOf(planType));
		req.getPlan().getSummary().setSubtype(PlanSubtype.valueOf(planSubType));
		// The description is set to the plan name as well.
		req.getPlan().getSummary().setDescription(profile.getName());
		req.getPlan().getSummary().setPlan(profileEntity);
		req.getPlan().getSummary().setRpoInMinutes(profile.getRpoInMinutes());
		req.getPlan().getSummary().setSlaInterval(profile.getSlaInterval());

		req.getPlan().setOperationWindow(profile.getBackupWindow());
		req.getPlan().setFullOperationWindow(profile.getFullBackupWindow());

		// set parent id for dependent plan 
		if(profile.getParentId() != null)
		{
			req.getPlan().getSummary().getParent().setPlanId(profile.getParentId());
		}
		// set the inheritance bit
		req.getPlan().getInheritance().setIsSealed(profile.isSealed());

		// Enforced and private entity lists pass through from the profile unchanged.
		req.getPlan().getInheritance().setEnforcedEntities(profile.getEnforcedEntities());
		req.getPlan().getInheritance().setPrivateEntities(profile.getPrivateEntities());

		// When a plan is sealed, set the restrictions field for the plan to
		// match
		if (profile.isSealed())
		{
			// Bit 0 of restrictions mirrors the sealed flag and other bits are kept: restrictions
			// 6 becomes 7 when sealed, and 7 becomes 6 when not.
			req.getPlan().getSummary().setRestrictions(req.getPlan().getSummary().getRestrictions() | 1L);
		}
		else
		{
			req.getPlan().getSummary().setRestrictions(req.getPlan().getSummary().getRestrictions() & ~1L);
		}
		DeriveSettings ds = profile.getDeriveSettings();
		if (ds != null)
		{
			// Derive settings say which plan parts this plan defines itself; all the define flags
			// below are copied only when the profile carries derive settings.
			req.getPlan().getFeatureInfo().setDefinesEdgeDriveInfo(ds.getDefinesEdgeDriveInfo());
			req.getPlan().getDatabase().setDefinesScheduleLog(ds.getDefinesScheduleLog());
			req.getPlan().getDatabase().setDefinesStorageLog(ds.getDefinesStorageLog());
			req.getPlan().getExchange().setDefinesMBArchiving(ds.getDefinesMBArchiving());
			req.getPlan().getExchange().setDefinesMBRetention(ds.getDefinesMBRetention());
			req.getPlan().getExchange().setDefinesMBCleanup(ds.getDefinesMBCleanup());
			req.getPlan().getExchange().setDefinesMBJournal(ds.getDefinesMBJournal());
			// Archiving-rule define flags are sent only for ARCHIVER plans, matched ignoring case.
			if ("ARCHIVER".equalsIgnoreCase(planType))
			{
				req.getPlan().getLaptop().getContent().setDefinesSubclientArcRulesWin(ds.getDefinesSubclientArcRulesWin());
				req.getPlan().getLaptop().getContent().setDefinesSubclientArcRulesLin(ds.getDefinesSubclientArcRulesLin());
			}
			EntityProperties defineSubclientWin = ds.getDefinesSubclientWin();
			EntityProperties defineSubclientLin = ds.getDefinesSubclientLin();
			EntityProperties defineSubclientMac = ds.getDefinesSubclientMac();

			// When Windows retention is defined, the Windows, Linux and Mac subclient entries are
			// all marked as defined with Optional override before they are attached, so that one
			// setting switches on all three.
			if (ds.getDefinesSubclientRetentionWin() != null && Boolean.TRUE.equals(ds.getDefinesSubclientRetentionWin().getDefinesEntity()))
			{
				defineSubclientWin.setDefinesEntity(true);
				defineSubclientLin.setDefinesEntity(true);
				defineSubclientMac.setDefinesEntity(true);

				defineSubclientWin.setOverrideEntity(PlanEntityOverride.Optional);
				defineSubclientLin.setOverrideEntity(PlanEntityOverride.Optional);
				defineSubclientMac.setOverrideEntity(PlanEntityOverride.Optional);
			}

			req.getPlan().getLaptop().getContent().setDefinesSubclientWin(defineSubclientWin);
			req.getPlan().getLaptop().getContent().setDefinesSubclientLin(defineSubclientLin);
			req.getPlan().getLaptop().getContent().setDefinesSubclientMac(defineSubclientMac);
			req.getPlan().getLaptop().getContent().setDefinesSubclientContentWin(ds.getDefinesSubclientContentWin());
			req.getPlan().getLaptop().getContent().setDefinesSubclientContentLin(ds.getDefinesSubclientContentLin());
			req.getPlan().getLaptop().getContent().setDefinesSubclientContentMac(ds.getDefinesSubclientContentMac());

			req.getPlan().getLaptop().getContent().setDefinesSubclientRetentionWin(ds.getDefinesSubclientRetentionWin());
			req.getPlan().getLaptop().getContent().setDefinesSubclientRetentionLin(ds.getDefinesSubclientRetentionLin());
			req.getPlan().getLaptop().getContent().setDefinesSubclientRetentionMac(ds.getDefinesSubclientRetentionMac());
			// The combined retentions flag reuses the Windows retention setting.
			req.getPlan().getLaptop().getContent().setDefinesSubclientRetentions(ds.getDefinesSubclientRetentionWin());

			req.getPlan().getLaptop().setDefinesAccessPolicies(ds.getDefinesAccessPolicies());
			req.getPlan().getLaptop().setDefinesFeatures(ds.getDefinesFeatures());
			req.getPlan().setDefinesSchedule(ds.getDefinesSchedule());
			req.getPlan().setDefinesStorage(ds.getDefinesStorage());
			req.getPlan().setDefinesReplicationTargets(ds.getDefinesReplicationTargets());
		}
		// set owner
		req.getPlan().getSummary().setPlanOwner(GeneralUtils.fromLocalToXUserEntity(loginContextImpl.getUserEntity()));

		// set the content
		if (profile.getContentInfo() != null)
		{
			// get template profile - specific to plan type
			ProfileDetailResponse templateProfile = CVCoreUtil.getRespObjectFromJson(ProfileDetailResponse.class, CVCoreUtil.getJsonForObject(getTemplateProfile(planType, planSubType)));
			// The template's backup content is the starting point and is edited in place. The
			// template comes from the shared cache, so a copy of it is edited. Each template policy
			// needs at least one subclient, because only the first one is read.
			List<SubClientPolicy> scpList = templateProfile.getProfile().getLaptop().getContent().getBackupContent();
			// The windows, unix and mac content feeds the policies whose idatype is 2, 3 and 4, as
			// the inline labels say; policies of other idatypes keep the template content.
			Profile.ContentInfo contentInfo = profile.getContentInfo();
			for (SubClientPolicy scp : scpList)
			{
				SubClientInfo sc = scp.getSubClientPolicy().getSubClientList().get(0);
				FSSubclientProp fsProp = sc.getFsSubClientProp();
				if (scp.getIdatype() == 2)
				{ // windows
					setContent(scp, contentInfo.windows, archiveRules);
					// Windows also copies its system state options into the first subclient's
					// properties.
					fsProp.setBackupSystemState(profile.getContentInfo().getWindows().isBackupSystemState());
					fsProp.setUseVSSForSystemState(profile.getContentInfo().getWindows().isUseVSSForSystemState());
					fsProp.setBackupSystemStateforFullBkpOnly(profile.getContentInfo().getWindows().isBackupSystemStateforFullBkpOnly());
				}
				if (scp.getIdatype() == 3)
					setContent(scp, contentInfo.unix, archiveRules); // unix
				if (scp.getIdatype() == 4)
					setContent(scp, contentInfo.mac, archiveRules); // mac

				// Windows and Unix subclients of an ARCHIVER plan get forced archiving, archiver
				// retention extended indefinitely, and backup retention off.
				if (((scp.getIdatype() == 2) || (scp.getIdatype() == 3)) && "ARCHIVER".equalsIgnoreCase(planType))
				{
					fsProp.setForcedArchiving(true);

					fsProp.setArchiverRetention(true);
					fsProp.setArchiverRetentionMode(ArchiverRetentionMode.EXTEND_RETENTION_INDEFINITELY);
					fsProp.setBackupFilesQualifiedForArchive(true);

					fsProp.setBackupRetention(false);
					fsProp.setExtendStoragePolicyRetention(true);

				}

				// This runs after the archiver block for every policy, so when retention info is
				// present it turns backup retention back on and replaces the archiver retention
				// mode with the profile's; with no retention info nothing changes.
				setLaptopRetention(fsProp, retentionInfo);
			}
			// The edited template content becomes the plan's backup content, and the file system
			// addon is flagged for every plan type except ARCHIVER.
			req.getPlan().getLaptop().getContent().setBackupContent(scpList);
			if (!"ARCHIVER".equalsIgnoreCase(planType))
				req.getPlan().getSummary().getAddons().setFilesystem(true);
		}

		// set features
		if (profile.getFeatures() != null)
		{
			List<IdName> featureList = profile.getFeatures();
			List<GenericEntity> features = new ArrayList<GenericEntity>();
			// Each feature becomes a PERMISSION_ENTITY in a role's category list, the form in
			// which the plan request carries laptop features.
			for (IdName fh : featureList)
			{
				GenericEntity entity = new GenericEntity();
				entity.setPermissionId(fh.getId());
				entity.setPermissionName(fh.getName());
				entity.set_type_(EntityType.PERMISSION_ENTITY);
				features.add(entity);
			}
			Role r = new Role();
			RoleCategoryPermission rcp = new RoleCategoryPermission();
			rcp.setCategoriesPermissionList(features);
			r.setCategoryPermission(rcp);
			req.getPlan().getLaptop().setFeatures(r);
		}

		// set network resources
		if ((profile.getNetworkResources() != null)
				&& !(profile.getNetworkResources().maxLANBandwidth == -1 && profile.getNetworkResources().maxWANBandwidth == -1))
		{
			// Throttling is skipped only when both bandwidths are -1; LAN becomes the send rate
			// and WAN the receive rate, so LAN -1 with WAN 500 still sends a throttle of -1 and
			// 500.
			PlanOptions planOptions = createNetworkThrottle(profile.getNetworkResources().maxLANBandwidth,
					profile.getNetworkResources().maxWANBandwidth);
			planOptions.getNetwork().setEnableThrottle(true);
			req.getPlan().setOptions(planOptions);
		}
		// set user, userGroups, externalUserGroups
		Profile.UserAndGroups userAndGroups = profile.getUserAndGroups();
		if (userAndGroups != null)
		{
			List<PlanUser> users = new ArrayList<>();
			PlanUsers profileUsers = new PlanUsers();
			// The PlanUsers object is attached even when no users are built; its user list is then
			// left unset.
			users = buildPlanUserList(userAndGroups);
			if (users.size() > 0)
				profileUsers.setUsers(users);
			req.getPlan().getLaptop().setUsers(profileUsers);
		}
		// set Access Policy
		if (profile.getAccessPolicyIds() != null)
		{
			List<IdName> accessPolicieIds = profile.getAccessPolicyIds();
			List<GenericEntity> accessPolicyList = new ArrayList<GenericEntity>();
			// Access policies are wrapped like features, but no entity type is set on them.
			for (IdName accessPolicy : accessPolicieIds)
			{
				GenericEntity re = new GenericEntity();
				re.setPermissionId(accessPolicy.getId());
				re.setPermissionName(accessPolicy.getName());
				accessPolicyList.add(re);
			}
			Role role = new Role();
			RoleCategoryPermission rc = new RoleCategoryPermission();
			rc.setCategoriesPermissionList(accessPolicyList);
			role.setCategoryPermission(rc);
			req.getPlan().getLaptop().setAccessPolicies(role);
		}
		// set Alerts
		if (profile.getAlertIds() != null)
		{
			List<IdName> alertIds = profile.getAlertIds();
			List<AlertEntity> alertEntities = new ArrayList<>();
			for (IdName alert : alertIds)
			{
				AlertEntity entity = new AlertEntity();
				// Alert ids are widened to long because AlertEntity stores them that way.
				entity.setAlertId(alert.getId().longValue());
				entity.setAlertName(alert.getName());
				alertEntities.add(entity);
			}
			PlanAlerts alerts = new PlanAlerts();
			alerts.setAlerts(alertEntities);
			req.getPlan().setAlerts(alerts);

		}

		// set Storage
		StoragePolicyInfoResp storage = profile.getStoragePolicy();
		// With no storage policy in the profile, one is built from storageInfo, which must then be
		// present together with its primary storage.
		if (storage == null)
		{// Case, where storage policy is not provided
			storage = new StoragePolicyInfoResp();
			/** Setting primary copy **/
			StoragePolicyCopyInfo storagePolicyCopyInfo = new StoragePolicyCopyInfo();
			// Primary copy: default and active, kept for the given days with data aging on;
			// archiver data retention is set to -1.
			storagePolicyCopyInfo.setIsDefault(FlagEnum.SET_TRUE);
			storagePolicyCopyInfo.setActive(FlagEnum.SET_TRUE); 
			storagePolicyCopyInfo.getRetentionRules().setRetainBackupDataForDays(new Long(profile.getStorageInfo().getPrimaryRetentionInDays()));
			storagePolicyCopyInfo.getRetentionRules().getRetentionFlags().setEnableDataAging(FlagEnum.SET_TRUE);
			storagePolicyCopyInfo.getRetentionRules().setRetainArchiverDataForDays(new Long(-1));
			// Snap recovery points switch the primary copy to job-based retention with that job
			// count.
			if(profile.getStorageInfo().getSnapRecoveryPoints() != null)
			{
				storagePolicyCopyInfo.getRetentionRules().setJobs(profile.getStorageInfo().getSnapRecoveryPoints());
				storagePolicyCopyInfo.getRetentionRules().getRetentionFlags().setJobBasedRetention(FlagEnum.SET_TRUE);
			}
			if(profile.getStorageInfo().getEnableSnapshot() != null && !profile.getStorageInfo().getEnableSnapshot().isEmpty())
			{
				// enableSnapshot holds a FlagEnum constant name; null or an empty string leaves
				// the flag unset.
				storagePolicyCopyInfo.getStoragePolicyFlags().setEnableSnapshot(FlagEnum.valueOf(profile.getStorageInfo().getEnableSnapshot()));
			}
			DedupeFlags dedupeFlags = new DedupeFlags();
			dedupeFlags.setEnableDASHFull(FlagEnum.SET_TRUE);
			// Non-deduplicated pools set the global storage policy flag; any other pool type turns
			// on deduplication, client-side dedupe, the global dedupe store and block-level
			// dedupe. The DASH full flag is set in both cases.
			if(profile.getStorageInfo().getPrimaryStoragePoolType() == StoragePoolType.NON_DEDUPLICATION)
				storagePolicyCopyInfo.getExtendedFlags().setUseGlobalStoragePolicy(FlagEnum.SET_TRUE);
			else
			{
				dedupeFlags.setEnableDeduplication(FlagEnum.SET_TRUE);
				dedupeFlags.setEnableClientSideDedup(FlagEnum.SET_TRUE);
				dedupeFlags.setUseGlobalDedupStore(FlagEnum.SET_TRUE);
				storagePolicyCopyInfo.getStoragePolicyFlags().setBlockLevelDedup(FlagEnum.SET_TRUE);
			}

			storagePolicyCopyInfo.setDedupeFlags(dedupeFlags);
			// The chosen primary storage is referenced as the global policy by id and name.
			storagePolicyCopyInfo.getUseGlobalPolicy().setStoragePolicyId(profile.getStorageInfo().getPrimaryStorage().getId());
			storagePolicyCopyInfo.getUseGlobalPolicy().setStoragePolicyName(profile.getStorageInfo().getPrimaryStorage().getName());
			storage.getCopy().add(storagePolicyCopyInfo);
			if (profile.getStorageInfo().getSecondaryStorage() != null)
			{
				/** Setting seconday copy **/
				StoragePolicyCopyInfo secondaryStoragePolicyCopyInfo = new StoragePolicyCopyInfo();
				// Secondary copy is synchronous. A SECONDARY_COPY pool is referenced as a global
				// aux copy with dedupe off and fresh extended flags; any other pool is referenced
				// as a global policy with DASH full and either the global storage flag for
				// non-dedupe pools or dedupe with the global dedupe store.
				secondaryStoragePolicyCopyInfo.setCopyType(CopyType.SYNCHRONOUS);
				secondaryStoragePolicyCopyInfo.getRetentionRules().setRetainArchiverDataForDays(new Long(-1));
				DedupeFlags secondaryDedupeFlags = new DedupeFlags();
				if(profile.getStorageInfo().getSecondaryStoragePoolType() != StoragePoolType.SECONDARY_COPY)
				{
					secondaryDedupeFlags.setEnableDASHFull(FlagEnum.SET_TRUE);
					if(profile.getStorageInfo().getSecondaryStoragePoolType() == StoragePoolType.NON_DEDUPLICATION)
						secondaryStoragePolicyCopyInfo.getExtendedFlags().setUseGlobalStoragePolicy(FlagEnum.SET_TRUE);
					else
					{
						secondaryDedupeFlags.setEnableDeduplication(FlagEnum.SET_TRUE);
						secondaryDedupeFlags.setUseGlobalDedupStore(FlagEnum.SET_TRUE);
						secondaryStoragePolicyCopyInfo.getRetentionRules().getRetentionFlags().setEnableDataAging(FlagEnum.SET_TRUE);
						
					}
					secondaryStoragePolicyCopyInfo.getUseGlobalPolicy().setStoragePolicyId(profile.getStorageInfo().getSecondaryStorage().getId());
					secondaryStoragePolicyCopyInfo.getUseGlobalPolicy().setStoragePolicyName(profile.getStorageInfo().getSecondaryStorage().getName());					
				}
				else
				{
					secondaryDedupeFlags.setEnableDeduplication(FlagEnum.SET_FALSE);
					StoragePolicyCopyExtendedFlags extendedFlags = new StoragePolicyCopyExtendedFlags();
					extendedFlags.setUseGlobalAuxCopyPolicy(FlagEnum.SET_TRUE);
					secondaryStoragePolicyCopyInfo.setExtendedFlags(extendedFlags);								
					secondaryStoragePolicyCopyInfo.getGlobalAuxCopy().setStoragePolicyId(profile.getStorageInfo().getSecondaryStorage().getId());
					secondaryStoragePolicyCopyInfo.getGlobalAuxCopy().setStoragePolicyName(profile.getStorageInfo().getSecondaryStorage().getName());
				}
				
				secondaryStoragePolicyCopyInfo.setDedupeFlags(secondaryDedupeFlags);
				// Retention days and data aging apply to the secondary copy in every branch.
				secondaryStoragePolicyCopyInfo.getRetentionRules().setRetainBackupDataForDays(new Long(profile.getStorageInfo().getSecondaryRetentionInDays()));
				secondaryStoragePolicyCopyInfo.getRetentionRules().getRetentionFlags().setEnableDataAging(FlagEnum.SET_TRUE);
				
				storage.getCopy().add(secondaryStoragePolicyCopyInfo);
			}
		}
		// Snap and database addons, with their settings from the profile, are added only for
		// Server plans with addons enabled; the subtype must equal 'Server' exactly, case
		// included.
		if (planSubType.equals(PlanSubtype.Server.name()) && profile.isEnablePlanAddons())
		{
			req.getPlan().getSummary().getAddons().setSnap(true);
			req.getPlan().getSummary().getAddons().setDatabase(true);
			req.getPlan().setDatabase(profile.getDatabaseInfo());
			req.getPlan().setSnapInfo(profile.getSnapInfo());
		}

		// Server plans always send the instant-clone option; indexing is only ever switched on
		// here, never off.
		if (planSubType.equals(PlanSubtype.Server.name()))
		{
			req.getPlan().getOptions().setOptimizeForInstantClone(profile.isOptimizeForInstantClone());
			if (profile.isEnableIndexing())
				req.getPlan().getOptions().setEnableIndexing(true);
		}

		// A storage policy given in the profile is sent as is; the built one is used only when
		// none was given.
		req.getPlan().setStorage(storage);
		// schedule
		Schedule[] schedules = profile.getSchedule();
		// Plans of type DC send no schedule; for all others each UI schedule becomes a subtask,
		// with job options taken from the schedule template cache for planSubType when an entry
		// exists.
		if (!"DC".equalsIgnoreCase(planType))
		{
			TaskInfo taskInfo = copySchedules(schedules, profile.getName(), planSubType);
			req.getPlan().setSchedule(taskInfo);
		}

		// quota
		if ("ARCHIVER".equalsIgnoreCase(planType))
			req.getPlan().getOptions().setForcedArchiving(true);

		// Quota is always sent, edge drive quota only when edge settings exist; ARCHIVER plans
		// also get forced archiving in the options just above.
		req.getPlan().getOptions().setQuota(profile.getQuota());
		if (profile.getEdgeDriveSettings() != null)
			req.getPlan().getOptions().setEdgeDriveQuota(profile.getEdgeDriveSettings().edgeDriveQuota);

		// Sent with the autoFillAccessPath header set to true.
		CreatePlanResp resp = serverBroker.getResponse(
				RequestObject.post("v2/plan", req)
				.addCustomHeader(AUTO_FILL_ACCESS_PATH, Boolean.TRUE.toString()),
				CreatePlanResp.class);

		// Plan id 0 means creation failed, and the first component error's message is thrown; a
		// nonzero id with component errors is a partial success whose messages are returned with
		// the plan.
		if (resp.getPlan().getSummary().getPlan().getPlanId() == 0)
			throw new ServerException(resp.getErrors().get(0).getStatus().getErrorMessage(), true);

		profile.setId(resp.getPlan().getSummary().getPlan().getPlanId());

		List<String> errors = new ArrayList<String>();

		if (!resp.getErrors().isEmpty())
		{
			for (PlanComponentError error : resp.getErrors())
			{
				errors.add(error.getStatus().getErrorMessage());
			}
		}

		// Clearing drops the cached templates, so the next request fetches fresh ones. The schedule
		// template cache is not touched, and the next template fetch overwrites its keys.
		planTemplateCache.clear();
		// The reply's plan is wrapped with its permission map and the collected messages.
		return planInfoToProfileDetail(resp.getPlan(), errors);

	}

	/**
	 * Deletes with confirmDelete=true. Only the first entry of the error list is checked, so a
	 * reply with no entries or a zero first code counts as success.
	 */
	public void deleteProfile(Integer id)
	{
		String api = "/v2/plan/" + id + "?confirmDelete=true";

		RequestObject req = RequestObject.delete(api);

		PlanComponentErrorList res = serverBroker.getResponse(req,
				PlanComponentErrorList.class);

		if (res != null && res.getError() != null && res.getError().size() > 0
				&& res.getError().get(0).getStatus().getErrorCode() != 0)
		{
			throw new ServerException(res.getError().get(0).getStatus().getErrorCode(), res.getError().get(0).getStatus()
					.getErrorMessage(), true);
		}
	}

	/**
	 * Replaces the plan's laptop feature list (OVERWRITE under the given role) and, when edge
	 * settings come along, either adds an edge drive association or changes options on the
	 * existing edge client. The feature and edge changes go in one PUT to v2/plan/<id>, and
	 * component errors are thrown through handlePlanErrors.
	 */
	public UpdatePlanResp updateFeatures(List<IdName> features, int id, int roleId, Profile.AdditionalFeatureInfo additionalFeatures)

	{
		List<GenericEntity> featureList = new ArrayList<GenericEntity>();
		Role role = new Role();
		RoleEntity re = new RoleEntity();
		re.setRoleId(roleId);
		role.setRole(re);
		RoleCategoryPermission rc = new RoleCategoryPermission();
		for (IdName feature : features)
		{
			GenericEntity entity = new GenericEntity();
			entity.setPermissionId(feature.getId());
			entity.setPermissionName(feature.getName());
			entity.set_type_(EntityType.PERMISSION_ENTITY);
			featureList.add(entity);
		}
		rc.setCategoriesPermissionList(featureList);
		rc.setCategoriesPermissionOperationType(ListOperationType.OVERWRITE);
		role.setCategoryPermission(rc);

		UpdatePlanReq upReq = new UpdatePlanReq();
		UpdatePlanFeatures laptopFeatures = new UpdatePlanFeatures();
		laptopFeatures.setFeature(role);

		upReq.getLaptop().setFeatures(laptopFeatures);

		if (additionalFeatures != null && additionalFeatures.edgeSettings != null)
		{
			// A new edge node is configured only when createNew is TRUE; its id and name are then
			// written back into the edge settings.
			ClientEntity clientNode = Boolean.TRUE.equals(additionalFeatures.edgeSettings.createNew)
					? configureEdgeAndReturnErrorIfAny(additionalFeatures.edgeSettings) : null;
			if (clientNode != null)
			{
				additionalFeatures.edgeSettings.setIndexServerId(clientNode.getClientId());
				additionalFeatures.edgeSettings.setMediaAgentName(clientNode.getClientName());
			}

			AdditionalFeatureInfo featureInfo = new AdditionalFeatureInfo();
			EdgeDriveAssociation edgedriveAssociation = new EdgeDriveAssociation();
			ClientEntity indexServer = new ClientEntity();

			indexServer.setClientId(additionalFeatures.edgeSettings.clientId);
			indexServer.setClientName(additionalFeatures.edgeSettings.clientName);

			edgedriveAssociation.setIndexServer(indexServer);

			EdgeDrivePseudoClientProperties edgeDrivePseudoClientProperties = featureInfo.getEdgedriveInfo();
			edgeDrivePseudoClientProperties.setEdgeDriveAssociations(edgedriveAssociation);
			// Save the Edge Drive Quota
			upReq.getOptions().setEdgeDriveQuota(additionalFeatures.edgeSettings.edgeDriveQuota);

			edgeDrivePseudoClientProperties.setAuditDriveActivities(additionalFeatures.edgeSettings.getAuditDriveActivities());
			edgeDrivePseudoClientProperties.setEnableNotificationsForShares(additionalFeatures.edgeSettings.getEnableNotificationsForShares());

			// if the profile doesn't have an Edge drive and if the user intend
			// a new association
			if (Boolean.TRUE.equals(additionalFeatures.addEdgeDrive))
				featureInfo.setEdgedriveInfo(edgeDrivePseudoClientProperties);
			// the profile already has an Edge drive association and user is
			// trying to change some of the options
			else
			{
				// Options on an existing edge client are changed through a separate ClientService
				// call, made before the plan PUT below.
				clientService.toggleEdgeClientOptions(additionalFeatures.edgeSettings.getClientEntityId(),
						ClientType.EDGE_DRIVE_CLIENT.name(), edgeDrivePseudoClientProperties);
			}
			upReq.setFeatureInfo(featureInfo);
		}

		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + id, upReq), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Features association failed");

		return resp;
	}

	/**
	 * Sends only the options part to v2/plan/<id>/Options, with LAN as send rate, WAN as receive
	 * rate and throttling enabled; unlike saveProfile, -1 for both still sends a throttle.
	 */
	public UpdatePlanResp editNetworkResources(Profile.NetworkResources networkResources, int id)
	{
		PlanOptions options = createNetworkThrottle(networkResources.getMaxLANBandwidth(), networkResources.getMaxWANBandwidth());
		RequestObject requestObject = RequestObject.put("v2/plan/" + id + "/Options", options);
		UpdatePlanResp resp = serverBroker.getResponse(requestObject, UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Association of Network throttling failed");
		return resp;
	}

	public UpdatePlanResp editQuota(int quota, int planId)
	{
		// A negative quota is refused before any request is sent; 0 is accepted and sent.
		if(quota<0)
		{
			throw new IllegalArgumentException("Quota cannot be less than 0");
		}
		PlanOptions options = new PlanOptions();
		options.setQuota(quota);
		RequestObject requestObject = RequestObject.put("v2/plan/" + planId + "/Options", options);
		UpdatePlanResp resp = serverBroker.getResponse(requestObject, UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Setting quota failed");
		return resp;
	}

	/**
	 * OVERWRITE makes the given ids the plan's full alert list, so an empty list sends an empty
	 * overwrite; only ids are sent, no names.
	 */
	public UpdatePlanResp editAlerts(List<Long> alertIds, int id)
	{
		UpdatePlanAlerts planAlerts = new UpdatePlanAlerts();
		List<AlertEntity> alerts = new ArrayList<AlertEntity>();
		for (Long alertId : alertIds)
		{
			AlertEntity alertEntity = new AlertEntity();
			alertEntity.setAlertId(alertId);
			alerts.add(alertEntity);
		}
		planAlerts.setAlert(alerts);
		planAlerts.setAlertOperationType(ListOperationType.OVERWRITE);
		RequestObject requestObject = RequestObject.put("v2/plan/" + id + "/Alerts", planAlerts);
		UpdatePlanResp resp = serverBroker.getResponse(requestObject, UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Association of Network throttling failed");
		return resp;
	}

	/**
	 * Sends the access policies under the given role id; no list operation type is set here,
	 * unlike editAlerts and updateFeatures.
	 */
	public UpdatePlanResp editAccessPolicies(List<IdName> accessPolicyIds, int id, int roleId)
	{
		UpdatePlanAccessPolicies updatePlanAccessPolicies = new UpdatePlanAccessPolicies();
		List<GenericEntity> accessPolicyList = new ArrayList<GenericEntity>();
		Role role = new Role();
		RoleEntity re = new RoleEntity();
		re.setRoleId(roleId);
		role.setRole(re);
		RoleCategoryPermission rc = new RoleCategoryPermission();
		for (IdName accessPolicy : accessPolicyIds)
		{
			GenericEntity entity = new GenericEntity();
			entity.setPermissionId(accessPolicy.getId());
			entity.setPermissionName(accessPolicy.getName());
			accessPolicyList.add(entity);
		}
		rc.setCategoriesPermissionList(accessPolicyList);
		role.setCategoryPermission(rc);
		updatePlanAccessPolicies.setAccessPolicy(role);
		RequestObject requestObject = RequestObject.put("v2/plan/" + id + "/AccessPolicies", updatePlanAccessPolicies);
		UpdatePlanResp resp = serverBroker.getResponse(requestObject, UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Access Policy edit failed");
		return resp;
	}

	/**
	 * Edits the plan's existing backup content in place and pushes each changed subclient with its
	 * own POST rather than a plan update. Separate content operation types are used, so the
	 * folder, exclude and include lists are overwritten or deleted independently. The first
	 * failing subclient throws and later ones are not sent, while earlier ones stay updated; on
	 * success it returns null.
	 */
	public UpdatePlanResp editBackupContent(Profile.ContentInfo contentInfo, PlanContent profileContentInfo, int id, String profileName, Boolean isRebootRequired)
	{
		List<SubClientPolicy> scpList = profileContentInfo.getBackupContent();
		List<SubClientInfo> subclientsToUpdate = new ArrayList<SubClientInfo>();

		for (SubClientPolicy scp : scpList)
		{
			List<SubClientInfo> subclientList = scp.getSubClientPolicy().getSubClientList();
			// Policies with no subclients are skipped, which also keeps the get(0) inside
			// setContent from failing.
			if (subclientList == null || subclientList.isEmpty())
				continue;
			if (scp.getIdatype() == 2)
			{ // Windows
				setContent(scp, contentInfo.windows, null, true);
				SubClientInfo windows = scp.getSubClientPolicy().getSubClientList().get(0);
				FSSubclientProp fsProp = windows.getFsSubClientProp();
				fsProp.setBackupSystemState(contentInfo.getWindows().isBackupSystemState());
				fsProp.setUseVSSForSystemState(contentInfo.getWindows().isUseVSSForSystemState());
				fsProp.setBackupSystemStateforFullBkpOnly(contentInfo.getWindows().isBackupSystemStateforFullBkpOnly());
				subclientsToUpdate.add(windows);
			}
			if (scp.getIdatype() == 3)
			{ // Unix
				setContent(scp, contentInfo.unix, null, true);
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			if (scp.getIdatype() == 4)
			{ // Mac
				setContent(scp, contentInfo.mac, null, true);
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
		}

		if (!subclientsToUpdate.isEmpty())
		{
			for (SubClientInfo sc : subclientsToUpdate)
			{
				// update content
				UpdateSubClientPropertiesRequest upReq = new UpdateSubClientPropertiesRequest();
				// A null reboot flag leaves the subclient's own value in place.
				if (isRebootRequired != null)
					sc.setIsRebootRequired(isRebootRequired);
				upReq.setSubClientProperties(sc);
				UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(
						RequestObject.post("/subclient/" + sc.getSubClientEntity().getSubclientId(), upReq),
						UpdateSubClientPropertiesResponse.class);

				// Only the first response entry is checked, and only codes above 0 count as
				// failure.
				if (resp.getResponse().get(0).getErrorCode() > 0)
				{
					throw new ServerException("Could not update content. Please try again!", true);
				}

			}
		}
		return null;
	}

	/**
	 * Turns URL-encoded paths into filter entries: type 'includes' fills the include path and any
	 * other string the exclude path. Each path is decoded as UTF-8, so 'C%3A%5CData+Old' becomes
	 * 'C:\Data Old'; a path that fails to decode is kept as given.
	 */
	@SuppressWarnings("unchecked")
	private List<SubClientContents> buildExcludeContentList(List<String> paths, String type)
	{
		List<SubClientContents> contentList = new ArrayList<SubClientContents>();

		for (String path : paths)
		{
			SubClientContents content = new SubClientContents();

			try
			{
				String decodePath = URLDecoder.decode(path, "UTF-8");

				if (type == "includes")
					content.setIncludePath(decodePath);
				else
					content.setExcludePath(decodePath);
			}
			catch (Exception e)
			{
				if (type == "includes")
					content.setIncludePath(path);
				else
					content.setExcludePath(path);
			}

			contentList.add(content);
		}
		return contentList;
	}

	/**
	 * Overload used while building from the template: one shared content operation type covers the
	 * whole list.
	 */
	private void setContent(SubClientPolicy scp, Profile.BackupContent agent, RulesInformation rules)
	{
		setContent(scp, agent, rules, false);
	}

	/**
	 * With retention info, turns on extended storage policy retention, backup retention and
	 * one-pass for the subclient, then copies every retention mode, period and version count from
	 * the info; null info leaves the properties unchanged.
	 */
	private void setLaptopRetention(FSSubclientProp fsProp, Profile.LaptopRetentionInfo retentionInfo)
	{
		if (retentionInfo != null)
		{
			fsProp.setExtendStoragePolicyRetention(true);
			fsProp.setBackupRetention(true);
			fsProp.setEnableOnePass(true);

			fsProp.setExtendStoragePolicyRetention(true);
			fsProp.setBackupRetention(true);
			fsProp.setEnableOnePass(true);

			fsProp.setArchiverRetention(retentionInfo.getArchiverRetention());
			fsProp.setArchiverRetentionMode(retentionInfo.getArchiverRetentionMode());
			fsProp.setExtendRetentionForNDays(retentionInfo.getExtendRetentionForNDays());

			fsProp.setBackupRetentionMode(retentionInfo.getBackupRetentionMode());
			fsProp.setAfterDeletionKeepItemsForNDays(retentionInfo.getAfterDeletionKeepItemsForNDays());

			fsProp.setOlderFileVersionsMode(retentionInfo.getOlderFileVersionsMode());

			fsProp.setKeepOlderVersionsForNDays(retentionInfo.getKeepOlderVersionsForNDays());
			fsProp.setKeepVersions(retentionInfo.getKeepVersions());

			fsProp.setRetainPerDayPeriod(retentionInfo.getRetainPerDayPeriod());
			fsProp.setRetainPerWeekPeriod(retentionInfo.getRetainPerWeekPeriod());
			fsProp.setRetainPerMonthPeriod(retentionInfo.getRetainPerMonthPeriod());

		}
	}

	// if separateContentOperationTypes is true, the operation types at
	// subclient level and at content level are set separately; if it is
	// false, a single content operation type is used
	@SuppressWarnings("unchecked")
	private void setContent(SubClientPolicy scp, Profile.BackupContent agent, RulesInformation rules,
			boolean separateContentOperationTypes)
	{
		// Only the first subclient of the policy is edited, so its list must not be empty. Rules,
		// when given, are applied even if no content is.
		SubClientInfo sc = scp.getSubClientPolicy().getSubClientList().get(0);

		if (rules != null)
		{
			sc.getFsSubClientProp().setDiskCleanupRules(rules);
			if (rules.getEnableArchivingWithRules())
				sc.getFsSubClientProp().setExtendRetentionForNDays(sc.getFsSubClientProp().getExtendRetentionForNDays());
		}

		// Without an agent or a folder list the content is left as it was; otherwise it is rebuilt
		// from scratch with folders first, then excludes, then includes.
		if (agent != null && agent.foldersToBackup != null)
		{

			List<SubClientContents> contentList = new ArrayList<SubClientContents>();
			sc.setContent(contentList);

			if (!separateContentOperationTypes)
			{
				sc.setContentOperationType(ListOperationType.OVERWRITE);
			}
			else
			{
				sc.setFsContentOperationType(ListOperationType.OVERWRITE);
			}

			// add content
			for (String path : agent.foldersToBackup)
			{
				SubClientContents content = new SubClientContents();
				content.setPath(path);
				contentList.add(content);
			}

			if (agent.excludes != null)
			{
				if (separateContentOperationTypes)
				{
					// With separate types, a non-empty excludes list overwrites the exclude
					// filter, an empty one deletes the paths in excludesToDelete instead, and if
					// both are empty or missing the exclude filter is untouched. excludesToDelete
					// is read only when excludes itself is non-null.
					if (agent.excludes.size() > 0)
					{
						sc.setFsExcludeFilterOperationType(ListOperationType.OVERWRITE);
						contentList.addAll(buildExcludeContentList(agent.excludes, "exclude"));
					}
					else if (agent.excludesToDelete != null)
					{
						// This will handle the deletion of exclude content
						sc.setFsExcludeFilterOperationType(ListOperationType.DELETE);
						contentList.addAll(buildExcludeContentList(agent.excludesToDelete, "exclude"));
					}
				}
				else
				{
					contentList.addAll(buildExcludeContentList(agent.excludes, "exclude"));
				}
			}
			if (agent.includes != null)
			{
				// With separate types, a non-null includes list always overwrites the include
				// filter, even when it is empty.
				if (separateContentOperationTypes)
					sc.setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
				contentList.addAll(buildExcludeContentList(agent.includes, "includes"));
			}
		}
	}

	public void toggleProfile(boolean mode, int id)
	{
		// true enables the plan and false disables it. An error code in the response is thrown.
		String api = "v2/plan/" + id + "/action/";
		if (mode)
		{
			api += "enable";
		}
		else
		{
			api += "disable";
		}
		// PUT with no body to .../action/enable or .../action/disable; a null reply is not
		// checked.
		RequestObject requestObject = RequestObject.put(api, null);
		GenericResp resp = serverBroker.getResponse(requestObject, GenericResp.class);
		if (resp != null && resp.getErrorCode() != 0)
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
	}

	/**
	 * Sends the retention changes as query parameters on a bodyless PUT to Storage/Modify and
	 * then, only when the server returns code 0, updates the given storage policy copy through
	 * StorageService.
	 */
	public GenericResp editStorage(int id, Profile.StorageInfo storageInfo, StoragePolicyCopyInfo policyCopy, String planType, boolean isLogStorage)
	{
		RequestObject req = RequestObject.put("/v2/plan/" + id + "/Storage/Modify", null);
		// Library id 0 means no library change; otherwise deleted-item retention and the fixed
		// version count of 5 go with it.
		if (storageInfo.libraryId != 0)
		{
			req.addParam(LIBRARY_ID, String.valueOf(storageInfo.libraryId));
			req.addParam(DELETED_RETENTION_IN_DAYS, String.valueOf(storageInfo.retentionInDays));
			req.addParam(NUM_VERSION_RETENTION, String.valueOf(DEFAULT_NUM_VERSION_RETENTION));
		
		}
		// planType is matched against the Snap subtype name ignoring case. Snap plans send the
		// primary days as backup copy retention; others send primary days and, when nonzero,
		// secondary days. For example Snap with 30 days sends BackupCopyRetentionInDays=30 and
		// nothing for primary or secondary.
		if(!planType.equalsIgnoreCase(PlanSubtype.Snap.name()))
		{
			req.addParam(PRIMARY_RETENTION_IN_DAYS, String.valueOf(storageInfo.getPrimaryRetentionInDays()));
			if(storageInfo.getSecondaryRetentionInDays() !=0)
				req.addParam(SECONDARY_RETENTION_IN_DAYS, String.valueOf(storageInfo.getSecondaryRetentionInDays()));
		}
		else
		{
			req.addParam(BACKUP_COPY_RETENTION_IN_DAYS, String.valueOf(storageInfo.getPrimaryRetentionInDays()));
		}
		if(storageInfo.getSnapRecoveryPoints() != null)
			req.addParam(SNAP_RECOVERY_POINTS, String.valueOf(storageInfo.getSnapRecoveryPoints()));
		// The log storage flag is sent as '1' only for log storage edits.
		if(isLogStorage)
			req.addParam(UPDATE_LOG_STORAGE, "1");
		GenericResp resp = serverBroker.getResponse(req, GenericResp.class);
		if (resp.getErrorCode(true).intValue() != 0)
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		if (policyCopy != null)
		{
			StorageService storageService = CVCoreUtil.lookup(StorageService.class);
			storageService.updateStoragePolicyCopy(policyCopy);
		}
		return resp;

	}

	/**
	 * opType must be a ListOperationType constant name such as OVERWRITE or DELETE, since valueOf
	 * throws otherwise; users, groups, external groups and emails all travel in the one list built
	 * by buildPlanUserList.
	 */
	public void editUsers(int id, Profile.UserAndGroups userAndGroups, String opType)
	{
		UpdatePlanUsers updatePlanUsers = new UpdatePlanUsers();
		List<PlanUser> users = new ArrayList<PlanUser>();
		users = buildPlanUserList(userAndGroups);
		updatePlanUsers.setUsers(users);
		updatePlanUsers.setUserOperationType(ListOperationType.valueOf(opType));
		RequestObject requestObject = RequestObject.put("v2/plan/" + id + "/Users",
				updatePlanUsers);
		UpdatePlanResp resp = serverBroker.getResponse(requestObject, UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "error in Associating users");
	}

	/**
	 * Runnable wrapper that, when run, calls the enclosing bean's inviteUsers with the stored user
	 * and group lists.
	 */
	public class InviteThread implements Runnable
	{

		ServerBroker serverBroker;

		Profile.UserAndGroups userGroups;

		public InviteThread(ServerBroker serverBroker, Profile.UserAndGroups userAndGroups) 
		{
			this.serverBroker = serverBroker;
			this.userGroups = userAndGroups;
		}

		@Override
		public void run()
		{
			inviteUsers(userGroups);
		}


	}

	/**
	 * Throws on the first component error worth reporting and returns normally otherwise. An entry
	 * is skipped only when its code is 0 and its message is empty, so code 0 with message 'warn'
	 * still throws with code 0. An empty message is replaced by errorMessage, and code 2601 is
	 * reported with the localized error.nameExisted text from the profiles bundle.
	 */
	@SuppressWarnings("deprecation")
	public void handlePlanErrors(List<PlanComponentError> errors, String errorMessage)
	{
		for(PlanComponentError error : errors) 
		{
			if (error.getStatus().getErrorCode() == 0 && error.getStatus().getErrorMessage().isEmpty())
				continue;

			String msg = error.getStatus().getErrorMessage();
			if (error.getStatus().getErrorMessage().isEmpty())
				msg = errorMessage;

			switch(error.getStatus().getErrorCode())
			{
			case 2601:
				throw new ServerException(error.getStatus().getErrorCode(), 
						clientPropertiesUtil.localizeWithClientBundle("error.nameExisted", "localization.profiles", sessionContext.getLocale()), true);
			default:
				throw new ServerException(error.getStatus().getErrorCode(), msg, true);
			}
		}
	}


	/**
	 * Sends user invites and group invites as two separate POSTs, each holding only entries whose
	 * id2 flag is set. A failing user invite throws before the group invite is sent.
	 */
	@SuppressWarnings("deprecation")
	public void inviteUsers(Profile.UserAndGroups userAndGroups)
	{
		List<Profile.IdIdName> userList = userAndGroups.getUserList();
		List<Profile.IdIdName> userGroupList = userAndGroups.getUserGroupList();
		List<Profile.IdIdName> externalGroupList = userAndGroups.getExternalGroupList();
		List<Profile.IdIdName> emailList = userAndGroups.getNonGalaxyUserList();
		// Emails are appended to the list returned by getUserList, so they count toward the size
		// test below and become invites only when flagged.
		userList.addAll(emailList);

		List<UserEntity> usersOrdomainUsers = new ArrayList<UserEntity>();

		List<ExternalGroupEntity> externalGroups = new ArrayList<ExternalGroupEntity>();

		List<UserGroupEntity> userGroups = new ArrayList<UserGroupEntity>();

		InviteUsersRequest req1 = new InviteUsersRequest();
		InviteUsersRequest req2 = new InviteUsersRequest();

		
		for (Profile.IdIdName user : userList)
		{
			if(user.getId2())
			{
				UserEntity userEntity = new UserEntity();
				userEntity.setUserName(user.getName());
				usersOrdomainUsers.add(userEntity);
			}
		}
		
		for(Profile.IdIdName userGroup : externalGroupList)
		{ 
			if(userGroup.getId2())
			{
				String str = userGroup.getName();

				// Names are split on backslash: 'DOMAIN\Team' gives provider DOMAIN and group
				// Team, 'Team' gives only the group name, and in 'A\B\C' the part C is dropped.
				String strs[] = str != null ? str.split("\\\\") : new String[0];

				ExternalGroupEntity extuserGroupEntity = new ExternalGroupEntity();

				if (strs.length > 1)
				{
					extuserGroupEntity.setProviderDomainName(strs[0]);
					extuserGroupEntity.setExternalGroupName(strs[1]);
				}
				else
				{
					extuserGroupEntity.setExternalGroupName(str);
				}

				externalGroups.add(extuserGroupEntity);
			}
		}

		for(Profile.IdIdName userGroup : userGroupList)
		{ 
			if(userGroup.getId2())
			{
				String str = userGroup.getName();

				UserGroupEntity userGroupEntity = new UserGroupEntity();
				userGroupEntity.setUserGroupName(str);
				userGroups.add(userGroupEntity);
			}
		}

		req1.setUsersOrdomainUsers(usersOrdomainUsers);
		req2.setExternalGroups(externalGroups);
		req2.setLocalGroups(userGroups);
		
		if (this.serverBroker == null)
			serverBroker = this.serverBroker;
		InviteUsersResponse response1;

		// InviteUsers calls here
		if (userList.size() > 0 )
		{
			// The user invite goes out whenever the list has entries, even when none was flagged
			// and the request list is empty.
			response1 = serverBroker.getResponse(RequestObject.post("/User/Invite", req1),
					InviteUsersResponse.class);
			if (response1.getError().getErrorCode(true) != 0)
				throw new ServerException(response1.getError().getErrorCode(true).intValue(),
						response1.getError().getErrorMessage() + ":in Invite", true);
		}

		InviteUsersResponse response2;
		// Group invites go out when either group list has entries.
		if (externalGroupList.size() > 0 || userGroupList.size() > 0)
		{
			response2 = serverBroker.getResponse(RequestObject.post("/UserGroup/Invite", req2),
					InviteUsersResponse.class);
			if (response2.getError().getErrorCode(true) != 0)
				throw new ServerException(response2.getError().getErrorCode(true).intValue(),
						response2.getError().getErrorMessage() + ":in Invite", true);
		}


	}

	/**
	 * Replaces the plan's schedule policy. No plan type is passed, so no template job options are
	 * looked up, and the reply is not checked for errors.
	 */
	public void editSchedule(int id, String profileName, Schedule[] schedules)
	{
		TaskInfo taskInfo = copySchedules(schedules, profileName, null);
		RequestObject req = RequestObject.put("/v2/plan/" + id + "/Schedule", taskInfo);
		serverBroker.getResponse(req, GenericResp.class);
	}

	/**
	 * Turns UI schedules into one SCHEDULE_POLICY task: each schedule becomes a subtask with id 1
	 * and its own operation, type, flags and name, plus job options from the schedule template
	 * cache when planType has a matching entry. The converter then merges the schedule pattern
	 * into the subtask and is told whether template options were found. The task is enabled and
	 * marked as neither an EZ operation nor an edge drive task.
	 */
	private TaskInfo copySchedules(Schedule[] schedules, String profileName, String planType)
	{
		TaskInfo taskInfo = new TaskInfo();
		List<SubTaskInfo> subTasks = new ArrayList<SubTaskInfo>();
		for (Schedule sh : schedules)
		{
			SubTaskInfo stInfo = new SubTaskInfo();
			SubTask st = new SubTask();
			st.setSubTaskId(1);
			st.setOperationType(sh.getOperationType());
			st.setSubTaskType(sh.getSubTaskType());
			st.setFlags(sh.getFlags());
			st.setSubTaskName(sh.getName());
			stInfo.setSubTask(st);
			JobOption jobOption = getJobOptionfromTemplate(planType, sh.getFreqType(), sh.getBackupLevel());
			stInfo.setOptions(jobOption);

			// set useScalableResouceManagement flag as true for auxcopy
			if ((sh.getOperationType() == TaskOperationType.AUX_COPY))
			{
				// Aux copy subtasks get scalable resource management switched on.
				stInfo.getOptions().getBackupOpts().getMediaOpt().getAuxcopyJobOption().setUseScallableResourceManagement(true);
			}
			// The third argument is true only when a template entry supplied job options.
			schUtil.convertSchedule_MergeIntoXmlMessage(sh, stInfo, jobOption != null);
			subTasks.add(stInfo);
		}
		taskInfo.setSubTasks(subTasks);

		Task task = new Task();
		task.setTaskType(TaskType.SCHEDULE_POLICY);
		taskInfo.setTask(task);
		TaskFlags flags = new TaskFlags();
		flags.setDisabled(false);
		flags.setIsEZOperation(false);
		flags.setIsEdgeDrive(false);
		task.setTaskFlags(flags);

		return taskInfo;
	}

	/**
	 * Builds a fresh policy for one idatype with a named backup set and one subclient whose
	 * content is the agent's folders, then excludes, then includes, under one OVERWRITE type.
	 * Unlike the editing overload, paths are not URL-decoded, and foldersToBackup must be non-null
	 * whenever an agent is given.
	 */
	private SubClientPolicy setContent(Profile.BackupContent agent, int ida, String name, RulesInformation rules)
	{
		SubClientPolicy backupContent = new SubClientPolicy();
		backupContent.setIdatype(ida);
		BackupSetInfo subClientPolicy = new BackupSetInfo();
		BackupSetEntity backupSetEntity = new BackupSetEntity();
		backupSetEntity.setBackupsetName(name);
		subClientPolicy.setBackupSetEntity(backupSetEntity);
		List<SubClientInfo> subClientList = new ArrayList<SubClientInfo>();
		SubClientInfo sc = new SubClientInfo();
		if (rules != null)
		{
			FSSubclientProp fsSubClientProp = new FSSubclientProp();
			fsSubClientProp.setDiskCleanupRules(rules);
			sc.setFsSubClientProp(fsSubClientProp);
		}
		List<SubClientContents> contentList = new ArrayList<SubClientContents>();
		subClientList.add(sc);
		subClientPolicy.setSubClientList(subClientList);
		backupContent.setSubClientPolicy(subClientPolicy);

		if (agent != null)
		{
			sc.setContentOperationType(ListOperationType.OVERWRITE);
			sc.setContent(contentList);
			for (String path : agent.foldersToBackup)
			{
				SubClientContents content = new SubClientContents();
				content.setPath(path);
				contentList.add(content);
			}
			if (agent.excludes != null)
			{
				for (String path : agent.excludes)
				{
					SubClientContents content = new SubClientContents();
					content.setExcludePath(path);
					contentList.add(content);
				}
			}
			if (agent.includes != null)
			{
				for (String path : agent.includes)
				{
					SubClientContents content = new SubClientContents();
					content.setIncludePath(path);
					contentList.add(content);
				}
			}
		}
		return backupContent;

	}

	/**
	 * Wraps a plan with its error messages, which may be null, and with the permission map built
	 * from its summary.
	 */
	private ProfileDetailResponse planInfoToProfileDetail(PlanInfo planInfo, List<String> errors)
	{
		ProfileDetailResponse profileDetail = new ProfileDetailResponse(planInfo, errors);
		profileDetail.setPermissions(getPermissionMap(planInfo.getSummary().getPermissions()));
		return profileDetail;
	}

	/**
	 * Flattens users, user groups, external groups and email-only users into PlanUser entries in
	 * that order, with id2 as the send-invite flag of each. A user id of 0 is left unset and only
	 * the name is sent; group and external group ids are sent as given.
	 */
	private List<PlanUser> buildPlanUserList(Profile.UserAndGroups userAndGroups)
	{
		List<Profile.IdIdName> userList = userAndGroups.getUserList();
		List<Profile.IdIdName> userGroupList = userAndGroups.getUserGroupList();
		List<Profile.IdIdName> externalGroupList = userAndGroups.getExternalGroupList();
		List<PlanUser> users = new ArrayList<PlanUser>();
		for (Profile.IdIdName user : userList)
		{
			PlanUser profileUser = new PlanUser();
			UserEntity userEntity = new UserEntity();
			if (user.getId1() != 0)
				userEntity.setUserId(user.getId1());
			profileUser.setSendInvite(user.getId2());
			userEntity.setUserName(user.getName());
			profileUser.setUser(userEntity);
			users.add(profileUser);
		}

		for (Profile.IdIdName userGroup : userGroupList)
		{
			PlanUser profileUser = new PlanUser();
			UserGroupEntity userGroupEntity = new UserGroupEntity();
			userGroupEntity.setUserGroupId(userGroup.getId1());
			profileUser.setSendInvite(userGroup.getId2());
			userGroupEntity.setUserGroupName(userGroup.getName());
			profileUser.setUserGroup(userGroupEntity);
			users.add(profileUser);
		}

		for (Profile.IdIdName externalGroup : externalGroupList)
		{
			PlanUser profileUser = new PlanUser();
			ExternalGroupEntity externalUserGroupEntity = new ExternalGroupEntity();
			externalUserGroupEntity.setGroupId(externalGroup.getId1());
			String str = externalGroup.getName();
			// Same backslash split as inviteUsers: the first part is the provider domain and the
			// second the group name.
			String strs[] = str != null ? str.split("\\\\") : new String[0];
			if (strs.length > 1)
			{
				externalUserGroupEntity.setProviderDomainName(strs[0]);
				externalUserGroupEntity.setExternalGroupName(strs[1]);
			}
			else
			{
				externalUserGroupEntity.setExternalGroupName(str);
			}
			profileUser.setExternalUserGroup(externalUserGroupEntity);
			profileUser.setSendInvite(externalGroup.getId2());
			users.add(profileUser);
		}

		for (Profile.IdIdName email : userAndGroups.getNonGalaxyUserList())
		{
			PlanUser profileUser = new PlanUser();
			profileUser.setEmail(email.getName());
			profileUser.setSendInvite(email.getId2());
			users.add(profileUser);
		}
		return users;
	}

	/**
	 * Prefixes each external group name with its provider domain, so group Team in DOMAIN becomes
	 * 'DOMAIN\Team'; user and user group names pass through modifyUserName with an empty prefix
	 * and stay as they are. The user list must be non-null.
	 */
	private void modifyUsers(PlanUsers planUsers)
	{
		for (PlanUser user : planUsers.getUsers())
		{
			if(user.getExternalUserGroup(false) != null)
			{
				String name = modifyUserName(user.getExternalUserGroup().getExternalGroupName(), user.getExternalUserGroup().getProviderDomainName());
				user.getExternalUserGroup().setExternalGroupName(name);
			}
			if(user.getUserGroup(false) != null)
			{
				String name = modifyUserName(user.getUserGroup().getUserGroupName(), "");
				user.getUserGroup().setUserGroupName(name);
			}
			if(user.getUser(false) != null)
			{
				String name = modifyUserName(user.getUser().getUserName(), "");
				user.getUser().setUserName(name);
			}
		}
	}

	/**
	 * groupName must be non-null; an empty one returns the user name unchanged.
	 */
	private String modifyUserName(String user,String groupName)
	{
		StringBuilder name = new StringBuilder();
		if (!groupName.isEmpty())
			name.append(groupName).append("\\");
		name.append(user);
		return name.toString();
	}

	public PlanUsers getPlanUsers(Integer planId)
	{
		String api = String.format("/v2/plan/" + planId + "/Users");
		RequestObject req = RequestObject.get(api);
		return serverBroker.getResponse(req, PlanUsers.class);
	}

	public PlanInfo getSubClientPlan(Integer subClientId)
	{
		String api = String.format("Subclient/" + subClientId + "/v2/plan");
		RequestObject req = RequestObject.get(api);
		// When no plan is associated, server returns code 2
		// in that case, an empty plan is returned
		try
		{
			return serverBroker.getResponse(req, PlanInfo.class);
		}
		catch (ServerException e)
		{
			// Any other code is rethrown wrapped in a new ServerException with the same message.
			if (e.getRespCode() == 2)
			{
				return new PlanInfo();
			}
			else
				throw new ServerException(e, e.getMessage(), true);

		}
	}

	/**
	 * planId 0 means no change and returns at once; -1 removes the plan association (the DC one
	 * when isDcPlan), and any other id is first read through getProfileDetails, which throws on a
	 * server error code. The subclient entity is read before the update so its backup set can be
	 * refreshed afterwards.
	 */
	public void editSubClientPlan(int planId, int subclientId, Boolean isRebootRequired, int regionId, Boolean useContentFromPlan, SubClientInfo subClientInfo, boolean isDcPlan)
	{
		Boolean removePlan = planId == -1;
		if (planId == 0)
			return;
		ProfileDetailResponse profileResp = null; 
		if (!removePlan)
			profileResp = getProfileDetails(planId);

		SubClientEntity sce = entityService.getSubclientForId(subclientId).getSubClientEntity();  

		if (profileResp != null || removePlan)
		{
			UpdateSubClientPropertiesRequest updateScReq = new UpdateSubClientPropertiesRequest();

			if (removePlan)
			{
				if (isDcPlan)
					updateScReq.getSubClientProperties().setRemoveDCPlanAssociation(true);
				else
					updateScReq.getSubClientProperties().setRemovePlanAssociation(true);
			}
			else
			{
				// Region 0 means no region change.
				if(regionId!=0){
					updateScReq.getSubClientProperties().getRegion().setRegionId(regionId);
				}
				if (isDcPlan)
					updateScReq.getSubClientProperties().setDcPlanEntity(profileResp.getProfile().getSummary().getPlan());
				else
					updateScReq.getSubClientProperties().setPlanEntity(profileResp.getProfile().getSummary().getPlan());
			}

			if (subClientInfo != null)
			{
				// Non-empty content in subClientInfo replaces the plan's content for this
				// subclient; its other fields are copied only when they are set.
				if (subClientInfo.getContent() != null && !subClientInfo.getContent().isEmpty())
				{
					updateScReq.getSubClientProperties().setUseContentFromPlan(false);
					updateScReq.getSubClientProperties().setContent(subClientInfo.getContent());
				}
				if (subClientInfo.getContentOperationType() != null)
				{
					updateScReq.getSubClientProperties().setContentOperationType(subClientInfo.getContentOperationType());
				}
				if (subClientInfo.getFsSubClientProp(false) != null)
					updateScReq.getSubClientProperties().setFsSubClientProp(subClientInfo.getFsSubClientProp());
				if (subClientInfo.getUseLocalArchivalRules(false) != null)
					updateScReq.getSubClientProperties().setUseLocalArchivalRules(subClientInfo.getUseLocalArchivalRules());
				if (subClientInfo.getIsRebootRequired(false) != null)
					updateScReq.getSubClientProperties().setIsRebootRequired(subClientInfo.getIsRebootRequired());

			}
			// The plan's content is used only when no content was given and useContentFromPlan is
			// TRUE.
			if ((subClientInfo == null || subClientInfo.getContent().isEmpty())
					&& (useContentFromPlan != null && useContentFromPlan))
			{
				updateScReq.getSubClientProperties().setUseContentFromPlan(true);
			}
			// An explicit reboot flag argument wins over the one copied from subClientInfo.
			if (isRebootRequired != null)
				updateScReq.getSubClientProperties().setIsRebootRequired(isRebootRequired);
			UpdateSubClientPropertiesResponse updateSubclientContentResp = serverBroker.getResponse(RequestObject.post("/Subclient/" + subclientId, updateScReq), UpdateSubClientPropertiesResponse.class);

			// Every response entry is checked, and the first nonzero code throws.
			List<GenericEntityResponse> resp = updateSubclientContentResp.getResponse();
			if (resp != null) {
				for (GenericEntityResponse geResp : resp) {
					if (geResp.getErrorCode() != 0) {
						throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
					}
				}
			}

			// Caches are refreshed only after a successful update; if the subclient entity was
			// missing, the error is thrown after the update has been posted and the subclient
			// refreshed.
			entityService.refreshSubclient(subclientId);

			if (sce == null)
			{
				throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.modifyCollectionContent", "localization.collectionsJs", sessionContext.getLocale()));          
			}
			entityService.refreshBackupSetDetails(sce.getBackupsetId());
		}
		else
		{
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.noProfiles", "localization.profiles", sessionContext.getLocale()));

		}

	}

	/**
	 * Plan-only form with no content choice.
	 */
	public void editBackupSetPlan(int planId, int backupSetId)
	{
		editBackupSetPlan(planId, backupSetId, null, null);
	}

	/**
	 * Same 0 and -1 rules as editSubClientPlan, for a backup set. At most one content choice is
	 * sent, in this order: non-empty content from subClientInfo, then useContentFromPlan TRUE,
	 * then a subClientInfo carrying archival-rule or reboot settings.
	 */
	public void editBackupSetPlan(int planId, int backupSetId, Boolean useContentFromPlan, SubClientInfo subClientInfo)
	{
		Boolean removePlan = planId == -1;
		if (planId == 0)
			return;
		ProfileDetailResponse profileResp = null;
		if (!removePlan)
			profileResp = getProfileDetails(planId);

		if (removePlan || profileResp != null)
		{
			SetBackupsetPropertiesRequest request = new SetBackupsetPropertiesRequest();
			if (removePlan)
				request.getBackupsetProperties().setRemovePlanAssociation(true);
			else
				request.getBackupsetProperties().setPlanEntity(profileResp.getProfile().getSummary().getPlan());
			if (subClientInfo != null && subClientInfo.getContent() != null && !subClientInfo.getContent().isEmpty())
			{
				request.getBackupsetProperties().setUseContentFromPlan(false);
				List<SubClientInfo> subclientList = request.getBackupsetProperties().getSubClientList();
				subclientList.add(subClientInfo);
				request.getBackupsetProperties().setSubClientList(subclientList);
			}
			else if (useContentFromPlan != null && useContentFromPlan)
			{
				request.getBackupsetProperties().setUseContentFromPlan(true);
			}
			else if (subClientInfo != null
					&& (subClientInfo.getUseLocalArchivalRules(false) != null || subClientInfo.getIsRebootRequired() != null))
			{
				List<SubClientInfo> subclientList = request.getBackupsetProperties().getSubClientList();
				subclientList.add(subClientInfo);
				request.getBackupsetProperties().setSubClientList(subclientList);
			}
			SetBackupsetPropertiesResponse response = serverBroker.getResponse(
					RequestObject.post("/Backupset/" + backupSetId, request),
					SetBackupsetPropertiesResponse.class);

			List<GenericEntityResponse> resp = response.getResponse();
			if (resp != null) {
				for (GenericEntityResponse geResp : resp) {
					if (geResp.getErrorCode() != 0) {
						throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
					}
				}
			}

			// The backup set is read again to get its client and application ids for refreshing
			// that client's backup sets.
			BackupSetInfo info = entityService.getBackupSetForId(backupSetId);
			entityService.refreshBackupSetsForClient(info.getBackupSetEntity().getClientId(), info
					.getBackupSetEntity().getApplicationId());

			entityService.refreshBackupSetDetails(backupSetId);
		} else
		{
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.noProfiles", "localization.profiles", sessionContext.getLocale()));
		}

	}

	/**
	 * Attaches the plan to an instance; there is no 0 or -1 handling, so the plan must be
	 * readable, since getProfileDetails throws otherwise. The instance is read before the update
	 * to send its entity and again afterwards to refresh instances, backup sets and subclients for
	 * its client and application.
	 */
	public void editInstancePlan(int planId, int instanceId)
	{
		ProfileDetailResponse profileResp = null;
		profileResp = getProfileDetails(planId);
		if (profileResp != null)
		{
			UpdateInstancePropertiesRequest request = new UpdateInstancePropertiesRequest();
			request.getInstanceProperties().setPlanEntity(profileResp.getProfile().getSummary().getPlan());
			request.getInstanceProperties().setInstance(entityService.getInstanceForId(instanceId).getInstance());
			UpdateInstancePropertiesResponse response = serverBroker.getResponse(
					RequestObject.post("/Instance/" + instanceId, request),
					UpdateInstancePropertiesResponse.class);

			List<GenericEntityResponse> resp = response.getResponse();
			if (resp != null) {
				for (GenericEntityResponse geResp : resp) {
					if (geResp.getErrorCode() != 0) {
						throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
					}
				}
			}

			InstanceInformation info = entityService.getInstanceForId(instanceId);
			entityService.refreshInstancesPerClient(info.getInstance().getClientId(), info.getInstance().getApplicationId());
			entityService.refreshInstanceDetails(instanceId);

			entityService.refreshBackupSetsForClient(info.getInstance().getClientId(), info.getInstance().getApplicationId());
			entityService.refreshSubclients();
		}
		else
		{
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.noProfiles", "localization.profiles", sessionContext.getLocale()));

		}

	}

	/**
	 * Maps permission entities to the five plan permissions: each of Plan_Edit, Plan_Delete,
	 * Plan_Association, Plan_Create and Plan_View that is present maps to true, and the others are
	 * absent rather than false; unknown ids are ignored. For example entities for Plan_View and
	 * Plan_Edit give a two-entry map, and get(Plan_Delete) returns null.
	 */
	public Map<Permission, Boolean> getPermissionMap(List<PermissionEntity> permissions)
	{
		Map<Permission, Boolean> permissionMap = new HashMap<Permission, Boolean>();

		for (PermissionEntity permission : permissions)
		{
			Permission perms = EnumUtil.getEnum(Permission.class, permission.getPermissionId());
			if (perms != null)
			{
				switch (perms)
				{
					case Plan_Edit:
						permissionMap.put(Permission.Plan_Edit, true);
						break;
					case Plan_Delete:
						permissionMap.put(Permission.Plan_Delete, true);
						break;
					case Plan_Association:
						permissionMap.put(Permission.Plan_Association, true);
						break;
					case Plan_Create:
						permissionMap.put(Permission.Plan_Create, true);
						break;
					case Plan_View:
						permissionMap.put(Permission.Plan_View, true);
						break;
					default:
						break;
				}
			}
		}
		return permissionMap;
	}

	/**
	 * Keeps only plans the user may associate; a missing Plan_Association entry counts as not
	 * allowed.
	 */
	public List<PlanSummaryVO> getAssociatedProfiles(String planType)
	{
		List<PlanSummaryVO> plans = getProfiles(planType);
		List<PlanSummaryVO> filteredPlans = new ArrayList<PlanSummaryVO>();
		for (PlanSummaryVO plan : plans)
		{
			if ((plan.getPermissions().get(Permission.Plan_Association) != null && plan.getPermissions().get(Permission.Plan_Association)))
				filteredPlans.add(plan);
		}
		return filteredPlans;
	}

	/**
	 * Lists plans offered to a company, keeping those with Plan_Association. Every failure,
	 * including the ServerExceptions raised inside the try, is rethrown as one ServerException
	 * naming the company id with the cause's message appended.
	 */
	public List<PlanSummaryVO> getCompanyProfiles(Integer companyId)
	{
		String req = "V2/plan?forcompany=" + companyId;
		try
		{
			RequestObject reqHolder = RequestObject.get(req);
			GetPlanSummaryResp profileResp = serverBroker.getResponse(reqHolder,
					GetPlanSummaryResp.class);
			if (profileResp == null)
				throw new ServerException("No plans available for this company : " + companyId, true);
			else if (profileResp.getError().getErrorCode() > 0)
				throw new ServerException(profileResp.getError().getErrorMessage(), true);
			List<PlanSummary> plans = profileResp.getPlans();
			List<PlanSummaryVO> planVOList = new ArrayList<>();
			for (PlanSummary plan : plans)
			{
				PlanSummaryVO planVO = new PlanSummaryVO(plan, getPermissionMap(plan.getPermissions()));
				if (planVO.getPermissions() != null && planVO.getPermissions().get(Permission.Plan_Association) != null
						&& planVO.getPermissions().get(Permission.Plan_Association))
					planVOList.add(planVO);
			}
			return planVOList;
		}
		catch (Exception e)
		{
			throw new ServerException("Unable to fetch profile list for company : companyId " + companyId + " " + e.getMessage());
		}
	}

	/**
	 * Builds options holding one throttle entry with throttling enabled; callers pass LAN first as
	 * the send rate and WAN second as the receive rate.
	 */
	private PlanOptions createNetworkThrottle(long sendRt, long recvRt)
	{
		PlanOptions options = new PlanOptions();
		ThrottleScheduleOption thSchOption = new ThrottleScheduleOption();
		thSchOption.setSendRate(sendRt);
		thSchOption.setRecvRate(recvRt);
		ThrottleScheduleOptionList thSchOptionList = new ThrottleScheduleOptionList();
		List<ThrottleScheduleOption> thoptions = new ArrayList<ThrottleScheduleOption>();
		thoptions.add(thSchOption);
		thSchOptionList.setThrottle(thoptions);
		NetworkThrottle network = new NetworkThrottle();
		network.setThrottle(thSchOptionList);
		network.setEnableThrottle(true);
		options.setNetwork(network);

		return options;
	}

	/**
	 * Creates a Server and a Laptop plan of the given type in one POST, both tied to the same
	 * entity. With name 'Sales' they become 'Sales Server' and 'Sales Laptop'; a null or empty
	 * name gives 'Default Server' and 'Default Laptop'. type and planEntity must be constant names
	 * of PlanType and PlanEntities.
	 */
	public void createPlansBundle(String type, long entityId, String planEntity, String name)
	{

		String planName = (name != null && !name.isEmpty())? name : "Default"; 
		PlanTemplateParameter parameter = new PlanTemplateParameter();

		List<PlanTemplateParameter> paramterList = new ArrayList<PlanTemplateParameter>();
		parameter.setEntityId(entityId);
		parameter.setPlanEntity(PlanEntities.valueOf(planEntity));
		paramterList.add(parameter);

		// Both specializations share the same parameter list object.
		PlanTemplateSpecialization serverPlan = new PlanTemplateSpecialization();
		serverPlan.setName(planName+" Server");
		serverPlan.setType(PlanType.valueOf(type));
		serverPlan.setSubtype(PlanSubtype.Server);
		serverPlan.setParameters(paramterList);

		PlanTemplateSpecialization laptopPlan = new PlanTemplateSpecialization();
		laptopPlan.setName(planName+" Laptop");
		laptopPlan.setType(PlanType.valueOf(type));
		laptopPlan.setSubtype(PlanSubtype.Laptop);
		laptopPlan.setParameters(paramterList);
		List<PlanTemplateSpecialization> plans = new ArrayList<PlanTemplateSpecialization>();
		plans.add(serverPlan);
		plans.add(laptopPlan);

		CreatePlansBundleReq request = new CreatePlansBundleReq();
		request.setArgs(plans);

		CreatePlanBundleResp resp = serverBroker.getResponse(
				RequestObject.post("v2/plan", request),
				CreatePlanBundleResp.class);

		List<CreateBundleEntryResult> planRespList = resp.getEntries();
		// Each bundle entry's errors are checked in turn with an empty default message, and the
		// first reportable error throws.
		for(CreateBundleEntryResult planResp : planRespList)
		{
			handlePlanErrors(planResp.getErrors(), "");
		}
	}

	/**
	 * Applies archiving rules to the first subclient of each Windows, Unix and Mac policy and
	 * posts each one separately with forced archiving turned off. Content is left alone because no
	 * agent is passed. The first failing post throws and later ones are not sent; on success it
	 * returns null.
	 */
	public UpdatePlanResp editArchivingRules(Integer id, PlanContent profileContentInfo, RulesInformation rulesInfo, String profileName)
	{
		List<SubClientPolicy> scpList = profileContentInfo.getBackupContent();
		List<SubClientInfo> subclientsToUpdate = new ArrayList<SubClientInfo>();

		for (SubClientPolicy scp : scpList)
		{
			if (scp.getIdatype() == 2)
			{ // Windows
				setContent(scp, null, rulesInfo);
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			if (scp.getIdatype() == 3)
			{ // Unix
				setContent(scp, null, rulesInfo);
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			if (scp.getIdatype() == 4)
			{ // Mac
				setContent(scp, null, rulesInfo);
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
		}

		if (!subclientsToUpdate.isEmpty())
		{
			for (SubClientInfo sc : subclientsToUpdate)
			{
				// Forced archiving is switched off on every subclient sent here.
				sc.getFsSubClientProp().setForcedArchiving(false);
				// update arch rules
				UpdateSubClientPropertiesRequest upReq = new UpdateSubClientPropertiesRequest();
				upReq.setSubClientProperties(sc);
				UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(
						RequestObject.post("/subclient/" + sc.getSubClientEntity().getSubclientId(), upReq),
						UpdateSubClientPropertiesResponse.class);

				if (resp.getResponse().get(0).getErrorCode() > 0)
				{
					throw new ServerException("Could not update Archiving rules. Please try again!", true);
				}

			}
		}
		return null;
	}

	/**
	 * Converts the UI rule model: null gives null, same-named properties are copied by BeanUtils,
	 * and replacefile picks stub replacement over file deletion after archiving. Copy failures are
	 * logged and thrown as ServerException.
	 */
	public RulesInformation setArchivingRules(ArchivingRules rules)
	{
		if (rules == null)
		{
			return null;
		}

		RulesInformation ruleInfo = new RulesInformation();

		try
		{
			// BeanUtils takes the destination first and the source second.
			BeanUtils.copyProperties(ruleInfo, rules);
		}
		catch (IllegalAccessException e)
		{
			logger.error("Error in copying properties for archiving rules");
			throw new ServerException("Error in copying properties for archiving rules", true);
		}
		catch (InvocationTargetException e)
		{
			logger.error("Error in copying properties for archiving rules");
			throw new ServerException("Error in copying properties for archiving rules", true);
		}

		AfterArchivingRule afArchRule = rules.isReplacefile() ? AfterArchivingRule.REPLACE_FILE_WITH_STUB
				: AfterArchivingRule.DELETE_THE_FILE;
		ruleInfo.setAfterArchivingRule(afArchRule);

		return ruleInfo;
	}

	/**
	 * Fetches the file type and extension lists with an empty request.
	 */
	public FileTypesAndExtensionsResp handleContentLibraryReq()
	{
		FileTypesAndExtensionsReq req = new FileTypesAndExtensionsReq();

		return serverBroker.getResponse(
				RequestObject.post("GetFileTypesAndExtensions", req), FileTypesAndExtensionsResp.class);
	}

	/**
	 * Looks up template job options with the key built by initScheduleTemplateCache; a null or
	 * empty type returns null without a lookup, and a missing key also gives null. freq and
	 * bkpLevel must be non-null whenever type is set.
	 */
	public JobOption getJobOptionfromTemplate(String type, ScheduleFreqType freq, BackupLevel bkpLevel)
	{
		if (type == null || type.isEmpty())
			return null;
		StringBuilder key = new StringBuilder(type).append("_" + freq.getEnumValue()).append("_" + bkpLevel.getEnumValue());
		return scheduleTemplateCache.get(key.toString());
	}

	/**
	 * Sends only the summary holding the plan id and the new name.
	 */
	public void renamePlan(Integer planId, String planName) {
		UpdatePlanReq req = new UpdatePlanReq()
				.setSummary(new PlanSummary().setPlan(new PlanEntity().setPlanId(planId).setPlanName(planName)));
		UpdatePlanResp resp = serverBroker
				.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Failed to rename plan");
	}

	/**
	 * Replaces the plan's inheritance rules; errors without a message get the localized
	 * error.editOverrideRestrictions text.
	 */
	public UpdatePlanResp editPlanInheritanceRules(Integer planId, UpdatePlanInheritanceRules inheritanceRules) {

		UpdatePlanReq upReq = new UpdatePlanReq();

		// planId needs to be set outside of entity
		upReq.getSummary().getPlan().setPlanId(planId);
		upReq.setInheritance(inheritanceRules);
		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + planId, upReq), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), clientPropertiesUtil.localizeWithClientBundle("error.editOverrideRestrictions", "localization.profiles", sessionContext.getLocale()));
		return resp;
	}

	/**
	 * Deletes a plan sub-entity named by path segment under Plan without the V2 prefix, and throws
	 * on a nonzero code.
	 */
	public GenericResp deleteEntity(Integer planId, String planEntity)
	{
		GenericResp resp = (serverBroker.getResponse(
				RequestObject.delete("Plan/" + planId + "/" + planEntity + "?confirmDelete=true"),
				GenericResp.class));

		if (resp.getErrorCode(true).intValue() != 0)
		{
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		}
		return resp;
	}


	/**
	 * Same as deleteEntity, but under V2/Plan with a numeric entity id.
	 */
	public GenericResp deleteEntityV2(Integer planId, Integer planEntityId)
	{
		GenericResp resp = (serverBroker.getResponse(
				RequestObject.delete("V2/Plan/" + planId + "/" + planEntityId + "?confirmDelete=true"),
				GenericResp.class));

		if (resp.getErrorCode(true).intValue() != 0)
		{
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		}
		return resp;
	}

	/**
	 * RPO is sent only when isServerPlan is null or false, so a server plan keeps its RPO, while
	 * both operation windows are always sent, null or not.
	 */
	public UpdatePlanResp editPlanSla(Integer planId, Integer rpoInMinutes, OperationWindow operationWindow, OperationWindow fullOpWindow, Boolean isServerPlan) {
		PlanSummary summary = new PlanSummary();
		UpdatePlanReq req = new UpdatePlanReq()
				.setSummary(summary.setPlan(new PlanEntity().setPlanId(planId)));
		if (isServerPlan == null || (isServerPlan!= null && isServerPlan == false))
			summary.setRpoInMinutes(rpoInMinutes);

		req.setSummary(summary);
		req.setOperationWindow(operationWindow);
		req.setFullOperationWindow(fullOpWindow);
		UpdatePlanResp resp = serverBroker
				.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(),
				clientPropertiesUtil.localizeWithClientBundle("error.editSla", "localization.profiles", sessionContext.getLocale()));
		return resp;
	}
	
	/**
	 * isLogSla puts the SLA on the database part; otherwise it goes on the plan summary. The
	 * summary with the plan id is sent either way.
	 */
	public UpdatePlanResp editDatabasePlanSla(Integer planId, Integer slaInMinutes, boolean isLogSla) {
		PlanSummary summary = new PlanSummary();
		UpdatePlanReq req = new UpdatePlanReq().setSummary(summary.setPlan(new PlanEntity().setPlanId(planId)));		
		if(isLogSla) {
			UpdatePlanDBInfo database = new UpdatePlanDBInfo();
			database.setSlaInMinutes(slaInMinutes);
			req.setDatabase(database);
		}else
	         req.setSummary(summary.setSlaInMinutes(slaInMinutes));
		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(),
				clientPropertiesUtil.localizeWithClientBundle("error.editSla", "localization.profiles", sessionContext.getLocale()));
		return resp;
	}

	/**
	 * Asks the server whether a plan name exists. The name is URL-encoded first so it survives the
	 * query, e.g. 'My Plan&1' becomes 'My+Plan%261'; the reply IdName is returned as received.
	 */
	public IdName checkPlanName(String planName)
	{
		try
		{
			planName=URLEncoder.encode(planName,"UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new ServerException((e.getMessage()));
		}
		String api = "/CommServ/Entity/Exists?typeId=" + EntityType.PLAN_ENTITY.getEnumValue() + "&name=" + planName;
		RequestObject req = RequestObject.get(api);
		return serverBroker.getResponse(req, IdName.class);
	}

	/**
	 * Only non-null filters are added, and URIBuilder encodes them; clientId 5 and appId 33 with
	 * the rest null give /v2/plan/Eligible?clientId=5&appId=33.
	 */
	public List<PlanSummary> getEligiblePlansForSubClient(Integer clientId, Integer appId, Integer subclientId, Integer backupSetId, Boolean isArchiverClient, Integer osId, String planSubType) {
		
		URIBuilder url = new URIBuilder();
		url.setPath("/v2/plan/Eligible");
		if(clientId!=null){
			url.addParameter("clientId", clientId.toString());
		}
		if (appId!=null){
			url.addParameter("appId", appId.toString());
		}
		if (subclientId!=null){
			url.addParameter("subclientId", subclientId.toString());
		}
		if (backupSetId!=null){
			url.addParameter("backupSetId", backupSetId.toString());
		}
		if (isArchiverClient!=null){
			url.addParameter("isArchiverClient", isArchiverClient.toString());
		}
		if (osId != null){
			url.addParameter("osId", osId.toString());
		}
		if (planSubType != null) {
			url.addParameter("planSubType",planSubType);
		}
		RequestObject reqHolder = RequestObject.get(url.toString());
		GetPlanSummaryResp profileResp = serverBroker.getResponse(reqHolder,GetPlanSummaryResp.class);
		return profileResp.getPlans();
	}

	/**
	 * The shorter overloads below all end in the seven-argument form with osId null.
	 */
	public List<PlanSummary> getEligiblePlansForApp(Integer appId) {
		return getEligiblePlansForSubClient(null, appId, null, null, null, null);
	}	

	public List<PlanSummary> getEligiblePlansForBackupSet(Integer clientId, Integer appId, Integer backupSetId, Boolean isArchiverClient) {
		return getEligiblePlansForSubClient(clientId, appId, null, backupSetId, isArchiverClient, null);
	}
	
	public List<PlanSummary> getEligiblePlansForSubClient(Integer clientId, Integer appId, Integer subclientId, Integer backupSetId, Boolean isArchiverClient, String planSubType)
	{
		return getEligiblePlansForSubClient(clientId, appId, subclientId, backupSetId, isArchiverClient, null, planSubType);
	}
	
	/**
	 * Creates a plan from a ready PlanInfo after filling storage copy flags and replication
	 * defaults. A copy whose source copy name is 'NA' is treated as a primary: the first such copy
	 * becomes the default and later ones do not, and each gets data aging, deduplication,
	 * client-side and block-level dedupe, and snapshots off. Other copies are synchronous and use
	 * dedupe when no global aux copy id is set, or the aux copy policy with dedupe off when one
	 * is.
	 */
	public CreatePlanResp createVSAPlan(PlanInfo planInfo) 
	{
		boolean hasDefault = false;
		CreatePlanReq req = new CreatePlanReq();
		req.setPlan(planInfo);
		req.getPlan().getSummary().setPlanOwner(GeneralUtils.fromLocalToXUserEntity(loginContextImpl.getUserEntity()));
		StoragePolicyInfoResp storage = planInfo.getStorage();
		for(StoragePolicyCopyInfo storageCopy : storage.getCopy()) 
		{
			DedupeFlags dedupeFlags = storageCopy.getDedupeFlags();
			if(storageCopy.getSourceCopy().getCopyName().equals("NA"))
			{
				storageCopy.setIsDefault(hasDefault? FlagEnum.SET_FALSE :FlagEnum.SET_TRUE);
				hasDefault = true;
				storageCopy.setActive(FlagEnum.SET_TRUE);
				storageCopy.getRetentionRules().getRetentionFlags().setEnableDataAging(FlagEnum.SET_TRUE);
				dedupeFlags.setEnableDeduplication(FlagEnum.SET_TRUE);
				dedupeFlags.setUseGlobalDedupStore(FlagEnum.SET_TRUE);
				dedupeFlags.setEnableClientSideDedup(FlagEnum.SET_TRUE);
				storageCopy.getStoragePolicyFlags().setBlockLevelDedup(FlagEnum.SET_TRUE);
				storageCopy.getStoragePolicyFlags().setEnableSnapshot(FlagEnum.SET_FALSE);
			}
			else
			{
				storageCopy.setCopyType(CopyType.SYNCHRONOUS);
				if(storageCopy.getGlobalAuxCopy().getStoragePolicyId() == 0)
				{
					dedupeFlags.setEnableDASHFull(FlagEnum.SET_TRUE);
					dedupeFlags.setEnableDeduplication(FlagEnum.SET_TRUE);
					dedupeFlags.setUseGlobalDedupStore(FlagEnum.SET_TRUE);
				}
				else
				{
					storageCopy.getExtendedFlags().setUseGlobalAuxCopyPolicy(FlagEnum.SET_TRUE);
					dedupeFlags.setEnableDeduplication(FlagEnum.SET_FALSE);
				}
			}
		}

		//setup replication targets, if any
		if(planInfo.getReplicationTargets(false) != null) {
			// Only replication tasks with subtasks get default options.
			for(TaskInfo repTask: planInfo.getReplicationTargets().getTaskInfo()) {
				if(!repTask.getSubTasks().isEmpty()) {
					addReplicationTargetOptions(repTask);
				}
			}
		}
		CreatePlanResp resp = serverBroker.getResponse(
				RequestObject.post("v2/plan", req)
				.addCustomHeader(AUTO_FILL_ACCESS_PATH, Boolean.TRUE.toString()),
				CreatePlanResp.class);

		// As in saveProfile, plan id 0 throws the first component error; the messages of a partial
		// success are collected but the raw reply is returned.
		if (resp.getPlan().getSummary().getPlan().getPlanId() == 0)
			throw new ServerException(resp.getErrors().get(0).getStatus().getErrorMessage(), true);

		List<String> errors = new ArrayList<String>();
		if (!resp.getErrors().isEmpty())
		{
			for (PlanComponentError error : resp.getErrors())
			{
				errors.add(error.getStatus().getErrorMessage());
			}
		}
		return resp;
	}

	/**
	 * Add default options to replication task
	 * @param taskInfo
	 */
	public void addReplicationTargetOptions(TaskInfo taskInfo) {
		//Set defaults
		if(taskInfo.getTask().getTaskId()==0)
			populateTaskInfo(taskInfo, true, TaskType.SCHEDULE);

		// New tasks, those with task id 0, get the full defaults from populateTaskInfo first;
		// every task then gets allocation-policy restore and VM volume-level restore on its first
		// subtask, which must exist.
		RestoreOption restOption = taskInfo.getSubTasks().get(0).getOptions().getRestoreOptions();
		restOption.setUseAllocationPolicyForRestore(true);
		restOption.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.VIRTUAL_MACHINE);
	}

	/**
	 * DELETE sends the tasks as given, while other operations fill in replication defaults first;
	 * the reply is returned without an error check.
	 */
	public UpdatePlanResp editVSAPlanReplication(Integer planId, List<TaskInfo> taskList, ListOperationType operation) 
	{
		UpdatePlanReplicationTargets req = new UpdatePlanReplicationTargets();
		if(operation != ListOperationType.DELETE) {
			for(TaskInfo task: taskList) {
				addReplicationTargetOptions(task);
			}		
		}
		req.getPlanReplicationTargets().setTaskInfo(taskList);
		req.setReplicationTargetOperationType(operation);
		RequestObject reqObj = RequestObject.put("/v2/plan/"+planId+"/ReplicationTargets", req);
		return serverBroker.getResponse(reqObj, UpdatePlanResp.class);
	}

	/**
	 * Fills restore defaults into a replication task: a data protection task of the given type
	 * started from the GUI and enabled, with browse, common restore, destination, virtual server
	 * and volume options set on the first subtask, which must exist. The numeric values are fixed
	 * and passed as they are.
	 */
	public void populateTaskInfo(TaskInfo taskInfo, boolean overwrite, TaskType taskType) {
		taskInfo.getAssociations();
		GenericEntity client = new GenericEntity();
		ClientEntity clientEntity = new ClientEntity();
		client.setClient(clientEntity);
		client.set_type_(EntityType.CLIENT_ENTITY);
		client.setApplicationId(106);

		Task task = taskInfo.getTask();
		task.setTaskType(taskType);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		task.setInitiatedFrom(InitFromType.GUI);
		TaskFlags taskFlags = new TaskFlags();
		taskFlags.setDisabled(Boolean.FALSE);
		task.setTaskFlags(taskFlags);

		List<SubTaskInfo> subTasks = taskInfo.getSubTasks();		
		SubTaskInfo subTaskInfo = subTasks.get(0);
		JobOption options = subTaskInfo.getOptions();
		RestoreOption restoreOptions = options.getRestoreOptions();

		restoreOptions.setRestoreACLsType(RestoreACLsType.ACL_DATA);
		BrowseOption browseOption = restoreOptions.getBrowseOption();
		browseOption.setCommCellId(2);
		browseOption.setListMedia(false);
		browseOption.setNoImage(true);
		MediaBrowseOption mediaOption = browseOption.getMediaOption();			
		CopyPrecedence copyPrecedence = mediaOption.getCopyPrecedence();
		copyPrecedence.setCopyPrecedence(0);
		browseOption.setUseExactIndex(false);

		RestoreCommonOptions commonOptions = restoreOptions.getCommonOptions();
		commonOptions.setClusterDBBackedup(false);
		commonOptions.setDetectRegularExpression(true);
		commonOptions.setPreserveLevel(1);
		commonOptions.setRestoreACLs(true);
		commonOptions.setStripLevel(0);
		commonOptions.setStripLevelType(StripLevelType.PRESERVE_LEVEL);

		// Both overwrite flags follow the argument; addReplicationTargetOptions passes true.
		commonOptions.setOverwriteFiles(overwrite);
		commonOptions.setUnconditionalOverwrite(overwrite);
		commonOptions.setIsFromBrowseBackup(true);

		RestoreDestination restDest = restoreOptions.getDestination();
		restDest.setIsLegalHold(false);

		VirtualServerRestoreOption vsOps = restoreOptions.getVirtualServerRstOption();
		UserPassword rootPassword = vsOps.getUserPassword();
		rootPassword.setUserName("root");
		vsOps.setViewType(VSAAlternateViewType.DEFAULT);
		vsOps.setIsDiskBrowse(true);
		vsOps.getDiskLevelVMRestoreOption().setMaxNumOfVMPerJob(0);

		VolumeRestoreOption volumeRstOption = restoreOptions.getVolumeRstOption();
		volumeRstOption.setVolumeLeveRestore(false);

		AdminOption adminOpts = options.getAdminOpts();
		UpdateOption updateOption = adminOpts.getUpdateOption();			
		updateOption.setInvokeLevel(InvokedFrom.NONE);
	}

	/**
	 * Applies one storage copy change through StorageService. Only ADD returns a response;
	 * OVERWRITE and DELETE return null, and other operation types do nothing and also return null.
	 */
	public CreateStoragePolicyCopyResp editVSAPlanStorage(StoragePolicyCopyInfo policyCopy, ListOperationType operation,
			Integer storagePolicyId, String storagePolicyName, boolean isLog, Locale locale) 
	{

		StorageService storageService = CVCoreUtil.lookup(StorageService.class);
		CreateStoragePolicyCopyResp resp = null;
		switch(operation)
		{
		case ADD:
			resp = storageService.createStoragePolicyCopy(policyCopy);
			break;
		case OVERWRITE:
			storageService.updateStoragePolicyCopy(policyCopy);
			break;
		case DELETE:
			storageService.deleteStoragePolicyCopy(policyCopy);
			break;
		default:
			break;
		}

		return resp;
	}

	/**
	 * Posts a ready PlanInfo and returns the new plan id. EXCHANGE plans go to 'V2/Plan' and
	 * others to 'v2/plan'; component errors throw through handlePlanErrors with the localized
	 * error.createPlan text for messageless ones.
	 */
	public int createPlan(PlanInfo plan)
	{
		CreatePlanReq req = new CreatePlanReq();
		req.setPlan(plan);
		
		String api = "v2/plan";
		if(plan.getSummary().getType() == PlanType.EXCHANGE) {
			api = "V2/Plan";
		}
		CreatePlanResp resp = serverBroker.getResponse(
				RequestObject.post(api, req)
				.addCustomHeader(AUTO_FILL_ACCESS_PATH, Boolean.TRUE.toString()),
				CreatePlanResp.class);
		handlePlanErrors(resp.getErrors(), 
				clientPropertiesUtil.localizeWithClientBundle("error.createPlan", "localization.profiles", sessionContext.getLocale()));
		return resp.getPlan().getSummary().getPlan().getPlanId();
	}

	/**
	 * Updates the exchange part and the policy info of a plan in one PUT; editO365Plan below does
	 * the same with the office365Info part.
	 */
	public UpdatePlanResp editExchangePlan(UpdatePlanExchangeInfo exchangePlan, int planId, UpdatePlanEEPolicyInfo eePolicyInfo) {

		UpdatePlanReq req = new UpdatePlanReq();
		req.getSummary().getPlan().setPlanId(planId);
		req.setExchange(exchangePlan);
		req.setEePolicyInfo(eePolicyInfo);
		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Failed to update plan");
		return resp;
	}


	public UpdatePlanResp editO365Plan(UpdatePlanOffice365Info office365Info, int planId, UpdatePlanEEPolicyInfo eePolicyInfo) {
		UpdatePlanReq req = new UpdatePlanReq();
		req.getSummary().getPlan().setPlanId(planId);
		req.setOffice365Info(office365Info);
		req.setEePolicyInfo(eePolicyInfo);
		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Failed to update plan");
		return resp;
	}

	/**
	 * The caller's request must already carry the plan id in its summary, since the URL is built
	 * from it.
	 */
	public UpdatePlanResp editDCPlan(UpdatePlanReq updateDCPlanReq) {
		UpdatePlanResp resp = serverBroker.getResponse(RequestObject.put("v2/plan/" + updateDCPlanReq.getSummary().getPlan().getPlanId(), updateDCPlanReq), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Failed to update plan");
		return resp;
	}

	/**
	 * Bodyless PUT to the client's ConfigureCIInfrastructure action; a nonzero code is logged and
	 * thrown.
	 */
	public GenericResp configureDCPlan(int clientId) {

		String url = String.format("Client/" + clientId + "/ConfigureCIInfrastructure");
		RequestObject req = RequestObject.put(url, null);
		GenericResp resp = serverBroker.getResponse(req, GenericResp.class);
		if (resp != null && resp.getErrorCode().intValue() != 0)
		{
			logger.error("Configure DC plan request failed : " + resp.getErrorMessage());
			throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
		}
		return resp;
	}

	public UserPlanInfo getUserPlan(Integer userId) {
		String api = String.format("User/" + userId +  "/Plan");
		RequestObject req = RequestObject.get(api);

		return serverBroker.getResponse(req, UserPlanInfo.class);
	}

	/**
	 * Sets the plan on one client with OVERWRITE, passing the caller's extra tasks through; a
	 * nonzero operation status is logged and thrown.
	 */
	public AssociateEntityToPlanResp setPlanOnClient(int clientId, int planId, List<OperationTask> addtionalTasks)
	{
		AssociateClientToPlanReq req = new AssociateClientToPlanReq();
		List<ClientEntity> clients =  req.getClients();
		ClientEntity client = new ClientEntity();
		client.setClientId(clientId);
		client.set_type_(EntityType.CLIENT_ENTITY);
		client.setType(CommCellType.GALAXY);
		clients.add(client);
		req.setClientOperationType(ListOperationType.OVERWRITE);
		req.setClients(clients);
		req.getPlan().setPlanId(planId);
		req.setAdditonalTasks(addtionalTasks);

		String apiString = "Plan/" + planId + "/clients";
		AssociateEntityToPlanResp resp = 
				serverBroker.getResponse(RequestObject.put(apiString, req), AssociateEntityToPlanResp.class);
		if (resp != null && resp.getOperationStatus().getErrorCode().intValue() != 0)
		{
			logger.error("Associate plan to client request failed : " + resp.getOperationStatus().getErrorMessage());
			throw new ServerException(resp.getOperationStatus().getErrorCode(), resp.getOperationStatus().getErrorMessage(), true);
		}
		return resp;
	}

	/**
	 * Associates or activates a laptop client for a user through /Client/Plan. planId 0 sends no
	 * plan, for activation only. The user task comes first when present and the activation task
	 * always follows with Activate or Deactivate; activation must be non-null because it is
	 * unboxed.
	 */
	public AssociateEntityToPlanResp setPlanForUser(int clientId, int planId, String userId, Boolean activation)
	{
		AssociateClientToPlanReq req = new AssociateClientToPlanReq();
		List<ClientEntity> clients =  req.getClients();
		ClientEntity client = new ClientEntity();
		client.setClientId(clientId);
		client.set_type_(EntityType.CLIENT_ENTITY);
		client.setType(CommCellType.GALAXY);
		clients.add(client);


		// Set the planId only if you are associating a plan. 
		// planId value is set to 0 if you are only activating a plan.
		if( planId != 0)
		{
			PlanEntity plan = req.getPlan();
			plan.setPlanId(planId);
			req.setPlan(plan);
		}

		List<OperationTask> addtionalTasks =  req.getAdditonalTasks();
		OperationTask additonalTask = new OperationTask();

		// userId must be non-null; an empty one adds no user task.
		if(!userId.isEmpty())
		{
			additonalTask.setKey(LAPTOP_ACTIVATION_USER_ID);
			additonalTask.setValue(userId);
			addtionalTasks.add(additonalTask);
		}

		OperationTask additonalTask_activation = new OperationTask();
		additonalTask_activation.setKey(LAPTOP_ASSOCIATION_REQUEST);
		if(activation)
		{
			additonalTask_activation.setValue(ACTIVATE);
		}
		else
		{
			additonalTask_activation.setValue(DEACTIVATE);
		}

		addtionalTasks.add(additonalTask_activation);                
		req.setClientOperationType(ListOperationType.OVERWRITE);
		req.setClients(clients);
		req.setAdditonalTasks(addtionalTasks);

		AssociateEntityToPlanResp resp = serverBroker.getResponse(RequestObject.post("/Client/Plan", req), 
				AssociateEntityToPlanResp.class);
		if (resp != null && resp.getOperationStatus().getErrorCode().intValue() != 0)
		{
			logger.error("Associate plan to client request failed : " + resp.getOperationStatus().getErrorMessage());
			throw new ServerException(resp.getOperationStatus().getErrorCode(), resp.getOperationStatus().getErrorMessage(), true);
		}
		return resp;
	}

	/**
	 * Reads the current plan options, changes only the encryption part and PUTs the whole options
	 * block back, so other option values are resent as read. Cipher, key length and direct media
	 * access change only when all three are given.
	 */
	public UpdatePlanResp encryptProfile(Profile profile)
	{

		PlanInfo info = getProfileDetails(profile.getId()).getProfile();
		PlanOptions planOptions = info.getOptions();
		
		EncryptionInfo encryptionInfo = info.getOptions().getEncryptionInfo();
		encryptionInfo.setEncryptionSettings(profile.getEncryptionSettings());
		if (profile.getDirectMediaAccess() != null && profile.getCipherType() != null && profile.getEncryptKeyLength() != null)
		{
			encryptionInfo.setDirectMediaAccess(profile.getDirectMediaAccess());
			encryptionInfo.setCipherType(profile.getCipherType());
			encryptionInfo.setEncryptKeyLength(profile.getEncryptKeyLength());
		}

		planOptions.setEncryptionInfo(encryptionInfo);

		RequestObject reqObj =  RequestObject.put("/V2/Plan/" + profile.getId() + "/Options", planOptions);

		UpdatePlanResp response = serverBroker.getResponse(reqObj, UpdatePlanResp.class);
		handlePlanErrors(response.getErrors(), clientPropertiesUtil.localizeWithClientBundle("error.modifyEncryptionSettings", "localization.security", sessionContext.getLocale()));
		return response;

	}

	/**
	 * Applies retention to the first subclient of every policy, but posts only the Windows, Unix
	 * and Mac ones, each in its own request, so every policy needs at least one subclient. The
	 * first failing post throws; on success it returns null.
	 */
	public UpdateSubClientPropertiesResponse editLaptopRetention(Integer id, PlanContent profileContentInfo, Profile.LaptopRetentionInfo laptopRetentionInfo)
	{
		List<SubClientPolicy> scpList = profileContentInfo.getBackupContent();
		List<SubClientInfo> subclientsToUpdate = new ArrayList<SubClientInfo>();

		for (SubClientPolicy scp : scpList)
		{
			SubClientInfo sc = scp.getSubClientPolicy().getSubClientList().get(0);
			FSSubclientProp fsProp = sc.getFsSubClientProp();
			if (scp.getIdatype() == 2)
			{ // Windows
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			if (scp.getIdatype() == 3)
			{ // Unix
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			if (scp.getIdatype() == 4)
			{ // Mac
				subclientsToUpdate.add(scp.getSubClientPolicy().getSubClientList().get(0));
			}
			setLaptopRetention(fsProp, laptopRetentionInfo);
		}

		if (!subclientsToUpdate.isEmpty())
		{
			for (SubClientInfo sc : subclientsToUpdate)
			{
				// update retention
				UpdateSubClientPropertiesRequest upReq = new UpdateSubClientPropertiesRequest();
				upReq.setSubClientProperties(sc);
				UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(
						RequestObject.post("/subclient/" + sc.getSubClientEntity().getSubclientId(), upReq),
						UpdateSubClientPropertiesResponse.class);

				if (resp.getResponse().get(0).getErrorCode() > 0)
				{
					throw new ServerException("Could not update Laptop retention info. Please try again!", true);
				}

			}
		}
		return null;
	}


	/**
	 * Turns on the database addon flag and sets the log RPO and SLA to the same minutes, so 15
	 * gives rpoInMinutes 15 and slaInMinutes 15. Only the first component error is checked.
	 */
	public void updateDatabaseLogBackupRPO(Integer planId, Integer rpoInMinutes) {
		UpdatePlanReq req = new UpdatePlanReq();
		req.getSummary().getPlan().setPlanId(planId);
		req.getSummary().getAddons().setDatabase(true);
		req.getDatabase().setRpoInMinutes(rpoInMinutes);		
		req.getDatabase().setSlaInMinutes(rpoInMinutes);

		String api = MessageFormat.format("/v2/plan/{0}", String.valueOf(planId));

		UpdatePlanResp resp = (serverBroker.getResponse(RequestObject.put(api, req),
				UpdatePlanResp.class));

		if (resp == null) {
			logger.error("No response received");
		}

		if (!resp.getErrors().isEmpty()) {
			int errorCode = resp.getErrors().get(0).getStatus().getErrorCode();
			if (errorCode != 0) 
			{
				throw new ServerException(resp.getErrors().get(0).getStatus().getErrorMessage());
			}
		}
	}

	/**
	 * Sets the snap backup copy RPO; only the first component error is checked.
	 */
	public void updateBackupCopyRPO(Integer planId, Integer rpoInMinutes) throws ServerException {

		UpdatePlanReq req = new UpdatePlanReq();
		req.getSummary().getPlan().setPlanId(planId);
		req.setSnapInfo(new UpdatePlanSnapInfo().setBackupCopyRPO(rpoInMinutes));
		String api = MessageFormat.format("/v2/plan/{0}", String.valueOf(planId));

		UpdatePlanResp resp = (serverBroker.getResponse(RequestObject.put(api, req),
				UpdatePlanResp.class));

		if (resp == null) {
			logger.error("No response received");
		}

		if (!resp.getErrors().isEmpty()) {
			int errorCode = resp.getErrors().get(0).getStatus().getErrorCode();
			if (errorCode != 0) 
			{
				throw new ServerException(resp.getErrors().get(0).getStatus().getErrorMessage());
			}
		}
	}


	/**
	 * Enables the database addon with the given log schedule and RPO; only the first error entry
	 * is checked.
	 */
	public void enableDatabaseAddon(Integer profileId, TaskInfo logSchedulePolicy, Integer rpoInMinutes) {

		String api = MessageFormat.format("/v2/plan/{0}/Addon/Database/Action/Enable", String.valueOf(profileId));
		UpdatePlanDBInfo req = new UpdatePlanDBInfo();
		req.setScheduleLog(logSchedulePolicy);
		req.setRpoInMinutes(rpoInMinutes);

		PlanComponentErrorList resp = (serverBroker.getResponse(RequestObject.put(api, req),
				PlanComponentErrorList.class));
		if (resp == null) {
			logger.error("No response received");
		}

		if(!resp.getError().isEmpty()) {
			int errorCode = resp.getError().get(0).getStatus().getErrorCode();
			if (errorCode != 0) 
			{
				throw new ServerException(resp.getError().get(0).getStatus().getErrorMessage());
			}
		}
	}

	/**
	 * Enables the snap addon with an empty snap info body.
	 */
	public void enableSnapshotAddon(Integer profileId) {

		UpdatePlanSnapInfo req = new UpdatePlanSnapInfo();		

		String api = MessageFormat.format("/v2/plan/{0}/Addon/Snap/Action/Enable", String.valueOf(profileId));

		GenericResp resp = (serverBroker.getResponse(RequestObject.put(api, req),
				GenericResp.class));

		if (resp == null) {
			logger.error("No response received");
		}

		if (resp != null && resp.getErrorCode() != 0)
		{
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		}

	}

	/**
	 * Disables the snap addon with an empty snap info body.
	 */
	public void disableSnapshotAddon(Integer profileId) {		

		String api = MessageFormat.format("/v2/plan/{0}/Addon/Snap/Action/Disable", String.valueOf(profileId));

		GenericResp resp = (serverBroker.getResponse(RequestObject.put(api, new UpdatePlanSnapInfo()),
				GenericResp.class));

		if (resp == null) {
			logger.error("No response received");
		}

		if (resp != null && resp.getErrorCode() != 0)
		{
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		}
	}

	/**
	 * Queries an external geocoding service for places matching the keyword and returns its raw
	 * reply text. The keyword is URL-encoded, and on an encoding error the raw keyword is used
	 * after logging; the base URL comes from the geocodingUrl setting and the access token from
	 * configuration.
	 */
	public String getLocationSuggestions(String keyword)
	{
		String accessToken = cvConfig.getMapboxToken();

		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) {
			logger.error("Invalid string");
		}

		String uri = MessageFormat.format(CVConfig.setting("geocodingUrl") + "/geocoding/v5/mapbox.places/{0}.json?access_token={1}", String.valueOf(keyword), String.valueOf(accessToken));

		ExternalHttpConnectionService externalHttpConnectionService = CVCoreUtil
				.lookup(ExternalHttpConnectionService.class);

		return externalHttpConnectionService.getExternalStringResponse(uri, GET, null, XML_CONTENT) ;
	}

	/**
	 * Sends only the snap recovery points parameter to Storage/Modify; the params list is set
	 * whole, so no other storage parameter goes with it.
	 */
	public GenericResp saveSnapRecoveryPoints(Integer planId, Integer snapRecoveryPoints)
	{		
		String api = MessageFormat.format("/v2/plan/{0}/Storage/Modify", String.valueOf(planId));
		RequestObject req = RequestObject.put(api, null);
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue().setName(SNAP_RECOVERY_POINTS).setValue(String.valueOf(snapRecoveryPoints)));
		req.setParams(params);
		GenericResp resp = serverBroker.getResponse(req, GenericResp.class);
		if (resp.getErrorCode(true).intValue() != 0)
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
		return resp;
	}

	/**
	 * Enables the file system addon and overwrites the plan's backup content with the given
	 * content.
	 */
	public void enableFileSystemAddon(UpdatePlanContent planContent, Integer profileId) {
		String api = MessageFormat.format("/v2/plan/{0}/Addon/FileSystem/Action/Enable", String.valueOf(profileId));
		UpdatePlanFileSystemInfo updatePlanFileSystemInfo = new UpdatePlanFileSystemInfo();
		updatePlanFileSystemInfo.getContent().setBackupContentOperationType(ListOperationType.OVERWRITE);
		updatePlanFileSystemInfo.getContent().setBackupContent(planContent.getBackupContent());

		PlanComponentErrorList resp = (serverBroker.getResponse(RequestObject.put(api, updatePlanFileSystemInfo),
				PlanComponentErrorList.class));

		if (resp == null) {
			logger.error("No response received");
		}

		if(!resp.getError().isEmpty()) {
			int errorCode = resp.getError().get(0).getStatus().getErrorCode();
			if (errorCode != 0) 
			{
				throw new ServerException(resp.getError().get(0).getStatus().getErrorMessage());
			}
		}
	}


	/**
	 * getCompanies TRUE lists provider entities, otherwise clients, subclients, backup sets and
	 * instances; getCompanies must be non-null. Each entity's type is copied into entityTypeName
	 * as text, which editPlanForMultipleEntities reads back to restore the type.
	 */
	public PlanAssociatedEntities getAssociatedEntities(Integer planId, Boolean getCompanies)	{
		String api = new String();
		if(getCompanies)
		{
			api = String.format("/v2/plan/" + planId + "/AssociatedEntities?entityType=PROVIDER_ENTITY");
		}
		else
		{
			api = String.format("/v2/plan/" + planId
					+ "/AssociatedEntities?entityType=CLIENT_ENTITY,SUBCLIENT_ENTITY,BACKUPSET_ENTITY,INSTANCE_ENTITY");
		}
			
		RequestObject req = RequestObject.get(api);
		PlanAssociatedEntities entities =  serverBroker.getResponse(req, PlanAssociatedEntities.class);
		for (GenericEntity entity:entities.getEntities())
			entity.setEntityTypeName(entity.get_type_().toString());
		return entities;
	}


	public void enablePlanIndexing(Integer planId){
		UpdatePlanReq req = new UpdatePlanReq()
				.setSummary(new PlanSummary().setPlan(new PlanEntity().setPlanId(planId))).setOptions(new PlanOptions().setEnableIndexing(true));
		UpdatePlanResp resp = serverBroker
				.getResponse(RequestObject.put("v2/plan/" + planId, req), UpdatePlanResp.class);
		handlePlanErrors(resp.getErrors(), "Failed to enable indexing");
	}

	/**
	 * Moves the given entities to another plan, or detaches them when newPlanId is -1. Types are
	 * restored from entityTypeName, and names other than subclient, backup set and client keep
	 * their current type. Backup set ids of subclient and backup set entities go into a set so
	 * each backup set is refreshed once after the change.
	 */
	public void editPlanForMultipleEntities(Integer planId, Integer newPlanId, List<GenericEntity> entities) throws Exception {
		HashSet<Integer> backupsetIds = new HashSet<Integer>();
		for(GenericEntity entity: entities){
			if(entity.getEntityTypeName().equals(EntityType.SUBCLIENT_ENTITY.toString())){
				entity.set_type_(EntityType.SUBCLIENT_ENTITY);
				backupsetIds.add(entity.getBackupsetId());
			}else if(entity.getEntityTypeName().equals(EntityType.BACKUPSET_ENTITY.toString())){
				entity.set_type_(EntityType.BACKUPSET_ENTITY);
				backupsetIds.add(entity.getBackupsetId());
			}else if(entity.getEntityTypeName().equals(EntityType.CLIENT_ENTITY.toString())){
				entity.set_type_(EntityType.CLIENT_ENTITY);
			}
		}

		AssociatePlanReq planReq = new AssociatePlanReq();
		PlanEntity plan = new PlanEntity();
		plan.setPlanId(planId);
		// A detach sends DELETE without the plan entity; a move sends OVERWRITE with both the old
		// and the new plan.
		if(newPlanId == -1) {
			planReq.setPlanOperationType(ListOperationType.DELETE);
		}
		else {
			PlanEntity newPlan = new PlanEntity();
			newPlan.setPlanId(newPlanId);
			planReq.setPlan(plan);
			planReq.setPlanOperationType(ListOperationType.OVERWRITE);
			planReq.setNewPlan(newPlan);
		}
		planReq.setEntities(entities);

		RequestObject reqObj = RequestObject.put("v2/plan/" + planId + "/AssociatedEntities", planReq);
		// The reply may come as either error type and each is checked; for GenericResponse only
		// the first entry counts.
		ServerResponse serviceResp=serverBroker.getServerResponse(reqObj, GenericResp.class, GenericResponse.class);
		if(serviceResp.getResponse() instanceof GenericResp)
		{
			GenericResp resp = (GenericResp) serviceResp.getResponse();
			if (resp != null && resp.getErrorCode().intValue() != 0) {
				throw new ServerException(resp.getErrorMessage());
			}			
		}
		else if(serviceResp.getResponse() instanceof GenericResponse)
		{
			GenericResponse resp = (GenericResponse) serviceResp.getResponse();
			if (resp != null && resp.getResponse().size() > 0 && resp.getResponse().get(0).getErrorCode()!=0) {
				throw new ServerException(resp.getResponse().get(0).getErrorString());
			}
		}

		for(int i : backupsetIds){
			entityService.refreshBackupSetDetails(i);
		}
		entityService.refreshSubclients();	            
	}

	/**
	 * Reads the replica pairs of a storage copy through qoperation execute with operation 1;
	 * editSVMMapping sends operation 2 with the new pair list, and both send user id 1.
	 */
	public MMSMArrayReplicaPairResp getSVMMapping(Long copyId) {
		MMSMArrayReplicaPairReq req = new MMSMArrayReplicaPairReq();
		req.setCopyId(copyId);
		req.setOperation(1);
		req.setUserId(new Long(1));
		return serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req), MMSMArrayReplicaPairResp.class);
	}

	public GenericResp editSVMMapping(Long copyId, List<MMSMArrayReplicaPair> replPairList) {

		MMSMArrayReplicaPairReq req = new MMSMArrayReplicaPairReq();
		req.setCopyId(copyId);
		req.setOperation(2);
		req.setUserId(new Long(1));
		req.setReplPairList(replPairList);
		return serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req),  GenericResp.class);
	}

	/**
	 * Changes plans for VMs in one PUT; only the first response entry is checked. VM details are
	 * refreshed only when the first entry names exactly one VM client.
	 */
	public void changePlanForVms(List<VMPlanInfo> vmPlans)
	{
		AssociateVMToPlanRequest associateVmPlanReq = new AssociateVMToPlanRequest();
		associateVmPlanReq.setVmInfo(vmPlans);

		RequestObject reqHolder = RequestObject.put("vm/plan", associateVmPlanReq);
		AssociateVMToPlanResponse resp = serverBroker.getResponse(reqHolder,AssociateVMToPlanResponse.class);

		List<GenericEntityResponse> genericResp = resp.getResponse();

		if(genericResp.size() > 0 && genericResp.get(0).getErrorCode() > 0){
			throw new ServerException(genericResp.get(0).getErrorString());
		}
		if(vmPlans.size() > 0 && vmPlans.get(0).getVmClients().size() == 1){
			String vmGuid = vmPlans.get(0).getVmClients().get(0).getClientGUID();
			entityService.refreshVmDetails(vmGuid);
		}
	}

	/**
	 * Sends only the options block; component errors with no message are thrown with a null
	 * message, since no default text is given.
	 */
	public UpdatePlanResp editPlanOptions(Integer id, PlanOptions options) 
	{
		String api = "v2/plan/" + id;
		UpdatePlanReq reqObject = new UpdatePlanReq();
		reqObject.setOptions(options);
		UpdatePlanResp response = serverBroker.getResponse(RequestObject.put(api, reqObject), UpdatePlanResp.class);

		handlePlanErrors(response.getErrors(), null);
		return response;
	}
}
