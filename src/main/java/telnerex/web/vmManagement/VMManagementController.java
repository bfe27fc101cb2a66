/*
 * Maps three web endpoints onto VMManagementService: a POST that lists virtual machines with
 * optional policy, live mount, replication and vApp filters, a POST that runs one named operation
 * on one VM, and a GET that lists VM templates for a client instance. Each handler only unpacks
 * request parameters and delegates, so all request building and error handling lives in the
 * service.
 */
package telnerex.web.vmManagement;

import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
import telnerex.msgs.web.EVGui.VirtualGuestHostList;
import telnerex.msgs.web.Ida.Location;
import telnerex.msgs.web.Ida.VirtualMachine;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class VMManagementController {

	private static Logger logger = LoggerFactory.getLogger(VMManagementController.class);

	@Inject
	VMManagementService vmManagementService;

	@RequestHandlerMethod(url = "getVirtualMachines.do", requestMethod = RequestMethod.POST)
	@RespBody
	public List<VirtualMachine> getVirtualMachine(
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false) List<VirtualMachineEntity> vmEntities,
			@ReqParam(required = false, defaultVal = "false") Boolean isLiveMount,
			@ReqParam(required = false) Integer policyId,
			@ReqParam(required = false) Integer replicationId,
			@ReqParam(required = false) Integer vAppId) {
		logger.trace("Fetching virtual machines");

		// optional ids that were not sent count as 0 (none)
		return vmManagementService.getVirtualMachines(vmEntities, policyId != null ? policyId : 0,
				isLiveMount, replicationId != null ? replicationId : 0, vAppId != null ? vAppId : 0);
	}

	@RequestHandlerMethod(url = "vmOperation.do", requestMethod = RequestMethod.POST)
	@RespBody
	public GenericResp performVMOperation(
		@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) VirtualMachineEntity vmEntity,
		@ReqParam(required = true) String operationType, @ReqParam(required = true) Integer instanceId,
		@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = false) Location vmLocation,
		@ReqParam(required = false) Integer policyId,
		@ReqParam(required = false) String expiration) throws ParseException {
		logger.trace("Perform virtual machine operation");

		// The VM entity, operationType and instanceId are required; policyId, expiration and
		// location may arrive as null and are passed on unchanged.
		return vmManagementService.performVMOperation(vmEntity, operationType, instanceId, policyId, expiration, vmLocation);
	}

	@RequestHandlerMethod(url = "getTemplates.do", requestMethod = RequestMethod.GET)
	@RespBody
	public VirtualGuestHostList getTemplates(@ReqParam Integer clientId, @ReqParam Integer instanceId,
			@ReqParam(required = false) String hostNameOrCluster,
			@ReqParam(required = false) Integer objType) {
		// An instanceId of 0 makes the service look up the client's instance first; objType 6 with
		// a host name filters by cluster, any other value by server.
		return vmManagementService.getTemplates(clientId, instanceId, hostNameOrCluster, objType);
	}
}
