/*
 * Receives push notifications from the "WebConsole.Events" message topic and forwards them to
 * connected web clients. Each text message is decoded from XML into a PushNotification, and its
 * inner message is converted to JSON. The JSON is then sent through CVAppContext to the clients of
 * the notification's subscription.
 */
package telnerex.web.event;

import telnerex.msgs.web.Api.PushNotification;
import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.ann.CvMessageListener;
import telnerex.web.core.net.XMLDecoder;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CvMessageListener(topic = "WebConsole.Events")
public class EventStatusListener implements MessageListener {
    private Logger logger = LoggerFactory.getLogger(EventStatusListener.class);

    @Override
    public void onMessage(Message message) {

        // Messages that are not TextMessage are ignored without logging.
        if (message instanceof TextMessage) {
            try {
                logger.debug("Received message on event topic: {}", ((TextMessage) message).getText());
                TextMessage textMessage = (TextMessage) message;
                String content = textMessage.getText();
                // The decoded object is cast to PushNotification, so any other decoded type raises
                // ClassCastException, which the catch below handles.
                PushNotification pn = (PushNotification) XMLDecoder.decode(content, "telnerex.msgs.web.");
                String response = CVCoreUtil.convertXmlToJson(pn.getMessage());
                pn.getSubscription().getSubscriptionId().toString();
                CVCoreUtil.lookup(CVAppContext.class).sendToWebClients(pn.getSubscription(), response);
            } catch (Exception e) {
                // Any failure is logged with its message only, and the message is dropped; nothing
                // is rethrown to the JMS provider.
                logger.error("Error interpreting message from topic: {}", e.getMessage());
            }
        }
    }
}
