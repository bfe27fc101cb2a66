/*
 * Runs an embedded, non-persistent ActiveMQ broker and one JMS connection whose consumers deliver
 * topic messages to CDI beans. The application-start event calls wakeUp, which starts the broker
 * first and then subscribes; a later wakeUp redoes whichever of the two is not running. The broker
 * and connection fields are shared state, guarded by synchronizing on this instance. The
 * connection's exception listener clears the connection field so the next wakeUp subscribes again,
 * and stop closes the connection before stopping the broker.
 */
package telnerex.web.core.push;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Initialized;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.inject.Inject;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.web.config.CVConfig;
import telnerex.web.core.ann.CvMessageListener;

/**
 * The push queue: starts the embedded JMS broker at the loopback URL of the setting
 * {@code pushBrokerUrl} and subscribes every {@link CvMessageListener} bean to its topic(s).
 */
@ApplicationScoped
public class QListener {
    public static final String BROKER_URL = "pushBrokerUrl";
    private static final Logger logger = LoggerFactory.getLogger(QListener.class);

    @Inject
    BeanManager beanManager;

    private BrokerService broker;
    private Connection connection;

    /**
     * Observing the initialization of the application scope starts the broker when the application
     * starts, even if nothing injects this bean.
     */
    void onStart(@Observes @Initialized(ApplicationScoped.class) Object context) {
        wakeUp();
    }

    /** Starts the broker and the subscriptions if they are not running (again after a failure). */
    public synchronized void wakeUp() {
        String url = CVConfig.setting(BROKER_URL);
        try {
            // A broker that failed to start or has stopped is replaced by a new one; a running
            // broker is kept.
            if (broker == null || !broker.isStarted()) {
                BrokerService b = new BrokerService();
                b.setBrokerName("adminconsole");
                b.setPersistent(false);
                b.setUseJmx(false);
                b.setUseShutdownHook(false);
                b.addConnector(url);
                b.start();
                b.waitUntilStarted();
                // Assigned only after the start has completed, so a failed start leaves the field
                // as it was and the next wakeUp tries again.
                broker = b;
                logger.info("Push broker listening at {}", url);
            }
            // A null connection means either no subscription has been made yet or dropConnection
            // has cleared it.
            if (connection == null) {
                subscribe(url);
            }
        } catch (Exception e) {
            // Failures are logged rather than thrown, so the application keeps running with push
            // turned off.
            logger.error("Push notifications are off: {}", e.getMessage(), e);
        }
    }

    private void subscribe(String url) throws JMSException {
        Connection c = new ActiveMQConnectionFactory(url).createConnection();
        List<String> subscribed = new ArrayList<>();
        try {
            for (Bean<?> bean : beanManager.getBeans(MessageListener.class)) {
                // getAnnotationsByType also returns repeated annotations, so one bean class can
                // subscribe to several topics; each gets its own session, consumer and bean
                // reference.
                for (CvMessageListener ann : bean.getBeanClass().getAnnotationsByType(CvMessageListener.class)) {
                    MessageListener listener = (MessageListener) beanManager.getReference(bean, MessageListener.class,
                        beanManager.createCreationalContext(bean));
                    Session session = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    MessageConsumer consumer = session.createConsumer(session.createTopic(ann.topic()));
                    consumer.setMessageListener(listener);
                    subscribed.add(ann.topic() + "=" + bean.getBeanClass().getName());
                }
            }
            // The listener is set before start so that failures after start reach dropConnection.
            c.setExceptionListener(e -> dropConnection(c, e));
            c.start();
        } catch (JMSException | RuntimeException e) {
            // A half-built connection is closed and the field stays null, so no partial set of
            // subscriptions survives.
            c.close();
            throw e;
        }
        connection = c;
        logger.info("Push topics subscribed: {}", subscribed);
    }

    private synchronized void dropConnection(Connection c, JMSException e) {
        logger.warn("Push subscriptions lost: {}", e.getMessage());
        // Only the connection currently held is cleared; a report from a connection that has
        // already been replaced is ignored.
        if (connection == c) {
            connection = null;
            try {
                c.close();
            } catch (JMSException ignored) {
                // already broken
            }
        }
    }

    @PreDestroy
    synchronized void stop() {
        try {
            // The connection is closed first so that its consumers stop before the broker under
            // them goes away.
            if (connection != null) {
                connection.close();
            }
            if (broker != null) {
                broker.stop();
                broker.waitUntilStopped();
            }
        } catch (Exception e) {
            logger.warn("Push broker did not stop cleanly", e);
        }
        connection = null;
        broker = null;
    }
}
