/*
 * Turns web-layer calls into server requests for virtual machines: a VM list, a provisioning
 * operation on a single VM, and a template inventory. Both VM list paths go through
 * getVirtualMachines(GetVMFilter), which throws on a nonzero error code and swaps a missing list
 * for an empty one. The overload taking ids builds that filter first and passes the result to
 * VMUtil.getPresentation. performVMOperation wraps one VirtualMachine into a provisioning option
 * through buildVMProvisionReq. getTemplates calls getInstanceInformationForClient when it has no
 * instance id, then posts an inventory query restricted to templates.
 */
package telnerex.web.vmManagement;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetInstancePropertiesResponse;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
import telnerex.msgs.web.EVGui.AppId;
import telnerex.msgs.web.EVGui.PreviewInventoryReq;
import telnerex.msgs.web.EVGui.VirtualGuestHostList;
import telnerex.msgs.web.Ida.GetVMFilter;
import telnerex.msgs.web.Ida.GetVirtualMachinesReq;
import telnerex.msgs.web.Ida.GetVirtualMachinesResp;
import telnerex.msgs.web.Ida.Location;
import telnerex.msgs.web.Ida.VMOpReq;
import telnerex.msgs.web.Ida.VirtualMachine;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.msgs.web.TMMsg.VMOperationType;
import telnerex.msgs.web.TMMsg.VMProvisioningOption;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
import telnerex.msgs.web.VirtualServer.VSObjType;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class VMManagementService {

	@Inject
	ServerBroker serverBroker;
	@Inject
	VMUtil vmUtil;

	public List<VirtualMachine> getVirtualMachines(List<VirtualMachineEntity> entities, int policyId,
			boolean isLiveMount, int replicationId, int vAppId) {
		GetVMFilter filter = new GetVMFilter();
		filter.setEntities(entities);
		// The filter modes are exclusive and checked in order: a positive policy id wins, then
		// live mount, then test failover. With policyId 3 and replicationId 7 only the allocation
		// policy is set.
		if (policyId > 0) {
			VMAllocationPolicyEntity entity = new VMAllocationPolicyEntity();
			entity.setVmAllocPolicyId(policyId);
			filter.setAllocationPolicy(entity);
		} else if (isLiveMount) {
			filter.setIsLiveMount(isLiveMount);
		} else if (replicationId > 0 || vAppId > 0) {
			// Replication and vApp ids can both be set, each only when positive.
			filter.setIsTestFailOver(true);
			if (replicationId > 0) {
				filter.setReplicationId(replicationId);
			}
			if (vAppId > 0) {
				VirtualAppEntity vappEntity = new VirtualAppEntity();
				vappEntity.setVAppId(vAppId);
				filter.setVappEntity(vappEntity);
			}
		}

		// The isLiveMount flag is also passed to VMUtil.getPresentation along with the fetched
		// list.
		return (List<VirtualMachine>) VMUtil.getPresentation(this.getVirtualMachines(filter), isLiveMount);
	}

	public List<VirtualMachine> getVirtualMachines(GetVMFilter filter) {
		GetVirtualMachinesResp response = new GetVirtualMachinesResp();

		GetVirtualMachinesReq ws_getVmsReq = new GetVirtualMachinesReq();
		ws_getVmsReq.setFilter(filter);

		response = serverBroker.getResponse(
				RequestObject.post("/getVirtualMachineList", ws_getVmsReq), GetVirtualMachinesResp.class);
		// An error block whose code is 0 counts as success.
		if ((response.getError() != null && response.getError().getErrorCode() != 0)) {
			throw new ServerException(response.getError().getErrorCode(true), response.getError().getErrorString(), true);
		}
		// Callers get a list rather than null, empty when the server sent none.
		if (response.getVirtualMachines() == null) {
			response.setVirtualMachines(new ArrayList<VirtualMachine>());
		}
		return response.getVirtualMachines();
	}

	private VMProvisioningOption buildVMProvisionReq(VirtualMachine vm, VMOperationType opType, Integer instanceId,
			Integer policyId) {

		VMProvisioningOption proOpt = new VMProvisioningOption();

		List<VMOpReq> vmOpReqs = new ArrayList<VMOpReq>();
		VMOpReq vmOpReq = new VMOpReq();
		vmOpReq.setVmInfo(vm);
		// The allocation policy id is set only when given, while the instance id below is set
		// every time, even when null.
		if (policyId != null) {
			vmOpReq.getVmAllocPolicy().setVmAllocPolicyId(policyId);
		}

		vmOpReq.getVmAllocPolicy().setInstanceId(instanceId);

		vmOpReqs.add(vmOpReq);

		proOpt.setOperationType(opType);
		proOpt.setVirtualMachineOption(vmOpReqs);

		return proOpt;
	}

	public GenericResp performVMOperation(VirtualMachineEntity entity, String operationType, Integer instanceId,
			Integer policyId, String expiration, Location vmLocation) throws ParseException {
		VirtualMachine machine = new VirtualMachine();
		machine.setVm(entity);
		machine.setVmLocation(vmLocation);
		machine.setVmAllocPolicyId(policyId);

		// The operation type is resolved from its name before any request is sent.
		VMOperationType opType = VMOperationType.valueOf(operationType);
		if (expiration != null) {
			try {
				// A whole number is read as hours, so "24" goes to VMUtil.parseHours(24); any
				// other text is handed to VMUtil.parseDate instead.
				int hours = Integer.parseInt(expiration);
				machine.setExpirationTime(VMUtil.parseHours(hours));
			} catch (NumberFormatException ex) {
				machine.setExpirationTime(VMUtil.parseDate(expiration));
			}
		}
		return serverBroker.getResponse(
				RequestObject.post("/VMOperation", buildVMProvisionReq(machine, opType, instanceId, policyId)),
				GenericResp.class);
	}

	/**
	 * Returns InstanceInformation for given client.
	 *
	 * @param clientId
	 *            Client id for which information is required.
	 * @return InstanceInformation for given client.
	 */
	public InstanceInformation getInstanceInformationForClient(Integer clientId) {
		InstanceInformation instanceInfo = null;
		RequestObject req = RequestObject.get("Instance?clientId=" + clientId);
		GetInstancePropertiesResponse response = serverBroker.getResponse(req, GetInstancePropertiesResponse.class);
		// The first error entry, if any, is thrown at once, so later entries are never examined.
		for (GenericEntityResponse resp : response.getErrors()) {
			throw new ServerException(resp.getErrorCode(true), resp.getErrorString(), true);
		}

		// The loop keeps the last instance whose application id is 106, the same id getTemplates
		// sends as apptypeId; null is returned when none matches.
		for (InstanceInformation instanceInformation : response.getInstanceProperties()) {
			Integer applicationId = instanceInformation.getInstance().getApplicationId();
			if (applicationId == 106) {
				instanceInfo = instanceInformation;
			}
		}
		return instanceInfo;
	}

	/**
	 * Return templates for a client and instance provided.
	 *
	 * @param clientId
	 *            Client id for which templates required.
	 * @param instanceId
	 *            Instance id
	 * @return VirtualGuestHostList
	 */
	public VirtualGuestHostList getTemplates(Integer clientId, Integer instanceId, String hostNameOrCluster,
			Integer objType) {

		// An instance id of 0 means none was chosen, so the client's matching instance is looked
		// up first.
		if (instanceId == 0) {
			InstanceInformation instanceEntity = this.getInstanceInformationForClient(clientId);
			instanceId = instanceEntity.getInstance().getInstanceId();
		}

		PreviewInventoryReq req = new PreviewInventoryReq();
		VMSubClientEntity contentEntity = new VMSubClientEntity();
		VMSubClientEntity filtersEntity = new VMSubClientEntity();

		List<VMSubClientEntity> contentEntityChildrens = new ArrayList<VMSubClientEntity>();
		// The host filter is added only when both a name and objType are given; objType 6 matches
		// a cluster by name, any other value a server by name and display name.
		if (!StringUtils.isEmpty(hostNameOrCluster) && objType != null) {
			VMSubClientEntity hostFilter = new VMSubClientEntity();
			hostFilter.setAllOrAnyChildren(true);
			hostFilter.setEqualsOrNotEquals(true);
			hostFilter.setName(hostNameOrCluster);
			if (objType == 6) {
				hostFilter.setType(VSObjType.CLUSTER);
			} else {
				hostFilter.setType(VSObjType.SERVER);
				hostFilter.setDisplayName(hostNameOrCluster);
			}
			contentEntityChildrens.add(hostFilter);
		}

		// The template filter is always added, limiting results to entries whose TemplateState is
		// "1".
		VMSubClientEntity templateFilter = new VMSubClientEntity();
		templateFilter.setAllOrAnyChildren(true);
		templateFilter.setDisplayName("True");
		templateFilter.setEqualsOrNotEquals(true);
		templateFilter.setName("TemplateState");
		templateFilter.setValue("1");
		templateFilter.setType(VSObjType.VMTemplate);
		contentEntityChildrens.add(templateFilter);

		contentEntity.setAllOrAnyChildren(true);
		contentEntity.setChildren(contentEntityChildrens);

		// The AppId object already held by the request is filled in and set back.
		AppId appId = req.getAppId();
		appId.setApptypeId(106);
		appId.setClientId(clientId);
		appId.setInstanceId(instanceId);
		req.setAppId(appId);
		req.setContentEntity(contentEntity);
		// The filter entity is sent empty.
		req.setFilterEntity(filtersEntity);
		RequestObject reqHolder = RequestObject.post("qcommand/qoperation execute", req);
		return serverBroker.getResponse(reqHolder, VirtualGuestHostList.class);
	}

}
