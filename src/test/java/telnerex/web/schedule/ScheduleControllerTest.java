/*
 * Exercises the console's schedule and schedule-policy endpoints and checks, for each call, both
 * the response and the exact backend requests it caused. console.sent runs one call and returns
 * the backend log text it produced, so assertions can demand a request order with startsWith,
 * forbid a request with a negated contains, or demand silence with an empty string when validation
 * fails early. The one-element response arrays let the lambdas hand the response out, because a
 * lambda may only capture effectively final locals. failed pins down the shape of a refused call:
 * status 500 with the message in the body.
 */
package telnerex.web.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Schedules and schedule policies. */
class ScheduleControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ScheduleControllerTest() throws Exception {
    }

    /**
     * Both checks pass the body as the failure message, so a wrong status shows what the console
     * answered.
     */
    private static void failed(HttpResponse<String> resp, String message) {
        assertEquals(500, resp.statusCode(), resp.body());
        assertTrue(resp.body().contains(message), resp.body());
    }

    @Test
    void aScheduleOfASubclientWithoutPolicyGetsANewPolicy() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("AddSchedule.do",
            Map.of("subclientId", "4002", "freqType", "DAILY", "name", "nightly40", "activeStartTime", "01:00")));
        JsonObject id = TestConsole.json(resp[0]).getAsJsonObject();
        // 4003 and 4031 are the task and subtask ids the backend answers for the new policy;
        // fromPolicy reports that the schedule was placed in a policy.
        assertEquals(4003, id.get("taskId").getAsInt());
        assertEquals(4031, id.get("subtaskId").getAsInt());
        assertTrue(id.get("fromPolicy").getAsBoolean());
        // The console first looks up a policy for subclient 4002 and, finding none, creates one
        // with a POST for the same subclient.
        assertTrue(log.startsWith("GET /SchedulePolicy?subclientId=4002\n") && log.contains("POST /SchedulePolicy?subclientId=4002\n"), log);
        // Cuts the create request out of the log, from the POST up to the follow-up GET of the new
        // policy 4003, so the checks below cannot match text from the other requests.
        String create = log.substring(log.indexOf("POST /SchedulePolicy"), log.indexOf("GET /SchedulePolicy/4003\n"));
        // "hh:mm" is read as seconds after midnight
        assertTrue(create.contains("taskType=\"SCHEDULE_POLICY\"") && create.contains("_type_=\"SUBCLIENT_ENTITY\"")
            && create.contains("subclientId=\"4002\"") && create.contains("freq_type=\"Daily\"")
            && create.contains("active_start_time=\"3600\"") && create.contains("subTaskName=\"nightly40\""), create);
    }

    @Test
    void subclientSchedulesNeedAPolicyOrSubclientAndAKnownSchedule() throws Exception {
        // With neither taskId nor subclientId the request is refused before anything reaches the
        // backend, hence the empty log.
        assertEquals("", console.sent(() -> failed(browser.post("AddSchedule.do", Map.of("freqType", "DAILY")),
            "Either a taskId or a subclientId must be provided")));

        // Policy 4004 exists but has no subtask 4049, so the modify is refused.
        failed(browser.post("ModifySchedule.do", Map.of("taskId", "4004", "subtaskId", "4049", "freqType", "DAILY")), "Schedule not found");

        // deleting the only schedule deletes the policy
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("DeleteSchedule.do", Map.of("taskId", "4004", "subtaskId", "4041")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The policy delete takes the place of any rewrite of the policy: no PUT is sent.
        assertTrue(log.contains("DELETE /SchedulePolicy/4004\n") && !log.contains("PUT "), log);
    }

    @Test
    void policiesWithSchedulesAreListedAndSwitched() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("loadSchedulePolicies.do"));
        // The list is read in one GET that asks for associated object counts.
        assertTrue(log.startsWith("GET /Schedules?getAssociatedObjectCount=true\n"), log);
        // the one without schedules is left out
        JsonArray policies = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(1, policies.size());
        assertEquals(4010, policies.get(0).getAsJsonObject().getAsJsonObject("task").get("taskId").getAsInt());

        // Disabling goes through a generic task operation that carries the task id as a taskIds
        // element.
        log = console.sent(() -> assertEquals(200, browser.post("toggleSchedulePolicyStatus.do", Map.of("taskId", "4010", "opType", "DISABLE")).statusCode()));
        assertTrue(log.startsWith("POST /TaskOperation\n") && log.contains("opType=\"DISABLE\"") && log.contains("<taskIds>4010</taskIds>"), log);

        // Renaming rewrites the task with a PUT /Task carrying the new taskName.
        log = console.sent(() -> assertEquals(200, browser.post("renameSchedulePolicy.do", Map.of("id", "4010", "name", "weekly40")).statusCode()));
        assertTrue(log.startsWith("PUT /Task\n") && log.contains("taskName=\"weekly40\""), log);

        // an agent type that is no entity type: nothing sent
        assertEquals("", console.sent(() -> assertEquals(500, browser.post("updateAgentTypeForSchedulePolicy.do",
            Map.of("taskDetailJson", "{\"task\":{\"taskId\":4010},\"associations\":[{\"entityTypeName\":\"laptop\"}]}")).statusCode())));
    }

    @Test
    void schedulesInsideAPolicyAreRunDeletedAndAddedOnlyToAKnownPolicy() throws Exception {
        // Running one schedule of policy 4007 sends a RUN task operation naming subtask 4071.
        String log = console.sent(() -> assertEquals(200, browser.post("runSchedule.do",
            Map.of("subTaskId", "4071", "subTaskName", "s71", "taskId", "4007", "taskName", "p7")).statusCode()));
        assertTrue(log.startsWith("POST /TaskOperation\n") && log.contains("opType=\"RUN\"") && log.contains("subtaskId=\"4071\""), log);

        log = console.sent(() -> assertEquals(200, browser.post("deleteAssociatedSchedule.do", Map.of("taskId", "4007", "subTaskId", "4071")).statusCode()));
        // Deleting one schedule addresses it under its policy's path instead of rewriting the
        // whole policy.
        assertTrue(log.startsWith("DELETE /SchedulePolicy/4007/schedule/4071\n"), log);

        // Policy 4099 is unknown, so the call fails with No schedule policy found and the policy
        // is never written.
        log = console.sent(() -> failed(browser.post("addScheduleToPolicy.do", Map.of("taskId", "4099", "scheduleOptions", "{}")), "No schedule policy found"));
        assertFalse(log.contains("PUT "), log);
    }

    @Test
    void schedulesThatDoNotRepeatAreDescribedAndSaved() throws Exception {
        // A DAILY pattern starting 3600 seconds after midnight with a calendar reference, reused
        // below both to create a policy and to add to one.
        String daily = "{\"schedulePattern\":{\"name\":\"s53\",\"freqType\":\"DAILY\",\"activeStartTime\":3600,"
            + "\"calendar\":{\"calendarId\":41,\"calendarName\":\"fiscal-445\"}}}";
        String log = console.sent(() -> assertEquals(200, browser.post("addSchedulePolicy.do", Map.of("schedulePolicyInfo",
            "{\"task\":{\"taskName\":\"p6\",\"policyType\":\"DATA_PROTECTION\"},\"schedules\":[" + daily + "]}")).statusCode()));
        // The console writes a readable description from the pattern: 3600 seconds is 1:00 AM.
        assertTrue(log.startsWith("POST /SchedulePolicy\n") && log.contains("description=\"Every day at 1:00 AM"), log);

        log = console.sent(() -> assertEquals(200, browser.post("addScheduleToPolicy.do", Map.of("taskId", "4005", "scheduleOptions", daily)).statusCode()));
        // Adding to policy 4005 sends the whole policy back with a PUT, so the existing schedule
        // s52 appears next to the new s53, and the calendar id and name pass through as a calendar
        // element.
        assertTrue(log.contains("PUT /SchedulePolicy/4005\n") && log.contains("subTaskName=\"s52\"") && log.contains("subTaskName=\"s53\"")
            && log.contains("description=\"Every day at 1:00 AM") && log.contains("<calendar calendarId=\"41\" calendarName=\"fiscal-445\"/>"), log);

        // a monthly schedule on a relative day: the day and week go both ways
        String lastMonday = "{\"schedulePattern\":{\"name\":\"s52\",\"freqType\":\"MONTHLY_RELATIVE\",\"activeStartTime\":7200,\"dayOfWeek\":2,\"weekOfMonth\":5}}";
        log = console.sent(() -> assertEquals(200, browser.post("editAssociatedSchedule.do",
            Map.of("taskId", "4005", "subTaskId", "4052", "scheduleOptions", lastMonday)).statusCode()));
        // dayOfWeek 2 is sent as MONDAY and weekOfMonth 5 as LAST, and 7200 seconds gives 2:00 AM
        // in the description.
        assertTrue(log.contains("PUT /SchedulePolicy/4005\n") && log.contains("subTaskId=\"4052\"") && log.contains("day=\"MONDAY\" week=\"LAST\"")
            && log.contains("description=\"Every month on last Monday at 2:00 AM"), log);
        // Reading schedule 4051 of the same policy returns its day and week as the numbers 2 and
        // 5, the reverse of the mapping above.
        JsonObject s51 = TestConsole.json(browser.get("GetScheduleDetails.do?taskId=4005&subtaskId=4051")).getAsJsonObject();
        assertEquals(2, s51.get("dayOfWeek").getAsInt());
        assertEquals(5, s51.get("weekOfMonth").getAsInt());
    }

    @Test
    void associationsAreSavedWithTheirEntityTypes() throws Exception {
        // Each association's entityTypeName is sent as its _type_ inside a MODIFY_GUI task update.
        String log = console.sent(() -> assertEquals(200, browser.post("saveAssociations.do", Map.of("taskInfo",
            "{\"task\":{\"taskId\":4010},\"associations\":[{\"entityTypeName\":\"CLIENT_ENTITY\",\"clientId\":4012}]}")).statusCode()));
        assertTrue(log.startsWith("PUT /Task\n") && log.contains("taskOperation=\"MODIFY_GUI\"") && log.contains("_type_=\"CLIENT_ENTITY\""), log);

        // client is not an entity type name such as CLIENT_ENTITY, so the call fails before any
        // request is sent.
        assertEquals("", console.sent(() -> assertEquals(500, browser.post("saveAssociations.do", Map.of("taskInfo",
            "{\"task\":{\"taskId\":4010},\"associations\":[{\"entityTypeName\":\"client\",\"clientId\":4012}]}")).statusCode())));
    }

    @Test
    void workflowSchedulesCarryTheWorkflowAndItsInputs() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The schedule, the workflow name and id, and the workflow inputs travel as separate form
        // fields, the inputs being a JSON object of their own.
        String log = console.sent(() -> resp[0] = browser.post("workflowSchedule.do", Map.of("schedule",
            "{\"name\":\"wf40\",\"freqType\":\"DAILY\",\"activeStartTime\":7200}", "workflowName", "Cleanup", "workflowId", "4020",
            "workflowInput", "{\"days\":\"7\"}")));
        // 77 is the task id the backend answers for the created task.
        assertEquals(77, TestConsole.json(resp[0]).getAsJsonObject().get("taskId").getAsInt());
        // The inputs end up in the request, and a daily schedule is sent with a recurrence factor
        // of 1.
        assertTrue(log.startsWith("POST /CreateTask\n") && log.contains("workflowName=\"Cleanup\"") && log.contains("workflowId=\"4020\"")
            && log.contains("taskType=\"SCHEDULE\"") && log.contains("days") && log.contains("freq_recurrence_factor=\"1\""), log);

        // Modifying subtask 4089, which task 4008 lacks, reads the task's schedules first and
        // stops with Schedule not found without sending any qoperation.
        log = console.sent(() -> failed(browser.post("modifyWorkflowSchedule.do", Map.of("taskId", "4008", "subTaskId", "4089",
            "schedule", "{\"name\":\"wf40\",\"freqType\":\"DAILY\"}")), "Schedule not found"));
        assertTrue(log.startsWith("GET /Schedules/4008\n") && !log.contains("qoperation"), log);
    }

    @Test
    void aScheduleAtNoonStaysAtNoon() throws Exception {
        // 12:30 must become 12 × 3600 + 30 × 60 = 45000 seconds, not the 1800 that reading 12 as
        // the hour after midnight would give.
        String log = console.sent(() -> assertEquals(200, browser.post("ModifySchedule.do",
            Map.of("taskId", "4004", "subtaskId", "4041", "freqType", "DAILY", "name", "noon", "activeStartTime", "12:30")).statusCode()));
        assertTrue(log.contains("PUT /SchedulePolicy/4004\n") && log.contains("active_start_time=\"45000\""), log);
    }

    @Test
    void eachPolicyOfASubclientListsOnlyItsOwnSchedules() throws Exception {
        // Subclient 4006 has two policies and each list holds one schedule, so a policy's list
        // does not gather the other policy's schedules.
        JsonArray policies = TestConsole.json(browser.get("GetPolicyScheduleList.do?subclientId=4006")).getAsJsonArray();
        assertEquals(1, policies.get(0).getAsJsonObject().getAsJsonArray("scheduleIdentifierList").size());
        assertEquals(1, policies.get(1).getAsJsonObject().getAsJsonArray("scheduleIdentifierList").size());
    }

    @Test
    void aRefusedSubclientAssociationIsReported() throws Exception {
        // answering replaces the backend's reply to PUT /Task while the block runs, and errorCode
        // 5 makes the console answer 500; taskInfo here is a JSON array whose elements are JSON
        // strings, each holding a task with its associations.
        console.answering("PUT/Task.xml", "<App_GenericResp errorCode=\"5\" errorMessage=\"refused\"/>", () ->
            assertEquals(500, browser.post("saveSubClientAssociations.do", Map.of("taskInfo",
                "[\"{\\\"task\\\":{\\\"taskId\\\":4010},\\\"associations\\\":[{\\\"entityTypeName\\\":\\\"SUBCLIENT_ENTITY\\\",\\\"subclientId\\\":4002}]}\"]")).statusCode()));
    }

    @Test
    void referenceDataForTheDialogs() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The console adds propertyLevel=1 to the engine query it forwards.
        String log = console.sent(() -> resp[0] = browser.get("getDeduplicationEngines.do?StoragePolicyId=4&StoragePolicyCopyId=5"));
        assertTrue(log.startsWith("GET /DeduplicationEngines?StoragePolicyId=4&StoragePolicyCopyId=5&propertyLevel=1\n"), log);
        JsonArray engines = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("engines");
        // Each engine entry carries its copy and storage policy ids and names.
        assertEquals("{\"copyId\":5,\"copyName\":\"Primary\",\"storagePolicyId\":4,\"storagePolicyName\":\"sp4\"}", engines.get(0).toString());
        assertEquals("Secondary", engines.get(1).getAsJsonObject().get("copyName").getAsString());

        log = console.sent(() -> resp[0] = browser.get("getMemberServers.do"));
        assertTrue(log.startsWith("GET /Client/MemberServers\n"), log);
        assertEquals("[{\"client\":{\"clientId\":71,\"clientName\":\"ms71\"}},{\"client\":{\"clientId\":72,\"clientName\":\"ms72\"}}]",
            TestConsole.json(resp[0]).toString());

        // Subtask types are served without any backend call, so the log is empty while the list is
        // not.
        assertEquals("", console.sent(() -> resp[0] = browser.get("getSubTaskTypes.do")));
        assertTrue(TestConsole.json(resp[0]).getAsJsonArray().size() > 0);
    }
}
