package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FlagEnum: only the members the console calls. */
public enum FlagEnum {
    SET_FALSE(0), SET_TRUE(1);
    private final int value;
    FlagEnum(int v) { value = v; }
    public int getEnumValue() { return value; }
}
