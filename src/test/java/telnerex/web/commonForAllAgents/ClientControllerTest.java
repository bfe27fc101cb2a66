/*
 * Drives the console's client endpoints. It checks the backend request each one makes, from the
 * text console.sent returns, and the reply, often parsed with TestConsole.json. Several cases show
 * bad input refused before any backend call: the expected path is missing from the log and the
 * status is 500. Other cases check how form fields or JSON inside a form field are turned into
 * path segments, query parameters or request-body attributes.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;


import telnerex.web.TestConsole;

/** Clients: lists, facts, devices, activity, licences and lifecycle, plans, pseudo clients, security, troubleshooting. */
class ClientControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ClientControllerTest() throws Exception {
    }

    /**
     * Sends a DELETE with no body. retireClients.do is called this way, although the backend
     * request it makes is a PUT.
     */
    private HttpResponse<String> delete(String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).DELETE());
    }

    @Test
    void clientNamesAskWithoutVmsAndHiddenClientsByDefault() throws Exception {
        HttpResponse<String>[] names = new HttpResponse[1];
        String log = console.sent(() -> names[0] = browser.get("clientNames.do"));
        assertTrue(log.contains("GET /Client?propertyLevel=1&includeVM=false&hiddenClients=false&installTypeFilter=0\n"), log);
        // Each entry nests the name as client.clientEntity.clientName, and the first entry here is
        // fs01.
        assertEquals("fs01", TestConsole.json(names[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("client")
            .getAsJsonObject("clientEntity").get("clientName").getAsString());
    }

    @Test
    void osTypeIsUnixForUnixFamilyIdsAndErrorForBadIds() throws Exception {
        HttpResponse<String>[] os = new HttpResponse[1];
        // Client 2301 is read from its own path and reported as unix.
        assertTrue(console.sent(() -> os[0] = browser.get("getOSType.do?clientId=2301")).contains("GET /Client/2301\n"));
        assertEquals("unix", os[0].body());
        // A non-numeric clientId answers the plain text "error", not an error status.
        assertEquals("error", browser.get("getOSType.do?clientId=fs").body());
    }

    @Test
    void deviceInfoIsAListOfOneOrNone() throws Exception {
        HttpResponse<String>[] dev = new HttpResponse[1];
        // A found device comes back as a one-element array with its client, OS and user.
        assertTrue(console.sent(() -> dev[0] = browser.get("getFSClientInfo.do?deviceId=2302")).contains("GET /Device/2302\n"));
        assertEquals("[{\"client\":{\"clientId\":2302,\"clientName\":\"carol-lt\"},\"osName\":\"Windows 10\",\"userName\":\"carol\"}]", dev[0].body());
        // Device 2303 yields an empty array.
        assertEquals(0, TestConsole.json(browser.get("getFSClientInfo.do?deviceId=2303")).getAsJsonArray().size());
    }

    @Test
    void devicesOfAllUsers() throws Exception {
        HttpResponse<String>[] devices = new HttpResponse[1];
        // Devices of every user are asked for with deviceTypes=3. Each entry holds the client,
        // last backup time, OS name and user name.
        assertTrue(console.sent(() -> devices[0] = browser.get("getFSClients.do")).contains("GET /Device?deviceTypes=3\n"));
        assertEquals("[{\"client\":{\"clientId\":2321,\"clientName\":\"alice-lt\"},\"lastBackupTime\":1700000000,\"osName\":\"Windows 11\",\"userName\":\"alice\"},"
            + "{\"client\":{\"clientId\":2322,\"clientName\":\"bob-mac\"},\"lastBackupTime\":1700003600,\"osName\":\"macOS 14\",\"userName\":\"bob\"}]",
            devices[0].body());
    }

    @Test
    void blrEligibleClients() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Eligible clients come from the file-system replication path, each with its client and
        // host name.
        assertTrue(console.sent(() -> resp[0] = browser.get("getBLREligibleClients.do")).contains("GET /Replications/FileSystem/Clients\n"));
        assertEquals("[{\"client\":{\"clientId\":2301,\"clientName\":\"fs01\"},\"hostName\":\"fs01.lab\"},"
            + "{\"client\":{\"clientId\":2303,\"clientName\":\"fs02\"},\"hostName\":\"fs02.lab\"}]", resp[0].body());
    }

    @Test
    void installedPackagesAndReadiness() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The includeOnlyInstalledPackages flag is passed through as a query parameter under the
        // client's path.
        assertTrue(console.sent(() -> resp[0] = browser.get("installedPackages.do?clientId=2301&includeOnlyInstalledPackages=true"))
            .contains("GET /Client/2301/installedPackages?includeOnlyInstalledPackages=true\n"));
        assertEquals("[{\"packageId\":1,\"packageName\":\"File System Core\",\"version\":\"11.32\"},"
            + "{\"packageId\":702,\"packageName\":\"File System\",\"version\":\"11.32\"}]", resp[0].body());

        // The readiness request is JSON, URL-encoded into a single query parameter.
        String req = URLEncoder.encode("{\"clientId\":2301,\"networkOption\":1,\"needXmlResp\":true}", StandardCharsets.UTF_8);
        // clientId goes into the path, networkOption 1 becomes network=1 and needXmlResp becomes
        // NeedXmlResp=true. The other parameters appear as resourceCapacity=0,
        // includeDisabledClients=false and ApplicationReadinessOption=0.
        assertTrue(console.sent(() -> resp[0] = browser.get("readinessCheck.do?checkReadinessReq=" + req)).contains(
            "GET /Client/2301/CheckReadiness?network=1&resourceCapacity=0&includeDisabledClients=false&NeedXmlResp=true&ApplicationReadinessOption=0\n"));
        assertEquals("{\"clientName\":\"fs01\",\"reason\":\"Services not running\",\"status\":\"Not Ready\"}", resp[0].body());
    }

    @Test
    void commcellActivityAnswersTheServersErrorMessage() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("manageCommcellActivity.do", Map.of("activityType", "128", "action", "Disable")));
        // activityType and action become path segments.
        assertTrue(log.contains("POST /CommCell/ActivityControl/128/Action/Disable\n"), log);
        // The reply body is the text of the server's error message.
        assertEquals("activity not changed", resp[0].body());
    }

    @Test
    void retireClientsTakesCommaSeparatedIdsWithoutBlanks() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The ids arrive in the query of a DELETE but go out as PUT /Clients/retire.
        String log = console.sent(() -> resp[0] = delete("retireClients.do?clientIds=2311,2312"));
        assertTrue(log.startsWith("PUT /Clients/retire\n"), log);
        // Each comma-separated id becomes its own clientId attribute.
        assertTrue(log.contains("clientId=\"2311\"") && log.contains("clientId=\"2312\""), log);
        // The reply keeps the server's errorString under response.
        assertEquals("retired", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("response").get("errorString").getAsString());

        HttpResponse<String>[] bad = new HttpResponse[1];
        // %20 decodes to a space before 2312. That list is refused: no retire request is sent and
        // the status is 500.
        assertFalse(console.sent(() -> bad[0] = delete("retireClients.do?clientIds=2311,%202312")).contains("/Clients/retire"));
        assertEquals(500, bad[0].statusCode());
    }

    @Test
    void clientPlanIsReadFromTheV2Api() throws Exception {
        HttpResponse<String>[] plan = new HttpResponse[1];
        // The plan is read from the client's V2 path with propertyLevel=10, and the name is nested
        // under summary.plan.
        assertTrue(console.sent(() -> plan[0] = browser.get("ClientPlan.do?clientId=2301")).contains("GET /Client/2301/V2/Plan?propertyLevel=10\n"));
        assertEquals("Gold", TestConsole.json(plan[0]).getAsJsonObject().getAsJsonObject("summary").getAsJsonObject("plan").get("planName").getAsString());
    }

    @Test
    void pseudoClientTypeNameMustBeAnEntityType() throws Exception {
        HttpResponse<String>[] created = new HttpResponse[1];
        // CLIENT_ENTITY is an entity type name, so it is sent as _type_. The reply is the new
        // client id as a bare number.
        String log = console.sent(() -> created[0] = browser.postJson("createNewPseudoClient.do",
            "{\"entity\":{\"entityTypeName\":\"CLIENT_ENTITY\",\"clientName\":\"pseudo2350\"}}"));
        assertTrue(log.startsWith("POST /pseudoClient\n") && log.contains("_type_=\"CLIENT_ENTITY\""), log);
        assertEquals(2350, TestConsole.json(created[0]).getAsInt());

        HttpResponse<String>[] bad = new HttpResponse[1];
        // A lowercase name that is not an entity type is refused before any /pseudoClient request.
        assertFalse(console.sent(() -> bad[0] = browser.postJson("createNewPseudoClient.do", "{\"entity\":{\"entityTypeName\":\"client\"}}"))
            .contains("/pseudoClient"));
        assertEquals(500, bad[0].statusCode());
    }

    @Test
    void distributedStorageRenameAnswersTheServersReply() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("changeDistributedStorageName.do", Map.of("id", "77", "name", "ds-archive")));
        // The id goes into the path, and both id and name go into the body as attributes.
        assertTrue(log.startsWith("PUT /DistributedStorages/77\n") && log.contains("distributedStorageId=\"77\" distributedStorageName=\"ds-archive\""), log);
        // The server's error object comes back as the reply body.
        assertEquals("{\"errorCode\":5,\"errorMessage\":\"Name already used\"}", resp[0].body());
    }

    @Test
    void authorizeARestoreWithThePasskey() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The authorization flag and passkey from the JSON field become attributes sent to the
        // client's AuthRestore path.
        String log = console.sent(() -> resp[0] = browser.post("authorizeForRestoreEntity.do", Map.of("entityId", "2301", "entityType", "CLIENT_ENTITY",
            "authorizeForRestoreReq", "{\"authorizeForRestore\":true,\"passkey\":\"pk-2301\"}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /Client/2301/AuthRestore\n") && log.contains("authorizeForRestore=\"true\" passkey=\"pk-2301\""), log);
    }

    @Test
    void secureClientUnlocksALockedClientWithoutPassword() throws Exception {
        // Only clientId is posted. The check below shows the unlock request carries no password
        // text.
        String log = console.sent(() -> assertEquals(200, browser.post("secureClient.do", Map.of("clientId", "2301")).statusCode()));
        assertTrue(log.contains("POST /V3/Client/2301/Unlock\n"), log);
        assertFalse(log.contains("password"), log);
    }

    @Test
    void encryptAClientWithTheChosenCipher() throws Exception {
        // The clientProps settings become one encryptionInfo element.
        String log = console.sent(() -> assertEquals(200, browser.post("encryptClient.do", Map.of("clientId", "2301", "clientInfo",
            "{\"clientProps\":{\"encryptionSettings\":\"ON_MEDIA_AGENT\",\"cipherType\":\"TWOFISH\",\"directMediaAccessFlag\":\"VIA_MEDIA_AGENT\",\"encryptKeyLength\":128}}")).statusCode()));
        // directMediaAccessFlag is sent as directMediaAccess, and overrideGlobalSettings is added
        // as NOT_SET.
        assertTrue(log.startsWith("PUT /Client/2301/Encryption\n") && log.contains("<encryptionInfo cipherType=\"TWOFISH\" directMediaAccess=\"VIA_MEDIA_AGENT\" "
            + "encryptKeyLength=\"128\" encryptionSettings=\"ON_MEDIA_AGENT\" overrideGlobalSettings=\"NOT_SET\"/>"), log);
    }

    @Test
    void sendLogsOfLiveSyncPairsAndReadALogFile() throws Exception {
        // Map.of returns an unmodifiable map, so a HashMap copy is made to take the
        // replicationPairLogs field.
        Map<String, String> form = new HashMap<>(Map.of("genericEntity", "{\"clientId\":2301}", "sendLogFilesOption", "{}", "clients", "[]",
            "clientGroups", "[]", "users", "[]", "userGroups", "[]", "saveToLogDir", "logs", "emailids", "[]"));
        form.put("replicationPairLogs", "{\"replicationPairIds\":[71,72]}");
        String log = console.sent(() -> assertEquals(200, browser.post("sendLogFiles.do", form).statusCode()));
        // Each replication pair id becomes its own replicationPairIds element inside liveSyncLogs.
        assertTrue(log.startsWith("POST /CreateTask\n")
            && log.contains("<liveSyncLogs><replicationPairIds>71</replicationPairIds><replicationPairIds>72</replicationPairIds></liveSyncLogs>"), log);

        HttpResponse<String>[] file = new HttpResponse[1];
        log = console.sent(() -> file[0] = browser.post("getLogFile.do", Map.of("subscriptionId", "1", "fileName", "cvd.log", "clientId", "2301",
            "loadCompleteFile", "false")));
        // fileName, loadCompleteFile and subscriptionId become the LogFileName, completeFile and
        // subscriptionId query parameters, with clientId in the path.
        assertTrue(log.contains("GET /Client/2301/Logs/Read?LogFileName=cvd.log&completeFile=false&subscriptionId=1\n"), log);
        // The file content comes back with its newlines escaped inside the JSON string.
        assertEquals("{\"errorCode\":0,\"fileContent\":\"1 started\\n2 connected\",\"fileName\":\"cvd.log\"}", file[0].body());
    }

    @Test
    void restartServicesNamesTheClient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("restartServices.do", Map.of("clientId", "2301", "clientName", "fs2301")));
        // The clientName form field is sent in the restart request body.
        assertTrue(log.startsWith("POST /Services/Action/Restart\n") && log.contains("clientName=\"fs2301\""), log);
        // The reply's errorMessage carries the server's text.
        assertEquals("restarted", TestConsole.json(resp[0]).getAsJsonObject().get("errorMessage").getAsString());
    }
}
