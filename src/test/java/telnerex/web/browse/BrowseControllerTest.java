/*
 * Checks the console's browse endpoints for backed-up data. The endpoints cover virtual machine
 * and file-system browse with paging, keyword search, and big-data browse labels. They also cover
 * idaBrowse's required options, Salesforce browse, a live VM guest listing, and delete requests.
 * Each test issues the browser request, then reads the backend request text from console.sent and
 * the JSON reply. One test runs with a canned DoBrowse reply supplied through console.answering.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Browse of backed-up data. */
class BrowseControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    BrowseControllerTest() throws Exception {
    }

    /**
     * URLEncoder turns backslashes into %5C, colons into %3A and spaces into +, so Windows paths
     * and keyword strings survive the query string.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    @Test
    void browseVsaSubclientPagesByTenAndFixesPaths() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("browseVsa.do?path=" + enc("\\vm1\\dir") + "&browseType=vsFileBrowse&subclientId=5"));
        assertTrue(log.startsWith("POST /DoBrowse\n"), log);
        // no paging sent: 10 rows of page 0
        assertTrue(log.contains("subclientId=\"5\"") && log.contains("pageSize=\"10\""), log);
        JsonArray rows = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("browseResults").getAsJsonArray("browseResponses")
                .get(0).getAsJsonObject().getAsJsonObject("browseResult").getAsJsonArray("dataResultSet");
        // file browse: the name is the display name, a missing path is built from the folder, a leading | is dropped
        assertEquals("a.txt", rows.get(0).getAsJsonObject().get("name").getAsString());
        // Row 0 had no path, so it is the folder \vm1\dir joined with the name a.txt.
        assertEquals("\\vm1\\dir\\a.txt", rows.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals("C:\\b.txt", rows.get(1).getAsJsonObject().get("path").getAsString());

        // a page size asked for is kept
        log = console.sent(() -> browser.get("browseVsa.do?path=" + enc("\\vm1") + "&browseType=vsFileBrowse&subclientId=5&limit=25&page=2"));
        // Page numbers count from 0, so page=2 with limit=25 skips 2 × 25 = 50 nodes.
        assertTrue(log.contains("pageSize=\"25\"") && log.contains("skipNode=\"50\""), log);
    }

    @Test
    void keywordSearchSendsTheTypedWordsAsCriteria() throws Exception {
        // big data, virtual machine, file system: name: and contains: are the keywords of localization.search
        for (String subclient : new String[] { "5164", "5106", "5129" }) {
            HttpResponse<String>[] resp = new HttpResponse[1];
            // toTime 2024-01-02T00:00:00 read as UTC is 1704153600 epoch seconds, the value the
            // next checks look for. The words after name: and contains: each become one criteria
            // value.
            String log = console.sent(() -> resp[0] = browser.get("browseVsa.do?path=" + enc("\\") + "&browseType=vsFileBrowse&subclientId=" + subclient
                    + "&toTime=2024-01-02T00:00:00&keywords=" + enc("name:tidewater contains:ledger")));
            assertTrue(log.contains("POST /DoBrowse\n") && log.contains("subclientId=\"" + subclient + "\"") && log.contains("opType=\"Find\""), log);
            assertTrue(log.contains("<criteria field=\"FileName\"><values>tidewater</values>")
                    && log.contains("<criteria field=\"Contains_File\"><values>ledger</values>"), log);
            // the big-data and virtual machine searches keep the point in time
            assertEquals(!subclient.equals("5129"), log.contains("toTime=\"1704153600\""), log);
            // Search replies come back as a flat browseData list of items with labels, not in the
            // nested browseResults shape of a plain browse.
            JsonArray items = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("browseData");
            assertEquals("a.txt", items.get(0).getAsJsonObject().get("label").getAsString());
            assertEquals("b.txt", items.get(1).getAsJsonObject().get("label").getAsString());
        }
    }

    @Test
    void bigDataBrowseLabelsKeyspacesAndTables() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The XML here is the DoBrowse answer for this call. A keyspace row is labelled Keyspace,
        // and a table row whose flags mark it a file is labelled Column family.
        console.answering("POST/DoBrowse.xml", "<databrowse_BrowseResponseList><browseResponses respType=\"Data\"><browseResult>"
                + "<dataResultSet displayName=\"sales\"><advancedData><browseMetaData><cassKeyspaceMetadata keyspaceName=\"sales\"/></browseMetaData></advancedData></dataResultSet>"
                + "<dataResultSet displayName=\"orders\"><flags file=\"true\"/><advancedData><browseMetaData><cassTableMetadata tableName=\"orders\"/></browseMetaData></advancedData></dataResultSet>"
                + "</browseResult></browseResponses></databrowse_BrowseResponseList>",
                () -> resp[0] = browser.get("idaBrowse.do?entityId=5164&entityType=SUBCLIENT_ENTITY&options=" + enc("{\"path\":\"\\\\\"}")));
        JsonArray items = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("browseData");
        assertEquals("Keyspace", items.get(0).getAsJsonObject().get("fileType").getAsString());
        assertEquals("Column family", items.get(1).getAsJsonObject().get("fileType").getAsString());
    }

    @Test
    void idaBrowseNeedsItsOptions() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // With no options parameter the request fails with a 500 and the captured log is empty, so
        // no backend call was made.
        String log = console.sent(() -> resp[0] = browser.get("idaBrowse.do?entityId=5&entityType=SUBCLIENT_ENTITY"));
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertEquals("", log);
    }

    @Test
    void salesforceBrowseSendsTheTimeRangeAndJob() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("salesforceBrowse.do", Map.of("backupsetId", "8", "subclientId", "9", "fromTime", "100",
                "toTime", "200", "jobId", "77", "paths", "[{\"path\":\"/Account\"}]")));
        assertTrue(log.startsWith("POST /DoBrowse\n"), resp[0].statusCode() + " " + resp[0].body() + log);
        // applicationId 134 is not in the form, so it comes from the endpoint; the other form
        // fields map one to one onto attributes.
        assertTrue(log.contains("applicationId=\"134\"") && log.contains("backupsetId=\"8\"") && log.contains("subclientId=\"9\""), log);
        assertTrue(log.contains("fromTime=\"100\"") && log.contains("toTime=\"200\"") && log.contains("jobId=\"77\""), log);
        assertTrue(log.contains("path=\"/Account\""), log);
        assertTrue(TestConsole.json(resp[0]).getAsJsonObject().has("browseResults"));
    }

    @Test
    void browseLiveVmListsTheGuestRootByDefault() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("browseLiveVM.do", Map.of("vmguid", "g1", "pseudoClientId", "3", "user", "u", "password", "p")));
        // foldersOnly false, path \ and no server unless given
        assertTrue(log.startsWith("GET /VM/g1/browse?pseudoClientId=3&foldersOnly=false&path=\\\n"), log);
        // The reply is a bare array of the guest's nodes, two here, with pagefile.sys second.
        JsonArray nodes = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, nodes.size());
        assertEquals("pagefile.sys", nodes.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void deleteFilesAndFoldersForwardsTheRequest() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String body = "{\"entity\":{\"subclientId\":12},\"paths\":[{\"path\":\"\\\\vm1\\\\old.txt\"}]}";
        // HttpRequest.Builder.DELETE() takes no body, so method("DELETE", ...) is used to send the
        // JSON with the delete.
        String log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "deleteFilesAndFolders.do"))
                .header("Content-Type", "application/json").method("DELETE", HttpRequest.BodyPublishers.ofString(body))));
        assertTrue(log.startsWith("POST /DoBrowse\n"), log);
        // The doubled backslashes of the Java and JSON escapes collapse to single ones in the XML
        // path, as \vm1\old.txt.
        assertTrue(log.contains("subclientId=\"12\"") && log.contains("path=\"\\vm1\\old.txt\""), log);
        assertFalse(TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("browseResponses").isEmpty());
    }
}
