package telnerex.web.core.push;

import java.io.IOException;

import org.atmosphere.cpr.AtmosphereResource;
import org.atmosphere.handler.AbstractReflectorAtmosphereHandler;

/**
 * A browser's push subscription: GET /push/subscription/{subscriptionId} joins the broadcaster
 * named by the id and waits for what is published to it.
 */
public class SubscriptionHandler extends AbstractReflectorAtmosphereHandler {

    @Override
    public void onRequest(AtmosphereResource r) throws IOException {
        String path = r.getRequest().getPathInfo();
        String id = path.substring(path.lastIndexOf('/') + 1);
        r.setBroadcaster(r.getAtmosphereConfig().getBroadcasterFactory().lookup(id, true));
        r.suspend();
    }

    @Override
    public void destroy() {
    }
}
