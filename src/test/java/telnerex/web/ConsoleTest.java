/*
 * Drives the console over HTTP as a browser would, against the shared TestConsole, checking page
 * bodies and, where a backend call matters, the part of the backend request log written during the
 * step. Each test opens its own browser session, so cookies never carry over between tests.
 */
package telnerex.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Sign-in, the health pages, the localization servlet and the pre-warm call. */
class ConsoleTest {
    private final TestConsole console = TestConsole.get();

    /**
     * Declared to throw because the field initializer calls TestConsole.get, which may start the
     * console.
     */
    ConsoleTest() throws Exception {
    }

    @Test
    void wrongPasswordIsRefusedAndHandlersStayClosed() throws Exception {
        TestConsole.Browser browser = console.browser();
        HttpResponse<String> refused = browser.signIn(TestConsole.USER, "wrong");
        assertEquals(200, refused.statusCode());
        assertTrue(refused.body().contains("Sign-in refused"));
        // Snapshot of the log, so that only requests made after this point are checked for a
        // client fetch.
        String before = console.backendLog();
        HttpResponse<String> page = browser.get("prewarmClients.do");
        assertTrue(page.body().contains("j_security_check"), "the sign-in form, not the handler");
        assertFalse(console.backendLog().substring(before.length()).contains("GET /client"));
    }

    @Test
    void signingInFromThePageAskedForLandsOnIt() throws Exception {
        TestConsole.Browser browser = console.browser();
        assertTrue(browser.get("app.do").body().contains("j_security_check"));
        HttpResponse<String> page = browser.post("j_security_check", Map.of("j_username", TestConsole.USER, "j_password", TestConsole.PASSWORD));
        // The HTTP client does not follow redirects itself, so up to five 3xx hops are followed by
        // hand, resolving each Location against the current URI.
        for (int hops = 0; page.statusCode() / 100 == 3 && hops < 5; hops++) {
            page = browser.send(java.net.http.HttpRequest.newBuilder(page.uri().resolve(page.headers().firstValue("Location").get())).GET());
        }
        assertEquals(200, page.statusCode(), page.body());
        assertTrue(page.body().contains("data-new-user-session"), page.body());
    }

    @Test
    void configIsReadAndChangedOverJmx() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        assertTrue(browser.get("cvConfig.do").body().contains("\"JobDisplayTimeLimitInDays\":\"7\""));
        assertEquals(200, browser.post("cvConfig.do", Map.of("key", "JobDisplayTimeLimitInDays", "val", "9")).statusCode());
        assertTrue(browser.get("cvConfig.do").body().contains("\"JobDisplayTimeLimitInDays\":\"9\""));
        HttpResponse<String> bad = browser.post("cvConfig.do", Map.of("key", "JobDisplayTimeLimitInDays", "val", "nine"));
        // A non-numeric value is refused with 500, and the next read shows the stored 9 unchanged.
        assertEquals(500, bad.statusCode());
        assertTrue(browser.get("cvConfig.do").body().contains("\"JobDisplayTimeLimitInDays\":\"9\""));
        // The shared console keeps this setting for later tests, so the test ends by putting it
        // back to 7.
        browser.post("cvConfig.do", Map.of("key", "JobDisplayTimeLimitInDays", "val", "7"));
    }

    @Test
    void systemInformationPageShowsTheBackend() throws Exception {
        HttpResponse<String> page = console.signedIn().get("sysInfo.do");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("BASE_URL"));
        // baseUrl is the backend address that TestConsole sets before Tomcat starts.
        assertTrue(page.body().contains(System.getProperty("baseUrl")));
    }

    @Test
    void systemPagesAreForDebugUsersAndAdminsOnly() throws Exception {
        TestConsole.Browser operator = console.browser();
        // operator is not in debugModeUsers, so the system pages answer it with an empty body or
        // without the backend details.
        assertEquals(303, operator.signIn("operator", "op").statusCode());
        assertEquals("", operator.get("cvConfig.do").body());
        assertFalse(operator.get("sysInfo.do").body().contains("BASE_URL"));
    }

    @Test
    void webServiceStatusAndLogout() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        assertEquals(200, browser.get("webServiceStatus.do").statusCode());
        HttpResponse<String> out = browser.get("sysLogout.do");
        assertEquals(302, out.statusCode());
        // After logout the session is gone, so a system page shows the sign-in form again.
        assertTrue(browser.get("cvConfig.do").body().contains("j_security_check"));
    }

    @Test
    void localizedStrings() throws Exception {
        TestConsole.Browser browser = console.browser();
        assertTrue(browser.get("i18n").body().contains("\"label.signIn\":\"Sign in\""));
        // replacements fills the placeholder in the label.welcome message.
        assertEquals("{\"label.welcome\":\"Welcome, Ann\"}", browser.get("i18n?key=label.welcome&replacements=Ann").body().trim());
        assertTrue(browser.get("i18n?bundle=localization.messages,localization.messages").body().startsWith("{\"localization.messages\":{"));
    }

    @Test
    void prewarmFetchesTheClients() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("prewarmClients.do");
        assertEquals(200, resp.statusCode());
        // Checks the whole log rather than a slice, so a client fetch made earlier in the run also
        // satisfies it.
        assertTrue(console.backendLog().contains("GET /client?propertylevel=1&Hiddenclients=false&includevm=true"));
    }
}
