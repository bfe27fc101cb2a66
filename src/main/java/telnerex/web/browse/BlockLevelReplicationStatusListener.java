/*
 * Relays block-level replication pair status pushes from the WebConsole.BlockLevelReplicationPairs
 * topic to subscribed web clients. Each text message is decoded from XML into a PushNotification
 * and its inner message converted to JSON. The JSON is then sent through CVAppContext for that
 * notification's subscription.
 */
package telnerex.web.browse;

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

/**
 * Listener for block level replication pair status updates
 *
 */
@CvMessageListener(topic = "WebConsole.BlockLevelReplicationPairs")
public class BlockLevelReplicationStatusListener implements MessageListener {

    private Logger logger = LoggerFactory.getLogger(BlockLevelReplicationStatusListener.class);

    public void onMessage(Message message) {
        // Messages of any other JMS type, and text messages with a null body, are dropped without
        // logging.
        if (message instanceof TextMessage) {
            try {
                TextMessage textMessage = ((TextMessage) message);
                if (textMessage != null) {
                    String content = textMessage.getText();
                    if (content != null) {
                        // The decoder resolves the payload's message type under the
                        // telnerex.msgs.web. package prefix.
                        PushNotification pn = (PushNotification) XMLDecoder.decode(content, "telnerex.msgs.web.");
                        String response = CVCoreUtil.convertXmlToJson(pn.getMessage());
                        // Read only for the debug line; the send routes on the subscription object
                        // itself.
                        String subscriptionId = pn.getSubscription().getSubscriptionId().toString();
                        logger.debug("Received message on blr subscriptionId: {}", subscriptionId);
                        CVAppContext appContext = CVCoreUtil.lookup(CVAppContext.class);
                        appContext.sendToWebClients(pn.getSubscription(), response);
                    }
                }
            }
            catch (Exception e) {
                // A failure anywhere in decoding, conversion or sending ends here, including a
                // payload that is not a PushNotification; only the exception message is logged and
                // the notification is dropped.
                logger.error("Error interpreting message from topic: {}", e.getMessage());
            }
        }
    }
}
