package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ServiceCommcellProperties: only the members the console calls. */
public class ServiceCommcellProperties {
    public ServiceCommcellProperties() { }
}
