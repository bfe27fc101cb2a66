package telnerex.web.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;

import org.atmosphere.cpr.Broadcaster;
import org.atmosphere.cpr.BroadcasterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.msgs.web.Api.Subscription;
import telnerex.msgs.web.App.GetCommcellTypeInMultiCommcellResp;

/** Application-wide state: global parameters, the CommCell's description, and the push channel to the browsers. */
@ApplicationScoped
public class CVAppContext {
    private static final Logger logger = LoggerFactory.getLogger(CVAppContext.class);

    private final Map<String, String> globalParams = new ConcurrentHashMap<>();
    private volatile GetCommcellTypeInMultiCommcellResp commcellInfo;
    private volatile BroadcasterFactory broadcasterFactory;

    public Map<String, String> getGlobalParams() {
        return globalParams;
    }

    public void setCommcellInfo(GetCommcellTypeInMultiCommcellResp commcellInfo) {
        this.commcellInfo = commcellInfo;
    }

    public GetCommcellTypeInMultiCommcellResp getCommcellInfo() {
        return commcellInfo;
    }

    /** Set when the push servlet starts. */
    public void setBroadcasterFactory(BroadcasterFactory broadcasterFactory) {
        this.broadcasterFactory = broadcasterFactory;
    }

    /** Sends the JSON to every browser subscribed to the subscription (the broadcaster named by its id). */
    public void sendToWebClients(Subscription subscription, String json) {
        BroadcasterFactory factory = broadcasterFactory;
        String id = String.valueOf(subscription.getSubscriptionId());
        Broadcaster broadcaster = factory == null ? null : factory.lookup(id, false);
        if (broadcaster == null) {
            logger.debug("Nobody listens to subscription {}", id);
            return;
        }
        broadcaster.broadcast(json);
    }
}
