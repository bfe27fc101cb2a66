package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteInstanceRequest: only the members the console calls. */
public class DeleteInstanceRequest {
    private Association association;
    public DeleteInstanceRequest() { }
    public Association getAssociation() { if (association == null) { association = new Association(); } return association; }
}
