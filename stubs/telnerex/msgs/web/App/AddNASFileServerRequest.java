package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AddNASFileServerRequest: only the members the console calls. */
public class AddNASFileServerRequest {
    private CreatePseudoClientReq createPseudoClientReq;
    public AddNASFileServerRequest() { }
    public CreatePseudoClientReq getCreatePseudoClientReq() { if (createPseudoClientReq == null) { createPseudoClientReq = new CreatePseudoClientReq(); } return createPseudoClientReq; }
}
