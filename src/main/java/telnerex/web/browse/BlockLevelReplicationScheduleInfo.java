/*
 * Carries the boot schedule settings that createBoot.do binds from an optional JSON parameter: a
 * schedule policy, a schedule type string, a relative time and a flag for overwriting the VM.
 */
package telnerex.web.browse;

import telnerex.web.schedule.model.SchedulePolicyInfo;

public class BlockLevelReplicationScheduleInfo {
    SchedulePolicyInfo schedulePolicyInfo;
    String scheduleType;
    /**
     * As primitives, relativeTime and overwriteVM start at 0 and false and cannot hold null, so an
     * unset value looks the same as an explicit 0 or false.
     */
    int relativeTime;
    boolean overwriteVM;

    public boolean isOverwriteVM() {
        return overwriteVM;
    }

    public void setOverwriteVM(boolean overwriteVM) {
        this.overwriteVM = overwriteVM;
    }

    public int getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(int relativeTime) {
        this.relativeTime = relativeTime;
    }

    public SchedulePolicyInfo getSchedulePolicyInfo() {
        return schedulePolicyInfo;
    }

    public void setSchedulePolicyInfo(SchedulePolicyInfo schedulePolicyInfo) {
        this.schedulePolicyInfo = schedulePolicyInfo;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }
}
