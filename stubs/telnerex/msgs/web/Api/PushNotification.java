package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PushNotification: only the members the console calls. */
public class PushNotification {
    private String message;
    private Subscription subscription;
    public PushNotification() { }
    public String getMessage() { return message == null ? "" : message; }
    public Subscription getSubscription() { if (subscription == null) { subscription = new Subscription(); } return subscription; }
}
