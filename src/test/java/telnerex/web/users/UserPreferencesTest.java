/*
 * Checks that the preferences stored for setuptenant, user 62, take effect in a newly signed-in
 * session: the locale reported by refreshSession.do, and the earlier jobs tour and tenant flag,
 * which must survive the next preference save.
 */
package telnerex.web.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** The signed-in user's stored preferences become the session's. */
class UserPreferencesTest {
    private final TestConsole console = TestConsole.get();

    UserPreferencesTest() throws Exception {
    }

    @Test
    void storedPreferencesApplyAfterSigningIn() throws Exception {
        // user 62 stored: the jobs tour done, skipDefaultPlanSelectionForTenant=1, the language it
        TestConsole.Browser tenant = console.browser();
        assertEquals(303, tenant.signIn("setuptenant", "secret").statusCode());
        // app.do is loaded before refreshSession.do is read.
        assertEquals(200, tenant.get("app.do").statusCode());
        assertEquals("it", TestConsole.json(tenant.get("refreshSession.do")).getAsJsonObject().get("locale").getAsString());

        // The new servers tour is merged with the stored jobs tour, servers first, and the stored
        // flag is written back unchanged.
        String log = console.sent(() -> assertEquals(200, tenant.post("updatePageTours.do", Map.of("pageName", "servers")).statusCode()));
        assertTrue(log.startsWith("POST /User/62/preferences/adminConsolePrefs?PreferenceVal=")
            && log.contains("\"pageTours\":\"{\\\"servers\\\":true,\\\"jobs\\\":true}\"")
            && log.contains("\"skipDefaultPlanSelectionForTenant\":\"1\""), log);
    }
}
