/*
 * Covers listing, lookup, creation, update and deletion of backup sets, plus two agent-specific
 * reads of one set. Each check covers the backend requests and the console's reply. Some calls
 * depend on earlier ones: creating a set after listing the client's sets makes the next list and
 * the former default's details reach the backend again. Failures take three forms here: a 500
 * status, a false body, or an object with errorCode and errorMessage.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Backup sets. */
class BackupSetControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    BackupSetControllerTest() throws Exception {
    }

    @Test
    void listBackupSets() throws Exception {
        HttpResponse<String>[] sets = new HttpResponse[1];
        // This test reads the log through console.backendLog() after the call. The query carries
        // instanceId=1, although the request gave no instance.
        console.sent(() -> sets[0] = browser.get("backupSets.do?clientId=906&applicationId=29"));
        assertTrue(console.backendLog().contains("GET /Backupset?clientId=906&applicationId=29&instanceId=1&propertyLevel=1\n"));
        assertTrue(sets[0].body().contains("\"backupsetName\":\"bs2\""), sets[0].body());

        HttpResponse<String>[] fs = new HttpResponse[1];
        // isArchival=true adds includeArchiveBackupSets=true, with propertyLevel 2 and
        // excludeLaptopAndDummyBackupsets=0.
        assertTrue(console.sent(() -> fs[0] = browser.get("getFsBackupSets.do?clientId=906&applicationId=29&isArchival=true"))
            .contains("GET /Backupsets?clientId=906&applicationId=29&excludeLaptopAndDummyBackupsets=0&propertyLevel=2&includeArchiveBackupSets=true\n"));
        assertTrue(fs[0].body().contains("\"backupsetName\":\"archive\""), fs[0].body());
        // without client and application the file-system type (default 0) is asked for
        assertTrue(console.sent(() -> assertEquals(200, browser.get("getFsBackupSets.do").statusCode())).contains("GET /Backupsets?fsType=0&propertyLevel=1\n"));

        HttpResponse<String>[] detail = new HttpResponse[1];
        // The set is fetched by id in the path, and its metaInfo stays in the reply.
        assertTrue(console.sent(() -> detail[0] = browser.get("backupSetDetails.do?backupsetId=61")).contains("GET /Backupset/61\n"));
        assertTrue(detail[0].body().contains("\"metaInfo\":\"m61\""), detail[0].body());
    }

    @Test
    void backupSetsByInstanceTakeTheFirstInstanceForApplication134() throws Exception {
        HttpResponse<String>[] sets = new HttpResponse[1];
        String log = console.sent(() -> sets[0] = browser.get("backupSetsByInstance.do?clientId=906&applicationId=134&instanceId=0"));
        // The request gives instanceId 0, but the backup set query carries instanceId 71, together
        // with excludeHidden=0.
        assertTrue(log.contains("GET /Backupset?clientId=906&applicationId=134&instanceId=71&excludeHidden=0&propertyLevel=1\n"), log);
        assertTrue(sets[0].body().contains("\"backupsetName\":\"db\""), sets[0].body());

        // without an application id the check fails before any call
        HttpResponse<String>[] none = new HttpResponse[1];
        // Without applicationId nothing is sent, and the reply is 500.
        assertEquals("", console.sent(() -> none[0] = browser.get("backupSetsByInstance.do?clientId=906&instanceId=0")));
        assertEquals(500, none[0].statusCode());
    }

    @Test
    void createUpdateAndDeleteBackupSets() throws Exception {
        // Listing first gives the create something to invalidate, which the reads after it check.
        browser.get("backupSets.do?clientId=906&applicationId=29");
        HttpResponse<String>[] created = new HttpResponse[1];
        // The form's appId, planId, name and default flag go into a POST /Backupset, and the reply
        // is the literal true.
        String log = console.sent(() -> created[0] = browser.post("createBackupSet.do", Map.of("clientId", "906", "appId", "29", "planId", "5",
            "backupsetName", "bs3", "isDefaultBackupSet", "true")));
        assertEquals("true", created[0].body());
        assertTrue(log.startsWith("POST /Backupset\n"), log);
        assertTrue(log.contains("backupsetName=\"bs3\"") && log.contains("isDefaultBackupSet=\"true\"") && log.contains("planId=\"5\""), log);
        // the client's backup sets and the previous default are read again
        log = console.sent(() -> {
            browser.get("backupSets.do?clientId=906&applicationId=29");
            browser.get("backupSetDetails.do?backupsetId=61");
        });
        // Both reads appear in the log, so neither was answered from earlier results.
        assertTrue(log.contains("GET /Backupset?clientId=906") && log.contains("GET /Backupset/61\n"), log);

        HttpResponse<String>[] updated = new HttpResponse[1];
        // The backupsetId in the entity JSON picks the path /Backupset/62, and the entity is sent
        // typed as BACKUPSET_ENTITY.
        log = console.sent(() -> updated[0] = browser.post("updateBackupsetDetails.do", Map.of("backupSetEntity",
            "{\"backupsetId\":62,\"clientId\":906,\"applicationId\":29}", "isDefaultBackupset", "false")));
        assertEquals("true", updated[0].body());
        assertTrue(log.startsWith("POST /Backupset/62\n") && log.contains("_type_=\"BACKUPSET_ENTITY\""), log);

        // a server error on update answers false
        assertEquals("false", browser.post("updateBackupsetDetails.do", Map.of("backupSetEntity",
            "{\"backupsetId\":908,\"clientId\":906,\"applicationId\":29}", "isDefaultBackupset", "false")).body());

        // Delete takes the id from the genericEntity JSON and sends it in the path of a DELETE.
        assertTrue(console.sent(() -> assertEquals(200, browser.post("deleteBackupSet.do", Map.of("genericEntity", "{\"backupsetId\":62}")).statusCode()))
            .startsWith("DELETE /Backupset/62\n"));
    }

    @Test
    void deleteRefusesBadIdsAndPassesServerErrorsOn() throws Exception {
        HttpResponse<String>[] bad = new HttpResponse[1];
        // backupsetId 0 is refused before any call. The reply is an error object with errorCode 0
        // and a message naming the bad id.
        assertEquals("", console.sent(() -> bad[0] = browser.post("deleteBackupSet.do", Map.of("genericEntity", "{\"backupsetId\":0}"))));
        assertEquals("{\"errorCode\":0,\"errorMessage\":\"Invalid backupsetId to delete\"}", bad[0].body());

        // Set 909 fails on the backend, and the console returns that errorCode 12 and message with
        // status 500.
        HttpResponse<String> failed = browser.post("deleteBackupSet.do", Map.of("genericEntity", "{\"backupsetId\":909}"));
        assertEquals(500, failed.statusCode());
        assertEquals("{\"errorCode\":12,\"errorMessage\":\"Backup set has jobs\"}", failed.body());
    }

    @Test
    void agentSpecificBackupSetInfo() throws Exception {
        // Set 910's storage groups come from a path under the set id. The reply lists each group's
        // default flag and name.
        assertTrue(console.sent(() -> assertEquals("{\"storageGroups\":[{\"isDefault\":true,\"storageGroupName\":\"IBMSTOGROUP\"},"
            + "{\"isDefault\":false,\"storageGroupName\":\"SG_HOT\"}]}", browser.get("getDB2StorageGroups.do?backupsetId=910").body()))
            .contains("GET /Backupset/910/DB2StorageGroups\n"));
        // The flag has its own path under the set and comes back as a one-field object.
        assertTrue(console.sent(() -> assertEquals("{\"usedIBMIASPContent\":true}", browser.get("getUsedIBMIASPContentFlag.do?backupsetId=910").body()))
            .contains("GET /Backupset/910/UsedIBMIASPContentFlag\n"));
    }
}
