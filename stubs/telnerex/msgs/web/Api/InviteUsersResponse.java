package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.InviteUsersResponse: only the members the console calls. */
public class InviteUsersResponse {
    private Error error;
    public InviteUsersResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
