/*
 * Tests the name server endpoints behind /CommCell/DomainController: listing, details, directory
 * attributes, add, update, error mapping, and delete with ownership transfer. Each action goes
 * through the signed-in browser. The test then inspects the backend request text from
 * console.sent, or uses console.answering to replace the reply to POST /CommCell/DomainController
 * and drive the error paths. The helpers firstProvider and form keep response parsing and the
 * default form fields in one place.
 */
package telnerex.web.dlo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Name servers. */
class NameServerControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    NameServerControllerTest() throws Exception {
    }

    /**
     * Asserts status 200 before parsing, so a failed call reports its body instead of a parse
     * error. It then returns the first element of the providers array.
     */
    private static JsonObject firstProvider(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body()).getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject();
    }

    /**
     * Starts from fixed default fields and applies the arguments as key/value pairs in order, so a
     * pair overrides a default. For example, form("accessADProxy", "true") replaces the default
     * "false". An odd number of arguments makes pairs[i + 1] run past the end and throw.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> m = new HashMap<>(Map.of("domainName", "corp.example", "enableSSO", "true", "secureLDAP", "false",
            "username", "corp\\admin", "enabled", "1", "accessADProxy", "false"));
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Test
    void listDetailAndDirectoryAttributes() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Without a flag, the list request carries getCompanyDetails=false.
        assertTrue(console.sent(() -> resp[0] = browser.get("getNameServers.do")).contains("GET /CommCell/DomainController?getCompanyDetails=false\n"));
        assertEquals("CORP", firstProvider(resp[0]).getAsJsonObject("shortName").get("domainName").getAsString());

        // a flag wins over getCompanyDetails
        assertTrue(console.sent(() -> resp[0] = browser.get("getNameServers.do?flag=3&getCompanyDetails=true"))
            .contains("GET /CommCell/DomainController?filterFlags=3\n"));
        assertEquals("LAB", firstProvider(resp[0]).getAsJsonObject("shortName").get("domainName").getAsString());

        assertTrue(console.sent(() -> resp[0] = browser.get("getNameServerDetail.do?domainId=7")).contains("GET /CommCell/DomainController?domainId=7\n"));
        assertEquals("corp\\admin", firstProvider(resp[0]).get("login").getAsString());

        assertTrue(console.sent(() -> resp[0] = browser.get("directoryAttributes.do")).contains("GET /Security/DirectoryAttributes\n"));
        JsonArray attributes = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("attributes");
        assertEquals(2, attributes.size());
        assertEquals("mail", attributes.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("User name", attributes.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void aDetailTheServerCannotGiveIsReportedWithAFixedMessage() throws Exception {
        // For domain id 404 the detail cannot be read. The console then answers 500 with a fixed
        // errorMessage instead of the backend's text.
        HttpResponse<String> resp = browser.get("getNameServerDetail.do?domainId=404");
        assertEquals(500, resp.statusCode());
        assertEquals("Protocol on server not implemented yet",
            JsonParser.parseString(resp.body()).getAsJsonObject().get("errorMessage").getAsString());
    }

    @Test
    void addWithoutIdAndUpdateWithId() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Id 0 means add, so the request must carry operation="1" and no id. The netBiosName CORP
        // appears as domainName, enabled "1" as flags="1", and secureLDAP false as
        // useSecureLdap="0". With accessADProxy true, proxyClientId 5 is sent as clientId.
        // doNotValidateNetBIOSName "2" is not sent at all, and the add answers an empty body.
        String log = console.sent(() -> resp[0] = browser.post("setNameServer.do", form("netBiosName", "CORP", "id", "0", "password", "pw",
            "accessADProxy", "true", "proxyClientId", "5", "doNotValidateNetBIOSName", "2")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertEquals("", resp[0].body());
        assertTrue(log.startsWith("POST /CommCell/DomainController\n"), log);
        assertTrue(log.contains("operation=\"1\"") && log.contains("domainName=\"CORP\"") && !log.contains("id=\"0\""), log);
        assertTrue(log.contains("flags=\"1\"") && log.contains("useSecureLdap=\"0\"") && log.contains("serviceType=\"2\""), log);
        assertTrue(log.contains("clientId=\"5\"") && !log.contains("doNotValidateNetBIOSName") && !log.contains("customProvider"), log);

        // A nonzero id means update, here operation="3" with id 12. The attributes JSON list
        // becomes one attributes element per entry, and doNotValidateNetBIOSName "1" and
        // ownerCompanyId 0 are kept. No password field is sent, and because accessADProxy stays at
        // its default false, no clientId appears.
        log = console.sent(() -> resp[0] = browser.post("setNameServer.do", form("netBiosName", "CORP", "id", "12", "serviceType", "14",
            "providerTypeId", "3", "attributes", "[{\"name\":\"Email\",\"value\":\"mail\"},{\"name\":\"User name\",\"value\":\"uid\"}]",
            "doNotValidateNetBIOSName", "1", "ownerCompanyId", "0")));
        assertEquals("", resp[0].body());
        assertTrue(log.contains("<attributes name=\"Email\" value=\"mail\"/>") && log.contains("<attributes name=\"User name\" value=\"uid\"/>"), log);
        assertTrue(log.contains("operation=\"3\"") && log.contains("id=\"12\"") && log.contains("providerTypeId=\"3\""), log);
        assertTrue(log.contains("doNotValidateNetBIOSName=\"1\"") && log.contains("ownerCompanyId=\"0\"") && !log.contains("bPassword"), log);
        assertFalse(log.contains("clientId="), "no proxy without accessADProxy: " + log);
    }

    @Test
    void errorCode1040IsAnsweredAsTextOtherErrorsAreThrown() throws Exception {
        // While this reply is in place, error code 1040 is not treated as a failure. The browser
        // gets status 200 with the bare errorMessage as the body.
        console.answering("POST/CommCell/DomainController.xml", "<CVGui_GenericResp errorCode=\"1040\" errorMessage=\"NetBIOS name in use\"/>", () -> {
            HttpResponse<String> resp = browser.post("setNameServer.do", form("netBiosName", "DUP"));
            assertEquals(200, resp.statusCode());
            assertEquals("NetBIOS name in use", resp.body());
        });
        // the same code as a server error is caught and answered as text too
        console.answering("POST/CommCell/DomainController.xml", "<App_GenericResp errorCode=\"1040\" errorMessage=\"NetBIOS name taken\"/>", () -> {
            HttpResponse<String> resp = browser.post("setNameServer.do", form("netBiosName", "DUP"));
            assertEquals(200, resp.statusCode());
            assertEquals("NetBIOS name taken", resp.body());
        });
        // code 0 with a message is no success
        console.answering("POST/CommCell/DomainController.xml", "<CVGui_GenericResp errorCode=\"0\" errorMessage=\"partly done\"/>", () -> {
            HttpResponse<String> resp = browser.post("setNameServer.do", form("netBiosName", "HALF"));
            assertEquals(500, resp.statusCode());
            assertTrue(resp.body().contains("partly done"), resp.body());
        });
        // Any other code yields 500 with a JSON body that keeps the numeric errorCode, here 77.
        console.answering("POST/CommCell/DomainController.xml", "<App_GenericResp errorCode=\"77\" errorMessage=\"Domain unreachable\"/>", () -> {
            HttpResponse<String> resp = browser.post("setNameServer.do", form("netBiosName", "FAR"));
            assertEquals(500, resp.statusCode());
            JsonObject err = JsonParser.parseString(resp.body()).getAsJsonObject();
            assertEquals(77, err.get("errorCode").getAsInt());
        });
    }

    @Test
    void deleteTransfersOwnershipToAUserOrAGroupOrSkipsIt() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // operation="2" marks a delete. With isGroupTransfer true, the new owner 6 is sent as
        // userGroupId together with transferAllFromOldUser, and success answers the plain text
        // "success".
        String log = console.sent(() -> resp[0] = browser.post("deleteNameServer.do",
            Map.of("id", "21", "skipOwnershipTransfer", "false", "newEntityId", "6", "isGroupTransfer", "true")));
        assertEquals("success", resp[0].body());
        assertTrue(log.startsWith("POST /CommCell/DomainController\n"), log);
        assertTrue(log.contains("operation=\"2\"") && log.contains("id=\"21\"") && log.contains("userGroupId=\"6\"")
            && log.contains("transferAllFromOldUser=\"true\""), log);

        // The same transfer with isGroupTransfer false names the new owner by userId instead.
        log = console.sent(() -> browser.post("deleteNameServer.do",
            Map.of("id", "22", "skipOwnershipTransfer", "false", "newEntityId", "6", "isGroupTransfer", "false")));
        assertTrue(log.contains("userId=\"6\"") && !log.contains("userGroupId"), log);

        // skipOwnershipTransfer true sends skipOwnerTransfer and drops both the new owner and
        // transferAllFromOldUser, even though newEntityId is still 6.
        log = console.sent(() -> browser.post("deleteNameServer.do",
            Map.of("id", "23", "skipOwnershipTransfer", "true", "newEntityId", "6", "isGroupTransfer", "false")));
        assertTrue(log.contains("skipOwnerTransfer=\"true\"") && !log.contains("userId") && !log.contains("transferAllFromOldUser"), log);

        // A nonzero code in the reply, here 9, fails the delete with 500 and puts the backend
        // message in the body.
        console.answering("POST/CommCell/DomainController.xml", "<CVGui_GenericResp errorCode=\"9\" errorMessage=\"Domain has users\"/>", () -> {
            HttpResponse<String> failed = browser.post("deleteNameServer.do",
                Map.of("id", "24", "skipOwnershipTransfer", "true", "newEntityId", "0", "isGroupTransfer", "false"));
            assertEquals(500, failed.statusCode());
            assertTrue(failed.body().contains("Domain has users"), failed.body());
        });
    }
}
