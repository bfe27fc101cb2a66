/*
 * Builds the task option for a DR orchestration of replicated VMs. Callers set the replication
 * ids, the operation type and any optional settings on DROrchestration.Builder, then call
 * buildDROrchestrationOption to get a new DROrchestrationOption. The outer class has no state of
 * its own; the builder is its only member.
 */
package telnerex.web.vsa.model;

import java.util.List;

import telnerex.msgs.web.TMMsg.DRConfigOption;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.DRReplicationInfo;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;

/** A DR orchestration (failover, failback, …) of replicated VMs, built into the task option the backend runs. */
public class DROrchestration {

	public static class Builder {
		private List<Integer> repIds;
		private DROrchestrationType operationType;
		/**
		 * Boxed, so null means the flag was never given, and the option then keeps its own
		 * default.
		 */
		private Boolean initiatedFromMonitor;
		private VirtualServerRestoreOption virtualServerRstOption;
		private DRConfigOption configOption;
		private Boolean deleteDestVmFromHypervisor;
		private DRReplicationInfo replicationInfo;

		public Builder withRepIds(List<Integer> repIds) {
			this.repIds = repIds;
			return this;
		}

		public Builder withOperationType(DROrchestrationType operationType) {
			this.operationType = operationType;
			return this;
		}

		/**
		 * Takes a primitive boolean, so once this is called the stored flag is never null and is
		 * always written to the option.
		 */
		public Builder withInitiatedFromMonitor(boolean initiatedFromMonitor) {
			this.initiatedFromMonitor = initiatedFromMonitor;
			return this;
		}

		public Builder withVirtualServerRstOption(VirtualServerRestoreOption virtualServerRstOption) {
			this.virtualServerRstOption = virtualServerRstOption;
			return this;
		}

		public Builder withConfigOption(DRConfigOption configOption) {
			this.configOption = configOption;
			return this;
		}

		public Builder withDeleteDestVmFromHypervisor(Boolean deleteDestVmFromHypervisor) {
			this.deleteDestVmFromHypervisor = deleteDestVmFromHypervisor;
			return this;
		}

		public Builder withReplicationInfo(DRReplicationInfo replicationInfo) {
			this.replicationInfo = replicationInfo;
			return this;
		}

		/** The replication ids and the app type of a given replication info travel in the option's replication info. */
		public DROrchestrationOption buildDROrchestrationOption() {
			DROrchestrationOption option = new DROrchestrationOption();
			option.setOperationType(operationType);
			// The ids are set whether or not withRepIds was called, so a builder without ids
			// passes null here.
			option.getReplicationInfo().setReplicationId(repIds);
			// Only the app type id is copied from the given replication info. Both null checks
			// guard the chained calls, so an info without an app type adds nothing.
			if (replicationInfo != null && replicationInfo.getAppType() != null) {
				option.getReplicationInfo().getAppType().setAppTypeId(replicationInfo.getAppType().getAppTypeId());
			}
			if (initiatedFromMonitor != null) {
				option.setInitiatedfromMonitor(initiatedFromMonitor);
			}
			if (virtualServerRstOption != null) {
				option.setVirtualServerRstOption(virtualServerRstOption);
			}
			if (configOption != null) {
				option.setConfigOption(configOption);
			}
			if (deleteDestVmFromHypervisor != null) {
				option.setDeleteDestVmFromHypervisor(deleteDestVmFromHypervisor);
			}
			return option;
		}
	}
}
