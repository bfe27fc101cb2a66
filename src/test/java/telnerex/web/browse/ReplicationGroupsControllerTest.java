/*
 * Exercises the replication-group endpoints (list, detail, monitor, create, change, delete,
 * disable, run, fail over and access-node checks) through a signed-in browser. Each test reads the
 * request log returned by console.sent; several check the order of backend calls by searching from
 * the index of an earlier request line. console.answering swaps in a backend reply for one request
 * path while its lambda runs, which lets a test force a failure or a chosen id. The ok helper
 * asserts a 200 and shows the body on failure, and delete sends a bodiless DELETE.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Replication groups: list, create, change, enable/disable/delete, run and fail over, access nodes. */
class ReplicationGroupsControllerTest {
    /**
     * Must stay above the browser field, since that field is initialised from this one and
     * initialisers run in order.
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Declares throws Exception because the field initialisers can throw checked exceptions, which
     * Java then requires every constructor to declare.
     */
    ReplicationGroupsControllerTest() throws Exception {
    }

    /**
     * Passing the body as the message shows the server's error text whenever the status is not
     * 200.
     */
    private static void ok(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
    }

    /**
     * DELETE requests take no form, so the request is built directly against the console base URL.
     */
    private HttpResponse<String> delete(String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).DELETE());
    }

    @Test
    void listGroupsWithoutIdsAndDetailNeedsTheTask() throws Exception {
        String log = console.sent(() -> ok(browser.get("replicationGroups.do")));
        // With no ids given, the literal text null reaches the backend as both applicationId and
        // appGroupId.
        assertTrue(log.startsWith("GET /Replications/Groups?applicationId=null&appGroupId=null\n"), log);
        // Group detail without a task is refused with a 400.
        assertEquals(400, browser.get("replicationGroup.do").statusCode());
    }

    @Test
    void groupInfoAndMonitorShowTheGroupsVms() throws Exception {
        // The group details come back nested under replicationGroupInfo.
        JsonObject info = TestConsole.json(browser.get("replicationGroupInfo.do?repGrpId=4760")).getAsJsonObject().getAsJsonObject("replicationGroupInfo");
        assertEquals("{\"replicationGroupName\":\"web-dr\"}", info.get("replicationGroup").toString());
        assertEquals("PERIODIC", info.get("type").getAsString());
        JsonObject source = info.getAsJsonObject("sourceInfo");
        assertEquals(4765, source.getAsJsonObject("subClientEntity").get("subclientId").getAsInt());
        // The source VMs appear as the children of vmContent, each with displayName, name and type
        // VM.
        assertEquals("[{\"displayName\":\"web01\",\"name\":\"gA\",\"type\":\"VM\"},{\"displayName\":\"web02\",\"name\":\"gB\",\"type\":\"VM\"}]",
                source.getAsJsonObject("vmContent").get("children").toString());

        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("replicationGroupMonitor.do?taskId=4761"));
        // Only taskId was sent, so applicationId=106 is added by the endpoint itself.
        assertTrue(log.startsWith("GET /Replications/Monitors/Streaming?applicationId=106&taskId=4761\n"), log);
        // Each site keeps its entity, lastRestoreTime, replicationId, sourceGuid and status, in
        // backend order.
        assertEquals("{\"siteInfo\":[{\"entity\":{\"subclientId\":4765},\"lastRestoreTime\":1700000000,\"replicationId\":4766,\"sourceGuid\":\"gA\",\"status\":\"VSAREP_IN_SYNC\"},"
                + "{\"entity\":{\"subclientId\":4765},\"lastRestoreTime\":1700003600,\"replicationId\":4767,\"sourceGuid\":\"gB\",\"status\":\"VSAREP_FAILED\"}]}",
                TestConsole.json(resp[0]).toString());
    }

    @Test
    void aSimplifiedGroupIsCreatedAndItsRecoveryOptionsChanged() throws Exception {
        String group = "{\"name\":\"rg-s\",\"replicationType\":\"PERIODIC\",\"sourceServer\":{\"clientId\":4771,\"instanceId\":5,\"type\":\"AMAZON\"},"
                + "\"recoveryOptions\":{\"storage\":{}},\"diskLevelRestoreOpts\":{},\"selectedContent\":{\"content\":[{\"name\":\"gA\",\"displayName\":\"web01\"}]},"
                + "\"snapEngineEntity\":{\"snapShotEngineId\":4775,\"snapShotEngineName\":\"NetApp\"},"
                + "\"target\":{\"entity\":{\"policyType\":\"AMAZON\"},\"proxyClientEntity\":{},\"destinationHyperV\":{\"clientId\":4772},"
                + "\"esxServers\":[{\"esxServerName\":\"esx7\"}]}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("replicationGroupSimplified.do", Map.of("replicationGroup", group)));
        // Later searches start from this index, so the attributes they look for must appear at or
        // after the create request.
        int create = log.indexOf("POST /Vsa/ReplicationGroup\n");
        // instanceName dc9 is not in the posted group, so the create request must take it from
        // elsewhere.
        assertTrue(create >= 0 && log.indexOf("replicationGroupName=\"rg-s\"", create) > 0 && log.indexOf("instanceName=\"dc9\"", create) > 0, log);
        // The posted snapEngineEntity is sent on as a snapToTapeSelectedEngine element.
        assertTrue(log.indexOf("<snapToTapeSelectedEngine snapShotEngineId=\"4775\" snapShotEngineName=\"NetApp\"/>", create) > 0, log);
        // The new group's id, 4773, comes back together with errorCode 0.
        assertEquals("{\"error\":{\"errorCode\":0},\"replicationGroup\":{\"replicationGroupId\":4773,\"replicationGroupName\":\"rg-s\"}}",
                TestConsole.json(resp[0]).toString());

        // replicationGroupId 4763 selects the path /Vsa/ReplicationGroup/4763, and blrRecoveryOpts
        // is forwarded as an attribute.
        log = console.sent(() -> resp[0] = browser.post("blrRecoveryOptionsReplicationGroups.do",
                Map.of("replicationGroup", "{\"replicationGroupId\":4763,\"blrRecoveryOpts\":\"rpo 15\"}")));
        assertTrue(log.startsWith("POST /Vsa/ReplicationGroup/4763\n") && log.contains("blrRecoveryOpts=\"rpo 15\""), log);
        assertEquals("{\"error\":{\"errorCode\":0,\"errorMessage\":\"Recovery options updated\"}}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void failoverAndFailbackOfAGroupShowTheirJobs() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The failoverType value becomes the last path segment of the action.
        String log = console.sent(() -> resp[0] = browser.post("failoverReplicationGroup.do", Map.of("replicationGroupId", "4762", "failoverType", "PlannedFailover")));
        assertTrue(log.startsWith("PUT /Vsa/ReplicationGroup/4762/Action/PlannedFailover\n"), log);
        // The backend's job ids are returned to the caller as a jobIds array.
        assertEquals("{\"error\":{\"errorCode\":0},\"jobIds\":[4768,4769]}", TestConsole.json(resp[0]).toString());
        // Failback needs only the group id; its action segment is always Failback.
        log = console.sent(() -> resp[0] = browser.post("failbackReplicationGroup.do", Map.of("replicationGroupId", "4762")));
        assertTrue(log.startsWith("PUT /Vsa/ReplicationGroup/4762/Action/Failback\n"), log);
        assertEquals("{\"error\":{\"errorCode\":0},\"jobIds\":[4770,4771]}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void fileSystemGroupIsCreatedAsARestoreScheduleToTheDestination() throws Exception {
        String group = "{\"name\":\"fs-group\",\"genericEntity\":{\"clientId\":4720,\"applicationId\":33},"
                + "\"entityType\":\"SUBCLIENT_ENTITY\",\"schedule\":{\"subTask\":{},\"options\":{}},\"impersonate\":{},"
                + "\"restoreDestination\":{\"destClient\":{\"clientId\":4721},\"destAppId\":29},"
                + "\"restoreCommonOptions\":{\"restoreACLs\":true},\"sourceItemsToRestore\":[\"/data\"],\"copyPrecedence\":0}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("fsReplicationGroup.do", Map.of("fsReplicationGroup", group)));
        ok(resp[0]);
        // The body is the bare number 77, not a JSON object.
        assertEquals("77", resp[0].body());
        // A file-system group is created as a task, not as a replication-group record.
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // another destination client that is not app 33 restores as app 29
        assertTrue(log.contains("destAppTypeId=\"29\"") && log.contains("subTaskName=\"fs-group\""), log);
        // restoreACLs true becomes restoreACLsType ACL_DATA, and the operation is tagged
        // SITE_REPLICATION.
        assertTrue(log.contains("restoreACLsType=\"ACL_DATA\"") && log.contains("operationType=\"SITE_REPLICATION\""), log);
    }

    @Test
    void aCollectionThatCannotBeCreatedStopsADirectLiveSyncGroup() throws Exception {
        String group = "{\"name\":\"dr\",\"type\":\"LiveSyncDirect\",\"planId\":4750,\"sourceServer\":{\"clientId\":4751},"
                + "\"vms\":[{\"name\":\"web01\",\"strGUID\":\"gW\",\"vmStatus\":\"NOT_PROTECTED\"}],\"snapEngineEntity\":{\"snapShotEngineId\":4752,\"snapShotEngineName\":\"Pure\"},"
                + "\"target\":{\"destinationHyperV\":{\"clientId\":4},\"esxServers\":[{\"esxServerName\":\"esx9\"}]}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("replicationGroup.do", Map.of("replicationGroup", group)));
        // Plan 4750 is unknown, so the call fails with a 500 that carries the plan error.
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertTrue(resp[0].body().contains("Plan 4750 not found"), resp[0].body());
        // The collection is still created before the failure, so its POST must be in the log.
        int create = log.indexOf("POST /Subclient\n");
        assertTrue(create >= 0, log);
        // The collection is named after the group and its type joined by an underscore: dr plus
        // LiveSyncDirect gives dr_LiveSyncDirect.
        assertTrue(log.indexOf("subclientName=\"dr_LiveSyncDirect\"", create) > 0 && log.contains("name=\"gW\""), log);
        assertTrue(log.contains("esx9") && log.contains("planId=\"4750\""), log);
        assertTrue(log.contains("<snapToTapeSelectedEngine snapShotEngineId=\"4752\" snapShotEngineName=\"Pure\"/>"), log);
        // No task is created once the failure stops the group.
        assertFalse(log.contains("CreateTask"), log);
    }

    @Test
    void aNewLiveSyncGroupGetsItsCollectionAndAChangeKeepsTheDiskOption() throws Exception {
        String group = "{\"name\":\"web-ls\",\"type\":\"LiveSync\",\"planId\":4790,\"sourceServer\":{\"clientId\":4791,\"clientName\":\"vc-src\"},"
                + "\"vms\":[{\"name\":\"web01\",\"strGUID\":\"gL1\",\"vmStatus\":\"NOT_PROTECTED\"},{\"name\":\"web02\",\"strGUID\":\"gL2\"}],"
                + "\"schedule\":{\"subTask\":{},\"options\":{\"restoreOptions\":{}}},\"diskLevelRestoreOpts\":{\"diskOption\":\"THIN\"},"
                + "\"target\":{\"entity\":{},\"proxyClientEntity\":{},\"destinationHyperV\":{\"clientId\":4772}}}";
        // The Subclient reply is forced to return id 4792; answering is nested inside sent so that
        // the log covers the whole group call.
        String log = console.sent(() -> console.answering("POST/Subclient.xml",
                "<App_CreateSubClientResponse><response errorCode=\"0\"><entity subclientId=\"4792\"/></response></App_CreateSubClientResponse>",
                () -> ok(browser.post("replicationGroup.do", Map.of("replicationGroup", group)))));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
        // exactly the number of collection creations, here one.
        assertEquals(1, log.split("POST /Subclient\n", -1).length - 1, log);
        // The slice runs from the create request up to the read-back of 4792, so the checks below
        // see only the create body.
        String collection = log.substring(log.indexOf("POST /Subclient\n"), log.indexOf("GET /Subclient/4792\n"));
        // Only gL1, marked NOT_PROTECTED, goes into the collection; gL2, which has no vmStatus, is
        // left out, and backupsetId 2 is set.
        assertTrue(collection.contains("name=\"gL1\"") && !collection.contains("name=\"gL2\"") && collection.contains("backupsetId=\"2\""), collection);
        assertTrue(collection.contains("quiesceGuestFileSystemAndApplications=\"true\"") && collection.contains("transportMode=\"AUTO\""), collection);
        // Everything from CreateTask onward must refer to the new collection 4792 and keep the
        // THIN disk option.
        String task = log.substring(log.indexOf("POST /CreateTask\n"));
        assertTrue(task.contains("subclientId=\"4792\"") && task.contains("diskOption=\"THIN\""), task);

        // A change carries taskInfo with an existing taskId and is sent through qoperation execute
        // with the new disk option.
        String change = "{\"name\":\"web-ls\",\"type\":\"LiveSync\",\"useAllocationPolicyForRestore\":true,"
                + "\"diskLevelRestoreOpts\":{\"diskOption\":\"THICK_LAZY_ZERO\"},\"taskInfo\":{\"task\":{\"taskId\":4793},\"subTasks\":[{\"options\":{\"restoreOptions\":{}}}]}}";
        log = console.sent(() -> ok(browser.post("replicationGroup.do", Map.of("replicationGroup", change))));
        assertTrue(log.contains("qcommand/qoperation execute\n") && log.contains("diskOption=\"THICK_LAZY_ZERO\""), log);
    }

    @Test
    void aContinuousGroupWithoutTheVmsRestoreOptionsIsNotSubmitted() throws Exception {
        String group = "{\"name\":\"web-io\",\"type\":\"LiveSyncIO\",\"sourceServer\":{\"clientId\":4772},\"vms\":[{\"name\":\"web01\",\"strGUID\":\"gA\"}],"
                + "\"schedule\":{\"subTask\":{},\"options\":{\"restoreOptions\":{}}},\"diskLevelRestoreOpts\":{},"
                + "\"target\":{\"entity\":{},\"proxyClientEntity\":{},\"destinationHyperV\":{\"clientId\":4772}}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("replicationGroup.do", Map.of("replicationGroup", group)));
        // The call fails with a 500, and no qoperation execute request is ever sent.
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertFalse(log.contains("qoperation execute"), log);
    }

    @Test
    void changedContentReplacesTheCollectionAndDropsRemovedVms() throws Exception {
        String group = "{\"type\":\"LiveSyncDirect\",\"subClientId\":4710,\"vms\":[{\"name\":\"web01\",\"strGUID\":\"gA\"}],"
                + "\"vmAdvRestOptions\":[{\"guid\":\"gA\",\"name\":\"web01\",\"esxHost\":\"esx1\"}],"
                + "\"taskInfo\":{\"task\":{\"taskId\":4711},\"associations\":[{\"subclientId\":4710}],"
                + "\"subTasks\":[{\"options\":{\"restoreOptions\":{}}}]},\"target\":{\"entity\":{\"policyType\":\"VMWARE\"}}}";
        String log = console.sent(() -> ok(browser.post("replicationGroupContent.do", Map.of("replicationGroup", group))));
        // The task is updated first; either form of the qoperation path is accepted.
        assertTrue(log.startsWith("POST /qcommand/qoperation execute\n") || log.startsWith("POST qcommand/qoperation execute\n"), log);
        int content = log.indexOf("POST /Subclient/4710\n");
        // A search result above zero shows the collection update comes after the task update.
        assertTrue(content > 0, log);
        // gA is written with OVERWRITE, so the posted VM list replaces the old content in full.
        assertTrue(log.indexOf("name=\"gA\"", content) > 0 && log.contains("contentOperationType=\"OVERWRITE\""), log);
        // The streaming monitor for this subclient and task is read to find the replications to
        // remove.
        assertTrue(log.contains("GET /V2/Replications/Monitors/streaming?subclientId=4710&taskId=4711\n"), log);
        // only the VM that left the group is removed from the (streaming) monitor
        assertTrue(log.contains("DELETE /Replications/Monitors/streaming/4712\n"), log);
        // The replication 4713 must not be touched, since only removed VMs are dropped.
        assertFalse(log.contains("/Replications/Monitors/streaming/4713"), log);
    }

    @Test
    void deleteADirectLiveSyncGroupDeletesItsCollection() throws Exception {
        // Task 4702's details are read first; that group's collection 4703 is deleted, and no task
        // delete operation is sent.
        String log = console.sent(() -> ok(delete("replicationGroups.do?taskId=4702")));
        assertTrue(log.startsWith("GET /Task/4702/Details\n"), log);
        assertTrue(log.contains("DELETE /Subclient/4703\n"), log);
        assertFalse(log.contains("Operation/DELETE"), log);

        // For task 4706 the task itself is deleted, and no collection call is made.
        log = console.sent(() -> ok(delete("replicationGroups.do?taskId=4706")));
        assertTrue(log.contains("POST /Task/4706/Operation/DELETE\n"), log);
        assertFalse(log.contains("/Subclient/"), log);

        // disable true becomes the DISABLE operation, with opType DISABLE in the body.
        log = console.sent(() -> ok(browser.post("disableReplicationGroups.do", Map.of("taskId", "4701", "disable", "true"))));
        assertTrue(log.startsWith("POST /Task/4701/Operation/DISABLE\n") && log.contains("opType=\"DISABLE\""), log);
    }

    @Test
    void runAndFailOverGroups() throws Exception {
        String log = console.sent(() -> ok(browser.post("runReplicationGroups.do",
                Map.of("taskId", "4730", "subtaskId", "4731", "clientId", "4732", "fullSync", "false"))));
        // Running a group posts a TaskOperation with opType RUN and the given subtaskId.
        assertTrue(log.startsWith("POST /TaskOperation\n"), log);
        assertTrue(log.contains("opType=\"RUN\"") && log.contains("subtaskId=\"4731\""), log);
        // With fullSync false this option id must be absent from the request.
        assertFalse(log.contains("681152843"), log);
        log = console.sent(() -> ok(browser.post("runReplicationGroups.do",
                Map.of("taskId", "4730", "subtaskId", "4731", "clientId", "4732", "fullSync", "true"))));
        // With fullSync true the same option id is sent with value 1.
        assertTrue(log.contains("optionId=\"681152843\"") && log.contains("value=\"1\""), log);

        // The first entry names its boot type only in bootType; the second also gives bootTypeEnum
        // TEST_BOOT.
        String options = "[{\"bootType\":\"PLANNED_FAILOVER\",\"subclientId\":4733,\"pairId\":4734,\"vmName\":\"web01\",\"isLatestRP\":true},"
                + "{\"bootType\":\"test\",\"bootTypeEnum\":\"TEST_BOOT\",\"subclientId\":4733,\"pairId\":4735,\"isLatestRP\":true}]";
        log = console.sent(() -> ok(browser.post("failoverContinuousReplicationGroup.do", Map.of("continuousFailoverOptions", options))));
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // PLANNED_FAILOVER is sent as VSA_FAIL_OVER, and the second entry is sent as TEST_BOOT.
        assertTrue(log.contains("opType=\"VSA_FAIL_OVER\"") && log.contains("opType=\"TEST_BOOT\""), log);
        // Each entry's pairId is sent as its own blrPairId.
        assertTrue(log.contains("blrPairId=\"4734\"") && log.contains("blrPairId=\"4735\""), log);
    }

    @Test
    void accessNodesAreAskedForOnlyWithoutAVisibleClientOfTheVendor() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // For vendor 16 the body is true and no AccessNodes request is made.
        String log = console.sent(() -> resp[0] = browser.post("checkRepGroupAccessNodes.do", Map.of("vendors", "[\"16\"]")));
        ok(resp[0]);
        assertEquals("true", resp[0].body());
        assertFalse(log.contains("/AccessNodes"), log);

        // For vendor 99 the access nodes are asked for by vendor, and the answer here is false.
        log = console.sent(() -> resp[0] = browser.post("checkRepGroupAccessNodes.do", Map.of("vendors", "[\"99\"]")));
        assertEquals("false", resp[0].body());
        assertTrue(log.contains("GET /AccessNodes?vendors=99\n"), log);
    }
}
