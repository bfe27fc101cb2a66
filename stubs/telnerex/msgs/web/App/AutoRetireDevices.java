package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AutoRetireDevices: only the members the console calls. */
public class AutoRetireDevices {
    private Boolean enabled;
    private Integer retireAfterDays;
    public AutoRetireDevices() { }
}
