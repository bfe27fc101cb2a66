package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.Services: only the members the console calls. */
public class Services {
    private String allServices;
    public Services() { }
    public String getAllServices(boolean create) { return create && allServices == null ? "" : allServices; }
}
