/*
 * Pairs each constant with a fixed integer code from 1 to 10, starting with the seven days SUNDAY
 * through SATURDAY, and finds the constant for a code with a linear scan.
 */
package telnerex.web.schedule.model;

public enum ExceptionDays {
        SUNDAY(1),
        MONDAY(2),
        TUESDAY(3),
        WEDNESDAY(4),
        THURSDAY(5),
        FRIDAY(6),
        SATURDAY(7),
        DAYS(8),
        WEEKDAYS(9),
        WEEKEND_DAYS(10);
    int value;

    ExceptionDays (final int enumVal) {
        this.value = enumVal;
    }

    public int getEnumValue() {
        return this.value;
    }

    public static ExceptionDays getById(int id) {
        for (ExceptionDays e : values()) {
            if(e.getEnumValue() == id) { return e;
            }
        }
        // Any id outside 1 to 10 gives null, not an exception.
        return null;
    }
}
