/*
 * Publishes push notifications on the embedded JMS broker and checks that only the subscribed
 * streaming connection receives them, then opens job-watcher websockets and checks the jobs sent
 * on connect, the echo of sent messages and the case where nothing is sent.
 */
package telnerex.web.job;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Push: notifications published on the embedded broker reach the browsers; the job watcher. */
class PushTest {
    private final TestConsole console = TestConsole.get();

    PushTest() throws Exception {
    }

    /**
     * The inner XML is escaped to sit in the message attribute, so jobId 700 gives
     * message="&lt;JobManager_JobSummary jobId=&quot;700&quot;/&gt;"; the subscription id decides
     * which stream receives it.
     */
    private static String notification(int subscriptionId, int jobId) {
        String inner = "<JobManager_JobSummary jobId=\"" + jobId + "\"/>";
        return "<Api_PushNotification message=\"" + inner.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            + "\"><subscription subscriptionId=\"" + subscriptionId + "\"/></Api_PushNotification>";
    }

    @Test
    void notificationsOfTheJobTopicsReachTheirSubscribers() throws Exception {
        String[] topics = {"WebConsole.Job", "WebConsole.COMETFIRSTLOAD", "WebConsole.LiveLogs"};
        Connection jms = new ActiveMQConnectionFactory(System.getProperty("pushBrokerUrl")).createConnection();
        try (PushStream first = PushStream.streaming(console, "push/subscription/4101");
             PushStream other = PushStream.streaming(console, "push/subscription/4102")) {
            Session session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // For each topic a bytes message with job 900+i goes out before a text message with
            // job 700+i on the same producer, so once the text one has arrived the bytes one would
            // have too, and its absence shows it was dropped.
            for (int i = 0; i < topics.length; i++) {
                MessageProducer producer = session.createProducer(session.createTopic(topics[i]));
                BytesMessage bytes = session.createBytesMessage();
                bytes.writeBytes(notification(4101, 900 + i).getBytes("UTF-8"));
                producer.send(bytes);
                producer.send(session.createTextMessage(notification(4101, 700 + i)));
                String got = first.await("{\"jobId\":" + (700 + i) + "}", 5000);
                assertTrue(got.contains("{\"jobId\":" + (700 + i) + "}"), topics[i] + ": " + got);
                assertFalse(got.contains("90" + i), "a non-text message is ignored");
            }
            // The second stream subscribed to 4102, while every notification named 4101.
            assertFalse(other.text().contains("jobId"), "only the notification's subscription gets it");
        } finally {
            jms.close();
        }
    }

    @Test
    void jobWatcherSendsTheJobsOnConnectAndEchoesMessages() throws Exception {
        String before = console.backendLog();
        try (PushStream jobs = PushStream.websocket(console, "push/jobs?jobIds=12,15")) {
            String got = jobs.await("\"jobId\":12", 5000);
            // On connect job 15 arrives before 12, and both ids go to the backend in one POST
            // /Jobs.
            assertTrue(got.indexOf("\"jobId\":15") >= 0 && got.indexOf("\"jobId\":15") < got.indexOf("\"jobId\":12"), got);
            String sent = console.backendLog().substring(before.length());
            assertTrue(sent.contains("POST /Jobs\n") && sent.contains("<jobId>12</jobId><jobId>15</jobId>"), sent);
            jobs.send("hello jobs");
            assertTrue(jobs.await("hello jobs", 5000).contains("hello jobs"));
        }
    }

    @Test
    void jobWatcherWithABlankJobIdSendsNothing() throws Exception {
        String before = console.backendLog();
        try (PushStream jobs = PushStream.websocket(console, "push/jobs?jobIds=12,,15")) {
            // Absence cannot be awaited, so the test waits a fixed second before checking that no
            // job and no backend request appeared.
            Thread.sleep(1000);
            assertFalse(jobs.text().contains("jobId"), jobs.text());
            assertFalse(console.backendLog().substring(before.length()).contains("POST /Jobs\n"));
        }
    }
}
