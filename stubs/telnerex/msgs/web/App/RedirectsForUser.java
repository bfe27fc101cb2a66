package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RedirectsForUser: only the members the console calls. */
import java.util.List;
public class RedirectsForUser {
    private List<AvailableRedirect> availableRedirects;
    public RedirectsForUser() { }
}
