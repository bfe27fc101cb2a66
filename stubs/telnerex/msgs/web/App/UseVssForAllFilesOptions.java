package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UseVssForAllFilesOptions: only the members the console calls. */
public enum UseVssForAllFilesOptions {
    CONTINUE_AND_DO_NOT_RESET_ACCESS_TIME(0);
    private final int value;
    UseVssForAllFilesOptions(int v) { value = v; }
    public int getEnumValue() { return value; }
}
