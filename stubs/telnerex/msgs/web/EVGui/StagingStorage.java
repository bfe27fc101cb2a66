package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.StagingStorage: only the members the console calls. */
public class StagingStorage {
    private String name;
    private String region;
    public StagingStorage() { }
}
