/*
 * Exercises the generic enterprise app endpoints as a signed-in browser: listing groups, creating
 * and modifying a group, building a client's entity tree and starting workflow operations.
 * Assertions check the response body and the requests recorded in console.backendLog(), including
 * requests that must not appear.
 */
package telnerex.web.genApp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Generic enterprise apps: groups, save, entity tree, workflow operations. */
class GenAppControllerTest {
    private final TestConsole console = TestConsole.get();

    GenAppControllerTest() throws Exception {
    }

    @Test
    void listGroups() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("genApps.do");
        assertEquals(200, resp.statusCode());
        assertTrue(resp.body().contains("\"vAppName\":\"ebs9\""), resp.body());
        assertTrue(console.backendLog().contains("GET /DRGroups?advanced=true&operationType=1"));
    }

    @Test
    void saveCreatesOrModifiesAndAFailedModifyAnswersNothing() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // With modify false the save is a create, sent as POST /DRGroups, and the answer is
        // checked for vAppId 9.
        Map<String, String> form = Map.of("genAppData", "{\"iD\":9}", "genAppEntity", "{\"vAppId\":9,\"vAppName\":\"ebs9\"}", "modify", "false");
        HttpResponse<String> created = browser.post("saveGenApp.do", form);
        assertTrue(created.body().contains("\"vAppId\":9"), created.body());
        assertTrue(console.backendLog().contains("POST /DRGroups\n"));
        // modify true turns the save into a PUT on the group's own path, /DRGroups/9 here.
        HttpResponse<String> modified = browser.post("saveGenApp.do", Map.of("genAppData", "{\"iD\":9}", "genAppEntity", "{\"vAppId\":9}", "modify", "true"));
        assertEquals(200, modified.statusCode());
        // A failed modify still answers 200, only with an empty body.
        assertEquals("", modified.body(), "error code 3 in the answer");
        assertTrue(console.backendLog().contains("PUT /DRGroups/9\n"));
        // Without a modify field the request is refused with 400.
        assertEquals(400, browser.post("saveGenApp.do", Map.of("genAppData", "{}", "genAppEntity", "{}")).statusCode());
    }

    @Test
    void aSubclientThatCannotBeReadStopsTheSave() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // A subclient inside the group's enterprise nodes is read first; when that read fails, no
        // create request is sent.
        String log = console.sent(() -> browser.post("saveGenApp.do", Map.of("genAppData",
            "{\"iD\":9,\"enterpriseNodes\":[{\"appContent\":[{\"subclients\":[{\"subclient\":{\"subclientId\":9404}}]}]}]}",
            "genAppEntity", "{\"vAppId\":9}", "modify", "false")));
        assertTrue(log.contains("GET /Subclient/9404\n") && !log.contains("POST /DRGroups\n"), log);
    }

    @Test
    void treeKeepsFileSystemAndAppTypes22And81UnderTheClient() throws Exception {
        HttpResponse<String> resp = console.signedIn().post("getGenAppIvhTreeViewData.do",
            Map.of("genericEntity", "{\"clientId\":41,\"clientName\":\"gen41\"}", "criteria", "", "loadChildren", "false"));
        String body = resp.body();
        assertEquals(200, resp.statusCode());
        // The client is the root node, marked loaded and not selectable, with its id and name as
        // id and label.
        assertTrue(body.startsWith("[{\"childrenLoaded\":true,\"isNodeSelectable\":false,\"id\":41,\"label\":\"gen41\""), body);
        assertTrue(body.contains("\"label\":\"File System\"") && body.contains("\"label\":\"Oracle\""));
        // Agents other than File System and app types 22 and 81 are dropped, so Virtual Server
        // must not show.
        assertFalse(body.contains("Virtual Server"));
        assertTrue(console.backendLog().contains("GET /Agent?clientId=41&propertyLevel=20"));
    }

    @Test
    void backupAndMigrationRunTheWorkflowWithEscapedInputs() throws Exception {
        HttpResponse<String> resp = console.signedIn().post("genAppOperations.do", Map.of("operationJSON", "12<3", "operationType", "BACKUP"));
        assertEquals("77", resp.body());
        String log = console.backendLog();
        assertTrue(log.contains("POST /workflow/EnterpriseApps-Manager/Action/Execute\n"));
        // operationJSON is escaped twice, once as text in the inner XML and again when that XML is
        // embedded as text, so 12<3 becomes 12&lt;3 and then 12&amp;lt;3; BACKUP sends an empty
        // RestoreInputXML.
        assertTrue(log.contains("&lt;RestoreInputXML /&gt;&lt;InstanceID&gt;12&amp;lt;3&lt;/InstanceID&gt;&lt;OperationType&gt;BACKUP"), log);

        // another type: the migration config and the firewall config go in whole
        log = console.sent(() -> console.signedIn().post("genAppOperations.do", Map.of("operationType", "MIGRATE",
            "operationJSON", "{\"sourceInst\":{\"iD\":9},\"targetInst\":{\"iD\":10}}",
            "firewallConfig", "{\"enableFirewallConfig\":true,\"portNumber\":8403,\"proxyHostname\":\"gw01\"}")));
        // For MIGRATE the JSON objects become XML elements with their fields as attributes,
        // wrapped in RestoreInputXML and FirewallConfigXML, and the whole is escaped once inside
        // the workflow request.
        assertTrue(log.contains("&lt;RestoreInputXML&gt;&lt;Ida_AppMigrationConfig&gt;&lt;sourceInst iD=&quot;9&quot;/&gt;&lt;targetInst iD=&quot;10&quot;/&gt;"
            + "&lt;/Ida_AppMigrationConfig&gt;&lt;/RestoreInputXML&gt;&lt;FirewallConfigXML&gt;&lt;CVInstallManager_FirewallInstall "
            + "enableFirewallConfig=&quot;true&quot; portNumber=&quot;8403&quot; proxyHostname=&quot;gw01&quot;/&gt;&lt;/FirewallConfigXML&gt;"), log);
    }

    @Test
    void anOperationWithoutATypeFailsBeforeAnyCall() throws Exception {
        String before = console.backendLog();
        assertEquals(500, console.signedIn().post("genAppOperations.do", Map.of("operationJSON", "13")).statusCode());
        // A missing operationType fails with 500, and no workflow request reaches the backend.
        assertFalse(console.backendLog().substring(before.length()).contains("workflow"));
    }
}
