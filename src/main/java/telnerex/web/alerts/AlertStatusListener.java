/*
 * Relays push notifications from the WebConsole.LiveFeeds topic to browser clients. Each text
 * message is decoded from XML into a PushNotification. Its inner message is converted to JSON, and
 * the JSON goes through the CVAppContext looked up at call time to the clients of that
 * notification's subscription.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.Api.PushNotification;
import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.ann.CvMessageListener;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.event.EventStatusListener;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CvMessageListener(topic="WebConsole.LiveFeeds")
public class AlertStatusListener implements MessageListener {

    private Logger logger = LoggerFactory.getLogger(EventStatusListener.class);
    public void onMessage(Message message) {

        // Messages that are not TextMessage are ignored without logging.
        if (message instanceof TextMessage) {
            try {
                logger.debug("Received message on event topic: {}", ((TextMessage)message).getText());

                TextMessage textMessage = (TextMessage) message;

                String content = textMessage.getText();
                PushNotification pn = (PushNotification) XMLDecoder.decode(
                        content, "telnerex.msgs.web.");
                String response = CVCoreUtil.convertXmlToJson(pn
                        .getMessage());

                pn.getSubscription().getSubscriptionId().toString();

                CVCoreUtil.lookup(CVAppContext.class)
                .sendToWebClients(pn.getSubscription(), response);
            } catch (Exception e) {
                // Only the exception message is logged, and nothing is rethrown, so a bad payload
                // ends handling of that one message alone.
                logger.error("Error interpreting message from topic: {}", e.getMessage());
            }
        }
    }
}
