/*
 * Exercises the restore set-up endpoints over HTTP through a signed-in TestConsole browser. Each
 * test checks the JSON an endpoint answers and, where the call is wrapped in console.sent, the
 * backend requests that call triggered. The returned log holds only the requests made inside the
 * lambda. Responses are parsed with TestConsole.json and checked field by field.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;

import telnerex.web.TestConsole;

/** Restore set-up data. */
class RestoreControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * The constructor declares throws Exception because the field initializers above call methods
     * that can throw checked exceptions, and Java requires every constructor to declare them.
     */
    RestoreControllerTest() throws Exception {
    }

    @Test
    void serversForRestoreWithoutOutOfPlaceCapabilityIsTheSourceOnly() throws Exception {
        // A one-element array lets the lambda passed to console.sent store the response, since a
        // lambda can only capture effectively final locals.
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getServersForRestore.do?clientId=12"));
        // startsWith shows that the lookup of VSPseudo clients is the first backend request of
        // this call. The whole log is the failure message.
        assertTrue(log.startsWith("GET /Client?PseudoClientType=VSPseudo\n"), log);
        JsonArray servers = TestConsole.json(resp[0]).getAsJsonArray();
        // Client 12 has no out-of-place option, so exactly one server comes back: its own source,
        // vcenter2, of type VMW.
        assertEquals(1, servers.size(), servers.toString());
        assertEquals("vcenter2", servers.get(0).getAsJsonObject().get("clientName").getAsString());
        assertEquals("VMW", servers.get(0).getAsJsonObject().get("type").getAsString());

        // an unknown source: nothing
        assertEquals(0, TestConsole.json(browser.get("getServersForRestore.do?clientId=99")).getAsJsonArray().size());
    }

    @Test
    void hyperVFlagComesFromTheSettings() throws Exception {
        HttpResponse<String> resp = browser.get("isHyperVEnabled.do");
        assertEquals(200, resp.statusCode());
        // The flag is answered as plain text rather than JSON, and trim tolerates a trailing
        // newline in the body.
        assertEquals("true", resp.body().trim());
    }

    @Test
    void copiesInTheirPrecedence() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getCopyPrecedenceDetails.do?backupsetId=3961&subclientId=3962"));
        // Both ids pass unchanged, and in the same order, into the query string of the precedence
        // lookup.
        assertTrue(log.startsWith("GET /StoragePolicy/PrecedenceDetails?backupsetId=3961&subclientId=3962\n"), log);
        JsonArray copies = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("copy");
        assertEquals(2, copies.size(), copies.toString());
        // The second entry, Offsite with copy id 52, carries precedence 2.
        assertEquals("Offsite", copies.get(1).getAsJsonObject().get("copyName").getAsString());
        assertEquals(52, copies.get(1).getAsJsonObject().get("copyId").getAsInt());
        assertEquals(2, copies.get(1).getAsJsonObject().get("copyPrecedence").getAsInt());
    }

    @Test
    void azureVmSizesAreTheFirstHostsAndEmptyWithoutHostInfo() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // serverId and hostname in the JSON body name the destination. For host azure1, two sizes
        // come back, and the second is checked field by field.
        JsonArray sizes = TestConsole.json(browser.postJson("getAzureVmSizeOptions.do", "{\"serverId\":4,\"hostname\":\"azure1\"}")).getAsJsonArray();
        assertEquals(2, sizes.size(), sizes.toString());
        assertEquals("Standard_E4s_v3", sizes.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(4, sizes.get(1).getAsJsonObject().get("numberOfCores").getAsInt());
        assertEquals(32768, sizes.get(1).getAsJsonObject().get("memoryInMB").getAsInt());

        // the request type and VM exclusion sent by the client are overridden
        String body = "{\"serverId\":4,\"hostname\":\"esx1\",\"includeVms\":true,\"browseReqType\":\"DEFAULT\"}";
        String log = console.sent(() -> resp[0] = browser.postJson("getAzureVmSizeOptions.do", body));
        // Host esx1 of server 4 is browsed with requestType AVAILABLE_VM_SIZE and
        // includeVMs=false, even though the body asked for DEFAULT and true, and it answers no
        // sizes.
        assertTrue(log.startsWith("GET /VSBrowse/4/esx1?requestType=AVAILABLE_VM_SIZE&includeVMs=false\n"), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonArray().size());

        // the destination is required
        assertEquals(400, browser.postJson("getAzureVmSizeOptions.do", "").statusCode());
    }
}
