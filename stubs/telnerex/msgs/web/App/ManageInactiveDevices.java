package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ManageInactiveDevices: only the members the console calls. */
public class ManageInactiveDevices {
    public ManageInactiveDevices() { }
}
