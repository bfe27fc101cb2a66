/*
 * Each constant holds a string identical to its own name, and toString returns that string. So
 * toString, getEnumValue and name() all give the same text for each constant.
 */
package telnerex.web.browse;

public enum BlockLevelReplicationScheduleTypeEnum {
    // From latest RP
    bootFromLatestRP("bootFromLatestRP"),

    //From oldest RP
    bootFromOldestRP("bootFromOldestRP"),

    //Relative RP
    bootFromRelativeTime("bootFromRelativeTime");


    private final String value;

    BlockLevelReplicationScheduleTypeEnum(final String value) {
        this.value = value;
    }

    public String getEnumValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
