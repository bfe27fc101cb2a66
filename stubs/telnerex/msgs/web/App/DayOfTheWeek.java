package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DayOfTheWeek: only the members the console calls. */
public enum DayOfTheWeek {
    SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6);
    private final int value;
    DayOfTheWeek(int v) { value = v; }
    public int getEnumValue() { return value; }
}
