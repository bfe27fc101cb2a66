/*
 * Drives the failover endpoints through a signed-in TestConsole browser and checks the backend
 * requests and JSON answers: listing, viewing and machine lookup for groups, group create, update
 * and delete, and failover, failback and auto-failover runs. Failover takes its replication ids
 * from the chosen repIds, or else reads the group from the backend first. Failback uses the ids
 * already in the posted vApp config.
 */
package telnerex.web.dr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;

import telnerex.web.TestConsole;

/** Failover groups and their runs. */
class FailoverControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    FailoverControllerTest() throws Exception {
    }

    @Test
    void groupsAreListedViewedWithTheirMachines() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // failover and test failover groups in one query
        String log = console.sent(() -> resp[0] = browser.get("failoverGroups.do"));
        // A single query with operationType=3 returns both failover and test failover groups;
        // tfo42 comes second.
        assertTrue(log.startsWith("GET /DRGroups?advanced=false&operationType=3\n"), log);
        JsonArray groups = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals("tfo42", groups.get(1).getAsJsonObject().getAsJsonObject("vAppEntity").get("vAppName").getAsString());

        log = console.sent(() -> resp[0] = browser.get("failoverGroup.do?vAppId=40"));
        assertTrue(log.startsWith("GET /DRGroups/40\n"), log);
        assertEquals("fo40", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("vAppEntity").get("vAppName").getAsString());

        // Client becomes entityType=8, and source 2 and entity id 40 pass through unchanged.
        log = console.sent(() -> resp[0] = browser.get("failoverMachines.do?entityID=40&entityType=Client&vAppSource=2"));
        assertTrue(log.startsWith("GET /DRGroups/ClientList?source=2&entityType=8&entityId=40\n"), log);
        JsonArray machines = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals("{\"clientId\":401,\"clientName\":\"vm401\",\"displayName\":\"VM 401\"}", machines.get(0).toString());
        assertEquals("vm402", machines.get(1).getAsJsonObject().get("clientName").getAsString());
    }

    @Test
    void groupsAreCreatedAsSentUpdatedAndDeleted() throws Exception {
        String group = "{\"vAppEntity\":{\"vAppId\":41,\"vAppName\":\"fo41\"},\"operationType\":\"TestFailover\"}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.postJson("failoverGroup.do", group));
        TestConsole.json(resp[0]);
        // Unlike dev/test groups, the create keeps the sent operationType, TestFailover, as it is.
        assertTrue(log.startsWith("POST /DRGroups\n") && log.contains("operationType=\"TestFailover\"") && log.contains("action=\"CREATE\""), log);

        log = console.sent(() -> resp[0] = browser.postJson("updateFailoverGroup.do", group));
        TestConsole.json(resp[0]);
        // The update is a PUT to the vAppId from vAppEntity, marked with action EDIT.
        assertTrue(log.startsWith("PUT /DRGroups/41\n") && log.contains("action=\"EDIT\""), log);

        log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "failoverGroup.do?vAppId=41")).DELETE()));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("DELETE /DRGroups/41\n"), log);

        // the group is required
        assertEquals(400, browser.postJson("failoverGroup.do", "").statusCode());
    }

    @Test
    void failoverRunsOnTheGroupsReplicationsUnlessSomeAreChosen() throws Exception {
        String vApp = "{\"vAppEntity\":{\"vAppId\":40,\"vAppName\":\"fo40\"}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        // no VM groups sent: the group is read, its replications taken once each
        String log = console.sent(() -> resp[0] = browser.post("failover.do", Map.of("vApp", vApp, "drOrchestrationType", "\"UNPLANNED_FAILOVER\"")));
        assertEquals(77, TestConsole.json(resp[0]).getAsJsonObject().get("taskId").getAsInt());
        assertTrue(log.startsWith("GET /DRGroups/40\n"), log);
        String task = log.substring(log.indexOf("POST /CreateTask\n"));
        // A split into three pieces means exactly two replicationId tags, 7 then 5, each taken
        // once.
        assertTrue(task.contains("<replicationId>7</replicationId><replicationId>5</replicationId>")
            && task.split("<replicationId>").length == 3, task);
        // With no ids chosen, useSelectiveReplication is false, and the task is a DRORCHESTRATION
        // owned by admin.
        assertTrue(task.contains("operationType=\"UNPLANNED_FAILOVER\"") && task.contains("useSelectiveReplication=\"false\"")
            && task.contains("operationType=\"DRORCHESTRATION\"") && task.contains("ownerName=\"admin\""), task);

        // Choosing repIds [9] skips the group read, since the log starts at CreateTask; only id 9
        // is sent, selective replication turns true, and skipDisableNetworkAdapter is passed on.
        log = console.sent(() -> resp[0] = browser.post("failover.do", Map.of("vApp", vApp, "drOrchestrationType", "\"UNPLANNED_FAILOVER\"",
            "repIds", "[9]", "skipDisableNetworkAdapter", "true")));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("POST /CreateTask\n") && log.contains("<replicationId>9</replicationId>")
            && log.contains("useSelectiveReplication=\"true\"") && log.contains("skipDisableNetworkAdapter=\"true\""), log);
    }

    @Test
    void failbackAndAutoFailover() throws Exception {
        // This vApp has its own VM sequence, so failback uses replication 11 directly and copies
        // replicationType into the task.
        String vApp = "{\"vAppEntity\":{\"vAppId\":43,\"vAppName\":\"fo43\"},\"replicationType\":\"LiveSyncIO\","
            + "\"config\":{\"vmGroups\":[{\"vmSequence\":[{\"replicationId\":11}]}]}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("failback.do", Map.of("vApp", vApp, "drOrchestrationType", "\"FAILBACK\"")));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("POST /CreateTask\n") && log.contains("<replicationId>11</replicationId>")
            && log.contains("replicationType=\"LiveSyncIO\"") && log.contains("operationType=\"FAILBACK\""), log);

        // vAppEntity and action are JSON form fields; action's enable flag becomes an attribute of
        // an action element in the request body.
        log = console.sent(() -> resp[0] = browser.post("autoFailover.do", Map.of("vAppEntity", "{\"vAppId\":43}", "action", "{\"enable\":true}")));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("POST /DRGroups/AutoFailover\n") && log.contains("<action enable=\"true\"/>") && log.contains("vAppId=\"43\""), log);
    }
}
