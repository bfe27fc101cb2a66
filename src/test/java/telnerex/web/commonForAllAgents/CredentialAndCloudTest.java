/*
 * Covers the credential vault and cloud-account pages of the console. Each test posts through a
 * signed-in browser and checks the request log from console.sent together with the reply.
 * Credential types come from a list inside the console and trigger no backend call. Record reads,
 * on the other hand, turn query parameters into backend paths, and a multi-type lookup fetches
 * every credential and filters it in the console. Add, edit and delete map to backend writes. A
 * backend error is passed back as a 500 carrying its message, and bad input is refused before
 * anything is sent. A cloud password is placed in the vendor's credential block, Base64-encoded.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Credential vault and cloud account details. */
class CredentialAndCloudTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    CredentialAndCloudTest() throws Exception {
    }

    /**
     * Builds the request by hand for verbs the browser has no helper for, such as PUT and DELETE
     * with a JSON body, resolving path against console.base.
     */
    private HttpResponse<String> send(String method, String path, String json) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).header("Content-Type", "application/json")
            .method(method, HttpRequest.BodyPublishers.ofString(json)));
    }

    @Test
    void credentialTypesAndRecords() throws Exception {
        // the SSH, Oracle and Azure storage account types are left out (local list, no call)
        assertEquals("", console.sent(() -> assertEquals("[{\"label\":\"WINDOWSACCOUNT\",\"value\":\"WINDOWSACCOUNT\"},"
            + "{\"label\":\"LINUXACCOUNT\",\"value\":\"LINUXACCOUNT\"}]", browser.get("getCredentialType.do").body())));

        HttpResponse<String>[] records = new HttpResponse[1];
        // The credential name moves into the path, while propertyLevel and recordType stay as
        // query parameters.
        assertTrue(console.sent(() -> records[0] = browser.get("credentialManager.do?propertyLevel=1&recordType=2&credentialName=vault1"))
            .contains("GET /CommCell/Credentials/vault1?propertyLevel=1&recordType=2\n"));
        // Each record is wrapped with its record type spelled out as a name, LINUXACCOUNT here,
        // even though the request used the number 2.
        assertEquals("[{\"credentialRecord\":{\"_type_\":\"CREDENTIAL_ENTITY\",\"credentialId\":33,\"credentialName\":\"vault1\",\"userName\":\"svc-backup\"},"
            + "\"recordType\":\"LINUXACCOUNT\"},{\"credentialRecord\":{\"_type_\":\"CREDENTIAL_ENTITY\",\"credentialId\":34,\"credentialName\":\"vault1-dr\","
            + "\"userName\":\"svc-dr\"},\"recordType\":\"LINUXACCOUNT\"}]", records[0].body());

        // of a Windows (1) and a Linux (2) account, only the types asked for are kept
        assertTrue(console.sent(() -> assertEquals("[{\"credentialRecord\":{\"credentialId\":31,\"credentialName\":\"winadmin\",\"userName\":\"backup@lab\"},"
            + "\"recordType\":\"WINDOWSACCOUNT\"}]", browser.postJson("getCredentialsMultiRecTypes.do", "[1,3]").body()))
            .contains("GET /CommCell/Credentials?propertyLevel=0\n"));
    }

    @Test
    void credentialRecordsNeedAKnownPropertyLevelAndEveryParameter() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // A propertyLevel of 7 fails inside the console before any request, and the failure
        // surfaces as ArrayIndexOutOfBoundsException in a 500 body.
        assertEquals("", console.sent(() -> resp[0] = browser.get("credentialManager.do?propertyLevel=7&recordType=2&credentialName=vault1")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("ArrayIndexOutOfBoundsException"), resp[0].body());
        // Leaving out credentialName gives 400, so each of the three parameters is required.
        assertEquals(400, browser.get("credentialManager.do?propertyLevel=1&recordType=2").statusCode());
    }

    @Test
    void addEditAndDeleteCredentials() throws Exception {
        HttpResponse<String>[] added = new HttpResponse[1];
        // The form asks to create the credential as group 3 and also as user 5.
        String log = console.sent(() -> added[0] = browser.postJson("addCredentialManager.do", "{\"credentialRecord\":{\"credentialName\":\"lab-admin\","
            + "\"userName\":\"admin@lab\",\"password\":\"cHc=\"},\"recordType\":\"WINDOWSACCOUNT\","
            + "\"securityAssociations\":{\"associations\":[{\"userOrGroup\":[{\"entityTypeName\":\"USER_ENTITY\"}]}]},"
            + "\"createAs\":{\"userGroup\":{\"userGroupId\":3,\"userGroupName\":\"operators\"},\"user\":{\"user\":{\"userId\":5}}}}"));
        // A successful add replies with the text "0".
        assertEquals("0", added[0].body());
        assertTrue(log.startsWith("POST /Commcell/Credentials\n"), log);
        // a group to create as wins over a user
        assertTrue(log.contains("_type_=\"CREDENTIAL_ENTITY\"") && log.contains("_type_=\"USER_ENTITY\" entityTypeName=\"USER_ENTITY\"")
            && log.contains("_type_=\"USERGROUP_ENTITY\"") && !log.contains("_type_=\"USER_ENTITY\" userId"), log);
        // Name, password and user name sit together as attributes of the one credential element,
        // with the record type and the create-as group next to it.
        assertTrue(log.contains("credentialName=\"lab-admin\" password=\"cHc=\" userName=\"admin@lab\"") && log.contains("recordType=\"WINDOWSACCOUNT\"")
            && log.contains("userGroupId=\"3\" userGroupName=\"operators\""), log);

        HttpResponse<String>[] badType = new HttpResponse[1];
        // USER is not an entity type name the console accepts, so the add fails with 500 and sends
        // nothing.
        assertEquals("", console.sent(() -> badType[0] = browser.postJson("addCredentialManager.do", "{\"credentialRecord\":{},"
            + "\"securityAssociations\":{\"associations\":[{\"userOrGroup\":[{\"entityTypeName\":\"USER\"}]}]}}")));
        assertEquals(500, badType[0].statusCode());

        // a server error is passed on with its message
        HttpResponse<String>[] edited = new HttpResponse[1];
        // The edit is sent as a PUT, and the backend answers it with the error checked below.
        assertTrue(console.sent(() -> edited[0] = send("PUT", "editCredentialManager.do", "{\"credentialRecord\":{}}")).startsWith("PUT /Commcell/Credentials\n"));
        assertEquals(500, edited[0].statusCode());
        assertTrue(edited[0].body().contains("Credential in use"), edited[0].body());

        HttpResponse<String>[] deleted = new HttpResponse[1];
        // A DELETE from the browser becomes a POST to the credentials delete action.
        assertTrue(console.sent(() -> deleted[0] = send("DELETE", "deleteCredentialManager.do", "{\"credentialRecord\":{}}"))
            .startsWith("POST /CommCell/Credentials/action/delete\n"));
        assertEquals("0", deleted[0].body());
    }

    @Test
    void cloudAccountPasswordGoesToTheVendorSection() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // For azure_v2 the plain cloudPassword form field is merged into the azureResourceManager
        // credentials of virtualServerInfo.
        String log = console.sent(() -> resp[0] = browser.post("setPseudoClientCloudDetails.do", Map.of("vsInstanceType", "azure_v2", "clientId", "911",
            "cloudPassword", "pw", "virtualServerInfo", "{\"azureResourceManager\":{\"credentials\":{\"userName\":\"app\"}}}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /Client/911\n"), log);
        // The expected password is computed with Base64 of "pw", so the check follows the same
        // encoding the console applies.
        assertTrue(log.contains("userName=\"app\"") && log.contains("password=\"" + Base64.getEncoder().encodeToString("pw".getBytes()) + "\""), log);

        // The VMWARE request on client 912 is answered with an error, and the reply body is that
        // error's JSON as it stands, errorCode 0 included.
        HttpResponse<String> failed = browser.post("setPseudoClientCloudDetails.do", Map.of("vsInstanceType", "VMWARE", "clientId", "912",
            "cloudPassword", "pw", "virtualServerInfo", "{}"));
        assertEquals(500, failed.statusCode());
        assertEquals("{\"errorCode\":0,\"errorMessage\":\"Invalid cloud account\"}", failed.body());
    }
}
