/*
 * Pairs the week positions FIRST through LAST with codes 1 to 5, and getById maps a code back to
 * its constant.
 */
package telnerex.web.schedule.model;

public enum ExceptionWeek {
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    LAST(5);
    int value;

    ExceptionWeek (final int enumVal) {
        this.value = enumVal;
    }

    public int getEnumValue() {
        return this.value;
    }

    public static ExceptionWeek getById(int id) {
        for (ExceptionWeek e : values()) {
            if(e.getEnumValue() == id) { return e;
            }
        }
        // Any id outside 1 to 5 gives null.
        return null;
    }
}
