package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DayOfTheWeek: only the members the console calls. */
public enum DayOfTheWeek {
    ;
    private final int value;
    DayOfTheWeek(int v) { value = v; }
    public int getEnumValue() { return value; }
}
