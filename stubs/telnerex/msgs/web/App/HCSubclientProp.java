package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.HCSubclientProp: only the members the console calls. */
public class HCSubclientProp {
    public HCSubclientProp() { }
}
