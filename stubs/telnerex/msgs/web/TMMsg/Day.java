package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Day: only the members the console calls. */
public enum Day {
    SUNDAY(1), MONDAY(2), TUESDAY(3), WEDNESDAY(4), THURSDAY(5), FRIDAY(6), SATURDAY(7), DAY(8), WEEKDAY(9), WEEKEND_DAY(10);
    private final int value;
    Day(int v) { value = v; }
    public int getEnumValue() { return value; }
}
