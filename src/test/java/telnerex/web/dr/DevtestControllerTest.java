/*
 * Checks the dev/test group endpoints through a signed-in TestConsole browser, asserting on the
 * backend requests each call logs and on the JSON returned. Listing merges live-mount and
 * virtual-lab groups, and a single group comes back with its script passwords removed. Machine
 * lists map entity type names to numbers and pass other values through. Create forces LiveMount,
 * update keeps the sent type, and delete goes by path.
 */
package telnerex.web.dr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Dev/test groups. */
class DevtestControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    DevtestControllerTest() throws Exception {
    }

    @Test
    void groupsListLiveMountThenVirtualLab() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("devtestGroups.do"));
        // Both operation types are queried, type 2 before type 4, and the answer holds exactly two
        // groups in that order: mount31, then lab32.
        assertTrue(log.indexOf("GET /DRGroups?advanced=false&operationType=2\n") >= 0
            && log.indexOf("GET /DRGroups?advanced=false&operationType=2\n") < log.indexOf("GET /DRGroups?advanced=false&operationType=4\n"), log);
        JsonArray groups = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, groups.size());
        assertEquals("mount31", groups.get(0).getAsJsonObject().getAsJsonObject("vAppEntity").get("vAppName").getAsString());
        assertEquals("lab32", groups.get(1).getAsJsonObject().getAsJsonObject("vAppEntity").get("vAppName").getAsString());
    }

    @Test
    void aGroupIsShownWithoutItsScriptPasswords() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("devtestGroup.do?vAppId=31")).contains("GET /DRGroups/31\n"));
        // The walk goes first array element, then config, first vmGroup, and first vmSequence
        // entry, where the pre- and post-scripts sit.
        JsonObject sequence = TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("config")
            .getAsJsonArray("vmGroups").get(0).getAsJsonObject().getAsJsonArray("vmSequence").get(0).getAsJsonObject();
        JsonObject pre = sequence.getAsJsonObject("preScript").getAsJsonObject("uNCCredentials");
        assertEquals("pre", pre.get("userName").getAsString());
        // The user name survives, but password and confirmPassword are both removed from the
        // pre-script's UNC credentials.
        assertFalse(pre.has("password") || pre.has("confirmPassword"), pre.toString());
        JsonObject post = sequence.getAsJsonObject("postScript").getAsJsonObject("userImpersonation");
        assertEquals("post", post.get("userName").getAsString());
        assertFalse(post.has("password"), post.toString());
    }

    @Test
    void eligibleMachinesMapClientAndClientGroupTypes() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // CLIENTGROUP is sent as entityType=9, and the source and entity id pass through as given.
        String log = console.sent(() -> resp[0] = browser.get("devtestMachines.do?entityID=5&entityType=CLIENTGROUP&vAppSource=1"));
        assertTrue(log.contains("GET /DRGroups/ClientList?source=1&entityType=9&entityId=5\n"), log);
        assertEquals("[{\"clientId\":51,\"clientName\":\"vm51\",\"displayName\":\"VM 51\"},{\"clientId\":52,\"clientName\":\"vm52\",\"displayName\":\"VM 52\"}]",
            TestConsole.json(resp[0]).toString());

        // Lowercase client maps to 8, as Client does in the failover test.
        assertTrue(console.sent(() -> browser.get("devtestMachines.do?entityID=5&entityType=client&vAppSource=1"))
            .contains("GET /DRGroups/ClientList?source=1&entityType=8&entityId=5\n"));
        // other types go on unchanged
        assertTrue(console.sent(() -> browser.get("devtestMachines.do?entityID=5&entityType=17&vAppSource=1"))
            .contains("GET /DRGroups/ClientList?source=1&entityType=17&entityId=5\n"));
        // no entity: no call, an empty list
        assertEquals("", console.sent(() -> resp[0] = browser.get("devtestMachines.do?entityType=client&vAppSource=1")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonArray().size());
    }

    @Test
    void createIsAlwaysLiveMountUpdateKeepsTheTypeDeleteByPath() throws Exception {
        // The group asks for VirtualLab and is marked as a client group with one selected entity
        // of vAppId 0, which lets create and update show how each treats the type.
        String group = "{\"vAppEntity\":{\"vAppId\":33,\"vAppName\":\"lab33\"},\"operationType\":\"VirtualLab\",\"isClientGroup\":true,"
            + "\"selectedEntities\":[{\"vAppId\":0}]}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.postJson("devtestGroup.do", group));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /DRGroups\n"), log);
        // Create sends LiveMount whatever operationType said, and isClientGroup makes the selected
        // entity a CLIENT_GROUP_ENTITY.
        assertTrue(log.contains("operationType=\"LiveMount\"") && log.contains("action=\"CREATE\"")
            && log.contains("_type_=\"CLIENT_GROUP_ENTITY\""), log);

        log = console.sent(() -> resp[0] = browser.postJson("updateDevtestGroup.do", group));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // Update is a PUT to the group's vAppId taken from vAppEntity, and it keeps the sent
        // VirtualLab type.
        assertTrue(log.startsWith("PUT /DRGroups/33\n"), log);
        assertTrue(log.contains("operationType=\"VirtualLab\"") && log.contains("action=\"EDIT\""), log);

        log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "devtestGroup.do?vAppId=33")).DELETE()));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("DELETE /DRGroups/33\n"), log);
    }
}
