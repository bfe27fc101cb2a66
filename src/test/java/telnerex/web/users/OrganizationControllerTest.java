/*
 * Drives the company and CommCell settings controllers through a signed-in browser, and checks
 * both the backend calls each request makes and the JSON or text it returns. The tests cover the
 * company theme and its caching, listing and reading companies, creating, deleting, activating and
 * deactivating companies, renaming, auth codes, plan assignment, CommCell properties, encryption,
 * two-factor settings and user group suggestions. console.sent returns the logged backend calls as
 * text; an empty log means a request was answered without calling the backend. Many checks compare
 * exact XML fragments, so attribute order and element order in the generated requests are part of
 * what is tested.
 */
package telnerex.web.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Companies and company settings. */
class OrganizationControllerTest {
    /**
     * The console is shared across tests, so cached data set up by one request stays visible to
     * later requests made from the same session.
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Needed because the field initializers can throw checked exceptions, which every constructor
     * must then declare.
     */
    OrganizationControllerTest() throws Exception {
    }

    @Test
    void companyTheme() throws Exception {
        // A one-element array lets the lambda passed to console.sent hand the response back to the
        // test.
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Reading the theme fetches the company settings, and the answer exposes the header
        // template.
        assertTrue(console.sent(() -> resp[0] = browser.get("theme.do")).contains("GET /CompanySettings\n"));
        assertEquals("Acme header", TestConsole.json(resp[0]).getAsJsonObject().get("headerTemplate").getAsString());

        // The theme arrives as a JSON form field, and the response is the company's settings after
        // saving, which include the footer template.
        String log = console.sent(() -> resp[0] = browser.post("theme.do", Map.of("theme", "{\"primaryColor\":\"#123456\"}")));
        assertEquals("Acme footer", TestConsole.json(resp[0]).getAsJsonObject().get("footerTemplate").getAsString());
        assertTrue(log.startsWith("POST /CompanySettings\n"), log);
        // the whole theme as JSON under setting 2400
        assertTrue(log.contains("name=\"2400\"") && log.contains("#123456"), log);
        // the saved settings are cached for the company: no second read
        assertEquals("", console.sent(() -> browser.get("theme.do")));
    }

    @Test
    void savedThemeKeepsTheCompanySettings() throws Exception {
        // Saving only the theme must not drop the other settings: a later read still returns the
        // footer template.
        browser.post("theme.do", Map.of("theme", "{\"primaryColor\":\"#123456\"}"));
        assertEquals("Acme footer", TestConsole.json(browser.get("theme.do")).getAsJsonObject().get("footerTemplate").getAsString());
    }

    @Test
    void listCompanies() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Lists the companies, each with its connect name.
        assertTrue(console.sent(() -> resp[0] = browser.get("organizations.do")).contains("GET /organization\n"));
        assertEquals("Acme", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().get("connectName").getAsString());

        // The id selects the company, and the extended property level is requested (written as the
        // backend spells it).
        String log = console.sent(() -> resp[0] = browser.get("organization.do?id=31"));
        assertTrue(log.contains("GET /organization/31?propertyLevel=ExtentedProperties\n"), log);
        // A 200 status alone is checked here; a later request for the same id must not call the
        // backend again.
        assertEquals(200, resp[0].statusCode());
        // cached per session
        assertEquals("", console.sent(() -> browser.get("organization.do?id=31")));

        // The url parameter is decoded (%3D is "=") and used as the backend query string, here
        // Fl=providers.connectName.
        assertTrue(console.sent(() -> resp[0] = browser.get("serverCachedCompanies.do?url=Fl%3Dproviders.connectName")).contains("GET /organization?Fl=providers.connectName\n"));
        assertEquals("Cached Co", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject().get("connectName").getAsString());
    }

    @Test
    void createDeleteActivateCompany() throws Exception {
        // With an empty domain, the company alias "gx" becomes domainName, and the create request
        // asks for the email to be sent.
        String log = console.sent(() -> assertEquals(200, browser.post("organization.do", Map.of("name", "Globex", "domain", "", "companyAlias", "gx")).statusCode()));
        assertTrue(log.startsWith("POST /organization\n"), log);
        assertTrue(log.contains("connectName=\"Globex\"") && log.contains("domainName=\"gx\"") && log.contains("sendEmail=\"true\""), log);
        // the user's mappings are read again so the new company shows
        assertTrue(log.contains("GET /User/1/UserMappings\n"), log);

        // The delete uses the HTTP DELETE method on the same organization.do path, with the id in
        // the query string.
        log = console.sent(() -> assertEquals(200, browser.send(HttpRequest.newBuilder(URI.create(console.base + "organization.do?id=32")).DELETE()).statusCode()));
        assertTrue(log.contains("DELETE /organization/32\n"), log);

        HttpResponse<String>[] resp = new HttpResponse[1];
        // Activation posts to the company's action path, reads the user mappings again, and
        // returns the backend's error object with code 0.
        log = console.sent(() -> resp[0] = browser.post("activateOrganization.do", Map.of("id", "33")));
        assertTrue(log.contains("POST /Organization/33/action/activate\n") && log.contains("GET /User/1/UserMappings\n"), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("error").get("errorCode").getAsInt());
        // The options JSON becomes one XML element whose attributes appear in alphabetical order,
        // not in the order they were given.
        log = console.sent(() -> resp[0] = browser.post("deactivateOrganization.do", Map.of("id", "33",
            "deactivateOptions", "{\"disableBackup\":true,\"disableRestore\":true,\"disableLogin\":false}")));
        assertTrue(log.contains("POST /Organization/33/action/deactivate\n"), log);
        assertTrue(log.contains("<deactivateOptions disableBackup=\"true\" disableLogin=\"false\" disableRestore=\"true\"/>"), log);
        // the backend's refusal comes back as its answer
        JsonObject error = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("error");
        assertEquals(7, error.get("errorCode").getAsInt());
        assertEquals("Jobs are running for the company", error.get("errorMessage").getAsString());

        // The plans JSON array becomes one planId attribute per id in a PUT to /organization, and
        // the reply carries errorCode 0.
        log = console.sent(() -> resp[0] = browser.post("setPlansForOrganization.do", Map.of("id", "31", "plans", "[7101,7102]")));
        assertTrue(log.startsWith("PUT /organization\n") && log.contains("planId=\"7101\"") && log.contains("planId=\"7102\""), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());
    }

    @Test
    void renameCompany() throws Exception {
        // The company id goes into the query string as organizationId, and the new name goes into
        // the body as newCompanyName.
        String log = console.sent(() -> browser.post("changeOrganizationName.do", Map.of("id", "31", "name", "Acme Two")));
        assertTrue(log.startsWith("PUT /organization?organizationId=31\n"), log);
        assertTrue(log.contains("newCompanyName=\"Acme Two\""), log);
    }

    @Test
    void companyAuthCode() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The company id is both in the path and in the body as providerId, and the token comes
        // back as plain text.
        String log = console.sent(() -> resp[0] = browser.post("generateOrganizationAuth.do", Map.of("id", "31")));
        assertTrue(log.startsWith("POST /Organization/31/AuthToken\n") && log.contains("providerId=\"31\""), log);
        assertEquals("AUTH-31", resp[0].body().trim());
    }

    @Test
    void commcellProperties() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getCommcellFields.do")).contains("GET /Commcell/Properties\n"));
        // The CommCell properties are nested as commCellInfo, then generalInfo, in the JSON
        // answer.
        JsonObject general = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("commCellInfo").getAsJsonObject("generalInfo");
        assertTrue(general.get("allowUsersToEnablePrivacy").getAsBoolean() && general.get("enableSharedLaptopUsage").getAsBoolean());
        assertFalse(general.get("useUPNForEmail").getAsBoolean());
        assertEquals("Operators", general.getAsJsonObject("twoFactorAuthenticationInfo").getAsJsonArray("userGroups").get(1).getAsJsonObject()
            .get("userGroupName").getAsString());
        // Nested device settings pass through as JSON objects, with their keys in the backend's
        // order.
        assertEquals("{\"enabled\":true,\"inactiveDays\":30}", general.getAsJsonObject("manageInactiveDevices").toString());
        assertEquals("{\"enabled\":true,\"retireAfterDays\":90}", general.getAsJsonObject("autoRetireDevices").toString());

        // Both device settings are sent even though one is disabled, and the XML lists them
        // alphabetically, so autoRetireDevices comes before manageInactiveDevices.
        String log = console.sent(() -> assertEquals(200, browser.post("updateCommcellGeneralInfo.do", Map.of("generalInfo",
            "{\"manageInactiveDevices\":{\"enabled\":true,\"inactiveDays\":45},\"autoRetireDevices\":{\"enabled\":false,\"retireAfterDays\":120}}")).statusCode()));
        assertTrue(log.startsWith("PUT /Commcell/Properties\n") && log.contains("<generalInfo><autoRetireDevices enabled=\"false\" retireAfterDays=\"120\"/>"
            + "<manageInactiveDevices enabled=\"true\" inactiveDays=\"45\"/></generalInfo>"), log);
        // setCommcellFields takes its settings from an orgVO field and writes them with the same
        // PUT as the general-info update.
        log = console.sent(() -> assertEquals(200, browser.post("setCommcellFields.do", Map.of("orgVO",
            "{\"autoRetireDevices\":{\"enabled\":true,\"retireAfterDays\":60}}")).statusCode()));
        assertTrue(log.startsWith("PUT /Commcell/Properties\n") && log.contains("<autoRetireDevices enabled=\"true\" retireAfterDays=\"60\"/>"), log);
    }

    @Test
    void companyEncryption() throws Exception {
        // The company id from the JSON goes into the path, and the encryption fields become
        // attributes sorted by name.
        String log = console.sent(() -> assertEquals(200, browser.post("encryptOrganization.do", Map.of("orgVO",
            "{\"id\":31,\"encryptionSettings\":\"ON_CLIENT\",\"cipherType\":\"AES\",\"directMediaAccess\":\"DIRECT\",\"encryptKeyLength\":256}")).statusCode()));
        assertTrue(log.startsWith("PUT /Organization/31/Encryption\n")
            && log.contains("<encryptionInfo cipherType=\"AES\" directMediaAccess=\"DIRECT\" encryptKeyLength=\"256\" encryptionSettings=\"ON_CLIENT\"/>"), log);
    }

    @Test
    void companyTwoFactorAuthentication() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Two-factor details come back with their mode and the chosen user groups.
        assertTrue(console.sent(() -> resp[0] = browser.get("getOrganizationTfaDetails.do?id=31")).contains("GET /Organization/31/TwoFactorAuth\n"));
        JsonObject tfa = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("twoFactorAuthenticationInfo");
        assertEquals("ENABLED_FOR_USER_GROUPS", tfa.get("mode").getAsString());
        JsonArray groups = tfa.getAsJsonArray("userGroups");
        assertEquals("Admins", groups.get(0).getAsJsonObject().get("userGroupName").getAsString());
        assertEquals(4, groups.get(1).getAsJsonObject().get("userGroupId").getAsInt());

        // The settings travel in the query string of a PUT with no body, so the JSON must be
        // URL-encoded first.
        String info = URLEncoder.encode("{\"mode\":\"ENABLED_FOR_USER_GROUPS\",\"userGroups\":[{\"userGroupId\":3},{\"userGroupId\":4}]}", StandardCharsets.UTF_8);
        String log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base
            + "updateOrganizationTfaDetails.do?id=31&twoFactorAuthenticationInfo=" + info)).PUT(HttpRequest.BodyPublishers.noBody())));
        // A mode that enables two-factor authentication for user groups sends the request to the
        // Enable action, with one userGroups element per group id.
        assertTrue(log.startsWith("PUT /Organization/31/TwoFactorAuth/Action/Enable\n"), log);
        assertTrue(log.contains("mode=\"ENABLED_FOR_USER_GROUPS\"><userGroups userGroupId=\"3\"/><userGroups userGroupId=\"4\"/>"), log);
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("error").get("errorCode").getAsInt());
    }

    @Test
    void userGroupSuggestions() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // A term is passed on to the AD suggestion lookup; only the path prefix is checked, not
        // the query.
        assertTrue(console.sent(() -> resp[0] = browser.get("getUserGroupSuggestionsListCompany.do?term=ad")).contains("GET /getADUserSuggestions?"));
        assertEquals(200, resp[0].statusCode());
        // no term: nothing asked
        assertEquals("", console.sent(() -> resp[0] = browser.get("getUserGroupSuggestionsListCompany.do?term=")));
        assertEquals("[]", resp[0].body().trim());
    }
}
