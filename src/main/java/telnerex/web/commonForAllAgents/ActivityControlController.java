/*
 * Exposes three POST endpoints that turn request parameters into calls on ActivityControlService,
 * using the servlet context taken from the caller's HTTP session. The entity endpoint sets or
 * clears activity control on a commcell, client group, client, agent, instance, VNA service or
 * subclient. It then refreshes the cached entity data in EntityService that matches the entity
 * type. The two collection endpoints switch backup or indexing on a subclient and return the
 * service's plain-text result.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;

import javax.inject.Inject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class ActivityControlController {
	
	@Inject
	ActivityControlService activityControlService;
	
	@Inject
	EntityService entityService;
	
	@Inject
	HttpServletRequest httpRequest;
	
	@RequestHandlerMethod(url="setActivityControlForEntity.do",requestMethod=RequestMethod.POST)
	@RespBody
	public void setActivityControlForEntity(@ReqParam String entityType, @ReqParam String genericEntityJSON,@ReqParam Integer type,@ReqParam String action, @ReqParam(required=false) String activityControlType, @ReqParam Boolean enableAfterADelay, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) CVDate enableTime ) {
		
		// The entity type is not read from the JSON; it is set from the separate entityType
		// parameter, because the service branches on get_type_. EntityType.valueOf throws
		// IllegalArgumentException for a name that matches no constant.
		final GenericEntity genericEntity = (GenericEntity)CVCoreUtil.getRespObjectFromJson(GenericEntity.class, genericEntityJSON);
		genericEntity.set_type_(EntityType.valueOf(entityType));
		ServletContext servletContext = httpRequest.getSession().getServletContext();
		
		// The service call comes before the refresh, so if it throws a ServerException no cached
		// data is refreshed.
		this.activityControlService.setActivityControlForEntity(servletContext,genericEntity, type, action, activityControlType, enableAfterADelay, enableTime);
		
		// Only these three types trigger a refresh. Commcell, instance, VNA and subclient changes
		// leave the caches untouched.
		switch(EntityType.valueOf(entityType)){	
		case CLIENT_GROUP_ENTITY:
			// The client group id and the companyId request header select which normal and
			// file-system client group data is reloaded.
			entityService.refreshClientGroup(genericEntity.getClientGroupId(),httpRequest.getHeader("companyId"));
			entityService.refreshFsClientGroup(genericEntity.getClientGroupId(),httpRequest.getHeader("companyId"));
			break;
		case CLIENT_ENTITY:
			entityService.refreshClients();
			break;
		case APPTYPE_ENTITY:
			// Agent data is reloaded for the owning client, not only for the one application.
			entityService.refreshAgentsForClient(genericEntity.getClientId());
			break;	
		}
		
	}
	
	
	/**
	 * Returns the plain string "Success" or "Error" that manageActivity produces.
	 */
	@RequestHandlerMethod(url="manageActivityForCollection.do",requestMethod=RequestMethod.POST)
	@RespBody(contentType=RespBody.ContentType.PLAIN)
	public String manageActivityForCollection(@ReqParam String serverId,@ReqParam String collectionId, @ReqParam String type,
			@ReqParam String action,@ReqParam(required=false) Boolean enableAfterADelay, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) CVDate enableTime ) throws Exception {
			ServletContext servletContext = httpRequest.getSession().getServletContext();
			return activityControlService.manageActivity(servletContext,serverId, type, action, collectionId, enableAfterADelay, enableTime);		
	}
	
	/**
	 * Returns "Success", a server warning message, or fails with a ServerException thrown by the
	 * service.
	 */
	@RequestHandlerMethod(url="manageIndexingActivity.do",requestMethod=RequestMethod.POST)
	@RespBody(contentType=RespBody.ContentType.PLAIN)
	public String manageIndexingActivity(@ReqParam String serverId,@ReqParam String collectionId, @ReqParam String action ) throws Exception {
			ServletContext servletContext = httpRequest.getSession().getServletContext();
			return activityControlService.manageIndexingActivity(servletContext,serverId, action, collectionId);		
	}
}
