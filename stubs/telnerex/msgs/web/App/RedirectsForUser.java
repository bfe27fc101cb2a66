package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RedirectsForUser: only the members the console calls. */
public class RedirectsForUser {
    public RedirectsForUser() { }
}
