package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;


import telnerex.web.TestConsole;

/** Clients: lists, facts, devices, activity, licences and lifecycle, plans, pseudo clients, security, troubleshooting (jobs client-1 … client-9). */
class ClientControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ClientControllerTest() throws Exception {
    }

    private HttpResponse<String> delete(String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).DELETE());
    }

    @Test
    void clientNamesAskWithoutVmsAndHiddenClientsByDefault() throws Exception {
        HttpResponse<String>[] names = new HttpResponse[1];
        String log = console.sent(() -> names[0] = browser.get("clientNames.do"));
        assertTrue(log.contains("GET /Client?propertyLevel=1&includeVM=false&hiddenClients=false&installTypeFilter=0\n"), log);
        assertEquals("fs01", TestConsole.json(names[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("client")
            .getAsJsonObject("clientEntity").get("clientName").getAsString());
    }

    @Test
    void osTypeIsUnixForUnixFamilyIdsAndErrorForBadIds() throws Exception {
        HttpResponse<String>[] os = new HttpResponse[1];
        assertTrue(console.sent(() -> os[0] = browser.get("getOSType.do?clientId=2301")).contains("GET /Client/2301\n"));
        assertEquals("unix", os[0].body());
        assertEquals("error", browser.get("getOSType.do?clientId=fs").body());
    }

    @Test
    void deviceInfoIsAListOfOneOrNone() throws Exception {
        HttpResponse<String>[] dev = new HttpResponse[1];
        assertTrue(console.sent(() -> dev[0] = browser.get("getFSClientInfo.do?deviceId=2302")).contains("GET /Device/2302\n"));
        assertEquals(1, TestConsole.json(dev[0]).getAsJsonArray().size());
        assertEquals(0, TestConsole.json(browser.get("getFSClientInfo.do?deviceId=2303")).getAsJsonArray().size());
    }

    @Test
    void commcellActivityAnswersSuccessWhateverTheErrorCode() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("manageCommcellActivity.do", Map.of("activityType", "128", "action", "Disable")));
        assertTrue(log.contains("POST /CommCell/ActivityControl/128/Action/Disable\n"), log);
        assertEquals("Success", TestConsole.json(resp[0]).getAsString());
    }

    @Test
    void retireClientsTakesCommaSeparatedIdsWithoutBlanks() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = delete("retireClients.do?clientIds=2311,2312"));
        assertTrue(log.startsWith("PUT /Clients/retire\n"), log);
        assertTrue(log.contains("clientId=\"2311\"") && log.contains("clientId=\"2312\""), log);
        assertEquals("retired", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("response").get("errorString").getAsString());

        HttpResponse<String>[] bad = new HttpResponse[1];
        assertFalse(console.sent(() -> bad[0] = delete("retireClients.do?clientIds=2311,%202312")).contains("/Clients/retire"));
        assertEquals(500, bad[0].statusCode());
    }

    @Test
    void clientPlanIsReadFromTheV2Api() throws Exception {
        HttpResponse<String>[] plan = new HttpResponse[1];
        assertTrue(console.sent(() -> plan[0] = browser.get("ClientPlan.do?clientId=2301")).contains("GET /Client/2301/V2/Plan?propertyLevel=10\n"));
        assertEquals("Gold", TestConsole.json(plan[0]).getAsJsonObject().getAsJsonObject("summary").getAsJsonObject("plan").get("planName").getAsString());
    }

    @Test
    void pseudoClientTypeNameMustBeAnEntityType() throws Exception {
        HttpResponse<String>[] created = new HttpResponse[1];
        String log = console.sent(() -> created[0] = browser.postJson("createNewPseudoClient.do",
            "{\"entity\":{\"entityTypeName\":\"CLIENT_ENTITY\",\"clientName\":\"pseudo2350\"}}"));
        assertTrue(log.startsWith("POST /pseudoClient\n") && log.contains("_type_=\"CLIENT_ENTITY\""), log);
        assertEquals(2350, TestConsole.json(created[0]).getAsInt());

        HttpResponse<String>[] bad = new HttpResponse[1];
        assertFalse(console.sent(() -> bad[0] = browser.postJson("createNewPseudoClient.do", "{\"entity\":{\"entityTypeName\":\"client\"}}"))
            .contains("/pseudoClient"));
        assertEquals(500, bad[0].statusCode());
    }

    @Test
    void secureClientUnlocksALockedClientWithoutPassword() throws Exception {
        String log = console.sent(() -> assertEquals(200, browser.post("secureClient.do", Map.of("clientId", "2301")).statusCode()));
        assertTrue(log.contains("POST /V3/Client/2301/Unlock\n"), log);
        assertFalse(log.contains("password"), log);
    }

    @Test
    void restartServicesNamesTheClient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("restartServices.do", Map.of("clientId", "2301", "clientName", "fs2301")));
        assertTrue(log.startsWith("POST /Services/Action/Restart\n") && log.contains("clientName=\"fs2301\""), log);
        assertEquals("restarted", TestConsole.json(resp[0]).getAsJsonObject().get("errorMessage").getAsString());
    }
}
