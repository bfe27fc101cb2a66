/*
 * Sends instance-level requests to the server through ServerBroker and keeps EntityService's
 * client, agent, instance, backup-set and subclient data current after each change. Most write
 * methods follow the same path: build a request message from the caller's entity and properties,
 * send it, throw ServerException when the reply's error code is nonzero, then call the matching
 * EntityService refresh methods before returning. Passwords arrive as strings and are written as
 * bytes into the property block that the application id selects. For some application ids, error
 * code 4444 is a soft error: the caller gets a response and the data is refreshed, with no
 * exception. Composite flows chain these calls, such as creating a pseudo client, then an
 * instance, then a plan, or creating an instance and then updating its default subclient.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.GetDBStatusRequest;
import telnerex.msgs.web.Api.GetDBStatusResp;
import telnerex.msgs.web.Api.GetSQLDatabaseListResponse;
import telnerex.msgs.web.Api.OperationTask;
import telnerex.msgs.web.App.Associations;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.BrowseRDSInventoryResp;
import telnerex.msgs.web.App.ClientType;
import telnerex.msgs.web.App.CreateInstanceRequest;
import telnerex.msgs.web.App.CreateInstanceResponse;
import telnerex.msgs.web.App.CreatePseudoClientRequest;
import telnerex.msgs.web.App.CreatePseudoClientResponse;
import telnerex.msgs.web.App.DeconfigureInstanceRequest;
import telnerex.msgs.web.App.DeconfigureInstanceResponse;
import telnerex.msgs.web.App.DeleteInstanceRequest;
import telnerex.msgs.web.App.DeleteInstanceResponse;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetSQLDatabaseConfigurationResponse;
import telnerex.msgs.web.App.GetSQLUnConfiguredDatabasesResponse;
import telnerex.msgs.web.App.GetSQLUnConfiguredServersResponse;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.RDSDBInstance;
import telnerex.msgs.web.App.ReconfigureInstanceRequest;
import telnerex.msgs.web.App.ReconfigureInstanceResponse;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SQLDiscoveredServer;
import telnerex.msgs.web.App.SQLSubclientContent;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.UpdateInstancePropertiesRequest;
import telnerex.msgs.web.App.UpdateInstancePropertiesResponse;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.DB2InstanceDiscoveryResp;
import telnerex.msgs.web.EVGui.DBInstanceDiscoveryReq;
import telnerex.msgs.web.EVGui.DBInstanceDiscoveryResp;
import telnerex.msgs.web.EVGui.HanaBackupsetDiscoveryResp;
import telnerex.msgs.web.EVGui.OracleInstanceDiscoveryResp;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.dlo.ProfileService;
import telnerex.web.entity.EntityService;
import telnerex.web.util.Base64;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstanceService {

	private static Logger logger = LoggerFactory.getLogger(InstanceService.class);
	
	/**
	 * Used for entity lookups and for every refresh call this class makes after a successful
	 * change.
	 */
	@Inject
	private EntityService entityService;
	
	/**
	 * Sends every request in this class; getResponse returns the reply as the response class
	 * passed to it.
	 */
	@Inject
    ServerBroker serverBroker;
    
    /**
     * Used only by createInstanceAndUpdateSubclient to update the default subclient of a new
     * instance.
     */
    @Inject
    SubclientService subclientService;
    
    /**
     * Assigns plans: to a new pseudo client in createPseudoClient, and to the single backup set of
     * a new instance in createInstance.
     */
    @Inject
    ProfileService profileService;
    
    /**
	 * Utility class used to localize the default exception method
	 */
	@Inject
	ClientPropertiesUtil clientPropUtil;

	/**
	 * Supplies the locale for the localized error thrown when a new instance has no default
	 * subclient.
	 */
	@Inject
	CVSessionContext sessionContext;


	/**
	 * Useful reading order: parse the entity, fill the mssqlInstance properties, post to
	 * /Instance, throw on a nonzero code, then refresh. useLocalSystemAccount and vdiTimeOut are
	 * unboxed, so neither may be null. When the local account is not used, password must be
	 * non-null.
	 */
	public GenericEntityResponse createSqlServer(String instanceEntityJSON, Boolean useVss, Integer vdiTimeOut,
			String description, Boolean overrideGlobalAuthentication, Boolean useLocalSystemAccount, String userName,
			String password) {
		CreateInstanceRequest createReq = new CreateInstanceRequest();
		// The parsed entity must carry clientId and applicationId, because the refresh calls after
		// creation read both from it.
		InstanceEntity instanceEntity = CVCoreUtil.getRespObjectFromJson(InstanceEntity.class, instanceEntityJSON);
		instanceEntity.set_type_(EntityType.INSTANCE_ENTITY);
		instanceEntity.setAppName("SQL Server");
		instanceEntity.setInstanceId(-1);
		// On the local-account path no password is set, and the userName and password arguments
		// are ignored.
		if (useLocalSystemAccount) {
			// set the user name to local system if not taken care by webui (scenario opf rest api)
			createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings().getUserAccount()
					.setUserName("");
		} else {
			createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings().getUserAccount()
					.setUserName(userName);
			createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings().getUserAccount()
					.setPassword(password.getBytes());
		}
		createReq.getInstanceProperties().getMssqlInstance().setIsOnDemand(false);
		createReq.getInstanceProperties().getMssqlInstance().setServerType("DataBase Engine");
		createReq.getInstanceProperties().getMssqlInstance().setUseVss(useVss);
		createReq.getInstanceProperties().getMssqlInstance().setVDITimeOut(vdiTimeOut.longValue());
		createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings()
				.setOverrideGlobalAuthentication(overrideGlobalAuthentication);
		createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings()
				.setUseLocalSystemAccount(useLocalSystemAccount);
		createReq.getInstanceProperties().setInstance(instanceEntity);
		createReq.getInstanceProperties().setDescription(description);

		// A reply error code of zero means success. Any other code, 4444 included, is thrown
		// below.
		CreateInstanceResponse createInstanceResp = this.serverBroker.getResponse(RequestObject.post("/Instance", createReq),
				CreateInstanceResponse.class);
		long errorCode = createInstanceResp.getResponse().getErrorCode();

		if (errorCode != 0) {
			String errorMessage = createInstanceResp.getResponse().getErrorString();
			logger.debug("SQL Server instance creation failed with error : " + errorMessage);
			throw new ServerException((int) errorCode, errorMessage, true);
		}
		logger.debug("SQL Server instance is created successfully");
		// refresh the client and corresponding instace object
		this.entityService.refreshClients();
		this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
		this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(), instanceEntity.getApplicationId());
		return createInstanceResp.getResponse();
		
	}

	/**
	 * A null reply gives an empty list. An empty server list is only logged and is returned as it
	 * is.
	 */
	public List<SQLDiscoveredServer> getUnconfiguredServers(Integer clientId) {
		StringBuilder api = new StringBuilder("/Client/" + clientId + "/Sql/unconfiguredServers");
		GetSQLUnConfiguredServersResponse response = this.serverBroker.getResponse(RequestObject.get(api.toString()),
				GetSQLUnConfiguredServersResponse.class);
		logger.debug("Response received for unconfigured servers");
		if(response==null || response.getSqlDiscoveredServer().isEmpty()){
			logger.debug("Empty response received for unconfigured servers");
		}
		return response == null ? new ArrayList<SQLDiscoveredServer>() : response.getSqlDiscoveredServer();
	}

	/**
	 * Plain GET wrapper. The list comes straight from the reply and is not checked for errors
	 * here.
	 */
	public List<SQLSubclientContent> getSQLDatabaseConfiguration(Integer clientId, Integer instanceId) {
		String url = new String("/Client/" + clientId + "/Sql/Instance/" + instanceId + "/DatabaseConfiguration");
		GetSQLDatabaseConfigurationResponse response = this.serverBroker.getResponse(RequestObject.get(url),
				GetSQLDatabaseConfigurationResponse.class);
		return response.getSqlSubclientContent();
	}

	/**
	 * Same pattern as getSQLDatabaseConfiguration, using the unconfiguredDatabases path.
	 */
	public List<SQLDatabaseInfo> getSQLDiscoveredDatabaseList(Integer clientId, Integer instanceId) {
		String url = new String("/Client/" + clientId + "/Sql/Instance/" + instanceId + "/unconfiguredDatabases");
		GetSQLUnConfiguredDatabasesResponse response = this.serverBroker.getResponse(RequestObject.get(url),
				GetSQLUnConfiguredDatabasesResponse.class);
		return response.getSqlDBInfo();
	}

	/**
	 * This path is all lowercase, unlike the capitalised /Client/.../Sql paths used by the methods
	 * above.
	 */
	public List<SQLDatabaseInfo> getSQLDatabases(Integer clientId, Integer instanceId) {
		String url = new String("/client/" + clientId + "/sql/instance/" + instanceId + "/databases");
		GetSQLDatabaseListResponse response = this.serverBroker.getResponse(RequestObject.get(url),
				GetSQLDatabaseListResponse.class);
		return response.getDatabaseAssociation();
	}

	/**
	 * Fetches the given node entity. Entity type can be of any Telnerex entity
	 *(client/subclient/instance etc.) with the details for it
	 * 
	 * @param nodeType
	 * @param entityId
	 * @return the entity with its details
	 */
	public GenericEntity getNodeEntity(String nodeType, int entityId) {
		return this.entityService.getNodeEntity(nodeType, entityId);
	}

	/**
	 * Only instanceId goes into the URL.
	 */
	public List<RDSDBInstance> getRDSDiscoveredDatabaseList(Integer clientId, Integer instanceId) {
		String url = new String("/Instance/RDSDiscover/" + instanceId);
		BrowseRDSInventoryResp response = this.serverBroker.getResponse(RequestObject.get(url),
				BrowseRDSInventoryResp.class);
		return response.getRdsDBInstances();
	}

	/**
	 * Passes a null new name, so the instance is never renamed through this overload.
	 */
	public GenericEntityResponse updateInstance(GenericEntity enEntity, InstanceInformation instanceProps,
			String password, String osUserPassword) {
		return updateInstance(enEntity, instanceProps, password, osUserPassword, null);
	}

	/**
	 * The request's instance properties get a new InstanceEntity holding only the application,
	 * client and instance ids, while the association carries the caller's full entity. On a null
	 * reply it returns an empty response and refreshes nothing.
	 */
	public GenericEntityResponse updateInstance(GenericEntity enEntity, InstanceInformation instanceProps,
			String password, String osUserPassword, String newInstanceName) {
		UpdateInstancePropertiesRequest updateInsReq = new UpdateInstancePropertiesRequest();
		InstanceEntity inEntity = new InstanceEntity();
		inEntity.setApplicationId(enEntity.getApplicationId());
		inEntity.setClientId(enEntity.getClientId());
		inEntity.setInstanceId(enEntity.getInstanceId());
		Associations association = new Associations();
		association.getEntity().add(enEntity);
		updateInsReq.setAssociation(association);
		updateInsReq.setInstanceProperties(instanceProps);
		updateInsReq.getInstanceProperties().setInstance(inEntity);
		// A rename is requested only for a non-empty name, so both null and "" leave the name
		// unchanged.
		if (newInstanceName != null && !newInstanceName.isEmpty()) {
			updateInsReq.setNewName(newInstanceName);
		}
		// Passwords are routed by application id. Id 22 fills the oracleInstance sqlConnect and
		// oracleUser passwords; id 81 fills the mssqlInstance user-account password. A null or
		// empty argument leaves the corresponding field untouched.
		if (enEntity.getApplicationId() == 22) {
			if (password != null && !password.isEmpty()) {
				updateInsReq.getInstanceProperties().getOracleInstance().getSqlConnect()
						.setPassword(password.getBytes());
			}
			if (osUserPassword != null && !osUserPassword.isEmpty()) {
				updateInsReq.getInstanceProperties().getOracleInstance().getOracleUser()
						.setPassword(osUserPassword.getBytes());
			}
		} else if (enEntity.getApplicationId() == 81) {
			if (password != null && !password.isEmpty()) {
				updateInsReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings()
						.getUserAccount().setPassword(password.getBytes());
			}
		}
		UpdateInstancePropertiesResponse updateInstanceResp = this.serverBroker.getResponse(
				RequestObject.post("/Instance/" + enEntity.getInstanceId(), updateInsReq),
				UpdateInstancePropertiesResponse.class);
		// Holds the code and text of the last response entry handled. If every entry is zero, it
		// returns code 0 with the last entry's error string.
		GenericEntityResponse geResponce = new GenericEntityResponse();
		Long responseCode = 0l;
		if (updateInstanceResp != null) {
			for (GenericEntityResponse geResp : updateInstanceResp.getResponse()) {
				responseCode = geResp.getErrorCode(true);
				geResponce.setErrorCode(responseCode);
				geResponce.setErrorString(geResp.getErrorString());
				// For ids 22 and 5, code 4444 ends the loop early: the data is refreshed and that
				// entry is returned without throwing. Example: app 5 with entries [4444] returns
				// code 4444, while app 61 with [4444] throws.
				if ((enEntity.getApplicationId() == 22 || enEntity.getApplicationId() == 5)
						&& responseCode == 4444) {// command center or oracle license is
											// not available but case is success
					this.entityService.refreshClients();
					this.entityService.refreshAgentsForClient(enEntity.getClientId());
					this.entityService.refreshInstanceDetails(enEntity.getInstanceId());
					this.entityService.refreshInstancesPerClient(enEntity.getClientId(), enEntity.getApplicationId());
					return geResp;
				}
				// we may not want to do the below error code check if multiple
				// operations are done in one userservice
				if (responseCode != 0L) {
					throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
				}

			}
			// Reached only when every entry has code zero. It also refreshes SQL-server instance
			// details, whatever the application id is.
			this.entityService.refreshClients();
			this.entityService.refreshInstanceDetails(enEntity.getInstanceId());
			this.entityService.refreshSqlServerInstanceDetails(enEntity.getInstanceId());
			this.entityService.refreshAgentsForClient(inEntity.getClientId());
			this.entityService.refreshInstancesPerClient(inEntity.getClientId(), inEntity.getApplicationId());
			// Only application id 64 also refreshes the backup sets of the client.
			if (enEntity.getApplicationId() == 64) {
				this.entityService.refreshBackupSetsForClient(enEntity.getClientId(), enEntity.getApplicationId());
			}
			return geResponce;
		} else {
			return geResponce;
		}

	}

	/**
	 * The application id picks the pseudo-client type, following the inline comments; any other id
	 * passes a null type. The helper throws on a server error, so a returned entity is the new
	 * client. The method always returns null, so callers see failures only as exceptions.
	 */
	public GenericEntityResponse createPseudoClient(InstanceEntity instanceEntity, InstanceInformation instProps, Integer planId) {
		ClientType clientType = null;
		GenericEntity clientEntity = new GenericEntity();
		clientEntity.setClientName(instanceEntity.getClientName());
		if (instanceEntity.getApplicationId() == 135) {// sap hana
			clientType = ClientType.DISTRIBUTED_DATABASE_CLIENT;
		} else if (instanceEntity.getApplicationId() == 103) { // db2
			clientType = ClientType.DB2_DPF;
		} else if (instanceEntity.getApplicationId() == 80) { // oracle-rac
			clientType = ClientType.RAC;
		} else if (instanceEntity.getApplicationId() == 64) { // informix
			clientType = ClientType.DISTRIBUTED_IDA;
		}

		GenericEntity newClientEntity = createPseudoClient(clientEntity, clientType);
		if (newClientEntity != null) {
			// The instance is re-pointed at the new client's name and id before it is created
			// under that client.
			instanceEntity.setClientName(newClientEntity.getClientName());
			instanceEntity.setClientId(newClientEntity.getClientId());
			GenericEntityResponse responce = createInstance(instanceEntity, instProps, null, null, null);
			// createInstance can return a soft-error response instead of throwing. For example,
			// app 103 hitting 4444 comes back with code 4444, and that code is thrown here.
			if (responce != null && responce.getErrorCode() != 0L) {
				// throw exception and show the errorstring to the User
				throw new ServerException(responce.getErrorCode().intValue(), responce.getErrorString(), true);
			}
		}
		// The plan's tasks go in this order: ProcessSubClients=1, IncludeAllAppTypes=1,
		// ProcessDefaultSubClientsOnly=0, and last AppIds. AppIds carries a nested AppIds
		// parameter set to the instance's application id; for example, id 135 gives the value
		// "135".
		if(planId != null) {
			List<OperationTask> addtionalTasks = new ArrayList<>();
			OperationTask operTask = new OperationTask();
			operTask.setKey("ProcessSubClients");
			operTask.setValue("1");
			addtionalTasks.add(operTask);
			
			OperationTask operAppTask = new OperationTask();
			operAppTask.setKey("AppIds");
			operAppTask.setValue("1");
			
			OperationTask operAllAppTask = new OperationTask();
			operAllAppTask.setKey("IncludeAllAppTypes");
			operAllAppTask.setValue("1");
			addtionalTasks.add(operAllAppTask);
			
			OperationTask operDefaultTask = new OperationTask();
			operDefaultTask.setKey("ProcessDefaultSubClientsOnly");
			operDefaultTask.setValue("0");
			addtionalTasks.add(operDefaultTask);
			
			OperationTask appidValue = new OperationTask();
			appidValue.setKey("AppIds");
			appidValue.setValue(instanceEntity.getApplicationId()+"");
			operAppTask.getParameters().add(appidValue);
			addtionalTasks.add(operAppTask);
			profileService.setPlanOnClient(newClientEntity.getClientId(), planId,  addtionalTasks);
		}
		return null;	
	}
	
	/**
	 * Used on the soft-error paths of createInstance. After refreshing, it looks the new instance
	 * up by name among the client's instances and writes the id it finds into the response entity.
	 * If several instances match, the last one wins; if none matches, the id is left unchanged.
	 */
	private void refreshDataAndUpdateInstanceInfo(GenericEntityResponse geResponce,
			InstanceEntity instanceEntity) {
		this.entityService.refreshClients();
		this.entityService.refreshDBInstances();
		this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
		this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(), instanceEntity.getApplicationId());
		 List<InstanceInformation> instanceList = this.entityService.getInstancesForClient(instanceEntity.getClientId(),
				 instanceEntity.getApplicationId());
		 for(InstanceInformation instanceInformation : instanceList){
			 if(instanceInformation.getInstance().getInstanceName().equals(instanceEntity.getInstanceName())){
				 geResponce.getEntity().setInstanceId(instanceInformation.getInstance().getInstanceId()); 
			 }
		 }
		
	}

	/**
	 * instProps must be non-null, because the instance entity is set on it. A thrown 4444 is soft
	 * for every id that isSoftErrorSupported accepts, but a 4444 inside the reply is soft only for
	 * ids 22 and 5. On full success, a non-null planId is applied only when the new instance has
	 * exactly one backup set.
	 */
	public GenericEntityResponse createInstance(InstanceEntity instanceEntity, InstanceInformation instProps,
			String password, String osUserPassword, Integer planId) {
		CreateInstanceRequest createReq = new CreateInstanceRequest();
		createReq.setInstanceProperties(instProps);
		createReq.getInstanceProperties().setInstance(instanceEntity);

		if (instanceEntity.getApplicationId() == 22) {
			if (password != null && !password.isEmpty()) {
				createReq.getInstanceProperties().getOracleInstance().getSqlConnect()
						.setPassword(password.getBytes());
			}
			if (osUserPassword != null && !osUserPassword.isEmpty()) {
				createReq.getInstanceProperties().getOracleInstance().getOracleUser()
						.setPassword(osUserPassword.getBytes());
			}
		}
		if (instanceEntity.getApplicationId() == 81) {
			if (password != null && !password.isEmpty()) {
				createReq.getInstanceProperties().getMssqlInstance().getOverrideHigherLevelSettings()
						.getUserAccount().setPassword(password.getBytes());
			}
		}
		
		//for SAPHANA
		if (instanceEntity.getApplicationId() == 135 && !(instProps.getSaphanaInstance().getIsUsehdbStoreKey())) {
			if(password != null && !password.isEmpty() && !"dummyPassword".equalsIgnoreCase(password)) {
				// Unlike the other applications, this password is sent as the bytes of its Base64
				// text, not as its raw bytes.
				byte[] passwordBytes = Base64.encode(password.getBytes()).getBytes();
				createReq.getInstanceProperties().getSaphanaInstance().getSAPHANAUser().setPassword(passwordBytes);
			}
		}
		CreateInstanceResponse createInstanceResp = null;
		try {
			createInstanceResp = this.serverBroker.getResponse(RequestObject.post("/Instance", createReq),
					CreateInstanceResponse.class);
		} catch (ServerException serverExp) {
			// we are explicitly checking for 4444 for all supported apps
			boolean isDbSoftError = ((isSoftErrorSupported(instanceEntity.getApplicationId()) && serverExp.getRespCode() == 4444)
					|| (instanceEntity.getApplicationId() == 3 && serverExp.getRespCode() == 1));

			// command center or oracle license is not available but case is successful so lets consider and update the UI
			if (isDbSoftError) {
				// The soft response is built from the exception's code and message. Its instance
				// id is then filled in by the name lookup.
				GenericEntityResponse geResponce = new GenericEntityResponse();
				geResponce.setErrorCode(Long.valueOf(serverExp.getRespCode()));
				geResponce.setErrorString(serverExp.getMessage());
				this.refreshDataAndUpdateInstanceInfo(geResponce, instanceEntity);
				return geResponce;
			}
			// Any other failure is wrapped in a new ServerException and propagates to the caller.
			throw new ServerException(serverExp);
		}
		long errorCode = createInstanceResp.getResponse().getErrorCode();

		if ((instanceEntity.getApplicationId() == 22 || instanceEntity.getApplicationId() == 5) && errorCode == 4444L) {// command center
																									// or
																									// oracle
																									// license
																									// is
																									// not
																									// available
																									// but
																									// case
																									// is
																									// success
			GenericEntityResponse geResponce = createInstanceResp.getResponse();
			this.refreshDataAndUpdateInstanceInfo(geResponce, instanceEntity);
			return geResponce;
		}
		// Reached by reply codes other than 4444 for ids 22 and 5. For example, a reply of 4444
		// for app 61 is thrown here.
		if (errorCode != 0) {
			String errorMessage = createInstanceResp.getResponse().getErrorString();
			throw new ServerException((int) errorCode, errorMessage, true);
		}
		// refresh the client and corresponding instace object
		this.entityService.refreshClients();
		this.entityService.refreshCAppsClients();
		this.entityService.refreshDBInstances();
		this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
		this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(), instanceEntity.getApplicationId());
		this.entityService.refreshBackupSetsForClient(instanceEntity.getClientId(), instanceEntity.getApplicationId());
		this.entityService.refreshSubclientsPerClient(instanceEntity.getClientId(), instanceEntity.getApplicationId());
		if(planId != null) {
			// Uses the instance id from the reply. With zero or several backup sets, no plan is
			// applied.
			List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(instanceEntity.getClientId(), instanceEntity.getApplicationId(), createInstanceResp.getResponse().getEntity().getInstanceId());
			if(backupsets.size() == 1) {
				profileService.editBackupSetPlan(planId.intValue(), backupsets.get(0).getBackupSetEntity().getBackupsetId());
			}
		}
		return createInstanceResp.getResponse();
	}

	/**
	 * Application ids for which a thrown ServerException with code 4444 counts as a soft error in
	 * createInstance. Id 3 is handled in the caller with code 1.
	 */
	private boolean isSoftErrorSupported(int appId) {
		switch (appId) {
		case 5: // command center
		case 22: // oracle
		case 37: // syba
		case 61: // mysql
		case 62: // postgre
		case 103: // db2
		case 104: // db2mpp
		case 125: // postgre
			return true;
		default:
			return false;
		}
	}

	/**
	 * Sends a DELETE to /Instance/{id} and throws at the first reply entry with a nonzero code.
	 * After success it refreshes everything tied to the client and application, then returns a
	 * Long zero. When no reply arrives, it returns the int literal 0, boxed as Integer.
	 */
	public Object deleteInstance(GenericEntity instanceEntity) {
		DeleteInstanceRequest deleteReq = new DeleteInstanceRequest();
		deleteReq.getAssociation().getEntity().add(instanceEntity);
		DeleteInstanceResponse deleteInstanceResp = this.serverBroker.getResponse(
				RequestObject.delete("/Instance/" + instanceEntity.getInstanceId()), DeleteInstanceResponse.class);
		Long responseCode = 0l;
		if (deleteInstanceResp != null) {
			for (GenericEntityResponse geResp : deleteInstanceResp.getResponse()) {
				responseCode = geResp.getErrorCode(true);
				if (responseCode != 0L) {
					throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
				}
			}
			this.entityService.refreshClients();
			this.entityService.refreshCAppsClients();
			this.entityService.refreshDBInstances();
			this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
			this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshBackupSetsForClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshSubclientsPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			return responseCode;
		}
		return 0;

	}

	/**
	 * There are three branches: id 22 uses the oracle discover GET, DB2 app types use the DB2
	 * discover GET, and every other id POSTs a discovery request naming the client and
	 * application. Any nonzero error throws; otherwise the client's instance list is refreshed and
	 * true is returned. appId must be non-null, because it is unboxed.
	 */
	public Boolean discoverInstances(Integer clientId, String clientName, Integer appId, String instancName, Integer instanceId) {
		
		if(appId == 22) {
			RequestObject reqHolder = RequestObject.get("/Client/"+clientId+"/oracle/Instance/Discover");
			OracleInstanceDiscoveryResp respObjet = this.serverBroker.getResponse(reqHolder, OracleInstanceDiscoveryResp.class);
			if(respObjet != null && respObjet.getError(false) != null && respObjet.getError(false).getErrorCode() != 0) {
				throw new ServerException(respObjet.getError(false).getErrorCode(), respObjet.getError(false).getErrorString(), false);
			}
		} else if(AppTypesUtil.isDB2AppType(appId)){
			String urlString = "/Client/"+clientId+"/DiscoverDB2Instances";
			// The query is added only when both name and id are given. Example: clientId 7,
			// instanceId 3, name inst1 gives
			// /Client/7/DiscoverDB2Instances?instanceId=3&instanceName=inst1.
			if(instancName != null && instanceId != null) {
				urlString = urlString + "?instanceId="+instanceId+"&instanceName="+instancName;
			}
			RequestObject reqHolder = RequestObject.get(urlString);
			DB2InstanceDiscoveryResp respObjet = this.serverBroker.getResponse(reqHolder, DB2InstanceDiscoveryResp.class);
			if(respObjet != null && respObjet.getError(false) != null && respObjet.getError(false).getErrorCode() != 0) {
				throw new ServerException(respObjet.getError(false).getErrorCode(), respObjet.getError(false).getErrorString(), false);
			}
		} else {
			DBInstanceDiscoveryReq request = new DBInstanceDiscoveryReq();
			GenericEntity ge = new GenericEntity();
			ge.setClientId(clientId);
			ge.setApplicationId(appId);
			request.setEntity(ge );
			DBInstanceDiscoveryResp sqlDatabaseListResp = this.serverBroker.getResponse(
					RequestObject.post("QCommand/Qoperation execute", request),	DBInstanceDiscoveryResp.class);
			if(sqlDatabaseListResp != null && sqlDatabaseListResp.getError(false) != null && sqlDatabaseListResp.getError(false).getErrorCode() != 0) {
				throw new ServerException(sqlDatabaseListResp.getError(false).getErrorCode(), sqlDatabaseListResp.getError(false).getErrorString(), false);
			}
		}

		this.entityService.refreshInstancesPerClient(clientId, appId);
		return true;
	}
	
	/**
	 * Returns true or throws on a nonzero error. It refreshes no EntityService data.
	 */
	public Boolean discoverHanaDatabases(String instnaceId) {
		RequestObject reqHolder = RequestObject.get("/Instance/"+instnaceId+"/DiscoverHANADBs");
		HanaBackupsetDiscoveryResp respObjet = this.serverBroker.getResponse(reqHolder, HanaBackupsetDiscoveryResp.class);
		if(respObjet != null && respObjet.getError(false) != null && respObjet.getError(false).getErrorCode() != 0) {
			throw new ServerException(respObjet.getError(false).getErrorCode(), respObjet.getError(false).getErrorString(), false);
		}
		return true;
	}
	
	
	/**
	 * Posts the entity to the status endpoint for its instance id. A nonzero error code throws, a
	 * null reply gives the string "UNKNOWN", and otherwise it returns the status from the reply.
	 */
	public Object refreshOraInstanceStatus(GenericEntity enEntity) {
		GetDBStatusRequest dbStatus = new GetDBStatusRequest(); 
		dbStatus.setEntity(enEntity);
		RequestObject reqHolder = RequestObject.post("/Instance/GetDbStatus/"+enEntity.getInstanceId(), dbStatus);
		GetDBStatusResp dbStatusResp = this.serverBroker.getResponse(reqHolder, GetDBStatusResp.class);
		if(dbStatusResp!=null){
			GenericResp geResp = dbStatusResp.getError();
			if(geResp.getErrorCode()!=0) {
				throw new ServerException((int)geResp.getErrorCode(), geResp.getErrorMessage(), false);
			}
			return dbStatusResp.getDBStatus();
		}
		return "UNKNOWN";
	}

	/**
	 * Posts the client entity with the given type and throws on a nonzero code. After success it
	 * refreshes only the client list and returns the created entity, which carries the new
	 * client's id and name.
	 */
	public GenericEntity createPseudoClient(GenericEntity clientEntity, ClientType clientType) {
		CreatePseudoClientRequest createReq = new CreatePseudoClientRequest();
		createReq.setEntity(clientEntity);
		createReq.getClientInfo().setClientType(clientType);
		CreatePseudoClientResponse createClientResp = this.serverBroker
				.getResponse(RequestObject.post("/pseudoClient", createReq), CreatePseudoClientResponse.class);
		long errorCode = createClientResp.getResponse().getErrorCode();
		if (errorCode != 0) {
			String errorMessage = createClientResp.getResponse().getErrorString();
			throw new ServerException((int) errorCode, errorMessage, false);
		}
		// refresh the client list
		this.entityService.refreshClients();
		return createClientResp.getResponse().getEntity();

	}
	
	/**
	 * Same flow as createPseudoClient, but it uses the host name as the client name and always
	 * uses DISTRIBUTED_DATABASE_CLIENT.
	 */
	public GenericEntity createHanaClient(String hostName) {
		CreatePseudoClientRequest createReq = new CreatePseudoClientRequest();
		createReq.getEntity().setClientName(hostName);
		createReq.getClientInfo().setClientType(ClientType.DISTRIBUTED_DATABASE_CLIENT);
		CreatePseudoClientResponse createClientResp = this.serverBroker
				.getResponse(RequestObject.post("/pseudoClient", createReq), CreatePseudoClientResponse.class);
		long errorCode = createClientResp.getResponse().getErrorCode();
		if (errorCode != 0) {
			String errorMessage = createClientResp.getResponse().getErrorString();
			// Error code 1007 gets a fixed message in place of the server's text; all other codes
			// keep the server's message.
			if(errorCode==1007L) {
				errorMessage="Please check the hostname and credentials and try again.";
			}
			throw new ServerException((int) errorCode, errorMessage, false);
		}
		// refresh the client list
		this.entityService.refreshClients();
		return createClientResp.getResponse().getEntity();

	}

	/**
	 * Reads the subclients of application id 125 for the instance. isDump=true picks the first one
	 * whose type flag is 0; false picks the first with a flag above 0. When none matches, it
	 * returns a new, empty SubClientEntity. isDump must be non-null.
	 */
	public SubClientEntity getPgDefaultSubclientEntity(Integer clientId, Integer instanceId, Boolean isDump) {
		return entityService.getSublientsForClient(clientId, 125, instanceId, 0, false)
				.stream()
				.filter(subClientInfo -> isDump ? subClientInfo.getPostgreSQLSubclientProp().getSubclientTypeFlag() == 0
						: subClientInfo.getPostgreSQLSubclientProp().getSubclientTypeFlag() > 0)
				.map(subclientinfo -> subclientinfo.getSubClientEntity())
				.findFirst()
				.orElse(new SubClientEntity());
	}

	/**
	 * POSTs to /Instance/{id}/Deconfigure and throws on a nonzero code. On success it refreshes
	 * the client-wide data and this instance's details, then returns a Long zero. A null reply
	 * returns the int 0.
	 */
	public Object deconfigureInstance(InstanceEntity instanceEntity) {
		DeconfigureInstanceRequest req = new DeconfigureInstanceRequest();
		req.setInstance(instanceEntity);
		DeconfigureInstanceResponse deConfigInstanceResp = this.serverBroker.getResponse(
				RequestObject.post("/Instance/" + instanceEntity.getInstanceId()+"/Deconfigure", req),
				DeconfigureInstanceResponse.class);
		Long responseCode = 0l;
		if (deConfigInstanceResp != null) {
				GenericEntityResponse geResp = deConfigInstanceResp.getResponse();
				responseCode = geResp.getErrorCode(true);
				if (responseCode != 0L) {
					throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), false);
				}
			
			this.entityService.refreshClients();
			this.entityService.refreshCAppsClients();
			this.entityService.refreshDBInstances();
			this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
			this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshInstanceDetails(instanceEntity.getInstanceId());
			this.entityService.refreshBackupSetsForClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshSubclientsPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			return responseCode;
		}
		return 0;
	}

	/**
	 * Before sending, it edits only the first subtask. It clears the catalog password unless
	 * noCatalog is set, and wraps the subscription value in an Api_Subscription element. For
	 * example, 42 becomes <Api_Subscription subscriptionId ="42"/>. A task with no subtasks is
	 * sent unchanged.
	 */
	public CreateTaskResp submitScriptPreviewJob(CreateTaskReq taskReq) {
		RequestObject reqObject = RequestObject.post("/CreateTask", taskReq);
    	if(taskReq.getTaskInfo().getSubTasks().size()>0 && !taskReq.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions().getOracleOpt().getNoCatalog()) {
    		taskReq.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions().getOracleOpt().getCatalogConnect2().setPassword(new String("").getBytes());
    	}
    	if(taskReq.getTaskInfo().getSubTasks().size()>0) {
    		String  subscriptionInfo="<Api_Subscription subscriptionId =\"" + taskReq.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().getSubscriptionInfo() + "\"/>";
    		taskReq.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().setSubscriptionInfo(subscriptionInfo);
    	}
		return  this.serverBroker.getResponse(reqObject, CreateTaskResp.class);
	}
	
	/**
	 * Same flow as deconfigureInstance, using the /Reconfigure path.
	 */
	public Object reconfigureInstance(InstanceEntity instanceEntity) {
		ReconfigureInstanceRequest req = new ReconfigureInstanceRequest();
		req.setInstance(instanceEntity);
		ReconfigureInstanceResponse reconfigInstanceResp = this.serverBroker.getResponse(
				RequestObject.post("/Instance/" + instanceEntity.getInstanceId()+"/Reconfigure", req),
				ReconfigureInstanceResponse.class);
		Long responseCode = 0l;
		if (reconfigInstanceResp != null) {
				GenericEntityResponse geResp = reconfigInstanceResp.getResponse();
				responseCode = geResp.getErrorCode(true);
				if (responseCode != 0L) {
					throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), false);
				}
			
			this.entityService.refreshClients();
			this.entityService.refreshCAppsClients();
			this.entityService.refreshDBInstances();
			this.entityService.refreshAgentsForClient(instanceEntity.getClientId());
			this.entityService.refreshInstancesPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshInstanceDetails(instanceEntity.getInstanceId());
			this.entityService.refreshBackupSetsForClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			this.entityService.refreshSubclientsPerClient(instanceEntity.getClientId(),
					instanceEntity.getApplicationId());
			return responseCode;
		}
		return 0;
	}

	/**
	 * 
	 * @param instanceEntity Instance-entity details
	 * @param instanceProps Instance properties with detailed user enter data
	 * @param subclientProps Subclient properties with the detailed user enter data
	 * @param subclientName New name for the default subclient, if any
	 * @return Id of the newly created instance
	 */
	public Long createInstanceAndUpdateSubclient(InstanceEntity instanceEntity, InstanceInformation instanceProps,
			SubClientInfo subclientProps, String subclientName) {
		/* Create-Instance call */
		GenericEntityResponse response = createInstance(instanceEntity, instanceProps, null, null, null);

		/* Update the subclient-properties*/
		instanceEntity.setInstanceId(response.getEntity().getInstanceId());
		// The instance id written just above comes from the create response, so these are the new
		// instance's subclients.
		List<SubClientInfo> subclients = this.entityService.getSublientsForClient(instanceEntity.getClientId(), instanceEntity.getApplicationId(),
				instanceEntity.getInstanceId(), 0, null);
		
		// Each subclient's ids and names are copied into a GenericEntity for the update call. The
		// loop stops at the first subclient flagged as default.
		for(SubClientInfo subInfo : subclients){
			GenericEntity entity = new GenericEntity();
			entity.setClientId(subInfo.getSubClientEntity().getClientId());
			entity.setClientName(subInfo.getSubClientEntity().getClientName());
			entity.setInstanceId(subInfo.getSubClientEntity().getInstanceId());
			entity.setInstanceName(subInfo.getSubClientEntity().getInstanceName());
			entity.setApplicationId(subInfo.getSubClientEntity().getApplicationId());
			entity.setAppName(subInfo.getSubClientEntity().getAppName());
			entity.setBackupsetId(subInfo.getSubClientEntity().getBackupsetId());
			entity.setBackupsetName(subInfo.getSubClientEntity().getBackupsetName());
			entity.setSubclientId(subInfo.getSubClientEntity().getSubclientId());
			entity.setSubclientName(subInfo.getSubClientEntity().getSubclientName());
			
			if(subclientProps.getCloudAppsSubClientProp()!=null) {
				subInfo.setCloudAppsSubClientProp(subclientProps.getCloudAppsSubClientProp());
				
			}
			if(subInfo.getCommonProperties().getIsDefaultSubclient() == true){
				if(subclientName != null && !subclientName.isEmpty()){
					// A non-empty name renames the default subclient while updating it; otherwise
					// only its properties are updated.
					subclientService.updateSubclient(entity, subclientProps, subInfo.getSubClientEntity().getSubclientId(), subclientName);
				} else {
					subclientService.updateSubclient(entity, subclientProps);
				}
				return (long)instanceEntity.getInstanceId();
			}
		}
		// Reached only when no subclient of the new instance is flagged as default. The instance
		// stays created, but the caller gets a localized error.
		throw new ServerException(clientPropUtil.localizeWithClientBundle("error.noDefaultSubclientFound",
				"localization.collections", sessionContext.getLocale()));
	}


}
