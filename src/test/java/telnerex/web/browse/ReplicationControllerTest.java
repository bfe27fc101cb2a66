package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Destination resources, inventory and templates, replication targets and live-sync replication (jobs repl-1 … repl-9). */
class ReplicationControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ReplicationControllerTest() throws Exception {
    }

    private HttpResponse<String> destination(String url, String vmDestination) throws Exception {
        return browser.post(url, Map.of("vmDestination", vmDestination));
    }

    @Test
    void datastoresLargestFreeSpaceFirstAndSourceVmNetworks() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = destination("datastores.do", "{\"serverId\":4601,\"hostname\":\"vc1\",\"browseReqType\":\"DEFAULT\"}"));
        assertTrue(log.startsWith("GET /VSBrowse/4601/vc1?requestType=DATASTORES_ON_HOST&includeVMs=true\n"), log);
        JsonArray stores = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals("big", stores.get(0).getAsJsonObject().get("dataStoreName").getAsString());
        assertEquals("small", stores.get(1).getAsJsonObject().get("dataStoreName").getAsString());

        log = console.sent(() -> resp[0] = browser.get("sourceNetworkInfo.do?vmGuid=g4602&clientId=4602"));
        assertTrue(log.startsWith("GET /VMBrowse/g4602?pseudoClientId=4602\n"), log);
        assertEquals(2, TestConsole.json(resp[0]).getAsJsonArray().size());
    }

    @Test
    void anEmptyHostListFailsExceptForSshKeys() throws Exception {
        assertEquals(500, destination("datastores.do", "{\"serverId\":4601,\"hostname\":\"vc2\"}").statusCode());
        assertEquals(0, TestConsole.json(destination("sshKeys.do", "{\"serverId\":4601,\"hostname\":\"vc2\"}")).getAsJsonArray().size());
        // the destination is required
        assertEquals(400, browser.post("sshKeys.do", Map.of()).statusCode());
    }

    @Test
    void isoPathsAreFilteredByIsoFiles() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = destination("getIsoPaths.do", "{\"serverId\":4601,\"hostname\":\"ds1\",\"filter\":\"*.vmdk\"}"));
        assertTrue(log.startsWith("GET /VSBrowse/4601/ds1?requestType=FILES_ON_DATASTORE&includeVMs=false&filter=*.iso\n"), log);
        assertEquals("[ds1] iso/linux.iso", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("inventoryInfo").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void destinationBrowseWrapsPoolsAndSkipsEmptyOnes() throws Exception {
        JsonArray items = TestConsole.json(destination("vsaDestinationsBrowse.do",
                "{\"serverId\":4601,\"hostname\":\"vc3\",\"browseReqType\":\"RESOURCE_POOLS_ON_HOST\"}")).getAsJsonArray();
        assertEquals(2, items.size(), items.toString());
        JsonObject pool = items.get(0).getAsJsonObject();
        assertEquals("pool1", pool.get("name").getAsString());
        assertEquals("/root/pool1", pool.get("strGUID").getAsString());
        JsonObject vmA = pool.getAsJsonArray("inventoryInfo").get(0).getAsJsonObject();
        assertEquals("gA", vmA.get("strGUID").getAsString());
        assertEquals(false, vmA.get("poweredOff").getAsBoolean());
        assertEquals("esx1", vmA.get("esxHost").getAsString());
        JsonObject vmB = items.get(1).getAsJsonObject();
        assertEquals("vmB", vmB.get("name").getAsString());
        assertEquals(true, vmB.get("poweredOff").getAsBoolean());
    }

    @Test
    void inventoryBrowseAndTemplateExpansion() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String info = URLEncoder.encode("{\"serverId\":4604,\"path\":\"dc1\"}", StandardCharsets.UTF_8);
        String log = console.sent(() -> resp[0] = browser.get("vsaInventoryBrowse.do?vsaInvBrowseInfo=" + info));
        assertTrue(log.startsWith("GET /VSBrowse/4604/dc1?requestType=VM_INVENTORY_FROM_HOST&includeVMs=true\n"), log);
        JsonObject item = TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("VM", item.get("type").getAsString());
        assertEquals("dc1\\g-web01", item.get("inventoryPath").getAsString());

        // the data center is expanded; of its two templates the excluded one is dropped
        String result = "{\"selectedNodes\":[{\"itemName\":\"dc1\",\"name\":\"dc1\",\"type\":2,\"strGUID\":\"dc1\"}],"
                + "\"excludedNodes\":[{\"itemName\":\"t2\",\"name\":\"t2\",\"type\":4,\"strGUID\":\"g-t2\"}],"
                + "\"regionName\":\"east\",\"clientId\":4603,\"instanceId\":5}";
        log = console.sent(() -> resp[0] = browser.post("processSelectedVMTemplates.do", Map.of("vmTemplateResult", result)));
        assertTrue(log.startsWith("GET /VSBrowse/4603/dc1?requestType=TEMPLATE_VM_ON_HOST&includeVMs=true&instanceId=5&region=east\n"), log);
        JsonArray templates = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(1, templates.size(), templates.toString());
        assertEquals("g-t1", templates.get(0).getAsJsonObject().get("vmGUID").getAsString());
        assertEquals("t1", templates.get(0).getAsJsonObject().get("vmName").getAsString());
    }

    @Test
    void replicationTargetsWithoutAppTypeAreRegularAndReplicationByName() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("replicationTargets.do?isoEnabledOnly=true&replicationType=LiveSync"));
        assertTrue(log.startsWith("GET /VMAllocationPolicy?showResourceGroupPolicy=true&showNonResourceGroupPolicy=false&deep=true&isoEnabledOnly=true\n"), log);
        JsonArray targets = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, targets.size(), targets.toString());
        assertEquals("a-site", targets.get(0).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
        assertEquals("b-site", targets.get(1).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
    }

    @Test
    void replicationInfoDefaultsTheSubclientToZero() throws Exception {
        String log = console.sent(() -> TestConsole.json(browser.get("replicationInfo.do?taskId=4605&appTypeId=106&instanceId=4606")));
        assertTrue(log.startsWith("GET /V2/Replications/Monitors/streaming?applicationId=106&taskId=4605&instanceId=4606&subclientId=0\n"), log);
    }

    @Test
    void failbackWithoutVmsFailsBackEverySiteOfTheGroup() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("vmFailback.do", Map.of("subclientId", "4740", "vmInfoList", "[]")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("GET /V2/Replications/Monitors/streaming?subclientId=4740\n"), log);
        assertTrue(log.contains("POST /CreateTask\n") || log.contains("POST CreateTask\n"), log);
        assertTrue(log.contains("FAILBACK") && log.contains("4741") && log.contains("4742"), log);
    }

    @Test
    void aNewReplicationWindowIsAdded() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("setReplicationWindow.do", Map.of("taskId", "4743", "operationWindow", "{\"ruleId\":0}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /OperationWindow\n"), log);
        assertTrue(log.contains("4743"), log);
    }

    @Test
    void deleteFromTheMonitorNeedsTheReplication() throws Exception {
        assertEquals(400, browser.post("vmReplicationDelete.do", Map.of("deleteVMFromHypervisor", "true")).statusCode());
    }
}
