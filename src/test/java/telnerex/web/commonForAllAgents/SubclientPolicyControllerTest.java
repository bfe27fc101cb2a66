/*
 * Exercises the subclient policy endpoints of a signed-in console session over HTTP. Each test
 * checks two things: the backend request text that console.sent returns for an action, and the
 * response the browser gets. The list test expects a GET to /SubclientPolicies and reads the first
 * entry's policy name. The second test expects a rename to become a PUT carrying both id and name,
 * and a delete with id 0 to send nothing to that path and answer 500.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Subclient policies: list, rename, delete. */
class SubclientPolicyControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    SubclientPolicyControllerTest() throws Exception {
    }

    @Test
    void subclientPoliciesAreListed() throws Exception {
        // The one-element array lets the lambda given to sent keep the response, because a lambda
        // cannot assign a local variable.
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("subclientPolicies.do")).contains("GET /SubclientPolicies\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertEquals("fs-policy", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject()
            .getAsJsonObject("subclientPolicyEntity").get("subclientPolicyName").getAsString());
    }

    @Test
    void renameSendsIdAndNameAndDeleteNeedsAnId() throws Exception {
        String log = console.sent(() -> assertEquals(200, browser.post("renameSubclientPolicy.do", Map.of("id", "2601", "name", "fs-new")).statusCode()));
        assertTrue(log.startsWith("PUT /SubclientPolicies/2601\n"), log);
        assertTrue(log.contains("subclientPolicyId=\"2601\"") && log.contains("subclientPolicyName=\"fs-new\""), log);

        HttpResponse<String>[] bad = new HttpResponse[1];
        assertFalse(console.sent(() -> bad[0] = browser.postJson("deleteSubclientPolicy.do", "{\"subclientPolicyId\":0}")).contains("/SubclientPolicies"));
        assertEquals(500, bad[0].statusCode());
    }
}
