/*
 * Posts activity-control and indexing changes and checks the backend request each one produces.
 * form() builds the shared entity form and varies only entityType, so a test can show how the type
 * picks the backend call. Status codes and bodies show how failures surface.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Activity control of an entity and of one subclient's indexing. */
class ActivityControlControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * throws Exception is required because the field initializers may throw checked exceptions.
     */
    ActivityControlControllerTest() throws Exception {
    }

    private static Map<String, String> form(String entityType) {
        // Map.of gives an immutable map. Type 441 and action Disable are fixed, and only
        // entityType varies between calls.
        return Map.of("entityType", entityType, "genericEntityJSON", "{\"clientId\":2301}", "type", "441", "action", "Disable",
            "enableAfterADelay", "false", "enableTime", "{}");
    }

    @Test
    void vnaDicomServerIsStoppedAndUnknownEntityTypesChangeNothing() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.post("setActivityControlForEntity.do", form("VNA_ENTITY")))
            .startsWith("POST /VNA/DICOMServer/Action/Disable\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());

        // Lower-case "vna" is not a recognized entity type: nothing reaches the backend, so the
        // log is empty, and the endpoint answers 500.
        assertEquals("", console.sent(() -> resp[0] = browser.post("setActivityControlForEntity.do", form("vna"))));
        assertEquals(500, resp[0].statusCode());
    }

    @Test
    void anAgentsRestoreActivityIsSentWithItsType() throws Exception {
        // assertEquals runs inside the lambda, so the status is checked while console.sent still
        // records the log.
        String log = console.sent(() -> assertEquals(200, browser.post("setActivityControlForEntity.do", Map.of("entityType", "APPTYPE_ENTITY",
            "genericEntityJSON", "{\"clientId\":901,\"applicationId\":33}", "type", "2", "action", "Disable", "enableAfterADelay", "false",
            "enableTime", "{}")).statusCode()));
        // Type 2 is sent as activityType RESTORE, and Disable as enableActivityType false.
        assertTrue(log.startsWith("POST /Agent\n") && log.contains("activityType=\"RESTORE\" enableActivityType=\"false\""), log);
    }

    @Test
    void indexingOfACollectionIsSwitchedAndServerErrorsAreRaised() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("manageIndexingActivity.do", Map.of("serverId", "2301", "collectionId", "2702", "action", "enable")));
        // collectionId names the subclient that is updated, and action enable sets enableIndexing
        // to true.
        assertTrue(log.startsWith("POST /Subclient/2702\n") && log.contains("enableIndexing=\"true\""), log);
        assertEquals("Success", resp[0].body());

        // only "enable" exactly turns indexing on
        log = console.sent(() -> resp[0] = browser.post("manageIndexingActivity.do", Map.of("serverId", "2301", "collectionId", "2703", "action", "Enable")));
        assertTrue(log.startsWith("POST /Subclient/2703\n") && log.contains("enableIndexing=\"false\""), log);
        // The backend refuses subclient 2703, and its error text reaches the client in the 500
        // body.
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("subclient locked"), resp[0].body());
    }
}
