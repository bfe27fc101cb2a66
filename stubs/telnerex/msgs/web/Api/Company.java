package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Company: only the members the console calls. */
public class Company {
    private Integer providerId;
    public Company() { }
    public Integer getProviderId() { return providerId == null ? 0 : providerId; }
}
