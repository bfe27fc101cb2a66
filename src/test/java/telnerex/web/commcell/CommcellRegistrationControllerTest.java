/*
 * Checks the console's multi-CommCell endpoints: listing registered CommCells and the CommCell
 * type, registering and unregistering a remote one, and listing redirects for a user. Some tests
 * capture the backend requests with console.sent, and others slice console.backendLog() at its
 * length before the call. Both yield the request text the backend received, in order.
 */
package telnerex.web.commcell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Multi-CommCell registration. */
class CommcellRegistrationControllerTest {
    private final TestConsole console = TestConsole.get();

    /**
     * throws Exception is needed because the field initializer may throw a checked exception,
     * which every constructor must then declare.
     */
    CommcellRegistrationControllerTest() throws Exception {
    }

    @Test
    void registeredCommcellsAndType() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // Two slots let one console.sent call capture both responses, so its log holds both
        // backend requests.
        HttpResponse<String>[] resp = new HttpResponse[2];
        String log = console.sent(() -> {
            resp[0] = browser.get("getRegisteredCommcells.do");
            resp[1] = browser.get("getCommcellType.do");
        });
        // contains rather than startsWith, because the order of the two requests is not asserted.
        assertTrue(log.contains("GET /CommCell/registered?getOnlyServiceCommcells=true"));
        assertTrue(log.contains("GET /multicommcell/CommcellType"));
        JsonArray cells = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("commcell");
        assertEquals(2, cells.size());
        JsonObject east = cells.get(0).getAsJsonObject();
        assertEquals("cs-east", east.get("ccClientName").getAsString());
        // The first entry is routed; the second is the global IDP CommCell.
        assertTrue(east.get("isRegisteredForRouting").getAsBoolean());
        assertEquals("G-4", east.getAsJsonObject("commCell").get("csGUID").getAsString());
        JsonObject west = cells.get(1).getAsJsonObject();
        assertEquals("West", west.getAsJsonObject("commCell").get("commCellName").getAsString());
        assertTrue(west.get("isGlobalIDPCommcell").getAsBoolean());
        assertEquals(1, TestConsole.json(resp[1]).getAsJsonObject().get("commcellType").getAsInt());
    }

    @Test
    void registerWhitelistsTheConsoleAndRefreshesTheType() throws Exception {
        // The log length before the call lets substring below keep only the requests this
        // registration sends.
        String before = console.backendLog();
        HttpResponse<String> resp = console.signedIn().post("registerRemoteCommcell.do", Map.of("commcellHostname", "cs2", "username", "admin",
            "password", "c2VjcmV0", "enableRoutingFlag", "true", "isGlobalIDPCommcell", "false", "isGlobalWebConsoleConfigured", "false"));
        assertEquals(200, resp.statusCode(), "result code 1014 passes despite its message");
        String sent = console.backendLog().substring(before.length());
        assertTrue(sent.contains("POST /RegFrgnCell\n"));
        // The password form value reaches RegFrgnCell's adminPwd attribute as the same text.
        assertTrue(sent.contains("adminPwd=\"c2VjcmV0\""), "the decoded bytes, base64 on the wire: " + sent);
        assertTrue(sent.contains("POST /setGlobalParam\n"));
        assertTrue(sent.contains("value=\"https://cs2:443\""), "an http console is whitelisted as https on 443: " + sent);
        // The CommcellType fetch must appear after RegFrgnCell, so the type is read again only
        // once the registration has gone out.
        assertTrue(sent.indexOf("GET /multicommcell/CommcellType") > sent.indexOf("POST /RegFrgnCell"));
    }

    @Test
    void registerWithoutTheRoutingFlagFails() throws Exception {
        // Without enableRoutingFlag and the other flags, registration is refused with 500.
        HttpResponse<String> resp = console.signedIn().post("registerRemoteCommcell.do", Map.of("commcellHostname", "cs3", "username", "admin", "password", "c2VjcmV0"));
        assertEquals(500, resp.statusCode());
    }

    @Test
    void unregister() throws Exception {
        HttpResponse<String> resp = console.signedIn().post("unRegisterRemoteCommcell.do", Map.of("commCellId", "4", "csGuid", "G-4", "ccClientId", "40",
            "ccClientName", "cs4", "interfaceName", "cs4"));
        // The body is the literal text true, not a JSON object.
        assertEquals("true", resp.body());
        assertTrue(console.backendLog().contains("POST /UnRegisterCommCell\n"));
    }

    @Test
    void redirectListNeedsAUserName() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // Without a username parameter the endpoint answers 400.
        assertEquals(400, browser.get("getRedirectLists.do").statusCode());
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The username passes into the query, and isGlobalIDPRequest=false is added to it.
        assertTrue(console.sent(() -> resp[0] = browser.get("getRedirectLists.do?username=admin")).contains("GET /MultiCommcellsForUser?username=admin&isGlobalIDPRequest=false\n"));
        JsonArray redirects = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("availableRedirects");
        assertEquals(2, redirects.size());
        assertEquals("East", redirects.get(0).getAsJsonObject().get("commcellName").getAsString());
        assertEquals("https://cs-west.example.com/adminconsole", redirects.get(1).getAsJsonObject().get("redirectUrl").getAsString());
    }
}
