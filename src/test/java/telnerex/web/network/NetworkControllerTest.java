/*
 * Drives the certificate pages of the web console through a signed-in browser and checks both the
 * JSON the console returns and the requests it sends on to the backend. sentBy isolates the
 * backend traffic of one call by reading the backend log before and after it, and call posts a
 * form and fails unless the status is 200. The tests list certificates, change the rotation
 * settings, renew, revoke and make a temporary certificate, and each reads only the log text its
 * own call produced.
 */
package telnerex.web.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Certificates. */
class NetworkControllerTest {
    private final TestConsole console = TestConsole.get();

    NetworkControllerTest() throws Exception {
    }

    /**
     * Returns what the backend log gained while call ran, as the text after the earlier length;
     * this relies on the log only growing, and anything else logged in that window is included
     * too.
     */
    private String sentBy(Runnable call) throws Exception {
        String before = console.backendLog();
        call.run();
        return console.backendLog().substring(before.length());
    }

    @Test
    void listAndSetRotation() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        JsonObject info = TestConsole.json(browser.get("getCertificates.do")).getAsJsonObject().getAsJsonObject("certificateInfo");
        assertEquals(365, info.get("cACertificateRotation").getAsInt());
        assertEquals(90, info.get("clientCertificateRotation").getAsInt());
        assertTrue(info.get("forceClientAuth").getAsBoolean());
        assertEquals("{\"client\":{\"clientId\":8,\"clientName\":\"fs08\"},\"expiryDate\":1730000000,\"id\":3,\"status\":0}", info.getAsJsonArray("certificates").get(0).toString());
        assertEquals("fs09", info.getAsJsonArray("certificates").get(1).getAsJsonObject().getAsJsonObject("client").get("clientName").getAsString());
        assertTrue(console.backendLog().contains("GET /CommServ/Certificates"));
        // The form fields clientAuth, caRotation and clientRotation reach the backend as
        // forceClientAuth, cACertificateRotation and clientCertificateRotation in one SET request,
        // with 30 and 60 passed on as given.
        String sent = sentBy(() -> call(browser, "certificatePageOperations.do", Map.of("clientAuth", "true", "caRotation", "30", "clientRotation", "60")));
        assertTrue(sent.contains("operation=\"SET\""), sent);
        assertTrue(sent.contains("forceClientAuth=\"true\"") && sent.contains("cACertificateRotation=\"30\"") && sent.contains("clientCertificateRotation=\"60\""));
        assertTrue(sent.contains("GET /CommServ/Certificates"), "the list after the change");
    }

    @Test
    void renewRevokeOrNoOperation() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // Operation code 2 becomes RENEW, and each id in the JSON array is sent, here 3 and 7;
        // code 3 below becomes REVOKE.
        String renew = sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3,7]", "operation", "2")));
        assertTrue(renew.contains("operation=\"RENEW\""), renew);
        assertTrue(renew.contains("id=\"3\"") && renew.contains("id=\"7\""));
        assertTrue(sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3]", "operation", "3"))).contains("operation=\"REVOKE\""));
        // An unmapped code such as 9 still answers 200 but sends no operation attribute at all.
        assertFalse(sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3]", "operation", "9"))).contains("operation="));
    }

    @Test
    void temporaryCertificateForAClient() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String sent = sentBy(() -> call(browser, "generateCertificateForClient.do", Map.of("clientId", "8")));
        assertTrue(sent.contains("operation=\"TEMPORARY\"") && sent.contains("makeTempCertClientID=\"8\""), sent);
    }

    /**
     * Runnable cannot throw checked exceptions, so a failure of post is rethrown unchecked; a
     * status other than 200 fails the test through the assertion.
     */
    private static void call(TestConsole.Browser browser, String url, Map<String, String> form) {
        try {
            assertEquals(200, browser.post(url, form).statusCode());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
