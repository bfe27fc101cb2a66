/*
 * Checks that backup and content-indexing requests become the expected backend tasks, using the
 * request text console.sent returns and the reply bodies. The backup entity arrives as JSON inside
 * a form field, and the notification choice arrives as a request header, so postWithHeader builds
 * the form body itself. Most requests end in POST /CreateTask. A SQL backup set instead goes to a
 * v2 path, and a bad entity type is refused with nothing sent.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Backups and content indexing run now. */
class BackupControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    BackupControllerTest() throws Exception {
    }

    /**
     * Joins the fields as k=v pairs separated by &, URL-encoding only the values, in UTF-8. For
     * example, a:"x y" becomes a=x+y. Keys go in raw, so they must need no encoding. Map.of gives
     * no fixed order, so the field order in the body varies; form decoding does not depend on it.
     */
    private static String form(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        fields.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=')
            .append(java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8)));
        return sb.toString();
    }

    /**
     * Posts the encoded form and passes notifyUserOnJobCompletion as a header. The checks below
     * show the backup endpoint's notify flag follows this header.
     */
    private HttpResponse<String> postWithHeader(String path, String notify, Map<String, String> fields) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).header("Content-Type", "application/x-www-form-urlencoded")
            .header("notifyUserOnJobCompletion", notify).POST(HttpRequest.BodyPublishers.ofString(form(fields))));
    }

    @Test
    void backupAnEntity() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The header value TRUE still produces notifyUserOnJobCompletion true, so the comparison
        // ignores case.
        String log = console.sent(() -> resp[0] = postWithHeader("backupEntity.do", "TRUE", Map.of("entityType", "SUBCLIENT_ENTITY",
            "genericEntityJSON", "{\"clientId\":905,\"applicationId\":29,\"backupsetId\":60,\"subclientId\":11}", "backupLevel", "INCREMENTAL", "backupOption", "{}")));
        // The reply gives the job ids as strings and the task id as a number.
        assertEquals("{\"jobIds\":[\"1201\"],\"taskId\":77}", resp[0].body());
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // The entityType becomes the _type_ attribute, the subclient id comes from the entity
        // JSON, and the run is an IMMEDIATE task.
        assertTrue(log.contains("_type_=\"SUBCLIENT_ENTITY\"") && log.contains("subclientId=\"11\"") && log.contains("taskType=\"IMMEDIATE\"")
            && log.contains("backupLevel=\"INCREMENTAL\"") && log.contains("notifyUserOnJobCompletion=\"true\""), log);
    }

    @Test
    void backupOptionsFollowTheLevelTheAppAndTheHeader() throws Exception {
        // a synthetic full runs no incremental first; any header but "true" does not notify
        String log = console.sent(() -> postWithHeader("backupEntity.do", "yes", Map.of("entityType", "SUBCLIENT_ENTITY",
            "genericEntityJSON", "{\"clientId\":905,\"applicationId\":29,\"backupsetId\":60}", "backupLevel", "SYNTHETIC_FULL", "backupOption", "{\"runIncrementalBackup\":true}")));
        // backupOption asked for runIncrementalBackup true, yet false is sent at this level. The
        // header "yes" gives false for notification.
        assertTrue(log.contains("runIncrementalBackup=\"false\"") && log.contains("notifyUserOnJobCompletion=\"false\""), log);

        // application 137 gets its own data options
        log = console.sent(() -> postWithHeader("backupEntity.do", "true", Map.of("entityType", "SUBCLIENT_ENTITY",
            "genericEntityJSON", "{\"clientId\":905,\"applicationId\":137,\"backupsetId\":60}", "backupLevel", "FULL", "backupOption", "{}")));
        // All three options appear for application 137 at level FULL, though backupOption is
        // empty.
        assertTrue(log.contains("incLevel=\"BEFORE_SYNTH\"") && log.contains("followMountPoints=\"true\"") && log.contains("skipConsistencyCheck=\"true\""), log);

        // a SQL database (application 81 backup set) goes to the v2 SQL backup with the level only
        HttpResponse<String>[] sql = new HttpResponse[1];
        log = console.sent(() -> sql[0] = postWithHeader("backupEntity.do", "true", Map.of("entityType", "BACKUPSET_ENTITY",
            "genericEntityJSON", "{\"clientId\":905,\"applicationId\":81,\"instanceId\":3,\"backupsetId\":4}", "backupLevel", "FULL", "backupOption", "{}")));
        assertEquals(200, sql[0].statusCode(), sql[0].body());
        // instanceId 3 and backupsetId 4 from the entity JSON become path segments, and FULL is
        // sent as backupType.
        assertTrue(log.startsWith("POST /v2/sql/instance/3/databases/4/backup\n") && log.contains("backupType=\"FULL\""), log);

        // an unknown entity type is refused before anything is sent
        HttpResponse<String>[] bad = new HttpResponse[1];
        // "SUBCLIENT" lacks the _ENTITY suffix of the accepted names. The log stays empty and the
        // reply is 500.
        assertEquals("", console.sent(() -> bad[0] = postWithHeader("backupEntity.do", "true", Map.of("entityType", "SUBCLIENT",
            "genericEntityJSON", "{\"clientId\":905}", "backupLevel", "FULL", "backupOption", "{}"))));
        assertEquals(500, bad[0].statusCode());
    }

    @Test
    void backupASubclientByNameAndSeveralClients() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The entity names the subclient instead of giving its id, so a lookup must run before the
        // task.
        String log = console.sent(() -> resp[0] = browser.post("backupSubclient.do", Map.of("entityType", "SUBCLIENT_ENTITY",
            "genericEntity", "{\"clientId\":905,\"applicationId\":29,\"instanceId\":1,\"subclientName\":\"docs\"}", "backupOption", "{\"backupLevel\":\"FULL\"}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The lookup lists the client's subclients with backupsetId 0 and propertyLevel 30.
        assertTrue(log.contains("GET /Subclient?clientId=905&applicationId=29&instanceId=1&backupsetId=0&propertyLevel=30\n"), log);
        // the subclient's id is taken from the client's subclient of that name
        assertTrue(log.contains("POST /CreateTask\n") && log.contains("subclientId=\"12\""), log);

        // backupClients.do makes one task holding a CLIENT_ENTITY for each client in the JSON
        // array.
        log = console.sent(() -> browser.post("backupClients.do", Map.of("entityType", "CLIENT_ENTITY",
            "genericEntityJSON", "[{\"clientId\":905},{\"clientId\":906}]", "backupLevel", "FULL")));
        assertTrue(log.startsWith("POST /CreateTask\n") && log.contains("clientId=\"905\"") && log.contains("clientId=\"906\""), log);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one counts
        // matches exactly. Two clients give three parts, and a count of 2.
        assertEquals(2, log.split("_type_=\"CLIENT_ENTITY\"", -1).length - 1, log);
    }

    @Test
    void backupOfSeveralClientsRunsTheRequestedLevel() throws Exception {
        // The level given in the form reaches the task unchanged, here DIFFERENTIAL.
        String log = console.sent(() -> browser.post("backupClients.do", Map.of("entityType", "CLIENT_ENTITY",
            "genericEntityJSON", "[{\"clientId\":905}]", "backupLevel", "DIFFERENTIAL")));
        assertTrue(log.startsWith("POST /CreateTask\n") && log.contains("backupLevel=\"DIFFERENTIAL\""), log);
    }

    @Test
    void runContentIndexing() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Content indexing is also a CreateTask, with the same reply shape as a backup.
        String log = console.sent(() -> resp[0] = browser.post("runContentIndexing.do", Map.of("entityType", "SUBCLIENT_ENTITY",
            "genericEntityJSON", "{\"subclientId\":11}", "backupOption", "{}")));
        assertEquals("{\"jobIds\":[\"1201\"],\"taskId\":77}", resp[0].body());
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // The request carries an ADMIN subtask and fixed stream options: all copies, at most 6
        // streams, and useMaximumStreams false.
        assertTrue(log.contains("operationType=\"CONTENT_INDEX_FROM_SUBCLIENT\"") && log.contains("subTaskType=\"ADMIN\"")
            && log.contains("allCopies=\"true\"") && log.contains("maxNumberOfStreams=\"6\"") && log.contains("useMaximumStreams=\"false\""), log);
    }
}
