/*
 * Drives the DR group endpoints through a signed-in TestConsole browser and checks both the JSON
 * answer and the backend requests each call logs: schedule create, list, modify and delete;
 * monitoring of job stats, replication status and array entities; and virtual lab creation per
 * vendor and listing. Each step wraps one browser call in console.sent, whose returned string
 * holds the requests sent during that call. The response is handed out of the lambda through a
 * one-element array. Ids and names such as 77, 3901 or dr39 are the values the console's backend
 * is expected to answer with.
 */
package telnerex.web.dr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;

import telnerex.web.TestConsole;

/** DR group schedules, monitoring and virtual labs. */
class DRGroupControllerTest {
    /**
     * Replication 5 appears twice in the one VM sequence, so the create checks can show that a
     * repeated id is sent only once.
     */
    private static final String GROUP = "{\"vAppEntity\":{\"vAppId\":39,\"vAppName\":\"dr39\"},"
        + "\"config\":{\"vmGroups\":[{\"vmSequence\":[{\"replicationId\":5},{\"replicationId\":6},{\"replicationId\":5}]}]}}";
    /**
     * The schedule is posted as a JSON string form field; its name nightly39 must reappear as the
     * subtask name in both the create and the modify requests.
     */
    private static final String SCHEDULE = "{\"name\":\"nightly39\",\"freqType\":\"DAILY\",\"activeStartTime\":3600,\"vmOperationType\":\"LIVE_MOUNT\"}";

    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * The empty constructor only declares throws Exception, which Java requires of every
     * constructor when field initializers such as console.signedIn() may throw checked exceptions.
     */
    DRGroupControllerTest() throws Exception {
    }

    @Test
    void schedulesAreCreatedListedModifiedAndDeleted() throws Exception {
        // A one-element array lets the lambdas store the response, since a lambda may only read
        // effectively final locals.
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("drGroupSchedule.do",
            Map.of("schedule", SCHEDULE, "virtualApp", GROUP, "drOrchestrationType", "\"PLANNED_FAILOVER\"")));
        assertEquals(77, TestConsole.json(resp[0]).getAsJsonObject().get("taskId").getAsInt());
        // a schedule task of the group, a DR orchestration of its replications (each once)
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(log.contains("taskType=\"SCHEDULE\"") && log.contains("vAppId=\"39\"") && log.contains("operationType=\"DRORCHESTRATION\""), log);
        // The second half fails if the repeated third id is sent, so the ids go out once each in
        // first-seen order: 5, then 6.
        assertTrue(log.contains("<replicationId>5</replicationId><replicationId>6</replicationId>")
            && !log.contains("<replicationId>5</replicationId><replicationId>6</replicationId><replicationId>5"), log);
        assertTrue(log.contains("subTaskName=\"nightly39\"") && log.contains("operationType=\"PLANNED_FAILOVER\""), log);

        log = console.sent(() -> resp[0] = browser.get("drGroupSchedules.do?drOrchestrationType=PLANNED_FAILOVER&vAppId=39"));
        // The type name PLANNED_FAILOVER is sent to the backend as the number drType=3.
        assertTrue(log.startsWith("GET /DRGroups/39/Schedules?drType=3\n"), log);
        assertEquals(3901, TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("task").get("taskId").getAsInt());

        // the first existing subtask (and its id) is kept under the new name, the rest dropped
        log = console.sent(() -> resp[0] = browser.post("modifyDRGroupSchedule.do",
            Map.of("taskId", "3901", "schedule", SCHEDULE, "virtualApp", GROUP, "drOrchestrationType", "\"PLANNED_FAILOVER\"")));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("GET /Schedules/3901\n"), log);
        // Only the text from the qoperation execute request onward is checked, so the earlier GET
        // of schedule 3901 can neither satisfy nor fail these checks.
        String modify = log.substring(log.indexOf("POST /qcommand/qoperation execute\n"));
        // Both spellings, subTaskName and subtaskName, must carry the new name, and the kept
        // subtask keeps its id 3955.
        assertTrue(modify.contains("subTaskId=\"3955\"") && modify.contains("subTaskName=\"nightly39\"") && modify.contains("subtaskName=\"nightly39\""), modify);
        assertFalse(modify.contains("3956"), modify);

        log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "drGroupSchedule.do?taskId=3902")).DELETE()));
        TestConsole.json(resp[0]);
        // Deleting goes out as a POST to the task's DELETE operation, naming the task in both
        // opType and taskIds.
        assertTrue(log.startsWith("POST /Task/3902/Operation/DELETE\n"), log);
        assertTrue(log.contains("opType=\"DELETE\"") && log.contains("<taskIds>3902</taskIds>"), log);
    }

    @Test
    void schedulesOfAnUnknownDrTypeAreNotAsked() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The lowercase name planned is not a known orchestration type, so the call fails with 500
        // before any backend request and the log stays empty.
        String log = console.sent(() -> resp[0] = browser.get("drGroupSchedules.do?drOrchestrationType=planned&vAppId=39"));
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertEquals("", log);
    }

    @Test
    void monitoringAsksForJobStatsReplicationStatusAndArrayEntities() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("drJobDetails.do?jobId=3903"));
        assertTrue(log.startsWith("GET /DRGroups/JobStats?jobId=3903\n"), log);
        JsonArray vms = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("jobDetails");
        // The whole object is compared as text, so both its key set and its key order must match.
        assertEquals("{\"clientName\":\"vm391\",\"endTime\":1700000600,\"startTime\":1700000000,\"status\":1}", vms.get(0).toString());
        assertEquals("Power on timed out", vms.get(1).getAsJsonObject().get("failureReason").getAsString());

        log = console.sent(() -> resp[0] = browser.get("snapDRReplicationStatus.do?vAppId=39"));
        // Replication status is not a REST GET but a qoperation execute request that names the
        // vApp.
        assertTrue(log.startsWith("POST /qcommand/qoperation execute\n") && log.contains("vAppId=\"39\""), log);
        JsonArray replications = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("replications");
        assertEquals("{\"destinationName\":\"vm391-dr\",\"lastSyncTime\":1700000000,\"replicationId\":5,\"sourceName\":\"vm391\",\"status\":1}",
            replications.get(0).toString());
        assertEquals(2, replications.get(1).getAsJsonObject().get("status").getAsInt());

        log = console.sent(() -> resp[0] = browser.get("drArrayEntities.do?applicationId=106&copyId=3&clientId=3904"));
        // The three query parameters reach the backend unchanged and in the same order.
        assertTrue(log.startsWith("GET /Replications/ArrayEntities?applicationId=106&copyId=3&clientId=3904\n"), log);
        JsonArray entities = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("entities");
        assertEquals("{\"destinationArrayName\":\"array-b\",\"entityId\":61,\"entityName\":\"vol61\",\"sourceArrayName\":\"array-a\"}", entities.get(0).toString());
        assertEquals("array-c", entities.get(1).getAsJsonObject().get("destinationArrayName").getAsString());
    }

    @Test
    void virtualLabsAreCreatedByVendorAndListed() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("virtualLab.do", Map.of("vAppId", "39", "vAppName", "dr39", "vendor", "VMW")));
        TestConsole.json(resp[0]);
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // VMware: a live mount through the CreateLab workflow
        assertTrue(log.contains("operationType=\"LIVE_MOUNT\"") && log.contains("workflowName=\"CreateLab\"") && log.contains("vAppName=\"dr39\""), log);

        // Vendor AZURE_V2 creates the lab directly with operationType CREATE_LAB and no CreateLab
        // workflow.
        log = console.sent(() -> resp[0] = browser.post("virtualLab.do", Map.of("vAppId", "39", "vAppName", "dr39", "vendor", "AZURE_V2")));
        TestConsole.json(resp[0]);
        assertTrue(log.contains("operationType=\"CREATE_LAB\"") && !log.contains("CreateLab"), log);

        // an unknown vendor: nothing sent
        assertEquals("", console.sent(() -> assertEquals(500, browser.post("virtualLab.do", Map.of("vAppId", "39", "vAppName", "dr39", "vendor", "vmware")).statusCode())));

        // Labs are listed by a POST to GetVMLabs, with vmAllocPolicyId=3 as the only filter given.
        log = console.sent(() -> resp[0] = browser.get("virtualLabs.do?vmAllocPolicyId=3"));
        assertTrue(log.startsWith("POST /GetVMLabs\n"), log);
        JsonArray labs = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("labs");
        assertEquals("{\"labId\":71,\"labName\":\"lab71\",\"status\":1,\"vAppEntity\":{\"vAppId\":39,\"vAppName\":\"dr39\"}}", labs.get(0).toString());
        assertEquals("dr42", labs.get(1).getAsJsonObject().getAsJsonObject("vAppEntity").get("vAppName").getAsString());
    }
}
