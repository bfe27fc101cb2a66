/*
 * Exercises the console's agent endpoints through a signed-in browser. Each check covers the
 * backend requests made during a block, read from the text console.sent returns, and the reply the
 * browser got. All tests use the console from TestConsole.get(), so cached data such as a client's
 * agent list carries between calls within a test, and several checks rely on that order. Replies
 * are captured in one-element arrays because a lambda cannot assign to an ordinary local variable.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Agents of a client. */
class AgentControllerTest {
    /**
     * Field initializers run once per test instance, and JUnit makes a new instance for each test
     * method by default, so every test gets its own browser from console.signedIn().
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Field initializers here may throw checked exceptions, which Java only allows when every
     * constructor declares them.
     */
    AgentControllerTest() throws Exception {
    }

    /**
     * Builds a request for any HTTP method with a JSON content type. A null json sends no body;
     * otherwise the string is the body. It is used below for the DELETE of retireAgent.do.
     */
    private HttpResponse<String> send(String method, String path, String json) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).header("Content-Type", "application/json")
            .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json)));
    }

    @Test
    void agentsOfAClientAreCachedUntilRefreshed() throws Exception {
        // Java cannot create a generic array directly, so a raw array holds the response the
        // lambda assigns.
        HttpResponse<String>[] agents = new HttpResponse[1];
        // The first agents.do for client 901 must reach the backend with propertyLevel=20. The
        // trailing newline pins the end of the logged request line, so extra parameters would fail
        // the check.
        assertTrue(console.sent(() -> agents[0] = browser.get("agents.do?clientId=901")).contains("GET /Agent?clientId=901&propertyLevel=20\n"));
        // only the agent types the console shows are kept, each with the reply's metaInfo
        JsonArray list = JsonParser.parseString(agents[0].body()).getAsJsonArray();
        // The body is the failure message, so a wrong count shows the whole reply.
        assertEquals(1, list.size(), agents[0].body());
        assertEquals("m901", list.get(0).getAsJsonObject().get("metaInfo").getAsString());

        HttpResponse<String>[] detail = new HttpResponse[1];
        // An empty log shows the details of application 33 come from the list just cached for
        // client 901, with no backend call.
        assertEquals("", console.sent(() -> detail[0] = browser.get("agentDetails.do?clientId=901&applicationId=33")));
        assertTrue(detail[0].body().contains("\"appName\":\"File System\""), detail[0].body());
        // An application id missing from the cached list yields an empty JSON object, not an error
        // status.
        assertEquals("{}", browser.get("agentDetails.do?clientId=901&applicationId=999").body());

        // After the refresh, the same agents.do call shows up in the log again, so the cached list
        // was dropped.
        assertEquals(200, browser.get("refreshAgentsForClient.do?clientId=901").statusCode());
        assertTrue(console.sent(() -> browser.get("agents.do?clientId=901")).contains("GET /Agent?clientId=901&propertyLevel=20\n"));
    }

    @Test
    void fileSystemAgentDetailsAskForArchiverClientsOnlyWhenAsked() throws Exception {
        HttpResponse<String>[] fs = new HttpResponse[1];
        // With isArchival=true, the query gains isArchiverClient=true after propertyLevel.
        assertTrue(console.sent(() -> fs[0] = browser.get("fsAgentDetails.do?clientId=902&applicationId=29&isArchival=true"))
            .contains("GET /Agent?clientId=902&applicationId=29&propertyLevel=20&isArchiverClient=true\n"));
        assertTrue(fs[0].body().contains("\"appName\":\"Unix File System\"") && fs[0].body().contains("\"metaInfo\":\"m902\""), fs[0].body());

        // without the flag the plain query is sent; the stand-in has no answer for it
        HttpResponse<String>[] plain = new HttpResponse[1];
        assertTrue(console.sent(() -> plain[0] = browser.get("fsAgentDetails.do?clientId=902&applicationId=29"))
            .contains("GET /Agent?clientId=902&applicationId=29&propertyLevel=20\n"));
        // The unanswered query ends in status 500 for the browser.
        assertEquals(500, plain[0].statusCode());
    }

    @Test
    void agentsOfAListOfClientsAndAnEmptyReplyIsAnError() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The JSON list of clients goes to the backend as repeated clients elements, one per
        // clientId, in the given order.
        String log = console.sent(() -> resp[0] = browser.postJson("agentsList.do", "{\"clients\":[{\"clientId\":901},{\"clientId\":902}]}"));
        assertTrue(log.startsWith("POST /GetAgentsList\n") && log.contains("<clients clientId=\"901\"/><clients clientId=\"902\"/>"), log);
        // Each agent in the reply carries appName, applicationId, clientId and clientName, in that
        // key order.
        assertEquals("{\"agents\":[{\"appName\":\"File System\",\"applicationId\":33,\"clientId\":901,\"clientName\":\"fs01\"},"
            + "{\"appName\":\"Unix File System\",\"applicationId\":29,\"clientId\":902,\"clientName\":\"unix02\"}]}", resp[0].body());

        // The block runs with the answer keyed POST/GetAgentsList.xml set to an empty string. The
        // console must turn that empty reply into a 500 whose body names the failure.
        console.answering("POST/GetAgentsList.xml", "", () -> resp[0] = browser.postJson("agentsList.do", "{\"clients\":[{\"clientId\":901}]}"));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("Unable to fetch Agents List"), resp[0].body());
    }

    @Test
    void agentCapabilitiesAndSla() throws Exception {
        // app type tables, no backend call
        assertEquals("", console.sent(() -> {
            // Answers come from tables of application types. Application 22 supports instances and
            // 33 does not, while backup sets are supported for 33 but not for 2.
            assertEquals("true", browser.get("isInstanceSupported.do?applicationId=22").body());
            assertEquals("false", browser.get("isInstanceSupported.do?applicationId=33").body());
            assertEquals("false", browser.get("isBackupSetSupported.do?applicationId=2").body());
            assertEquals("true", browser.get("isBackupSetSupported.do?applicationId=33").body());
        }));

        HttpResponse<String>[] sla = new HttpResponse[1];
        // clientId and subclientId default to 0; subclientId goes as appId
        assertTrue(console.sent(() -> sla[0] = browser.get("getSLAEntityForAgent.do?applicationId=33")).contains("GET /Agent/sla?agentType=33&appId=0&clientId=0\n"));
        assertEquals("{\"excludeFromSLA\":false,\"inheritedFrom\":\"CommCell\",\"slaDays\":7}", sla[0].body());
        // Application 34 gets no SLA answer, which ends in a 500.
        assertEquals(500, browser.get("getSLAEntityForAgent.do?applicationId=34").statusCode());
    }

    @Test
    void changeAnAgent() throws Exception {
        // The agent properties are wrapped in an APPTYPE_ENTITY that carries the form's clientId
        // and appId, then posted to /Agent.
        String log = console.sent(() -> assertEquals(200, browser.post("updateAgentProperties.do", Map.of("clientId", "903", "appId", "33",
            "agentPropertiesReq", "{\"agentProperties\":{}}")).statusCode()));
        assertTrue(log.startsWith("POST /Agent\n"), log);
        assertTrue(log.contains("_type_=\"APPTYPE_ENTITY\"") && log.contains("clientId=\"903\"") && log.contains("applicationId=\"33\""), log);

        HttpResponse<String>[] activity = new HttpResponse[1];
        // Activity type 1 maps to BACKUP. Action false is sent as enableActivityType false, along
        // with enableAfterADelay false.
        log = console.sent(() -> activity[0] = browser.post("manageActivityForAgent.do", Map.of("clientId", "903", "applicationId", "33", "type", "1", "action", "false")));
        assertEquals("Success", activity[0].body());
        assertTrue(log.contains("activityType=\"BACKUP\"") && log.contains("enableActivityType=\"false\"") && log.contains("enableAfterADelay=\"false\""), log);

        // a reconfigure that succeeds drops the client's agents from the cache
        browser.get("agents.do?clientId=901");
        // The agents.do call just before this fills the cache, so the check after the reconfigure
        // can show it was cleared. The reconfigure is sent with platformType 1.
        log = console.sent(() -> assertEquals(200, browser.post("reconfigureAgent.do", Map.of("clientId", "901", "applicationId", "33")).statusCode()));
        assertTrue(log.startsWith("POST /Client/License/Reconfigure\n"), log);
        assertTrue(log.contains("platformType=\"1\"") && log.contains("applicationId=\"33\"") && log.contains("clientId=\"901\""), log);
        // A fresh backend request for client 901 proves the cached agents were removed.
        assertTrue(console.sent(() -> browser.get("agents.do?clientId=901")).contains("GET /Agent?clientId=901"));

        HttpResponse<String>[] release = new HttpResponse[1];
        // The platformType from licenseList is passed through, and isClientLevelOperation is left
        // out of the release request.
        log = console.sent(() -> release[0] = browser.post("releaseAgentLicense.do", Map.of("clientId", "903", "appId", "33",
            "licenseList", "[{\"platformType\":2}]")));
        assertEquals("Success", release[0].body());
        assertTrue(log.startsWith("POST /Client/License/Release\n"), log);
        assertTrue(log.contains("platformType=\"2\"") && !log.contains("isClientLevelOperation"), log);

        HttpResponse<String>[] retire = new HttpResponse[1];
        // A DELETE of retireAgent.do maps its query ids to the path
        // /Agent/{clientId}/{appId}/Retire.
        assertTrue(console.sent(() -> retire[0] = send("DELETE", "retireAgent.do?clientId=903&appId=33", null)).startsWith("DELETE /Agent/903/33/Retire\n"));
        assertEquals(200, retire[0].statusCode(), retire[0].body());
    }

    @Test
    void tdfsShares() throws Exception {
        HttpResponse<String>[] shares = new HttpResponse[1];
        // Client 904's shares are read from a path under the client id, and the reply is the list
        // of share ids.
        assertTrue(console.sent(() -> shares[0] = browser.get("getTDFSShare.do?clientId=904")).contains("GET /Client/904/3DFSShares\n"));
        assertEquals("[{\"shareId\":5},{\"shareId\":6}]", shares[0].body());

        HttpResponse<String>[] status = new HttpResponse[1];
        // mediaAgentId and shareName become path segments of the status URL. The reply body is
        // plain status text.
        assertTrue(console.sent(() -> status[0] = browser.get("getTDFSShareStatus.do?mediaAgentId=7&shareName=s1")).contains("GET /3DFSShare/tdfsServer/7/share/s1/status\n"));
        assertEquals("Online", status[0].body());

        HttpResponse<String>[] add = new HttpResponse[1];
        // The posted JSON becomes the share's attributes in a POST to /3DFSShare, and the
        // backend's errorCode object is the reply.
        String log = console.sent(() -> add[0] = browser.postJson("addTDFSShare.do", "{\"shareId\":8}"));
        assertTrue(log.startsWith("POST /3DFSShare\n") && log.contains("shareId=\"8\""), log);
        assertEquals("{\"errorCode\":0}", add[0].body());

        // only the share id goes with a delete
        log = console.sent(() -> assertEquals(200, browser.post("deleteTDFSShare.do", Map.of("shareId", "8", "shareName", "s8")).statusCode()));
        // The form post is forwarded as a DELETE.
        assertTrue(log.startsWith("DELETE /3DFSShare\n") && log.contains("shareId=\"8\"") && !log.contains("s8"), log);

        // an empty reply is an error
        HttpResponse<String>[] update = new HttpResponse[1];
        // The update is forwarded as a PUT.
        assertTrue(console.sent(() -> update[0] = browser.postJson("updateTDFSShare.do", "{\"shareId\":8}")).startsWith("PUT /3DFSShare\n"));
        assertEquals(500, update[0].statusCode());
        assertTrue(update[0].body().contains("Unable to update"), update[0].body());
    }
}
