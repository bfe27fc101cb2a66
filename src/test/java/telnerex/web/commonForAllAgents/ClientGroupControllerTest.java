/*
 * Drives the client-group pages of the web console through a signed-in browser and checks two
 * things: what the browser gets back, and the request text that console.sent returns for the call
 * it wraps. Most tests wrap one browser call in console.sent, assert which backend method and path
 * start that log, then read the body, often through json, which first requires status 200. Group
 * id 0 is handled inside the console. Asking for its details logs no /ClientGroup request, and
 * deleting it fails with 500. Smart-group rule values go out as JSON strings and are sent on save
 * and preview as an escaped XML value list.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Client groups. */
class ClientGroupControllerTest {
    /**
     * Each test gets a new instance, so these fields give every test its own signed-in browser
     * over the shared console.
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Java requires every constructor to declare any checked exception that the field initializers
     * may throw, so this empty constructor lets those pass out.
     */
    ClientGroupControllerTest() throws Exception {
    }

    // two values of a SELECTION_V2 rule, as the browser holds them
    private static final String RULE_VALUES = "{\"values\":[{\"label\":\"Windows\",\"value\":1},{\"label\":\"Unix\",\"value\":2}]}";

    /**
     * Fails with the body as the message unless the status is 200, then requires the body to be a
     * JSON object; Gson throws on any other top-level shape.
     */
    private static JsonObject json(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body()).getAsJsonObject();
    }

    @Test
    void groupDetailAndTheLocalAllClientsGroup() throws Exception {
        // A one-slot array lets the lambda given to console.sent store the response, because a
        // lambda may only capture effectively final locals.
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("clientGroupDetails.do?clientGroupId=4801"));
        assertTrue(log.startsWith("GET /ClientGroup/4801\n"), log);
        // Group 4801 is read from the backend, and its name sits two objects deep, under
        // clientGroupDetail and clientGroup.
        assertEquals("Linux servers", json(resp[0]).getAsJsonObject("clientGroupDetail").getAsJsonObject("clientGroup")
                .get("clientGroupName").getAsString());

        // group 0 is built here, never asked for
        log = console.sent(() -> resp[0] = browser.get("clientGroupDetails.do?clientGroupId=0"));
        // The reply for id 0 keeps the same clientGroupDetail/clientGroup nesting as a fetched
        // group, so callers read both the same way.
        JsonObject allClients = json(resp[0]).getAsJsonObject("clientGroupDetail").getAsJsonObject("clientGroup");
        assertEquals(0, allClients.get("clientGroupId").getAsInt());
        assertEquals("All Clients", allClients.get("clientGroupName").getAsString(), "the label of localization.clients");
        assertTrue(!log.contains("/ClientGroup"), log);

        // a smart group's SELECTION_V2 rule values come back as JSON
        JsonObject rule = json(browser.get("clientGroupDetails.do?clientGroupId=4805")).getAsJsonObject("clientGroupDetail")
                .getAsJsonObject("scgRule").getAsJsonArray("rules").get(0).getAsJsonObject().getAsJsonObject("rule");
        // The rule's value comes back as a string holding JSON, not as a nested object, so it is
        // compared as text with RULE_VALUES.
        assertEquals(RULE_VALUES, rule.get("value").getAsString());
    }

    @Test
    void saveAndPreviewSendTheSmartGroupRuleValues() throws Exception {
        // Wrapping RULE_VALUES in a JsonPrimitive makes its toString a quoted, escaped JSON
        // string, so the rule value is posted as text, the same shape the detail reply gives.
        String group = "{\"clientGroupDetail\":{\"clientGroup\":{\"clientGroupId\":0,\"clientGroupName\":\"Smart OS\"},\"scgRule\":{\"rules\":[{\"rule\":"
            + "{\"propID\":12,\"filterID\":0,\"propType\":\"SCGP_SELECTION_V2\",\"value\":" + new com.google.gson.JsonPrimitive(RULE_VALUES) + "}}]}}}";
        // Save and preview take the same body and must produce the same rule XML, so one loop
        // checks both.
        for (String url : new String[] {"saveClientGroup.do", "previewClientGroup.do"}) {
            String log = console.sent(() -> assertEquals(200, browser.post(url, Map.of("clientGroupInfoForWeb", group)).statusCode()));
            // The value list is expected as entity-escaped XML inside the outer request, one
            // values element per entry in the order given: Windows/1, then Unix/2.
            assertTrue(log.startsWith("POST /ClientGroup\n") && log.contains("&lt;App_SCGRuleValueList&gt;&lt;values label=&quot;Windows&quot; value=&quot;1&quot;/&gt;"
                + "&lt;values label=&quot;Unix&quot; value=&quot;2&quot;/&gt;&lt;/App_SCGRuleValueList&gt;"), log);
        }
    }

    @Test
    void renameAndDeleteGroups() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The rename form carries only id and name.
        String log = console.sent(() -> resp[0] = browser.post("changeClientGroupName.do", Map.of("id", "4802", "name", "Web servers")));
        // The reply body is just the renamed group's id.
        assertEquals("4802", resp[0].body());
        assertTrue(log.startsWith("POST /ClientGroup/4802\n"), log);
        // The new name and an Update operation type both travel in the one POST to the group's own
        // path.
        assertTrue(log.contains("newName=\"Web servers\"") && log.contains("clientGroupOperationType=\"Update\""), log);

        // the local "All Clients" group (id 0) cannot be deleted: no request
        log = console.sent(() -> resp[0] = browser.post("deleteClientGroup.do", Map.of("genericEntity", "{\"clientGroupId\":0,\"clientGroupName\":\"All\"}")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("Invalid clientGroup to delete"), resp[0].body());
        assertTrue(!log.contains("/ClientGroup"), log);
    }

    @Test
    void smartGroupRuleValues() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The rule name is passed through unchanged as the ruleName query of the backend call.
        String log = console.sent(() -> resp[0] = browser.get("getSCGEnumValues.do?ruleName=4804os"));
        assertTrue(log.startsWith("GET /ClientGroup/RuleValues?ruleName=4804os\n"), log);
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The body is the bare array of label/value pairs, without the values wrapper that
        // RULE_VALUES has.
        assertEquals("[{\"label\":\"Windows\",\"value\":1},{\"label\":\"Unix\",\"value\":2}]", resp[0].body());

        log = console.sent(() -> resp[0] = browser.get("getSCGFilters.do"));
        assertTrue(log.startsWith("GET /ClientGroup/Filters\n"), log);
        assertEquals("[{\"id\":0,\"name\":\"equal to\"},{\"id\":1,\"name\":\"contains\"}]", resp[0].body());

        log = console.sent(() -> resp[0] = browser.get("getSCGPropList.do"));
        assertTrue(log.startsWith("GET /ClientGroup/PropList\n"), log);
        assertEquals("[{\"id\":12,\"name\":\"Operating system\",\"propType\":\"SCGP_SELECTION_V2\"},"
            + "{\"id\":9,\"name\":\"Additional setting\",\"propType\":\"SCGP_SELECTION\"}]", resp[0].body());
    }

    @Test
    void entityTreeOfAnUnknownLevelFails() throws Exception {
        // An entityType the console does not know ends in a 500 rather than an empty tree.
        assertEquals(500, browser.get("populateEntityTree.do?entityType=NO_SUCH_ENTITY").statusCode());
    }

    @Test
    void cloudVmPowerManagement() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getPowerManagementDetailsForClientGroup.do?clientGroupId=4803"));
        assertTrue(log.startsWith("GET /ClientGroup/4803/CloudVMPowerManagement\n"), log);
        // Comparing toString checks the field names, their values and their order all at once.
        assertEquals("{\"enablePowerManagement\":true,\"idleTimeInMinutes\":45,\"powerOnWhenNeeded\":true}",
            json(resp[0]).getAsJsonObject("powerManagementInfo").toString());

        // The cgId form field ends up as an attribute and the JSON settings become a
        // powerManagementInfo element. Fields the browser leaves out, here powerOnWhenNeeded, are
        // not sent.
        log = console.sent(() -> assertEquals(200, browser.post("setClientGroupCloudVMManagementInfo.do", Map.of("cgId", "4803",
            "powerManagementInfo", "{\"enablePowerManagement\":false,\"idleTimeInMinutes\":90}")).statusCode()));
        assertTrue(log.startsWith("PUT /ClientGroup/CloudVMPowerManagement\n") && log.contains("cgId=\"4803\"")
            && log.contains("<powerManagementInfo enablePowerManagement=\"false\" idleTimeInMinutes=\"90\"/>"), log);
    }

    @Test
    void powerManagementRefusedByTheServerIsAnError() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // answering gives this canned reply to the PUT only while the action runs. Its nonzero
        // errorCode must reach the browser as an error whose message is "not saved".
        console.answering("PUT/ClientGroup/CloudVMPowerManagement.xml", "<EVGui_GenericResp errorCode=\"2\" errorMessage=\"not saved\"/>",
            () -> resp[0] = browser.post("setClientGroupCloudVMManagementInfo.do", Map.of("cgId", "4803",
                "powerManagementInfo", "{\"enablePowerManagement\":true,\"idleTimeInMinutes\":30}")));
        assertEquals("not saved", TestConsole.errorMessage(resp[0]));
    }
}
