/*
 * Maps subclient policy requests to URL handlers, and each one passes its inputs straight to the
 * injected SubclientPolicyService. Inputs come as plain request values, as JSON lists or entities
 * bound by ReqParamObject, or in one case from the servlet request's locale. Handlers that the
 * service answers with nothing return a fixed true or no body at all.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.GetSubClientPolicyInfoResponse;
import telnerex.msgs.web.App.GetTreeViewForSCPResp;
import telnerex.msgs.web.App.SubclientPolicyInfo;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class SubclientPolicyController {

	@Inject
	SubclientPolicyService subclientPolicyService;

	@RequestHandlerMethod(url = "subclientPolicies.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<SubclientPolicyInfo> getSubclientPolicies() {
		// Takes no parameters and returns the service's full policy list as the response body.
		return subclientPolicyService.getSublientPolicies();
	}

	@RequestHandlerMethod(url = "deleteSubclientPolicy.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void deleteSubclientPolicy(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEntity genericEntity) {
		subclientPolicyService.deleteSubclientPolicy(genericEntity);
	}
	
	@RequestHandlerMethod(url = "editAssociation.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public boolean editAssociation(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<GenericEntity> genericEntity,
							@ReqParam Integer subclientPolicyId,
							@ReqParam String subclientPolicyName,
							@ReqParam boolean dissociateBackupsets) {
		// Only the service's argument order differs from the request: policy id and name come
		// first, then the entity list and the dissociate flag.
		subclientPolicyService.editAssociation(subclientPolicyId, subclientPolicyName, genericEntity, dissociateBackupsets);
		// True is returned whenever the service call returns normally; a failure shows up only as
		// an exception that propagates from the service.
		return true;
	}

	@RequestHandlerMethod(url = "createSubclientpolicy.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int createSubclientpolicy(@ReqParam String subclientPolicyName,
								 		   @ReqParam Integer iDataAgent,
								 		   @ReqParam String subclients,
								 		   @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<GenericEntity> associations,
								 		   @ReqParam boolean dissociateBackupsets) {
		// The subclients value is passed on as the raw request string, while the associations are
		// bound from JSON into a list of GenericEntity.
		return subclientPolicyService.createSubclientPolicy(subclientPolicyName,
				iDataAgent,
				subclients,
				associations,
				dissociateBackupsets);
	}

	@RequestHandlerMethod(url = "addSubclientToSubclientPolicy.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public boolean addSubclientToSubclientPolicy(@ReqParam Integer subclientPolicyId,
										   @ReqParam String subclientPolicyName,
										   @ReqParam String subclient) {
		subclientPolicyService.addSubclientToSubclientPolicy(subclientPolicyId, subclientPolicyName, subclient);
		// As with editAssociation, the constant true only signals that the service call completed.
		return true;
	}
	
	@RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "renameSubclientPolicy.do")
	public void renameSubclientPolicy(@ReqParam Integer id,
									  @ReqParam String name,
									  HttpServletRequest req) {
		// The request's locale is forwarded so the service can apply it to the rename.
		subclientPolicyService.renameSubclientPolicy(id, name, req.getLocale());
	}
	
	@RequestHandlerMethod(url = "subclientPolicyAssociation.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetTreeViewForSCPResp subclientPolicyAssociation(@ReqParam String subClientPolicyId,
								 @ReqParam String idaType,
								 @ReqParam String rootEntityType,								 
								 @ReqParam String rootEntityId){
		// All four identifiers stay strings here; any conversion is left to the service.
		return subclientPolicyService.getSubclientPolicyAssociation(subClientPolicyId, idaType, rootEntityType, rootEntityId);		
	}
	
	@RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "subclientpolicyDetail.do")
	@RespBody
	public GetSubClientPolicyInfoResponse subclientpolicyDetail(@ReqParam Integer subClientPolicyId) {
		// Returns the service's detail response unchanged as the response body.
		return subclientPolicyService.getSubclientPolicyDetail(subClientPolicyId);
	}
	
}
