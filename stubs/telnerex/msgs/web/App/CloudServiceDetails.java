package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudServiceDetails: only the members the console calls. */
public class CloudServiceDetails {
    public CloudServiceDetails() { }
}
