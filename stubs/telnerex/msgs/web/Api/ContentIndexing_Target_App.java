package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ContentIndexing_Target_App: only the members the console calls. */
public enum ContentIndexing_Target_App {
    CI_TARGET_CM(0), CI_TARGET_FSO(1), CI_TARGET_SDG(2);
    private final int value;
    ContentIndexing_Target_App(int v) { value = v; }
    public int getEnumValue() { return value; }
}
