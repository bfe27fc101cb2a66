package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EncKeyProvider: only the members the console calls. */
public class EncKeyProvider {
    public EncKeyProvider() { }
}
