package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RetireClientRequest: only the members the console calls. */
public class RetireClientRequest {
    private Association association;
    public RetireClientRequest() { }
    public Association getAssociation() { if (association == null) { association = new Association(); } return association; }
}
