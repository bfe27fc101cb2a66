package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Account: only the members the console calls. */
public class Account {
    public Account() { }
}
