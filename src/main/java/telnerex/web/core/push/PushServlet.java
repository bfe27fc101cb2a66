package telnerex.web.core.push;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.atmosphere.annotation.AnnotationUtil;
import org.atmosphere.config.managed.ManagedAtmosphereHandler;
import org.atmosphere.cpr.AtmosphereFramework;
import org.atmosphere.cpr.AtmosphereHandler;
import org.atmosphere.cpr.AtmosphereInterceptor;
import org.atmosphere.cpr.AtmosphereServlet;

import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.job.JobStatusServlet;
import telnerex.web.log.LogTailer;

/**
 * The Atmosphere servlet (mapped to /push/*): the job watcher at /push/jobs, the log tail at
 * /push/logtail and the push subscriptions at /push/subscription/{subscriptionId}, whose
 * broadcasters {@link CVAppContext#sendToWebClients} finds by the subscription id.
 */
public class PushServlet extends AtmosphereServlet {
    private static final long serialVersionUID = 1L;

    @Override
    public void init(ServletConfig sc) throws ServletException {
        super.init(sc);
        AtmosphereFramework framework = framework();
        managed(framework, "/push/jobs", new JobStatusServlet());
        managed(framework, "/push/logtail", new LogTailer());
        framework.addAtmosphereHandler("/push/subscription/*", new SubscriptionHandler());
        CVCoreUtil.lookup(CVAppContext.class).setBroadcasterFactory(framework.getBroadcasterFactory());
    }

    /** Serves an object with @Ready/@Message/@Disconnect methods as a managed service does. */
    private static void managed(AtmosphereFramework framework, String path, Object service) {
        List<AtmosphereInterceptor> interceptors = new LinkedList<>();
        AnnotationUtil.defaultManagedServiceInterceptors(framework, interceptors);
        AtmosphereHandler handler = (AtmosphereHandler) new ManagedAtmosphereHandler()
            .configure(framework.getAtmosphereConfig(), service);
        framework.addAtmosphereHandler(path, handler, interceptors);
    }
}
