/*
 * Sends typed commands to the console's intent endpoint and checks the intent JSON it returns. The
 * checks cover spelling correction, action, entity and entity name, named views, the fallback when
 * nothing matches, and earlier commands that contain the input coming back as history. The
 * constructor points the deployer URL property at the backend's history path before any request,
 * so that with NLP logging switched on the posted corrected command appears in the backend log.
 */
package telnerex.web.nlp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Typed commands to intents, trained at start from nlp/en. */
class NLPControllerTest {
    private final TestConsole console = TestConsole.get();

    NLPControllerTest() throws Exception {
        // the deployer the code posts typed commands to: the backend stand-in here
        System.setProperty("nlpDeployerUrl", System.getProperty("baseUrl") + "history");
    }

    /**
     * URL-encodes the command so spaces and other characters survive the query string; URLEncoder
     * turns each space into a plus sign.
     */
    private String intent(TestConsole.Browser browser, String command) throws Exception {
        return browser.get("intent.do?command=" + URLEncoder.encode(command, StandardCharsets.UTF_8)).body();
    }

    @Test
    void aTypedCommandIsCorrectedAndMappedToAnIntent() throws Exception {
        // Bakup and servr are corrected before matching, giving backup server from host1, which is
        // then split into action, entity and name.
        String body = intent(console.signedIn(), "Bakup servr from host1");
        assertTrue(body.contains("\"action\":\"Backup\""), body);
        assertTrue(body.contains("\"entity\":\"SERVER\""));
        assertTrue(body.contains("\"entityName\":\" host1\""), "the preposition is blanked, not dropped");
        assertTrue(body.contains("\"correctedCommand\":\"backup server from host1\""));
    }

    @Test
    void viewsNamesWithoutEntityAndNoIntent() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        String jobs = intent(browser, "show jobs yesterday");
        assertTrue(jobs.contains("\"action\":\"ViewJobs\"") && jobs.contains("\"view\":\"YESTERDAY_JOBS\""), jobs);
        String readiness = intent(browser, "check readiness of acme7");
        assertTrue(readiness.contains("\"action\":\"CheckReadiness\"") && readiness.contains("\"entityName\":\"acme7\""), readiness);
        // A word that matches nothing still yields a Navigate action with noIntent set to true
        // rather than an error.
        String nothing = intent(browser, "xyzzy");
        assertTrue(nothing.contains("\"action\":\"Navigate\"") && nothing.contains("\"noIntent\":true"), nothing);
    }

    @Test
    void earlierCommandsContainingTheInputComeBackAsHistory() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // This first call is what creates the history entry; the second input, restore vm, is
        // contained in it, so the entry comes back with its action, entity and name.
        intent(browser, "restore vm from esx9");
        String body = intent(browser, "restore vm");
        assertTrue(body.contains("\"history\":[{\"action\":\"Restore\",\"entity\":\"VM\",\"entityName\":\" esx9\""), body);
    }

    @Test
    void withLoggingOnTheCorrectedCommandIsPosted() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // The finally below switches logging off again even when an assertion fails, so later
        // requests do not post to the deployer.
        assertEquals(200, browser.post("cvConfig.do", Map.of("key", "NLPLoggingEnabled", "val", "true")).statusCode());
        try {
            String body = intent(browser, "delet user bob");
            assertTrue(body.contains("\"action\":\"Delete\""), body);
            assertTrue(console.backendLog().contains("POST /history\n{\"keywords\":\"delete user bob\"}"), console.backendLog());
        } finally {
            browser.post("cvConfig.do", Map.of("key", "NLPLoggingEnabled", "val", "false"));
        }
    }
}
