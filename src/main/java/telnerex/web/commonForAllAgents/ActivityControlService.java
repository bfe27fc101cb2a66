/*
 * Converts activity-control requests into property-update messages that ServerBroker sends to the
 * server as PUT or POST requests. createActivityOption builds one ActivityControlOptions object,
 * and setActivityControlForEntity wraps it in the request type that matches the entity type.
 * Instance and subclient updates go to InstanceService and SubclientService, and VNA actions go to
 * VNAServiceBroker. A non-zero server error code becomes a ServerException. The two collection
 * methods build subclient update requests directly, and on success they refresh the cached client
 * and subclient in EntityService.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.ActivityControlOptions;
import telnerex.msgs.web.App.AdvancedIndexingInfo;
import telnerex.msgs.web.App.Associations;
import telnerex.msgs.web.App.ClientGroupInfo;
import telnerex.msgs.web.App.ClientGroupOperationType;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.ClientProps;
import telnerex.msgs.web.App.CommCellProps;
import telnerex.msgs.web.App.EntityActivityControl;
import telnerex.msgs.web.App.EntityActivityType;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.PerformClientGroupReq;
import telnerex.msgs.web.App.SetAgentPropertiesRequest;
import telnerex.msgs.web.App.SetAgentPropertiesResponse;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.App.SetCommCellPropertiesReq;
import telnerex.msgs.web.App.SetCommCellPropertiesResp;
import telnerex.msgs.web.App.SubClientCommonProp;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.UpdateSubClientPropertiesRequest;
import telnerex.msgs.web.App.UpdateSubClientPropertiesResponse;
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.web.core.CVUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.vna.VNAServiceBroker;

import javax.inject.Inject;
import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityControlService {
	private static Logger logger = LoggerFactory.getLogger(ActivityControlService.class);
	

	@Inject
	CVUtil cvUtil;
	
	@Inject
	ServerBroker serverBroker;
	
	@Inject
	VNAServiceBroker vnaBroker;
	
	@Inject
	EntityService entityService;

	@Inject
	SubclientService subClientService;
	
	@Inject
	InstanceService instanceService;
	
	/**
	 * These values are compared against activityControlType in the subclient branch, and they must
	 * stay compile-time constants because they serve as switch case labels.
	 */
	public static final String excludeFromSLA ="excludeFromSLA";
	public static final String enableBackup ="enableBackup";
	
	/**
	 * The action is matched without regard to case, so "Enable" gives true, while "disable" or any
	 * other word gives false. With a delay, the incoming timeValue string is parsed into the time
	 * field and then cleared, so only the parsed time is sent. The numeric type is matched against
	 * each EntityActivityType's enum value. If nothing matches, the activity type is left unset.
	 */
	public ActivityControlOptions createActivityOption(final ServletContext servletContext,final Integer type,  final String action, final Boolean enableAfterADelay, CVDate enableTime){
		final ActivityControlOptions option = new ActivityControlOptions();
		option.setEnableActivityType(action.equalsIgnoreCase("enable"));
		option.setEnableAfterADelay(enableAfterADelay);
		if(enableAfterADelay){
			enableTime.setTime(cvUtil.parseDateTimeParam(enableTime.getTimeValue()));
			enableTime.setTimeValue(null);
			option.setDateTime(enableTime);
		}
		for(EntityActivityType activityType:EntityActivityType.values()){
			if(type.equals(activityType.getEnumValue())){
				option.setActivityType(activityType);
				break;
			}
		}
		return option;
	}
	
	
	/**
	 * Builds the option once and embeds it in a request whose shape and URL depend on the entity
	 * type. The caller must have set the entity's type beforehand.
	 */
	public void setActivityControlForEntity(final ServletContext servletContext,final GenericEntity genericEntity, final Integer type,  final String action, final String activityControlType, final Boolean enableAfterADelay, final CVDate enableTime){
		final ActivityControlOptions option = createActivityOption( servletContext, type,  action, enableAfterADelay, enableTime);
		switch(genericEntity.get_type_()){		
		case COMMCELL_ENTITY:
			EntityActivityControl commEntity = new EntityActivityControl();
			commEntity.getActivityControlOptions().add(option);
			final SetCommCellPropertiesReq commcellReq =new SetCommCellPropertiesReq().setCommCellInfo(new CommCellProps().setCommCellActivityControlInfo(commEntity));
		    // Commcell properties are updated with a PUT to a fixed path. There is no id, because
		    // there is a single commcell.
		    final RequestObject reqHolder = RequestObject.put("/Commcell/Properties", commcellReq);
			final SetCommCellPropertiesResp commcellResp=serverBroker.getResponse(reqHolder, SetCommCellPropertiesResp.class);
			// Only the first response entry is checked. A null entry counts as success.
			final GenericEntityResponse resp = commcellResp.getResponse().get(0);
			if (resp != null && resp.getErrorCode() != 0){
					throw new ServerException(resp.getErrorString(),true);
				}
			break;
		case CLIENT_GROUP_ENTITY:
			final PerformClientGroupReq performClientGroupReq = new PerformClientGroupReq();
			// An Update operation on the group identified by both id and name, with the option
			// attached to the group's activity control.
			performClientGroupReq.setClientGroupOperationType(ClientGroupOperationType.Update);	
			final ClientGroupInfo clientGroupDetail = new ClientGroupInfo();
			clientGroupDetail.getClientGroup().setClientGroupId(genericEntity.getClientGroupId());
			clientGroupDetail.getClientGroup().setClientGroupName( genericEntity.getClientGroupName());
			clientGroupDetail.getClientGroupActivityControl().getActivityControlOptions().add(option);
			performClientGroupReq.setClientGroupDetail(clientGroupDetail);
			final RequestObject requestHolder = RequestObject.post("/ClientGroup", performClientGroupReq);
			final GenericResp response = serverBroker.getResponse(requestHolder, GenericResp.class);
			logger.debug("Response received for client group properties");
			// Unlike the other branches, this one raises the error using both the numeric code and
			// the message.
			if (response != null && response.getErrorCode() != 0){
					throw new ServerException(response.getErrorCode(), response.getErrorMessage(),true);
				}
			break;
		 case CLIENT_ENTITY:
				final EntityActivityControl entityAC = new EntityActivityControl();
				entityAC.getActivityControlOptions().add(option);
				final SetClientPropertiesRequest clientReq =new SetClientPropertiesRequest().setClientProperties(new ClientInfo().setClientProps(new ClientProps().setClientActivityControl(entityAC)));
			    // The client id goes into the path, so a client id of 12 posts to "/Client/12".
			    final RequestObject reqClientObj = RequestObject.post("/Client/" + genericEntity.getClientId(), clientReq);
			    final SetClientPropertiesResponse clientPropertiesResponse =serverBroker.getResponse(reqClientObj, SetClientPropertiesResponse.class); 
			    final GenericEntityResponse clientResp = clientPropertiesResponse.getResponse().get(0);
			    if (clientResp != null && clientResp.getErrorCode() != 0){
						throw new ServerException(clientResp.getErrorString(),true);
					}
			   break;			
		case APPTYPE_ENTITY:
			SetAgentPropertiesRequest req = new SetAgentPropertiesRequest();
			Associations associations = new Associations();
			// A new entity is built carrying only the client and application ids, which identify
			// the agent as the request association.
			GenericEntity idaEntity = new GenericEntity();
			idaEntity.set_type_(EntityType.APPTYPE_ENTITY);
			idaEntity.setClientId(genericEntity.getClientId());
			idaEntity.setApplicationId(genericEntity.getApplicationId());
			associations.getEntity().add(idaEntity); 
			req.setAssociation(associations);
			req.getAgentProperties().getIdaActivityControl().getActivityControlOptions().add(option);
			final RequestObject reqHolder1 = RequestObject.post("/Agent", req);
			final SetAgentPropertiesResponse agentPropertiesResponse = serverBroker.getResponse(reqHolder1, SetAgentPropertiesResponse.class);
			logger.debug("Response received for agent properties");
			// An empty response list, or a null first entry, is treated as success.
			if (!agentPropertiesResponse.getResponse().isEmpty() && agentPropertiesResponse.getResponse().get(0) != null && agentPropertiesResponse.getResponse().get(0).getErrorCode() != 0){
				throw new ServerException(agentPropertiesResponse.getResponse().get(0).getErrorString(),true);
			 }
		 break;
		case INSTANCE_ENTITY:
			final InstanceInformation instaProps = new InstanceInformation();
			instaProps.getInstanceActivityControl().getActivityControlOptions().add(option);
			// The option is sent through InstanceService with the given entity. The two trailing
			// arguments are passed as null.
			instanceService.updateInstance(genericEntity, instaProps, null, null);
			break;
		// VNA control ignores the built option and passes the raw action string to the broker.
		// Type values other than the three listed do nothing.
		case VNA_ENTITY:
			// 441: DICOM server, 442: PPS manager, 443: audit manager
			if(type.intValue()==441) {
				vnaBroker.controlDICOMServer(action);
			}else if(type.intValue()==442) {
				vnaBroker.controlPPSManager(action);
			}else if (type.intValue()==443) {
				vnaBroker.controlAuditManager(action);
			}
			break;
		case SUBCLIENT_ENTITY:
			// A null or empty activityControlType skips the subclient update entirely.
			if(!StringUtils.isEmpty(activityControlType)) {
				SubClientInfo scProps = new SubClientInfo();
				SubClientEntity scEntity = new SubClientEntity();
				scEntity.setSubclientId(genericEntity.getSubclientId());
				scEntity.set_type_(EntityType.SUBCLIENT_ENTITY);
				scProps.setSubClientEntity(scEntity);
				try {
				switch(activityControlType){
				
				case excludeFromSLA:
					// Any action other than "disable", compared without regard to case, sets the
					// flag to true. So "enable" gives true and "DISABLE" gives false.
					scProps.getCommonProperties().setExcludeFromSLA(!(action.equalsIgnoreCase("disable")));
					break;
					
				case enableBackup:
					scProps.getCommonProperties().setEnableBackup(!(action.equalsIgnoreCase("disable")));
					break;					
				}
				}catch(Exception e) {
					// An exception here is logged, not rethrown, and the update below still runs.
					logger.error("Invalid activity Control Type:{} for subclient :{}",activityControlType,genericEntity.getSubclientId());
				}
				// The update is sent even when activityControlType matches neither constant. In
				// that case it carries only the subclient entity.
				subClientService.updateSubclient(null, scProps, genericEntity.getSubclientId());
				
			}
			break;
		default:
			   // Unlisted entity types are only logged, and no request is made.
			   logger.error("Invalid Entity Type: " + genericEntity.get_type_().name());
			   break;
		  }
		  
	}
	
	/**
	 * Builds a subclient update that switches backup for the collection, optionally after a delay,
	 * and reports "Success" or "Error" as a string instead of throwing.
	 */
	public String manageActivity(final ServletContext servletContext, final String serverId, final String activityType,
			final String action,final String collectionId,final Boolean enableAfterADelay,final CVDate enableTime) {

		final UpdateSubClientPropertiesRequest updateReq = new UpdateSubClientPropertiesRequest();
		final SubClientInfo subClientProperties = new SubClientInfo();
		final SubClientCommonProp commonProperties = new SubClientCommonProp();
		// An activityType other than "backup" leaves enableBackup unset. Here the action is
		// compared case-sensitively, so only "enable" gives true.
		if (activityType.equals("backup")) {
			commonProperties.setEnableBackup(action.equals("enable"));
		}
		commonProperties.setEnableBackupAfterDelay(enableAfterADelay);
		// A null flag is treated as no delay. This check is needed because the flag is optional in
		// the controller.
		if ((enableAfterADelay != null) && enableAfterADelay) {
			enableTime.setTime(cvUtil.parseDateTimeParam(enableTime.getTimeValue()));
			enableTime.setTimeValue(null);
			commonProperties.setEnableBackupAtDateTime(enableTime);
		}
		subClientProperties.setCommonProperties(commonProperties);
		updateReq.setSubClientProperties(subClientProperties);
		// The collection id becomes the subclient id in the path, for example "/Subclient/7".
		final RequestObject reqHolder = RequestObject.post("/Subclient/" + collectionId, updateReq);
		final UpdateSubClientPropertiesResponse resp;
		try {
			resp = serverBroker.getResponse(reqHolder,
					UpdateSubClientPropertiesResponse.class);
			// A null first entry or a non-zero error code both give "Error".
			if (resp.getResponse().get(0) == null
					|| resp.getResponse().get(0).getErrorCode() != 0) {
				return "Error";
			} else {
				// Both ids are parsed as integers inside the try block. A non-numeric id therefore
				// ends in the catch and returns "Error".
				entityService.refreshClient(Integer.parseInt(serverId));
				entityService.refreshSubclient(Integer.parseInt(collectionId));
				return "Success";
			}
		} catch (Exception e) {
			// Every failure, including a broker exception, is reduced to the plain string "Error".
			return "Error";
		}
	}

	/**
	 * Switches indexing on the collection's subclient. Unlike manageActivity, server errors are
	 * raised as ServerException instead of being returned as "Error".
	 */
	public String manageIndexingActivity(final ServletContext servletContext, final String serverId,
			final String action, final String collectionId) {
		
		final UpdateSubClientPropertiesRequest updateReq = new UpdateSubClientPropertiesRequest();
		final SubClientInfo subClientProperties = new SubClientInfo();
		final AdvancedIndexingInfo advancedIndexingInfo = new AdvancedIndexingInfo();
		// The action is compared case-sensitively, so only "enable" turns indexing on.
		advancedIndexingInfo.setEnableIndexing(action.equals("enable"));
		subClientProperties.setIndexingInfo(advancedIndexingInfo);
		final Associations association = new Associations();
		final GenericEntity subclient = new GenericEntity();
		association.getEntity().add(subclient.setSubclientId(Integer.parseInt(collectionId)));
		updateReq.setSubClientProperties(subClientProperties);
		final RequestObject reqHolder = RequestObject.post("/Subclient/" + collectionId, updateReq);
		final UpdateSubClientPropertiesResponse resp;
		try {
			resp = serverBroker.getResponse(reqHolder,
					UpdateSubClientPropertiesResponse.class);
			// Only a null first entry returns "Error". A non-zero error code is thrown below.
			if (resp.getResponse().get(0) == null) {
				return "Error";
			} else {
				if (resp.getResponse().get(0).getErrorCode() != 0) {
					throw new ServerException(resp.getResponse().get(0).getErrorString(),
							true);
				} else {
					entityService.refreshClient(Integer.parseInt(serverId));
					entityService.refreshSubclient(Integer.parseInt(collectionId));
					// When the warning code equals this specific value, the server's warning
					// message is returned in place of "Success". The caches have already been
					// refreshed at that point.
					if(resp.getResponse().get(0).getWarningCode()!=587206551) {
						return "Success";
					}else {
						return resp.getResponse().get(0).getWarningMessage();
					}
					
				}
			}
		} catch (Exception e) {
			// Every exception is rethrown as a new ServerException that carries only the message,
			// including the one thrown above and NumberFormatException from parsing the ids.
			throw new ServerException(e.getMessage(), true);
		}

	}
}
