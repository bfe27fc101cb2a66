/*
 * Holds one boot, failover or failback request for a VM of a continuous replication pair: the pair
 * and subclient, the destination proxy and name, the VM, the restore point or time, the network
 * card, the host and the recovery type. Each field has a getter. Only the enum form of the boot
 * type has a setter; its text form sits in bootType, and the class never converts one form into
 * the other.
 */
package telnerex.web.vsa.model;

import telnerex.msgs.web.BlockReplication.BLRRecoveryType;
import telnerex.msgs.web.BlockReplication.BLRVMOperationType;
import telnerex.msgs.web.BlockReplication.BlrRestorePoint;
import telnerex.msgs.web.BlockReplication.VMNetworkCard;
import telnerex.web.browse.BlockLevelReplicationScheduleInfo;

/** A boot, failover or failback of one VM of a continuous (block-level) replication pair, as the UI sends it. */
public class ContinuousFailoverOptions {
	private String bootType;
	private BLRVMOperationType bootTypeEnum;
	private BlockLevelReplicationScheduleInfo blrScheduleInfo;
	private Integer subclientId;
	private Integer pairId;
	private Integer destProxyClientId;
	private String destinationName;
	private String vmName;
	private String vmUUId;
	/**
	 * The time is a boxed Long, like the ids, so a missing value reads null rather than 0.
	 */
	private Long timeInSec;
	private BlrRestorePoint restorePoint;
	private VMNetworkCard vmNetworkCard;
	private String hostName;
	/**
	 * Both flags are boxed Booleans, so they can be null, and unboxing either getter's result into
	 * a boolean then throws NullPointerException.
	 */
	private Boolean isLatestRP;
	private Boolean isEmergencyFailover;
	private BLRRecoveryType recoveryType;

	public String getBootType() {
		return bootType;
	}

	public BLRVMOperationType getBootTypeEnum() {
		return bootTypeEnum;
	}

	public void setBootTypeEnum(BLRVMOperationType bootTypeEnum) {
		this.bootTypeEnum = bootTypeEnum;
	}

	public BlockLevelReplicationScheduleInfo getBlrScheduleInfo() {
		return blrScheduleInfo;
	}

	public Integer getSubclientId() {
		return subclientId;
	}

	public Integer getPairId() {
		return pairId;
	}

	public Integer getDestProxyClientId() {
		return destProxyClientId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getVmName() {
		return vmName;
	}

	public String getVmUUId() {
		return vmUUId;
	}

	public Long getTimeInSec() {
		return timeInSec;
	}

	public BlrRestorePoint getRestorePoint() {
		return restorePoint;
	}

	public VMNetworkCard getVmNetworkCard() {
		return vmNetworkCard;
	}

	public String getHostName() {
		return hostName;
	}

	public Boolean getIsLatestRP() {
		return isLatestRP;
	}

	public Boolean getIsEmergencyFailover() {
		return isEmergencyFailover;
	}

	public BLRRecoveryType getRecoveryType() {
		return recoveryType;
	}
}
