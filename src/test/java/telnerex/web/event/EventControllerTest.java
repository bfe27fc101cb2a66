/*
 * Drives the event endpoints as a signed-in browser and checks both the JSON answered and the
 * backend requests each call caused. Each check snapshots console.backendLog() first and reads
 * only the text after that snapshot, so requests from earlier tests or steps do not count.
 */
package telnerex.web.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** CommServe events. */
class EventControllerTest {
    private final TestConsole console = TestConsole.get();

    EventControllerTest() throws Exception {
    }

    @Test
    void eventsWithFiltersAndPaging() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        // pagingInfo is URL-encoded {"page":0,"limit":50}; it does not show up in the expected
        // backend query, which holds only the user, the job and the four severity flags.
        HttpResponse<String> resp = browser.get("events.do?jobId=5&severity=2&pagingInfo=%7B%22page%22:0,%22limit%22:50%7D");
        assertEquals(200, resp.statusCode(), resp.body());
        // severity 2 (major) sets only its own flag; the event codes come back as subsystem:code
        assertEquals("[{\"eventCode\":\"1:1\"},{\"eventCode\":\"2:10\"},{}]", resp.body());
        String sent = console.backendLog().substring(before.length());
        assertTrue(sent.contains("GET /Events?userId=1&jobId=5&showInfo=false&showMinor=false&showMajor=true&showCritical=false\n"), sent);

        before = console.backendLog();
        assertEquals(200, browser.get("events.do?startTime=100&endTime=200&anomalous=true").statusCode());
        sent = console.backendLog().substring(before.length());
        // The time range and anomalous filter map to fromTime, toTime and showAnomalous; with no
        // severity given, none of the show flags are sent.
        assertTrue(sent.contains("GET /Events?userId=1&fromTime=100&toTime=200&showAnomalous=true\n"), sent);
    }

    @Test
    void allEventsAreLoadedOncePerSession() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> first = browser.get("allEvents.do");
        assertEquals("[{\"eventCode\":\"1:1\"},{\"eventCode\":\"2:10\"},{}]", first.body());
        assertEquals(first.body(), browser.get("allEvents.do").body());
        String sent = console.backendLog().substring(before.length());
        // Equal first and last indexes mean the request went out at most once across both calls;
        // the next assertion adds at least once, so the second answer came without a backend
        // request.
        assertEquals(sent.indexOf("GET /Events?userId=1\n"), sent.lastIndexOf("GET /Events?userId=1\n"), sent);
        assertTrue(sent.contains("GET /Events?userId=1\n"), sent);
    }

    @Test
    void aRefusedEventListIsAnError() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("events.do?jobId=6");
        // A refused list is answered with status 500 and the backend's error code and message as
        // JSON.
        assertEquals(500, resp.statusCode());
        assertEquals("{\"errorCode\":7,\"errorMessage\":\"No access to job 6\"}", resp.body());
    }

    @Test
    void eventDetailsKeepTheRawCode() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> resp = browser.get("eventDetails.do?eventId=88");
        assertEquals(200, resp.statusCode(), resp.body());
        // Unlike events.do, the detail keeps the event code as one number rather than the
        // subsystem:code form.
        assertEquals("{\"eventCode\":\"16777217\"}", resp.body());
        assertTrue(console.backendLog().substring(before.length()).contains("GET /Events/88?userId=1\n"));
    }
}
