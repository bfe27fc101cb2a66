/*
 * Checks the log viewer: tail.do answering a hundred lines of text without any backend call, and
 * the live log tail pushed over a websocket.
 */
package telnerex.web.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;
import telnerex.web.job.PushStream;

/** The log viewer: tail.do and the live log tail pushed over Atmosphere. */
class LogViewerTest {
    private final TestConsole console = TestConsole.get();

    LogViewerTest() throws Exception {
    }

    @Test
    void tailAnswersAHundredLinesOfText() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> resp = browser.get("tail.do?fileName=x.log&clientId=2&search=err");
        assertEquals(200, resp.statusCode());
        assertTrue(resp.headers().firstValue("Content-Type").orElse("").startsWith("text/plain"));
        String[] lines = resp.body().split("\n");
        assertEquals(100, lines.length);
        // Each line is exactly 50 letters or digits; only the first is checked.
        assertTrue(lines[0].matches("[A-Za-z0-9]{50}"), lines[0]);
        assertEquals(before, console.backendLog(), "no backend call");
    }

    @Test
    void logTailPushesTheConsoleLog() throws Exception {
        // Text sent on the job watcher must show up in the log tail, while the broker's start-up
        // line must not; the one-second sleep lets both sockets connect before the message goes
        // out.
        try (PushStream tail = PushStream.websocket(console, "push/logtail?logFile=ignored.log");
             PushStream jobs = PushStream.websocket(console, "push/jobs?jobIds=12")) {
            Thread.sleep(1000);
            jobs.send("tail me");
            String got = tail.await("tail me", 10000);
            assertTrue(got.contains("tail me") && !got.contains("Push broker listening"), got);
        }
    }
}
