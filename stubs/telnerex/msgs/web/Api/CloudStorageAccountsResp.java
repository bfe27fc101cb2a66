package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CloudStorageAccountsResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CloudStorageAccountsResp {
    private List<Account> account;
    public CloudStorageAccountsResp() { }
    public List<Account> getAccount() { if (account == null) { account = new ArrayList<>(); } return account; }
}
