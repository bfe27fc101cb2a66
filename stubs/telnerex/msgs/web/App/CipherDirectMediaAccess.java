package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CipherDirectMediaAccess: only the members the console calls. */
public class CipherDirectMediaAccess {
    public CipherDirectMediaAccess() { }
}
