/*
 * Exercises the console's block-level replication endpoints end to end. The reads cover pair lists
 * and details, statistics, restore points and mount paths. The writes cover pause, recovery
 * options, delete, boots, mounts, failover and failback, VAIO filter install and uninstall, and a
 * file-system replication group. Each test sends form fields or JSON from the browser side and
 * inspects both the reply and the backend request text returned by console.sent, where JSON fields
 * from the browser appear as XML attributes. Several checks compare exact serialized JSON or XML
 * fragments, so the order and naming of fields is part of what is tested.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Block-level (continuous) replication. */
class BlockLevelReplicationControllerTest {
    private final TestConsole console = TestConsole.get();
    /**
     * Signing in happens once per test instance; by default JUnit creates a fresh instance for
     * each test method, so each test gets its own signed-in browser.
     */
    private final TestConsole.Browser browser = console.signedIn();

    BlockLevelReplicationControllerTest() throws Exception {
    }

    /**
     * The body is passed as the failure message, so a non-200 reply shows what the console said.
     */
    private static void ok(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
    }

    @Test
    void pairsDetailStatisticsRestorePointsAndMountPaths() throws Exception {
        // A one-element array holds the response because the lambda given to sent may only capture
        // effectively final locals, and Java cannot create a generic array, hence the raw new
        // HttpResponse[1].
        HttpResponse<String>[] pairs = new HttpResponse[1];
        // sent hands back the backend log text for the request made in the lambda; each request
        // line ends in a newline, which the checks include to pin the exact path and query.
        String log = console.sent(() -> pairs[0] = browser.get("blrs.do"));
        assertTrue(log.startsWith("GET /Replications/Monitors/continuous\n"), log);
        // The siteInfo array lists the pairs. Index 1 is the second pair, and its fields keep the
        // backend's names, such as sourceName and dstProxyClientId.
        JsonArray sites = TestConsole.json(pairs[0]).getAsJsonObject().getAsJsonArray("siteInfo");
        assertEquals(2, sites.size(), pairs[0].body());
        JsonObject second = sites.get(1).getAsJsonObject();
        assertEquals(4522, second.get("id").getAsInt());
        assertEquals("db01", second.get("sourceName").getAsString());
        assertEquals("db01-dr", second.get("destinationName").getAsString());
        assertEquals("BLR_PAUSED", second.get("status").getAsString());
        assertEquals(4503, second.get("dstProxyClientId").getAsInt());

        // no pairId: the detail and both boot lists are asked for with "null"
        HttpResponse<String>[] detail = new HttpResponse[1];
        log = console.sent(() -> detail[0] = browser.get("blr.do"));
        ok(detail[0]);
        assertTrue(log.contains("GET /Replications/Monitors/continuous?replicationPairId=null\n"), log);
        assertTrue(log.contains("GET /Replications/Monitors/continuous/Boot?replicationPairId=null&bootType=1&latest=true\n"), log);
        assertTrue(log.contains("GET /Replications/Monitors/continuous/Boot?replicationPairId=null&bootType=0&latest=true\n"), log);
        // The detail reply is one object keyed by kind: DETAIL, PERMANENT and TESTBOOT. The
        // bootType=1 and bootType=0 requests above supply the two boot lists.
        JsonObject keys = JsonParser.parseString(detail[0].body()).getAsJsonObject();
        assertTrue(keys.has("DETAIL") && keys.has("PERMANENT"), detail[0].body());
        JsonArray boots = keys.getAsJsonObject("TESTBOOT").getAsJsonArray("siteInfo");
        assertEquals(2, boots.size());
        // This is an exact string compare, and the fields appear in alphabetical order (bootId,
        // creationTime, lifeTimeInSec, status, statusMessage, vmName), so adding, renaming or
        // reordering a reply field breaks it.
        assertEquals("{\"bootId\":12,\"creationTime\":1700003600,\"lifeTimeInSec\":3600,\"status\":2,\"statusMessage\":\"Expired\",\"vmName\":\"db01-test\"}",
            boots.get(1).toString());

        HttpResponse<String>[] stats = new HttpResponse[1];
        // The pairId from the browser's query becomes the path segment of the statistics call.
        assertTrue(console.sent(() -> stats[0] = browser.get("blrStats.do?pairId=4531")).contains("GET /Replications/Statistics/4531\n"));
        assertEquals("BLR_RUNNING", JsonParser.parseString(stats[0].body()).getAsJsonObject().get("status").getAsString());

        assertEquals("{\"restorePoints\":[{\"id\":7,\"timeStamp\":1700000000},{\"id\":8,\"timeStamp\":1700007200}]}",
            TestConsole.json(browser.get("restorePoints.do?subclientId=4502&destProxyClientId=4503&vmUuid=vm-ok")).toString());

        // Mount paths come back as a bare JSON array. Sizes are read as longs because 107374182400
        // is beyond the int range, whose maximum is 2147483647.
        JsonArray paths = TestConsole.json(browser.get("getMountPaths.do?clientId=4501")).getAsJsonArray();
        assertEquals(2, paths.size());
        assertEquals("/backup", paths.get(1).getAsJsonObject().get("mountPath").getAsString());
        assertEquals(1073741824L, paths.get(1).getAsJsonObject().get("freeSpace").getAsLong());
        assertEquals(107374182400L, paths.get(0).getAsJsonObject().get("totalSpace").getAsLong());
    }

    @Test
    void restorePointsWithAServerErrorMessageFail() throws Exception {
        // The vm-bad uuid makes the backend answer with an error message, and the console turns it
        // into a 500 whose body carries that text.
        HttpResponse<String> resp = browser.get("restorePoints.do?subclientId=4502&destProxyClientId=4503&vmUuid=vm-bad");
        assertEquals(500, resp.statusCode());
        assertTrue(resp.body().contains("No recovery points for the VM"), resp.body());
    }

    @Test
    void controlAPairChangeRecoveryOptionsAndDelete() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The browser sends the pair's current status BLR_RUNNING, and the PUT carries the status
        // it should move to, BLR_PAUSED. The reply body is the literal false.
        String log = console.sent(() -> resp[0] = browser.post("suspendBLR.do", Map.of("siteInfo", "{\"status\":\"BLR_RUNNING\"}")));
        ok(resp[0]);
        assertEquals("false", resp[0].body());
        assertTrue(log.startsWith("PUT /Replications/Monitors/continuous\n"), log);
        assertTrue(log.contains("status=\"BLR_PAUSED\""), log);

        // siteInfo is required
        assertEquals(400, browser.post("startBLR.do", Map.of()).statusCode());

        // The form field subclientId reaches the backend spelled subClientId, and the newOptions
        // JSON becomes a nested newOptions element.
        log = console.sent(() -> resp[0] = browser.post("updateBLRPairRecoveryOptions.do", Map.of("subclientId", "4504", "pairId", "4505",
                "newOptions", "{\"recoveryType\":\"POINT_IN_TIME\"}")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());
        assertTrue(log.startsWith("PUT /Replications/Monitors/continuous/RecoveryOptions\n"), log);
        assertTrue(log.contains("pairId=\"4505\"") && log.contains("subClientId=\"4504\""), log);
        assertTrue(log.contains("<newOptions recoveryType=\"POINT_IN_TIME\"/>"), log);

        // the backend's refusal reaches the browser
        log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "blr.do?pairId=4506")).DELETE()));
        // The DELETE maps pairId onto the path. The backend's errorCode 5 and its message come
        // back inside the JSON body.
        assertTrue(log.startsWith("DELETE /Replications/Monitors/continuous/4506\n"), log);
        JsonObject deleted = TestConsole.json(resp[0]).getAsJsonObject();
        assertEquals(5, deleted.get("errorCode").getAsInt());
        assertEquals("Pair 4506 is being failed over", deleted.get("errorMessage").getAsString());
    }

    @Test
    void bootsAndMounts() throws Exception {
        // The lowercase bootType test yields opType TEST_BOOT, while PERMANENT below yields
        // PERMANENT_BOOT. The form's destinationName becomes vmName in the task and vmName becomes
        // newVmName.
        Map<String, String> boot = Map.of("subclientId", "4507", "pairId", "4508", "dstProxyClientId", "4509",
                "destinationName", "dest-vm", "vmName", "new-vm", "vmUUId", "uuid-1", "timeInSec", "3600",
                "bootType", "test", "isLatestRP", "true");
        // Here ok runs inside the lambda, so the status check happens while the log for the same
        // call is being captured.
        String log = console.sent(() -> ok(browser.post("createBoot.do", boot)));
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(log.contains("opType=\"TEST_BOOT\""), log);
        assertTrue(log.contains("newVmName=\"new-vm\"") && log.contains("vmName=\"dest-vm\""), log);
        assertTrue(log.contains("lifeTimeInSec=\"3600\"") && log.contains("bootFromLatestPointInTime=\"true\""), log);

        // a chosen restore point and network card travel with the boot
        Map<String, String> permanent = new HashMap<>(boot);
        permanent.put("bootType", "PERMANENT");
        permanent.put("restorePoint", "{\"id\":7,\"timeStamp\":1700000000}");
        permanent.put("vmNetworkCard", "{\"name\":\"Network adapter 1\",\"networkName\":\"DR-LAN\"}");
        log = console.sent(() -> ok(browser.post("createBoot.do", permanent)));
        assertTrue(log.contains("opType=\"PERMANENT_BOOT\"") && log.contains("<rp id=\"7\" timeStamp=\"1700000000\"/>"), log);
        assertTrue(log.contains("<networkCards name=\"Network adapter 1\" networkName=\"DR-LAN\"/>"), log);

        // extending a boot never sends the creation time, status or message the browser holds
        log = console.sent(() -> ok(browser.post("extendBootExpiry.do",
                Map.of("blrBootInfo", "{\"bootId\":11,\"lifeTimeInSec\":172800,\"creationTime\":17,\"status\":2,\"statusMessage\":\"old\"}"))));
        // Only bootId 11 and lifeTimeInSec 172800 (two days: 172800 / 86400) reach the siteInfo
        // element; the next check proves creationTime 17, status 2 and statusMessage old are
        // dropped.
        assertTrue(log.startsWith("PUT /Replications/Monitors/continuous/Boot\n") && log.contains("<siteInfo bootId=\"11\" lifeTimeInSec=\"172800\"/>"), log);
        assertFalse(log.contains("creationTime") || log.contains("statusMessage") || log.contains("status="), log);

        // The mount request JSON is sent as a CreateTask whose taskType is IMMEDIATE and whose
        // appId comes from the JSON's appId.
        log = console.sent(() -> ok(browser.post("createMount.do", Map.of("blrVMOpReq", "{\"opType\":\"TEST_BOOT\",\"appId\":4510}"))));
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(log.contains("appId=\"4510\"") && log.contains("taskType=\"IMMEDIATE\""), log);
    }

    @Test
    void failoverAndFailbackOperations() throws Exception {
        // The same three ids drive both failback and cancel; the pairId arrives as blrPairId, and
        // jobId=0 is sent although the form has no job field.
        Map<String, String> ids = Map.of("subclientId", "4511", "pairId", "4512", "dstProxyClientId", "4513");
        String log = console.sent(() -> ok(browser.post("failbackBLR.do", ids)));
        assertTrue(log.startsWith("PUT /Replications/Monitors/continuous/Operation\n"), log);
        assertTrue(log.contains("opType=\"VSA_FAIL_BACK\"") && log.contains("blrPairId=\"4512\"") && log.contains("jobId=\"0\""), log);

        log = console.sent(() -> ok(browser.post("cancelFailoverBLR.do", ids)));
        assertTrue(log.contains("opType=\"CANCEL_VSA_FAIL_OVE\""), log);
    }

    @Test
    void vaioFilterInstallUninstallAndVibUrl() throws Exception {
        // The clusters field holds a JSON array in a string. Each entry becomes one
        // clusterInfoList element, in input order.
        String clusters = "[{\"clusterId\":\"domain-c7\",\"clusterName\":\"Prod\"},{\"clusterId\":\"domain-c9\",\"clusterName\":\"DR\"}]";
        Map<String, String> install = Map.of("clientId", "4514", "clientName", "vcenter", "instanceId", "4515",
                "instanceName", "VMware", "clusters", clusters, "vibUrl", "https://cs/console/downloads/VAIO");
        String log = console.sent(() -> ok(browser.post("installVAIO.do", install)));
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(log.contains("opType=\"INSTALL\"") && log.contains("vibUrl=\"https://cs/console/downloads/VAIO\""), log);
        assertTrue(log.contains("<clusterInfoList clusterId=\"domain-c7\" clusterName=\"Prod\"/><clusterInfoList clusterId=\"domain-c9\" clusterName=\"DR\"/>"), log);
        // Install carries vibUrl but no detachIoFilters; uninstall below carries detachIoFilters,
        // taken from detachVMs, and no vibUrl.
        assertFalse(log.contains("detachIoFilters"), log);

        Map<String, String> uninstall = Map.of("clientId", "4514", "clientName", "vcenter", "instanceId", "4515",
                "instanceName", "VMware", "clusters", clusters, "detachVMs", "true");
        log = console.sent(() -> ok(browser.post("uninstallVAIO.do", uninstall)));
        assertTrue(log.contains("opType=\"UNINSTALL\"") && log.contains("detachIoFilters=\"true\"") && log.contains("clusterName=\"DR\""), log);
        assertFalse(log.contains("vibUrl"), log);

        // from the CommServe's global parameter WebConsoleURL
        HttpResponse<String> vib = browser.get("vibUrl.do");
        // The reply is a plain-text URL rather than JSON, so the body is compared directly.
        assertEquals(200, vib.statusCode());
        assertEquals("https://cs1.example.test:443/webconsole/downloads/VAIO", vib.body());
    }

    @Test
    void fileSystemBlrReplicationGroup() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The blrRecoveryOpts value is itself a JSON string nested inside the replicationGroup
        // JSON, which is why its quotes are escaped twice.
        String log = console.sent(() -> resp[0] = browser.post("createReplicationGroupFsBlr.do",
                Map.of("replicationGroup", "{\"blrRecoveryOpts\":\"{\\\"recoveryType\\\":\\\"POINT_IN_TIME\\\"}\",\"replicationGroup\":{\"replicationGroupName\":\"fs-blr\"},"
                    + "\"sourceClient\":{\"clientId\":4540,\"clientName\":\"fs01\"},\"destinationClient\":{\"clientId\":4541,\"clientName\":\"fs01-dr\"},"
                    + "\"siteInfo\":[{\"sourceName\":\"/data\",\"destinationName\":\"/replica/data\"},{\"sourceName\":\"/logs\",\"destinationName\":\"/replica/logs\"}]}")));
        ok(resp[0]);
        // The reply body is the literal true.
        assertEquals("true", resp[0].body());
        assertTrue(log.startsWith("POST /Replications/Groups\n"), log);
        assertTrue(log.contains("<replicationGroup replicationGroupName=\"fs-blr\"/>") && log.contains("<sourceClient clientId=\"4540\" clientName=\"fs01\"/>")
                && log.contains("<destinationClient clientId=\"4541\" clientName=\"fs01-dr\"/>"), log);
        // In the logged XML, attributes appear in alphabetical order rather than in the JSON's
        // order; destinationName comes before sourceName in each siteInfo element.
        assertTrue(log.contains("<siteInfo destinationName=\"/replica/data\" sourceName=\"/data\"/>")
                && log.contains("<siteInfo destinationName=\"/replica/logs\" sourceName=\"/logs\"/>"), log);
        // the recovery options travel as their XML form, with the recovery type typed
        assertTrue(log.contains("BlockReplication_BLRRecoveryOptions recoveryType=&quot;POINT_IN_TIME&quot;"), log);
    }
}
