/*
 * Each test drives a running TestConsole through HTTP browser sessions and, mostly, wraps a
 * request in console.sent to get the log of backend calls that request made, so a test can check
 * both the reply and the calls behind it. Two kinds of session are used: the field browser from
 * console.signedIn(), which the recorder and debug-mode tests rely on, and fresh sessions from
 * utilAdmin(), which act as an MSP admin whose preferences live under user 7. Tests that change
 * stored values, such as the web domain list, put them back so later tests see the same state.
 */
package telnerex.web.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** The app shell and the console's utilities. */
class UtilHandlerTest {
    private final TestConsole console = TestConsole.get();
    /**
     * An instance field, so under JUnit's default per-method lifecycle every test method gets its
     * own newly signed-in session.
     */
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * The field initializers call methods that throw Exception, and Java then requires every
     * constructor to declare it, so this empty constructor exists only for the throws clause.
     */
    UtilHandlerTest() throws Exception {
    }

    /**
     * Signs in a new browser as utiladmin; 303 is the redirect a successful sign-in answers with,
     * and checking it here stops a test early instead of letting later requests run without a
     * session.
     */
    private TestConsole.Browser utilAdmin() throws Exception {
        TestConsole.Browser b = console.browser();
        assertEquals(303, b.signIn("utiladmin", "secret").statusCode());
        return b;
    }

    @Test
    void appPageBuildsTheSessionAndItsNavigation() throws Exception {
        // This local shadows the field, so the last check of this test has to reach the other
        // session through this.browser.
        TestConsole.Browser browser = utilAdmin();
        // A one-element array because a lambda can only capture effectively final locals; the
        // lambda stores the response in the slot and the test reads it after sent returns.
        HttpResponse<String>[] app = new HttpResponse[1];
        String log = console.sent(() -> app[0] = browser.get("app.do?noFrame=true"));
        assertEquals(200, app[0].statusCode(), app[0].body());
        // an MSP admin's page load reads the CommServe's appliance type into the page
        assertTrue(log.contains("GET /commserv/appliancetype\n"), log);
        assertTrue(app[0].body().contains("\"isApplianceCS\":true"), app[0].body());
        // The page load also issues the csrf cookie that later posts from this session rely on.
        assertTrue(app[0].headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("csrf=")));

        // the navigation built by the page load serves navList.do
        JsonObject nav = TestConsole.json(browser.get("navList.do")).getAsJsonObject();
        assertTrue(nav.getAsJsonArray("navItems").size() > 0, nav.toString());

        // The session state comes back without the navigation, which is served separately by
        // navList.do.
        JsonObject session = TestConsole.json(browser.get("refreshSession.do")).getAsJsonObject();
        assertEquals("ADMIN_CONSOLE", session.get("acApp").getAsString());
        assertTrue(session.get("noFrame").getAsBoolean());
        assertFalse(session.has("nav"));
        JsonObject steps = TestConsole.json(browser.get("getSetupSteps.do")).getAsJsonObject();
        assertTrue(steps.getAsJsonObject("completedSetups").get("ARCHIVING").getAsBoolean(), "the CommServe's global parameter completedSetups");
        assertTrue(steps.get("iBMiVTLStorageExists").getAsBoolean(), "the CommServe's global parameter nIBMiVTLStorageExists");
        assertEquals("ok", browser.get("remainActive.do").body());
        // not a multi-CommCell user: the session as it is, no data sources asked for
        HttpResponse<String>[] multi = new HttpResponse[1];
        // An empty log proves no backend call was made, while the reply is still the session JSON.
        assertEquals("", console.sent(() -> multi[0] = browser.get("setMultiCommcell.do")));
        assertEquals("ADMIN_CONSOLE", TestConsole.json(multi[0]).getAsJsonObject().get("acApp").getAsString());
        // bare-frame styles: only for a no-frame session (or when the setting is on)
        assertTrue(browser.get("bareFrameMode.css.do").body().contains(".cv-header"));
        // The shared session did not load app.do with noFrame=true, so it gets no bare-frame
        // styles.
        assertEquals("", this.browser.get("bareFrameMode.css.do").body());
    }

    @Test
    void appPageRunsTheRefreshListenersOnlyWhenThePageAsksForIt() throws Exception {
        TestConsole.Browser b = utilAdmin();
        // A first load of the client details page always queries the backend for client 2301.
        assertTrue(console.sent(() -> b.get("clientDetails.do?clientId=2301")).contains("GET /Client/2301\n"));
        // pageParams carries the page's parameters as Base64 JSON, and the last cookie's value is
        // appended below, so one prefix serves both runs.
        String params = java.util.Base64.getEncoder().encodeToString("{\"clientId\":\"2301\"}".getBytes());
        String cookies = "page=clientDetails; pageParams=" + params + "; page-refresh-requested=";
        // With page-refresh-requested=false the app page runs no refresh listeners, and the next
        // details load makes no GET /Client/2301 call.
        b.send(HttpRequest.newBuilder(URI.create(console.base + "app.do")).header("Cookie", cookies + "false"));
        assertFalse(console.sent(() -> b.get("clientDetails.do?clientId=2301")).contains("GET /Client/2301\n"));
        // With the flag true the listeners run and the next load fetches client 2301 from the
        // backend again.
        b.send(HttpRequest.newBuilder(URI.create(console.base + "app.do")).header("Cookie", cookies + "true"));
        assertTrue(console.sent(() -> b.get("clientDetails.do?clientId=2301")).contains("GET /Client/2301\n"));
    }

    @Test
    void appPageOfACommCellAdminSavesItsPreferencesAndClearsTheNewSessionFlag() throws Exception {
        TestConsole.Browser b = utilAdmin();
        HttpResponse<String>[] app = new HttpResponse[1];
        String log = console.sent(() -> app[0] = b.get("app.do"));
        // the stored preferences (user 7: theme, a finished tour) are saved back whole
        assertTrue(log.contains("POST /User/7/preferences/adminConsolePrefs") && log.contains("\"theme\":\"light\"")
            && log.contains("\"pageTours\":\"{\\\"jobs\\\":true}\""), log);
        // The flag stays true until clearIsNewUserSession.do is called, which the forced-language
        // load below then shows as false.
        assertTrue(app[0].body().contains("data-new-user-session=\"true\""), app[0].body());
        assertTrue(TestConsole.json(b.get("refreshSession.do")).getAsJsonObject().getAsJsonObject("viewOptions").get("hasActivityManagement").getAsBoolean());

        assertEquals(200, b.get("clearIsNewUserSession.do").statusCode());
        // a forced language switches the user's locale on the way
        HttpResponse<String> forced = b.get("app.do?forceLanguage=fr");
        assertTrue(forced.body().contains("data-new-user-session=\"false\""));
        assertTrue(forced.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("locale=fr")));
    }

    @Test
    void bundlesLocalesAndLocaleSwitch() throws Exception {
        // Without a bundles parameter the reply is empty rather than an error.
        assertEquals("", browser.get("loadBundles.do").body());
        String bundles = browser.get("loadBundles.do?bundles=localization.alerts,alerts").body();
        assertTrue(bundles.startsWith("localMsg['"), bundles);
        // a bundle name without a package gives an empty entry
        assertTrue(bundles.endsWith("\n\n"), bundles);

        JsonArray locales = TestConsole.json(browser.get("getLocalelist.do")).getAsJsonArray();
        // The count is fixed, so adding or removing a supported locale means changing this number.
        assertEquals(13, locales.size());

        HttpResponse<String>[] set = new HttpResponse[1];
        String log = console.sent(() -> {
            set[0] = browser.get("setLocaleName.do?localeStr=de");
            // The sleep keeps the sent window open long enough for the background preference save
            // to show up in the log.
            Thread.sleep(500); // the preferences are saved in the background
        });
        assertTrue(TestConsole.json(set[0]).toString().contains("Deutsch"), set[0].body());
        // The locale cookie lasts a year: 365 days times 86400 seconds gives 31536000.
        assertTrue(set[0].headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("locale=de") && c.contains("Max-Age=31536000")));
        assertTrue(log.contains("POST /User/1/preferences/adminConsolePrefs"), log);
        // the session's later requests run in German
        assertEquals("de", TestConsole.json(browser.get("refreshSession.do")).getAsJsonObject().get("locale").getAsString());
    }

    @Test
    void oneLabelOfABundleNamedWithoutItsPackage() throws Exception {
        // The replacements value fills the label's placeholder, so "Ann" appears in the returned
        // text.
        HttpResponse<String> label = console.browser().get("i18n?bundle=messages&key=label.welcome&replacements=Ann");
        assertEquals("{\"label.welcome\":\"Welcome, Ann\"}", label.body().trim());
    }

    @Test
    void stylesheetsFollowTheModes() throws Exception {
        String css = browser.get("uiMode.css.do").body();
        // no UI mode: basic, every other mode is hidden
        assertTrue(css.contains(".advanced-mode-only { display: none") && css.contains(".expert-mode-only { display: none"), css);
        // dev mode and centred modals are off in the settings
        assertEquals("", browser.get("devMode.css.do").body());
        assertEquals("", browser.get("devMode.js.do").body());
        assertEquals("", browser.get("centralizeModalMode.css.do").body());
        assertEquals("", browser.get("bareFrameNavMode.css.do").body());

        // the user's mode and the ones before it are shown, the later ones hidden
        TestConsole.Browser b = utilAdmin();
        // Saving uiMode as advanced changes this session's stylesheet: the advanced rule becomes
        // empty and expert stays hidden.
        assertEquals(200, b.post("setUserPref.do", Map.of("key", "uiMode", "value", "advanced")).statusCode());
        css = b.get("uiMode.css.do").body();
        assertTrue(css.contains(".advanced-mode-only { }") && css.contains(".expert-mode-only { display: none"), css);
    }

    @Test
    void pageRouting() throws Exception {
        HttpResponse<String> report = browser.get("report.do?name=sla&app=ADMIN_CONSOLE");
        assertEquals(200, report.statusCode(), report.body());
        assertTrue(report.body().contains("data-default-report=\"Servers SLA\""), report.body());
        assertTrue(browser.get("reportView.do?reportName=Jobs&reportId=4").body().contains("data-report-id=\"4\""));

        // only a page of this host is redirected to
        HttpResponse<String> same = browser.get("redirect.do?page=" + console.base.replace(":", "%3A") + "cvTags.jsp");
        assertEquals(302, same.statusCode());
        HttpResponse<String> other = browser.get("redirect.do?page=http%3A%2F%2Fother.example.com%2Fx");
        // A page on another host gets a plain 200 instead of a redirect, and a value that is not a
        // URL gets an empty body.
        assertEquals(200, other.statusCode());
        assertEquals("", browser.get("redirect.do?page=not-a-url").body());

        // no nav item carries the guid: nothing to show
        assertEquals("", browser.get("external.do?page=4a7c").body());
        // maintenance mode is off
        assertEquals("", browser.get("maintenanceMode.do").body());
    }

    @Test
    void clientCustomization() throws Exception {
        // Resetting leaves the custom tabs and widgets with a single empty entry each.
        assertEquals(200, browser.post("resetClient.do", Map.of()).statusCode());
        assertEquals("[\"\"]", browser.get("customTabs.do").body());
        // customTab.do, widgets.do and widget.do answer 400 when a required parameter is missing;
        // widget.do still fails with only pageName.
        assertEquals(400, browser.get("customTab.do").statusCode());
        assertEquals(400, browser.get("widgets.do").statusCode());
        assertEquals(400, browser.get("widget.do?pageName=dashboard").statusCode());
        assertEquals("[\"\"]", browser.get("widgets.do?pageName=dashboard").body());
    }

    @Test
    void globalParams() throws Exception {
        HttpResponse<String>[] r = new HttpResponse[1];
        // readFromDb=true makes the console ask the backend for the value instead of using what it
        // already loaded.
        String log = console.sent(() -> r[0] = browser.get("globalParam.do?key=webDomainsWhiteList&readFromDb=true"));
        assertTrue(log.startsWith("POST /getGlobalParam\n") && log.contains("name=\"webDomainsWhiteList\""), log);
        assertEquals("https://portal.example.com:443,https://web.example.com:8443", r[0].body());

        // The check matches whole listed hosts: web.example.com is listed, while evil.example.com
        // and the bare parent domain example.com are not.
        log = console.sent(() -> r[0] = browser.get("checkValidWhiteListDomain.do?domain=web.example.com"));
        assertEquals("true", r[0].body());
        assertEquals("false", browser.get("checkValidWhiteListDomain.do?domain=evil.example.com").body());
        // a part of a listed host is not listed
        assertEquals("false", browser.get("checkValidWhiteListDomain.do?domain=example.com").body());

        // setGlobalParam.do writes only in debug mode (off)
        assertEquals("", console.sent(() -> browser.post("setGlobalParam.do", Map.of("key", "a", "value", "b"))));

        // The boolean is sent to the backend as a number: false becomes value 0.
        log = console.sent(() -> r[0] = utilAdmin().post("setIsMSPCommcell.do", Map.of("isMSPCommcell", "false")));
        assertEquals(200, r[0].statusCode(), r[0].body());
        assertTrue(log.contains("POST /setGlobalParam\n") && log.contains("name=\"IsMSPCommcell\"") && log.contains("value=\"0\""), log);
        log = console.sent(() -> browser.post("dontAskAboutMSP.do", Map.of()));
        assertTrue(log.contains("name=\"DontAskAboutMSP\"") && log.contains("value=\"1\""), log);

        // the list is saved normalized: scheme://host:port, the default port filled in
        log = console.sent(() -> browser.post("saveWebDomainsList.do", Map.of("list", "http://a.example.com,https://b.example.com:9443")));
        // The http entry had no port, so 80 is filled in; the https entry keeps 9443, and entries
        // are joined with ", ".
        assertTrue(log.contains("value=\"http://a.example.com:80, https://b.example.com:9443\""), log);
        // the list is the app's (commcell registration adds to it): leave it empty again
        assertEquals("{\"result\":\"success\",\"list\":\"\"}", browser.post("saveWebDomainsList.do", Map.of("list", "")).body());

        assertFalse(browser.get("serverHost.do").body().isEmpty());
        // the CommServe's global parameters, loaded once for the console
        assertEquals("https://cs1.example.test:443/webconsole", browser.get("globalParam.do?key=WebConsoleURL").body());
        assertEquals("[\"cs1.example.test\"]", browser.get("webconsoleurl.do").body());
    }

    @Test
    void webDomainListIsSavedOnlyWhenEveryUrlIsWellFormed() throws Exception {
        HttpResponse<String>[] r = new HttpResponse[1];
        // One bad entry rejects the whole list before any backend call, so the log stays empty.
        String log = console.sent(() -> r[0] = browser.post("saveWebDomainsList.do", Map.of("list", "https://ok.example.com,bad host,ftp//x")));
        assertEquals("", log);
        JsonObject reply = TestConsole.json(r[0]).getAsJsonObject();
        assertEquals("failed", reply.get("result").getAsString());
        // The reply lists only the malformed entries, joined with ", ", so the good https entry is
        // absent.
        assertEquals("bad host, ftp//x", reply.get("list").getAsString());
    }

    @Test
    void hiddenDropdownSettingsAreReadOnlyForTheirKey() throws Exception {
        HttpResponse<String>[] r = new HttpResponse[1];
        String[] log = new String[1];
        // answering stubs the backend's reply for that request while the nested sent runs, so the
        // log and the response both come from this one call.
        console.answering("POST/CommServ/GlobalParams.xml", "<Api_GetGlobalParamsResponse><globalParamsResultList name=\"hideCommCellDropdown\" value=\"1\"/>"
            + "</Api_GetGlobalParamsResponse>", () -> log[0] = console.sent(() -> r[0] = browser.post("getHiddenUserSettings.do", Map.of("globalParamsList", "hideCommCellDropdown"))));
        assertTrue(log[0].startsWith("POST /CommServ/GlobalParams\n") && log[0].contains("hideCommCellDropdown"), log[0]);
        // The stubbed name and value are returned as a JSON array of name/value objects.
        assertEquals("[{\"name\":\"hideCommCellDropdown\",\"value\":\"1\"}]", TestConsole.json(r[0]).toString());
        // the company dropdown key is for company users only, other keys are never read
        assertEquals("", console.sent(() -> r[0] = browser.post("getHiddenUserSettings.do", Map.of("globalParamsList", "hideCompanyDropdown"))));
        assertEquals("", r[0].body());
        assertEquals("", console.sent(() -> browser.post("getHiddenUserSettings.do", Map.of("globalParamsList", "webDomainsWhiteList"))));
    }

    @Test
    void currentUserCapabilitiesAndDefaultCompany() throws Exception {
        TestConsole.Browser b = utilAdmin();
        // capability mask 6: bits 1 and 2
        assertEquals("true", b.get("checkCapability.do?capId=2").body());
        assertEquals("false", b.get("checkCapability.do?capId=0").body());
        // A missing capId is a bad request, not a false answer.
        assertEquals(400, b.get("checkCapability.do").statusCode());
        assertEquals("true", b.get("isMspAdmin.do").body());
        // Only the utiladmin session is an MSP admin; the shared session is not.
        assertEquals("false", browser.get("isMspAdmin.do").body());

        HttpResponse<String>[] r = new HttpResponse[1];
        String log = console.sent(() -> r[0] = b.get("getDefaultCompany.do"));
        // The default company is stored as a preference of user 7, and the stored value here is
        // 12.
        assertTrue(log.startsWith("GET /User/7/preferences/defaultOperatorCompany\n"), log);
        assertEquals("12", TestConsole.json(r[0]).getAsJsonObject().get("value").getAsString());
        log = console.sent(() -> r[0] = b.post("setDefaultCompany.do", Map.of("companyId", "14")));
        assertEquals(200, r[0].statusCode(), r[0].body());
        // The new company id goes to the backend as the PreferenceVal query parameter of the same
        // preference.
        assertTrue(log.startsWith("POST /User/7/preferences/defaultOperatorCompany?PreferenceVal=14\n"), log);
    }

    @Test
    void networkRecorderOfTheDebugUser() throws Exception {
        // Clearing the recorder first makes the count below exactly the two calls that follow.
        browser.post("delNwLog.do", Map.of());
        browser.get("globalParam.do?key=nwTest&readFromDb=true");
        browser.get("globalParam.do?key=nwTest2&readFromDb=true");
        JsonArray calls = TestConsole.json(browser.get("nwl.do?api=getGlobalParam")).getAsJsonArray();
        assertEquals(2, calls.size(), calls.toString());
        JsonObject call = calls.get(0).getAsJsonObject();
        String second = calls.get(1).getAsJsonObject().get("id").getAsString();
        // Recorded ids grow with each call, so the second call has the larger id.
        assertTrue(Long.parseLong(second) > Long.parseLong(call.get("id").getAsString()));
        // pages of count calls, in the order asked for
        assertEquals(second, TestConsole.json(browser.get("nwl.do?api=getGlobalParam&count=1&page=1")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(second, TestConsole.json(browser.get("nwl.do?api=getGlobalParam&count=1&sortCol=id&sortOrder=DESC")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("POST", call.get("method").getAsString());
        // Request bodies are left out unless includePosts=true is passed.
        assertFalse(call.has("request"));
        assertTrue(TestConsole.json(browser.get("nwl.do?api=getGlobalParam&includePosts=true")).getAsJsonArray().get(0).getAsJsonObject()
            .get("request").getAsString().contains("name=\"nwTest\""));
        HttpResponse<String> resp = browser.get("nwlResp.do?id=" + call.get("id").getAsString());
        assertTrue(resp.body().contains("App_IdName"), resp.body());
        // The response body is returned with the call's id echoed in the row-id header.
        assertEquals(call.get("id").getAsString(), resp.headers().firstValue("row-id").orElse(null));

        Path export = Files.createTempFile("nwlog", ".json");
        // The export writes the recorded calls, including their response bodies, to the file at
        // the given path.
        assertEquals(200, browser.post("exportNwLog.do", Map.of("path", export.toString())).statusCode());
        assertTrue(Files.readString(export).contains("App_IdName"));

        // Deleting by the api key empties that api's list, which the next request confirms.
        browser.post("deleteNwLog.do", Map.of("key", "getGlobalParam"));
        assertEquals(0, TestConsole.json(browser.get("nwl.do?api=getGlobalParam")).getAsJsonArray().size());
        assertEquals(200, browser.get("nwLogger.do").statusCode());
        assertTrue(browser.get("nwLogger.do").body().contains("Network log"));
    }

    @Test
    void networkRecorderIsOnlyForTheDebugUser() throws Exception {
        TestConsole.Browser b = utilAdmin();
        b.get("globalParam.do?key=notRecorded&readFromDb=true");
        // For a user other than the debug user, the recorder pages and data come back empty.
        assertEquals("", b.get("nwl.do").body());
        assertEquals("", b.get("nwLogger.do").body());
        // Calls made by utiladmin are not recorded at all, even when listing with a large count.
        assertFalse(browser.get("nwl.do?api=getGlobalParam&includePosts=true&count=1000").body().contains("notRecorded"));
    }

    @Test
    void feedbackAndAuditLog() throws Exception {
        HttpResponse<String>[] r = new HttpResponse[1];
        String log = console.sent(() -> r[0] = browser.post("feedback.do", Map.of("body", "Nice console")));
        assertEquals(200, r[0].statusCode(), r[0].body());
        // Without a subject parameter the feedback mail goes out with the default subject.
        assertTrue(log.startsWith("POST /SendFeedbackEmail\n") && log.contains("subject=\"Default Subject\"") && log.contains("Nice console"), log);

        assertEquals(200, browser.post("auditLog.do", Map.of("log", "[{\"page\":\"auditTestPage\"}]")).statusCode());
        // The audit entry is written to adminconsole.log under the Tomcat base directory given by
        // catalina.base.
        Path file = Path.of(System.getProperty("catalina.base"), "logs", "adminconsole.log");
        assertTrue(Files.readString(file).contains("admin UI auditTestPage 0 200"));
    }

    @Test
    void slaConfiguration() throws Exception {
        HttpResponse<String>[] r = new HttpResponse[1];
        // With only clientId set, the request names a client entity, which the log check below
        // shows.
        String entity = "{\"subclientId\":0,\"clientId\":5,\"clientGroupId\":0,\"commCellId\":0}";
        String log = console.sent(() -> r[0] = browser.postJson("getSLAConfiguration.do", entity));
        assertTrue(log.startsWith("POST /GetSLAConfiguration\n") && log.contains("_type_=\"CLIENT_ENTITY\""), log);
        JsonArray entities = TestConsole.json(r[0]).getAsJsonObject().getAsJsonArray("entities");
        assertEquals(2, entities.size());
        JsonObject sla = entities.get(0).getAsJsonObject();
        assertTrue(sla.get("excludeFromSLA").getAsBoolean());
        assertEquals(7, sla.get("slaDays").getAsInt());
        assertEquals("fs05", sla.getAsJsonObject("entity").get("clientName").getAsString());
        assertEquals(30, entities.get(1).getAsJsonObject().get("slaDays").getAsInt());

        // Setting subclientId to 9 turns the same entity into a subclient entity in the request to
        // SetExcludeFromSLA.
        log = console.sent(() -> r[0] = browser.postJson("setSLAConfiguration.do", "{\"entity\":" + entity.replace("\"subclientId\":0", "\"subclientId\":9")
            + ",\"excludeFromSLA\":false}"));
        assertEquals("{\"errorCode\":0}", TestConsole.json(r[0]).toString());
        assertTrue(log.startsWith("POST /SetExcludeFromSLA\n") && log.contains("_type_=\"SUBCLIENT_ENTITY\"") && log.contains("<entities excludeFromSLA=\"false\">"), log);
    }
}
