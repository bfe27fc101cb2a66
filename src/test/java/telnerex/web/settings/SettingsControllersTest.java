/*
 * Exercises the settings controllers through a signed-in browser session: password change and the
 * sign-out that follows it, viewing and saving global filters, and listing, saving and deleting
 * operation windows. Each test wraps a request in console.sent, which returns the backend calls
 * made during that request as text, and then checks both that text and the browser's response.
 * Failure cases use console.answering to give one backend call a chosen XML answer while the
 * wrapped request runs, and check the message the controller shows to the user.
 */
package telnerex.web.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telnerex.web.TestConsole.errorMessage;

import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Change password, global filters and operation windows. */
class SettingsControllersTest {
    /**
     * JUnit builds a new test instance for each test method by default, so each test gets its own
     * signed-in browser while sharing the console from TestConsole.get().
     */
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * The field initializers can throw checked exceptions, and Java then requires every
     * constructor to declare them, so this empty constructor is needed.
     */
    SettingsControllersTest() throws Exception {
    }

    /**
     * Encodes the passwords as the browser form sends them, so for example "old1" travels as its
     * Base64 text rather than as plain text.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    @Test
    void changePasswordThenSignOut() throws Exception {
        // A lambda cannot assign a local variable, so this one-element array carries the response
        // out of the action passed to console.sent.
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("changePassword.do", Map.of("oldPassword", b64("old1"), "newPassword", b64("new2"))));
        assertEquals("password changed successfully", resp[0].body().trim());
        // The first line of the log is the backend method and path of the first call made.
        assertTrue(log.startsWith("POST /ChangePassword\n"), log);
        // passwords go to the backend decoded (bytes, Base64 in the XML), for the signed-in user
        assertTrue(log.contains(b64("old1")) && log.contains(b64("new2")) && log.contains("userName=\"admin\""), log);

        // A second, separate signed-in session, used to check what the sign-out page does after
        // the password change.
        TestConsole.Browser other = console.signedIn();
        log = console.sent(() -> resp[0] = other.get("logutOnPasswordChange.do"));
        assertTrue(log.contains("POST /Logout\n"), log);
        // The sign-out answers with a redirect and not a page, and the Location header must point
        // at the success page.
        assertEquals(302, resp[0].statusCode());
        assertTrue(resp[0].headers().firstValue("Location").get().endsWith("/adminconsole/vsa/changePasswordSuccess.jsp"));
        // After sign-out, a protected page answers with the form-login page (j_security_check is
        // the servlet form-login action), which shows the session is no longer signed in.
        assertTrue(other.get("cvConfig.do").body().contains("j_security_check"));
    }

    @Test
    void changePasswordFailures() throws Exception {
        // the first entry decides, with the server's text; no entry at all: the localized message
        console.answering("POST/ChangePassword.xml", "<App_UpdateUserPropertiesResponse><response errorCode=\"5\" errorString=\"Too short\"/>"
                + "<response errorCode=\"0\"/></App_UpdateUserPropertiesResponse>", () ->
            assertEquals("Too short", errorMessage(browser.post("changePassword.do", Map.of("oldPassword", b64("a"), "newPassword", b64("b"))))));
        // An answer with no response entry falls back to the fixed localized text rather than any
        // server text.
        console.answering("POST/ChangePassword.xml", "<App_UpdateUserPropertiesResponse/>", () ->
            assertEquals("The password could not be changed.", errorMessage(browser.post("changePassword.do", Map.of("oldPassword", b64("a"), "newPassword", b64("b"))))));
    }

    @Test
    void viewGlobalFilters() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getGlobalFilters.do")).contains("GET /GlobalFilter\n"));
        // Parsing and printing again drops whitespace but keeps the body's key order, so the
        // controller must write the keys in this order; "C:\\\\cache" in Java source is the JSON
        // text for C:\cache.
        assertEquals("{\"unixGlobalFilters\":{\"filters\":[\"/tmp\",\"*.swp\"]},\"useGlobalFilterOnAllSubclients\":true,\"windowsGlobalFilters\":{\"filters\":[\"*.tmp\",\"C:\\\\cache\"]}}",
                JsonParser.parseString(resp[0].body()).toString());
        // The clientId query parameter is passed through to the backend, and the answer has no
        // Unix list, so that key is left out of the JSON.
        assertTrue(console.sent(() -> resp[0] = browser.get("getInheritedFilters.do?clientId=4")).contains("GET /GlobalFilter?clientId=4\n"));
        assertEquals("{\"useGlobalFilterOnAllSubclients\":false,\"windowsGlobalFilters\":{\"filters\":[\"*.bak\",\"D:\\\\scratch\"]}}",
                JsonParser.parseString(resp[0].body()).toString());
    }

    @Test
    void setGlobalFilters() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Only the Windows list is sent, as a JSON array in a form field, and the lowercase
        // "delete" must become opType="DELETE".
        String log = console.sent(() -> resp[0] = browser.post("setGlobalFilters.do", Map.of("windows", "[\"*.tmp\",\"C:\\\\cache\"]", "operationType", "delete")));
        assertEquals("success", resp[0].body().trim());
        assertTrue(log.startsWith("POST /GlobalFilter\n"), log);
        // The JSON escape for the backslash is resolved, so the XML holds a single backslash.
        assertTrue(log.contains("<windowsGlobalFilters opType=\"DELETE\"><filters>*.tmp</filters><filters>C:\\cache</filters>"), log);
        assertTrue(!log.contains("unixGlobalFilters"), log);

        // no operation type: overwrite
        log = console.sent(() -> browser.post("setGlobalFilters.do", Map.of("unix", "[\"/tmp\"]", "useGlobalFilterOnAllSubclients", "true")));
        assertTrue(log.contains("<unixGlobalFilters opType=\"OVERWRITE\">") && log.contains("useGlobalFilterOnAllSubclients=\"true\""), log);
    }

    @Test
    void setGlobalFiltersWithAMessageFails() throws Exception {
        // An error entry with errorCode 0 but with a message still counts as a failure, and its
        // message is what the user sees.
        console.answering("POST/GlobalFilter.xml", "<Api_SetGlobalFiltersResp><error errorCode=\"0\" errorMessage=\"Filter ignored\"/></Api_SetGlobalFiltersResp>", () ->
            assertEquals("Filter ignored", errorMessage(browser.post("setGlobalFilters.do", Map.of("unix", "[\"/var\"]")))));
    }

    @Test
    void listOperationWindows() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // CommCell-wide: the CommServe's CommCell id
        assertTrue(console.sent(() -> resp[0] = browser.get("getOperationWindowRules.do")).contains("GET /OperationWindow/OpWindowList?showOnlyCommcellLevel=true&commcellId=2\n"));
        // The list comes back as a JSON array of rules, and the first rule carries its name.
        assertEquals("Nightly blackout", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
        // The days stay an array of weekday names rather than being merged into one value.
        assertEquals("[\"MONDAY\",\"FRIDAY\"]", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("dayTime").get(0).getAsJsonObject().get("dayOfWeek").toString());
        // a company wins over a client group
        assertTrue(console.sent(() -> resp[0] = browser.get("getOperationWindowRules.do?companyId=5&clientGroupId=7"))
                .contains("GET /OperationWindow/OpWindowList?showOnlyCommcellLevel=true&companyId=5\n"));
        // The rule id from the company-level list reaches the JSON as a number.
        assertEquals(11, JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject().get("ruleId").getAsInt());
    }

    @Test
    void addUpdateAndDeleteOperationWindow() throws Exception {
        // A rule with no ruleId is created with POST; providerId 0 marks it as CommCell-wide, and
        // the empty entity object adds no scope.
        String log = console.sent(() -> assertEquals(200, browser.post("setOperationWindowRule.do",
                Map.of("operationWindow", "{\"name\":\"Weekend\",\"ruleEnabled\":false,\"company\":{\"providerId\":0},"
                    + "\"dayTime\":[{\"dayOfWeek\":[\"SATURDAY\",\"SUNDAY\"]}]}", "entity", "{}")).statusCode()));
        assertTrue(log.startsWith("POST /OperationWindow\n"), log);
        assertTrue(log.contains("<dayTime><dayOfWeek>SATURDAY</dayOfWeek><dayOfWeek>SUNDAY</dayOfWeek></dayTime>"), log);
        // always saved enabled; CommCell-wide rule: the CommServe's CommCell id
        assertTrue(log.contains("ruleEnabled=\"true\"") && log.contains("commCellId=\"2\""), log);

        // Giving a ruleId turns the save into a PUT; providerId 5 makes it a company rule, but the
        // entity's clientGroupId 7 sets the scope.
        log = console.sent(() -> assertEquals(200, browser.post("setOperationWindowRule.do",
                Map.of("operationWindow", "{\"ruleId\":9,\"name\":\"Weekend\",\"company\":{\"providerId\":5}}", "entity", "{\"clientGroupId\":7}")).statusCode()));
        assertTrue(log.startsWith("PUT /OperationWindow\n"), log);
        // a company rule: the client group wins over the company
        assertTrue(log.contains("clientGroupId=\"7\"") && !log.contains("companyId="), log);

        HttpResponse<String>[] resp = new HttpResponse[1];
        // The rule id moves from the form field into the DELETE path, and a plain "success" body
        // is returned.
        assertTrue(console.sent(() -> resp[0] = browser.post("deleteOperationWindowRule.do", Map.of("ruleId", "9"))).contains("DELETE /OperationWindow/9\n"));
        assertEquals("success", resp[0].body().trim());
        // the backend's own message reaches the user
        console.answering("DELETE/OperationWindow/9.xml", "<Api_SetOperationWindowResp><error errorCode=\"0\" errorMessage=\"Rule in use\"/></Api_SetOperationWindowResp>",
            () -> assertEquals("Rule in use", errorMessage(browser.post("deleteOperationWindowRule.do", Map.of("ruleId", "9")))));
    }
}
