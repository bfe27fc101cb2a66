/*
 * Checks the console's database browse endpoints. Oracle datafiles are listed through an instance
 * lookup followed by a DBBrowse. SQL Server databases are browsed over time ranges, with snapshot
 * recovery points available on request. The tests also cover Sybase status, devices and log
 * chains, RDS snapshots with their backup regions, and the database content list, which is chosen
 * by application. Each test compares the backend request text from console.sent with the JSON the
 * browser receives. Timestamps in the browser's query, written as local date-times, are sent to
 * the backend as epoch seconds.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;

import telnerex.web.TestConsole;

/** Database browse. */
class DatabaseBrowseTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    DatabaseBrowseTest() throws Exception {
    }

    @Test
    void oracleDatafilesSqlDatabasesAndSybaseStatus() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getOracleDatafilesList.do?instanceId=3301"));
        // the instance is looked up, then browsed from the root with option 4 and this CommCell's id
        assertTrue(log.contains("GET /Instance/3301?propertyLevel=30\n"), log);
        // Only the text from the DBBrowse line onward is checked, so the attribute checks cannot
        // match the earlier instance lookup in the same log.
        String browse = log.substring(log.indexOf("POST /Instance/DBBrowse/3301\n"));
        assertTrue(browse.contains("options=\"4\"") && browse.contains("path=\"/\"") && browse.contains("commCellId=\"2\"")
            && browse.contains("instanceId=\"3301\""), browse);
        JsonArray files = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, files.size());
        assertEquals("USERS", files.get(1).getAsJsonObject().get("tableSpace").getAsString());

        // no time range: 0 to 0
        log = console.sent(() -> resp[0] = browser.get("sqlDbBrowse.do?instanceId=3302&browseType=Latest"));
        // Client 41 in the path is not in the browser's query; it comes from the console, and the
        // missing range is sent as fromTime=0 and toTime=0.
        assertTrue(log.contains("GET /Client/41/SQL/Instance/3302/Browse?commcellId=2&fromTime=0&toTime=0\n"), log);
        assertEquals("sales", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("browseResults").getAsJsonArray("sqlDatabase")
            .get(1).getAsJsonObject().get("databaseName").getAsString());

        // the status asks for the instance only
        log = console.sent(() -> resp[0] = browser.post("getSybaseServerStatus.do",
            Map.of("entity", "{\"clientId\":41,\"applicationId\":5,\"instanceId\":3305,\"backupsetId\":8,\"subclientId\":9}")));
        assertTrue(log.startsWith("POST /databases/sybase/browse\n"), log);
        assertTrue(log.contains("guiBrowseType=\"GetDbStatus\"") && log.contains("instanceId=\"3305\""), log);
        assertFalse(log.contains("backupsetId") || log.contains("subclientId"), log);
        // Exact compare: the reply carries only isServerUp and serverName.
        assertEquals("{\"isServerUp\":true,\"serverName\":\"SYB01\"}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void sybaseRedirectDevicesAndLogChainsOfTheChosenDatabases() throws Exception {
        // The same form drives both the devices and the chains calls, naming two databases.
        Map<String, String> form = Map.of("entity", "{\"clientId\":41,\"applicationId\":5,\"instanceId\":3305,\"backupsetId\":8,\"subclientId\":9}",
            "sybaseDatabases", "[{\"databaseName\":\"sales\"},{\"databaseName\":\"hr\"}]");
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("getSybaseRedirectData.do", form));
        // Each chosen database becomes one sybDatabases element in list order. The expected reply
        // holds devices of sales only, one data and one log.
        assertTrue(log.contains("guiBrowseType=\"GetDevices\"") && log.contains("<sybDatabases databaseName=\"sales\"/><sybDatabases databaseName=\"hr\"/>"), log);
        assertEquals("[{\"databaseName\":\"sales\",\"deviceName\":\"sales_data\",\"devicePath\":\"/sybase/data/sales.dat\",\"deviceSize\":2048},"
            + "{\"databaseName\":\"sales\",\"deviceName\":\"sales_log\",\"devicePath\":\"/sybase/log/sales.log\",\"deviceSize\":512}]",
            TestConsole.json(resp[0]).toString());

        log = console.sent(() -> resp[0] = browser.post("getSybaseChains.do", form));
        assertTrue(log.contains("guiBrowseType=\"GetDbChains\"") && log.contains("<sybDatabases databaseName=\"hr\"/>"), log);
        // The chains reply is wrapped in a logChains object, whereas the devices reply above is a
        // bare array.
        assertEquals("{\"logChains\":[{\"chainId\":1,\"databaseName\":\"sales\",\"endTime\":1700003600,\"startTime\":1700000000},"
            + "{\"chainId\":2,\"databaseName\":\"hr\",\"endTime\":1700007200,\"startTime\":1700000100}]}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void rdsSnapshotsAndBackupRegionsOfASubclient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // 2023-11-14T22:13:20 read as UTC is 1700000000 epoch seconds, and one day later is
        // 1700086400, the startTime and endTime expected below.
        String range = "&fromTime=2023-11-14T22:13:20&toTime=2023-11-15T22:13:20";
        String log = console.sent(() -> resp[0] = browser.get("rdsBrowse.do?entityId=3461&entityType=SUBCLIENT_ENTITY&browseType=Latest"
            + range + "&regionCode=us-east-1"));
        // Only the text from the BrowseRDSBackups line onward is checked, because the log holds
        // other requests first.
        String browse = log.substring(log.indexOf("POST /BrowseRDSBackups\n"));
        assertTrue(browse.contains("startTime=\"1700000000\"") && browse.contains("endTime=\"1700086400\"")
            && browse.contains("regionCode=\"us-east-1\"") && browse.contains("subclientId=\"3461\""), browse);
        assertEquals("{\"snapshots\":[{\"createTime\":1700000000,\"dbName\":\"orders\",\"jobId\":3464,\"name\":\"rds-snap-marlin42\",\"regionCode\":\"us-east-1\"},"
            + "{\"createTime\":1700086400,\"dbName\":\"orders\",\"jobId\":3465,\"name\":\"rds-snap-marlin43\",\"regionCode\":\"eu-west-1\"}]}",
            TestConsole.json(resp[0]).getAsJsonObject().get("browseResults").toString());
        // one job's snapshots: the job id is the url's query
        assertTrue(console.sent(() -> browser.get("rdsBrowse.do?entityId=3461&entityType=SUBCLIENT_ENTITY&browseType=Latest&jobId=3464" + range))
            .contains("POST /BrowseRDSBackups?jobId=3464\n"));

        log = console.sent(() -> resp[0] = browser.get("browseBackupRegion.do?entityId=3461&entityType=SUBCLIENT_ENTITY" + range));
        // The path id 3463 does not appear in the browser's query, while the subclient and the
        // converted range travel as query parameters.
        assertTrue(log.contains("GET /databases/3463/CloudBackupRegions?subclientId=3461&startTime=1700000000&endTime=1700086400\n"), log);
        assertEquals("{\"browseResults\":{\"regions\":[\"us-east-1\",\"eu-west-1\"]}}", TestConsole.json(resp[0]).toString());
    }

    @Test
    void sqlBrowseOfAJobNeedsTheTimeRange() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // A jobId with only toTime fails with a 500 naming the missing timestamps, and no SQL
        // browse request is logged.
        String log = console.sent(() -> resp[0] = browser.get("sqlDbBrowse.do?instanceId=3302&browseType=Latest&jobId=55&toTime=2023-11-14T22:13:20"));
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertTrue(resp[0].body().contains("missing from and to timestamps"), resp[0].body());
        assertFalse(log.contains("/Browse?"), log);
    }

    @Test
    void snapDatabasesAskForCloneRecoveryPointsOnRequest() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("getSnapDatabases.do", Map.of("entity",
            "{\"clientId\":41,\"instanceId\":3302,\"commCellId\":2}", "options",
            "{\"fromTime\":\"2023-11-14T22:13:20\",\"sqlMergeRPToClone\":\"TRUE\"}")));
        // fromTime becomes 1700000000, sqlMergeRPToClone TRUE adds backupMethod=2,5, and the
        // trailing newline shows no toTime is sent when none is given.
        assertTrue(log.startsWith("GET /Client/41/SQL/Instance/3302/Browse?commcellId=2&fromTime=1700000000&backupMethod=2,5\n"), log);
        assertEquals("sales_snap", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().get("databaseName").getAsString());
    }

    @Test
    void dbContentIsPickedByApplicationAndAnErrorOnlyFailsAnEmptyList() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // MySQL: its own list, the error only logged
        String log = console.sent(() -> resp[0] = browser.post("getDbContentList.do", Map.of("entity", "{\"instanceId\":3303,\"applicationId\":104}")));
        // Applications 104 and 5 both read the DBBrowse answer for instance 3303, each taking its
        // own list from it.
        assertTrue(log.startsWith("POST /Instance/DBBrowse/3303\n"), log);
        assertEquals("[\"shop\",\"crm\"]", TestConsole.json(resp[0]).toString());
        // Sybase from the same answer
        assertEquals("[\"master\"]", TestConsole.json(browser.post("getDbContentList.do", Map.of("entity", "{\"instanceId\":3303,\"applicationId\":5}"))).toString());

        // nothing found and an error: the error
        resp[0] = browser.post("getDbContentList.do", Map.of("entity", "{\"instanceId\":3304,\"applicationId\":125}"));
        // Instance 3304 yields no databases together with an error, and only then does the error's
        // message come back with a 500.
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertTrue(resp[0].body().contains("Server not reachable"), resp[0].body());
    }
}
