/*
 * Drives the console's browse and replication endpoints through a signed-in browser and checks
 * both the backend request each one makes and the JSON it returns. Most tests wrap the call in
 * console.sent, and the assertions read the string it returns as a log of backend requests, each
 * starting with its request line. A response leaves the lambda through a one-element array,
 * because a lambda can't assign a local variable. Destination endpoints post hand-written JSON in
 * the single vmDestination form field through the destination helper.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

/** Destination resources, inventory and templates, replication targets and live-sync replication. */
class ReplicationControllerTest {
    /**
     * The browser field below is initialised from this one, and field initialisers run in
     * declaration order, so these two lines must stay in this order.
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * The constructor exists only to declare throws Exception: the field initialisers can throw
     * checked exceptions, and Java then requires every constructor to declare them.
     */
    ReplicationControllerTest() throws Exception {
    }

    /**
     * Sends the destination as one raw JSON form field, so callers must get the JSON quoting
     * exactly right or the endpoint sees malformed input.
     */
    private HttpResponse<String> destination(String url, String vmDestination) throws Exception {
        return browser.post(url, Map.of("vmDestination", vmDestination));
    }

    @Test
    void datastoresLargestFreeSpaceFirstAndSourceVmNetworks() throws Exception {
        // A raw generic array, which is why the assignment is unchecked; its single slot carries
        // the response out of the lambda passed to console.sent.
        HttpResponse<String>[] resp = new HttpResponse[1];
        // serverId 4601 and hostname vc1 become the path segments /VSBrowse/4601/vc1, and
        // includeVMs=true is sent even though the posted destination has no includeVms.
        String log = console.sent(() -> resp[0] = destination("datastores.do", "{\"serverId\":4601,\"hostname\":\"vc1\",\"browseReqType\":\"DEFAULT\"}"));
        assertTrue(log.startsWith("GET /VSBrowse/4601/vc1?requestType=DATASTORES_ON_HOST&includeVMs=true\n"), log);
        // free space 90, 1200 and 640 bytes: compared as numbers
        assertEquals("[{\"dataStoreName\":\"big\",\"freeSpaceInBytes\":1200},{\"dataStoreName\":\"mid\",\"freeSpaceInBytes\":640},"
                + "{\"dataStoreName\":\"small\",\"freeSpaceInBytes\":90}]", TestConsole.json(resp[0]).toString());

        // A plain GET: vmGuid becomes the /VMBrowse path segment and clientId reaches the backend
        // renamed as pseudoClientId.
        log = console.sent(() -> resp[0] = browser.get("sourceNetworkInfo.do?vmGuid=g4602&clientId=4602"));
        assertTrue(log.startsWith("GET /VMBrowse/g4602?pseudoClientId=4602\n"), log);
        // Both adapters come back in adapter order, each with its label, networkId and
        // networkName.
        assertEquals("[{\"label\":\"Network adapter 1\",\"networkId\":\"net-11\",\"networkName\":\"prod\"},"
                + "{\"label\":\"Network adapter 2\",\"networkId\":\"net-12\",\"networkName\":\"backup\"}]", TestConsole.json(resp[0]).toString());
    }

    @Test
    void destinationResourcesAreTheFirstHostsItems() throws Exception {
        // The same expected list serves both keypairs.do and sshKeys.do, which shows that the two
        // endpoints ask for the same request type and give the same output.
        String keys = "[{\"id\":\"key-1\",\"name\":\"ops\"},{\"id\":\"key-2\",\"name\":\"dev\"}]";
        // Each row holds the endpoint, the requestType expected in the log and the expected JSON,
        // plus an optional fourth element that is appended inside the vmDestination JSON.
        String[][] cases = {
            {"networkInfo.do", "NETWORKS_ON_HOST", "[{\"id\":\"subnet-1\",\"name\":\"net-a\"},{\"id\":\"subnet-2\",\"name\":\"net-b\"}]"},
            {"securityGroups.do", "NETWORK_SECURITY_GROUPS_ON_HOST", "[{\"id\":\"sg-1\",\"name\":\"web\"},{\"id\":\"sg-2\",\"name\":\"db\"}]"},
            {"keypairs.do", "KEYPAIRS_ON_HOST", keys},
            {"sshKeys.do", "KEYPAIRS_ON_HOST", keys},
            {"stagingBuckets.do", "STAGING_STORAGE_ON_HOST",
                "[{\"name\":\"stage-east\",\"region\":\"us-east-1\"},{\"name\":\"stage-west\",\"region\":\"us-west-2\"}]"},
            // no browse type of their own: the one the browser sends
            {"volumeTypes.do", "VOLUME_TYPES_ON_HOST", "[{\"id\":1,\"name\":\"gp2\"},{\"id\":2,\"name\":\"io1\"}]", ",\"browseReqType\":\"VOLUME_TYPES_ON_HOST\""},
            {"encryptionKeys.do", "ENCRYPTION_KEYS_ON_HOST", "[{\"id\":\"arn:key/1\",\"name\":\"kms-a\"},{\"id\":\"arn:key/2\",\"name\":\"kms-b\"}]",
                ",\"browseReqType\":\"ENCRYPTION_KEYS_ON_HOST\""}};
        for (String[] c : cases) {
            HttpResponse<String>[] resp = new HttpResponse[1];
            // Rows without a fourth element send no browseReqType, so for them the requestType in
            // the log must come from the endpoint alone; for example, networkInfo.do gives
            // NETWORKS_ON_HOST.
            String sentType = c.length > 3 ? c[3] : "";
            // The destination always uses hostname vc5 with includeVms true; the appended text
            // begins with a comma so that it joins the JSON object as one more field.
            String log = console.sent(() -> resp[0] = destination(c[0], "{\"serverId\":4601,\"hostname\":\"vc5\",\"includeVms\":true" + sentType + "}"));
            // The endpoint name leads each failure message so a failing row can be identified
            // inside the loop.
            assertTrue(log.startsWith("GET /VSBrowse/4601/vc5?requestType=" + c[1] + "&includeVMs=true\n"), c[0] + " " + log);
            assertEquals(c[2], TestConsole.json(resp[0]).toString(), c[0]);
        }
    }

    @Test
    void cloudAndClusterBrowsePropertiesReachTheBackend() throws Exception {
        // The status assertion runs inside the lambda, so the log covers exactly this one call.
        String log = console.sent(() -> assertEquals(200, browser.post("createFolder.do", Map.of("serverId", "4601", "path", "/bkt/new",
                "cloudAppsProperties", "{\"instanceId\":4630,\"instanceType\":\"AZURE_BLOB\"}")).statusCode()));
        // The folder path travels as a query parameter on a POST to /VSBrowse/<serverId>/Folder.
        assertTrue(log.startsWith("POST /VSBrowse/4601/Folder?path=/bkt/new\n"), log);
        // The cloudAppsProperties JSON reaches the backend as an XML element with one attribute
        // per JSON field.
        assertTrue(log.contains("<App_CloudAppsBrowseProperties instanceId=\"4630\" instanceType=\"AZURE_BLOB\"/>"), log);

        // The response is parsed but not inspected; only the forwarded request is checked.
        log = console.sent(() -> TestConsole.json(browser.post("machineBrowse.do", Map.of("browsePath", "/data", "clientId", "4631",
                "distAppsProperties", "{\"clusterType\":\"HADOOP\",\"instanceId\":4632}"))));
        // Machine browse goes to /MachineBrowse, and the distAppsProperties JSON becomes a
        // distAppsProperties XML element with clusterType and instanceId attributes.
        assertTrue(log.startsWith("POST /MachineBrowse\n"), log);
        assertTrue(log.contains("<distAppsProperties clusterType=\"HADOOP\" instanceId=\"4632\"/>"), log);
    }

    @Test
    void anEmptyHostListFailsExceptForSshKeys() throws Exception {
        // The same vc2 destination gives a 500 for datastores but an empty JSON array for sshKeys.
        assertEquals(500, destination("datastores.do", "{\"serverId\":4601,\"hostname\":\"vc2\"}").statusCode());
        assertEquals(0, TestConsole.json(destination("sshKeys.do", "{\"serverId\":4601,\"hostname\":\"vc2\"}")).getAsJsonArray().size());
        // the destination is required
        assertEquals(400, browser.post("sshKeys.do", Map.of()).statusCode());
    }

    @Test
    void isoPathsAreFilteredByIsoFiles() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The posted filter is *.vmdk, yet the backend request carries filter=*.iso with
        // FILES_ON_DATASTORE and includeVMs=false, so the endpoint uses its own filter in place of
        // the caller's.
        String log = console.sent(() -> resp[0] = destination("getIsoPaths.do", "{\"serverId\":4601,\"hostname\":\"ds1\",\"filter\":\"*.vmdk\"}"));
        assertTrue(log.startsWith("GET /VSBrowse/4601/ds1?requestType=FILES_ON_DATASTORE&includeVMs=false&filter=*.iso\n"), log);
        // The result is an object, not an array, and the first entry of its inventoryInfo array
        // names the file with its datastore in brackets.
        assertEquals("[ds1] iso/linux.iso", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("inventoryInfo").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void destinationBrowseWrapsPoolsAndSkipsEmptyOnes() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Here the browseReqType the caller sends is passed through unchanged as the requestType.
        String log = console.sent(() -> resp[0] = destination("vsaDestinationsBrowse.do",
                "{\"serverId\":4601,\"hostname\":\"vc3\",\"browseReqType\":\"RESOURCE_POOLS_ON_HOST\"}"));
        assertTrue(log.startsWith("GET /VSBrowse/4601/vc3?requestType=RESOURCE_POOLS_ON_HOST&includeVMs=true\n"), log);
        JsonArray items = TestConsole.json(resp[0]).getAsJsonArray();
        // Two top-level items remain: a pool that wraps its VMs, then a VM that sits directly on
        // the host.
        assertEquals(2, items.size(), items.toString());
        JsonObject pool = items.get(0).getAsJsonObject();
        assertEquals("pool1", pool.get("name").getAsString());
        // The pool's strGUID holds its path, /root/pool1.
        assertEquals("/root/pool1", pool.get("strGUID").getAsString());
        JsonObject vmA = pool.getAsJsonArray("inventoryInfo").get(0).getAsJsonObject();
        assertEquals("gA", vmA.get("strGUID").getAsString());
        // Each VM keeps its strGUID, its power state as a boolean and its esxHost.
        assertEquals(false, vmA.get("poweredOff").getAsBoolean());
        assertEquals("esx1", vmA.get("esxHost").getAsString());
        JsonObject vmB = items.get(1).getAsJsonObject();
        assertEquals("vmB", vmB.get("name").getAsString());
        assertEquals(true, vmB.get("poweredOff").getAsBoolean());
    }

    @Test
    void inventoryBrowseAndTemplateExpansion() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The browse info is JSON carried in a query parameter, so it is URL-encoded as UTF-8
        // before being put into the URL.
        String info = URLEncoder.encode("{\"serverId\":4604,\"path\":\"dc1\"}", StandardCharsets.UTF_8);
        String log = console.sent(() -> resp[0] = browser.get("vsaInventoryBrowse.do?vsaInvBrowseInfo=" + info));
        // The serverId 4604 and path dc1 become the path segments, and the request type is
        // VM_INVENTORY_FROM_HOST.
        assertTrue(log.startsWith("GET /VSBrowse/4604/dc1?requestType=VM_INVENTORY_FROM_HOST&includeVMs=true\n"), log);
        JsonObject item = TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("VM", item.get("type").getAsString());
        // inventoryPath joins the browsed path dc1 and the item name g-web01 with a backslash.
        assertEquals("dc1\\g-web01", item.get("inventoryPath").getAsString());

        // the data center is expanded; of its two templates the excluded one is dropped
        String result = "{\"selectedNodes\":[{\"itemName\":\"dc1\",\"name\":\"dc1\",\"type\":2,\"strGUID\":\"dc1\"}],"
                + "\"excludedNodes\":[{\"itemName\":\"t2\",\"name\":\"t2\",\"type\":4,\"strGUID\":\"g-t2\"}],"
                + "\"regionName\":\"east\",\"clientId\":4603,\"instanceId\":5}";
        // clientId 4603 becomes the server segment of the path, and instanceId 5 and regionName
        // east become the instanceId and region query parameters.
        log = console.sent(() -> resp[0] = browser.post("processSelectedVMTemplates.do", Map.of("vmTemplateResult", result)));
        assertTrue(log.startsWith("GET /VSBrowse/4603/dc1?requestType=TEMPLATE_VM_ON_HOST&includeVMs=true&instanceId=5&region=east\n"), log);
        JsonArray templates = TestConsole.json(resp[0]).getAsJsonArray();
        // After t2 is dropped only one template remains, reported under the keys vmGUID and
        // vmName.
        assertEquals(1, templates.size(), templates.toString());
        assertEquals("g-t1", templates.get(0).getAsJsonObject().get("vmGUID").getAsString());
        assertEquals("t1", templates.get(0).getAsJsonObject().get("vmName").getAsString());
    }

    @Test
    void replicationTargetsWithoutAppTypeAreRegularAndReplicationByName() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // With no vmPolicyAppType, the backend is asked for resource-group policies only, and
        // isoEnabledOnly=true is passed through.
        String log = console.sent(() -> resp[0] = browser.get("replicationTargets.do?isoEnabledOnly=true&replicationType=LiveSync"));
        assertTrue(log.startsWith("GET /VMAllocationPolicy?showResourceGroupPolicy=true&showNonResourceGroupPolicy=false&deep=true&isoEnabledOnly=true\n"), log);
        JsonArray targets = TestConsole.json(resp[0]).getAsJsonArray();
        // Both policies come back in the order a-site, b-site, each inside an entity object.
        assertEquals(2, targets.size(), targets.toString());
        assertEquals("a-site", targets.get(0).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
        assertEquals("b-site", targets.get(1).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
    }

    @Test
    void replicationTargetsOfAnAppTypeAndTheirChanges() throws Exception {
        // live mount policies, whether the answer names the type or numbers it
        JsonArray targets = TestConsole.json(browser.get("replicationTargets.do?vmPolicyAppType=2")).getAsJsonArray();
        assertEquals(2, targets.size(), targets.toString());
        // The first target's entity is exactly its policy type, id and name, with nothing else
        // added.
        assertEquals("{\"policyType\":\"VMW_LIVEMOUNT\",\"vmAllocPolicyId\":4620,\"vmAllocPolicyName\":\"mount-a\"}", targets.get(0).getAsJsonObject().get("entity").toString());
        assertEquals("mount-b", targets.get(1).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
        // The second target reports its vmPolicyAppType by name, LIVE_MOUNT.
        assertEquals("LIVE_MOUNT", targets.get(1).getAsJsonObject().get("vmPolicyAppType").getAsString());

        HttpResponse<String>[] resp = new HttpResponse[1];
        // The new target is posted as JSON in the replicationTarget form field, and the backend
        // gets a POST whose XML carries the vmAllocPolicyName attribute.
        String log = console.sent(() -> resp[0] = browser.post("replicationTarget.do",
                Map.of("replicationTarget", "{\"entity\":{\"vmAllocPolicyName\":\"new-site\",\"policyType\":\"VMWARE\"}}")));
        assertTrue(log.startsWith("POST /VMAllocationPolicy\n") && log.contains("vmAllocPolicyName=\"new-site\""), log);
        // The reply carries the id the backend gave the new policy, 4622, and errorCode 0.
        assertEquals("{\"entity\":{\"policyType\":\"VMWARE\",\"vmAllocPolicyId\":4622,\"vmAllocPolicyName\":\"new-site\"},\"errorCode\":0}",
                TestConsole.json(resp[0]).toString());
        // Editing takes the id from the entity to build the path, so the call becomes PUT
        // /VMAllocationPolicy/4622.
        log = console.sent(() -> resp[0] = browser.post("editReplicationTarget.do",
                Map.of("replicationTarget", "{\"entity\":{\"vmAllocPolicyId\":4622,\"vmAllocPolicyName\":\"renamed-site\"}}")));
        assertTrue(log.startsWith("PUT /VMAllocationPolicy/4622\n"), log);
        assertEquals("renamed-site", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("entity").get("vmAllocPolicyName").getAsString());
        // A DELETE has no form body, so the request is built directly and sent with the target id
        // as a query parameter.
        resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "replicationTarget.do?targetId=4622")).DELETE());
        assertEquals("{\"entity\":{\"vmAllocPolicyId\":4622},\"errorCode\":0,\"errorMessage\":\"deleted\"}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void snapshotsOfAReplicaVm() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // destGUID becomes the path segment; destInstanceID and proxyClientID are renamed to
        // instanceId and proxyClientId, and snapshots=true is added.
        String log = console.sent(() -> resp[0] = browser.get("vmSnapshots.do?destGUID=g4610&destInstanceID=4611&proxyClientID=4612"));
        assertTrue(log.startsWith("GET /VMBrowse/g4610?instanceId=4611&proxyClientId=4612&snapshots=true\n"), log);
        // createTime values come through as numbers, in the order the backend listed the
        // snapshots.
        assertEquals("[{\"createTime\":1700000000,\"name\":\"before-patch\"},{\"createTime\":1700086400,\"name\":\"nightly\"}]",
                TestConsole.json(resp[0]).toString());
    }

    @Test
    void replicationInfoDefaultsTheSubclientToZero() throws Exception {
        // No subclientId is given, so the request carries subclientId=0, and appTypeId is renamed
        // to applicationId.
        String log = console.sent(() -> TestConsole.json(browser.get("replicationInfo.do?taskId=4605&appTypeId=106&instanceId=4606")));
        assertTrue(log.startsWith("GET /V2/Replications/Monitors/streaming?applicationId=106&taskId=4605&instanceId=4606&subclientId=0\n"), log);
    }

    @Test
    void failbackWithoutVmsFailsBackEverySiteOfTheGroup() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // With an empty vmInfoList, the monitor for subclient 4740 is read first.
        String log = console.sent(() -> resp[0] = browser.post("vmFailback.do", Map.of("subclientId", "4740", "vmInfoList", "[]")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("GET /V2/Replications/Monitors/streaming?subclientId=4740\n"), log);
        // Either form of the CreateTask path is accepted.
        assertTrue(log.contains("POST /CreateTask\n") || log.contains("POST CreateTask\n"), log);
        // Sites 4741 and 4742 are not in the request, so the failback task must take them from the
        // monitor lookup.
        assertTrue(log.contains("FAILBACK") && log.contains("4741") && log.contains("4742"), log);
    }

    @Test
    void aNewReplicationWindowIsAdded() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // A window with ruleId 0 is added with a POST, and the taskId 4743 appears in its body.
        String log = console.sent(() -> resp[0] = browser.post("setReplicationWindow.do", Map.of("taskId", "4743", "operationWindow", "{\"ruleId\":0}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /OperationWindow\n"), log);
        assertTrue(log.contains("4743"), log);
    }

    @Test
    void aRefusedReplicationWindowChangeIsAnError() throws Exception {
        // console.answering replaces the backend's reply to PUT OperationWindow for the length of
        // the lambda; ruleId 3 leads to that PUT, and error code 7 must surface as a 500 that
        // carries the backend's message.
        console.answering("PUT/OperationWindow.xml", "<Api_SetOperationWindowResp><error errorCode=\"7\" errorMessage=\"Window overlaps another\"/></Api_SetOperationWindowResp>", () -> {
            HttpResponse<String> resp = browser.post("setReplicationWindow.do", Map.of("taskId", "4743", "operationWindow", "{\"ruleId\":3}"));
            assertEquals(500, resp.statusCode(), resp.body());
            assertTrue(resp.body().contains("Window overlaps another"), resp.body());
        });
    }

    @Test
    void replicationStatusIsSetAndDeleteFromTheMonitorNeedsTheReplication() throws Exception {
        // The status form field holds a JSON string, hence the inner quotes; each vmInfoList entry
        // becomes its own siteInfo element that carries that status.
        String log = console.sent(() -> assertEquals(200, browser.post("vmReplication.do", Map.of("status", "\"VSAREP_DISABLED\"",
                "vmInfoList", "[{\"replicationId\":4744,\"sourceGuid\":\"gA\"},{\"replicationId\":4745,\"sourceGuid\":\"gB\"}]")).statusCode()));
        assertTrue(log.startsWith("PUT /Replications/Monitors/streaming\n"), log);
        assertTrue(log.contains("<siteInfo replicationId=\"4744\" sourceGuid=\"gA\" status=\"VSAREP_DISABLED\"/>")
                && log.contains("<siteInfo replicationId=\"4745\" sourceGuid=\"gB\" status=\"VSAREP_DISABLED\"/>"), log);
        // Without a vmInfoList the delete is refused with a 400.
        assertEquals(400, browser.post("vmReplicationDelete.do", Map.of("deleteVMFromHypervisor", "true")).statusCode());
    }
}
