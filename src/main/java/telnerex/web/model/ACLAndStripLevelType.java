/*
 * Plain mutable holder pairing a restore-ACLs choice with a strip-level choice and two numeric
 * levels. Every field starts null, and each getter returns whatever its setter last stored, with
 * no checks or links between fields.
 */
package telnerex.web.model;

import telnerex.msgs.web.TMMsg.RestoreACLsType;
import telnerex.msgs.web.TMMsg.StripLevelType;

public class ACLAndStripLevelType {
	
    RestoreACLsType restoreACLsType;
    StripLevelType stripLevelType;
    /**
     * Boxed Integer, so an unset level stays null rather than 0, and unboxing it into an int would
     * throw NullPointerException.
     */
    Integer preserveLevel;
    Integer stripLevel;
    public RestoreACLsType getRestoreACLsType() {
        return restoreACLsType;
    }
    public void setRestoreACLsType(RestoreACLsType restoreACLsType) {
        this.restoreACLsType = restoreACLsType;
    }
    public StripLevelType getStripLevelType() {
        return stripLevelType;
    }
    public void setStripLevelType(StripLevelType stripLevelType) {
        this.stripLevelType = stripLevelType;
    }
    public Integer getPreserveLevel() {
        return preserveLevel;
    }
    public void setPreserveLevel(Integer preserveLevel) {
        this.preserveLevel = preserveLevel;
    }
    public Integer getStripLevel() {
        return stripLevel;
    }
    public void setStripLevel(Integer stripLevel) {
        this.stripLevel = stripLevel;
    }
}
