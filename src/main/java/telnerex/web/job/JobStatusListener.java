/*
 * Receives job updates from the WebConsole.Job topic and forwards them to browsers. Each text
 * message is decoded as a PushNotification, its inner XML message is converted to JSON, and the
 * JSON is sent to web clients under the notification's subscription.
 */
package telnerex.web.job;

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

@CvMessageListener(topic="WebConsole.Job")
public class JobStatusListener implements MessageListener {

	private Logger logger = LoggerFactory.getLogger(JobStatusListener.class);
	
    /**
     * Messages that are not a TextMessage are ignored. A decode or send failure is logged by its
     * message only and dropped, so it does not escape the listener.
     */
    public void onMessage(Message message) {
	    if (message instanceof TextMessage) {
	        
	    	try {
	    		logger.debug("Received message on job topic: {}", ((TextMessage)message).getText());
	    		
	    		TextMessage textMessage = (TextMessage) message;
	            String content = textMessage.getText();
	            PushNotification pn = (PushNotification)XMLDecoder.decode(content, "telnerex.msgs.web.");
	            
	            //convert the message inside push notification to json
	            String jobResp = CVCoreUtil.convertXmlToJson(pn.getMessage());
	          
	            CVAppContext appContext = CVCoreUtil.lookup(CVAppContext.class);
	            appContext.sendToWebClients(pn.getSubscription(), jobResp);
	            
	        } catch (Exception e) {
				logger.error("Error interpreting message from topic: {}", e.getMessage());
			}
	        
	        
	    }
	}
}
