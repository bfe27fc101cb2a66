/*
 * Exposes three .do endpoints for security associations and passes each call, with its parameters
 * unchanged, to SecurityService. The POST endpoint takes the entity, its associations and its
 * owners as JSON strings and returns the server's first response entry. The two GET endpoints take
 * an entity type name and an id and return either the direct or the inherited associations.
 */
package telnerex.web.commonForAllAgents.security;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.SecurityAssociation;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.inject.Inject;

@MultiRequestHandler
public class SecurityController {

	@Inject
	SecurityService securityService;
	
	/**
	 * Omitted optional parameters fall back to an empty string or "false", so the service skips
	 * owner handling and uses the plain security API unless the client sends them.
	 */
	@RequestHandlerMethod (url = "updateSecurityAssociationsForEntity.do" , requestMethod = RequestMethod.POST)
	@RespBody
	public GenericEntityResponse setSecurityAssociationsForEntity(@ReqParam String entityType,
			@ReqParam String genericEntityJSON,
			@ReqParam String securityAssociationForEntityListJSON,
			@ReqParam String ownerAssociatonsJSON,
			@ReqParam (required = false, defaultVal = "") String ownerPermissionsJSON,
			@ReqParam (required = false, defaultVal = "false") Boolean shouldHandleOwnerAssociationsAlso,
			@ReqParam (required = false, defaultVal = "false") Boolean isDcubeSecurity, 
			@ReqParam (required = false, defaultVal = "") String appType){
			return securityService.setSecurityAssociationsForEntity(entityType,genericEntityJSON, securityAssociationForEntityListJSON,
					ownerAssociatonsJSON, ownerPermissionsJSON, shouldHandleOwnerAssociationsAlso, isDcubeSecurity, appType);
	}
					
	/**
	 * entityType must name an EntityType constant, because the service resolves it with valueOf.
	 */
	@RequestHandlerMethod (url = "getSecurityAssociationsForEntity.do", requestMethod =  RequestMethod.GET)
	@RespBody
	public SecurityAssociation getSecurityAssociationsForEntity(@ReqParam String entityType,
			@ReqParam Integer entityId){
		return securityService.getSecurityAssociationsForEntity(entityType, entityId);
	}
	
	/**
	 * clientId is optional; when it is null or the text "null", the service leaves the parent
	 * filter out of the request.
	 */
	@RequestHandlerMethod (url = "getInheritedSecurityAssociationsForEntity.do", requestMethod =  RequestMethod.GET)
	@RespBody
	public SecurityAssociation getInheritedSecurityAssociationsForEntity(@ReqParam String entityType,
			@ReqParam Integer entityId, @ReqParam(required=false) String clientId){
		return securityService.getInheritedSecurityAssociationsForEntity(entityType, entityId, clientId);
	}
	
}
