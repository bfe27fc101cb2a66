package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Subscription: only the members the console calls. */
public class Subscription {
    private Integer subscriptionId;
    public Subscription() { }
    public Integer getSubscriptionId() { return subscriptionId == null ? 0 : subscriptionId; }
}
