/*
 * Maps replication and virtual-machine browse URLs to handler methods, most of which forward to
 * the injected services. Many destination handlers share one pattern: they force a browse request
 * type and the include-VMs flag onto the incoming VMDestination, call
 * serverService.getVMDestination, and return one list from the first host entry of the reply.
 * Replication target CRUD, failover, failback, validation and task creation are passed straight to
 * restoreService. A few handlers do work of their own: sorting and filtering allocation policies,
 * turning resource pool trees into inventory wrappers, rebuilding a reverse-replication schedule's
 * subtask, and a breadth-first expansion of selected template nodes. Apart from the injected
 * services and the logger, the class holds no state between requests.
 */
package telnerex.web.browse;

import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.SetOperationWindowResp;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsBrowseProperties;
import telnerex.msgs.web.App.DistributedAppsBrowseProperties;
import telnerex.msgs.web.App.LiveSyncReplicationInfo;
import telnerex.msgs.web.App.LiveSyncReplicationResp;
import telnerex.msgs.web.App.VSAReplicationInfo;
import telnerex.msgs.web.App.VSAReplicationStatus;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.SubtaskEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyType;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
import telnerex.msgs.web.EVGui.KeyPairInfo;
import telnerex.msgs.web.EVGui.StagingStorage;
import telnerex.msgs.web.EVGui.VMBrowseReqType;
import telnerex.msgs.web.EVGui.VMDataStoreInfo;
import telnerex.msgs.web.EVGui.VMHostInfo;
import telnerex.msgs.web.EVGui.VMInventoryInfo;
import telnerex.msgs.web.EVGui.VMNetworkCard;
import telnerex.msgs.web.EVGui.VMNetworkInfo;
import telnerex.msgs.web.EVGui.VMResourcePoolInfo;
import telnerex.msgs.web.EVGui.VMSecurityGroupInfo;
import telnerex.msgs.web.EVGui.VMSizeInfo;
import telnerex.msgs.web.EVGui.VMSnapshot;
import telnerex.msgs.web.EVGui.VirtualGuestHost;
import telnerex.msgs.web.EVGui.VirtualGuestHostList;
import telnerex.msgs.web.EVGui.VirtualMachineDestination;
import telnerex.msgs.web.EVGui.VolumeEncryptionKeyInfo;
import telnerex.msgs.web.EVGui.VolumeTypeInfo;
import telnerex.msgs.web.Ida.VMAllocationPolicy;
import telnerex.msgs.web.Ida.VMAllocationPolicyResp;
import telnerex.msgs.web.Ida.VMPolicyApplicationType;
import telnerex.msgs.web.ResponseFile.ResponseFileBean;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.VirtualServer.VSObjType;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.schedule.ScheduleConverterUtil;
import telnerex.web.schedule.ScheduleService;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.DrVmValidationStatusEnum;
import telnerex.web.vsa.model.VMDestination;
import telnerex.web.vsa.model.VMTemplateNode;
import telnerex.web.vsa.model.VMTemplateResult;
import telnerex.web.vsa.model.VsaInventoryBrowseInfo;
import telnerex.web.vsa.model.VsaInventoryInfoWrapper;
import telnerex.web.vsa.model.VsaInventoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class ReplicationController {
	private static Logger logger = LoggerFactory.getLogger(ReplicationController.class);

	@Inject
	ServerService serverService;
	@Inject
	RestoreService restoreService;
	@Inject
	VmService vmService;
	@Inject
	@Named("browseService")
	BrowseService browseService;
	@Inject
	EntityService entityService;
	@Inject
	RestoreServiceUtil restoreUtil;
	@Inject
	ScheduleService scheduleService;
	/**
	 * Used, together with scheduleService, only by modifyReverseReplicationSchedule, to turn the
	 * Schedule model into a SubTaskInfo.
	 */
	@Inject
	ScheduleConverterUtil scUtil;

	/**
	 * Returns the datastores of the first host in the browse reply, largest free space first; the
	 * request's own browse type and include-VMs values are overwritten before the call.
	 */
	@RequestHandlerMethod(url = "datastores.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMDataStoreInfo> getDatastores(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching data stores");
		vmDestination.setBrowseReqType(VMBrowseReqType.DATASTORES_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		// Only the first host entry is read; an empty host list makes get(0) throw instead of
		// returning an empty result.
		List<VMDataStoreInfo> datastores = vmDest.getHostInfo().get(0).getDataStore();
		// Sorts the list held by the service reply in place, so the returned list is that same
		// object.
		Collections.sort(datastores, new Comparator<VMDataStoreInfo>() {
			public int compare(VMDataStoreInfo ds1, VMDataStoreInfo ds2) {
				// The operands are swapped (ds2 before ds1) to get descending order, e.g. free
				// spaces 500, 200, 900 come back as 900, 500, 200.
				return ds2.getFreeSpaceInBytes().compareTo(ds1.getFreeSpaceInBytes());
			}

		});
		return datastores;
	}

	/**
	 * network list for cloud/distributed apps and for a particular client
	 * 
	 * @param vmDestination
	 * @return
	 */
	@RequestHandlerMethod(url = "networkInfo.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMNetworkInfo> getNetworkInfo(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		// Networks are read from the first host only, the same way datastores are.
		vmDestination.setBrowseReqType(VMBrowseReqType.NETWORKS_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getNetworkSettings();
	}

	@RequestHandlerMethod(url = "sourceNetworkInfo.do", requestMethod = RequestMethod.GET)
	public @RespBody List<VMNetworkCard> getSourceNetworkInfo(@ReqParam(required = true) String vmGuid, @ReqParam(required = true) Integer clientId) {
		// Looks up the guest by GUID under the given client and returns the network cards of the
		// first guest in the list, so a GUID that matches nothing makes get(0) throw.
		VirtualGuestHostList vmGuestHostList = serverService.getVirtualGuestHostList(vmGuid, clientId);
		return vmGuestHostList.getScList().get(0).getNetworkCards();
	}

	@RequestHandlerMethod(url = "securityGroups.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMSecurityGroupInfo> getSecurityGroups(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching security group information");
		// Security groups come from the first host entry of the reply, like the other per-host
		// lists.
		vmDestination.setBrowseReqType(VMBrowseReqType.NETWORK_SECURITY_GROUPS_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getNetworkSecurityGroupInfoList();
	}

	@RequestHandlerMethod(url = "protectionDomains.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMInventoryInfo> getProtectionDomains(@ReqParam Integer serverId, @ReqParam String inventoryPath,
			@ReqParam(required = false, defaultVal = "") String serverName, @ReqParam(required = false, defaultVal = "") String username,
			@ReqParam(required = false, defaultVal = "") String password) {
		logger.trace("Fetching protection domains");
		// Optional server name and credentials arrive as empty strings when omitted, never null,
		// because of their defaultVal.
		return serverService.getProtectionDomains(serverId, inventoryPath, serverName, username, password);
	}

	@RequestHandlerMethod(url = "resourcepools.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMResourcePoolInfo> getResourcePools(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching resource pools");
		// includeVms is false because only the pool hierarchy is needed here, not the guests
		// inside each pool.
		vmDestination.setBrowseReqType(VMBrowseReqType.RESOURCE_POOLS_ON_HOST);
		vmDestination.setIncludeVms(false);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		// Accumulator filled by getAllResourcePools; it flattens the nested pools of the first
		// host into one list.
		List<VMResourcePoolInfo> resourcePools = new LinkedList<VMResourcePoolInfo>();
		getAllResourcePools(vmDest.getHostInfo().get(0).getResources(), resourcePools);
		return resourcePools;
	}

	/**
	 * 
	 * @param vmDestination
	 * @return list of key pairs
	 */
	@RequestHandlerMethod(url = "keypairs.do", requestMethod = RequestMethod.POST)
	public @RespBody List<KeyPairInfo> getKeyPairs(@ReqParamObject(required = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching key pairs");
		// No includeVms value is set here, so whatever the client sent is kept; unlike most
		// handlers, this one also skips request validation.
		vmDestination.setBrowseReqType(VMBrowseReqType.KEYPAIRS_ON_HOST);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getKeypairList();
	}

	@RequestHandlerMethod(url = "getAzureStorageOption.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMDataStoreInfo> getAzureStorageOptions(
			@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching azure storage options");
		// Same browse type as getDatastores, but without VMs and sorted by name instead of by free
		// space.
		vmDestination.setBrowseReqType(VMBrowseReqType.DATASTORES_ON_HOST);
		vmDestination.setIncludeVms(false);
		VirtualMachineDestination response = serverService.getVMDestination(vmDestination);
		List<VMDataStoreInfo> storageOptions = response.getHostInfo().get(0).getDataStore();
		Collections.sort(storageOptions, new Comparator<VMDataStoreInfo>() {
			public int compare(VMDataStoreInfo o1, VMDataStoreInfo o2) {
				// Ascending name order, e.g. "b", "a", "c" become "a", "b", "c".
				return o1.getDataStoreName().compareTo(o2.getDataStoreName());
			}
		});
		return storageOptions;
	}

	@RequestHandlerMethod(url = "volumeTypes.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VolumeTypeInfo> getVolumeTypes(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching volume types");
		// No browse type is forced, so the type supplied in the request decides what the service
		// browses.
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getVolumeTypeList();
	}

	@RequestHandlerMethod(url = "encryptionKeys.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VolumeEncryptionKeyInfo> getEncryptionKeys(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching encryption keys");
		// Same as volume types: the caller's browse type is used unchanged.
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getVolumeEncryptionKeyList();
	}

	@RequestHandlerMethod(url = "instanceTypes.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMSizeInfo> getInstanceTypes(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching instance types");
		// Sizes are read from the first host entry of an AVAILABLE_VM_SIZE browse.
		vmDestination.setBrowseReqType(VMBrowseReqType.AVAILABLE_VM_SIZE);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getVmSizes();
	}

	@RequestHandlerMethod(url = "sshKeys.do", requestMethod = RequestMethod.POST)
	public @RespBody List<KeyPairInfo> getSSHKeys(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching SSH Keys");
		vmDestination.setBrowseReqType(VMBrowseReqType.KEYPAIRS_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		List<KeyPairInfo> sshKeysList = new ArrayList<>();
		// Unlike the sibling handlers, a null or empty host list gives an empty list here instead
		// of an exception.
		if (vmDest.getHostInfo() != null && vmDest.getHostInfo().size() > 0) {
			sshKeysList = vmDest.getHostInfo().get(0).getKeypairList();
		}
		return sshKeysList;
	}

	@RequestHandlerMethod(url = "amazonBuckets.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMHostInfo> getAmazonBuckets(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching amazon buckets");
		// Returns every host entry, not just the first, since the DEFAULT browse yields one entry
		// per bucket-bearing host.
		vmDestination.setBrowseReqType(VMBrowseReqType.DEFAULT);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo();
	}

	@RequestHandlerMethod(url = "amiSelections.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMInventoryInfo> getAMISelections(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching AMI selections");
		// Templates come back in the inventory list of the reply, not in the host entries.
		vmDestination.setBrowseReqType(VMBrowseReqType.TEMPLATE_VM_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getInventoryInfo();
	}

	/**
	 * From the resources of a VM Pool get all the resources
	 * 
	 * @param resources
	 *            List of VMResourcePoolInfo for all resources at a single level
	 * @param baseList
	 *            list that collects all the resources
	 */
	private void getAllResourcePools(List<VMResourcePoolInfo> resources, List<VMResourcePoolInfo> baseList) {
		// Pre-order walk: each pool is added before its children, e.g. A with children B (which
		// holds C) and D gives A, B, C, D. Each getResources() must return a list (empty at
		// leaves) or the loop throws, and recursion depth equals the depth of the pool tree.
		for (VMResourcePoolInfo resource : resources) {
			baseList.add(resource);
			getAllResourcePools(resource.getResources(), baseList);
		}
	}

	/**
	 * Browses the VSA inventory described by the given browse info.
	 * 
	 * @param vsaInvBrowseInfo
	 *            browse request details
	 * @return list of inventory items
	 **/
	@RequestHandlerMethod(url = "vsaInventoryBrowse.do", requestMethod = RequestMethod.GET)
	public @RespBody List<VsaInventoryItem> vsaInventoryBrowse(
			@ReqParamObject(required = true, objectType = ObjectType.JSON) VsaInventoryBrowseInfo vsaInvBrowseInfo) {

		// Pure delegation; the browse info is passed through as received.
		return serverService.vsaInventoryBrowse(vsaInvBrowseInfo);
	}

	@RequestHandlerMethod(url = "createFolder.do", requestMethod = RequestMethod.POST)
	public void createFolder(@ReqParam Integer serverId, @ReqParam String path,
			@ReqParamObject(objectType = ObjectType.JSON) CloudAppsBrowseProperties cloudAppsProperties,
			@ReqParamObject(objectType = ObjectType.JSON) DistributedAppsBrowseProperties distAppsProperties) {
		// Both property objects are optional, so either may reach the service as null.
		serverService.createFolder(serverId, path, cloudAppsProperties, distAppsProperties);

	}

	@RequestHandlerMethod(url = "vsaDestinationsBrowse.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMInventoryInfo> vsaDestinationsBrowse(
			@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		// The browse type is not forced here; it comes from the client, and only
		// RESOURCE_POOLS_ON_HOST gets extra handling below.
		logger.trace("Browsing: pseudoclient={}, serverName={}, hostname={}, proxy={}", vmDestination.getServerId(), vmDestination.getDestinationServerName(),
				vmDestination.getHostname(), vmDestination.getProxyId());
		// VMs are requested so that the resource pools in the reply carry their guests, which the
		// wrappers below need.
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		// For any other browse type, the reply's inventory list is returned as the service built
		// it.
		if (vmDestination.getBrowseReqType() == VMBrowseReqType.RESOURCE_POOLS_ON_HOST) {
			List<VMHostInfo> hosts = vmDest.getHostInfo();
			// Top-level pools under the first host are not wrapped themselves; their child pools
			// and direct VMs are appended flat to the reply's inventory. For example, root pool R
			// holding pool P (with vm1) and vm2 adds P (containing vm1) and vm2.
			for (VMResourcePoolInfo resource : hosts.get(0).getResources()) {
				List<VMResourcePoolInfo> resources = resource.getResources();
				for (VMResourcePoolInfo resourcePoolInfo : resources) {
					VsaInventoryInfoWrapper info = getVsaInventoryWrapper(resourcePoolInfo);
					// A child pool with neither VMs nor sub-pools yields null and is left out, so
					// empty branches do not show up in the tree.
					if (info != null)
						vmDest.getInventoryInfo().add(info);
				}

				// VMs that sit directly in a top-level pool are always appended; the VM overload
				// never returns null.
				for (VirtualGuestHost vm : resource.getVms()) {
					VsaInventoryInfoWrapper info = getVsaInventoryWrapper(vm);
					vmDest.getInventoryInfo().add(info);
				}
			}
		}

		// Returns the same inventory list the appends above went into, so the service's reply must
		// supply a non-null list for the pool case.
		return vmDest.getInventoryInfo();
	}

	private VsaInventoryInfoWrapper getVsaInventoryWrapper(VMResourcePoolInfo resourcePoolInfo) {
		// Builds one RES_POOL node whose children are wrappers for its VMs followed by its
		// non-empty sub-pools, built recursively.
		VsaInventoryInfoWrapper info = new VsaInventoryInfoWrapper();
		List<VirtualGuestHost> vms = resourcePoolInfo.getVms();
		List<VMResourcePoolInfo> resources = resourcePoolInfo.getResources();
		// Pruning works one level at a time: a pool whose only sub-pools are all empty still gets
		// a wrapper, just with no children, since only those empty sub-pools return null.
		if(vms.size() == 0 && resources.size() == 0) {
			return null;
		}
		
		info.setName(resourcePoolInfo.getName());
		info.setType(VSObjType.RES_POOL);
		// The GUID field of a pool wrapper holds the resource pool path, which is what identifies
		// a pool in this tree.
		info.setStrGUID(resourcePoolInfo.getResourcePoolPath());
		for (VirtualGuestHost vm : vms) {
			VsaInventoryInfoWrapper resourcePoolVMWrapper = getVsaInventoryWrapper(vm);
			info.getInventoryInfo().add(resourcePoolVMWrapper);
		}
		
		for (VMResourcePoolInfo poolInfo : resources) {
			VsaInventoryInfoWrapper vsaInventoryWrapper = getVsaInventoryWrapper(poolInfo);
			if(vsaInventoryWrapper != null)
				info.getInventoryInfo().add(vsaInventoryWrapper);
		}
		return info;
	}

	/**
	 * This Method check poweredStatus of VM and set corresponding value to poweroff flag variable 
	 * @param vm : virtual guest host entity
	 * @return vsaInventoryInfoWrapper
	 */
	private VsaInventoryInfoWrapper getVsaInventoryWrapper(VirtualGuestHost vm) {
		// Copies GUID, name and ESX server of the guest into a VM-typed wrapper, then derives the
		// powered-off flag.
		VsaInventoryInfoWrapper info = new VsaInventoryInfoWrapper();
		info.setStrGUID(vm.getGuid());
		info.setType(VSObjType.VM);
		info.setName(vm.getName());
		info.setEsxHost(vm.getEsxServer());
		Integer poweredStatus=vm.getPoweredStatus();
		// Only status 1 counts as powered on; any other value, e.g. 0 or 2, sets poweredOff to
		// true. A null status would throw when unboxed for the comparison.
		if (1 == poweredStatus ) {
			info.setPoweredOff(false);
		}else{
			info.setPoweredOff(true);
		}
		return info;
	}

	/**
	 * Get VM Allocation policies i.e.replication, labtemplates, livemount VM
	 * Allocation policies
	 * 
	 * @param isoEnabledOnly
	 *            If true, it will fetch only ISO enabled ones
	 *
	 * @param showOnlyAssociationPolicy
	 *            For live sync recovery on clients, if true, it will fetch only
	 *            live sync replication and cloud policies
	 * @return List of VMAllocationPolicy
	 */
	@RequestHandlerMethod(url = "replicationTargets.do", requestMethod = RequestMethod.GET)
	public @RespBody List<VMAllocationPolicy> getReplicationTargets(@ReqParam(required = false) Boolean isoEnabledOnly,
			@ReqParam(required = false) Integer vmPolicyAppType, 
			@ReqParam(required = false) String replicationType,
			@ReqParam(required = false) Boolean showOnlyAssociationPolicy) {
		// Filters are applied in order: application type, then LiveSync policy type, then LiveSync
		// IO region and name rules, then a sort by name.
		List<VMAllocationPolicy> targets = restoreService.getReplicationTargets(isoEnabledOnly, showOnlyAssociationPolicy);
		// With no application type given, only REGULAR and REPLICATION policies remain.
		if (vmPolicyAppType == null) {
			targets = targets.stream().filter(t -> t.getVmPolicyAppType() == VMPolicyApplicationType.REGULAR
					|| t.getVmPolicyAppType() == VMPolicyApplicationType.REPLICATION)
					.collect(Collectors.toList());
		} else {
			// The number is used as an ordinal into VMPolicyApplicationType.values(); e.g. 0
			// selects the first constant. An out-of-range value throws
			// ArrayIndexOutOfBoundsException, but only if at least one target reaches the filter.
			targets = targets.stream()
					.filter(t -> t.getVmPolicyAppType() == VMPolicyApplicationType.values()[vmPolicyAppType])
					.collect(Collectors.toList());
		}
		// VMware policy types allowed for the LiveSync replication types below.
		List<VMAllocationPolicyType> supportedPolicyTypes = Arrays
				.asList(new VMAllocationPolicyType[] { VMAllocationPolicyType.VMWARE,
						VMAllocationPolicyType.VMW_BACKUP_LABTEMPLATE, VMAllocationPolicyType.VMW_LABTEMPLATE,
						VMAllocationPolicyType.VMW_LIVEMOUNT });
		
		// Both LiveSync types keep only the VMware policy types listed above; a null or any other
		// replication type skips this filtering.
		if (replicationType != null && (replicationType.equals("LiveSyncDirect") || replicationType.equals("LiveSyncIO"))) {
			targets = targets.stream()
					.filter(t -> supportedPolicyTypes.contains(t.getEntity().getPolicyType()))
					.collect(Collectors.toList());
			// LiveSyncIO also requires a blank region and a non-blank VM name edit string, e.g.
			// region " " with edit string "x" passes, while region "us" fails.
			if (replicationType.equals("LiveSyncIO")) {
				targets = targets.stream()
						.filter(t -> (t.getRegion() == null || t.getRegion().trim().equals(""))
								&& t.getVmNameEditString() != null && !t.getVmNameEditString().trim().equals(""))
						.collect(Collectors.toList());
			}
		}

		// Ascending by allocation policy name, so the order does not depend on the order the
		// service returns.
		Collections.sort(targets, new Comparator<VMAllocationPolicy>() {
			public int compare(VMAllocationPolicy vmap1, VMAllocationPolicy vmap2) {
				return vmap1.getEntity().getVmAllocPolicyName().compareTo(vmap2.getEntity().getVmAllocPolicyName());
			};
		});
		return targets;
	}

	/**
	 * The same URL serves get, create and delete, told apart by HTTP method; updates use the
	 * separate editReplicationTarget.do URL.
	 */
	@RequestHandlerMethod(url = "replicationTarget.do", requestMethod = RequestMethod.GET)
	public @RespBody VMAllocationPolicy getReplicationTarget(@ReqParam Integer targetId) {
		return restoreService.getReplicationTarget(targetId);
	}

	@RequestHandlerMethod(url = "replicationTarget.do", requestMethod = RequestMethod.POST)
	public @RespBody VMAllocationPolicyResp createReplicationTarget(
			@ReqParamObject(objectType = ObjectType.JSON) VMAllocationPolicy replicationTarget) {
		return restoreService.createReplicationTarget(replicationTarget);
	}

	@RequestHandlerMethod(url = "editReplicationTarget.do", requestMethod = RequestMethod.POST)
	public @RespBody VMAllocationPolicyResp updateReplicationTarget(
			@ReqParamObject(objectType = ObjectType.JSON) VMAllocationPolicy replicationTarget) {
		return restoreService.updateReplicationTarget(replicationTarget);
	}

	@RequestHandlerMethod(url = "replicationTarget.do", requestMethod = RequestMethod.DELETE)
	public @RespBody VMAllocationPolicyResp deleteReplicationTarget(@ReqParam Integer targetId) {
		return restoreService.deleteReplicationTarget(targetId);
	}

	/**
	 * Returns the replication details of a VM group or task.
	 * 
	 * @param subclientId
	 *            VM group
	 * @param taskId
	 *            replication task
	 * @return replication details
	 **/
	@RequestHandlerMethod(url = "vmGroupReplicationMonitor.do", requestMethod = RequestMethod.GET)
	public @RespBody LiveSyncReplicationResp getVMGroupReplicationDetails(
			@ReqParam(required = false) Integer subclientId, @ReqParam(required = false) Integer taskId) {
		// Either id may be omitted; both are passed on as they are, nulls included.
		return restoreService.getVMGroupReplicationDetails(subclientId, taskId);
	}

	@RequestHandlerMethod(url = "vmGroupFailover.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp vmGroupFailover(@ReqParam(required = false) Integer subclientId,
			@ReqParam(required = false) String replicationId, @ReqParam String failType) {
		// failType is forwarded as a plain string; the service decides what values it accepts.
		return restoreService.vmGroupFailoverTask(subclientId, replicationId, failType);
	}

	@RequestHandlerMethod(url = "vmFailback.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp vmFailback(
			@ReqParamObject(objectType = ObjectType.JSON) List<LiveSyncReplicationInfo> vmInfoList,
			@ReqParam Integer subclientId) throws Exception {
		// With no VMs listed, every site entry from the group's replication details (looked up by
		// subclient with a null task id) is failed back.
		if (vmInfoList == null || vmInfoList.size() == 0) {
			vmInfoList = this.getVMGroupReplicationDetails(subclientId, null).getSiteInfo();
		}
		return restoreService.vmFailbackTask(vmInfoList);
	}

	@RequestHandlerMethod(url = "vmReplication.do", requestMethod = RequestMethod.POST)
	public void setVMReplicationStatus(
			@ReqParamObject(objectType = ObjectType.JSON) List<VSAReplicationInfo> vmInfoList,
			@ReqParamObject(objectType = ObjectType.JSON) VSAReplicationStatus status) {
		// Applies one status to every VM in the list through the service.
		restoreService.setVMReplicationStatus(vmInfoList, status);
	}

	@RequestHandlerMethod(url = "vmValidation.do", requestMethod = RequestMethod.POST)
	public void setVMValidationStatus(
			@ReqParamObject(objectType = ObjectType.JSON) List<VSAReplicationInfo> vmInfoList,
			@ReqParamObject(objectType = ObjectType.JSON, required=false) DrVmValidationStatusEnum status) {
		// The status is optional here and may reach the service as null.
		restoreService.setDrVmValidationStatus(vmInfoList, status);
	}

	@RequestHandlerMethod(url = "vmReplicateNow.do", requestMethod = RequestMethod.POST)
	public void VMReplicateNow(@ReqParamObject(objectType = ObjectType.JSON) SubtaskEntity subtaskEntity,
			@ReqParam Integer replicationId) {
		// The subtask comes from the JSON body and the replication id from a request parameter.
		restoreService.replicateNow(subtaskEntity, replicationId);
	}

	@RequestHandlerMethod(url = "runTestFailOver.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp runTestfailOver(@ReqParamObject(objectType = ObjectType.JSON) Integer replicationId) {
		// Unlike most ids in this controller, the replication id is read as a JSON body object,
		// not as a plain request parameter.
		return restoreService.runTestfailOver(replicationId);
	}

	@RequestHandlerMethod(url = "vmReplicationDelete.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp deleteFromRepMonitor(@ReqParam(required = true) String replicationId,
			@ReqParam(required = false) Boolean deleteVMFromHypervisor) {
		return restoreService.deleteFromRepMonitorTask(replicationId, deleteVMFromHypervisor);
	}

	@RequestHandlerMethod(url = "systemState.do", requestMethod = RequestMethod.POST)
	public @RespBody ResponseFileBean getSystemState(@ReqParam Integer backupSetId,
			@ReqParam(required = false, defaultVal = "") String recoveryTime) {
		// Resolves backup set to client to client OS platform type, which the service needs
		// together with the backup set to build the system state.
		BackupSetEntity backupsetEntity = entityService.getBackupSetForId(backupSetId).getBackupSetEntity();
		ClientInfo clientInfo = entityService.getClientForId(backupsetEntity.getClientId());
		ResponseFileBean responseFileBean = restoreService.getSystemState(backupsetEntity,
				clientInfo.getClient().getOsInfo().getPlatformType(), recoveryTime);
		// Mount points whose name is null or empty are removed from the response before it is
		// returned.
		responseFileBean.getHwconfig().getMtpt_list().removeIf(p -> StringUtils.isEmpty(p.getMtpt_name()));
		return responseFileBean;
	}

	@RequestHandlerMethod(url = "getIsoPaths.do", requestMethod = RequestMethod.POST)
	public @RespBody VirtualMachineDestination getIsoPaths(
			@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		// Browses files on a datastore, limited by the "*.iso" filter, without VMs.
		vmDestination.setBrowseReqType(VMBrowseReqType.FILES_ON_DATASTORE);
		vmDestination.setIncludeVms(false);
		vmDestination.setFilter("*.iso");
		return serverService.getIsoPaths(vmDestination);
	}

	/**
	 * This rest call is used to fetch the list of templates from Gateway
	 * 
	 * @param dataCenter
	 *            The data center from which to fetch the list of templates
	 * @param clientId
	 *            The clientId of the gateway client
	 * @param instanceId
	 *            The instanceId
	 * @return List of templates available in the data center
	 */
	@RequestHandlerMethod(url = "getGatewayTemplates.do", requestMethod = RequestMethod.GET)
	public @RespBody List<VMInventoryInfo> getGatewayTemplates(@ReqParam String dataCenter, @ReqParam Integer clientId,
			@ReqParam Integer instanceId) {
		// Pure delegation to the gateway template lookup.
		return serverService.getGatewayTemplates(dataCenter, clientId, instanceId);
	}

	/**
	 * This Call used to Create Backup Destination Schedule
	 * 
	 * @param schedule
	 *            schedule detail wrapper
	 * @param vmInfoList
	 *            list of VM Detail (Taskid and ReplicationId)
	 * 
	 * @param req
	 * @return @CreateTaskResp
	 */
	@RequestHandlerMethod(url = "backupDestVmSchedule.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp createDRGroupSchedule(
			@ReqParamObject(objectType = ObjectType.JSON, required = true) Schedule schedule,
			@ReqParamObject(objectType = ObjectType.JSON, required = true) List<VSAReplicationInfo> vmInfoList,
			HttpServletRequest req) {
		logger.trace("Creating destination backup vm schedule");
		// The request's locale is passed on so the schedule task is built for the caller's locale.
		return restoreService.submitBackupDestVmScheduleTask(schedule, req.getLocale(), vmInfoList);
	}
	
	@RequestHandlerMethod(url = "getOCIImages.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMInventoryInfo> getOCIImages(@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		logger.trace("Fetching oracle cloud infrastructure images");
		// Images come back in the inventory list of a VM_INVENTORY_FROM_HOST browse without VMs.
		vmDestination.setBrowseReqType(VMBrowseReqType.VM_INVENTORY_FROM_HOST);
		vmDestination.setIncludeVms(false);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getInventoryInfo();
	}
	
	/**
	 * This Call used to Create Replicate-Back Task
	 * 
	 * @param replicationIds replication ids of the vms to be replicated back
	 * @param subclientId {@link Integer} VM Group
	 * 
	 * 
	 * @return @CreateTaskResp
	 */
	@RequestHandlerMethod(url = "vmReverseReplicate.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp vmReverseReplicate(@ReqParam(required = true) String replicationIds,
			@ReqParam(required = false) Integer subclientId) throws Exception {
		logger.trace("Creating reverse replication for replicationIDs " + replicationIds);
		// replicationIds is passed as one unparsed string; splitting it, if needed, happens in the
		// service.
		return restoreService.vmReverseReplicateTask(replicationIds, subclientId);
	}
	
	
	/**
	 * This Call used to Get schedule details by help of taskId
	 * 
	 * @param taskId
	 * @return @TaskInfo
	 */
	@RequestHandlerMethod(url = "scheduleDetailsByTaskId.do", requestMethod = RequestMethod.GET)
	public @RespBody TaskInfo getScheduleByTaskId(@ReqParam(required = true) Integer taskId) throws Exception {
		logger.trace("Getting schedule details for taskid: " + taskId);
		// Delegates the lookup of the schedule task to the restore service.
		return restoreService.getScheduleByTaskId(taskId);
	}
	
	
	/**
	 * This Call used to Modify Reverse replicate schedule
	 * 
	 * @param taskId reverse replicate schedule task id
	 * @param schedule
	 * @param drOrchestrationOption
	 * @return result of the schedule modification
	 */
	@RequestHandlerMethod(url = "modifyReverseReplicationSchedule.do", requestMethod = RequestMethod.POST)
	public @RespBody Integer modifyReverseReplicationSchedule(@ReqParam(required = true) Integer taskId, 
			@ReqParamObject(objectType = ObjectType.JSON, required = true) Schedule schedule,
			@ReqParamObject(objectType = ObjectType.JSON, required = true) DROrchestrationOption drOrchestrationOption,
			HttpServletRequest req) throws Exception {
		logger.trace("Modify schedule for taskid: " + taskId);
		// The existing task is loaded first so its identity and first subtask survive the change,
		// and only the schedule content is replaced.
		TaskInfo existingTaskInfo = this.scheduleService.retrieveScheduleByTaskId(taskId);
		// Converts the submitted schedule to a subtask info; the false flag and the locale go to
		// the converter unchanged.
		SubTaskInfo updatedSubTaskInfo = this.scUtil.convertSchedule_ToXmlMessageSubTaskInfo(schedule, false, req.getLocale());
		List<SubTaskInfo> existingSubTasks = existingTaskInfo.getSubTasks();
		// Reuse the existing subtask, renamed to the new schedule's name
		if (!existingSubTasks.isEmpty()) {
			SubTask existingSubTask = existingSubTasks.get(0).getSubTask();
			String subTaskName = updatedSubTaskInfo.getSubTask().getSubTaskName();
			existingSubTask.setSubTaskName(subTaskName);
			// The name is set on both the outer and the inner subtask so the two fields agree.
			existingSubTask.getSubTask().setSubtaskName(subTaskName);
			updatedSubTaskInfo.setSubTask(existingSubTask);
		}
		// Setting DR orchestration option
		updatedSubTaskInfo.getOptions().getAdminOpts().setDrOrchestrationOption(drOrchestrationOption);
		// Every existing subtask is replaced by the single updated one, so any subtasks after the
		// first are dropped.
		existingSubTasks.clear();
		existingSubTasks.add(updatedSubTaskInfo);
		// Returns the service's result code from modifying the whole task.
		return this.scheduleService.modifySchedule(existingTaskInfo);
	}
	
	/**
	 * This methos is used to get list of snapshots off a VM 
	 * @param destGUID : Guid of the VM 
	 * @param destInstanceID : Instance id of the VM
	 * @param proxyClientID : client id of the VM proxy
	 * @return : list of VM snapshots
	 * @throws Exception 
	 */
	@RequestHandlerMethod(url = "vmSnapshots.do", requestMethod = RequestMethod.GET)
	public @RespBody List<VMSnapshot> vmSnapshots(@ReqParam(required = true)String destGUID, @ReqParam(required = true)Integer destInstanceID, @ReqParam(required = true)Integer proxyClientID) throws Exception {
		logger.trace("Getting snapshots for vm with destGUID: " + destGUID);
		// All three identifiers are required and are passed to the service in the same order.
		return restoreService.getVMSnapshots(destGUID, destInstanceID, proxyClientID);
	}
	

	/**
	 * This Call used to Create Replica from selected snapshot.
	 * 
	 * @param replicationId
	 * @param snapshotTime {@link Long} VM snapshot time same is represented by Create Time of a snapshot 
	 * 
	 * @return @CreateTaskResp
	 */
	@RequestHandlerMethod(url = "vmPITFailover.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp vmPITFailover(@ReqParam(required = true) String replicationId,
			@ReqParam(required = true) Long snapshotTime) {
		// snapshotTime is the snapshot's creation time and picks the point in time to fail over
		// to.
		return restoreService.vmPITFailoverTask(replicationId, snapshotTime);
	}
	
	
	/**
	 * This Api is get list of staging bucket 
	 * @param vmDestination : destination to browse
	 * @return : list of bucket
	 */
	@RequestHandlerMethod(url = "stagingBuckets.do", requestMethod = RequestMethod.POST)
	public @RespBody List<StagingStorage> getStagingBuckets(
			@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		// Staging storage is read from the first host entry of a STAGING_STORAGE_ON_HOST browse.
		vmDestination.setBrowseReqType(VMBrowseReqType.STAGING_STORAGE_ON_HOST);
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo().get(0).getStagingStorageList();
	}
	
	
	/**
	 * Browses the destination and returns its host information.
	 * 
	 * @param vmDestination
	 *            destination to browse
	 * @return list of host info
	 **/
	@RequestHandlerMethod(url = "vsaOSTypeBrowse.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VMHostInfo> vsaOSTypeBrowseBrowse(
			@ReqParamObject(required = true, validate = true, objectType = ObjectType.JSON) VMDestination vmDestination) {
		// The caller's browse type is kept; only includeVms is forced, and every host entry is
		// returned.
		logger.trace("Browsing: pseudoclient={}, serverName={}, hostname={}", vmDestination.getServerId(), vmDestination.getDestinationServerName(),
				vmDestination.getHostname());
		vmDestination.setIncludeVms(true);
		VirtualMachineDestination vmDest = serverService.getVMDestination(vmDestination);
		return vmDest.getHostInfo();
	}
	
	
	
	/**
	 * Returns the replication information for a task.
	 * 
	 * @param taskId
	 * @param appTypeId
	 * @param instanceId
	 * @param subclientId
	 * @return replication information
	 **/
	@RequestHandlerMethod(url = "replicationInfo.do", requestMethod = RequestMethod.GET)
	public @RespBody LiveSyncReplicationResp getReplicationInfo(@ReqParam Integer taskId, @ReqParam Integer appTypeId,
			@ReqParam Integer instanceId, @ReqParam(defaultVal="0", required = false) Integer subclientId) {
		// subclientId defaults to 0 when it is omitted.
		return restoreService.getReplicationInfo(taskId, appTypeId, instanceId, subclientId);
	}

	@RequestHandlerMethod(url = "replicationGroupFailover.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp replicationGroupFailover(@ReqParam Integer applicationId, 
			@ReqParamObject(objectType = ObjectType.JSON) List<Integer> repIds, @ReqParam String failType) {
		// The replication ids arrive as a JSON list and are passed through with the application id
		// and failType.
		return restoreService.replicationGroupFailoverTask(applicationId, repIds, failType);
	}

	@RequestHandlerMethod(url = "setReplicationWindow.do", requestMethod = RequestMethod.POST)
	public @RespBody SetOperationWindowResp setReplicationWindow(@ReqParam Integer taskId,
			@ReqParamObject(objectType = ObjectType.JSON) OperationWindow operationWindow) {
		// Sets the operation window on the given task through the service.
		return restoreService.setReplicationWindow(taskId, operationWindow);
	}
	
	/**
	 * Expands the selected template nodes down to VMs, skipping excluded nodes,
	 * and returns the VMs found
	 * @param vmTemplateResult
	 * @return list of vm templates
	 */
	@RequestHandlerMethod(url = "processSelectedVMTemplates.do", requestMethod = RequestMethod.POST)
	public @RespBody List<VirtualMachineEntity> processSelectedVMTemplates(
			@ReqParamObject(objectType = ObjectType.JSON) VMTemplateResult vmTemplateResult) {
		

		// Breadth-first walk over the selected nodes: VM nodes become result entities, and any
		// other node is expanded one level through serverService and its children are queued.
		List<VirtualMachineEntity> vmTemplates = new LinkedList<>();

		// Both the selected queue and the exclusion list belong to the request object and are
		// changed in place: the queue is drained and matched exclusions are removed.
		Queue<VMTemplateNode> nodes = vmTemplateResult.getSelectedNodes();
		LinkedList<VMTemplateNode> excludes = vmTemplateResult.getExcludedNodes();
		
		while(!nodes.isEmpty()) {

			VMTemplateNode node = nodes.remove();

			// A VM node is a leaf; it is turned straight into an entity with its GUID and name and
			// never expanded.
			if(node.isVM()) {
				VirtualMachineEntity template = new VirtualMachineEntity();
				template.setVmGUID(node.getStrGUID());
				template.setVmName(node.getItemName());
				vmTemplates.add(template);
				continue;
			}

			// Fetches the direct children of a non-VM node; each child becomes a node whose first
			// two arguments are both the item's name and whose parent is the current node.
			List<VMInventoryInfo> newInventoryObjects = serverService.processSelectedVMTemplates(vmTemplateResult.getRegionName(), node,
					vmTemplateResult.getClientId(), vmTemplateResult.getInstanceId());
			List<VMTemplateNode> newNodes = newInventoryObjects.stream()
					.map(newInventoryObject -> new VMTemplateNode(newInventoryObject.getName(), newInventoryObject.getName(),
							newInventoryObject.getType(), newInventoryObject.getStrGUID(), node))
					.filter(newNode -> {
						// Matching relies on VMTemplateNode equality. A matched exclusion is
						// removed, so each exclusion entry suppresses only one child: if two
						// children equal one entry, the first is dropped and the second is kept.
						int index = excludes.indexOf(newNode);
						if (index > -1) {
							excludes.remove(index);
						}
						return index == -1;
					}).collect(Collectors.toList());

			// Children go to the tail of the queue, which makes the walk breadth-first. For
			// example, folder F holding vm1 and folder G (holding vm2) yields vm1, then vm2.
			// Excluded children are never queued, so their subtrees are never browsed.
			nodes.addAll(newNodes);
		}

		// The loop ends only when the queue is empty, that is once every queued branch has been
		// expanded down to VMs or to nodes with no children.
		return vmTemplates;
	}
}
