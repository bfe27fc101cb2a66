package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CipherTypeDef: only the members the console calls. */
public class CipherTypeDef {
    public CipherTypeDef() { }
}
