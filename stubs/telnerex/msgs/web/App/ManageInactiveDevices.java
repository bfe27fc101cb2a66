package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ManageInactiveDevices: only the members the console calls. */
public class ManageInactiveDevices {
    private Boolean enabled;
    private Integer inactiveDays;
    public ManageInactiveDevices() { }
}
