package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AfterArchivingRule: only the members the console calls. */
public enum AfterArchivingRule {
    DELETE_THE_FILE(0), REPLACE_FILE_WITH_STUB(1);
    private final int value;
    AfterArchivingRule(int v) { value = v; }
    public int getEnumValue() { return value; }
}
