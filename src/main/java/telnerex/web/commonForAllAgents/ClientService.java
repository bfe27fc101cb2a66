/*
 * Client and device operations for the web layer: each public method builds a path-style request,
 * sends it through ServerBroker and returns the typed reply or a value taken from it. Five lazily
 * filled CVCache instances hold device lists, server lists and sorted client lists per session.
 * invalidateAll, refreshDevice and the refreshRequested listener callback clear them. Most
 * state-changing calls (license release, delete, reconfigure, plan association, property updates,
 * lock, unlock, encryption) then ask EntityService to refresh its copy of the client, so later
 * reads there see the change. Server-side failures mostly surface as ServerException, often
 * rewrapped with the original message.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.Api.AssociateClientToPlanReq;
import telnerex.msgs.web.Api.AssociateEntityToPlanResp;
import telnerex.msgs.web.Api.GetClientsForPackageResponse;
import telnerex.msgs.web.Api.GetPlanSummaryResp;
import telnerex.msgs.web.Api.GetServerClientResponse;
import telnerex.msgs.web.Api.HealthCareClientEntity;
import telnerex.msgs.web.Api.OperationTask;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.ServerClientInfo;
import telnerex.msgs.web.Api.SetEncryptionInfoReq;
import telnerex.msgs.web.App.ActivityControlAdvancedListResp;
import telnerex.msgs.web.App.ActivityObject;
import telnerex.msgs.web.App.AuthorizationType;
import telnerex.msgs.web.App.AuthorizeForRestoreRequest;
import telnerex.msgs.web.App.AuthorizeForRestoreResponse;
import telnerex.msgs.web.App.BackupConfigurationNodes;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.ClientProps;
import telnerex.msgs.web.App.ClientType;
import telnerex.msgs.web.App.CreatePseudoClientRequest;
import telnerex.msgs.web.App.CreatePseudoClientResponse;
import telnerex.msgs.web.App.DLPProperties;
import telnerex.msgs.web.App.DLPRMProperties;
import telnerex.msgs.web.App.DeleteClientResponse;
import telnerex.msgs.web.App.DistributedStorageInfo;
import telnerex.msgs.web.App.EdgeDrivePseudoClientProperties;
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.GetEntityHierarchyResponse;
import telnerex.msgs.web.App.GetInstancePropertiesResponse;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.LapTopClientInfo;
import telnerex.msgs.web.App.LapTopClientLstResp;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.OverrideGlobalEncryptionSettings;
import telnerex.msgs.web.App.ReadLogFileResponse;
import telnerex.msgs.web.App.RetireClientRequest;
import telnerex.msgs.web.App.RetireClientResponse;
import telnerex.msgs.web.App.SetAgentPropertiesRequest;
import telnerex.msgs.web.App.SetAgentPropertiesResponse;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.App.SetPasskeyRequest;
import telnerex.msgs.web.App.SetPasskeyResponse;
import telnerex.msgs.web.App.SetPatchOptionsRequest;
import telnerex.msgs.web.App.UpdateDistributedStorageRequest;
import telnerex.msgs.web.App.UpdateDistributedStorageResponse;
import telnerex.msgs.web.App.ValidateDataSecurityRequest;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.EVGui.BLRClient;
import telnerex.msgs.web.EVGui.BLREligibleClientsResp;
import telnerex.msgs.web.EVGui.CheckReadinessReq;
import telnerex.msgs.web.EVGui.ServiceControlRequest;
import telnerex.msgs.web.Rpt.CheckReadinessXmlResp;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.GetConsumedLicenseResp;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.InstallOSType;
import telnerex.msgs.web.TMMsg.InstallPackageInfo;
import telnerex.msgs.web.TMMsg.InstallPackageListResp;
import telnerex.msgs.web.TMMsg.LicInfo;
import telnerex.msgs.web.TMMsg.LicInfoEx;
import telnerex.msgs.web.TMMsg.LicenseReconfigurationReq;
import telnerex.msgs.web.TMMsg.LiveSyncPairLogs;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.ReleaseConsumedLicenseReq;
import telnerex.msgs.web.TMMsg.SelectiveDeleteOption;
import telnerex.msgs.web.TMMsg.SendLogFilesOption;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.LoginContext;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.cache.CVCache;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.entity.EntityService;
import telnerex.web.model.ClientPlan;
import telnerex.web.users.model.UserVO;
import telnerex.web.util.Base64;
import telnerex.web.util.CacheKey;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.util.refresh.RefreshEvent;
import telnerex.web.util.refresh.RefreshListener;
import telnerex.web.util.refresh.RefreshListenerRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exposed under the bean name deviceCache, not the class name. Session scope gives each HTTP
 * session its own instance and so its own set of caches. CDI requires beans in this passivating
 * scope to be Serializable.
 */
@Named("deviceCache")
@SessionScoped
public class ClientService implements Serializable, RefreshListener {
	/**
	 * Static, so it is not part of the serialized session state.
	 */
	private static Logger logger = LoggerFactory.getLogger(ClientService.class);
	@Inject
	ServerBroker serverBroker;
	@Inject
	LoginContext loginContextImpl;
	@Inject
	CVSessionContext sessionContext;
	@Inject
	private CVConfig cvConfig;

	@Inject
	ClientPropertiesUtil clientPropertiesUtil;

	@Inject
	private EntityService entityService;

	/**
	 * All-devices cache. The key's entity part is always "All" when reached through
	 * getFSClients(companyId), so in practice there is one entry per company id.
	 */
	private CVCache<CacheKey, List<LapTopClientInfo>> deviceList;
	/**
	 * Per-user device cache keyed by user id plus company id. The loader passes the user id as the
	 * filterUserId query value.
	 */
	private CVCache<CacheKey, List<LapTopClientInfo>> deviceListPerUser;
	/**
	 * Holds the whole server list under the single constant key used by getDloServers, so there is
	 * at most one entry.
	 */
	private CVCache<String, List<ServerClientInfo>> dloServers;
	/**
	 * Client lists keyed by an id that the loader sends as appGroupId. An empty key means no group
	 * filter.
	 */
	private CVCache<String, List<ClientInfo>> fsClients;
	/**
	 * Same shape as fsClients, but the key is sent as applicationId instead of appGroupId, so the
	 * two caches never share entries.
	 */
	private CVCache<String, List<ClientInfo>> fsClientsByAppId;

	@Inject
	private RefreshListenerRegistry rlReg;
	/**
	 * Comma-separated wildcard patterns. markAsStolen splits them into seven filters when DLP is
	 * first switched on for a client.
	 */
	private static final String DEFAULT_FILTERS = "*.bat,*.dll,*.exe,*.ini,*.lnk,*.tmp,~$*";

	/**
	 * Runs after injection, so rlReg and serverBroker are set. It registers this bean for refresh
	 * events and builds all five caches. Until it has run, the cache fields are null and every
	 * cached getter would fail.
	 */
	@PostConstruct
	private void init() {
		rlReg.registerListener(this);
		deviceList = new CVCache<CacheKey, List<LapTopClientInfo>>() {

			@Override
			public List<LapTopClientInfo> load(CacheKey key) throws Exception {
				ClientService.logger.debug("Get File System installed Clients");
				// StringUtils.isEmpty treats null and "" alike. For example, CacheKey("All", "12")
				// yields "/Device?deviceTypes=1", while CacheKey("All", null) yields
				// "/Device?deviceTypes=3".
				boolean hasCompanyId = !StringUtils.isEmpty(key.getCompanyId());
				String api = "/Device?deviceTypes=" + (hasCompanyId ? "1" : "3");
				LapTopClientLstResp clientLstResp = ClientService.this.serverBroker
						.getResponse(RequestObject.get(api), LapTopClientLstResp.class);
				return clientLstResp.getClientsFileSystem();
			}
		};
		deviceListPerUser = new CVCache<CacheKey, List<LapTopClientInfo>>() {

			@Override
			public List<LapTopClientInfo> load(CacheKey key) throws Exception {
				String userId = key.getEntityId();
				boolean hasCompanyId = !StringUtils.isEmpty(key.getCompanyId());
				ClientService.logger.debug("Get File System installed Clients for user Id:" + userId);
				// The user id goes into the query unencoded. For example, user "5" with company
				// "12" gives "/Device?filterUserId=5&deviceTypes=1".
				String api = "/Device?filterUserId=" + userId + "&deviceTypes=" + (hasCompanyId ? "1" : "3");
				LapTopClientLstResp clientLstResp = ClientService.this.serverBroker
						.getResponse(RequestObject.get(api), LapTopClientLstResp.class);
				return clientLstResp.getClientsFileSystem();
			}
		};

		dloServers = new CVCache<String, List<ServerClientInfo>>() {

			@Override
			public List<ServerClientInfo> load(String key) throws Exception {
				ClientService.logger.debug("Get DLO server list");
				String api = "/Server";
				GetServerClientResponse serverClientResponse = ClientService.this.serverBroker
						.getResponse(RequestObject.get("/Server"), GetServerClientResponse.class);
				return serverClientResponse.getServerInfo();
			}
		};

		fsClients = new CVCache<String, List<ClientInfo>>() {

			// Requests every entity with all properties and its agent list. The EdgeMode header is
			// attached to the request, and the result is sorted by client name before it is
			// cached.
			@Override
			public List<ClientInfo> load(String appId) {
				String api = "/Client?extendedFilter/propertiesFilter/idaList=true"
						+ "&filterOptions/propertyLevel=AllProperties&filterOptions/allEntities=true";
				// For example, key "12" appends "&appGroupId=12", while a null or empty key leaves
				// the query unfiltered.
				api += StringUtils.isEmpty(appId) ? "" : "&appGroupId=" + appId;
				GetClientPropertiesResponse clientLstResp = ClientService.this.serverBroker
						.getResponse(RequestObject.get(api).addCustomHeader("mode", "EdgeMode"),
								GetClientPropertiesResponse.class);
				List<ClientInfo> fsClientList = clientLstResp.getClientProperties();
				// Sorts the server's list in place using String.compareTo, which is
				// case-sensitive: "Zeta" sorts before "alpha" because uppercase code points are
				// lower.
				Collections.sort(fsClientList, new Comparator<ClientInfo>() {
					public int compare(ClientInfo c1, ClientInfo c2) {
						return c1.getClient().getClientEntity().getClientName()
								.compareTo(c2.getClient().getClientEntity().getClientName());
					}
				});
				return fsClientList;
			}
		};

		fsClientsByAppId = new CVCache<String, List<ClientInfo>>() {

			@Override
			public List<ClientInfo> load(String appId) {
				String api = "/Client?extendedFilter/propertiesFilter/idaList=true"
						+ "&filterOptions/propertyLevel=AllProperties&filterOptions/allEntities=true";
				// The only difference from the fsClients loader: the key is sent as applicationId.
				api += StringUtils.isEmpty(appId) ? "" : "&applicationId=" + appId;
				GetClientPropertiesResponse clientLstResp = ClientService.this.serverBroker
						.getResponse(RequestObject.get(api).addCustomHeader("mode", "EdgeMode"),
								GetClientPropertiesResponse.class);
				List<ClientInfo> fsClientList = clientLstResp.getClientProperties();
				Collections.sort(fsClientList, new Comparator<ClientInfo>() {
					public int compare(ClientInfo c1, ClientInfo c2) {
						return c1.getClient().getClientEntity().getClientName()
								.compareTo(c2.getClient().getClientEntity().getClientName());
					}
				});
				return fsClientList;
			}
		};

	}

	public List<LapTopClientInfo> getFSClients(String companyId) {

		// Uses the fixed entity part "All", so every caller asking for the same company shares one
		// cached list.
		CacheKey key = new CacheKey("All", companyId);

		return deviceList.getUnchecked(key);
	}

	public List<LapTopClientInfo> getFSClients(String userId, String companyId) {

		// The user id goes in the entity slot of the key. The per-user loader reads it back from
		// there to build filterUserId.
		CacheKey key = new CacheKey(userId, companyId);

		return deviceListPerUser.getUnchecked(key);
	}

	/**
	 * Not cached: each call goes to the server. The first device in the reply is returned, or null
	 * when the reply's list is empty.
	 */
	public LapTopClientInfo getFSClientInfo(String clientId) {

		logger.debug("Get FS Client info for client Id:" + clientId);
		String api = "/Device/" + clientId;
		LapTopClientLstResp clientLstResp = serverBroker.getResponse(RequestObject.get(api),
				LapTopClientLstResp.class);
		return clientLstResp.getClientsFileSystem().isEmpty() ? null : clientLstResp.getClientsFileSystem().get(0);
	}

	/**
	 * Inverts each activity's enabled flag before returning, so a server value of enabled=true
	 * reaches the caller as false. The servletContext argument is not read.
	 */
	public List<ActivityObject> getActivityControlForCommcell(ServletContext servletContext) {
		StringBuilder Url = new StringBuilder("/CommCell/ActivityControl");
		ActivityControlAdvancedListResp response = serverBroker
				.getResponse(RequestObject.get(Url.toString()), ActivityControlAdvancedListResp.class);

		logger.debug("Response received for activity control for commcell");

		// A null reply becomes a new empty list. A reply with an empty list is returned as that
		// same list, so callers always get a non-null list.
		if (response == null || response.getAcObjects().isEmpty()) {
			logger.debug("Empty response received for activity control for commcell");
			return response == null ? new ArrayList<ActivityObject>() : response.getAcObjects();
		} else {
			List<ActivityObject> activityObjects = response.getAcObjects();

			for (ActivityObject ac : activityObjects) {
				if (ac.getEnabled())
					ac.setEnabled(false);
				else
					ac.setEnabled(true);
			}

			return activityObjects;
		}
	}

	/**
	 * POSTs with no body to a path built from the activity type and action, for example
	 * "/CommCell/ActivityControl/3/Action/Enable". It returns "Success" when the error code is 0,
	 * and otherwise the server's message.
	 */
	public String manageCommcellActivity(Integer activityType, String action) {
		RequestObject reqHolder = RequestObject.post("/CommCell/ActivityControl/" + activityType + "/Action/" + action,
				null);
		GenericResp resp = null;
		try {
			resp = serverBroker.getResponse(reqHolder, GenericResp.class);
			if (resp.getErrorCode() == 0) {
				return "Success";
			} else
				return resp.getErrorMessage();
		} catch (Exception e) {
			// resp is non-null here only when the failure came after the reply arrived. One such
			// case is a null error code failing on unboxing in the comparison; the server message
			// is then returned instead of the exception's.
			return resp != null ? resp.getErrorMessage() : e.getMessage();
		}
	}

	/**
	 * Sending logs is allowed for an MSP-only admin or a tenant operator.
	 */
	public boolean hasSendLogPermission() {
		return loginContextImpl.isUserOnlyMspAdmin() || loginContextImpl.isTenantOperator();
	}

	/**
	 * Viewing logs is refused only to tenant admins and tenant users; every other role passes.
	 */
	public boolean hasViewLogPermission() {
		return !loginContextImpl.isTenantAdmin() && !loginContextImpl.isTenantUser();
	}

	/**
	 * Builds a single CreateTask request that holds one admin subtask for sending logs, associated
	 * with the one entity passed in. The caller's SendLogFilesOption is filled in place and
	 * attached to the subtask.
	 */
	public CreateTaskResp sendLogFiles(GenericEntity genericEntity, SendLogFilesOption sendLogFilesOption,
			String userName, String password, Boolean useImpersonate, List<ClientEntity> clients,
			List<ClientGroupEntity> clientGroups, List<UserEntity> users, List<UserGroupEntity> userGroups,
			String saveToLogDir, List<String> emailids, Long jobid, LiveSyncPairLogs replicationPairLogs) {
		CreateTaskReq taskReq = new CreateTaskReq();
		List<GenericEntity> associations = new ArrayList<GenericEntity>();
		associations.add(genericEntity);
		taskReq.getTaskInfo().setAssociations(associations);

		SubTaskInfo subTaskInfo = new SubTaskInfo();
		subTaskInfo.getSubTask().setOperationType(TaskOperationType.SEND_LOG_FILES);
		subTaskInfo.getSubTask().setSubTaskType(SubTaskType.ADMIN);

		// Credentials are copied only when a user name is given and impersonation is requested.
		// The password arrives Base64-encoded and is decoded before being set.
		if (userName != null && userName.length() > 0 && useImpersonate) {
			sendLogFilesOption.getImpersonateUser().getUser().setUserName(userName);
			sendLogFilesOption.getImpersonateUser().getUser().setPassword(Base64.decode(password));
		}
		// The impersonation flag is set even when no user name was supplied.
		sendLogFilesOption.getImpersonateUser().setUseImpersonation(useImpersonate);

		sendLogFilesOption.setClients(clients);
		sendLogFilesOption.setClientGroups(clientGroups);
		sendLogFilesOption.setUsers(users);
		sendLogFilesOption.setUserGroups(userGroups);
		sendLogFilesOption.setSaveToLogDir(saveToLogDir);
		sendLogFilesOption.setEmailids(emailids);
		sendLogFilesOption.setJobid(jobid);
		sendLogFilesOption.setLiveSyncLogs(replicationPairLogs);
		// Chunking is always on, with 512 MB split files.
		sendLogFilesOption.setEnableChunking(true);
		sendLogFilesOption.setSplitFileSizeMB(512);
		subTaskInfo.getOptions().getAdminOpts().setSendLogFilesOption(sendLogFilesOption);
		// An empty SelectiveDeleteOption is attached next to the send-log options.
		subTaskInfo.getOptions().getAdminOpts().setSelectiveDeleteOption(new SelectiveDeleteOption());
		taskReq.getTaskInfo().getSubTasks().add(subTaskInfo);

		// The task is marked as GUI-initiated, immediate, enabled and of the data protection
		// policy type.
		taskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.GUI);
		taskReq.getTaskInfo().getTask().setPolicyType(PolicyType.DATA_PROTECTION);
		taskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		taskReq.getTaskInfo().getTask().getTaskFlags().setDisabled(false);

		// The reply is returned without checking for errors; the caller must inspect it.
		CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("/CreateTask", taskReq),
				CreateTaskResp.class);
		logger.debug("CreateTaskResp response received for backup");
		return resp;
	}

	/**
	 * Every call uses the same constant key, so the first call loads the full server list and
	 * later calls reuse it until a "servers" refresh event or invalidateAll clears it.
	 */
	public List<ServerClientInfo> getDloServers() {
		return dloServers.getUnchecked("AllDLOServers");
	}

	/**
	 * Not cached. Any failure is logged and turned into null rather than thrown, so callers must
	 * check for null. The path has no leading slash, unlike most paths here.
	 */
	public List<ClientInfo> getArchiveFSClientsList() {

		try {
			String api = "client?propertylevel=10&Hiddenclients=false&includeIdaSummary=true&appGroupId=35&hideLaptopAndDummyClients=true&excludeInfrastructureClients=true&getArchiverClients=true";
			GetClientPropertiesResponse clientLstResp = serverBroker
					.getResponse(RequestObject.get(api).addCustomHeader("mode", "EdgeMode"),
							GetClientPropertiesResponse.class);
			return clientLstResp.getClientProperties();
		} catch (Exception e) {
			logger.warn("Failed to retrieve archive clients list", e);
			return null;
		}
	}

	public List<ClientInfo> getEpicServerClientsList() {

		try {
			// Same client filter as the archive list, with an extra epicClientFilter value instead
			// of getArchiverClients. Failures return null.
			String api = "client?propertylevel=10&Hiddenclients=false&includeIdaSummary=true&propertylevel=10&appGroupId=35&hideLaptopAndDummyClients=true&excludeInfrastructureClients=true&epicClientFilter=2";
			GetClientPropertiesResponse clientLstResp = serverBroker
					.getResponse(RequestObject.get(api).addCustomHeader("mode", "EdgeMode"),
							GetClientPropertiesResponse.class);
			return clientLstResp.getClientProperties();
		} catch (Exception e) {
			logger.warn("Failed to retrieve epic clients list", e);
			return null;
		}
	}

	/**
	 * Same filter as the archive list without getArchiverClients. The result is sorted in place by
	 * client name with case-sensitive ordering, and failures return null.
	 */
	public List<ClientInfo> getFSClientsList() {

		try {
			String api = "client?propertylevel=10&Hiddenclients=false&includeIdaSummary=true&appGroupId=35&hideLaptopAndDummyClients=true&excludeInfrastructureClients=true";
			GetClientPropertiesResponse clientLstResp = serverBroker
					.getResponse(RequestObject.get(api).addCustomHeader("mode", "EdgeMode"),
							GetClientPropertiesResponse.class);
			List<ClientInfo> fsClientList = clientLstResp.getClientProperties();
			Collections.sort(fsClientList, new Comparator<ClientInfo>() {
				public int compare(ClientInfo c1, ClientInfo c2) {
					return c1.getClient().getClientEntity().getClientName()
							.compareTo(c2.getClient().getClientEntity().getClientName());
				}
			});
			return fsClientList;
		} catch (Exception e) {
			logger.warn("Failed to retrieve clients list", e);
			return null;
		}
	}

	/**
	 * Returns the licenses the client currently consumes, unfiltered. The client id goes straight
	 * into the path.
	 */
	public List<LicInfoEx> getLicenseList(String clientId) {
		logger.debug("Get  License list");
		String api = "/Client/" + clientId + "/License";
		GetConsumedLicenseResp licenseListResp = (GetConsumedLicenseResp) serverBroker
				.getResponse(RequestObject.get(api), GetConsumedLicenseResp.class);
		return licenseListResp.getLicensesInfo();
	}

	/**
	 * Convenience overload: no client-level flag on the request, and appId 0.
	 */
	public String releaseLicense(Integer clientId, List<LicInfoEx> licenseList, boolean isClientLevelOperation) {
		return releaseLicense(clientId, licenseList, isClientLevelOperation, false, 0);
	}

	public String releaseLicense(Integer clientId, List<LicInfoEx> licenseList, boolean isClientLevelOperation,
			boolean setClientLevelOperation, int appId) {
		logger.debug("Release License call");

		String api = "/Client/License/Release";
		// A null list is replaced with a new empty one, so the client-level branch can insert into
		// it.
		if (licenseList == null) {
			licenseList = new ArrayList<LicInfoEx>();
		}
		// The caller's list is changed in place, so it must be mutable. For example, [A (platform
		// 1), B (platform 2)] becomes [placeholder (platform 1), B]: every platform-type-1 entry
		// is dropped and one placeholder with app type 0, license type 0 and an empty name is put
		// first.
		if (isClientLevelOperation) {
			// drop existing entries with platform type 1
			licenseList.removeIf(lic -> lic.getPlatformType() == 1 ? true : false);

			// now create new placeholder object for client level release operation
			LicInfo licenseInfo = new LicInfo();
			licenseInfo.setAppType(0);
			licenseInfo.setLicenseType(0);
			licenseInfo.setLicenseName("");

			LicInfoEx licenseInfoEx = new LicInfoEx();
			licenseInfoEx.setPlatformType(1);
			licenseInfoEx.setLicense(licenseInfo);

			licenseList.add(0, licenseInfoEx);
		}

		ReleaseConsumedLicenseReq req = new ReleaseConsumedLicenseReq();
		ClientEntity clientEntity = new ClientEntity();
		clientEntity.setClientId(clientId);
		req.setClientEntity(clientEntity);
		req.setLicensesInfo(licenseList);
		// This second flag only sets the request's client-level marker. isClientLevelOperation
		// only reshapes the list, so either can be true without the other.
		if (setClientLevelOperation) {
			req.setIsClientLevelOperation(true);
		}

		GenericResp resp = null;
		try {
			resp = (GenericResp) serverBroker.getResponse(RequestObject.post(api, req), GenericResp.class);

			// All five caches are cleared as soon as a reply arrives, before the error code is
			// examined, so they are reloaded even when the release failed.
			invalidateAll();

			// Checks for null first, so a missing error code takes the localized error branch
			// instead of failing on unboxing.
			if (resp.getErrorCode() != null && resp.getErrorCode() == 0) {
				entityService.refreshClient(clientId);
				return "Success";
			} else if (resp.getErrorCode() == null) {
				throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.releaseLicense",
						"localization.serversJs", sessionContext.getLocale()));
			}

			else {
				// One specific server error code triggers a retry through the three-argument
				// overload. The retry sends a single platform-type-1 entry with app type 1002,
				// without the client-level reshaping, and the retry's result becomes this call's
				// result.
				switch (resp.getErrorCode()) {
				case 67109527: {
					List<LicInfoEx> licensesInfo = new ArrayList<LicInfoEx>();
					LicInfoEx ma = new LicInfoEx();
					ma.setPlatformType(1);
					ma.getLicense().setAppType(1002);
					licensesInfo.add(ma);
					return releaseLicense(clientId, licensesInfo, false);
				}

				default:
					throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.releaseLicense",
							"localization.serversJs", sessionContext.getLocale()));

				}

			}
		} catch (Exception e) {
			// Every exception from the try block is wrapped here, including the ServerExceptions
			// thrown above, so callers only ever see a ServerException carrying the message and
			// the true flag.
			throw new ServerException(e.getMessage(), true);
		}
	}

	/**
	 * Returns the first server entry when the reply carries a server list. Otherwise it returns a
	 * new empty ServerClientInfo, so a missing server does not come back as null.
	 */
	public ServerClientInfo getServerDetails(Integer serverId) {
		logger.debug("Get server list");
		GetServerClientResponse serverClientResponse = serverBroker
				.getResponse(RequestObject.get(String.format("/Server/%d", serverId)), GetServerClientResponse.class);
		if (serverClientResponse.getServerInfo(false) != null) {
			return serverClientResponse.getServerInfo().get(0);
		}
		return new ServerClientInfo();
	}

	/**
	 * Lists proxy servers together with their installed packages; the reply is returned unchecked.
	 */
	public List<ServerClientInfo> getActiveProxyList() {
		logger.debug("Get Active proxy list");
		String api = "/Server?getProxyClient=1&withInstalledPackages=1";
		GetServerClientResponse serverClientResponse = serverBroker.getResponse(
				RequestObject.get("/Server?getProxyClient=1&withInstalledPackages=1"), GetServerClientResponse.class);
		return serverClientResponse.getServerInfo();
	}

	/**
	 * For example, client 7 with backedUp false and an archiver flag of true gives
	 * "/Client/7/Hierarchy?backedUp=false&forBackup=true&isArchiverClient=true". A null archiver
	 * flag is treated as false.
	 */
	public List<GenericEntity> getSubclientsForClient(Integer clientId, Boolean backedUp, Boolean isArchiverClient) {

		String api = "/Client/" + clientId + "/Hierarchy?backedUp=" + backedUp;

		if (!backedUp) {
			api += "&forBackup=true";
		}
		if (isArchiverClient != null && isArchiverClient) {
			api += "&isArchiverClient=true";
		}

		GetEntityHierarchyResponse entityHierarchyResponse = serverBroker
				.getResponse(RequestObject.get(api), GetEntityHierarchyResponse.class);
		return entityHierarchyResponse.getEntity();
	}

	/**
	 * Runs in a fixed order: look up the server details, release the media agent license if that
	 * role is present, then delete the client. Only after a successful delete does it refresh the
	 * group's clients and clear the caches. If the delete fails, the license release is not
	 * undone.
	 */
	public void deleteClient(Integer clientId) {
		logger.debug("Deleting client {}", clientId);

		// The client id is used as the server id for the details lookup, which supplies the role
		// list and the client entity for the release request.
		ServerClientInfo clientDetails = getServerDetails(clientId);
		List<String> roles = clientDetails.getRoles();
		// check if media agent role is present and release license
		if (roles.stream().anyMatch(role -> role.equalsIgnoreCase("mediaagent"))) {
			ReleaseConsumedLicenseReq req = new ReleaseConsumedLicenseReq();
			req.setClientEntity(clientDetails.getClient());

			List<LicInfoEx> licensesInfo = new ArrayList<LicInfoEx>();
			LicInfoEx ma = new LicInfoEx();
			ma.setPlatformType(1);
			ma.getLicense().setAppType(1002);
			licensesInfo.add(ma);
			req.setLicensesInfo(licensesInfo);

			logger.debug("Attempting release license for MA on client {}", clientId);
			GenericResp resp = (GenericResp) serverBroker.getResponse(RequestObject.post("/Client/License/Release", req),
					GenericResp.class);

			// A non-zero release code throws before the delete request is sent, so the client is
			// left in place.
			if (resp.getErrorCode() != 0) {
				logger.error("Failed to release license for MA on client {}. Error: {}", clientId,
						resp.getErrorMessage());
				throw new ServerException(resp.getErrorMessage());
			}
		}

		DeleteClientResponse resp = serverBroker
				.getResponse(RequestObject.delete(String.format("/Client/%d", clientId)), DeleteClientResponse.class);

		// A null reply or an empty response list counts as success. Only the first entry's error
		// code is checked.
		if (resp != null && !resp.getResponse().isEmpty()) {
			if (resp.getResponse().get(0).getErrorCode() != 0) {
				logger.error(
						"Failed to delete client {}. Please note that MA may have been released on this client. Error: {}",
						clientId, resp.getResponse().get(0).getErrorString());
				throw new ServerException(resp.getResponse().get(0).getErrorString());
			}
		}
		logger.debug("Successfully deleted client {}", clientId);
		entityService.refreshClientsForGroup();
		invalidateAll();
	}

	/**
	 * The reply may deserialize as either a RetireClientResponse or a generic response.
	 * checkAndThrowRetireError runs first, and the nested error code is checked only when the
	 * retire type came back. entityListPageState "hypervisors" also refreshes the virtualization
	 * clients.
	 */
	public RetireClientResponse retireClient(Integer clientId, String entityListPageState) {
		logger.debug("Retiring client {}", clientId);
		RequestObject req = RequestObject.delete("/Client/" + clientId + "/Retire");
		RetireClientResponse retireResponse = null;
		ServerResponse serviceResp = null;
		telnerex.msgs.web.Api.GenericResp genericResp = null;
		try {
			serviceResp = serverBroker.getServerResponse(req, RetireClientResponse.class,
					telnerex.msgs.web.Api.GenericResp.class);
			clientPropertiesUtil.checkAndThrowRetireError(serviceResp);
			if (serviceResp.getResponse() instanceof RetireClientResponse) {
				retireResponse = (RetireClientResponse) serviceResp.getResponse();
				if (retireResponse.getResponse() != null && retireResponse.getResponse().getErrorCode() != 0) {
					throw new ServerException(retireResponse.getResponse().getErrorString());
				}
			}

			// refresh cached client
			entityService.refreshClient(clientId);

			if ("hypervisors".equals(entityListPageState)) {
				entityService.refreshVSAClients(null);
			}

			return retireResponse;

		} catch (Exception e) {
			logger.error("Retiring client {} failed: {} ", clientId, e.getMessage());
			throw new ServerException(e);
		}
	}

	/**
	 * Bulk retire: each id becomes a GenericEntity in the association, and everything is sent in
	 * one PUT. The reply is returned without error checks, cache refreshes or EntityService
	 * refreshes.
	 */
	public RetireClientResponse retireClients(List<Integer> clientIds) {
		logger.debug("Retiring clients {}", clientIds);
		RetireClientRequest retireRequest = new RetireClientRequest();
		retireRequest.getAssociation().setEntity(clientIds.stream().map(c -> {
			GenericEntity ge = new GenericEntity();
			ge.getClient().setClientId(c);
			return ge;
		}).collect(Collectors.toList()));
		RequestObject req = RequestObject.put("/Clients/retire", retireRequest);

		return (RetireClientResponse) serverBroker.getServerResponse(req, RetireClientResponse.class).getResponse();
	}

	/**
	 * Clears only the two device caches; the server and client-list caches are kept.
	 */
	public void refreshDevice() {
		deviceList.invalidateAll();
		deviceListPerUser.invalidateAll();
	}

	/**
	 * Sends the client and the platform types to reconfigure. A non-zero code throws before
	 * anything is refreshed; on success the client is refreshed and all caches are cleared.
	 */
	public void reconfigureClient(Integer clientId, List<Integer> platformTypes) {
		logger.debug("Reconfiguring client {}", clientId);
		LicenseReconfigurationReq req = new LicenseReconfigurationReq();
		ClientEntity clientEntity = new ClientEntity();
		clientEntity.setClientId(clientId);
		req.setClientInfo(clientEntity);
		req.setPlatformTypes(platformTypes);
		GenericResp resp = (GenericResp) serverBroker
				.getResponse(RequestObject.post("/Client/License/Reconfigure", req), GenericResp.class);
		if (resp.getErrorCode() != 0) {
			logger.error("Failed to reconfigure client {}. Error: {}", clientId, resp.getErrorMessage());
			throw new ServerException(resp.getErrorMessage());
		}

		entityService.refreshClient(clientId);
		invalidateAll();
	}

	/**
	 * Clears all five caches, so the next read of each key reloads from the server.
	 */
	public void invalidateAll() {
		deviceList.invalidateAll();
		deviceListPerUser.invalidateAll();
		dloServers.invalidateAll();
		fsClients.invalidateAll();
		fsClientsByAppId.invalidateAll();
	}

	/**
	 * When EntityService knows the client, the map holds exactly osType, enableSnapBackups and
	 * clientGUID. When it does not, the map is empty, not null.
	 */
	public Map<String, Object> getClientProps(Integer clientId) {
		Map<String, Object> propsMap = new HashMap<String, Object>();
		ClientInfo clientInfo = entityService.getClientForId(clientId);
		if (clientInfo != null) {
			propsMap.put("osType", clientInfo.getClient().getOsInfo().getType());
			propsMap.put("enableSnapBackups", clientInfo.getClientProps().getEnableSnapBackups());
			propsMap.put("clientGUID", clientInfo.getClient().getClientEntity().getClientGUID());
		}

		return propsMap;
	}

	/**
	 * False when EntityService has no such client; otherwise returns the client's snap-backup
	 * flag.
	 */
	public boolean snapBackupEnabled(Integer clientId) {
		ClientInfo clientInfo = entityService.getClientForId(clientId);
		if (clientInfo != null && clientInfo.getClientProps().getEnableSnapBackups()) {
			return true;
		}
		return false;
	}

	public List<ClientInfo> getClients(String appId) {
		// A null or empty appId selects the unfiltered list, cached under that key like any other.
		return fsClients.getUnchecked(appId);
	}

	/**
	 * With refresh true, only this appId's entry is dropped before the read, which forces one
	 * reload. Other keys stay cached.
	 */
	public List<ClientInfo> getClientByAppId(String appId, boolean refresh) {
		if (refresh) {
			fsClientsByAppId.invalidate(appId);
		}
		return fsClientsByAppId.getUnchecked(appId);
	}

	public Integer createPseudoClient(CreatePseudoClientRequest createClientReq) {
		GenericEntity genericEntity = createNewPseudoClientGenEntity(createClientReq);

		// Returns only the new client's id from the created entity.
		return genericEntity.getClientId();
	}

	/**
	 * Fills the _type_ tags on the caller's request in place before posting it. The top entity
	 * gets the type named by entityTypeName when that name is present, and the OpenVMS proxy
	 * client and every backup data access node are tagged as client entities.
	 */
	public GenericEntity createNewPseudoClientGenEntity(CreatePseudoClientRequest createClientReq) {
		if (createClientReq.getEntity().getEntityTypeName(false) != null) {
			createClientReq.getEntity().set_type_(EntityType.valueOf(createClientReq.getEntity().getEntityTypeName()));
		}
		// The getters with false are used so that absent parts stay absent instead of being
		// created just for the check.
		if (createClientReq.getClientInfo().getOpenVMSProperties(false) != null
				&& createClientReq.getClientInfo().getOpenVMSProperties().getProxyClient(false) != null) {
			createClientReq.getClientInfo().getOpenVMSProperties().getProxyClient().set_type_(EntityType.CLIENT_ENTITY);
		}
		if (createClientReq.getClientInfo().getOpenVMSProperties(false) != null
				&& createClientReq.getClientInfo().getOpenVMSProperties().getProxyClients(false) != null
				&& createClientReq.getClientInfo().getOpenVMSProperties().getProxyClients()
						.getBackupDataAccessNodes().size() > 0) {
			for (GenericEntity element : createClientReq.getClientInfo().getOpenVMSProperties().getProxyClients()
					.getBackupDataAccessNodes()) {
				element.set_type_(EntityType.CLIENT_ENTITY);
			}

		}

		CreatePseudoClientResponse createClientResp = serverBroker
				.getResponse(RequestObject.post("/pseudoClient", createClientReq), CreatePseudoClientResponse.class);

		long errorCode = createClientResp.getResponse().getErrorCode();
		// A non-zero code is thrown with the server's code and error string. On zero, the created
		// entity from the reply is returned.
		if (errorCode != 0) {
			throw new ServerException((int) errorCode, createClientResp.getResponse().getErrorString(), true);
		}
		return createClientResp.getResponse().getEntity();
	}

	/**
	 * Entity name "servers" clears the server list, "devices" clears both device caches, and any
	 * other name is ignored.
	 */
	@Override
	public void refreshRequested(RefreshEvent refreshEvent) {
		String state = refreshEvent.getRefreshedEntity();
		switch (state) {
		case "servers":
			dloServers.invalidateAll();
			break;
		case "devices":
			deviceList.invalidateAll();
			deviceListPerUser.invalidateAll();
			break;
		default:
			break;
		}
	}

	@Deprecated
	public List<PlanSummary> getClientPlans(Integer clientId) {
		// %s formats the Integer id directly, for example "/Client/7/Plan/Eligible".
		String api = String.format("/Client/%s/Plan/Eligible", clientId);
		RequestObject req = RequestObject.get(api);
		GetPlanSummaryResp plans = serverBroker.getResponse(req, GetPlanSummaryResp.class);
		return plans.getPlans();
	}

	/**
	 * Reads the client's current plan with property level 10 via the V2 path. The reply is
	 * returned as the PlanInfo itself.
	 */
	public PlanInfo getClientPlan(Integer clientId) {
		String api = String.format("/Client/%s/V2/Plan?propertyLevel=10", clientId);
		RequestObject req = RequestObject.get(api);
		return serverBroker.getResponse(req, PlanInfo.class);
	}

	/**
	 * Plan id 0 sends nothing and returns an empty response object, but the client is still
	 * refreshed. Otherwise the plan replaces the client's association, OVERWRITE, with three
	 * key/value tasks plus an AppIds task that nests the app id.
	 */
	public AssociateEntityToPlanResp setClientPlan(int clientId, int planId, int appId, boolean bEdit) {
		AssociateEntityToPlanResp resp = new AssociateEntityToPlanResp();
		AssociateClientToPlanReq req = new AssociateClientToPlanReq();
		try {
			if (planId != 0) {
				req.getPlan().setPlanId(planId);
				req.getClients().add(new ClientEntity().setClientId(clientId));
				List<OperationTask> lTask = req.getAdditonalTasks();
				// "0" only when editing an app other than 137. For example, bEdit true with appId
				// 33 gives "0", bEdit true with appId 137 gives "1", and bEdit false always gives
				// "1".
				String isProcessSubClient = bEdit && appId != 137 ? "0" : "1";
				lTask.add(setOperationTask("ProcessSubClients", isProcessSubClient));
				lTask.add(setOperationTask("ProcessDefaultSubClientsOnly", "0"));
				lTask.add(setOperationTask("IncludeAllAppTypes", "0"));

				OperationTask appIdsTask = setOperationTask("AppIds", "1");
				// The outer AppIds task carries "1", and the actual app id is nested as its
				// parameter: for app 33, the parameter is AppIds=33.
				appIdsTask.getParameters().add(setOperationTask("AppIds", String.valueOf(appId)));
				lTask.add(appIdsTask);

				req.setClientOperationType(ListOperationType.OVERWRITE);
				RequestObject requestObject = RequestObject.put(String.format("/plan/%s/Clients", planId), req);
				resp = serverBroker.getResponse(requestObject,
						AssociateEntityToPlanResp.class);
			}
		} catch (ServerException e) {
			// Keeps the original exception as the cause and sets the true flag that the other
			// rewraps in this class also set.
			throw new ServerException(e, e.getMessage(), true);
		}
		entityService.refreshClient(clientId);
		return resp;
	}

	/**
	 * Sends one OVERWRITE association per entry, with ProcessSubClients fixed at "1". Each entry's
	 * client and its backup sets for that app are refreshed even when its plan id is 0. The first
	 * ServerException ends the loop, leaving earlier entries applied. Returns true only when every
	 * entry was handled.
	 */
	public boolean setClientsPlanAssociation(List<ClientPlan> clientsPlan, boolean bEdit) {

		for (ClientPlan clientPlan : clientsPlan) {
			try {
				if (clientPlan.getPlanId() != 0) {
					AssociateEntityToPlanResp resp = new AssociateEntityToPlanResp();
					AssociateClientToPlanReq req = new AssociateClientToPlanReq();
					req.getPlan().setPlanId(clientPlan.getPlanId());
					req.getClients().add(new ClientEntity().setClientId(clientPlan.getClientId()));
					List<OperationTask> lTask = req.getAdditonalTasks();
					String isProcessSubClient = "1";
					lTask.add(setOperationTask("ProcessSubClients", isProcessSubClient));
					lTask.add(setOperationTask("ProcessDefaultSubClientsOnly", "0"));
					lTask.add(setOperationTask("IncludeAllAppTypes", "0"));

					OperationTask appIdsTask = setOperationTask("AppIds", "1");
					appIdsTask.getParameters().add(setOperationTask("AppIds", String.valueOf(clientPlan.getAppId())));
					lTask.add(appIdsTask);

					req.setClientOperationType(ListOperationType.OVERWRITE);
					RequestObject requestObject = RequestObject.put(String.format("/plan/%s/Clients", clientPlan.getPlanId()), req);
					resp = serverBroker.getResponse(requestObject,
							AssociateEntityToPlanResp.class);
				}
			} catch (ServerException e) {
				throw new ServerException(e, e.getMessage(), true);
			}

			entityService.refreshClient(clientPlan.getClientId());
			entityService.refreshBackupSetsForClient(clientPlan.getClientId(), clientPlan.getAppId());
			
		}
		return true;
	}

	/**
	 * Creates one key/value task. The plan methods use it for both top-level tasks and nested
	 * AppIds parameters.
	 */
	public OperationTask setOperationTask(String key, String value) {
		OperationTask opTask = new OperationTask();
		opTask.setKey(key);
		opTask.setValue(value);
		return opTask;
	}

	/**
	 * Adds an extra default plan without setting a primary plan or an operation type, and asks
	 * that subclients not be processed. Plan id 0 skips the request but still refreshes the
	 * client.
	 */
	public AssociateEntityToPlanResp associateAdditionalPlansToClient(int clientId, int additionalPlanId) {
		AssociateEntityToPlanResp resp = new AssociateEntityToPlanResp();
		AssociateClientToPlanReq req = new AssociateClientToPlanReq();
		try {
			if (additionalPlanId != 0) {

				req.getClients().add(new ClientEntity().setClientId(clientId));
				List<OperationTask> lTask = req.getAdditonalTasks();
				lTask.add(setOperationTask("ProcessSubClients", "0"));
				RequestObject requestObject = RequestObject.post("/Client/Plan", req);
				PlanEntity additionalPlan = new PlanEntity();
				additionalPlan.setPlanId(additionalPlanId);
				req.setAdditionalDefaultPlans(new ArrayList<PlanEntity>() {
					{
						add(additionalPlan);
					}
				});
				resp = serverBroker.getResponse(requestObject,
						AssociateEntityToPlanResp.class);
			}
		} catch (ServerException e) {
			throw new ServerException(e, e.getMessage(), true);
		}
		entityService.refreshClient(clientId);
		return resp;

	}

	/**
	 * Unlike setClientPlan, it tags the client and plan entities with explicit types, includes all
	 * app types, and POSTs to /Client/Plan instead of PUTting to the plan. processSubClients picks
	 * "1" or "0".
	 */
	public AssociateEntityToPlanResp associateDcPlanToClient(int clientId, int planId, boolean processSubClients) {
		AssociateEntityToPlanResp resp = new AssociateEntityToPlanResp();
		AssociateClientToPlanReq req = new AssociateClientToPlanReq();
		try {
			if (planId != 0) {
				req.getClients().add(new ClientEntity().setClientId(clientId).set_type_(EntityType.CLIENT_ENTITY));
				req.setPlan(new PlanEntity().setPlanId(planId).set_type_(EntityType.PLAN_ENTITY));
				req.setClientOperationType(ListOperationType.OVERWRITE);
				List<OperationTask> lTask = req.getAdditonalTasks();
				lTask.add(setOperationTask("IncludeAllAppTypes", "1"));
				if (processSubClients) {
					lTask.add(setOperationTask("ProcessSubClients", "1"));
				} else {
					lTask.add(setOperationTask("ProcessSubClients", "0"));
				}
				RequestObject requestObject = RequestObject.post("/Client/Plan", req);

				resp = serverBroker.getResponse(requestObject,
						AssociateEntityToPlanResp.class);
			}
		} catch (ServerException e) {
			throw new ServerException(e, e.getMessage(), true);
		}
		entityService.refreshClient(clientId);
		return resp;
	}

	/**
	 * POSTs the property change, then refreshes the client when the first response entry reports
	 * no error or the list is empty. On an error, the exception message is errorMessage when
	 * non-empty, otherwise the server's error string.
	 */
	public void updateClientProperties(Integer clientId, SetClientPropertiesRequest setReq, String fieldName,
			String errorMessage) {

		RequestObject reqObj = RequestObject.post("/Client/" + clientId, setReq);
		fieldName = !StringUtils.isEmpty(fieldName) ? fieldName : "client properties";
		SetClientPropertiesResponse setClientPropsResp = serverBroker.getResponse(reqObj,
				SetClientPropertiesResponse.class);

		if (!setClientPropsResp.getResponse().isEmpty())
			if (setClientPropsResp.getResponse().get(0).getErrorCode() != 0) {

				logger.error("Error in updating {fieldName}  for client Id: {} failed. Error: {}", clientId,
						setClientPropsResp.getResponse().get(0).getErrorString());
				fieldName = !StringUtils.isEmpty(errorMessage) ? errorMessage
						: setClientPropsResp.getResponse().get(0).getErrorString();
				// fieldName is reused here to carry the exception text, not a field name.
				throw new ServerException(fieldName);
			}
		entityService.refreshClient(clientId);
	}

	/**
	 * A non-empty installOSType picks the OS query and ignores includeOnlyInstalledPackages.
	 * "unix" or "LINUX" (any case) become UNIX, and any other non-empty text becomes WINDOWS. An
	 * empty string sends includeOnlyInstalledPackages instead. A null value fails on isEmpty and
	 * surfaces as a ServerException through the generic catch.
	 */
	public List<InstallPackageInfo> getInstalledPackages(Integer clientId, String installOSType,
			boolean includeOnlyInstalledPackages) {

		try {
			InstallOSType osType;
			String reqStr = "";
			if (installOSType != "" && !installOSType.isEmpty() && installOSType.length() > 0) {
				if (installOSType.equalsIgnoreCase("Unix") || installOSType.equalsIgnoreCase("Linux")) {
					osType = InstallOSType.UNIX;
				} else
					osType = InstallOSType.WINDOWS;

				reqStr = "/Client/" + clientId + "/installedPackages?installOSType=" + osType;

			} else
				reqStr = "/Client/" + clientId + "/installedPackages?includeOnlyInstalledPackages="
						+ includeOnlyInstalledPackages;

			RequestObject reqObj = RequestObject.get(reqStr);
			InstallPackageListResp response = serverBroker.getResponse(reqObj,
					InstallPackageListResp.class);
			// A null reply is reported as an error rather than returned.
			if (response == null) {
				throw new ServerException("No response received");
			}
			return response.getInstallPackageInfo();

		} catch (ServerException e) {
			throw e;
		} catch (Exception e) {
			throw new ServerException(e);
		}

	}

	/**
	 * Builds the query from the request's five options in a fixed order, for example
	 * "/Client/7/CheckReadiness?network=true&resourceCapacity=false&...".
	 */
	public CheckReadinessXmlResp readinessCheck(CheckReadinessReq checkReadinessReq) {
		String api = "/Client/" + checkReadinessReq.getClientId() + "/CheckReadiness?network="
				+ checkReadinessReq.getNetworkOption() + "&resourceCapacity="
				+ checkReadinessReq.getResourceCapacityOption() + "&includeDisabledClients="
				+ checkReadinessReq.getIncludeDisabledClients() + "&NeedXmlResp=" + checkReadinessReq.getNeedXmlResp()
				+ "&ApplicationReadinessOption=" + checkReadinessReq.getApplicationReadinessOption();
		RequestObject reqObj = RequestObject.get(api);
		CheckReadinessXmlResp readinessResponse;
		try {
			readinessResponse = serverBroker.getResponse(reqObj, CheckReadinessXmlResp.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}

		return readinessResponse;
	}

	/**
	 * Each entry of the reply wraps a client entity. Only the inner ClientEntity is kept, in the
	 * reply's order.
	 */
	public List<ClientEntity> getClientsForPackage(Integer packageId) {
		String api = "/CommServ/ProxyClients?packageId=" + packageId;
		RequestObject reqObj = RequestObject.get(api);
		GetClientsForPackageResponse response;
		try {
			response = serverBroker.getResponse(reqObj,
					GetClientsForPackageResponse.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}

		List<ClientEntity> clientList = new ArrayList<ClientEntity>();
		for (HealthCareClientEntity entity : response.getClients()) {
			clientList.add(entity.getClient());
		}

		return clientList;
	}

	public void toggleEdgeClientOptions(int clientId, String clientType,
			EdgeDrivePseudoClientProperties edgeDrivePseudoClientProperties) {
		SetClientPropertiesRequest setReq = new SetClientPropertiesRequest();
		// clientType must exactly match a ClientType constant name, or valueOf throws
		// IllegalArgumentException. The update then goes through updateClientProperties with
		// default messages.
		setReq.getClientProperties().getPseudoClientInfo().setClientType(ClientType.valueOf(clientType));
		setReq.getClientProperties().getPseudoClientInfo()
				.setEdgeDrivePseudoClientProperties(edgeDrivePseudoClientProperties);
		updateClientProperties(clientId, setReq, "", "");
	}

	/**
	 * Fetches every instance of the client with all properties, then keeps only those whose
	 * application id matches. For application 81, an instance is kept only when it has an MSSQL
	 * part, its server type equals "DataBase Engine" in any case, and it has no availability
	 * replica list.
	 */
	public List<InstanceEntity> getInstanceListForAppType(int clientId, int applicationId) {

		String api = "Instance?clientId=" + clientId + "&propertyLevel="
				+ ListPropertyLevels.AllProperties.getEnumValue();
		RequestObject reqObj = RequestObject.get(api);
		List<InstanceEntity> instanceList = new ArrayList<InstanceEntity>();
		GetInstancePropertiesResponse response = serverBroker.getResponse(reqObj,
				GetInstancePropertiesResponse.class);
		// Throwing inside the loop means the first error entry in the reply aborts the whole call,
		// with that entry's code and string.
		for (GenericEntityResponse resp : response.getErrors()) {
			throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
		}
		for (InstanceInformation instanceInformation : response.getInstanceProperties()) {
			if (instanceInformation.getInstance().getApplicationId() == applicationId) {
				if (applicationId == 81) {
					if (instanceInformation.getMssqlInstance(false) != null
							&& (instanceInformation.getMssqlInstance().getServerType(false)) != null
							&& (instanceInformation.getMssqlInstance().getServerType()).equalsIgnoreCase("DataBase Engine") 
							&& (instanceInformation.getMssqlInstance().getAgProperties()
									.getSQLAvailabilityReplicasList().getSQLAvailabilityReplicasList(false)) == null)
						instanceList.add(instanceInformation.getInstance());

				} else {
					instanceList.add(instanceInformation.getInstance());
				}
			}
		}

		return instanceList;

	}

	/**
	 * 2 maps to USE_PASSKEY; any other value maps to USE_LOGIN.
	 */
	private AuthorizationType getAuthType(Integer authTypeVal) {
		if (authTypeVal == 2) {
			return AuthorizationType.USE_PASSKEY;
		} else
			return AuthorizationType.USE_LOGIN;
	}

	/**
	 * The password is converted with String.getBytes(), which uses the platform default charset. A
	 * current passkey is added only for auth type 2.
	 */
	private ValidateDataSecurityRequest getValidateDataSecurityRequest(UserVO user, Integer authTypeValue) {
		ValidateDataSecurityRequest validateReq = new ValidateDataSecurityRequest();
		validateReq.setPassword(user.getPassword() == null ? null : user.getPassword().getBytes());
		if (authTypeValue == 2) {
			validateReq.getSetPasskeyRequest().setCurrentPasskey(user.getCurrentPasskey());
		}
		validateReq.setAuthType(getAuthType(authTypeValue));
		return validateReq;
	}

	/**
	 * The boolean picks the Lock or Unlock path on the V2 endpoint. The client is refreshed only
	 * on error code 0, and the reply is returned in both cases so the caller can show the error.
	 */
	public telnerex.msgs.web.Api.GenericResp secureClient(Integer clientId, Boolean lockClient, Integer authTypeValue,
			UserVO user) {
		ValidateDataSecurityRequest validateReq = getValidateDataSecurityRequest(user, authTypeValue);
		String action = lockClient ? "/Lock" : "/Unlock";
		RequestObject reqObject = RequestObject.post("/V2/Client/" + clientId + action, validateReq);
		telnerex.msgs.web.Api.GenericResp response = serverBroker
				.getResponse(reqObject, telnerex.msgs.web.Api.GenericResp.class);

		if (response != null && response.getErrorCode() == 0) {
			entityService.refreshClient(clientId);
		} else {
			logger.debug("Error locking or unlocking client with ID : {}. Error message: {}", clientId,
					response == null ? null : response.getErrorMessage());
		}
		return response;
	}

	/**
	 * Maps an entity type name to its path prefix. Unknown names give "", so the URL then starts
	 * at "/<id>".
	 */
	private String getEntityTypeNameUrl(String entityType) {
		String entityTypeNameUrl = "";
		switch (entityType) {
		case "CLIENT_ENTITY":
			entityTypeNameUrl = "/Client";
			break;
		case "SUBCLIENT_ENTITY":
			entityTypeNameUrl = "/Subclient";
			break;
		case "BACKUPSET_ENTITY":
			entityTypeNameUrl = "/Backupset";
			break;
		case "PROVIDER_ENTITY":
			entityTypeNameUrl = "/Company";
			break;
		case "VIRTUAL_MACHINE_ENTITY":
			entityTypeNameUrl = "/VM";
			break;
		default:
			break;

		}

		return entityTypeNameUrl;
	}

	/**
	 * For example, ("CLIENT_ENTITY", id 9) gives "/Client/9/AuthRestore", and a
	 * VIRTUAL_MACHINE_ENTITY uses the GUID: "/VM/<guid>/AuthRestore".
	 */
	private String getAuthorizeForRestoreUrl(Integer entityId, String vmGuid, String entityType) {
		String feature = "/AuthRestore";
		String entityTypeNameUrl = getEntityTypeNameUrl(entityType);
		return entityTypeNameUrl + "/"
				+ ("VIRTUAL_MACHINE_ENTITY".equals(entityType) ? vmGuid : entityId) + feature;
	}

	public AuthorizeForRestoreResponse authorizeForRestoreEntity(Integer entityId, String vmGuid, String entityType,
			AuthorizeForRestoreRequest authorizeForRestoreReq) {
		RequestObject reqObject = RequestObject.post(getAuthorizeForRestoreUrl(entityId, vmGuid, entityType),
				authorizeForRestoreReq);
		AuthorizeForRestoreResponse response = serverBroker.getResponse(reqObject,
				AuthorizeForRestoreResponse.class);

		// A reply with no error object counts as success, like a zero error code. Which
		// EntityService refresh runs depends on the entity type; subclient and backupset types
		// trigger none.
		if (response != null && (response.getError() == null || response.getError().getErrorCode() == 0)) {
			if ("CLIENT_ENTITY".equals(entityType)) {
				entityService.refreshClient(entityId);
				if (vmGuid != null && vmGuid.length() > 0) {
					entityService.refreshVmDetails(vmGuid);
				}
			} else if ("PROVIDER_ENTITY".equals(entityType)) {
				entityService.refreshOrganizationDetails(entityId);
			} else if ("VIRTUAL_MACHINE_ENTITY".equals(entityType)) {
				entityService.refreshVmDetails(vmGuid);
			}
		} else {
			// The else branch is reached with a non-null reply only when an error object is
			// present, so getError is not null there.
			logger.debug("Error setting authorize for restore for client with ID : {}. Error message: {}", entityId,
					response == null ? null : response.getError().getErrorMessage());
		}
		return response;
	}

	/**
	 * A non-zero code throws with text such as "123: message". A null reply is returned as null
	 * without error.
	 */
	public telnerex.msgs.web.App.GenericResp isRestoreAuthorized(Integer clientId) {
		RequestObject reqObject = RequestObject.get("/Client/" + clientId + "/IsRestoreAuthorized");
		telnerex.msgs.web.App.GenericResp response = serverBroker
				.getResponse(reqObject, telnerex.msgs.web.App.GenericResp.class);

		if (response != null) {
			if (response.getErrorCode() != 0)
				throw new ServerException(response.getErrorCode() + ": " + response.getErrorMessage());
		}
		return response;
	}

	/**
	 * Success is judged as in authorizeForRestoreEntity. The client is refreshed, and the VM
	 * details too when a non-empty GUID is given.
	 */
	public SetPasskeyResponse setPasskey(Integer clientId, String vmGuid, SetPasskeyRequest setPasskeyRequest) {
		String entityType = "/Client";
		String feature = "/Passkey";
		RequestObject reqObject = RequestObject.post(entityType + "/" + clientId + feature, setPasskeyRequest);
		SetPasskeyResponse response = serverBroker.getResponse(reqObject, SetPasskeyResponse.class);

		if (response != null && (response.getError() == null || response.getError().getErrorCode() == 0)) {
			entityService.refreshClient(clientId);
			if (vmGuid != null && vmGuid.length() > 0) {
				entityService.refreshVmDetails(vmGuid);
			}
		} else {
			logger.debug("Error setting passkey for client with ID : {}. Error message: {}", clientId,
					response == null ? null : response.getError().getErrorMessage());
		}

		return response;
	}

	/**
	 * Toggles protection on the V3 endpoint. The direction comes from EntityService's copy of the
	 * client: Unlock when data security is enabled there, Lock otherwise. The password is sent
	 * only when the user and password are both present.
	 */
	public GenericEntityResponse secureClient(Integer clientId, UserVO user) {
		ValidateDataSecurityRequest validateReq = new ValidateDataSecurityRequest();
		ClientInfo clientInfo = entityService.getClientForId(clientId);
		String lock = clientInfo.getClientProps().getClientSecurity().getEnableDataSecurity() ? "/Unlock" : "/Lock";

		if (user != null && user.getPassword() != null) {
			validateReq.setPassword(user.getPassword().getBytes());
		}
		RequestObject reqObject = RequestObject.post("/V3/Client/" + clientId + lock, validateReq);
		GenericEntityResponse response = serverBroker.getResponse(reqObject,
				GenericEntityResponse.class);

		if (response != null && response.getErrorCode() == 0) {
			entityService.refreshClient(clientId);
		} else {
			logger.debug("Error locking or unlocking client with ID : {}. Error message: {}", clientId,
					response == null ? null : response.getErrorString());
		}
		return response;
	}

	/**
	 * Builds the encryption request from the caller's ClientInfo. The override setting defaults to
	 * NOT_SET when absent, and the entity object from the request is reused with the client id
	 * set.
	 */
	public telnerex.msgs.web.Api.GenericResp encryptClient(Integer clientId, ClientInfo clientInfo) {
		SetEncryptionInfoReq encryptionReq = new SetEncryptionInfoReq();

		ClientProps clientProps = clientInfo.getClientProps();

		EncryptionInfo encryptionInfo = new EncryptionInfo();
		encryptionInfo.setEncryptionSettings(clientProps.getEncryptionSettings());
		encryptionInfo.setOverrideGlobalSettings(clientProps.getOverrideGlobalEncryptionSettings() != null
				? clientProps.getOverrideGlobalEncryptionSettings()
				: OverrideGlobalEncryptionSettings.NOT_SET);

		// copy media access and cipher settings only when all of them are present
		if (clientProps.getDirectMediaAccessFlag() != null && clientProps.getCipherType() != null
				&& clientProps.getEncryptKeyLength() != null) {
			encryptionInfo.setDirectMediaAccess(clientProps.getDirectMediaAccessFlag());
			encryptionInfo.setCipherType(clientProps.getCipherType());
			encryptionInfo.setEncryptKeyLength(clientProps.getEncryptKeyLength());
		}
		encryptionReq.setEncryptionInfo(encryptionInfo);

		GenericEntity entity = encryptionReq.getEntity();
		entity.setClientId(clientId);
		encryptionReq.setEntity(entity);

		RequestObject reqObj = RequestObject.put("/Client/" + clientId + "/Encryption", encryptionReq);
		telnerex.msgs.web.Api.GenericResp response = serverBroker
				.getResponse(reqObj, telnerex.msgs.web.Api.GenericResp.class);

		if (response != null && response.getErrorCode() == 0) {
			entityService.refreshClient(clientId);
		} else {
			// Failures are only logged, with a localized message that includes the client id and
			// any server message. The reply is still returned.
			logger.error(clientPropertiesUtil.localizeWithClientBundle("error.encryptionServerError",
					"localization.clients", sessionContext.getLocale(), clientId,
					response == null ? null : response.getErrorMessage()));
		}

		return response;
	}

	/**
	 * Always enables DLP and sets the stolen flag from the argument. Defaults are applied only
	 * when DLP is not yet on for the client, and clearing the stolen mark also switches remote
	 * erase off.
	 */
	public void markAsStolen(Integer clientId, Boolean isDLPMarkedStolen, Boolean isDLPEnabledOnClient) {
		SetClientPropertiesRequest setReq = new SetClientPropertiesRequest();
		ClientInfo clientProperties = new ClientInfo();
		ClientProps clientProps = new ClientProps();
		DLPProperties dlpProperties = new DLPProperties();
		dlpProperties.setEnableDLP(true);
		dlpProperties.setDlpStolen(isDLPMarkedStolen);

		if (!isDLPEnabledOnClient) {
			List<String> dlpFilters = new ArrayList<String>();
			// The regex also trims spaces around commas, so "a , b" would give "a" and "b". The
			// constant yields seven patterns, from "*.bat" to "~$*".
			dlpFilters.addAll(Arrays.asList(DEFAULT_FILTERS.split("\\s*,\\s*")));
			dlpProperties.setDlpFilters(dlpFilters);
			dlpProperties.setDlpEnableClientKeys(true);
		}

		if (!isDLPMarkedStolen) {
			DLPRMProperties dlpRMProperties = new DLPRMProperties();
			dlpRMProperties.setDlpRmNow(false);
			dlpRMProperties.setEnableRmDLP(false);
			dlpProperties.setDlpRMProperties(dlpRMProperties);
		}

		clientProps.setDlpPropertise(dlpProperties);

		clientProperties.setClientProps(clientProps);
		setReq.setClientProperties(clientProperties);
		updateClientProperties(clientId, setReq, "", "");
	}

	/**
	 * Turns on remote erase to run now over the given contents. An empty excludes list has a
	 * single "" added, which changes the caller's list, so it must be mutable.
	 */
	public void eraseDeviceContent(Integer clientId, @ReqParam List<String> contents, @ReqParam List<String> excludes) {
		SetClientPropertiesRequest setReq = new SetClientPropertiesRequest();
		ClientInfo clientProperties = new ClientInfo();
		ClientProps clientProps = new ClientProps();
		DLPProperties dlpProperties = new DLPProperties();
		DLPRMProperties dlpRMProperties = new DLPRMProperties();
		dlpRMProperties.setEnableRmDLP(true);
		dlpRMProperties.setDlpRmContents(contents);
		if (excludes.isEmpty()) {
			excludes.add("");
			dlpRMProperties.setDlpRmFilters(excludes);
		} else {
			dlpRMProperties.setDlpRmFilters(excludes);
		}

		dlpRMProperties.setDlpRmNow(true);

		dlpProperties.setDlpRMProperties(dlpRMProperties);
		clientProps.setDlpPropertise(dlpProperties);
		clientProperties.setClientProps(clientProps);
		setReq.setClientProperties(clientProperties);
		updateClientProperties(clientId, setReq, "", "");
	}
	/**
	 * Before updating, re-tags each backup data access node with the type named by its
	 * entityTypeName. The null-safe getters skip the step when any level down to the OpenVMS
	 * properties is absent.
	 */
	public void updatePseudoClientProperties(Integer clientId, SetClientPropertiesRequest clientProperties) {
		try {
			if (clientProperties != null && clientProperties.getClientProperties(false) != null
					&& clientProperties.getClientProperties().getPseudoClientInfo(false) != null
					&& clientProperties.getClientProperties().getPseudoClientInfo().getOpenVMSProperties(false) != null) {

				BackupConfigurationNodes nodes = clientProperties.getClientProperties().getPseudoClientInfo()
						.getOpenVMSProperties().getProxyClients();

				for (GenericEntity node : nodes.getBackupDataAccessNodes()) {
					node.set_type_(EntityType.valueOf(node.getEntityTypeName()));
				}
			}
			
		} catch (ServerException exception) {
			logger.error(exception.getMessage());
			throw new ServerException(exception, exception.getMessage(), true);
		}

		// A null errorMessage makes updateClientProperties report the server's own error string on
		// failure.
		updateClientProperties(clientId, clientProperties, "Pseudo client", null);
	}
	/**
	 * Lists clients the server reports as eligible for subclient policy association; failures are
	 * rewrapped.
	 */
	public List<ClientInfo> getEligibleClientsForPlanAssociation() {
		String api = "/Client?eligibleClientsForSubclientPolicy=true";
		RequestObject reqObj = RequestObject.get(api);
		GetClientPropertiesResponse response;
		try {
			response = serverBroker.getResponse(reqObj,
					GetClientPropertiesResponse.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}

		return response.getClientProperties();
	}

	/**
	 * Clients of application 64 with agent summaries, sent in EdgeMode.
	 */
	public List<ClientInfo> getAllBigDataClients() {
		String api = "/client?applicationId=64&Hiddenclients=false&includeIdaSummary=true&propertylevel=10";
		RequestObject reqObj = RequestObject.get(api).addCustomHeader("mode", "EdgeMode");
		GetClientPropertiesResponse response;
		try {
			response = serverBroker.getResponse(reqObj,
					GetClientPropertiesResponse.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}
		return response.getClientProperties();
	}

	/**
	 * Returns the clients eligible for file system block-level replication; failures are
	 * rewrapped.
	 */
	public List<BLRClient> getBLREligibleClients() {
		String api = "/Replications/FileSystem/Clients";
		RequestObject reqObj = RequestObject.get(api);
		BLREligibleClientsResp response;
		try {
			response = serverBroker.getResponse(reqObj, BLREligibleClientsResp.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}
		return response.getEligibleClients();
	}

	/**
	 * Creates the file system agent on the client. The reply is not examined, so only exceptions
	 * signal failure.
	 */
	public void createFSAgent(Integer clientId) {
		SetAgentPropertiesRequest reqObj = new SetAgentPropertiesRequest();
		reqObj.setCreateFSAgent(true);
		reqObj.getAgentProperties().getIdaEntity().setClientId(clientId);
		reqObj.getAgentProperties().getIdaEntity().set_type_(EntityType.APPTYPE_ENTITY);
		String api = "/Agent";
		SetAgentPropertiesResponse response;
		try {
			response = serverBroker.getResponse(RequestObject.post(api, reqObj),
					SetAgentPropertiesResponse.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}

	}

	/**
	 * Returns the server's error code, so 0 means success. -1 is returned when no reply arrives.
	 */
	public int setOsSqlPatchingInfo(Integer clientId, Integer optionType, boolean value) {
		SetPatchOptionsRequest req = new SetPatchOptionsRequest();
		telnerex.msgs.web.App.GenericResp response = null;
		req.setClientID(clientId);
		req.setOptionType(optionType);
		req.setValue(value);
		String api = "/client/setPatchOptions";
		try {
			response = serverBroker.getResponse(RequestObject.post(api, req),
					telnerex.msgs.web.App.GenericResp.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}
		return response!=null?response.getErrorCode():-1;

	}

	/**
	 * Optional filters are appended only when non-null, and values go in unencoded. For example,
	 * jobId 42 with the rest null gives
	 * ".../Logs/Read?LogFileName=x.log&completeFile=false&subscriptionId=3&jobId=42".
	 */
	public ReadLogFileResponse getLogFile(Integer subscriptionId, String fileName, Integer clientId,
			boolean loadCompleteFile, Integer processId, Integer jobId, String threadId, String includeString,
			String excludeString) {
		ReadLogFileResponse response;
		String api = "/Client/" + clientId + "/Logs/Read?LogFileName=" + fileName + "&completeFile=" + loadCompleteFile
				+ "&subscriptionId=" + subscriptionId;
		if (jobId != null) {
			api += "&jobId=" + jobId;
		}
		if (threadId != null) {
			api += "&threadId=" + threadId;
		}
		if (processId != null) {
			api += "&processId=" + processId;
		}
		if (includeString != null) {
			api += "&includeContainingString=" + includeString;
		}
		if (excludeString != null) {
			api += "&excludeContainingString=" + excludeString;
		}
		RequestObject reqObj = RequestObject.get(api);
		// Marks this request to suppress all logging, since it carries log file contents.
		reqObj.setSuppressAllLogging(true);
		try {
			response = serverBroker.getResponse(reqObj, ReadLogFileResponse.class);

		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}
		return response;
	}

	/**
	 * Sends a restart for the client identified by both id and name. Failures are logged and
	 * rewrapped, and the reply is returned as-is.
	 */
	public telnerex.msgs.web.EVGui.GenericResp restartServices(Integer clientId, String clientName) {
		ServiceControlRequest req = new ServiceControlRequest();
		req.getClient().setClientId(clientId);
		req.getClient().setClientName(clientName);
		req.getServices().getAllServices(true);
		RequestObject reqObj = RequestObject.post("/Services/Action/Restart", req);
		telnerex.msgs.web.EVGui.GenericResp response;
		try {
			response = serverBroker.getResponse(reqObj,
					telnerex.msgs.web.EVGui.GenericResp.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}

		return response;
	}

	/**
	 * The id appears in both the path and the body. The reply is returned without error checks or
	 * cache updates.
	 */
	public UpdateDistributedStorageResponse handleChangeDistributedStorageName(Integer id, String name) {
		UpdateDistributedStorageRequest request = new UpdateDistributedStorageRequest();
		DistributedStorageInfo distributedStorageInfo = new DistributedStorageInfo();
		distributedStorageInfo.getDistributedStorage().setDistributedStorageId(id);
		distributedStorageInfo.getDistributedStorage().setDistributedStorageName(name);
		request.setDistributedStorageInfo(distributedStorageInfo);
		RequestObject reqObj = RequestObject.put("/DistributedStorages/" + id, request);
		return serverBroker.getResponse(reqObj,
				UpdateDistributedStorageResponse.class);
	}
}
