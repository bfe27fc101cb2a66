/*
 * Builds and submits restore, virtualization, live mount and replication tasks for the web layer,
 * and wraps the server REST calls that supply the choices those tasks need. A restore submission
 * puts one restore subtask in a CreateTaskReq and picks an agent-specific option object by
 * application id. It parses that object from the caller's JSON, turns date strings into integer
 * UTC times through CVUtil, and hands the finished request to RestoreServiceUtil for a job id.
 * Replication and DR methods collect replication ids, often from the streaming replication
 * monitor, and send them either as workflow inputs or as a DR orchestration admin task posted to
 * CreateTask. Direct REST calls go through the injected ServerBroker, and the class keeps no
 * mutable state of its own between calls.
 */
package telnerex.web.browse;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import telnerex.cte.common.xml.XMLEncoder;
import telnerex.msgs.web.Api.AddOperationWindowReq;
import telnerex.msgs.web.Api.GetClientsForRestoreResponse;
import telnerex.msgs.web.Api.GetSQLRestoreOptionsRequest;
import telnerex.msgs.web.Api.GetSQLRestoreOptionsResponse;
import telnerex.msgs.web.Api.MSSQLRestoreOperationType;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.SQLBrowseResponse;
import telnerex.msgs.web.Api.SQLDbDevicesItem;
import telnerex.msgs.web.Api.SetOperationWindowResp;
import telnerex.msgs.web.Api.UpdateOperationWindowReq;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.DistributedAppsRestoreOptions;
import telnerex.msgs.web.App.GetStoragePolicyCopyPrecedenceResp;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.LiveSyncReplicationInfo;
import telnerex.msgs.web.App.LiveSyncReplicationResp;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SetVSAReplicationReq;
import telnerex.msgs.web.App.VSAReplicationInfo;
import telnerex.msgs.web.App.VSAReplicationResp;
import telnerex.msgs.web.App.VSAReplicationStatus;
import telnerex.msgs.web.CVGui.GetResponseFilesReq;
import telnerex.msgs.web.CVGui.ResponseFileResp;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.AgentTypeEntity;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.CommCellType;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.SubtaskEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
import telnerex.msgs.web.EVGui.VMSnapshot;
import telnerex.msgs.web.EVGui.VirtualGuestHost;
import telnerex.msgs.web.EVGui.VirtualGuestHostList;
import telnerex.msgs.web.Ida.GetVMPolicyResp;
import telnerex.msgs.web.Ida.Location;
import telnerex.msgs.web.Ida.NetworkCard;
import telnerex.msgs.web.Ida.VMAllocationPolicy;
import telnerex.msgs.web.Ida.VMAllocationPolicyReq;
import telnerex.msgs.web.Ida.VMAllocationPolicyResp;
import telnerex.msgs.web.Ida.VMOpReq;
import telnerex.msgs.web.Ida.VMPolicyAction;
import telnerex.msgs.web.Ida.VMTargetType;
import telnerex.msgs.web.Ida.VirtualMachine;
import telnerex.msgs.web.ResponseFile.DiskInfo;
import telnerex.msgs.web.ResponseFile.MountPoint;
import telnerex.msgs.web.ResponseFile.MountPointSizeDiskNameMap;
import telnerex.msgs.web.ResponseFile.Platform;
import telnerex.msgs.web.ResponseFile.ResponseFileBean;
import telnerex.msgs.web.ResponseFile.vmDiskType;
import telnerex.msgs.web.TMMsg.ActiveDirectoryRstOption;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.AzureADItemToRestore;
import telnerex.msgs.web.TMMsg.AzureADRstOption;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.BackupOption;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.CloudAppsRestoreOptions;
import telnerex.msgs.web.TMMsg.CloudDBMigrationOptions;
import telnerex.msgs.web.TMMsg.CommonOption;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DB2RstOption;
import telnerex.msgs.web.TMMsg.DBDataMaskingOptions;
import telnerex.msgs.web.TMMsg.DRConfigOption;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.DRReplicationInfo;
import telnerex.msgs.web.TMMsg.DbArchiveRestoreOptions;
import telnerex.msgs.web.TMMsg.DirectAccessChoice;
import telnerex.msgs.web.TMMsg.ExchangeRstOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.GetTaskDetailResp;
import telnerex.msgs.web.TMMsg.HanaRstOption;
import telnerex.msgs.web.TMMsg.Impersonate;
import telnerex.msgs.web.TMMsg.InformixRestoreOptionType;
import telnerex.msgs.web.TMMsg.InformixRstOption;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.MySqlRstOption;
import telnerex.msgs.web.TMMsg.OptionFilter;
import telnerex.msgs.web.TMMsg.OracleRstOption;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.PostgresRstOption;
import telnerex.msgs.web.TMMsg.QRRstOption;
import telnerex.msgs.web.TMMsg.RDSRestoreOptions;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.SharePointDBRestoreOption;
import telnerex.msgs.web.TMMsg.SharePointDocRstOption;
import telnerex.msgs.web.TMMsg.SharePointRestoreToDisk;
import telnerex.msgs.web.TMMsg.SharePointRstOption;
import telnerex.msgs.web.TMMsg.SqlRestoreType;
import telnerex.msgs.web.TMMsg.SqlServerRstOption;
import telnerex.msgs.web.TMMsg.StripLevelType;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.SybaseRstOption;
import telnerex.msgs.web.TMMsg.TModifyOperationType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOpType;
import telnerex.msgs.web.TMMsg.TaskOperationReq;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.VMOperationType;
import telnerex.msgs.web.TMMsg.VMProvisioningOption;
import telnerex.msgs.web.TMMsg.VSABkpOption;
import telnerex.msgs.web.TMMsg.VSASelectiveVMInfo;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeRestoreOption;
import telnerex.msgs.web.Workflow.StartWorkflow;
import telnerex.msgs.web.Workflow.StartWorkflowResponse;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.Criteria;
import telnerex.msgs.web.databrowse.FacetInfo;
import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.msgs.web.databrowse.Query;
import telnerex.msgs.web.databrowse.QueryType;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CSInfo;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.model.UIError;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.model.ACLAndStripLevelType;
import telnerex.web.schedule.ScheduleConverterUtil;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.sql.SQLUtil;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.util.UrlString;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.DROrchestration;
import telnerex.web.vsa.model.DrVmValidationStatusEnum;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestoreService {

    /**
     * Shared static logger, used for input validation errors, for failures while building
     * SharePoint and Azure AD options, and for a debug note when no SharePoint database names
     * arrive.
     */
    private static Logger logger = LoggerFactory.getLogger(RestoreService.class);

    /**
     * The container sets the injected collaborators and this class never reassigns them, so every
     * method works with the same instances. CVUtil supplies parseDateTimeParam, which turns the
     * caller's date strings into the integer UTC times that the task options carry.
     */
    @Inject
    CVUtil cvUtil;

    /**
     * ServerBroker performs each direct REST call in this class and maps the reply body onto the
     * response class passed with the request; two calls also pass a UIError that rewrites selected
     * error codes.
     */
    @Inject
    ServerBroker serverBroker;

    /**
     * RestoreServiceUtil.submitRestoreJob takes a finished CreateTaskReq and returns the job id.
     * Restore, clone, virtualization and live mount submissions all end there, while DR
     * orchestration tasks go through executeTask instead.
     */
    @Inject
    RestoreServiceUtil restoreUtil;
    
    @Inject
    LoginContext loginContext;

    @Inject
    CSInfo csInfo;

    @Inject
    EntityService entityService;

    @Inject
    VmService vmService;


    /**
     * Named binding of the browse service. It builds browse requests for Azure AD query items,
     * runs the SQL browse behind SharePoint database restores, and exposes the search utility used
     * for Exchange mailbox filters.
     */
    @Inject
    @Named("browseService")
    BrowseService browseService;

    /**
     * Provides the Exchange keyword map and field map that populateBrowseFilterValues passes to
     * the criterion builder.
     */
    @Inject
    private MetadataSearchHelper metaDataSearchHelper;

    /**
     * Supplies the passkey error code that submitRestoreJob compares server errors against, and
     * the client-specific passkey message it rethrows on a match.
     */
    @Inject
    private ClientPropertiesUtil clientPropertiesUtil;

    /**
     * Supplies the user's locale for the localized error messages that the replication target
     * create and delete calls substitute for selected server codes.
     */
    @Inject
    private CVSessionContext sessionContext;

    @Inject
    private HttpServletRequest httpRequest;

    /**
     * Get list of clients to which restore to be initiated
     *
     * @param clientId
     * @param applicationId
     * @param instanceName
     * @param instanceId
     * @return List of Clients
     */
    public List<GenericEntity> getRestoreDestinations(Integer clientId, Integer applicationId, String instanceName, Integer instanceId) {
        // The flag defaults to 0, and application ids 135 and 136 ask for flag 8 instead. A call
        // for id 135 therefore sends flag=8, while id 81 sends flag=0. applicationId is unboxed in
        // the comparison, so it must not be null.
        int flag = 0;
        if (applicationId == 135 || applicationId == 136) {
            flag = 8;
        }
        return getRestoreDestinations(clientId, applicationId, instanceName, instanceId, flag);
    }

    /**
     * Get list of clients to which restore to be initiated
     *
     * @param applicationId
     * @param instanceName
     * @param instanceId
     * @param flag
     * @return List of Clients
     */
    public List<GenericEntity> getRestoreDestinations(Integer clientId, Integer applicationId, String instanceName,
                                                      Integer instanceId, Integer flag) {
        // Zero and negative ids are rejected before any request is made. A null applicationId
        // throws NullPointerException here, when it is unboxed.
        if (applicationId <= 0) {
            logger.error("applicationID is non-positive");
            throw new ServerException("applicationID is non-positive", true);
        }

        // clientId, appId and flag are always sent. instanceId and instanceName are added only
        // when non-null, so a call for client 2, app 81, no instance and flag 0 carries only
        // clientId, appId and flag.
        UrlString getDestinationApiUrl = new UrlString("/Restore/GetDestinationsToRestore");
        getDestinationApiUrl.add("clientId", clientId);
        getDestinationApiUrl.add("appId", applicationId);
        if (instanceId  != null) {
            getDestinationApiUrl.add("instanceId", instanceId);
        }
        if (instanceName != null) {
            getDestinationApiUrl.add("instanceName", instanceName);
        }
        getDestinationApiUrl.add("flag", flag);
        GetClientsForRestoreResponse response = serverBroker.getResponse(RequestObject.get(getDestinationApiUrl.toString()),
                GetClientsForRestoreResponse.class);
        // A generic error with a non-empty message becomes a ServerException carrying that
        // message. An error object with an empty message is ignored, and the entity list is
        // returned as the server sent it.
        if (response.getGenericerror() != null && !StringUtils.isEmpty(response.getGenericerror().getErrorMessage())) {
            throw new ServerException(response.getGenericerror().getErrorMessage(), false);
        }
        return response.getGenericEntityList();
    }

    /**
     * Get list of clients to which restore initiated
     *
     * @param entity
     * @return List of Clients
     */
    public List<GenericEntity> getRestoreDestinations(GenericEntity entity) {
        // Delegates with the entity's ids and default flag. Each candidate destination is then
        // checked by isSameOsType against the entity's OS type, and non-matching ones are dropped.
        List<GenericEntity> restoreClients = getRestoreDestinations(entity.getClientId(), entity.getApplicationId(), entity.getInstanceName(), entity.getInstanceId());
        // For application id 125 the filtered list keeps the server's order and any repeated
        // clients. Every other id also removes repeats, as below.
        if (restoreClients != null && (entity.getApplicationId() == 125)) {
            return restoreClients.stream().filter(clientEntity -> isSameOsType(clientEntity.getClientId(), entity.getOsType())).collect(Collectors.toList());
        } else {
            // Collecting into a TreeSet ordered by client id sorts destinations by ascending id
            // and keeps only the first entry seen for each id. Ids 7, 3, 7 come back as 3, 7, and
            // the second 7 is discarded even when its instance differs. The set is then copied
            // into an ArrayList.
            return restoreClients.stream().filter(clientEntity -> isSameOsType(clientEntity.getClientId(), entity.getOsType())).collect(Collectors.collectingAndThen(
                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingInt(GenericEntity::getClientId))),
                    ArrayList::new));
        }
    }

    /**
     * This API returns storage policy copy information for the given backupset and subclient
     *
     * @param backupsetId
     * @param subclientId
     * @return
     */
    public GetStoragePolicyCopyPrecedenceResp getCopyPrecedenceDetails(Integer backupsetId, Integer subclientId) {
        // The ids are concatenated into the query string as given, so a null id is sent as the
        // text null.
        String requestUrl = "/StoragePolicy/PrecedenceDetails?backupsetId=" + backupsetId + "&subclientId=" + subclientId;
        return serverBroker.getResponse(RequestObject.get(requestUrl), GetStoragePolicyCopyPrecedenceResp.class);
    }

    /**
     * Get list of clients to which restore to be initiated
     *
     * @param entity
     * @return List of Clients
     */
    public List<GenericEntity> getStandbyInstances(GenericEntity entity) {
        // Same destination API, but with flag 0x4000 in place of the default flags.
        List<GenericEntity> restoreClients = getRestoreDestinations(entity.getClientId(), entity.getApplicationId(), entity.getInstanceName(), entity.getInstanceId(), 0x4000);
        // Drops the source instance itself. Objects.equals lets the comparison work with null
        // instance ids, and an entry is kept when only one side is null. The rest is sorted by
        // client name.
        List<GenericEntity> result = restoreClients.stream().filter(clientEntity -> !Objects.equals(entity.getInstanceId(), clientEntity.getInstanceId()))
                .collect(Collectors.toList());
        result.sort(Comparator.comparing(GenericEntity::getClientName));

        return result;
    }

    private boolean isSameOsType(int clientId, String osType) {
        // No filtering is done when the OS type is null or empty, or when the client id is below
        // 1, so such candidates are always kept.
        if (osType == null || clientId < 1 || osType.isEmpty()) {
            return true;
        }

        String clientOsType = "";
        // Looks up the candidate client and compares its OS type case-insensitively, so Windows
        // and WINDOWS match. A failed lookup prints its stack trace and is not rethrown.
        try {
            clientOsType = entityService.getClientForId(clientId).getClient().getOsInfo().getType();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return clientOsType.equalsIgnoreCase(osType);
    }

    /**
     * Submits a clone restore job for database agents.
     * TODO: Merge these into a single function later
     *
     * @param entityType
     * @param genericEntity
     * @param browseOption
     * @param destination
     * @param agentSpecificOptions
     * @param commonOptions
     * @param sourceItemsToRestore
     * @return
     */
    public int submitCloneJob(String entityType, GenericEntity genericEntity, BrowseOption browseOption,
                              RestoreDestination destination, String agentSpecificOptions, CommonOption commonOptions,
                              List<String> sourceItemsToRestore, String passwordsInfo, DBDataMaskingOptions dmOptions) {
        // Clone restores build the same task shell as submitRestoreJob. The source entity becomes
        // the only association, typed from entityType by EntityType.valueOf, which throws
        // IllegalArgumentException on an unknown name. The task runs immediately and is marked as
        // initiated from the GUI.
        CreateTaskReq createTaskReq = new CreateTaskReq();
        genericEntity.set_type_(EntityType.valueOf(entityType));
        createTaskReq.getTaskInfo().getAssociations().add(genericEntity);
        createTaskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
        createTaskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.GUI);

        // A single restore subtask carries all options. Its restore option object is taken by
        // reference and filled in place below, so no further set on the subtask is needed.
        List<SubTaskInfo> subTasks = new ArrayList<>();
        SubTaskInfo subTask = new SubTaskInfo();
        subTask.getSubTask().setOperationType(TaskOperationType.RESTORE);
        subTask.getSubTask().setSubTaskType(SubTaskType.RESTORE);
        subTasks.add(subTask);
        createTaskReq.getTaskInfo().setSubTasks(subTasks);

        RestoreOption restoreOptions = subTask.getOptions().getRestoreOptions();
        // The browse time range is typed as TIME_RANGE here, so browseOption and its time range
        // must be non-null. Unlike submitRestoreJob, this method does not convert date strings to
        // UTC integers.
        browseOption.getTimeRange().set_type_(EntityType.TIME_RANGE);
        restoreOptions.setBrowseOption(browseOption);
        restoreOptions.setDestination(destination);
        // The agent option type is chosen by application id and parsed from agentSpecificOptions
        // as JSON. Ids 81, 135, 125 and 104 and the DB2 types each get their own option object,
        // and every other id is handled with Oracle options.
        if (genericEntity.getApplicationId() == 81) {
            SqlServerRstOption sqlServerRstOption = CVCoreUtil.getRespObjectFromJson(SqlServerRstOption.class, agentSpecificOptions);
            // The selected items serve both as the database list and as the restore source.
            sqlServerRstOption.setDatabase(sourceItemsToRestore);
            sqlServerRstOption.setRestoreSource(sourceItemsToRestore);
            restoreOptions.setSqlServerRstOption(sqlServerRstOption);
        } else if (genericEntity.getApplicationId() == 135) {
            HanaRstOption hanaOpt = CVCoreUtil.getRespObjectFromJson(HanaRstOption.class, agentSpecificOptions);
            // Looks up the destination instance. When it lists database instances, the first one
            // becomes the destination client and its name is copied into the HANA option;
            // otherwise the caller's destination stays unchanged.
            InstanceInformation instanceInfo = entityService.getInstanceForId(destination.getDestinationInstance().getInstanceId());
            if (instanceInfo != null && instanceInfo.getSaphanaInstance().getDBInstances() != null && !instanceInfo.getSaphanaInstance().getDBInstances().isEmpty()) {
                ClientEntity destEntity = instanceInfo.getSaphanaInstance().getDBInstances().get(0);
                destination.setDestClient(destEntity);
                hanaOpt.setDestClientName(destEntity.getClientName());
            }
            restoreOptions.setHanaOpt(hanaOpt);
        } else if (genericEntity.getApplicationId() == 125) {
            PostgresRstOption postgresRstOption = CVCoreUtil.getRespObjectFromJson(PostgresRstOption.class, agentSpecificOptions);
            restoreOptions.setPostgresRstOption(postgresRstOption);
            // These agents restore from the root path "/" instead of from sourceItemsToRestore.
            List<String> sourceItems = Arrays.asList("/");
            restoreOptions.getFileOption().setSourceItem(sourceItems);
        } else if (genericEntity.getApplicationId() == 104) {
            MySqlRstOption mySqlRstOption = CVCoreUtil.getRespObjectFromJson(MySqlRstOption.class, agentSpecificOptions);
            restoreOptions.setMySqlRstOption(mySqlRstOption);
            List<String> sourceItems = Arrays.asList("/");
            restoreOptions.getFileOption().setSourceItem(sourceItems);
	} else if(AppTypesUtil.isDB2AppType(genericEntity.getApplicationId())) {
	    DB2RstOption db2RstOption = CVCoreUtil.getRespObjectFromJson(DB2RstOption.class, agentSpecificOptions);
	    restoreOptions.setDb2Option(db2RstOption);
        } else {
            OracleRstOption oracleOpt = CVCoreUtil.getRespObjectFromJson(OracleRstOption.class, agentSpecificOptions);
            // A supplied catalog password is stored as bytes in the platform default charset. The
            // selected items become the file source items.
            if (passwordsInfo != null && !passwordsInfo.isEmpty()) {
                oracleOpt.getCatalogConnect2().setPassword(passwordsInfo.getBytes());
            }
            restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);
            restoreOptions.setOracleOpt(oracleOpt);
        }

        // Data masking options are attached only when given. Common options go onto the subtask
        // options here, not onto the restore options as in submitRestoreJob, and the job id comes
        // back from RestoreServiceUtil.
        if (dmOptions != null) {
            restoreOptions.setDbDataMaskingOptions(dmOptions);
        }
        subTask.getOptions().setCommonOpts(commonOptions);
        return restoreUtil.submitRestoreJob(createTaskReq);
    }

    /**
     * Builds one immediate restore task for the source entity, fills the single agent-specific
     * branch chosen by application id, and submits it for a job id. agentSpecificOptions is JSON
     * parsed into that branch's option type. Browse, point-in-time and roll-forward date strings
     * are turned into integer UTC times through CVUtil. An application id that matches no branch
     * throws before anything is submitted, and a passkey failure on submission is rethrown with a
     * client-specific message.
     */
    public int submitRestoreJob(String entityType, GenericEntity genericEntity, BrowseOption browseOption,
                                RestoreDestination destination, String agentSpecificOptions,
                                RestoreCommonOptions commonOptions, List<String> sourceItemsToRestore, RDSRestoreOptions rdsOption,
                                DBDataMaskingOptions dmOptions, SharePointDBRestoreOption sharePointDBRestoreOption, SqlServerRstOption spSqlServerRstOption, SharePointDocRstOption sharePointDocRstOption,
                                DistributedAppsRestoreOptions distributedAppsRestoreOptions, FileRstOption filePathOption, Impersonate impersonation, Boolean isDecodePath, DbArchiveRestoreOptions dbArchiveRestoreOptions,
                                String sourceDatabaseInfoPwd, String connectDetailsPwd, Integer rpID, boolean notifyUser, ACLAndStripLevelType aclAndStripLevelType, VolumeRestoreOption volumeRstOption, VirtualServerRestoreOption virtualServerRstOption,
                                CloudDBMigrationOptions cloudDBMigrationRstOption) {

        CreateTaskReq createTaskReq = new CreateTaskReq();
        genericEntity.set_type_(EntityType.valueOf(entityType));
        createTaskReq.getTaskInfo().getAssociations().add(genericEntity);
        createTaskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
        // Application id 134 marks the task as initiated from the command line and gives it the
        // data protection policy type. Every other id is GUI-initiated, and no policy type is set
        // here.
        if (genericEntity.getApplicationId() == 134) { //For cloud apps use commandLine as initiatedFrom and data protection policy type
            createTaskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.COMMANDLINE);
            createTaskReq.getTaskInfo().getTask().setPolicyType(PolicyType.DATA_PROTECTION);
        } else {
            createTaskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.GUI);
        }

        List<SubTaskInfo> subTasks = new ArrayList<>();
        SubTaskInfo subTask = new SubTaskInfo();
        subTask.getSubTask().setOperationType(TaskOperationType.RESTORE);
        subTask.getSubTask().setSubTaskType(SubTaskType.RESTORE);
        // The subtask switches to overwrite only for a Windows file system agent whose volume
        // option has a true volume-level flag. A null option or a null flag leaves the default
        // operation.
        if (volumeRstOption != null && volumeRstOption.getVolumeLeveRestore() != null && volumeRstOption.getVolumeLeveRestore() && AppTypesUtil
                .isWindowsFileSystem(genericEntity.getApplicationId())) {
            subTask.setSubTaskOperation(TModifyOperationType.OVERWRITE);
        }
        // notifyUser is written to the subtask's own common options. The caller's commonOptions
        // are attached later to the restore options, a separate object.
        subTask.getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
        subTasks.add(subTask);
        createTaskReq.getTaskInfo().setSubTasks(subTasks);

        RestoreOption restoreOptions = subTask.getOptions().getRestoreOptions();
        // Impersonation is switched on only when the supplied object carries a non-empty user
        // name. An impersonation object without a user name is still attached below, unchanged.
        if (impersonation != null && impersonation.getUser(false) != null && impersonation.getUser(false).getUserName(false) != null &&
                !impersonation.getUser(false).getUserName(false).isEmpty()) {
            impersonation.setUseImpersonation(true);
        }

        //convert the browse from/to time values to unix UTC int values

        if (browseOption != null) {
            // Each non-empty date string is parsed to an integer UTC time and stored in the
            // numeric field, and then the string is cleared, so the request carries only the
            // numeric value. A null or empty string leaves that end of the range untouched.
            String fromTimeValue = browseOption.getTimeRange().getFromTimeValue(false);
            if (fromTimeValue != null && !fromTimeValue.isEmpty()) {
                int fromUTCTimeValue = cvUtil.parseDateTimeParam(fromTimeValue);
                browseOption.getTimeRange().setFromTime(fromUTCTimeValue);
                browseOption.getTimeRange().setFromTimeValue(null);
            }

            String toTimeValue = browseOption.getTimeRange().getToTimeValue(false);
            if (toTimeValue != null && !toTimeValue.isEmpty()) {
                int toUTCTimeValue = cvUtil.parseDateTimeParam(toTimeValue);
                browseOption.getTimeRange().setToTime(toUTCTimeValue);
                browseOption.getTimeRange().setToTimeValue(null);
            }
        }

        restoreOptions.setImpersonation(impersonation);
        restoreOptions.setBrowseOption(browseOption);
        restoreOptions.setDestination(destination);
        // File system agents parse the JSON as the file option and set the source items on it,
        // URL-decoding them first when isDecodePath is true. isDecodePath is unboxed here, so it
        // must be non-null for these agents.
        if (AppTypesUtil.isFileSystemAgent(genericEntity.getApplicationId())) {
            FileRstOption fileOption = CVCoreUtil.getRespObjectFromJson(FileRstOption.class, agentSpecificOptions);
            if (isDecodePath) {
                fileOption.setSourceItem(decodeSourceItems(sourceItemsToRestore));
            } else {
                fileOption.setSourceItem(sourceItemsToRestore);
            }
            // A non-zero skip-appending-version value from filePathOption overrides the value
            // parsed from the JSON. Zero keeps the parsed value.
            if (filePathOption != null && filePathOption.getSkipAppendingVersion() != 0) {
                fileOption.setSkipAppendingVersion(filePathOption.getSkipAppendingVersion());
            }
            restoreOptions.setFileOption(fileOption);

            //Files/Folders restore always uses Stripe Level as Preserve Level. hence setting strip level = preserve level
            commonOptions.setPreserveLevel(1);
            commonOptions.setStripLevelType(StripLevelType.PRESERVE_LEVEL);

            // A destination instance with application id 134 gets cloud apps options parsed from
            // the same JSON. Only OneDrive and cloud storage instance types also get QR options,
            // with the destination instance's application id copied into the destination.
            // commonOptions must be non-null before this point, since the preserve level was just
            // set on it.
            if (destination.getDestinationInstance().getApplicationId() == 134 ) {// cloudApp out of place restore
                CloudAppsRestoreOptions cloudAppsRstOption = CVCoreUtil.getRespObjectFromJson(CloudAppsRestoreOptions.class, agentSpecificOptions);
                restoreOptions.setCloudAppsRestoreOptions(cloudAppsRstOption);
                if (cloudAppsRstOption.getInstanceType() == CloudAppsInstanceType.ONEDRIVE || AppTypesUtil.isCloudStorageApp(cloudAppsRstOption.getInstanceType())) {
                    QRRstOption qrOption = new QRRstOption();
                    qrOption.setDestAppTypeId(destination.getDestinationInstance().getApplicationId());
                    restoreOptions.setQrOption(qrOption);
                    restoreOptions.getDestination().setDestAppId(destination.getDestinationInstance().getApplicationId());
                }
            } else if (AppTypesUtil.isFileSystemAgent(destination.getDestAppId()) && destination.getNoOfStreams() > 1) {
                // Otherwise, QR options are added only for a file system destination restored with
                // more than one stream. Two streams add them, while one stream does not.
                QRRstOption qrOption = new QRRstOption();
                qrOption.setDestAppTypeId(destination.getDestAppId());
                restoreOptions.setQrOption(qrOption);
            }
            // A non-empty clone mount path always sets new QR options, replacing any set above,
            // with the destination instance's application id as the target type.
            if (!fileOption.getFsCloneOptions().getCloneMountPath().isEmpty()) {
                QRRstOption qrOption = new QRRstOption();
                qrOption.setDestAppTypeId(destination.getDestinationInstance().getApplicationId());
                restoreOptions.setQrOption(qrOption);
            }
            // The ACL type, volume options and virtual server options are each attached only when
            // supplied.
            if (aclAndStripLevelType != null) {
                restoreOptions.setRestoreACLsType(aclAndStripLevelType.getRestoreACLsType());
            }
            if (volumeRstOption != null) {
                restoreOptions.setVolumeRstOption(volumeRstOption);
            }
            if (virtualServerRstOption != null) {
                restoreOptions.setVirtualServerRstOption(virtualServerRstOption);
            }
        } else if (AppTypesUtil.isNASAgent(genericEntity.getApplicationId())) {
            // NAS agents get fixed settings whatever the caller sent: direct access on, no full
            // registry, ACLs restored, unconditional overwrite, and preserve level 1 with strip
            // type preserve level.
            FileRstOption fileOption = CVCoreUtil.getRespObjectFromJson(FileRstOption.class, agentSpecificOptions);
            fileOption.setSourceItem(sourceItemsToRestore);
            restoreOptions.setFileOption(fileOption);

            //DIRECTACCESS MODE
            restoreOptions.getNasOption().setUseDirectAccess(DirectAccessChoice.USE_DIRECTACCESS_ON);

            //common options

            //No full registry
            commonOptions.setNoFullRegistry(true);

            //Restore ACLs
            commonOptions.setRestoreACLs(true);

            //Preserve Level
            commonOptions.setPreserveLevel(1);

            //Overwrite
            commonOptions.setUnconditionalOverwrite(true);

            //Stripe Level type
            commonOptions.setStripLevelType(StripLevelType.PRESERVE_LEVEL);

            //In Place
            if (restoreOptions.getDestination().getInPlace()) {
                // Strip level is 0 for an in-place destination and 2 otherwise. The flag is read
                // from the destination attached to the restore options above.
                commonOptions.setStripLevel(0);
            } else {
                commonOptions.setStripLevel(2);
            }
        } else if (genericEntity.getApplicationId() == 81) {
            // With archive options present, the source database password and the connection
            // password are stored as bytes, each only when non-blank, and the options are
            // attached.
            if (dbArchiveRestoreOptions != null) {
                if (StringUtils.isNotBlank(sourceDatabaseInfoPwd)) {
                    dbArchiveRestoreOptions.getSqlArchiveOptions().getSourceDatabaseInfo().getDbCredentials().setPassword(sourceDatabaseInfoPwd.getBytes());
                }
                if (StringUtils.isNotBlank(connectDetailsPwd)) {
                    dbArchiveRestoreOptions.getConnectDetails().setPassword(connectDetailsPwd.getBytes());
                }
                restoreOptions.setDbArchiveRestoreOptions(dbArchiveRestoreOptions);
            }
            SqlServerRstOption sqlServerRstOption = CVCoreUtil.getRespObjectFromJson(SqlServerRstOption.class, agentSpecificOptions);
            // Without archive options, the selected items become both the database list and the
            // restore source, and the type is forced to database restore. With archive options,
            // these fields keep whatever the JSON held.
            if (dbArchiveRestoreOptions == null) {
                sqlServerRstOption.setDatabase(sourceItemsToRestore);
                sqlServerRstOption.setRestoreSource(sourceItemsToRestore);
                sqlServerRstOption.setSqlRestoreType(SqlRestoreType.DATABASE_RESTORE);
            }
            // convert the point in time value to a UTC time
            if (sqlServerRstOption.getPointOfTimeRst()) {
                // Only a point-in-time restore converts its time string. The string is cleared
                // once the numeric time is set.
                String pitTimeValue = sqlServerRstOption.getPointInTime().getTimeValue(false);
                if (pitTimeValue != null && !pitTimeValue.isEmpty()) {
                    int toUTCTimeValue = cvUtil.parseDateTimeParam(pitTimeValue);
                    sqlServerRstOption.getPointInTime().setTime(toUTCTimeValue);
                    sqlServerRstOption.getPointInTime().setTimeValue(null);
                }
            }
            restoreOptions.setSqlServerRstOption(sqlServerRstOption);

            // A supplied filePathOption replaces the whole file option instead of being merged
            // into it. Data masking and cloud DB migration options are likewise attached only when
            // given.
            if (filePathOption != null) {
                restoreOptions.setFileOption(filePathOption);
            }

            if (dmOptions != null) {
                restoreOptions.setDbDataMaskingOptions(dmOptions);
            }

            if (cloudDBMigrationRstOption != null) {
                restoreOptions.setCloudDBMigrationOptions(cloudDBMigrationRstOption);
            }
        } else if (genericEntity.getApplicationId() == 137) {
            //Exchange Mailbox options

            ExchangeRstOption exchMbRStOption = CVCoreUtil.getRespObjectFromJson(ExchangeRstOption.class, agentSpecificOptions);

            // A fresh file option holds the URL-decoded source items, so file settings from the
            // JSON are not used in this branch.
            FileRstOption fileOptions = new FileRstOption();
            fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));

            // When search items are given, they become an XML browse filter. The browse backupset
            // is then pointed at the source entity's backupset and client.
            if (filePathOption != null && !filePathOption.getSearchItem().isEmpty()) {
                fileOptions.setBrowseFilters(populateBrowseFilterValues(filePathOption));

                //the browse backupset is taken from the source GenericEntity

                restoreOptions.getBrowseOption().getBackupset().setBackupsetId(genericEntity.getBackupsetId());
                restoreOptions.getBrowseOption().getBackupset().setClientId(genericEntity.getClientId());
            }

            // rpID is unboxed here, so it must be non-null for this branch. Zero sets no recovery
            // point, which leaves the JSON value in place.
            if (rpID !=0 ) {
                exchMbRStOption.setRecoveryPointId(rpID.longValue());
            }

            restoreOptions.setFileOption(fileOptions);
            restoreOptions.setExchangeOption(exchMbRStOption);

            // Restoring data instead of stubs is always the inverse of the restore-as-stubs flag,
            // so a request with stubs set to false restores data.
            commonOptions.setRestoreDataInsteadOfStub(!commonOptions.getRestoreAsStubs());

        } else if (genericEntity.getApplicationId() == 134) { //cloud apps restore

                // Cloud apps parse their options from the JSON. Google Drive and Google Mail items
                // are URL-decoded here, before the shared decoding further down.
                CloudAppsRestoreOptions cloudAppsRstOption = CVCoreUtil.getRespObjectFromJson(CloudAppsRestoreOptions.class, agentSpecificOptions);
                if (cloudAppsRstOption.getInstanceType() == CloudAppsInstanceType.GOOGLE_DRIVE ||  cloudAppsRstOption.getInstanceType() == CloudAppsInstanceType.GOOGLE_MAIL) {
                    sourceItemsToRestore = decodeSourceItems(sourceItemsToRestore);
                } else if (AppTypesUtil.isCloudStorageApp(cloudAppsRstOption.getInstanceType())) {
                    //Cloud storage services should use down level client option
                    GenericEntity entity1 = createTaskReq.getTaskInfo().getAssociations().get(0); //Telnerex Entity
                    // The first association is the entity this method added, so changes here also
                    // change genericEntity. An instance-level entity restored to a Unix file
                    // system destination gets subclient id -1.
                    if (entity1.get_type_() == EntityType.INSTANCE_ENTITY && AppTypesUtil.isUnixFileSystemAgent(destination.getDestAppId())) {
                        entity1.setSubclientId(-1);
                    }

                    // Without a backupset id, the instance's backupsets are listed and the first
                    // one is adopted, which turns the association into a backupset entity. A null
                    // or empty list leaves it as it was.
                    if (genericEntity.getBackupsetId() <= 0) {
                        //need to populate backupset info for browse and toggle select all params
                        List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(genericEntity.getClientId(), genericEntity.getApplicationId(), genericEntity.getInstanceId());
                        if (backupsets != null && backupsets.size() > 0) {
                            entity1.setBackupsetId(backupsets.get(0).getBackupSetEntity().getBackupsetId());
                            entity1.setBackupsetName(backupsets.get(0).getBackupSetEntity().getBackupsetName());
                            entity1.set_type_(EntityType.BACKUPSET_ENTITY);
                        }
                    }
                    //Cloud apps restore use QRRestore options
                    QRRstOption qrOption = new QRRstOption();
                    // Cloud storage types restore through QR options aimed at the destination's
                    // app id, which is also copied into the destination. They use preserve level 1
                    // with strip type preserve level.
                    qrOption.setDestAppTypeId(destination.getDestAppId());
                    restoreOptions.setQrOption(qrOption);
                    restoreOptions.getDestination().setDestAppId(destination.getDestAppId());

                    //Files/Folders restore always uses Stripe Level as Preserve Level. hence setting strip level = preserve level
                    commonOptions.setPreserveLevel(1);
                    commonOptions.setStripLevelType(StripLevelType.PRESERVE_LEVEL);
                } else {
                    // Other cloud app types adopt a backupset only when the instance has exactly
                    // one, and they keep the entity type. With two backupsets nothing is filled.
                    if (genericEntity.getBackupsetId() <= 0) {
                        //need to populate backupset info for browse and toggle select all params
                        List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(genericEntity.getClientId(), genericEntity.getApplicationId(), genericEntity.getInstanceId());
                        if (backupsets.size() == 1) {
                            genericEntity.setBackupsetId(backupsets.get(0).getBackupSetEntity().getBackupsetId());
                            genericEntity.setBackupsetName(backupsets.get(0).getBackupSetEntity().getBackupsetName());
                        }
                    }
                }

                // Every cloud apps restore gets a fresh file option holding decoded source items.
                restoreOptions.setCloudAppsRestoreOptions(cloudAppsRstOption);
                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));
                restoreOptions.setFileOption(fileOptions);

        } else if (AppTypesUtil.isDB2AppType(genericEntity.getApplicationId())) {
            // DB2 types put the source items on the default file option. A roll-forward time, when
            // present, gets its numeric UTC time, and its string value is left in place.
            DB2RstOption db2Opt = CVCoreUtil.getRespObjectFromJson(DB2RstOption.class, agentSpecificOptions);
            restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);
            if (db2Opt.getRollForwardTime(false) != null) {
                int pitTimeValue = cvUtil.parseDateTimeParam(db2Opt.getRollForwardTime(false).getTimeValue());
                db2Opt.getRollForwardTime(false).setTime(pitTimeValue);
            }
            restoreOptions.setDb2Option(db2Opt);
        } else if (genericEntity.getApplicationId() != 22 && genericEntity.getApplicationId() != 80) {
            // Application ids 22 and 80 skip this chain and fall to the Oracle handling at the
            // end. Every other id must match one of the inner branches or the request fails.
            if (genericEntity.getApplicationId() == 61) {
		// Application id 61 forces no-catalog, switch-database-mode and recover on top of the JSON
		// values. It adds a fresh file option holding the raw source items.
		OracleRstOption oracleOpt = CVCoreUtil.getRespObjectFromJson(OracleRstOption.class, agentSpecificOptions);
           		oracleOpt.setNoCatalog(true);
           		oracleOpt.setSwitchDatabaseMode(true);
            		oracleOpt.setRecover(true);
            		restoreOptions.setOracleOpt(oracleOpt);

            		FileRstOption fileOptions = new FileRstOption();
            		fileOptions.setSourceItem(sourceItemsToRestore);
            		restoreOptions.setFileOption(fileOptions);
            } else if (genericEntity.getApplicationId() == 3) {

                // Informix converts the restore time only for the TIME option type and keeps the
                // source items undecoded.
                InformixRstOption informixOption = CVCoreUtil.getRespObjectFromJson(InformixRstOption.class, agentSpecificOptions);
                if (informixOption.getInformixRestoreOptionType() == InformixRestoreOptionType.TIME) {
                    int pitTimeValue = cvUtil.parseDateTimeParam(informixOption.getRestoreTime().getTimeValue());
                    informixOption.getRestoreTime().setTime(pitTimeValue);
                }
                restoreOptions.setInformixOption(informixOption);

                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(sourceItemsToRestore);
                restoreOptions.setFileOption(fileOptions);
            } else if (genericEntity.getApplicationId() == 135) {
                // Application id 135 attaches only its parsed HANA options. No source items are
                // set for it in this branch.
                HanaRstOption hanaOpt = CVCoreUtil.getRespObjectFromJson(HanaRstOption.class, agentSpecificOptions);
                restoreOptions.setHanaOpt(hanaOpt);
            } else if (genericEntity.getApplicationId() == 125) {
                PostgresRstOption postgresRstOption = CVCoreUtil.getRespObjectFromJson(PostgresRstOption.class, agentSpecificOptions);
                restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);
                // The converted point-in-time object is shared by reference as the from time and
                // the reference time, so a later change to one of them shows in all three.
                if (postgresRstOption.getPointInTime()) { // PIT restore: use the point in time as from and ref time
                    int pitTimeValue = cvUtil.parseDateTimeParam(postgresRstOption.getPointOfTime().getTimeValue());
                    postgresRstOption.getPointOfTime().setTime(pitTimeValue);
                    postgresRstOption.getPointOfTime().setTimeValue(null);
                    CVDate pitTime = postgresRstOption.getPointOfTime();
                    postgresRstOption.setFromTime(pitTime);
                    postgresRstOption.setRefTime(pitTime);
                }
                restoreOptions.setPostgresRstOption(postgresRstOption);
                // This repeats the browse time conversion done near the top. That pass cleared
                // every string it converted, so only values still present as strings are handled
                // here.
                if (browseOption != null) {
                    String fromTimeValue = browseOption.getTimeRange().getFromTimeValue(false);
                    if (fromTimeValue != null && !fromTimeValue.isEmpty()) {
                        int fromUTCTimeValue = cvUtil.parseDateTimeParam(fromTimeValue);
                        browseOption.getTimeRange().setFromTime(fromUTCTimeValue);
                        browseOption.getTimeRange().setFromTimeValue(null);
                    }

                    String toTimeValue = browseOption.getTimeRange().getToTimeValue(false);
                    if (toTimeValue != null && !toTimeValue.isEmpty()) {
                        int toUTCTimeValue = cvUtil.parseDateTimeParam(toTimeValue);
                        browseOption.getTimeRange().setToTime(toUTCTimeValue);
                        browseOption.getTimeRange().setToTimeValue(null);
                    }
                }
                // For a restore to disk, the browse job id from the browse options is added to the
                // job id list. A null commonOptions skips this step.
                if (commonOptions != null && commonOptions.getRestoreToDisk()) {
                    // we get this browseJobId as part of the browse options
                    restoreOptions.getJobIds().add(browseOption.getBrowseJobId());
                }
                if (cloudDBMigrationRstOption != null) {
                    restoreOptions.setCloudDBMigrationOptions(cloudDBMigrationRstOption);
                }
            } else if (genericEntity.getApplicationId() == 5) {
                SybaseRstOption sybaseRstOption = CVCoreUtil.getRespObjectFromJson(SybaseRstOption.class, agentSpecificOptions);
                restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);
                // A Sybase point-in-time restore sets only the reference time from the converted
                // point. The from time is converted separately below whenever its string is
                // non-empty.
                if (sybaseRstOption.getPointofTime()) {
                    // setting to and from time value for PIT restore for sybase
                    int pitTimeValue = cvUtil.parseDateTimeParam(sybaseRstOption.getPointInTime().getTimeValue());
                    sybaseRstOption.getPointInTime().setTime(pitTimeValue);
                    sybaseRstOption.getPointInTime().setTimeValue(null);
                    CVDate pitTime = sybaseRstOption.getPointInTime();
                    sybaseRstOption.setRefTime(pitTime);
                }
                if (!sybaseRstOption.getFromTime().getTimeValue().isEmpty()) {
                    int fromTimeValue = cvUtil.parseDateTimeParam(sybaseRstOption.getFromTime().getTimeValue());
                    sybaseRstOption.getFromTime().setTime(fromTimeValue);
                    sybaseRstOption.getFromTime().setTimeValue(null);
                }
                restoreOptions.setSybaseRstOption(sybaseRstOption);
                if (browseOption != null) {
                    String fromTimeValue = browseOption.getTimeRange().getFromTimeValue(false);
                    if (fromTimeValue != null && !fromTimeValue.isEmpty()) {
                        int fromUTCTimeValue = cvUtil.parseDateTimeParam(fromTimeValue);
                        browseOption.getTimeRange().setFromTime(fromUTCTimeValue);
                        browseOption.getTimeRange().setFromTimeValue(null);
                    }

                    String toTimeValue = browseOption.getTimeRange().getToTimeValue(false);
                    if (toTimeValue != null && !toTimeValue.isEmpty()) {
                        int toUTCTimeValue = cvUtil.parseDateTimeParam(toTimeValue);
                        browseOption.getTimeRange().setToTime(toUTCTimeValue);
                        browseOption.getTimeRange().setToTimeValue(null);
                    }
                }
                if (commonOptions != null && commonOptions.getRestoreToDisk()) {
                    // we get this browseJobId as part of the browse options
                    restoreOptions.getJobIds().add(browseOption.getBrowseJobId());
                }
            }
            else if (genericEntity.getApplicationId() == 104) {
                // Application id 104 fills an absent backupset from the first of the instance's
                // backupsets, as cloud storage does, before parsing the MySQL options.
                if (genericEntity.getBackupsetId() <= 0) {
                    //need to populate backupset info for browse and toggle select all params
                    List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(genericEntity.getClientId(), genericEntity.getApplicationId(), genericEntity.getInstanceId());
                    if (backupsets != null && backupsets.size() > 0) {
                        GenericEntity entity0 = createTaskReq.getTaskInfo().getAssociations().get(0);
                        entity0.setBackupsetId(backupsets.get(0).getBackupSetEntity().getBackupsetId());
                        entity0.setBackupsetName(backupsets.get(0).getBackupSetEntity().getBackupsetName());
                        entity0.set_type_(EntityType.BACKUPSET_ENTITY);
                    }
                }
                MySqlRstOption mySqlRstOption = CVCoreUtil.getRespObjectFromJson(MySqlRstOption.class, agentSpecificOptions);
                restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);
                // A point-in-time MySQL restore uses the converted point as both the from time and
                // the reference time, sharing one object.
                if (mySqlRstOption.getPointofTime()) {
                    int pitTimeValue = cvUtil.parseDateTimeParam(mySqlRstOption.getPointInTime().getTimeValue());
                    mySqlRstOption.getPointInTime().setTime(pitTimeValue);
                    mySqlRstOption.getPointInTime().setTimeValue(null);
                    CVDate pitTime = mySqlRstOption.getPointInTime();
                    mySqlRstOption.setFromTime(pitTime);
                    mySqlRstOption.setRefTime(pitTime);
                }
                restoreOptions.setMySqlRstOption(mySqlRstOption);
                if (browseOption != null) {
                    String fromTimeValue = browseOption.getTimeRange().getFromTimeValue(false);
                    if (fromTimeValue != null && !fromTimeValue.isEmpty()) {
                        int fromUTCTimeValue = cvUtil.parseDateTimeParam(fromTimeValue);
                        browseOption.getTimeRange().setFromTime(fromUTCTimeValue);
                        browseOption.getTimeRange().setFromTimeValue(null);
                    }

                    String toTimeValue = browseOption.getTimeRange().getToTimeValue(false);
                    if (toTimeValue != null && !toTimeValue.isEmpty()) {
                        int toUTCTimeValue = cvUtil.parseDateTimeParam(toTimeValue);
                        browseOption.getTimeRange().setToTime(toUTCTimeValue);
                        browseOption.getTimeRange().setToTimeValue(null);
                    }
                }
                if (cloudDBMigrationRstOption != null) {
                    restoreOptions.setCloudDBMigrationOptions(cloudDBMigrationRstOption);
                }
            } else if (genericEntity.getApplicationId() == 53) {
                // Application id 53 uses decoded source items and Exchange options parsed from the
                // JSON.
                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));
                restoreOptions.setFileOption(fileOptions);

                ExchangeRstOption exchDbRStOption = CVCoreUtil.getRespObjectFromJson(ExchangeRstOption.class, agentSpecificOptions);
                restoreOptions.setExchangeOption(exchDbRStOption);



            } else if (genericEntity.getApplicationId() == 78) {//TODO Use Spclient obj of type GenericEntity instead of individual options
                // setSharePointRestoreOptions fills and returns the same restore option object, so
                // the reassignment keeps the subtask's reference.
                restoreOptions = setSharePointRestoreOptions(genericEntity, browseOption, restoreOptions, sourceItemsToRestore,
                        destination, agentSpecificOptions, commonOptions, sharePointDBRestoreOption, spSqlServerRstOption, sharePointDocRstOption);

            } else if (genericEntity.getApplicationId() == 64) { // out of place dapps restore
                // Application id 64 sends raw source items and QR options aimed at the destination
                // instance's application id. It also attaches the caller's distributed apps
                // options and, when given, the ACL type.
                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(sourceItemsToRestore);
                restoreOptions.setFileOption(fileOptions);

                QRRstOption qrOption = new QRRstOption();
                qrOption.setDestAppTypeId(destination.getDestinationInstance().getApplicationId());
                restoreOptions.setQrOption(qrOption);

                restoreOptions.setDistributedAppsRestoreOptions(distributedAppsRestoreOptions);
                if (aclAndStripLevelType != null) {
                    restoreOptions.setRestoreACLsType(aclAndStripLevelType.getRestoreACLsType());
                }

            } else if (genericEntity.getApplicationId() == 41) {// AD
                // Application id 41 uses decoded source items with Active Directory options from
                // the JSON.
                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));
                restoreOptions.setFileOption(fileOptions);
                ActiveDirectoryRstOption activeDirectoryRstOption = CVCoreUtil.getRespObjectFromJson(ActiveDirectoryRstOption.class, agentSpecificOptions);
                restoreOptions.setActiveDirectoryRstOption(activeDirectoryRstOption);
            } else if (genericEntity.getApplicationId() == 139) {// Azure AD
                //TODO: Azure AD related POJOs and Option setting should go into their separate method.
                AzureADRstOption azureADOption = CVCoreUtil.getRespObjectFromJson(AzureADRstOption.class, agentSpecificOptions);
                // The search filter is rewritten only when the first Azure AD item is a query. It
                // arrives as JSON and leaves as an XML-encoded BrowseRequest; other items are not
                // touched.
                if (azureADOption.getItems().size() > 0 && azureADOption.getItems().get(0).getIsQuery()) {
                    String searchFilter = azureADOption.getItems().get(0).getSearchFilters();
                    Map<String, Object> retMap = new Gson().fromJson(searchFilter, Map.class);
                    GenericEntity entity1;

                    try {
                        // The node entity is resolved from the filter's entityType and subclientId
                        // keys. Any failure, including an absent key, is logged and rethrown as a
                        // generic ServerException.
                        entity1 = entityService.getNodeEntity(retMap.get("entityType").toString(), Integer.parseInt(retMap.get("subclientId").toString()));
                    } catch (Exception e) {
                        logger.error("Error occurred while idaBrowse For AD. Error is:[{}]", e.getMessage());
                        throw new ServerException("Error occurred while idaBrowse For AD.", false);
                    }

                    try {
                        // Browse mode 3 with file properties is forced. When there is no criteria
                        // value, it defaults to the ParentObjectGUID field with the fixed
                        // identifier shown, and the from and to times are written back unchanged.
                        retMap.put("mode", 3);
                        retMap.put("fetchFileProperties", true);
                        String browseCrieria = (String) retMap.get("criteria");
                        if (browseCrieria == null) {
                            retMap.put("criteria", FilteredBrowseField.ParentObjectGUID.toString() + ":00000000000000000000000000000001");
                        }
                        String fromTime = (String) retMap.get("fromTime");
                        String toTime = (String) retMap.get("toTime");
                        if (fromTime != null) {
                            retMap.put("fromTime", fromTime);
                        }
                        if (toTime != null) {
                            retMap.put("toTime", toTime);
                        }

                        // The adjusted map drives createBrowseRequest, and its XML encoding
                        // replaces the item's search filter. Any failure is rethrown as a generic
                        // ServerException.
                        BrowseRequest request = browseService.createBrowseRequest(entity1, retMap);
                        String XMLSearchFilter = XMLEncoder.encode(request);
                        azureADOption.getItems().get(0).setSearchFilters(XMLSearchFilter);
                    } catch (Exception e) {
                        logger.error("Error occurred while processing Browse Response For AD. Error is:[{}]", e.getMessage());
                        throw new ServerException("Error occurred while processing Browse Response For AD.", false);
                    }

                }

                restoreOptions.setAzureADOption(azureADOption);
            } else if (AppTypesUtil.isNotesDb(genericEntity.getApplicationId())) {
                // Notes database types take decoded source items and use no agent-specific
                // options.
                FileRstOption fileOptions = new FileRstOption();
                fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));
                restoreOptions.setFileOption(fileOptions);
            } else {
                // Unmatched application ids fail here, before a task is submitted.
                throw new ServerException("Invalid or Unimplemented apptype");
            }
        } else {
            // Application ids 22 and 80 use Oracle options, with the source items on the default
            // file option.
            OracleRstOption oracleOpt = CVCoreUtil.getRespObjectFromJson(OracleRstOption.class, agentSpecificOptions);
            restoreOptions.getFileOption().setSourceItem(sourceItemsToRestore);

            oracleOpt.getCatalogConnect2().setPassword(new String("").getBytes());
            // When recoverFrom is 1, the recover time string is parsed once. The same value goes
            // to the recover and restore times and, when those files are restored, to the control
            // file and SP file times, whose specify flags are switched on.
            if (oracleOpt.getRecoverFrom() == 1) {
            	int pitTimeValue = cvUtil.parseDateTimeParam(oracleOpt.getRecoverTime().getTimeValue());
                if (oracleOpt.getRestoreControlFile()) {
                    oracleOpt.setSpecifyControlFileTime(true);
                    oracleOpt.getControlFileTime().setTime(pitTimeValue);
                }

                if (oracleOpt.getRestoreSPFile()) {
                    oracleOpt.setSpecifySPFileTime(true);
                    oracleOpt.getSPFileTime().setTime(pitTimeValue);
                }
                oracleOpt.getRecoverTime().setTime(pitTimeValue);
                oracleOpt.getRestoreTime().setTime(pitTimeValue);
                oracleOpt.getRecoverTime().setTimeValue(null);
            }
            restoreOptions.setOracleOpt(oracleOpt);

            // Data masking options are attached only when supplied.
            if (dmOptions != null) {
                restoreOptions.setDbDataMaskingOptions(dmOptions);
            }
        }

        // The caller's common options, with any changes the branches made, are attached last.
        // Several branches write to commonOptions, so it must be non-null for them.
        restoreOptions.setCommonOptions(commonOptions);

        int jobId = -1;
        // A passkey failure is recognized by comparing the server response code with the
        // configured RestoreToDisk passkey code, and it is rethrown with a message naming the
        // client. Every other ServerException passes through unchanged.
        try {
            jobId = restoreUtil.submitRestoreJob(createTaskReq);
        } catch (ServerException serverException) {
            if (serverException.getRespCode() == clientPropertiesUtil.getPasskeyAuthErrorCode("RestoreToDisk")) {
                throw new ServerException(clientPropertiesUtil
                        .prepareClientPasskeyMessage(genericEntity.getClientId(), genericEntity.getClientName()));
            } else {
                throw serverException;
            }
        }

        return jobId;
    }

    /**
     * Builds one data query with id "0" whose where clause comes from the search items, and
     * returns it XML-encoded as a one-entry list. Keywords are mapped through the Exchange keyword
     * and field maps, with Contains_Email passed as the default field.
     */
    private List<String> populateBrowseFilterValues(FileRstOption filePathOption) {

        List<String> browseFilters = new ArrayList<>();
        List<Query> queries = new ArrayList<>();
        Query query = new Query();
        query.setType(QueryType.DATA);
        query.setQueryId(String.valueOf(0));

        queries.add(query);

        List<Criteria> searchCriteriaList = browseService.browseSearchUtil
                .buildCriterionListFromKeywords(filePathOption.getSearchItem(), metaDataSearchHelper.getExchSearchKeywordMap(), metaDataSearchHelper.getExchFieldMap(), FilteredBrowseField.Contains_Email);

        for (Query q : queries) {
            q.getWhereClause().addAll(searchCriteriaList);
            // Only the first browse filter entry is read, as a JSON array of FacetInfo. A non-null
            // result becomes the facet requests, and the query is marked as a facet query even
            // when parsing yields null.
            if (!(filePathOption.getBrowseFilters().isEmpty())) {
                String facets = filePathOption.getBrowseFilters().get(0);
                Type facetType = new TypeToken<ArrayList<FacetInfo>>() {
                }.getType();
                List<FacetInfo> facetInfoList = CVCoreUtil.getRespObjectFromJson(facetType, facets);
                if (facetInfoList != null) {
                    q.getFacetRequests().setFacetRequest(facetInfoList);
                }
                q.setIsFacet(1);
            }
        }
        // An encoding failure prints its stack trace and leaves the returned list empty.
        try {
            browseFilters.add(XMLEncoder.encode(queries.get(0), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return browseFilters;
    }

    /**
     * Fills SharePoint restore options in place and returns the same object. Document restores use
     * the caller's document options. Otherwise SQL device details are derived for the database
     * options, and SharePoint options are parsed with restore to disk off. Both paths end with
     * decoded file source items.
     */
    private RestoreOption setSharePointRestoreOptions(GenericEntity genericEntity, BrowseOption browseOption, RestoreOption restoreOptions, List<String> sourceItemsToRestore,
                                                      RestoreDestination destination, String agentSpecificOptions, RestoreCommonOptions commonOptions, SharePointDBRestoreOption sharePointDBRestoreOption, SqlServerRstOption spSqlServerRstOption,
                                                      SharePointDocRstOption sharePointDocRstOption) {
        // A non-null document option selects the document library path, and the SharePoint options
        // from the JSON are attached without changes.
        if (sharePointDocRstOption != null) {
            if (sharePointDocRstOption != null) {
                restoreOptions.setSharePointDocRstOption(sharePointDocRstOption);
            }
            SharePointRstOption sharePointRstOption = CVCoreUtil.getRespObjectFromJson(SharePointRstOption.class, agentSpecificOptions);
            restoreOptions.setSharePointRstOption(sharePointRstOption);

            //TODO Replace by Utils?
            List<String> sourceItemsToRestoreEscaped = new ArrayList<>();
            // Each % is escaped to %25 ahead of the decoding at the end, so a literal sequence
            // survives it. a%20b becomes a%2520b and decodes back to a%20b, not to a b.
            for (String encodeStr : sourceItemsToRestore) {
                encodeStr = encodeStr.replace("%", "%25");
                sourceItemsToRestoreEscaped.add(encodeStr);
            }
            sourceItemsToRestore = sourceItemsToRestoreEscaped;

            //This handles the case for Doc Lib restore to a different document library.
            restoreOptions.getDestination().setDestPath(decodeSourceItems(destination.getDestPath()));

        } else {
            // populate from target instance for sp db

            if (spSqlServerRstOption != null) {
                // Populating MetaData for SharePointDB restore options
                List<String> spDatabaseNames = spSqlServerRstOption.getDeviceInfo();
                // The device info list arrives holding database names, and below it is replaced
                // with full device records. An empty list only logs at debug level and leaves it
                // as it is.
                if (spDatabaseNames.size() > 0) {
                    // Get sqlDatabase ids using these names. do SQL Browse with name to get the details.
                    SQLBrowseResponse sqlBrowseResp = browseService.browseSQLDB(Integer.toString(genericEntity.getInstanceId()),
                            "sqlDbBrowse", browseOption.getTimeRange().getToTimeValue(), browseOption.getTimeRange().getFromTimeValue(), "");
                    // An SQL browse of the instance over the browse time range supplies the
                    // database ids, so browseOption must be non-null here. A browse error clears
                    // device info so that no partial records are sent.
                    if (sqlBrowseResp.getGenericerror().getErrorCode() > 0) {
                        logger.error("Error occurred while performing SQL browse for clientId:[{}], instanceId:[{}]. Not poupulating devideInfo, device etc.",
                                genericEntity.getClient().getClientId(), genericEntity.getInstanceId());
                        spSqlServerRstOption.getDeviceInfo().clear();
                    } else {
                        List<SQLDatabaseInfo> sqlDatabases = sqlBrowseResp.getSqlDatabase();
                        List<SQLDatabaseInfo> sqlDatabasesToGetDeviceInfo = new ArrayList<>();
                        // Each requested name is matched case-insensitively against the browsed
                        // databases, taking the first match. Names with no match are dropped, and
                        // when none match, device info is cleared.
                        for (String spDbName : spDatabaseNames) {
                            for (SQLDatabaseInfo sqlDatabase : sqlDatabases) {
                                if (spDbName.equalsIgnoreCase(sqlDatabase.getDatabaseName())) {
                                    sqlDatabasesToGetDeviceInfo.add(sqlDatabase);
                                    break;
                                }
                            }
                        }
                        if (sqlDatabasesToGetDeviceInfo.size() > 0) {
                            // RestoreOptions API to get deviceInfo fields, 78 is the appType for SP DB
                            GetSQLRestoreOptionsResponse deviceInfoParams = getSQLRestoreOptions(genericEntity.getInstanceId(), sqlDatabasesToGetDeviceInfo, 78);

                            // The restore options call passes app id 78, which
                            // getSQLRestoreOptions turns into restore database type 256. An error
                            // code above zero clears device info.
                            if (deviceInfoParams != null && deviceInfoParams.getError().getErrorCode() > 0) {
                                logger.error("Error while fetching DB info for clientId:[{}], instanceId:[{}]]",
                                        genericEntity.getClient().getClientId(), genericEntity.getInstanceId());
                                spSqlServerRstOption.getDeviceInfo().clear();
                            } else {
                                List<String> deviceInfoStrs = new ArrayList<>();
                                List<String> deviceStrs = new ArrayList<>();
                                for (SQLDbDevicesItem entity : deviceInfoParams.getSqlDbdeviceItem()) {
                                    // Each file path is split at its last backslash, so
                                    // C:\Data\db1.mdf gives the directory C:\Data and the file
                                    // db1.mdf. A path with no backslash makes substring throw. A
                                    // non-empty restore-to-disk path replaces the directory in the
                                    // device info record, but not in the device record.
                                    String physicalPath = entity.getFileName(); //local
                                    int lastIndex = physicalPath.lastIndexOf('\\');
                                    String oopFilePath = spSqlServerRstOption.getRestoreToDiskPath(); //remote

                                    //In case of oop, use the restore to disk path, otherwise the original db path
                                    String physicalFilePath = StringUtils.isNotEmpty(oopFilePath) ? oopFilePath : physicalPath.substring(0, lastIndex);

                                    String origPhysicalFilePath = physicalPath.substring(0, lastIndex);
                                    String physicalFileName = physicalPath.substring(lastIndex + 1);
                                    String seperator = Character.toString((char) 0x09);
                                    String seperator12 = Character.toString((char) 0x12);
                                    // Device info records hold eight fields, each followed by the
                                    // 0x09 character: database id, database name, file id, a
                                    // single space, full file path, logical file name, maximum
                                    // size, and the database name again.
                                    String deviceInfoStr = entity.getSqlDBInfo().getDatabaseId() + seperator +
                                            entity.getSqlDBInfo().getDatabaseName() + seperator +
                                            entity.getId() + seperator +
                                            " " + seperator +
                                            physicalFilePath + "\\" + physicalFileName + seperator +
                                            entity.getLogicalFileName() + seperator +
                                            entity.getFileMaxSize() + seperator +
                                            entity.getSqlDBInfo().getDatabaseName() + seperator;
                                    deviceInfoStrs.add(deviceInfoStr);

                                    // Device records join five fields with the 0x12 character: the
                                    // database name twice, the logical file name, a backslash with
                                    // the file name, and the original full path.
                                    String deviceStr = entity.getSqlDBInfo().getDatabaseName() + seperator12 +
                                            entity.getSqlDBInfo().getDatabaseName() + seperator12 +
                                            entity.getLogicalFileName() + seperator12 +
                                            "\\" + physicalFileName + seperator12 +
                                            origPhysicalFilePath + "\\" + physicalFileName;

                                    deviceStrs.add(deviceStr);
                                }
                                spSqlServerRstOption.setDeviceInfo(deviceInfoStrs);
                                if (!destination.getInPlace()) { // device list is only passed for out of place restores
                                    spSqlServerRstOption.setDevice(deviceStrs);
                                }
                            }
                        } else {
                            spSqlServerRstOption.getDeviceInfo().clear();
                        }
                    }
                } else {
                    logger.debug("For populating deviceInfo and device in SQL restore options for SP, did not receive any input database names from directive for SPCLient:[{}], instanceId:[{}]",
                            genericEntity.getClient().getClientId(), genericEntity.getInstanceId());
                }
                restoreOptions.setSqlServerRstOption(spSqlServerRstOption);
            }

            if (sharePointDBRestoreOption != null) {
                restoreOptions.setSharePointDBRestoreOption(sharePointDBRestoreOption);
            }

            //SharePoint options from agent Specific options
            SharePointRstOption sharePointRstOption = CVCoreUtil.getRespObjectFromJson(SharePointRstOption.class, agentSpecificOptions);
            //restore to disk is turned off for these SharePoint restores
            SharePointRestoreToDisk spRestoreToDisk = new SharePointRestoreToDisk();
            // Restore to disk is always disabled on these SharePoint options, and their path list
            // is the decoded source items.
            spRestoreToDisk.setRestoreToDisk(false);
            sharePointRstOption.setSpRestoreToDisk(spRestoreToDisk);

            sharePointRstOption.setPath(decodeSourceItems(sourceItemsToRestore));

            restoreOptions.setSharePointRstOption(sharePointRstOption);
        }

        FileRstOption fileOptions = new FileRstOption(); // setting for all SharePoint restores, even if no path (Prop, Site etc).
        fileOptions.setSourceItem(decodeSourceItems(sourceItemsToRestore));
        restoreOptions.setFileOption(fileOptions);

        return restoreOptions;
    }

    // TODO: move this to more general place
    public List<String> decodeSourceItems(List<String> sourceItemsToRestore) {
        // URL-decodes each item as UTF-8 into a new list, so a%2Fb+c becomes a/b c. The input list
        // is left unchanged.
        List<String> sourceItemsToRestoreEscaped = new ArrayList<>();
        try {
            // URL-decode each source item
            for (String encodedStr : sourceItemsToRestore) {
                String decodedStr = URLDecoder.decode(encodedStr, "UTF-8");
                sourceItemsToRestoreEscaped.add(decodedStr);
            }
            return sourceItemsToRestoreEscaped;
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage());
            throw new ServerException("Unable to decode the restore request");
        }
    }

    /**
     * Api to get sql restore options. Based on the selected database, restore types in sql restore are populated.
     *
     * @param instanceId
     * @param sourceItems
     * @return REST response
     */
    public GetSQLRestoreOptionsResponse getSQLRestoreOptions(Integer instanceId, List<SQLDatabaseInfo> sourceItems, int appId) {
        // Delegates with no restore type and no point in time, so the request type defaults to
        // REGULAR.
        return getSQLRestoreOptions(instanceId, sourceItems, appId, null, null);
    }

    /**
     * Api to get sql restore options. Based on the selected database, restore types in sql restore are populated.
     *
     * @param instanceId
     * @param sourceItems
     * @return REST response
     */
    public GetSQLRestoreOptionsResponse getSQLRestoreOptions(Integer instanceId, List<SQLDatabaseInfo> sourceItems,
                                                             int appId, String restoreType, String pointInTime) {

        // The restore database type is computed from the selected databases when appId is 0. It is
        // fixed at 256 for appId 78 and stays 0 for any other id.
        int restoreDbType = 0;
        if (appId == 0) {
            restoreDbType = SQLUtil.calculateRestoreDbType(sourceItems);
        } else if (appId == 78) { // if db within SP
            restoreDbType = 256;
        }

        UrlString url = new UrlString("/SQL/RestoreOptions");
        GetSQLRestoreOptionsRequest req = new GetSQLRestoreOptionsRequest();
        req.setSourceInstanceId(instanceId);
        req.setSelectedDatabases(sourceItems);
        req.setRestoreDbType(restoreDbType);
        // A non-empty point in time is parsed to an integer UTC time and widened to long.
        if (pointInTime != null && !pointInTime.isEmpty()) {
                int pointInTimeUTC = cvUtil.parseDateTimeParam(pointInTime);
                req.setPointInTime((long) pointInTimeUTC);
        }
        // A non-empty restore type must exactly name a MSSQLRestoreOperationType constant, or
        // valueOf throws IllegalArgumentException. A null or empty type means REGULAR.
        if (!StringUtils.isEmpty(restoreType)) {
            req.setRestoreType(MSSQLRestoreOperationType.valueOf(restoreType));
        } else {
            req.setRestoreType(MSSQLRestoreOperationType.REGULAR);
        }

        GetSQLRestoreOptionsResponse response = serverBroker.getResponse(RequestObject.post(url.toString(), req), GetSQLRestoreOptionsResponse.class);
        // Any error message other than success, in any letter case, is thrown. A reply with no
        // error object is returned as it is.
        if (response.getError() != null && !StringUtils.equalsIgnoreCase("success", response.getError().getErrorMessage())) {
            throw new ServerException(response.getError().getErrorMessage(), true);
        }
        return response;
    }

    /**
     * Api to get sql restore options. Based on the selected database, restore types in sql restore are populated.
     *
     * @param instanceId
     * @param sourceItems
     * @return REST response
     */
    public GetSQLRestoreOptionsResponse getSQLRestoreOptions(Integer instanceId, List<SQLDatabaseInfo> sourceItems, String restoreType, String pointInTime) {

        // Uses appId 0, so the restore database type is computed from the selected databases.
        return getSQLRestoreOptions(instanceId, sourceItems, 0, restoreType, pointInTime);
    }

    /**
     * Api to get sql restore options. Based on the selected database, restore types in sql restore are populated.
     *
     * @param instanceId
     * @param sourceItems
     * @return REST response
     */
    public GetSQLRestoreOptionsResponse getSQLRestoreOptions(Integer instanceId, List<SQLDatabaseInfo> sourceItems) {
        // Computes the database type from the selection and requests a REGULAR restore type with
        // no point in time.
        return getSQLRestoreOptions(instanceId, sourceItems, 0,null,null);
    }


    /**
     * This method get the list of all replication target sites.
     *
     * @return
     */
    public List<VMAllocationPolicy> getReplicationTargets(Boolean isoEnabledOnly, Boolean showOnlyAssociationPolicy) {
        GetVMPolicyResp vmResp = null;
        // Only resource group policies are requested, in full detail. isoEnabledOnly and
        // showOnlyAssociationPolicy add their filters only when true, so a null behaves like
        // false.
        String requestUrl = "/VMAllocationPolicy?showResourceGroupPolicy=true&showNonResourceGroupPolicy=false&deep=true";
        if (isoEnabledOnly != null && isoEnabledOnly) {
            requestUrl = requestUrl + "&isoEnabledOnly=true";
        }
        if (showOnlyAssociationPolicy != null && showOnlyAssociationPolicy) {
            requestUrl = requestUrl + "&flags=0";
        }
        vmResp = serverBroker.getResponse(RequestObject.get(requestUrl), GetVMPolicyResp.class);

        return vmResp.getPolicy();

    }

    /**
     * This method gets the details of a replication target site for which VM replication can be set up
     *
     * @param targetId
     * @return
     */
    public VMAllocationPolicy getReplicationTarget(Integer targetId) {
        // Returns the first policy in the reply, or null when the reply is null or lists no
        // policy.
        GetVMPolicyResp vmResp = serverBroker.getResponse(RequestObject.get("/VMAllocationPolicy/" + targetId), GetVMPolicyResp.class);
        if (vmResp != null && vmResp.getPolicy().size() > 0) {
            return vmResp.getPolicy().get(0); // returns the first element of the list
        } else {
            return null;
        }
    }

    /**
     * This API creates a replication target site for setting up the replication
     *
     * @param replicationTarget
     * @return
     */
    public VMAllocationPolicyResp createReplicationTarget(VMAllocationPolicy replicationTarget) {
        VMAllocationPolicyReq req = new VMAllocationPolicyReq();

        // The caller's policy object is changed in place: it is marked as a resource group policy
        // and enabled before it is sent.
        replicationTarget.setIsResourceGroupPolicy(true);
        replicationTarget.setEnabled(true);
        req.setAction(VMPolicyAction.CREATE);
        req.setPolicy(replicationTarget);
        RequestObject reqObj = RequestObject.post("/VMAllocationPolicy", req);

        return serverBroker.getResponse(reqObj, VMAllocationPolicyResp.class, new UIError() {
            @Override
            public String getErrorMessage() {
                // Server error code 100 is shown as the localized replicationTarget.add message in
                // the user's locale, while other codes keep the server's text.
                switch (errorCode) {
                    case 100:
                        return getErrorMessage("replicationTarget.add", null, sessionContext.getLocale());
                    default:
                        return errorMessage;
                }
            }
        });
    }

    public VMAllocationPolicyResp updateReplicationTarget(VMAllocationPolicy replicationTarget) {
        VMAllocationPolicyReq req = new VMAllocationPolicyReq();

        // Edits mark the policy the same way and address it by the allocation policy id held in
        // its entity.
        replicationTarget.setIsResourceGroupPolicy(true);
        replicationTarget.setEnabled(true);
        req.setAction(VMPolicyAction.EDIT);
        req.setPolicy(replicationTarget);
        RequestObject reqObj = RequestObject.put("/VMAllocationPolicy/" + replicationTarget.getEntity().getVmAllocPolicyId(), req);

        return serverBroker.getResponse(reqObj, VMAllocationPolicyResp.class);
    }

    /**
     * This API deletes a replication target.
     *
     * @param targetId
     */
    public VMAllocationPolicyResp deleteReplicationTarget(Integer targetId) {
        VMAllocationPolicyResp resp = new VMAllocationPolicyResp();
        // Error code 2 from the delete is shown as the localized replicationTarget.delete message.
        // The response object created above is replaced by the server's reply.
        resp = serverBroker.getResponse(RequestObject.delete("/VMAllocationPolicy/" + targetId), VMAllocationPolicyResp.class, new UIError() {
            @Override
            public String getErrorMessage() {
                switch (errorCode) {
                    case 2:
                        return getErrorMessage("replicationTarget.delete", null, sessionContext.getLocale());
                    default:
                        return errorMessage;
                }
            }
        });

        return resp;
    }

    /**
     * This API returns the details of the Replication(VSA) for each site in vmGroup identified by the subclient Id
     *
     * @param subclientId
     * @return
     */
    public LiveSyncReplicationResp getVMGroupReplicationDetails(Integer subclientId) {
        return getVMGroupReplicationDetails(subclientId, null);
    }

    /**
     * Api to get replication details , optionally specifying both subclientId and taskId
     *
     * @param subclientId
     * @param taskId
     * @return
     */
    public LiveSyncReplicationResp getVMGroupReplicationDetails(Integer subclientId, Integer taskId) {
        // The query is built from whichever ids are present. Subclient 5 with task 9 gives
        // ?subclientId=5&taskId=9, task 9 alone gives ?taskId=9, and a task id of 0 or less is
        // left out.
        String subclientSubstring = (subclientId != null) ? "subclientId=" + subclientId : null;
        String taskSubstring = (taskId != null && taskId > 0) ? "taskId=" + taskId : null;

        String api = "/V2/Replications/Monitors/streaming";
        if (subclientSubstring != null) {
            api += "?" + subclientSubstring;
        }
        if (taskSubstring != null) {
            taskSubstring = (subclientSubstring == null) ? "?" + taskSubstring : "&" + taskSubstring;
            api += taskSubstring;
        }

        return serverBroker.getResponse(RequestObject.get(api), LiveSyncReplicationResp.class);
    }

    /**
     * This API fails over all the VMs in the vm group identified by the subclient id
     *
     * @param subclientId
     * @param failType
     * @return
     */
    public StartWorkflowResponse vmGroupFailover(Integer subclientId, String replicationId, String failType) {
        // For a nonzero subclient, the whole group's replication ids replace the replicationId
        // argument as a comma list. Ids 4 and 7 give 4,7 once the trailing comma is cut, and a
        // group with no sites makes that cut throw.
        if (subclientId != null && subclientId != 0) {//For VMGroup Failover
            StringBuilder repIdsCSV = new StringBuilder();

            LiveSyncReplicationResp replicationResp = getVMGroupReplicationDetails(subclientId, null);
            for (LiveSyncReplicationInfo vmInfo : replicationResp.getSiteInfo()) {
                repIdsCSV.append(vmInfo.getReplicationId()).append(",");
            }
            replicationId = repIdsCSV.substring(0, repIdsCSV.length() - 1);
        }

        // The id list is XML-escaped and quoted inside replicationInfo, and failType is used as
        // the workflow name.
        StringBuilder workFlowOptions = new StringBuilder("<replicationInfo>\"");
        workFlowOptions.append(StringEscapeUtils.escapeXml10(replicationId)).append("\"</replicationInfo>");
        return executeWorkFlow(workFlowOptions.toString(), failType);
    }

    public StartWorkflowResponse vmFailback(VirtualServerRestoreOption vsRstOption, List<Integer> replicationIds) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each id is prefixed with a comma and the leading comma is cut, so ids 4 and 7 give 4,7.
        // An empty list makes the cut throw.
        for (Integer replicationId : replicationIds) {
            sb = sb.append(",").append(replicationId);
        }
        String repIds = sb.substring(1);

        // The virtual server options go in as XML without a header, inside failbackXML, followed
        // by the quoted id list.
        String vsRstXML = XMLEncoder.encodeWithoutXmlHeader(vsRstOption);
        StringBuilder workFlowOptions = new StringBuilder("<failbackXML>").append(vsRstXML).append("</failbackXML>");
        workFlowOptions.append("<replicationInfo>\"").append(repIds).append("\"</replicationInfo>");
        return executeWorkFlow(workFlowOptions.toString(), "VSAFailbackVM");
    }

    /**
     * This method runs a workflow.
     *
     * @param workFlowOptions
     * @param workFlowName
     * @return
     */
    public StartWorkflowResponse executeWorkFlow(String workFlowOptions, String workFlowName) {
        // The caller's option XML is appended after fixed inputs (an empty jobId, vappId 0 and
        // initiatedFromMonitor 1), and the whole is closed in inputs. The workflow is run by name
        // with client id 0.
        StringBuilder workFlowOptionsXML = new StringBuilder("<inputs><jobId /><vappId>0</vappId><initiatedFromMonitor>1</initiatedFromMonitor>");
        workFlowOptionsXML.append(workFlowOptions).append("</inputs>");

        StartWorkflow workFlow = new StartWorkflow();
        workFlow.setOptions(workFlowOptionsXML.toString());
        workFlow.getWorkflow().setWorkflowName(workFlowName);
        workFlow.getClient().setClientId(0);

        return serverBroker.getResponse(RequestObject.post("/workflow/" + workFlowName + "/Action/Execute?outputOnly=0", workFlow), StartWorkflowResponse.class);
    }

    /**
     * This API sets the status for VMs passed as List(vmInfoList)
     *
     * @param vmInfoList
     * @param status
     */
    public void setVMReplicationStatus(List<VSAReplicationInfo> vmInfoList, VSAReplicationStatus status) {
        // Every entry gets the new status. For pending status the last restore time is also set to
        // 1 and spare1 to "1", and then the whole list is sent in one PUT.
        for (VSAReplicationInfo info : vmInfoList) {
            info.setStatus(status);
            if (VSAReplicationStatus.VSAREP_PENDING.equals(status)) {
                //specifying LastRestoreTime as 1 for pending status
                info.setLastRestoreTime(1L);
                info.setSpare1("1");
            }
        }

        //set Site list in the request
        SetVSAReplicationReq reqObj = new SetVSAReplicationReq();
        reqObj.setSiteInfo(vmInfoList);
        serverBroker.getResponse(RequestObject.put("/Replications/Monitors/streaming", reqObj), VSAReplicationResp.class);
    }

    /**
     * This API sends the replication info for VMs passed as List(vmInfoList)
     *
     * @param vmInfoList
     * @param status
     */
    public void setDrVmValidationStatus(List<VSAReplicationInfo> vmInfoList, DrVmValidationStatusEnum status) {
        // The list is sent as given, in the same PUT that setVMReplicationStatus uses, and its
        // entries are not changed here.
        SetVSAReplicationReq reqObj = new SetVSAReplicationReq();
        reqObj.setSiteInfo(vmInfoList);
        serverBroker.getResponse(RequestObject.put("/Replications/Monitors/streaming", reqObj), VSAReplicationResp.class);
    }

    public ResponseFileBean getSystemState(BackupSetEntity backupSetEntity, String platform, String recoveryTime) {

        String applicationType = "";
        // Platform defaults to Windows, and only a case-insensitive match of LINUX selects Linux.
        // An unknown or null platform therefore stays Windows.
        Platform platformValue = Platform.WINDOWS;
        if (Platform.WINDOWS.name().equalsIgnoreCase(platform)) {
            platformValue = Platform.WINDOWS;

        } else if (Platform.LINUX.name().equalsIgnoreCase(platform)) {
            platformValue = Platform.LINUX;
        }

        GetResponseFilesReq responseFileReq = new GetResponseFilesReq();
        responseFileReq.setPlatform(platformValue);
        responseFileReq.setVirtualizeME(Boolean.TRUE);
        responseFileReq.setEntity(backupSetEntity);

        // Requests the response file for the backupset with virtualization switched on, and
        // returns the response file from the reply.
        RequestObject reqHolder = RequestObject.post("qcommand/qoperation execute", responseFileReq);
        ResponseFileResp responseFileResponse = serverBroker.getResponse(reqHolder, ResponseFileResp.class);

        //Get response file
        return responseFileResponse.getResponseFile();

    }

    /*
     * Process the Mount point list given by the user
     *
     * 1) The selected list should be less than or equal to mount point list populated in response file
     * 2) The selected mountPoint list should not need to reboot. list should include matching disk also.
     *
     * if user selects a mount point without the disk also it will cause vm to reborrot since it changes the disk configuration
     *
     */
    private void processMountPointList(ResponseFileBean systemState, List<MountPoint> selectedMountPointList) {

        // Nothing changes when the response file has no hardware configuration.
        if (systemState.getHwconfig(false) != null) {

            // Work happens only when the response file lists more mount points than were selected.
            // Otherwise the selected list replaces it directly.
            List<MountPoint> unselectedList = new ArrayList<>();

            //if selected list contains all the mount point. No need to process the unselected mount point list
            if (systemState.getHwconfig().getMtpt_list().size() > selectedMountPointList.size()) {

                //get the selected mount point name list.
                Set<String> selectedSet = selectedMountPointList.stream().map(MountPoint::getMtpt_name).collect(Collectors.toSet());

                //get unselected mount point list
                unselectedList = systemState.getHwconfig().getMtpt_list().stream().filter(c -> !selectedSet.contains(c.getMtpt_name())).collect(Collectors.toList());

                //Disable the unselected mount point list. After this api call generated system state will avoid creating the desktop driver mapping for the unselected disk
                systemState.getHwconfig().getMtpt_list().stream().filter(c -> !StringUtils.isEmpty(c.getMtpt_name()) && !selectedSet.contains(c.getMtpt_name()) && !c.getAlwaysEnabled()).forEach(m -> m.setEnabled(false));

                // Unselected mount points with a name and without the always-enabled flag were
                // just disabled, and selection mode is switched on so those flags take effect.
                systemState.getHwconfig().setUseMtptSelection(true);

                // Counts, per disk name, how many unselected named mount points sit on that disk,
                // so a disk under two unselected mount points gets a count of 2.
                Map<String, Integer> diskRefCountList = new HashMap<>();

                for (MountPoint mp : unselectedList) {

                    if (!StringUtils.isEmpty(mp.getMtpt_name())) {

                        for (MountPointSizeDiskNameMap diskList : mp.getDiskname_list()) {

                            String key = diskList.getDiskName();
                            if (!StringUtils.isEmpty(key)) {
                                diskRefCountList.put(key, diskRefCountList.getOrDefault(key, 0) + 1);
                            }
                        }
                    }
                }

                //disks corresponding to unselected mount point don't not need to properly shown as mount point in windows desktop, we need to treat them as un mapped devices.
                //so we need to ignore their refcount in disk information.
                //we find the unselectedDiskList and update the disk refount by the refcount of each individually selected volume name
                Integer refCount = null;
                // Each SCSI and IDE disk with a count has its reference count lowered by that
                // count, so a refcnt of 3 with a count of 2 becomes 1. Disks with no count keep
                // theirs.
                if (diskRefCountList.size() >= 1) {

                    //get scsi disk
                    for (DiskInfo scsiDisk : systemState.getHwconfig().getScsi_disks()) {

                        refCount = diskRefCountList.get(scsiDisk.getName());

                        if (refCount != null) {
                            scsiDisk.setRefcnt(scsiDisk.getRefcnt() - refCount);
                        }
                    }

                    //get IDE disk
                    for (DiskInfo ideDisk : systemState.getHwconfig().getIde_disks()) {

                        refCount = diskRefCountList.get(ideDisk.getName());

                        if (refCount != null) {
                            ideDisk.setRefcnt(ideDisk.getRefcnt() - refCount);
                        }
                    }
                }
            } else { //able to push user provided mountPoint list directly as input was validated.
                // When there are at least as many selected mount points as listed ones, the
                // selected list replaces the response file list as it is.
                systemState.getHwconfig().setMtpt_list(selectedMountPointList);
            }
        }
    }

    //Disk size is given in KB. converting from its low unit -> higher unit -> low unit will help to remove precision error
    private int convertDiskSizeKBToGB(int diskSize) {
        //convert to all operation to happen in GB
        Float diskSizeValue = new Float(diskSize);
        // Computes size times 10^6 divided by 2^30 in float, then rounds up. 1000 gives 0.93 and
        // so 1, and 2147 gives 1.9996 and so 2.
        diskSizeValue = diskSizeValue * 1000 * 1000;
        diskSizeValue = diskSizeValue / 1024 / 1024 / 1024;
        return (int) Math.round(Math.ceil(diskSizeValue));
    }

    private int convertDiskSizeGBToKB(int diskSize) {

        Float diskSizeValue = new Float(diskSize);
        // The reverse step computes size times 2^30 divided by 10^6, rounded up: 1 gives 1073.74
        // and so 1074, and 2 gives 2147.48 and so 2148. Run back to back, the two steps round a
        // size up to the next such step, so 2147 becomes 2148.
        diskSizeValue = diskSizeValue * 1024 * 1024 * 1024;
        diskSizeValue = diskSizeValue / 1000 / 1000;
        return (int) Math.round(Math.ceil(diskSizeValue));
    }

    

    /**
     * Submits a job that virtualizes the client of the given backupset as a new VM.
     *
     * @param overwrite
     * @param selectedMountPointList
     * @param vendor
     * @param newName
     * @param backupSetEntity
     * @param vmAllocationPolicyEntity
     * @param cloneClient
     * @param networkName
     * @param clientGroupName
     * @param dataBrowseTime
     * @return
     */
    public int submitVirtualizationJob(Boolean overwrite,
                                       List<MountPoint> selectedMountPointList,
                                       String vendor, String newName,
                                       BackupSetEntity backupSetEntity,
                                       VMAllocationPolicyEntity vmAllocationPolicyEntity,
                                       ClientEntity cloneClient,
                                       String networkName,
                                       String clientGroupName,
                                       CVDate dataBrowseTime) {

        // Reads the source client's platform type to request the response file for the backupset,
        // then applies the user's mount point selection to it.
        ClientInfo clientInfo = entityService.getClientForId(backupSetEntity.getClientId());
        //get system state
        ResponseFileBean systemState = getSystemState(backupSetEntity, clientInfo.getClient().getOsInfo().getPlatformType(), "");

        //This method is used to find the mount point which user doesn't want to get populate in VM.
        processMountPointList(systemState, selectedMountPointList);

        //make sure all scsi disk are of supported size. at present it should be multiple of GB.
        if (systemState.getHwconfig().getScsi_disks().size() > 0) {
            // Every disk that is not a CD-ROM, SCSI and IDE alike, is rounded up through both
            // conversions, so a size of 1000 becomes 1074.
            for (DiskInfo diskInfo : systemState.getHwconfig().getScsi_disks()) {
                if (diskInfo.getVm_disk_type() != vmDiskType.cdrom) {
                    int convertedValue = convertDiskSizeKBToGB(diskInfo.getSize());
                    diskInfo.setSize(convertDiskSizeGBToKB(convertedValue));
                }
            }
        }

        //make sure all ide  disk are of supported size. at present it should be multiple of GB.
        if (systemState.getHwconfig().getIde_disks().size() > 0) {
            for (DiskInfo diskInfo : systemState.getHwconfig().getIde_disks()) {
                if (diskInfo.getVm_disk_type() != vmDiskType.cdrom) {
                    int convertedValue = convertDiskSizeKBToGB(diskInfo.getSize());
                    diskInfo.setSize(convertDiskSizeGBToKB(convertedValue));
                }
            }
        }

        // An optional client group name and a positive browse time are copied into the response
        // file.
        if (!Strings.isNullOrEmpty(clientGroupName)) {
            systemState.getCsinfo().setFwClientGroupName(clientGroupName);
        }

        if (dataBrowseTime != null && dataBrowseTime.getTime() > 0) {
            systemState.setDataBrowseTime(dataBrowseTime);
        }
        ////////////////////////////////////////////////////
        //the policy stores memory size in GB, the response file takes it in MB so multiply by 1024
        if (vmAllocationPolicyEntity != null && vmAllocationPolicyEntity.getVmAllocPolicyId() > 0) {
            // With a positive policy id, the policy's maximum memory is looked up and multiplied
            // by 1024 into the memory size, so 4 becomes 4096. A null policy or zero memory keeps
            // the response file value.
            VMAllocationPolicy policyDetails = this.getReplicationTarget(vmAllocationPolicyEntity.getVmAllocPolicyId());
            if (policyDetails != null && policyDetails.getMaxMemory() > 0) {
                systemState.getHwconfig().setMem_size(policyDetails.getMaxMemory() * 1024);
            }
        }

        //type of VM Operation will be virtualize
        VMOpReq virtualMachineOption = new VMOpReq();

        //assign system state
        virtualMachineOption.setOneTouchResponse(systemState);

        // The response file is held by reference, so the VM name and the overwrite flag set
        // through the option land in systemState.
        virtualMachineOption.setVmAllocPolicy(vmAllocationPolicyEntity);
        virtualMachineOption.getOneTouchResponse().getHwconfig().setVmName(newName);
        virtualMachineOption.getOneTouchResponse().getHwconfig().setOverwriteVm(overwrite);

        ////////////////////////////////////////////////////
        //clear the vCenter of the vm location
        virtualMachineOption.getVmInfo().getVmLocation().setVCenter("");

        ////////////////////////////////////////////////////
        /// enable client which was selected in backup set restore

        List<telnerex.msgs.web.ResponseFile.ClientInfo> clients = virtualMachineOption.getOneTouchResponse().getClients();

        //set clone client to the selected target backup set client
        if (!clients.isEmpty()) {
            // Only the first client in the response file is changed. It gets the backupset and,
            // optionally, a clone client typed as a client entity, and every interface gets the
            // requested network label with DHCP on for each protocol.
            clients.get(0).setBackupSet(backupSetEntity);
            if (cloneClient != null) {
                clients.get(0).setClone(true);
                cloneClient.set_type_(EntityType.CLIENT_ENTITY);
                clients.get(0).setNewclient(cloneClient);
            }
            clients.get(0).getNetconfig().getIpinfo().getInterfaces().forEach(i -> i.setNetworkLabel(networkName).getProtocols().forEach(p -> p.setUseDhcp(true)));
        }

        ////////////////////////////////////////////////////
        //vendor is set only for VMWare
        if (vendor.equals(VSVendor.VMW.toString())) {
            // vendor is compared with the VMW name, so it must be non-null. Other vendors leave
            // the vendor unset.
            virtualMachineOption.setVendor(VSVendor.VMW);
        }

        ////////////////////////////////////////////////////
        //operation type will be virtualize
        final VMProvisioningOption vmProvisioningOption = new VMProvisioningOption();
        // The VMOpReq is nested in a virtualize provisioning option, which sits in admin options
        // inside job options.
        vmProvisioningOption.setOperationType(VMOperationType.VIRTUALIZE);
        final List<telnerex.msgs.web.Ida.VMOpReq> virtualMachineOptions = new ArrayList<>();
        virtualMachineOptions.add(virtualMachineOption);
        vmProvisioningOption.setVirtualMachineOption(virtualMachineOptions);
        final AdminOption adminOpts = new AdminOption();
        adminOpts.setVmProvisioningOption(vmProvisioningOption);
        final JobOption options = new JobOption();
        options.setAdminOpts(adminOpts);

        ////////////////////////////////////////////////////
        //source client entity

        final List<GenericEntity> associations = new ArrayList<>();
        final GenericEntity client = new GenericEntity();
        // The association describes the source client with application id 33 and the backupset's
        // ids and names.
        client.setApplicationId(33);//FSAgent
        client.setClientName(backupSetEntity.getClientName());
        client.setBackupsetId(backupSetEntity.getBackupsetId());
        client.setInstanceId(backupSetEntity.getInstanceId());
        client.setClientId(backupSetEntity.getClientId());
        client.setBackupsetName(backupSetEntity.getBackupsetName());

        client.set_type_(EntityType.CLIENT_ENTITY);
        client.setAppName(backupSetEntity.getAppName());
        associations.add(client);

        ////////////////////////////////////////////////////
        //generate task
        final Task task = new Task();
        // The task is owned by the logged-in user, runs immediately and is enabled.
        task.setOwnerName(loginContext.getUserEntity().getUserName());
        task.setTaskType(TaskType.IMMEDIATE);//Type of job will be immediate
        task.setInitiatedFrom(InitFromType.GUI);//This job was initiated from ui
        task.getTaskFlags().setDisabled(false);

        ////////////////////////////////////////////////////
        //submit task

        final TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTask(task);
        taskInfo.setAssociations(associations);//origin source client information

        ////////////////////////////////////////////////////
        //built sub task
        final SubTask subTask = new SubTask();
        subTask.setSubTaskType(SubTaskType.ADMIN);//Type of subtask will be admin
        subTask.setOperationType(TaskOperationType.VIRTUALIZE_MACHINE);//operation type will be virtualize machine

        ////////////////////////////////////////////////////
        //sub task info
        final SubTaskInfo subTaskInfo = new SubTaskInfo();
        // One admin subtask with overwrite carries the options, and the request is submitted
        // through the restore submission path for its job id.
        subTaskInfo.setSubTaskOperation(TModifyOperationType.OVERWRITE);
        subTaskInfo.setSubTask(subTask);//previously built sub task
        subTaskInfo.setOptions(options);//Client specific params are included in option

        taskInfo.getSubTasks().add(subTaskInfo);//Add to sub task list

        ////////////////////////////////////////////////////
        //Submit task request

        final CreateTaskReq taskReq = new CreateTaskReq();
        taskReq.setTaskInfo(taskInfo);
        return restoreUtil.submitRestoreJob(taskReq);
        
    }

    
    /**
     * Submits a live mount job for the given VM at the supplied destination.
     *
     *
     * @param destinationVMName
     * @param destinationNetwork
     * @param clientId
     * @param clientName
     * @param replicationTargetId
     * @param replicationTargetName
     * @param copyPrecedence
     * @param hostName
     * @param serverId
     * @param serverName
     * @param expirationTimeInHours
     * @param networkOpts
     * @param toTime
     * @return
     */
    public int submitVirtualManagementJob(String destinationVMName,
            String destinationNetwork,
            Integer clientId,
            String clientName,
            Integer replicationTargetId,
            String replicationTargetName,
            Integer copyPrecedence,
            String hostName,
            Integer serverId,
            String serverName,
            Integer expirationTimeInHours,
            String networkOpts,
            Integer toTime
    ) {

        VirtualMachine machine = new VirtualMachine();
        machine.getVm().setVmName(destinationVMName);
        NetworkCard card = new NetworkCard();
        // The network card takes the destination network for customNetwork with a non-empty
        // network, an empty label for originalNetwork with no network, and no label otherwise. The
        // card is added in every case.
        if (!StringUtils.isEmpty(networkOpts)) {
            if (networkOpts.equals("customNetwork") && !StringUtils.isEmpty(destinationNetwork)) {
                card.setLabel(destinationNetwork);
            } else if (networkOpts.equals("originalNetwork") && StringUtils.isEmpty(destinationNetwork)) {
                card.setLabel("");
            }
        }
        machine.getAdvancedProperties().getNetworkCards().add(card);

        VMOpReq req = new VMOpReq();

        VirtualMachineEntity vmEntity = new VirtualMachineEntity();
        vmEntity.setClientId(clientId);
        vmEntity.setClientName(clientName);
        vmEntity.setVmName(destinationVMName);

        // A target id of 0 or more gives an out-of-place mount under that allocation policy.
        // Otherwise the mount is in place on the named host and server.
        if (replicationTargetId != null && replicationTargetId > -1) {
            VMAllocationPolicyEntity policyEntity = new VMAllocationPolicyEntity();
            policyEntity.setVmAllocPolicyId(replicationTargetId);
            policyEntity.setVmAllocPolicyName(replicationTargetName);
            req.setVmAllocPolicy(policyEntity);
            req.setVmTargetType(VMTargetType.OUTOFPLACE);
        } else {
            if (expirationTimeInHours != null && expirationTimeInHours > 0) {

                CVDate cvdate = new CVDate();//expiration time
                Date today = new Date();
                // Expiration is the current time in epoch seconds plus the hours in seconds, so 2
                // hours adds 7200. Null or non-positive hours set no expiration.
                cvdate.setTime((int) (today.getTime() / 1000) + expirationTimeInHours * 60 * 60);
                machine.setExpirationTime(cvdate);
            }

            Location vmLocation = machine.getVmLocation();
            vmLocation.setHostName(hostName);

            ClientEntity virtualizationClient = new ClientEntity();
            // serverId is unboxed, so it must be non-null for in-place mounts. Only a positive id
            // is set, while the server name is always set.
            if (serverId > 0) {
                virtualizationClient.setClientId(serverId);
            }
            virtualizationClient.setClientName(serverName);
            vmLocation.setVirtualizationClient(virtualizationClient);

            req.setVmTargetType(VMTargetType.INPLACE);
        }

        req.setVmEntity(vmEntity);
        req.setVmInfo(machine);
        req.getOneTouchResponse().getHwconfig().setVmName(destinationVMName);
        // A positive toTime becomes the data browse time, and the copy precedence is written into
        // the same response file.
        if (toTime != null && toTime > 0) {
            req.getOneTouchResponse().getDataBrowseTime().setTime(toTime);
        }
        // Live mounts always power on the VM, use vendor VMW and skip linked clones from local
        // templates.
        req.setDoLinkedCloneFromLocalTemplateCopy(false);
        req.setPowerOnVM(true);
        req.setVendor(VSVendor.VMW);
        ResponseFileBean responseFile = req.getOneTouchResponse();
        responseFile.setCopyPrecedence(copyPrecedence);

        VMProvisioningOption provisioningOption = new VMProvisioningOption();
        provisioningOption.setOperationType(VMOperationType.LIVE_MOUNT);
        List<VMOpReq> vmOpReqs = new ArrayList<>();
        vmOpReqs.add(req);
        provisioningOption.setVirtualMachineOption(vmOpReqs);

        AdminOption adminOpts = new AdminOption();
        adminOpts.setVmProvisioningOption(provisioningOption);
        JobOption options = new JobOption();
        options.setAdminOpts(adminOpts);
        
        final Task task = new Task();
        task.setOwnerName(loginContext.getUserEntity().getUserName());
        task.setTaskType(TaskType.IMMEDIATE);//Type of job will be immediate
        task.setInitiatedFrom(InitFromType.COMMANDLINE);//For livemount, It will be command line
        task.getTaskFlags().setDisabled(false);

     
        final TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTask(task);

        final SubTask subTask = new SubTask();
        subTask.setSubTaskType(SubTaskType.ADMIN);//Type of subtask will be admin
        subTask.setOperationType(TaskOperationType.VIRTUAL_MACHINE_MANAGEMENT);//operation type will be live mount

       
        final SubTaskInfo subTaskInfo = new SubTaskInfo();
        // The live mount goes out as one admin subtask with overwrite, submitted through the same
        // path as restores for its job id.
        subTaskInfo.setSubTaskOperation(TModifyOperationType.OVERWRITE);
        subTaskInfo.setSubTask(subTask);//previously built sub task
        subTaskInfo.setOptions(options);//Client specific params are included in option

        taskInfo.getSubTasks().add(subTaskInfo);//Add to sub task list
        final CreateTaskReq taskReq = new CreateTaskReq();
        taskReq.setTaskInfo(taskInfo);
        int jobId = restoreUtil.submitRestoreJob(taskReq);
        return jobId;
    }

    /**
     * Runs the given subtask for the replication identified by replicationId.
     *
     * @param subtaskEntity
     * @param replicationId
     */
    public void replicateNow(SubtaskEntity subtaskEntity, Integer replicationId) {
        // Sends a RUN operation for the single subtask, with the replication id as a string option
        // value. The reply is not checked.
        TaskOperationReq reqObj = new TaskOperationReq();
        reqObj.setOpType(TaskOpType.RUN);

        List<SubtaskEntity> subtaskEntities = new ArrayList<>();
        subtaskEntities.add(subtaskEntity);
        reqObj.setSubtaskEntity(subtaskEntities);

        
        List<OptionFilter> options = new ArrayList<>();
        OptionFilter optionFilter = new OptionFilter();
        optionFilter.setOptionId(120012L);//VSA Replication Options number is 120012
        optionFilter.setValue(replicationId.toString());
        options.add(optionFilter);
        
        reqObj.getRunTaskOptions().setOptions(options);

        serverBroker.getResponse(RequestObject.post("/TaskOperation", reqObj), CreateTaskResp.class);
    }

    /**
     * This method runs the test failover of an job identified by replication Id.
     *
     * @param replicationId
     * @return
     */
    public CreateTaskResp runTestfailOver(Integer replicationId) {
        // Wraps the single id in a list for a TEST_FAILOVER orchestration task.
        List<Integer> replicationIds = new ArrayList<>();
        replicationIds.add(replicationId);

        DROrchestrationType drOrchestrationType = DROrchestrationType.TEST_FAILOVER;
        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(replicationIds).withOperationType(drOrchestrationType).buildDROrchestrationOption();
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * This method runs the selected failover type in the vm group, identified by subclient id, or for the given replication ids.
     *
     * @param subclientId
     * @param failType
     * @return
     */
    public CreateTaskResp vmGroupFailoverTask(Integer subclientId, String replicationId, String failType) {
        // Unknown fail types map to NONE, and a null failType throws at toUpperCase.
        DROrchestrationType drOrchestrationType = getDROrchestrationType(failType);
        List<Integer> repIds = new ArrayList<>();

        // Ids from the group and from the comma list are both collected, and repeats are not
        // removed. Group ids 1, 2 with replicationId "2,3" give 1, 2, 2, 3. A non-numeric id
        // throws NumberFormatException.
        if (subclientId != null && subclientId != 0) {
            LiveSyncReplicationResp replicationResp = getVMGroupReplicationDetails(subclientId, null);
            for (LiveSyncReplicationInfo vmInfo : replicationResp.getSiteInfo()) {
                repIds.add(vmInfo.getReplicationId());
            }
        }
        if (replicationId != null) {
            String[] replicationIds = replicationId.split(",");
            if (replicationIds.length > 1) {
                for (String repId : replicationIds) {
                    repIds.add(Integer.valueOf(repId));
                }
            } else {
                repIds.add(Integer.valueOf(replicationId));
            }
        }

        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(repIds).withOperationType(drOrchestrationType).buildDROrchestrationOption();
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * This method submits a DR orchestration failback task for the given VMs.
     *
     * @param vmInfoList
     * @return
     */
    public CreateTaskResp vmFailbackTask(List<LiveSyncReplicationInfo> vmInfoList) {
        Map<String, LiveSyncReplicationInfo> vmInfoMap = null;

        // A null or empty list returns null without submitting. Otherwise ids are taken in list
        // order for a FAILBACK task.
        if (vmInfoList == null || vmInfoList.size() == 0) {
            logger.debug("VSAReplicationInfo is null or empty");
            return null;
        } else {
            vmInfoMap = new HashMap<>();
            List<Integer> replicationIds = new ArrayList<>();
            for (LiveSyncReplicationInfo vmInfo : vmInfoList) {
                vmInfoMap.put(vmInfo.getSourceGuid(), vmInfo);
                replicationIds.add(vmInfo.getReplicationId());
            }

            DROrchestrationType drOrchestrationType = DROrchestrationType.FAILBACK;
            DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(replicationIds)
                    .withOperationType(drOrchestrationType).buildDROrchestrationOption();
            return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));

        }

    }

    public CreateTaskResp vmFailbackTask(VirtualServerRestoreOption vsRstOption, List<Integer> replicationIds) {
        DROrchestrationType drOrchestrationType = DROrchestrationType.FAILBACK;
        // This variant also passes the virtual server options along with the failback.
        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(replicationIds)
                .withOperationType(drOrchestrationType).withVirtualServerRstOption(vsRstOption).buildDROrchestrationOption();
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * This method completely deletes the VM from repmonitor.
     *
     * @param replicationIds
     * @return
     */
    public CreateTaskResp deleteFromRepMonitorTask(String replicationIds, Boolean deleteVMFromHypervisor) {
        DROrchestrationType drOrchestrationType = DROrchestrationType.CLEANUP_DEST_VM;
        List<Integer> repIds = new ArrayList<>();

        // A null id string gives an empty id list, and each comma-separated id must be numeric.
        if (replicationIds != null) {
            for (String repId : replicationIds.split(",")) {
                repIds.add(Integer.valueOf(repId));
            }
        }
        DRReplicationInfo replicationInfo = new DRReplicationInfo();
        replicationInfo.setReplicationId(repIds);
        // The replication info carries app type id 106. The task is marked as initiated from the
        // monitor and carries the hypervisor deletion flag.
        AgentTypeEntity agent = new AgentTypeEntity();
        agent.setAppTypeId(106);
        replicationInfo.setAppType(agent);

        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(repIds).withOperationType(drOrchestrationType).withInitiatedFromMonitor(true).
                withDeleteDestVmFromHypervisor(deleteVMFromHypervisor).withReplicationInfo(replicationInfo).buildDROrchestrationOption();
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * This method starts reverse replication for the given replication ids, or for the vm group of the subclient.
     *
     * @param replicationIds
     * @param subclientId
     * @return
     */
    public CreateTaskResp vmReverseReplicateTask(String replicationIds, Integer subclientId) {
        DROrchestrationType drOrchestrationType = DROrchestrationType.REVERSE_REPLICATION;
        List<Integer> repIds = new ArrayList<>();

        // Without explicit ids, every replication id in the subclient's group is used.
        if (replicationIds == null || replicationIds.length() == 0) {
            LiveSyncReplicationResp replicationResp = getVMGroupReplicationDetails(subclientId, null);
            for (LiveSyncReplicationInfo vmInfo : replicationResp.getSiteInfo()) {
                repIds.add(vmInfo.getReplicationId());
            }
        } else {
            for (String repId : replicationIds.split(",")) {
                repIds.add(Integer.valueOf(repId));
            }
        }

        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(repIds)
                .withOperationType(drOrchestrationType).withInitiatedFromMonitor(false).buildDROrchestrationOption();
        // Unlike the other DR operations here, this one is sent by PUT to the streaming operation
        // API instead of as a CreateTask request.
        String api = "/Replications/Monitors/streaming/Operation";

        return serverBroker.getResponse(RequestObject.put(api, drOrchestrationOption), CreateTaskResp.class);
    }

    /**
     * This API calls GetTaskDetails API which provide the job details with taskId
     *
     * @param taskId
     * @return
     */
    public TaskInfo getScheduleByTaskId(Integer taskId) {
        GetTaskDetailResp resp = serverBroker.getResponse(RequestObject.get("/Task/" + taskId + "/Details"), GetTaskDetailResp.class);
        // Returns null when the reply is null.
        return resp == null ? null : resp.getTaskInfo();
    }


    /**
     * This API will give list of snapshot for a given VM Guid.
     *
     * @param destGUID
     * @param destInstanceID
     * @param proxyClientID
     * @return List<VMSnapshot>
     */
    public List<VMSnapshot> getVMSnapshots(String destGUID, Integer destInstanceID, Integer proxyClientID) {
        UrlString url = new UrlString("/VMBrowse/" + destGUID);

        url.add("instanceId", destInstanceID);
        url.add("proxyClientId", proxyClientID);
        url.add("snapshots", "true");

        VirtualGuestHostList virtualGuestHostList = serverBroker.getResponse(RequestObject.get(url.toString()), VirtualGuestHostList.class);

        List<VMSnapshot> snapshots = new ArrayList<>();
        // Snapshots from all returned entries are merged into one list.
        virtualGuestHostList.getScList().forEach(sc -> snapshots.addAll(sc.getSnapshots()));

        return snapshots;
    }

    /**
     * This API submits a point in time failover task for the given replication.
     *
     * @param replicationId
     * @param snapshotTime
     * @return
     */
    public CreateTaskResp vmPITFailoverTask(String replicationId, Long snapshotTime) {
        DROrchestrationType drOrchestrationType = DROrchestrationType.POINT_IN_TIME_FAILOVER;
        List<Integer> repIds = new ArrayList<>();

        // The replication id must be numeric. A null id leaves the list empty, but Integer.valueOf
        // then throws while building the config option. The snapshot time becomes the point in
        // time.
        if (replicationId != null) {
            repIds.add(Integer.valueOf(replicationId));
        }
        DRConfigOption configOption = new DRConfigOption();
        configOption.setPointInTime(snapshotTime);
        configOption.setReplicationId(Integer.valueOf(replicationId));

        DROrchestrationOption drOrchestrationOption = new DROrchestration.Builder().withRepIds(repIds)
                .withOperationType(drOrchestrationType).withInitiatedFromMonitor(true).withConfigOption(configOption).buildDROrchestrationOption();

        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * Calls the task API with the REST request provided.
     *
     * @param createTaskReq
     * @return
     */
    protected CreateTaskResp executeTask(CreateTaskReq createTaskReq) {
        // Posts the request to the CreateTask API and returns the reply without checking it.
        return serverBroker.getResponse(RequestObject.post("CreateTask",createTaskReq), CreateTaskResp.class);
    }

    /**
     * Creates task request to perform DR orchestration operations.
     *
     * @param drOrchestrationOption
     * @return
     */
    protected CreateTaskReq createDROrchestrationTaskRequest(DROrchestrationOption drOrchestrationOption) {
        TaskInfo taskInfo = new TaskInfo();
        Task task = taskInfo.getTask();
        // Tasks built here are owned by id 1 under the name admin. They run immediately with
        // sequence number 0, are initiated from the command line and are enabled.
        task.setOwnerId(1);
        task.setOwnerName("admin");
        task.setTaskType(TaskType.IMMEDIATE);
        task.setSequenceNumber(new Long(0));

        task.setInitiatedFrom(InitFromType.COMMANDLINE);
        task.getTaskFlags().setDisabled(false);

        // The subtask list is the task info's own list, so adding to it fills the request.
        List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
        SubTaskInfo subTask = new SubTaskInfo();
        // One admin DRORCHESTRATION subtask with overwrite carries the orchestration option.
        subTask.setSubTaskOperation(TModifyOperationType.OVERWRITE);
        subTask.getSubTask().setSubTaskType(SubTaskType.ADMIN);
        subTask.getSubTask().setOperationType(TaskOperationType.DRORCHESTRATION);

        subTask.getOptions().getAdminOpts().setDrOrchestrationOption(drOrchestrationOption);

        subTasks.add(subTask);

        return (new CreateTaskReq()).setTaskInfo(taskInfo);
    }

    /**
     * Returns failover type based on string
     *
     * @param failType
     * @return
     */
    protected DROrchestrationType getDROrchestrationType(String failType) {
        // Matching is case-insensitive through toUpperCase, so plannedFailover gives
        // PLANNED_FAILOVER. Any other name gives NONE.
        switch (failType.toUpperCase()) {
            case "PLANNEDFAILOVER":
                return DROrchestrationType.PLANNED_FAILOVER;
            case "UNPLANNEDFAILOVER":
                return DROrchestrationType.UNPLANNED_FAILOVER;
            case "FAILOVERTESTBOOTVM":
                return DROrchestrationType.TESTBOOT;
            case "UNDOFAILOVER":
                return DROrchestrationType.UNDO_FAILOVER;
            case "REVERTFAILOVER":
                return DROrchestrationType.REVERT_FAILOVER;
        }

        return DROrchestrationType.NONE;
    }

    protected CreateTaskResp submitBackupDestVmScheduleTask(final Schedule sched, Locale locale, List<VSAReplicationInfo> vmInfoList) {

        // Timestamps in names use the pattern yyyy-MM-dd HH.mm.ss.S in the given locale.
        SimpleDateFormat tsFormatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.S", locale);

        // convert web schedule first to XMLMessagePattern
        ScheduleConverterUtil scheduleConverterUtil = new ScheduleConverterUtil();
        Pattern nPattern = null;

        nPattern = new Pattern();
        // The web schedule is converted into the pattern. The pattern is named after the schedule,
        // and its description is a timestamped text.
        scheduleConverterUtil.convertSchedule_ToXmlMessagePattern(sched, nPattern);

        // set name/description for backup schedule pattern
        String name = "Admin Console schedule pattern " + tsFormatter.format(new Date());
        nPattern.setName(sched.getName());
        nPattern.setDescription(name);

        SubTask nSubTask = new SubTask();
        nSubTask.setOperationType(sched.getOperationType());
        nSubTask.setSubTaskType(sched.getSubTaskType());
        nSubTask.setFlags(sched.getFlags());

        // The subtask name is the schedule name, or a timestamped fallback when the name is null
        // or empty.
        String desc = sched.getName();
        if (desc == null || desc.isEmpty()) {
            desc = "Admin Console backup schedule " + tsFormatter.format(new Date());
        }

        nSubTask.setSubTaskName(desc);

        BackupOption backupOpts = new BackupOption();
        // Backups are incremental with the failback flag, and each VM adds its replication id and
        // source GUID to the selective list.
        backupOpts.setBackupLevel(BackupLevel.INCREMENTAL);

        VSABkpOption vsaBackupOpts = new VSABkpOption();
        vsaBackupOpts.setIsFailback(true);
        for (VSAReplicationInfo vmInfo : vmInfoList) {
            VSASelectiveVMInfo selectedVM = new VSASelectiveVMInfo();
            selectedVM.setReplicationId(vmInfo.getReplicationId());
            selectedVM.setVmGuid(vmInfo.getSourceGuid());
            vsaBackupOpts.getSelectiveVMInfo().add(selectedVM);
        }

        backupOpts.setVsaBackupOptions(vsaBackupOpts);

        SubTaskInfo nSubTaskInfo = new SubTaskInfo();
        nSubTaskInfo.setSubTask(nSubTask);
        nSubTaskInfo.setPattern(nPattern);
        nSubTaskInfo.getOptions().setBackupOpts(backupOpts);

        // The scheduled task is owned by id 1, admin, and is a data protection policy initiated by
        // schedule.
        Task task4 = new Task();
        task4.setTaskType(TaskType.SCHEDULE);
        task4.setOwnerId(1);
        task4.setOwnerName("admin");
        task4.setInitiatedFrom(InitFromType.SCHEDULE);
        task4.setPolicyType(PolicyType.DATA_PROTECTION);

        GenericEntity association = new GenericEntity();
        // The association is the subclient of the first VM, so vmInfoList must be non-empty, and
        // the other VMs' subclients are not read.
        SubClientEntity subEntity = vmInfoList.get(0).getEntity();
        association.setConsumeLicense(true);
        association.setType(CommCellType.GALAXY);
        association.setSubclientId(subEntity.getSubclientId());
        association.setApplicationId(subEntity.getApplicationId());
        association.setClientId(subEntity.getClientId());
        association.setBackupsetId(subEntity.getBackupsetId());
        association.setInstanceId(subEntity.getInstanceId());
        association.set_type_(EntityType.SUBCLIENT_ENTITY);

        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTask(task4);

        taskInfo.getSubTasks().add(nSubTaskInfo);
        taskInfo.getAssociations().add(association);

        CreateTaskReq taskReq = new CreateTaskReq();
        taskReq.setTaskInfo(taskInfo);

        return executeTask(taskReq);
    }

    /**
     * This method get the list of VSA Replication Information for a Client
     *
     * @param taskId
     * @param subclientId
     * @return LiveSyncReplicationResp
     */
    public LiveSyncReplicationResp getReplicationInfo(Integer taskId, Integer appTypeId, Integer instanceId, Integer subclientId) {
        // All four ids are formatted with %d into the query, in the order applicationId, taskId,
        // instanceId, subclientId.
        String urlReq = String.format("/V2/Replications/Monitors/streaming?applicationId=%d&taskId=%d&instanceId=%d&subclientId=%d",
                appTypeId, taskId, instanceId, subclientId);
        return serverBroker.getResponse(RequestObject.get(urlReq), LiveSyncReplicationResp.class);
    }

    /**
     * API call for toolstatus to decide the active operations in vm operations details
     *
     * @param vmGUID
     * @param pseudoClientId
     * @param instanceId
     * @return
     */
    public VirtualGuestHost getVMToolStatus(String vmGUID, Integer pseudoClientId, Integer instanceId) {
        UrlString url = new UrlString("/VMBrowse/" + vmGUID);

        url.add("pseudoClientId", pseudoClientId);
        url.add("toolsStatus", "true");
        url.add("instanceId", instanceId);
        VirtualGuestHostList virtualGuestHostList = serverBroker.getResponse(RequestObject.get(url.toString()), VirtualGuestHostList.class);
        // Returns the first entry, or a new empty VirtualGuestHost when none is returned.
        return virtualGuestHostList.getScList().size() > 0 ? virtualGuestHostList.getScList().get(0) : new VirtualGuestHost();
    }

    /**
     * This method submits a DR orchestration task of the selected failover type for the given replication ids.
     *
     * @param applicationId
     * @param repIds
     * @param failType
     * @return
     */
    public CreateTaskResp replicationGroupFailoverTask(Integer applicationId, List<Integer> repIds, String failType) {
        // Builds the option directly with app type, ids and operation type, marked as initiated
        // from the monitor.
        DROrchestrationOption drOrchestrationOption = new DROrchestrationOption();

        drOrchestrationOption.getReplicationInfo().getAppType().setAppTypeId(applicationId);
        drOrchestrationOption.getReplicationInfo().setReplicationId(repIds);
        drOrchestrationOption.setOperationType(getDROrchestrationType(failType));
        drOrchestrationOption.setInitiatedfromMonitor(true);

        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    /**
     * Both builders attach the window to the schedule policy id given by taskId. Add uses POST,
     * and update uses PUT.
     */
    private RequestObject addOperationWindowReq(Integer taskId, OperationWindow operationWindow) {
        AddOperationWindowReq req = new AddOperationWindowReq();
        req.setOperationWindow(operationWindow);

        req.getEntity().setSchedulePolicyId(taskId);
        return RequestObject.post("OperationWindow", req);

    }

    private RequestObject updateOperationWindowReq(Integer taskId, OperationWindow operationWindow) {
        UpdateOperationWindowReq req = new UpdateOperationWindowReq();
        req.setOperationWindow(operationWindow);

        req.getEntity().setSchedulePolicyId(taskId);
        return RequestObject.put("OperationWindow", req);

    }


    public SetOperationWindowResp setReplicationWindow(Integer taskId, OperationWindow operationWindow){
        RequestObject reqObject;
        // A rule id of 0 or less adds a new window, and a positive one updates it, so rule 0 posts
        // and rule 12 puts.
        if (operationWindow.getRuleId() <= 0){
            reqObject = addOperationWindowReq(taskId, operationWindow);
        } else{
            reqObject = updateOperationWindowReq(taskId, operationWindow);
        }

        SetOperationWindowResp response =  serverBroker.getResponse(reqObject, SetOperationWindowResp.class);
        // Any nonzero error code is thrown with the server's message.
        if (response.getError().getErrorCode() != 0){
            throw new ServerException(response.getError().getErrorMessage());
        }
        return response;

    }
}
