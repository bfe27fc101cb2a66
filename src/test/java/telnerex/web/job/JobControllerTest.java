/*
 * Checks the job monitor endpoints as a signed-in browser: the pages and their poll interval, job
 * lists and the summary, one job's details, logs and failed items, the completed-jobs calendar,
 * and job operations. Most tests snapshot the backend log, make a call, then read what was sent
 * since through sentSince, asserting on request lines and on attributes in the request bodies.
 */
package telnerex.web.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** The job monitor: job pages, lists, one job's details and logs, job operations. */
class JobControllerTest {
    private final TestConsole console = TestConsole.get();

    JobControllerTest() throws Exception {
    }

    /**
     * Returns the backend log appended after before; before must be an earlier value of
     * backendLog(), else substring can throw or cut in the wrong place.
     */
    private String sentSince(String before) throws Exception {
        return console.backendLog().substring(before.length());
    }

    @Test
    void jobPagesCarryThePollInterval() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String> active = browser.get("activeJobs.do");
        assertEquals(200, active.statusCode());
        assertTrue(active.body().contains("<h1>Active jobs</h1>"));
        // Both pages carry the same 30000 ms interval, one in a setInterval call, the other in a
        // data attribute.
        assertTrue(active.body().contains("setInterval(refreshJobs, 30000)"));
        HttpResponse<String> jobs = browser.get("jobs.do");
        assertTrue(jobs.body().contains("<h1>Jobs</h1>"));
        assertTrue(jobs.body().contains("data-job-poll-interval=\"30000\""));
    }

    @Test
    void jobListsAndSummary() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> list = browser.get("jobList.do?completedJobLookupTime=300&showAnomalous=1");
        assertEquals(200, list.statusCode());
        assertTrue(list.body().contains("\"jobId\":31"), list.body());
        String sent = sentSince(before);
        assertTrue(sent.contains("POST /jobs\n"), sent);
        // Query parameters travel as attributes of the POST body; showAnomalous=1 arrives as
        // "true", so the flag is turned into a boolean.
        assertTrue(sent.contains("completedJobLookupTime=\"300\"") && sent.contains("showAnomalous=\"true\""), sent);

        // the entity's filter: its backup types are sent as the filter's backup levels
        before = console.backendLog();
        // jobFilterOptions is URL-encoded
        // {"subClientId":11,"backupType":["FULL","SYNTHETIC_FULL"]}.
        list = browser.get("jobsForEntity.do?jobFilterOptions=%7B%22subClientId%22:11,%22backupType%22:%5B%22FULL%22,%22SYNTHETIC_FULL%22%5D%7D");
        assertTrue(list.body().contains("\"jobId\":31"), list.body());
        sent = sentSince(before);
        assertTrue(sent.contains("POST /jobs\n") && sent.contains("<backupLevel>FULL</backupLevel><backupLevel>SYNTHETIC_FULL</backupLevel>")
            && sent.contains("subclientId=\"11\""), sent);

        before = console.backendLog();
        String byId = browser.get("jobsById.do?jobIds=12,15").body();
        // The answer lists job 15 before job 12 though 12 was asked for first, and the test fixes
        // that order; this endpoint posts to /Jobs, not /jobs.
        assertTrue(byId.indexOf("\"jobId\":15") < byId.indexOf("\"jobId\":12") && byId.contains("\"jobId\":12"), byId);
        assertTrue(sentSince(before).contains("POST /Jobs\n"));

        before = console.backendLog();
        // The summary holds only the counters; the string compare also fixes the key order.
        assertEquals("{\"failedJobs\":3,\"pendingJobs\":1,\"runningJobs\":2,\"suspendedJobs\":1,\"waitingJobs\":0}",
            TestConsole.json(browser.get("getJobsSummary.do")).toString());
        assertTrue(sentSince(before).contains("POST /JobsSummary"));

        // Filter data gathers app types, clients, job types and statuses in one object; each list
        // is checked by content and position.
        JsonObject filters = TestConsole.json(browser.get("getJobControllerFilterData.do")).getAsJsonObject();
        assertEquals("[{\"appName\":\"File System\",\"applicationId\":33},{\"appName\":\"Virtual Server\",\"applicationId\":106}]", filters.get("appType").toString());
        assertEquals("fs02", filters.getAsJsonArray("clientList").get(1).getAsJsonObject().get("clientName").getAsString());
        assertEquals("[\"Backup\",\"Restore\"]", filters.get("jobTypeList").toString());
        assertEquals("[\"Running\",\"Failed\"]", filters.get("statusList").toString());
    }

    @Test
    void jobIdsWithASpaceAreRefusedBeforeTheBackend() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        // %20 puts a space before 15, so parsing " 15" throws NumberFormatException, which ends
        // the request with 500 before any backend call.
        HttpResponse<String> resp = browser.get("jobsById.do?jobIds=12,%2015");
        assertEquals(500, resp.statusCode());
        assertTrue(resp.body().contains("NumberFormatException"), resp.body());
        assertFalse(sentSince(before).contains("POST /Jobs"));
    }

    @Test
    void oneJobsDetailAndLog() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        HttpResponse<String> detail = browser.get("jobDetail.do?jobId=12");
        assertEquals(200, detail.statusCode());
        assertTrue(detail.body().contains("\"jobId\":12"), detail.body());
        String sent = sentSince(before);
        // The job id goes as a body attribute, and no commCellId is sent when the request has
        // none.
        assertTrue(sent.contains("POST /JobDetails\n") && sent.contains("jobId=\"12\""), sent);
        assertFalse(sent.contains("commCellId"), "commcellId is optional");
        // The log comes back as plain text from a stream endpoint; trim drops its trailing
        // whitespace.
        assertEquals("12/17 06:00:01 job 12 started", browser.get("getJobLogs.do?jobId=12").body().trim());
        assertTrue(sentSince(before).contains("GET /Stream/Job/12/Logs"));

        // Failed items come as a JSON array of path and failureReason objects; the Windows path
        // has single backslashes once the JSON is decoded.
        JsonArray failed = TestConsole.json(browser.get("getViewFailedItems.do?jobId=12")).getAsJsonArray();
        assertEquals("C:\\data\\a.db", failed.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals("Access denied", failed.get(1).getAsJsonObject().get("failureReason").getAsString());
        assertTrue(sentSince(before).contains("GET /Job/12/FailedItems\n"));
    }

    @Test
    void completedJobsCalendar() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        // Empty timezone and databaseId, the empty jobFilter and the offset do not reach the
        // backend query, which keeps only dateListResponse, an empty jobTypeList and lastBackup.
        JsonObject calendar = TestConsole.json(browser.get("getJobCompletedDetails.do?timezone=&jobFilter=%7B%7D&lookForLastBackup=true"
            + "&adminConsoleOffset=0&getDateListResponse=true&databaseId=")).getAsJsonObject();
        assertTrue(sentSince(before).contains("GET /Jobs/Calendar?dateListResponse=true&jobTypeList=&lastBackup=true\n"), sentSince(before));
        // Each date entry holds date, jobCount and failedJobCount; lastJob is answered alongside
        // when lookForLastBackup is true.
        assertEquals("{\"date\":1700006400,\"failedJobCount\":0,\"jobCount\":3}", calendar.getAsJsonArray("dateList").get(0).toString());
        assertEquals(1, calendar.getAsJsonArray("dateList").get(1).getAsJsonObject().get("failedJobCount").getAsInt());
        assertEquals(31, calendar.getAsJsonObject("lastJob").get("jobId").getAsInt());
    }

    @Test
    void jobOperations() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String before = console.backendLog();
        // action must match a job operation name exactly: KILL goes through as operationType,
        // while lowercase kill below fails with 500 and sends nothing.
        HttpResponse<String> kill = browser.post("performJobOperation.do", Map.of("action", "KILL", "jobId", "12"));
        assertEquals(200, kill.statusCode(), kill.body());
        String sent = sentSince(before);
        assertTrue(sent.contains("POST /JobOperation\n") && sent.contains("operationType=\"KILL\"") && sent.contains("jobId=\"12\""), sent);

        before = console.backendLog();
        HttpResponse<String> wrong = browser.post("performJobOperation.do", Map.of("action", "kill", "jobId", "12"));
        assertEquals(500, wrong.statusCode());
        assertFalse(sentSince(before).contains("POST /JobOperation"), "not an exact JobOperation name");

        // One of the two jobs fails to suspend, so the call answers 500 and the body reports only
        // the failed job, by id and backend message.
        HttpResponse<String> multi = browser.post("performMultiCellJobOperation.do", Map.of("jobIds", "[12,15]", "action", "SUSPEND"));
        assertEquals(500, multi.statusCode());
        assertTrue(multi.body().contains("Job ID: 15") && multi.body().contains("job 15 has ended"), multi.body());
        assertFalse(multi.body().contains("Job ID: 12"), "a job that succeeded is not reported");
        assertTrue(sentSince(before).contains("POST /Jobs/MultiJobOperation"));
    }
}
