/*
 * Carries a VM replication group between the UI and the services: its id and name, its replication
 * kinds, the source hypervisor and its VMs, the target, the task and schedule, the restore and
 * recovery options, and the plan, storage and subclient it uses. The fields are private and read
 * through getters. Only the VM list and the subclient id can be set through methods. The nested
 * Target, EsxServer, DataCenter, RecoveryOptions and SelectedContent classes group the target's
 * hosts and data center, the recovery settings and the chosen content.
 */
package telnerex.web.vsa.model;

import java.util.List;

import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SnapShotEngineEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.TMMsg.DRReplicationType;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.ReplicationGroupContentOpType;
import telnerex.msgs.web.TMMsg.ReplicationType;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;

/** A VM replication group as the UI creates or edits it: source, VMs, target, schedule and options. */
public class ReplicationGroup {
	private Integer replicationGroupId;
	private String name;
	/**
	 * Two replication kinds are kept apart: type is a DRReplicationType and replicationType is a
	 * ReplicationType, and neither is derived from the other here.
	 */
	private DRReplicationType type;
	private ReplicationType replicationType;
	private ReplicationGroupContentOpType operationType;
	private VSAClient sourceServer;
	private List<VMStatusInfo> vms;
	private Target target;
	private TaskInfo taskInfo;
	private SubTaskInfo schedule;
	private List<VMWAdvancedRestoreOptions> vmAdvRestOptions;
	private DiskLevelVMRestoreOption diskLevelRestoreOpts;
	private RecoveryOptions recoveryOptions;
	private SelectedContent selectedContent;
	/**
	 * A proxy client appears both here and in Target.proxyClientEntity; this class never copies
	 * one into the other, so a reader must choose which one to read.
	 */
	private ClientEntity proxyClientEntity;
	private SnapShotEngineEntity snapEngineEntity;
	/**
	 * planId and copyPrecedence are primitive ints, so they read 0 when never filled, while
	 * storageId and subClientId are boxed and read null; a caller cannot tell an unset plan from
	 * plan 0.
	 */
	private int planId;
	private Integer storageId;
	private Integer subClientId;
	private int copyPrecedence;
	private boolean useAllocationPolicyForRestore;
	private String vmGuestCredentials;
	private String siteInfo;
	private String blrRecoveryOpts;

	public Integer getReplicationGroupId() {
		return replicationGroupId;
	}

	public String getName() {
		return name;
	}

	public DRReplicationType getType() {
		return type;
	}

	public ReplicationType getReplicationType() {
		return replicationType;
	}

	public ReplicationGroupContentOpType getOperationType() {
		return operationType;
	}

	public VSAClient getSourceServer() {
		return sourceServer;
	}

	public List<VMStatusInfo> getVms() {
		return vms;
	}

	/**
	 * One of only two setters, so code holding the group can replace its VM list.
	 */
	public void setVms(List<VMStatusInfo> vms) {
		this.vms = vms;
	}

	public Target getTarget() {
		return target;
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}

	public SubTaskInfo getSchedule() {
		return schedule;
	}

	public List<VMWAdvancedRestoreOptions> getVmAdvRestOptions() {
		return vmAdvRestOptions;
	}

	public DiskLevelVMRestoreOption getDiskLevelRestoreOpts() {
		return diskLevelRestoreOpts;
	}

	public RecoveryOptions getRecoveryOptions() {
		return recoveryOptions;
	}

	public SelectedContent getSelectedContent() {
		return selectedContent;
	}

	public ClientEntity getProxyClientEntity() {
		return proxyClientEntity;
	}

	public SnapShotEngineEntity getSnapEngineEntity() {
		return snapEngineEntity;
	}

	public int getPlanId() {
		return planId;
	}

	public Integer getStorageId() {
		return storageId;
	}

	public Integer getSubClientId() {
		return subClientId;
	}

	public void setSubClientId(Integer subClientId) {
		this.subClientId = subClientId;
	}

	public int getCopyPrecedence() {
		return copyPrecedence;
	}

	/**
	 * Reads false when the field was never filled, since it is a primitive boolean.
	 */
	public boolean getUseAllocationPolicyForRestore() {
		return useAllocationPolicyForRestore;
	}

	public String getVmGuestCredentials() {
		return vmGuestCredentials;
	}

	public String getSiteInfo() {
		return siteInfo;
	}

	public String getBlrRecoveryOpts() {
		return blrRecoveryOpts;
	}

	/** Where the group replicates to: the replication target (allocation policy) with its hypervisor, hosts and proxy. */
	public static class Target {
		private VMAllocationPolicyEntity entity;
		private ClientEntity destinationHyperV;
		private List<EsxServer> esxServers;
		private DataCenter dataCenter;
		private ClientEntity proxyClientEntity;

		public VMAllocationPolicyEntity getEntity() {
			return entity;
		}

		public ClientEntity getDestinationHyperV() {
			return destinationHyperV;
		}

		public List<EsxServer> getEsxServers() {
			return esxServers;
		}

		public DataCenter getDataCenter() {
			return dataCenter;
		}

		public ClientEntity getProxyClientEntity() {
			return proxyClientEntity;
		}
	}

	/**
	 * Holds only a host name; Target keeps a list of these for its ESX servers.
	 */
	public static class EsxServer {
		private String esxServerName;

		public String getEsxServerName() {
			return esxServerName;
		}
	}

	public static class DataCenter {
		private InstanceEntity instanceEntity;

		public InstanceEntity getInstanceEntity() {
			return instanceEntity;
		}
	}

	public static class RecoveryOptions {
		/**
		 * rpoInMinutes is boxed, so a missing RPO reads null, and unboxing it then throws
		 * NullPointerException.
		 */
		private Integer rpoInMinutes;
		private StoragePolicyInfoResp storage;

		public Integer getRpoInMinutes() {
			return rpoInMinutes;
		}

		public StoragePolicyInfoResp getStorage() {
			return storage;
		}
	}

	/**
	 * Holds only the chosen VMSubClientEntity list, with no filters or disk filters, unlike
	 * CollectionContent.
	 */
	public static class SelectedContent {
		private List<VMSubClientEntity> content;

		public List<VMSubClientEntity> getContent() {
			return content;
		}
	}
}
