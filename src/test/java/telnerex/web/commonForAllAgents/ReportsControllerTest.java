/*
 * Covers the reports pages: listing reports, reading and editing tags, installing uploaded custom
 * reports, and per-session report rights. Each test checks the request log from console.sent and
 * the JSON reply. Uploading first asks the backend for the Reports.ManageReports right, and
 * nothing is written without it. With the right, each uploaded XML report is installed, other
 * files are listed as errors, and the temporary copies are removed. The manage-reports and
 * manage-data-sources rights are fetched in one request per session and then answered from that
 * session.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.cte.registry.CvRegistry;
import telnerex.web.TestConsole;

/** Reports: list, tags, custom report upload, report rights. */
class ReportsControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ReportsControllerTest() throws Exception {
    }

    /**
     * Asserts a 200, then counts the entries of the reports array in the reply object.
     */
    private static int reports(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body()).getAsJsonObject().getAsJsonArray("reports").size();
    }

    @Test
    void allReportsOrByTag() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // An empty tags value lists every report with includeHidden=false, while a non-empty value
        // is sent as a tags query without that flag.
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
        // Reading tag associations is sent to the backend as a POST.
        assertTrue(log.startsWith("POST /ReportsTagViewEdit\n"), log);
        assertEquals("[{\"reportId\":61,\"reportName\":\"Backup job summary\",\"tagId\":4901,\"tagName\":\"weekly\"},"
            + "{\"reportId\":62,\"reportName\":\"SLA\",\"tagId\":4902,\"tagName\":\"sla\"}]", resp[0].body());

        // neither a tag list nor a tag id and name: refused before any request
        log = console.sent(() -> resp[0] = browser.post("updateTags.do", Map.of("name", "weekly")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("Invalid request"), resp[0].body());
        // An empty log proves the form was refused before any request.
        assertEquals("", log);

        // The JSON tag list is sent as one tag entry per item, each with its id and name.
        log = console.sent(() -> resp[0] = browser.post("updateTags.do", Map.of("tagListJson", "[{\"id\":4901,\"name\":\"weekly\"},{\"id\":4902,\"name\":\"sla\"}]")));
        // The reply is a JSON array, and four entries come back here for the two tags sent.
        assertEquals(4, JsonParser.parseString(resp[0].body()).getAsJsonArray().size(), resp[0].body());
        assertTrue(log.contains("tagId=\"4901\"") && log.contains("tagName=\"sla\""), log);

        log = console.sent(() -> resp[0] = browser.post("addReportTags.do", Map.of("reportId", "61", "reportName", "Backup job summary",
            "tagList", "[{\"tagId\":4901,\"tagName\":\"weekly\"}]", "publishToAll", "1")));
        // The report is sent as a reportEdit of type custom carrying publishToAll, followed by a
        // tagList entry for each tag.
        assertTrue(log.contains("<reportEdit id=\"61\" publishToAll=\"1\" reportName=\"Backup job summary\" type=\"custom\"><tagList tagId=\"4901\""), log);
        assertEquals("Backup job summary", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject().get("reportName").getAsString());
    }

    @Test
    void uploadWithoutTheManageReportsRightFailsBeforeAnyWrite() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // With no right granted, the rights check is the only request, and the empty form never
        // gets as far as a file.
        String log = console.sent(() -> resp[0] = browser.post("uploadAndInstallCustomReport.do", Map.of()));
        assertTrue(log.startsWith("GET /User/Components?components=Reports.ManageReports\n"), log);
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("You do not have the permission to import reports."), resp[0].body());
    }

    @Test
    void uploadInstallsEachReportAndRefusesOtherFiles() throws Exception {
        // The multipart body is built by hand. Each part is a file field with its file name, and
        // the body ends with the boundary followed by "--".
        String boundary = "b0undary";
        StringBuilder body = new StringBuilder();
        // Of these four files, two are reports with different root elements, one is not XML, and
        // one is XML holding only a space. That gives two installs and two errors.
        String[][] files = {{"weekly.xml", "<CustomReport><name>Weekly</name></CustomReport>"},
            {"sla.xml", "<customScriptDescription name=\"SLA\"/>"}, {"notes.txt", "text"}, {"empty.xml", " "}};
        for (String[] f : files) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(f[0])
                .append("\"\r\nContent-Type: text/xml\r\n\r\n").append(f[1]).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        HttpResponse<String>[] resp = new HttpResponse[1];
        String[] log = new String[1];
        // The canned reply grants Reports.ManageReports (value 1) only while this upload runs,
        // which the previous test shows is needed.
        console.answering("GET/User/Components?components=Reports.ManageReports.xml",
            "<Api_GetHasAccessToComponentsResponse><component name=\"Reports.ManageReports\" value=\"1\"/></Api_GetHasAccessToComponentsResponse>",
            () -> log[0] = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "uploadAndInstallCustomReport.do"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body.toString())))));
        JsonObject result = TestConsole.json(resp[0]).getAsJsonObject();
        assertEquals(2, result.getAsJsonArray("successList").size(), resp[0].body());
        // Errors are listed in file order. The .txt file is refused by its name, and empty.xml is
        // refused because its content is not a report.
        assertEquals("[\"Only XML files can be imported.\",\"The file empty.xml is not a report definition.\"]", result.get("errorList").toString());
        // Each report's XML is passed on to the backend as uploaded.
        assertTrue(log[0].contains("<name>Weekly</name>") && log[0].contains("<customScriptDescription name=\"SLA\"/>"), log[0]);
        // The temporary directory is read from the registry, and none of the four uploaded file
        // names may remain in it afterwards.
        String temp = CvRegistry.getInstance("Instance001").getStringValue("Base", "dGALAXYTEMPDIR");
        for (String[] f : files) {
            assertFalse(Files.exists(Path.of(temp, f[0])), "the uploaded copy is deleted");
        }
    }

    @Test
    void reportRightsAreAskedOncePerSession() throws Exception {
        // A new sign-in gives a session with no rights stored yet, so the first call must ask the
        // backend.
        TestConsole.Browser fresh = console.signedIn();
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = fresh.get("canManageReports.do"));
        assertEquals("true", resp[0].body());
        // One request asks for both components at once, which fills in the answer for data sources
        // too.
        assertTrue(log.contains("GET /User/Components?components=Reports.ManageReports,Reports.ManageDataSources\n"), log);

        log = console.sent(() -> resp[0] = fresh.get("canManageDataSources.do"));
        assertEquals("false", resp[0].body());
        // The second right is answered from the session without another /User/Components call.
        assertTrue(!log.contains("/User/Components"), log);
    }
}
