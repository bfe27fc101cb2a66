/*
 * Relays push notifications from two topics to browser clients. A text message is decoded from XML
 * into a PushNotification, and its inner message is converted from XML to JSON. That JSON is then
 * sent through the application context to the web clients of the notification's subscription.
 */
package telnerex.web.job;

import telnerex.msgs.web.Api.PushNotification;
import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.ann.CvMessageListener;
import telnerex.web.core.ann.CvMessageListeners;
import telnerex.web.core.net.XMLDecoder;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@CvMessageListeners({
    @CvMessageListener(topic="WebConsole.COMETFIRSTLOAD"),
    @CvMessageListener(topic="WebConsole.LiveLogs")
})
public class LiveLogsStatusListener implements MessageListener{
	private Logger logger = LoggerFactory.getLogger(JobStatusListener.class);
	public void onMessage(Message message) {
		try {
			// Messages that are not text are dropped without any logging.
			if (message instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message;
				String content = textMessage.getText();
				// The XML is decoded to a PushNotification with the "telnerex.msgs.web." package
				// prefix.
				PushNotification pn = (PushNotification) XMLDecoder.decode(content, "telnerex.msgs.web.");
				String jobResp = CVCoreUtil.convertXmlToJson(pn.getMessage());
				CVAppContext cvApp = CVCoreUtil.lookup(CVAppContext.class);
				cvApp.sendToWebClients(pn.getSubscription(), jobResp);
			}
		}
		catch(Exception e) {
			// An exception from decoding, converting or sending is logged with its message only
			// and not rethrown, so one bad message does not reach the message provider.
			logger.error("Error interpreting message from topic: {}", e.getMessage());
		}
	}
}
