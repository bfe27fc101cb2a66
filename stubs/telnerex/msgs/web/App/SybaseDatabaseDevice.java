package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseDatabaseDevice: only the members the console calls. */
public class SybaseDatabaseDevice {
    private String databaseName;
    private String deviceName;
    private String devicePath;
    private Long deviceSize;
    public SybaseDatabaseDevice() { }
}
