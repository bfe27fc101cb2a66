package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlrVmOp: only the members the console calls. */
import java.util.List;
public class BlrVmOp {
    private Integer blrPairId;
    private Boolean bootFromLatestPointInTime;
    private Boolean bootFromOldestPointInTime;
    private Integer bootId;
    private String hostName;
    private Long lifeTimeInSec;
    private List<VMNetworkCard> networkCards;
    private String newVmName;
    private Boolean overWriteExistingVM;
    private BlrRestorePoint rp;
    private Integer rpTimeOfDay;
    private String vmName;
    private String vmUUId;
    public BlrVmOp() { }
    public BlrVmOp setBlrPairId(Integer blrPairId) { this.blrPairId = blrPairId; return this; }
    public BlrVmOp setBootFromLatestPointInTime(Boolean bootFromLatestPointInTime) { this.bootFromLatestPointInTime = bootFromLatestPointInTime; return this; }
    public BlrVmOp setBootFromOldestPointInTime(Boolean bootFromOldestPointInTime) { this.bootFromOldestPointInTime = bootFromOldestPointInTime; return this; }
    public BlrVmOp setBootId(Integer bootId) { this.bootId = bootId; return this; }
    public BlrVmOp setHostName(String hostName) { this.hostName = hostName; return this; }
    public BlrVmOp setLifeTimeInSec(Long lifeTimeInSec) { this.lifeTimeInSec = lifeTimeInSec; return this; }
    public BlrVmOp setNetworkCards(List<VMNetworkCard> networkCards) { this.networkCards = networkCards; return this; }
    public BlrVmOp setNewVmName(String newVmName) { this.newVmName = newVmName; return this; }
    public BlrVmOp setOverWriteExistingVM(Boolean overWriteExistingVM) { this.overWriteExistingVM = overWriteExistingVM; return this; }
    public BlrVmOp setRp(BlrRestorePoint rp) { this.rp = rp; return this; }
    public BlrVmOp setRpTimeOfDay(Integer rpTimeOfDay) { this.rpTimeOfDay = rpTimeOfDay; return this; }
    public BlrVmOp setVmName(String vmName) { this.vmName = vmName; return this; }
    public BlrVmOp setVmUUId(String vmUUId) { this.vmUUId = vmUUId; return this; }
}
