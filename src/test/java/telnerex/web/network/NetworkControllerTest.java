package telnerex.web.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Certificates (net-1, net-2). */
class NetworkControllerTest {
    private final TestConsole console = TestConsole.get();

    NetworkControllerTest() throws Exception {
    }

    private String sentBy(Runnable call) throws Exception {
        String before = console.backendLog();
        call.run();
        return console.backendLog().substring(before.length());
    }

    @Test
    void listAndSetRotation() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        assertEquals(200, browser.get("getCertificates.do").statusCode());
        assertTrue(console.backendLog().contains("GET /CommServ/Certificates"));
        String sent = sentBy(() -> call(browser, "certificatePageOperations.do", Map.of("clientAuth", "true", "caRotation", "30", "clientRotation", "60")));
        assertTrue(sent.contains("operation=\"SET\""), sent);
        assertTrue(sent.contains("forceClientAuth=\"true\"") && sent.contains("cACertificateRotation=\"30\"") && sent.contains("clientCertificateRotation=\"60\""));
        assertTrue(sent.contains("GET /CommServ/Certificates"), "the list after the change");
    }

    @Test
    void renewRevokeOrNoOperation() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String renew = sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3,7]", "operation", "2")));
        assertTrue(renew.contains("operation=\"RENEW\""), renew);
        assertTrue(renew.contains("id=\"3\"") && renew.contains("id=\"7\""));
        assertTrue(sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3]", "operation", "3"))).contains("operation=\"REVOKE\""));
        assertFalse(sentBy(() -> call(browser, "certificateOperations.do", Map.of("certificateIds", "[3]", "operation", "9"))).contains("operation="));
    }

    @Test
    void temporaryCertificateForAClient() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String sent = sentBy(() -> call(browser, "generateCertificateForClient.do", Map.of("clientId", "8")));
        assertTrue(sent.contains("operation=\"TEMPORARY\"") && sent.contains("makeTempCertClientID=\"8\""), sent);
    }

    private static void call(TestConsole.Browser browser, String url, Map<String, String> form) {
        try {
            assertEquals(200, browser.post(url, form).statusCode());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
