/*
 * Checks the alert handlers two ways at once: the requests the console sends the backend, taken
 * from the request log by console.sent, and the reply the console returns. The one-element arrays
 * let a lambda passed to sent hand the response back out, since a lambda can only assign through
 * an effectively final reference. JUnit makes a new instance for each test, so each test signs in
 * afresh.
 */
package telnerex.web.alerts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Triggered alerts and alert rules. */
class AlertsControllerTest {
    private final TestConsole console = TestConsole.get();
    /**
     * Signs in when the instance is created, so a refused sign-in fails every test here with
     * IllegalStateException.
     */
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Declared to throw because the field initializers start the console or sign in to it.
     */
    AlertsControllerTest() throws Exception {
    }

    private HttpResponse<String> delete(String path) throws Exception {
        // Browser has no DELETE helper, so the request is built against the console's base URL and
        // sent through the same signed-in client.
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).DELETE());
    }

    @Test
    void triggeredAlertsListAndDetail() throws Exception {
        HttpResponse<String>[] list = new HttpResponse[1];
        // no page number: page 1; the page size asked for is ignored, the backend is asked for 10
        assertTrue(console.sent(() -> list[0] = browser.get("triggeredAlerts.do?pageSize=50")).contains("GET /Alert?pageNo=1&pageCount=10\n"));
        assertEquals("Job failed", TestConsole.json(list[0]).getAsJsonObject().getAsJsonArray("feedsList").get(1).getAsJsonObject().get("description").getAsString());

        HttpResponse<String>[] detail = new HttpResponse[1];
        // The alert id goes into the path of the backend call; log lines end in a newline, which
        // the check includes so that it matches the whole path.
        assertTrue(console.sent(() -> detail[0] = browser.get("triggeredAlertDescription.do?alertId=41")).contains("GET /Alert/41\n"));
        // The backslash before the apostrophe comes through as part of the description string.
        assertEquals("<td bgcolor=\"#DCDEDE\">Client\\'s disk</td>", TestConsole.json(detail[0]).getAsJsonObject().get("description").getAsString());
    }

    @Test
    void pinUnpinAndDeleteTriggeredAlerts() throws Exception {
        HttpResponse<String>[] pin = new HttpResponse[1];
        // Pinning sets the bit of value 2 in the given status: 5 is binary 101, and with 2 set it
        // becomes 111, the status 7 that is sent.
        String log = console.sent(() -> pin[0] = browser.get("pinAlert.do?liveFeedId=7&doPin=true&status=5"));
        assertTrue(log.startsWith("POST /Alert/7\n"), log);
        assertTrue(log.contains("liveFeedId=\"7\"") && log.contains("status=\"7\""), log);
        assertEquals("pin state changed", TestConsole.json(pin[0]).getAsJsonObject().get("description").getAsString());

        // anything but "true" unpins: bit 2 cleared, the other bits kept
        log = console.sent(() -> browser.get("pinAlert.do?liveFeedId=7&doPin=TRUE&status=6"));
        // Unpinning clears the same bit: 6 is binary 110, and clearing 2 leaves 100, the status 4.
        assertTrue(log.contains("status=\"4\""), log);

        HttpResponse<String>[] del = new HttpResponse[1];
        // liveFeedIds is a URL-encoded JSON array; a single POST addressed to the first id carries
        // both ids.
        log = console.sent(() -> del[0] = browser.get("deleteTriggeredAlert.do?liveFeedIds=%5B12,15%5D"));
        assertEquals(200, del[0].statusCode(), del[0].body());
        assertTrue(log.startsWith("POST /Alert/12\n"), log);
        assertTrue(log.contains("liveFeedId=\"12\"") && log.contains("liveFeedId=\"15\""), log);
        // Counts the occurrences of status="1": split with limit -1 keeps trailing empty parts, so
        // the number of parts minus one is the count, here one per deleted feed.
        assertEquals(2, log.split("status=\"1\"", -1).length - 1, log);
    }

    @Test
    void aNonNumericPinStatusIsRefusedBeforeAnyCall() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The empty log slice shows that the status is parsed before the backend is called; the
        // parse failure comes back as a 500 naming NumberFormatException.
        assertEquals("", console.sent(() -> resp[0] = browser.get("pinAlert.do?liveFeedId=7&doPin=true&status=pinned")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("NumberFormatException"), resp[0].body());
    }

    @Test
    void alertDefinitionsLeaveOutHiddenAndDisabledRules() throws Exception {
        HttpResponse<String>[] defs = new HttpResponse[1];
        // page size is always "1"; the status bit 0x80 leaves a definition out
        assertTrue(console.sent(() -> defs[0] = browser.get("alertsDefinitions.do?pageSize=25")).contains("GET /AlertRule?pageNo=1&pageCount=1\n"));
        // Only definitions without bit 0x80 remain; statuses 0 and 2 both lack it.
        assertEquals("[{\"status\":0},{\"status\":2}]", defs[0].body());

        // for one client/subclient the status bit 0x1 leaves a rule out
        HttpResponse<String>[] forEntity = new HttpResponse[1];
        assertTrue(console.sent(() -> forEntity[0] = browser.get("serverAlerts.do?clientId=2&subClientId=3"))
            .contains("GET /AlertRuleForEntity?clientId=2&subClientId=3\n"));
        // Here 128 is kept even though it has 0x80 set, because the per-entity list drops only
        // rules with bit 0x1; 2 lacks that bit too.
        assertEquals("[{\"status\":2},{\"status\":128}]", forEntity[0].body());

        HttpResponse<String>[] subscribed = new HttpResponse[1];
        String log = console.sent(() -> subscribed[0] = browser.get("getSubscriptionBasedAlerts.do"));
        assertEquals(200, subscribed[0].statusCode());
        // The subscription lists come from a POST whose flags ask for the alert list and the
        // global list but not the local one.
        assertTrue(log.startsWith("POST /GetSubscriptionbasedAlerts\n"), log);
        assertTrue(log.contains("getAlertInfoList=\"true\"") && log.contains("getGlobalSubscriptionList=\"true\"")
            && log.contains("getLocalSubscriptionList=\"false\""), log);
        JsonObject lists = TestConsole.json(subscribed[0]).getAsJsonObject();
        assertEquals("[{\"alertId\":21,\"alertName\":\"Disk low\"},{\"alertId\":22,\"alertName\":\"Job failed\"}]", lists.get("alertInfoList").toString());
        assertEquals("Job failed", lists.getAsJsonArray("globalSubscriptionList").get(0).getAsJsonObject().get("alertName").getAsString());
    }

    @Test
    void alertEditorData() throws Exception {
        HttpResponse<String>[] info = new HttpResponse[1];
        assertTrue(console.sent(() -> info[0] = browser.get("getAlertInfo.do?alertId=21")).contains("GET /AlertRule/21\n"));
        // Checks the whole log, not the slice of this call, so the users request may have been
        // sent at any earlier point.
        assertTrue(console.backendLog().contains("GET /UsersForSharing\n"), "the suggestion list is preloaded");
        JsonObject alert = TestConsole.json(info[0]).getAsJsonObject();
        // The criteria names are joined with a comma and a space.
        assertEquals("Backup fails 3 times in 7 days, Disk low", alert.get("criteriaName").getAsString());
        assertTrue(alert.get("isAllClients").getAsBoolean());
        assertFalse(alert.get("isAllClientGroups").getAsBoolean());
        assertTrue(alert.get("isEntityTypeClient").getAsBoolean());

        HttpResponse<String>[] criteria = new HttpResponse[1];
        assertTrue(console.sent(() -> criteria[0] = browser.get("getAlertsCriteriaList.do")).contains("GET /AlertRule/Info/0/0\n"));
        JsonObject first = TestConsole.json(criteria[0]).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Fails after X tries", first.get("localizedName").getAsString());
        // paramsList is compared as exact JSON, so the field names and their order must stay as
        // the console writes them.
        assertEquals("{\"type\":1,\"value\":0,\"unit\":2,\"defaulValue\":3,\"minValue\":0,\"maxValue\":10,\"paramIndex\":0}",
            first.getAsJsonArray("paramsList").get(0).toString());

        HttpResponse<String>[] entities = new HttpResponse[1];
        // isVM=true becomes showVMsOnly=true, and the alert type id goes into the path.
        assertTrue(console.sent(() -> entities[0] = browser.get("getEntityList.do?alertType=3&isVM=true")).contains("GET /AlertRule/EntityList/AlertType/3?showVMsOnly=true\n"));
        assertEquals("fs01", TestConsole.json(entities[0]).getAsJsonArray().get(0).getAsJsonObject().get("clientName").getAsString());

        HttpResponse<String>[] template = new HttpResponse[1];
        // alertTypeId goes into the path, localeId becomes Locale, alertCriteriaId becomes
        // criteriaid, and queryId is 0.
        assertTrue(console.sent(() -> template[0] = browser.get("getDefaultTemplateAndTokenList.do?alertTypeId=3&alertCriteriaId=5&localeId=0"))
            .contains("GET /AlertRule/Template/3?Locale=0&queryId=0&criteriaid=5\n"));
        JsonObject defaults = TestConsole.json(template[0]).getAsJsonObject();
        assertEquals("Job {JOB_ID} failed on {CLIENT_NAME}", defaults.getAsJsonObject("alertContent").get("textMessage").getAsString());
        assertEquals("[{\"description\":\"Job ID\",\"name\":\"{JOB_ID}\"},{\"description\":\"Client name\",\"name\":\"{CLIENT_NAME}\"}]",
            defaults.get("tokens").toString());

        HttpResponse<String>[] clients = new HttpResponse[1];
        // clientsList.do asks for the backend's plain client list, and the reply body is checked
        // as text.
        assertTrue(console.sent(() -> clients[0] = browser.get("clientsList.do")).contains("GET /Client\n"));
        assertTrue(clients[0].body().contains("\"clientName\":\"fs01\""), clients[0].body());
    }

    @Test
    void userSuggestionsTakeTheIdOfTheirKind() throws Exception {
        HttpResponse<String>[] users = new HttpResponse[1];
        // domain users and groups are asked for unless the caller says no
        assertTrue(console.sent(() -> users[0] = browser.get("getUserSuggestionsList.do?textString=ann")).contains(
            "GET /getADUserSuggestions?namePattern=ann&pageSize=10&getDomainUsers=true&getCommcellUsers=true&getDomainGroups=true&returnDomain=false"));
        // Each suggestion's userInfo names its kind in userType, USER, COMMCELL_GROUP or PROVIDER,
        // with the id that belongs to that kind.
        var list = TestConsole.json(users[0]).getAsJsonArray();
        assertEquals("{\"id\":5,\"name\":\"Ann Lee\",\"userType\":\"USER\"}", list.get(0).getAsJsonObject().get("userInfo").toString());
        assertEquals("{\"id\":9,\"name\":\"Annex Team\",\"userType\":\"COMMCELL_GROUP\"}", list.get(1).getAsJsonObject().get("userInfo").toString());
        assertEquals("{\"id\":4,\"name\":\"Anne AD\",\"userType\":\"PROVIDER\"}", list.get(2).getAsJsonObject().get("userInfo").toString());
        // A PROVIDER entry also carries its providerType, here 2.
        assertEquals(2, list.get(2).getAsJsonObject().get("providerType").getAsInt());

        // With both domain flags off, the request still has getCommcellUsers=true.
        assertTrue(console.sent(() -> browser.get("getUserSuggestionsList.do?textString=ann&getDomainUsers=false&getDomainGroups=false"))
            .contains("&getDomainUsers=false&getCommcellUsers=true&getDomainGroups=false&"));
    }

    @Test
    void createAlertRule() throws Exception {
        // Content strings arrive URL-encoded: %3Cb%3E decodes to <b>, which the XML request then
        // escapes as &lt;b&gt;, and a%20b becomes "a b".
        String rule = "{\"alertrule\":{\"alertName\":\"Disk low\"},"
            + "\"alertContent\":{\"htmlMessage\":\"%3Cb%3EHi%3C%2Fb%3E\",\"textMessage\":\"a%20b\"},"
            + "\"entityList\":{\"associations\":[{\"entityType\":2}]},"
            + "\"alertStatus\":{\"processDiscoveredVMs\":true},"
            + "\"nonGalaxyList\":{\"nonGalaxyUserList\":[{\"recipientType\":\"TO\",\"escalationLevel\":3}]}}";
        HttpResponse<String>[] created = new HttpResponse[1];
        String log = console.sent(() -> created[0] = browser.postJson("createAlertDef.do", rule));
        assertEquals(200, created[0].statusCode(), created[0].body());
        // The reply body is plain text, 77, not JSON.
        assertEquals("77", created[0].body());
        assertTrue(log.startsWith("POST /AlertRule\n"), log);
        assertTrue(log.contains("htmlMessage=\"&lt;b&gt;Hi&lt;/b&gt;\"") && log.contains("textMessage=\"a b\""), log);
        // An association with entityType 2 is sent as the ALL_CLIENTS type, with no entityType
        // attribute left.
        assertTrue(log.contains("_type_=\"ALL_CLIENTS\"") && !log.contains("entityType=\"2\""), log);
        assertTrue(log.contains("associationsOperationType=\"OVERWRITE\""), log);
        // discovered VMs: the app type filter is the VSA agent
        assertTrue(log.contains("applicationId=\"106\""), log);
        // The escalation level of 3 in the request is sent as 1.
        assertTrue(log.contains("escalationLevel=\"1\""), log);
    }

    @Test
    void aRefusedCreateIsAnError() throws Exception {
        // answering replaces the backend's reply to POST /AlertRule, named by method and then
        // path, with an error only for as long as the lambda runs.
        console.answering("POST/AlertRule.xml", "<Api_GenericResp errorCode=\"3\" errorMessage=\"Name already used\"/>", () -> {
            HttpResponse<String> resp = browser.postJson("createAlertDef.do", "{\"alertrule\":{\"alertName\":\"Disk low\"}}");
            assertEquals(500, resp.statusCode());
            // An error reply with code 3 makes the handler answer 500 with the backend's message.
            assertTrue(resp.body().contains("Name already used"), resp.body());
        });
    }

    @Test
    void modifyAlertRule() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("updateIndividualNotifStatus.do", Map.of("alertId", "21", "isIndividualNotifAllowed", "true")));
        assertEquals(200, resp[0].statusCode());
        // A successful modify answers 200 with an empty body; modifyErrors shows that a refusal
        // also answers 200, with the message as the body.
        assertEquals("", resp[0].body());
        assertTrue(log.startsWith("POST /AlertRule/21/Action/Modify\n") && log.contains("isSendIndividualNotificationSelected=\"true\""), log);

        log = console.sent(() -> browser.postJson("updateAlertTemplate.do", "{\"alertrule\":{\"alertId\":22},\"alertContent\":{\"textMessage\":\"50%25%20full\"}}"));
        // 50%25%20full decodes to "50% full", so a literal percent sign must reach the handler as
        // %25.
        assertTrue(log.startsWith("POST /AlertRule/22/Action/Modify\n") && log.contains("textMessage=\"50% full\""), log);

        log = console.sent(() -> browser.postJson("updateAlertEntities.do", "{\"alertrule\":{\"alertId\":23},\"entityList\":{\"associations\":[{\"entityType\":3,\"clientGroupId\":4}]}}"));
        // entityType 3 with a clientGroupId is sent as the ALL_CLIENT_GROUPS_ENTITY type.
        assertTrue(log.startsWith("POST /AlertRule/23/Action/Modify\n") && log.contains("_type_=\"ALL_CLIENT_GROUPS_ENTITY\""), log);

        log = console.sent(() -> browser.post("renameAlert.do", Map.of("id", "24", "name", "Disk nearly full")));
        // Renaming uses the same Modify action, and the id from the form is also written into the
        // body.
        assertTrue(log.startsWith("POST /AlertRule/24/Action/Modify\n") && log.contains("alertId=\"24\"") && log.contains("alertName=\"Disk nearly full\""), log);
    }

    @Test
    void recipientsAreSentAsTheWholeList() throws Exception {
        String target = "{\"alertrule\":{\"alertId\":27},\"recipientUserList\":[{}],\"recipientUserGroupList\":[{}],"
            + "\"nonGalaxyList\":{\"nonGalaxyUserList\":[{\"escalationLevel\":2}]}}";
        String log = console.sent(() -> browser.postJson("updateAlertTarget.do", target));
        assertTrue(log.startsWith("POST /AlertRule/27/Action/Modify\n"), log);
        // Both recipient lists are sent with OVERWRITE, so they replace the lists the rule had.
        assertTrue(log.contains("userListOperationType=\"OVERWRITE\"") && log.contains("userGroupListOperationType=\"OVERWRITE\""), log);
        // As on create, the escalation level given, here 2, is sent as 1.
        assertTrue(log.contains("escalationLevel=\"1\"") && !log.contains("escalationLevel=\"2\""), log);
        // no non-galaxy recipient in To: the registered list is overwritten with an empty one
        assertTrue(log.contains("<regNonGalaxyUserList nonGalaxyUserOperationType=\"OVERWRITE\""), log);

        log = console.sent(() -> browser.postJson("updateAlertTarget.do",
            "{\"alertrule\":{\"alertId\":27},\"nonGalaxyList\":{\"nonGalaxyUserList\":[{\"recipientType\":\"TO\"}]}}"));
        // With a To recipient present, the registered list is not sent at all.
        assertFalse(log.contains("regNonGalaxyUserList"), log);
    }

    @Test
    void modifyErrors() throws Exception {
        // a refused modify answers with the server's message
        HttpResponse<String> locked = browser.post("updateIndividualNotifStatus.do", Map.of("alertId", "26", "isIndividualNotifAllowed", "false"));
        assertEquals(200, locked.statusCode());
        // The backend refuses alert 26 with a message, which comes back as the body of a 200
        // rather than as an error status.
        assertEquals("Rule is locked", locked.body());
        // a refused rename without a message is an error with the console's own text
        HttpResponse<String> rename = browser.post("renameAlert.do", Map.of("id", "25", "name", "x"));
        assertEquals(500, rename.statusCode());
        assertTrue(rename.body().contains("The alert could not be renamed."), rename.body());
    }

    @Test
    void enableDisableAndDeleteAlertRule() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // doEnable picks the action in the path, Enable or Disable, on the same POST.
        assertTrue(console.sent(() -> resp[0] = browser.get("enableAlertRule.do?alertId=31&doEnable=true")).startsWith("POST /AlertRule/31/Action/Enable\n"));
        assertEquals(200, resp[0].statusCode());
        // anything but exactly "true" disables
        assertTrue(console.sent(() -> browser.get("enableAlertRule.do?alertId=31&doEnable=True")).startsWith("POST /AlertRule/31/Action/Disable\n"));

        // Deleting is sent to the backend as an HTTP DELETE of the rule.
        assertTrue(console.sent(() -> resp[0] = delete("deleteAlertRule.do?alertId=32")).startsWith("DELETE /AlertRule/32\n"));
        assertEquals(200, resp[0].statusCode());

        HttpResponse<String> inUse = delete("deleteAlertRule.do?alertId=33");
        assertEquals(500, inUse.statusCode());
        // The backend's error for alert 33, code and message, is passed back as JSON with status
        // 500.
        assertEquals("{\"errorCode\":9,\"errorMessage\":\"Rule in use\"}", inUse.body());
    }
}
