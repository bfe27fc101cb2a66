/*
 * Publishes messages on the WebConsole.BlockLevelReplicationPairs JMS topic of the broker named by
 * the pushBrokerUrl system property, then reads what the console pushes to two open browser
 * streams. A message with no text, or with an unknown payload type, is dropped without stopping
 * the listener. A pair status reaches only the subscription named in the notification and arrives
 * there as JSON.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;
import telnerex.web.job.PushStream;

/** Block-level replication pair status pushed to the browsers. */
class BlockLevelReplicationStatusListenerTest {
    private final TestConsole console = TestConsole.get();

    BlockLevelReplicationStatusListenerTest() throws Exception {
    }

    /**
     * Wraps inner XML in an Api_PushNotification addressed to one subscription id, escaping <, >
     * and double quotes so the inner XML fits inside the message attribute.
     */
    private static String notification(int subscriptionId, String inner) {
        return "<Api_PushNotification message=\"" + inner.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            + "\"><subscription subscriptionId=\"" + subscriptionId + "\"/></Api_PushNotification>";
    }

    @Test
    void pairStatusReachesItsSubscribersAndABadMessageIsDropped() throws Exception {
        // The connection is opened outside the try-with-resources and closed in finally, so it is
        // released even when opening a push stream fails.
        Connection jms = new ActiveMQConnectionFactory(System.getProperty("pushBrokerUrl")).createConnection();
        try (PushStream pairs = PushStream.streaming(console, "push/subscription/4201");
             PushStream other = PushStream.streaming(console, "push/subscription/4202")) {
            Session session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createTopic("WebConsole.BlockLevelReplicationPairs"));
            // no text, then an undecodable one: both dropped, the listener goes on
            producer.send(session.createTextMessage());
            producer.send(session.createTextMessage(notification(4201, "<Nowhere_Unknown status=\"BLR_PAUSED\"/>")));
            producer.send(session.createTextMessage(
                notification(4201, "<BlockReplication_BlockReplicationInfo status=\"BLR_RUNNING\"/>")));
            // await waits until BLR_RUNNING shows up on the 4201 stream, bounded by 5000. The two
            // bad messages were sent first, so a listener stopped by them would make this wait
            // fail.
            String got = pairs.await("BLR_RUNNING", 5000);
            assertTrue(got.contains("{\"status\":\"BLR_RUNNING\"}"), got);
            assertFalse(got.contains("BLR_PAUSED"), got);
            assertFalse(other.text().contains("BLR_RUNNING"), "only the notification's subscription gets it");
        } finally {
            jms.close();
        }
    }
}
