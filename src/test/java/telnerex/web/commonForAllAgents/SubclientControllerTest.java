/*
 * Covers the subclient pages: details, rename, delete, content updates for several database types,
 * storage policy assignment, and the impersonation setting. Each test checks the request log
 * returned by console.sent together with the reply. Required ids are checked in the console: a
 * missing id gives 400, and a zero id gives 500 with no request. The applicationId in the
 * subclient entity decides which XML content element carries the database or instance list.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Subclients: details, rename and delete, impersonation setting. */
class SubclientControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    SubclientControllerTest() throws Exception {
    }

    @Test
    void subclientDetailsAndRequiredIdOfOnePassCheck() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The details come from the backend by subclient id.
        assertTrue(console.sent(() -> resp[0] = browser.get("subclientDetails.do?subclientId=2501")).contains("GET /Subclient/2501\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The name is read from the subClientEntity object of the reply.
        assertEquals("logs2501", JsonParser.parseString(resp[0].body()).getAsJsonObject().getAsJsonObject("subClientEntity")
            .get("subclientName").getAsString());
        // Without subclientId the one-pass check is rejected with 400.
        assertEquals(400, browser.get("isOnePassSc.do").statusCode());
    }

    @Test
    void renameSendsTheNewNameAndDeleteNeedsAnId() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Renaming posts to the subclient's own path with the new name, and the reply is "0".
        String log = console.sent(() -> resp[0] = browser.post("renameSubclient.do", Map.of("id", "2502", "name", "docs")));
        assertTrue(log.startsWith("POST /Subclient/2502\n") && log.contains("newName=\"docs\""), log);
        assertEquals("0", resp[0].body());

        HttpResponse<String>[] bad = new HttpResponse[1];
        // A subclientId of 0 is refused with 500 and no /Subclient request; a real id, below,
        // becomes a DELETE to its path.
        assertFalse(console.sent(() -> bad[0] = browser.postJson("deleteSubclient.do", "{\"subclientId\":0}")).contains("/Subclient"));
        assertEquals(500, bad[0].statusCode());
        assertTrue(console.sent(() -> assertEquals(200, browser.postJson("deleteSubclient.do", "{\"subclientId\":2503}").statusCode()))
            .startsWith("DELETE /Subclient/2503\n"));
    }

    @Test
    void databaseContentIsSentWithTheSubclient() throws Exception {
        // With applicationId 104, each database in content becomes a mySQLContent element in its
        // own content element, kept in order.
        String log = console.sent(() -> browser.post("createSubclient.do", Map.of("subclientInfo", "{}",
            "subClientEntity", "{\"clientId\":3471,\"applicationId\":104,\"instanceId\":3472,\"subclientName\":\"shop\"}",
            "content", "[{\"databaseName\":\"shop\"},{\"databaseName\":\"crm\"}]")));
        assertTrue(log.startsWith("POST /subclient\n") && log.contains("<content><mySQLContent databaseName=\"shop\"/></content>"
            + "<content><mySQLContent databaseName=\"crm\"/></content>"), log);

        // Sybase, PostgreSQL and RDS content replaces the subclient's
        String[][] apps = {{"5", "[{\"databaseName\":\"sales\"}]", "<sybaseContent databaseName=\"sales\"/>"},
            {"125", "[{\"databaseName\":\"hr\"}]", "<postgreSQLContent databaseName=\"hr\"/>"},
            {"134", "[{\"instanceName\":\"orders-db\",\"region\":\"us-east-1\",\"engine\":\"mysql\"}]",
                "<rdsDynamicContentProperty engine=\"mysql\" instanceName=\"orders-db\" region=\"us-east-1\"/>"}};
        // Each row pairs an applicationId with its content JSON and the element it must produce: 5
        // gives sybaseContent, 125 gives postgreSQLContent, and 134 gives
        // rdsDynamicContentProperty.
        for (String[] app : apps) {
            log = console.sent(() -> browser.post("updateSubclientContent.do", Map.of("subclientInfo", "", "contentInJson", app[1],
                "subClientEntity", "{\"subclientId\":3473,\"clientId\":3471,\"applicationId\":" + app[0] + "}")));
            assertTrue(log.startsWith("POST /Subclient/3473\n") && log.contains(app[2]), log);
        }
    }

    @Test
    void sqlLogBackupGoesToTheGivenLogStoragePolicy() throws Exception {
        // With applicationId 81, the logStoragePolicyId of 8 is sent as the
        // logBackupStoragePolicy, separate from data policy 7.
        String log = console.sent(() -> browser.post("updateStoragePolicyForSubclient.do", Map.of("subclientId", "2501",
            "dataStoragePolicyId", "7", "logStoragePolicyId", "8", "applicationId", "81", "clientId", "3471", "subclientName", "logs2501")));
        assertTrue(log.startsWith("POST /Subclient/2501\n") && log.contains("<logBackupStoragePolicy storagePolicyId=\"8\""), log);
    }

    @Test
    void impersonationIsEnforcedWhenTheGlobalParamIsOne() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The browser's GET is sent as a POST to CommServ/GlobalParams naming
        // EnforceImpersonationForBackup, and the reply is the text "true".
        String log = console.sent(() -> resp[0] = browser.get("isImpersonationEnforced.do"));
        assertTrue(log.contains("POST /CommServ/GlobalParams\n") && log.contains("EnforceImpersonationForBackup"), log);
        assertEquals("true", resp[0].body());
    }
}
