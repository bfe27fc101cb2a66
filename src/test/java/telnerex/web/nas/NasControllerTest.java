/*
 * Drives the NAS client endpoints with a signed-in browser, mostly through console.sent so each
 * call's backend requests can be checked, and reads the response captured by the lambda for its
 * JSON.
 */
package telnerex.web.nas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;


import telnerex.web.TestConsole;

/** NAS clients: network-share agent, subclients and plans, proxy nodes, IntelliSnap. */
class NasControllerTest {
    private final TestConsole console = TestConsole.get();
    /**
     * JUnit creates a new instance for each test by default, so this field is set once per test.
     */
    private final TestConsole.Browser browser = console.signedIn();

    NasControllerTest() throws Exception {
    }

    @Test
    void networkShareAgentIsAddedAtTheNetworkSharePath() throws Exception {
        // A one-element array lets the lambda store the response, since a lambda cannot assign a
        // local variable.
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.postJson("addNetworkShareIda.do", "{\"client\":{\"clientId\":2801}}"));
        // The request line must be the first thing sent, and the client id travels as a body
        // attribute.
        assertTrue(log.startsWith("POST /NASClient/NetworkShare\n") && log.contains("clientId=\"2801\""), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());
    }

    @Test
    void serverPlansAreEligibleAndNoClientMeansNoSubclients() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getPlansForNASSubClient.do")).contains("GET /v2/plan?subType=Server\n"));
        assertEquals("server-gold", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("plan").get("planName").getAsString());

        // clientId 0 causes no backend request at all, and the answer is an empty JSON array.
        assertEquals("", console.sent(() -> resp[0] = browser.get("nasSubclients.do?clientId=0&applicationId=0")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonArray().size());
    }

    @Test
    void proxyListMapsClusterAndRequestTypes() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // client=%7B%7D is an empty JSON object. Numeric codes are sent as names: clusterType 4 as
        // UXFS and requestType 2 as PROXY_MA_NODE; the second call maps 7 to WINFS and 1 to
        // DATA_ACCESS_NODE.
        String log = console.sent(() -> resp[0] = browser.get("nasProxyList.do?subclientId=1&appType=33&clusterType=4&requestType=2&client=%7B%7D"));
        assertTrue(log.startsWith("POST /NASClient/ProxyNodeList\n"), log);
        assertTrue(log.contains("clusterType=\"UXFS\"") && log.contains("requestType=\"PROXY_MA_NODE\""), log);
        assertEquals("ma2802", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().get("clientName").getAsString());

        log = console.sent(() -> browser.get("nasProxyList.do?subclientId=1&appType=33&clusterType=7&requestType=1&client=%7B%7D"));
        assertTrue(log.contains("clusterType=\"WINFS\"") && log.contains("requestType=\"DATA_ACCESS_NODE\""), log);
    }

    @Test
    void subclientContentBrowseOfAFilerPath() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.postJson("nasBrowseContents.do",
            "{\"client\":{\"clientId\":2810,\"clientName\":\"filer10\"},\"path\":\"/vol0\"}"));
        assertTrue(log.startsWith("POST /DoBrowse/NAS/SubClientContent\n"), log);
        // The path goes as an attribute and the client as a nested element with its id and name.
        assertTrue(log.contains("path=\"/vol0\"") && log.contains("<client clientId=\"2810\" clientName=\"filer10\"/>"), log);
        JsonArray nodes = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, nodes.size(), nodes.toString());
        // The answer keeps two nodes: a file named by its full path, then a COLLAPSED node.
        assertEquals("/vol0/notes.txt", nodes.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("COLLAPSED", nodes.get(1).getAsJsonObject().get("state").getAsString());
    }

    @Test
    void intelliSnapIsSwitchedOnTheClient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("setSnapSettings.do", Map.of("serverId", "2801", "action", "true")));
        // The switch is a POST on the client itself with action sent as enableSnapBackups;
        // errorCode 0 is the success answer.
        assertTrue(log.startsWith("POST /Client/2801\n") && log.contains("enableSnapBackups=\"true\""), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());
    }
}
