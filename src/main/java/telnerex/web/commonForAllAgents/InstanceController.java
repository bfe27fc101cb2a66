/*
 * Exposes instance operations as HTTP endpoints: each annotated method binds a ".do" URL and a GET
 * or POST method to one call, or for the Hana path two calls, on the injected EntityService or
 * InstanceService, and returns the result as the response body. Request data arrives in one of two
 * ways. Some handlers take raw JSON strings and turn them into message objects with
 * CVCoreUtil.getRespObjectFromJson before delegating. Others take objects the framework binds from
 * JSON through ReqParamObject. Most write handlers log the incoming request and the service result
 * at debug level around the delegation, and the controller keeps no per-request state of its own.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.RDSDBInstance;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SQLDiscoveredServer;
import telnerex.msgs.web.App.SQLSubclientContent;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class InstanceController {
	private static Logger logger = LoggerFactory.getLogger(InstanceController.class);

	/**
	 * Used only by the two read-only lookups below (instances.do and instanceDetails.do).
	 */
	@Inject
	EntityService entityService;
	
	/**
	 * Backs every endpoint other than the two EntityService lookups.
	 */
	@Inject
	InstanceService instanceService;
	
	/**
	 * Finds the list of the instances for the given client id and application Id
	 * @param clientId - the ID of the client entity
	 * @param applicationId - the ID of the application
	 * @return InstanceInformation - collection object
	 */
	@RequestHandlerMethod(url="instances.do",requestMethod=RequestMethod.GET)
	public @RespBody List<InstanceInformation> getInstances(@ReqParam Integer clientId,
			@ReqParam Integer applicationId) {
		// Both ids are handed to the service as received.
		return entityService.getInstancesForClient(clientId, applicationId);
	}

	/**
	 * getInstanceDetails - get the details of the instance.
	 *
	 * @param instanceId - Id of the Instance
	 * @return InstanceInformation - details of the instance
	 */
	@RequestHandlerMethod(url="instanceDetails.do",requestMethod=RequestMethod.GET)
	public @RespBody InstanceInformation getInstanceDetails(@ReqParam Integer instanceId) {
		return entityService.getInstanceForId(instanceId);
	}

	/**Create MSSQL server.
	 */ 
	@RequestHandlerMethod(url="createSqlServer.do",requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse createMSSQLServer(@ReqParam String instanceEntityJSON, @ReqParam Boolean useVss,
															 @ReqParam Integer vdiTimeOut, @ReqParam String description,
															 @ReqParam Boolean overrideGlobalAuthentication, 
															 @ReqParam Integer useLocalSystemAccount, @ReqParam String userName,
															 @ReqParam String password) {
		// Comparing the Integer with the int literal unboxes it, so only the value 1 maps to true
		// (0 or 2 give false) and a null parameter throws NullPointerException here.
		boolean localSystemAccount = (useLocalSystemAccount == 1)? true : false;
		// The instance JSON goes to the service as an unparsed string, unlike createInstance,
		// which parses it in this class first.
		return instanceService.createSqlServer(instanceEntityJSON, useVss, vdiTimeOut, description,
					overrideGlobalAuthentication, localSystemAccount, userName, password);
	} 

	@RequestHandlerMethod(url="getUnconfiguredServers.do",requestMethod=RequestMethod.GET)
	public @RespBody List<SQLDiscoveredServer> getUnconfiguredServers(@ReqParam Integer clientId) {
		return  instanceService.getUnconfiguredServers(clientId);
	} 
	
	@RequestHandlerMethod(url="getSQLDatabaseConfiguration.do",requestMethod=RequestMethod.GET)
	public @RespBody List<SQLSubclientContent> getSQLDatabaseConfiguration(@ReqParam Integer clientId ,@ReqParam Integer instanceId) {
		return  instanceService.getSQLDatabaseConfiguration(clientId, instanceId);
	}

	/**
	 * Both ids are passed straight through to the RDS discovery lookup.
	 */
	@RequestHandlerMethod(url="getRDSDiscoveredDatabase.do",requestMethod=RequestMethod.GET)
	public @RespBody List<RDSDBInstance> getRDSDiscoveredDatabase(@ReqParam Integer clientId,@ReqParam Integer instanceId) {
		return  instanceService.getRDSDiscoveredDatabaseList(clientId,instanceId);
	}
	
	/**
	 * The URL says "Unconfigured" while the method and service call say "Discovered"; search by
	 * the URL string when tracing client calls.
	 */
	@RequestHandlerMethod(url="getSQLUnconfiguredDatabases.do",requestMethod=RequestMethod.GET)
	public @RespBody List<SQLDatabaseInfo> getSQLDiscoveredDatabase(@ReqParam Integer clientId,@ReqParam Integer instanceId) {
		return  instanceService.getSQLDiscoveredDatabaseList(clientId,instanceId);
	}
	
	@RequestHandlerMethod(url="getSQLDatabases.do",requestMethod=RequestMethod.GET)
	public @RespBody List<SQLDatabaseInfo> getSQLDatabases(@ReqParam Integer clientId,@ReqParam Integer instanceId) {
		return  instanceService.getSQLDatabases(clientId,instanceId);
	}
	

	@RequestHandlerMethod(url="nodeEntity.do",requestMethod=RequestMethod.GET)
	public @RespBody GenericEntity getNodeEntity(@ReqParam String nodeType, @ReqParam Integer entityId) {
		// nodeType is passed through as a string; its meaning is decided by the service.
		return instanceService.getNodeEntity(nodeType, entityId);
	}

	@RequestHandlerMethod(url = "createInstance.do", requestMethod = RequestMethod.POST)
	public @RespBody GenericEntityResponse createInstance(@ReqParam String instanceEntity,
			@ReqParam String instanceProps, @ReqParam(required = false) String password,
			@ReqParam(required = false) String osUserPassword, @ReqParam(required = false) Integer planId) {
		logger.debug("Creating instance. Props: {}", instanceProps);
		// The casts narrow each parsed result to the class that was requested from the parser.
		InstanceEntity inEntity = (InstanceEntity) CVCoreUtil.getRespObjectFromJson(InstanceEntity.class,
				instanceEntity);
		InstanceInformation instProps = (InstanceInformation) CVCoreUtil.getRespObjectFromJson(InstanceInformation.class,
				instanceProps);

		// The entity type is forced to INSTANCE_ENTITY whatever the client JSON carried, and this
		// must happen before the service call reads the entity.
		inEntity.set_type_(EntityType.INSTANCE_ENTITY);
		// password, osUserPassword and planId are optional and may reach the service as null.
		GenericEntityResponse responce = instanceService.createInstance(inEntity, instProps, password, osUserPassword, planId);
		logger.debug("Instance added. ServerId: {}", responce);
		return responce;
	}

	@RequestHandlerMethod(url = "createInstanceAndUpdateSubclient.do", requestMethod = RequestMethod.POST)
	public @RespBody Long createInstanceAndUpdateSubclient(@ReqParamObject (objectType= ObjectType.JSON) InstanceEntity instanceEntity,
			@ReqParamObject (objectType= ObjectType.JSON) InstanceInformation instanceProps,
			@ReqParamObject (objectType= ObjectType.JSON)SubClientInfo subclientProps, @ReqParam(required = false) String subclientName){

		// The framework binds all three objects from JSON, and subclientName may be null; the Long
		// result is returned unchanged.
		return instanceService.createInstanceAndUpdateSubclient(instanceEntity, instanceProps, subclientProps, subclientName);
	}
	
	@RequestHandlerMethod(url = "updateInstance.do", requestMethod = RequestMethod.POST)
	public @RespBody GenericEntityResponse updateInstance(@ReqParam String instanceEntity,
			@ReqParam String instanceProps, @ReqParam(required = false) String password,
			@ReqParam(required = false) String osUserPassword, @ReqParam(required = false) String newInstanceName) {
		logger.debug("Updating Instance. Props: {}", instanceProps);
		// Unlike createInstance, the entity is parsed as a GenericEntity and its type is not
		// overwritten.
		GenericEntity gnEntity = (GenericEntity) CVCoreUtil.getRespObjectFromJson(GenericEntity.class,
				instanceEntity);
		InstanceInformation instProps = (InstanceInformation) CVCoreUtil.getRespObjectFromJson(InstanceInformation.class,
				instanceProps);

		// newInstanceName is optional and is forwarded as null when absent.
		GenericEntityResponse responce = instanceService.updateInstance(gnEntity, instProps, password, osUserPassword, newInstanceName);
		logger.debug("Instance updated: {}", responce);
		return responce;
	}

	@RequestHandlerMethod(url = "deleteInstance.do", requestMethod = RequestMethod.POST)
	public @RespBody Object deleteInstance(@ReqParam String instanceEntity) {
		logger.debug("Deleting instance: {}", instanceEntity);
		GenericEntity gnEntity = (GenericEntity) CVCoreUtil.getRespObjectFromJson(GenericEntity.class, instanceEntity);
		// The response type is Object, so its shape is whatever the service returns.
		Object responce = instanceService.deleteInstance(gnEntity);
		logger.debug("Instance deleted: {}", responce);
		return responce;
	}

	@RequestHandlerMethod(url = "deconfigureInstance.do", requestMethod = RequestMethod.POST)
	public @RespBody Object deconfigureInstance(@ReqParam String insEntityJSON) {
		logger.debug("Deconfiguring instance: {}", insEntityJSON);
		// The JSON is parsed as an InstanceEntity, the same as in reconfigureInstance.
		InstanceEntity instance = (InstanceEntity) CVCoreUtil.getRespObjectFromJson(InstanceEntity.class,
				insEntityJSON);
		Object responce = instanceService.deconfigureInstance(instance);
		logger.debug("Instance deconfigured: {}", responce);
		return responce;
	}
	
	@RequestHandlerMethod(url = "scriptPreviewJob.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp submitScriptPreviewJob(@ReqParamObject(objectType=ObjectType.JSON)CreateTaskReq createTask) {
		logger.debug("submitScriptPreviewJob instance: {}", createTask);
		// The task request is already bound from JSON and is forwarded without changes.
		CreateTaskResp responce = instanceService.submitScriptPreviewJob(createTask);
		logger.debug("submitScriptPreviewJob: {}", responce);
		return responce;
	}

	@RequestHandlerMethod(url = "reconfigureInstance.do", requestMethod = RequestMethod.POST)
	public @RespBody Object reconfigureInstance(@ReqParam String insEntityJSON) {
		logger.debug("Reconfiguring instance: {}", insEntityJSON);
		// Parsing and logging follow the deconfigure path; only the service call differs.
		InstanceEntity instance = (InstanceEntity) CVCoreUtil.getRespObjectFromJson(InstanceEntity.class,
				insEntityJSON);
		Object responce = instanceService.reconfigureInstance(instance);
		logger.debug("Instance reconfigured: {}", responce);
		return responce;
	}
	
	/**Discover instances for the given application.
	 */ 
	@RequestHandlerMethod(url="discoverInstances.do",requestMethod=RequestMethod.POST)
	public @RespBody boolean discoverInstances(@ReqParam(required = true) Integer appId, @ReqParam(required = false) Integer clientId, 
			@ReqParam(required = false) String clientName, @ReqParam(required = false)String instanceName, @ReqParam(required = false)Integer instanceId) {
		logger.debug("Discovering database for the instance: {}", appId);
		// The service takes its arguments in a different order (clientId, clientName, appId,
		// instanceName, instanceId) than this handler declares them, so keep the mapping aligned
		// when editing either side.
		Boolean responce = instanceService.discoverInstances(clientId, clientName, appId, instanceName, instanceId);
		logger.debug("Response for discovery of databases: {}", responce);
		// Returning the Boolean through a primitive boolean unboxes it, so a null service result
		// throws NullPointerException.
		return responce;
	} 
	
	/**
	 * 
	 * Hana discovery of databases
	 * @return result of the discovery
	 */
	@RequestHandlerMethod(url="discoverHanaDatabases.do",requestMethod=RequestMethod.GET)
	public @RespBody Boolean discoverHanaDatabases(@ReqParam String instnaceId) {
		logger.debug("Discovering database for the instance: {}", instnaceId);
		// The instance id arrives as a String and is forwarded as a String, with no numeric
		// parsing here.
		Boolean responce = instanceService.discoverHanaDatabases(instnaceId);
		logger.debug("Responce for discovery of databses: {}", responce);
		return responce;
	} 
	
	@RequestHandlerMethod(url = "refreshOraInstanceStatus.do", requestMethod = RequestMethod.POST)
	public @RespBody Object refreshOraInstanceStatus(@ReqParamObject(objectType=ObjectType.JSON)GenericEntity gnEntity) {
		// gnEntity is dereferenced for the log line, so a missing body fails before the service is
		// called.
		logger.debug("Instance refresh: {}", gnEntity.getInstanceId());
		Object responce = instanceService.refreshOraInstanceStatus(gnEntity);
		logger.debug("Instance status: {}", responce);
		return responce;
	}


	@RequestHandlerMethod(url="getPgDefaultSubclientEntity.do",requestMethod=RequestMethod.GET) 
	public @RespBody SubClientEntity getPgDefaultSubclientEntity(@ReqParam Integer clientId, 
			@ReqParam Integer instanceId, @ReqParam boolean isDump)
	{
		// isDump is a primitive boolean, so the request must carry a value the framework can
		// convert.
		return instanceService.getPgDefaultSubclientEntity(clientId, instanceId, isDump);
	}


	@RequestHandlerMethod(url="createPseudoClient.do",requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse createPseudoClient(@ReqParamObject(objectType=ObjectType.JSON)InstanceEntity instanceEntity,
			@ReqParamObject(objectType=ObjectType.JSON)InstanceInformation instanceProps, @ReqParam(required = false) Integer planId)
	{
		// The message is built by concatenation, and instanceEntity is dereferenced, before the
		// service is reached.
		logger.debug("Creating pseudo-client request for the app type: "+instanceEntity.getApplicationId());
		GenericEntityResponse response  = instanceService.createPseudoClient(instanceEntity, instanceProps, planId);
		logger.debug("Response for pseudo-client creation: {}",response);
		return response;
	}

	@RequestHandlerMethod(url = "createHana.do", requestMethod = RequestMethod.POST)
	public @RespBody Long createHanaServer(@ReqParam String instanceEntity,
			@ReqParam String instanceProps, @ReqParam String password) {

		// Properties are parsed before the entity, but neither is used until the Hana client
		// exists.
		InstanceInformation instProps = (InstanceInformation) CVCoreUtil.getRespObjectFromJson(InstanceInformation.class,
				instanceProps);
		InstanceEntity inEntity = (InstanceEntity) CVCoreUtil.getRespObjectFromJson(InstanceEntity.class,
				instanceEntity);
		// A client is created from the entity's client name first. Its id is then copied into the
		// entity, so the instance is attached to that new client and not to any client id in the
		// request JSON.
		GenericEntity clientEntity = instanceService.createHanaClient(inEntity.getClientName());
		// The type is set to INSTANCE_ENTITY, as in createInstance.
		inEntity.set_type_(EntityType.INSTANCE_ENTITY);
		inEntity.setClientId(clientEntity.getClientId());
		// The single password is sent as both the instance password and the OS user password, and
		// planId is null.
		Object response = instanceService.createInstance(inEntity, instProps, password, password, null);
		logger.debug("Instance added. ServerId: {}", response);
		// The endpoint returns 0 whatever createInstance returned; the result reaches only the
		// debug log above.
		return 0l;
	}

	
}
