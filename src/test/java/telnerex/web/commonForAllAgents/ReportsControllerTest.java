package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Reports: list, tags, custom report upload, report rights (jobs reports-1 … reports-4). */
class ReportsControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ReportsControllerTest() throws Exception {
    }

    private static int reports(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body()).getAsJsonObject().getAsJsonArray("reports").size();
    }

    @Test
    void allReportsOrByTag() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("reportsList.do?tags="));
        assertTrue(log.startsWith("GET /reportsplusengine/reports?includeHidden=false\n"), log);
        assertEquals(2, reports(resp[0]));

        log = console.sent(() -> resp[0] = browser.get("reportsList.do?tags=sla"));
        assertTrue(log.startsWith("GET /reportsplusengine/reports?tags=sla\n"), log);
        assertEquals(1, reports(resp[0]));
    }

    @Test
    void tagsOfReports() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getTagReportAssociations.do"));
        assertTrue(log.startsWith("POST /ReportsTagViewEdit\n"), log);
        assertEquals(2, JsonParser.parseString(resp[0].body()).getAsJsonArray().size());

        // neither a tag list nor a tag id and name: refused before any request
        log = console.sent(() -> resp[0] = browser.post("updateTags.do", Map.of("name", "weekly")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("Invalid request"), resp[0].body());
        assertEquals("", log);

        log = console.sent(() -> resp[0] = browser.post("updateTags.do", Map.of("tagListJson", "[{\"id\":4901,\"name\":\"weekly\"},{\"id\":4902,\"name\":\"sla\"}]")));
        assertEquals(4, JsonParser.parseString(resp[0].body()).getAsJsonArray().size(), resp[0].body());
        assertTrue(log.contains("tagId=\"4901\"") && log.contains("tagName=\"sla\""), log);
    }

    @Test
    void uploadWithoutTheManageReportsRightFailsBeforeAnyWrite() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("uploadAndInstallCustomReport.do", Map.of()));
        assertTrue(log.startsWith("GET /User/Components?components=Reports.ManageReports\n"), log);
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("You do not have the permission to import reports."), resp[0].body());
    }

    @Test
    void reportRightsAreAskedOncePerSession() throws Exception {
        TestConsole.Browser fresh = console.signedIn();
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = fresh.get("canManageReports.do"));
        assertEquals("true", resp[0].body());
        assertTrue(log.contains("GET /User/Components?components=Reports.ManageReports,Reports.ManageDataSources\n"), log);

        log = console.sent(() -> resp[0] = fresh.get("canManageDataSources.do"));
        assertEquals("false", resp[0].body());
        assertTrue(!log.contains("/User/Components"), log);
    }
}
