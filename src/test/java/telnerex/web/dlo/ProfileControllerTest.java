/*
 * Tests the plan endpoints of the console: listing and filtering plans, reading details, and
 * editing Exchange, Office 365, quota, retention, snapshot and storage settings. It also covers
 * creating single plans and plan bundles, plan users, and enabling and deleting plans. Each test
 * acts through the signed-in browser and checks the backend request text from console.sent, often
 * its first line, along with the JSON the console returns. Error paths use plan or entity ids that
 * the tests expect to be refused, or replace one reply with console.answering. The last test
 * points the geocodingUrl system property at the backend and restores it afterwards.
 */
package telnerex.web.dlo;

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
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Plans. */
class ProfileControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    ProfileControllerTest() throws Exception {
    }

    /**
     * Sends a request with the given method and no body. The path is relative to console.base, for
     * example "planEntityV2.do?planId=7111&planEntityId=5". The tests use it for PUT and DELETE.
     */
    private HttpResponse<String> send(String method, String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).method(method, HttpRequest.BodyPublishers.noBody()));
    }

    /**
     * Returns the planSummary object of the i-th plan. An index past the end makes JsonArray.get
     * throw.
     */
    private static JsonObject summary(JsonArray plans, int i) {
        return plans.get(i).getAsJsonObject().getAsJsonObject("planSummary");
    }

    @Test
    void listPlansByTypeReportsVsaServerAsServer() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // planSubType vsa turns into type=VSA&subType=vsa, and the first plan's subtype reaches
        // the browser as Server.
        assertTrue(console.sent(() -> resp[0] = browser.get("getProfiles.do?planSubType=vsa")).contains("GET /v2/plan?type=VSA&subType=vsa\n"));
        JsonArray plans = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, plans.size());
        assertEquals("Server", summary(plans, 0).get("subtype").getAsString());
        assertEquals("Laptop", summary(plans, 1).get("subtype").getAsString());
    }

    @Test
    void associationFlagFiltersOnlyWhenTrue() throws Exception {
        // "TRUE" in any case keeps only the plans with the association permission
        JsonArray plans = TestConsole.json(browser.get("getProfiles.do?planSubType=vsa&association=TRUE")).getAsJsonArray();
        // Of the two plans the vsa listing returns, only plan 7101 is left.
        assertEquals(1, plans.size());
        assertEquals(7101, summary(plans, 0).getAsJsonObject("plan").get("planId").getAsInt());
        // any other value lists all
        assertEquals(2, TestConsole.json(browser.get("getProfiles.do?planSubType=vsa&association=yes")).getAsJsonArray().size());

        HttpResponse<String>[] resp = new HttpResponse[1];
        // With association=false, the company listing makes no backend request and returns an
        // empty array.
        assertEquals("", console.sent(() -> resp[0] = browser.get("getProfilesForCompany.do?association=false&companyId=5")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonArray().size());
    }

    @Test
    void companyPlansAndPlanDetailsWithoutAnErrorElementAndTheContentLibrary() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // association=true with companyId 5 queries /V2/plan?forcompany=5, and both returned plans
        // are passed through.
        assertTrue(console.sent(() -> resp[0] = browser.get("getProfilesForCompany.do?association=true&companyId=5")).contains("GET /V2/plan?forcompany=5\n"));
        JsonArray plans = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals(2, plans.size());
        assertEquals("company-gold", summary(plans, 0).getAsJsonObject("plan").get("planName").getAsString());
        assertEquals(7122, summary(plans, 1).getAsJsonObject("plan").get("planId").getAsInt());

        // Details are read at propertyLevel 30. The snapInfo and inheritance parts of the reply
        // reach the browser as nested JSON under profile.
        assertTrue(console.sent(() -> resp[0] = browser.get("getProfileDetails.do?profileId=7120")).contains("GET /v2/plan/7120?propertyLevel=30\n"));
        JsonObject details = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("profile");
        JsonObject plan = details.getAsJsonObject("summary");
        assertEquals("server-bronze", plan.getAsJsonObject("plan").get("planName").getAsString());
        assertEquals(240, plan.get("rpoInMinutes").getAsInt());
        assertEquals("{\"backupCopyRPO\":720,\"snapRecoveryPoints\":14}", details.get("snapInfo").toString());
        assertEquals("[\"SchedulePolicy\",\"SubclientPolicy\"]", details.getAsJsonObject("inheritance").get("privateEntities").toString());

        // The content library is fetched with a POST, and its reply lists file types together with
        // their extensions.
        assertTrue(console.sent(() -> resp[0] = browser.get("contentLibrary.do")).startsWith("POST /GetFileTypesAndExtensions\n"));
        JsonArray types = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("fileTypes");
        assertEquals("Documents", types.get(0).getAsJsonObject().get("fileType").getAsString());
        assertEquals("*.png", types.get(1).getAsJsonObject().getAsJsonArray("extensions").get(1).getAsString());
    }

    @Test
    void exchangeAndOffice365PlansAndInheritanceRulesReachTheBackend() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The same eePolicy JSON is sent with both edits below and must appear as an eePolicy
        // element in each PUT.
        String ee = "{\"eePolicy\":{\"policyId\":61,\"policyName\":\"Extract PII\"}}";
        // Each mailbox policy object in exchangePlan becomes its own element, with policyId and
        // policyName attributes, in the PUT to /v2/plan/7124.
        String log = console.sent(() -> resp[0] = browser.post("editExchangePlan.do", Map.of("planId", "7124", "eePolicyInfo", ee,
            "exchangePlan", "{\"mbArchiving\":{\"policyId\":51,\"policyName\":\"Archive all\"},\"mbRetention\":{\"policyId\":52,\"policyName\":\"Keep 7 years\"}}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("PUT /v2/plan/7124\n") && log.contains("<eePolicy policyId=\"61\" policyName=\"Extract PII\"/>"), log);
        assertTrue(log.contains("<mbArchiving policyId=\"51\" policyName=\"Archive all\"/>") && log.contains("<mbRetention policyId=\"52\""), log);

        // The policies are wrapped in an office365Info element. mbRetention, which has no name,
        // yields an element with only policyId.
        log = console.sent(() -> resp[0] = browser.post("editOffice365Plan.do", Map.of("planId", "7125", "eePolicyInfo", ee,
            "office365Info", "{\"mbCleanup\":{\"policyId\":53,\"policyName\":\"Stub after 90 days\"},\"mbRetention\":{\"policyId\":54}}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("PUT /v2/plan/7125\n") && log.contains("<office365Info><mbCleanup policyId=\"53\" policyName=\"Stub after 90 days\"/>"), log);
        assertTrue(log.contains("<mbRetention policyId=\"54\"/>") && log.contains("policyName=\"Extract PII\""), log);

        String rules = "{\"isSealed\":true,\"enforcedEntities\":[\"StoragePolicy\",\"SchedulePolicy\"],\"privateEntities\":[\"SubclientPolicy\"]}";
        // The rules JSON travels in the query string, so it is URL-encoded. Each entry of
        // enforcedEntities and privateEntities becomes its own child element of inheritance, in
        // list order.
        log = console.sent(() -> resp[0] = send("PUT", "planInheritanceRules.do?planId=7123&inheritanceRules=" + URLEncoder.encode(rules, StandardCharsets.UTF_8)));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("PUT /v2/plan/7123\n") && log.contains("<inheritance isSealed=\"true\"><enforcedEntities>StoragePolicy</enforcedEntities>"
            + "<enforcedEntities>SchedulePolicy</enforcedEntities><privateEntities>SubclientPolicy</privateEntities></inheritance>"), log);
    }

    @Test
    void eligiblePlans() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The client and OS ids pass straight into /v2/plan/Eligible, and each returned plan keeps
        // its subtype field.
        assertTrue(console.sent(() -> resp[0] = browser.get("getEligiblePlansForSubClient.do?clientId=5&osId=2"))
            .contains("GET /v2/plan/Eligible?clientId=5&osId=2\n"));
        JsonArray plans = TestConsole.json(resp[0]).getAsJsonArray();
        assertEquals("Server", plans.get(0).getAsJsonObject().get("subtype").getAsString());
        assertEquals("FSServer", plans.get(1).getAsJsonObject().get("subtype").getAsString());

        // appId is required
        assertEquals(400, browser.get("getEligiblePlansForApp.do").statusCode());
    }

    @Test
    void planUsers() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getPlanUsers.do?id=7103")).contains("GET /v2/plan/7103/Users\n"));
        assertEquals("ann@example.com", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    void aNewServerPlanCarriesItsSnapshotInfoInheritanceAndRetentionModes() throws Exception {
        // The profile JSON carries snapInfo, two enforced entities and laptop retention modes. The
        // test checks that each of them reaches the create request as XML.
        String profile = "{\"name\":\"gold\",\"storagePolicy\":{},\"schedule\":[],\"contentInfo\":{},\"enablePlanAddons\":true,"
            + "\"snapInfo\":{\"backupCopyRPO\":720,\"snapRecoveryPoints\":14},\"enforcedEntities\":[\"StoragePolicy\",\"SubclientPolicy\"],"
            + "\"laptopRetentionInfo\":{\"backupRetentionMode\":\"RETAIN_INDEFINITELY\",\"olderFileVersionsMode\":\"RETAIN_PER_PERIOD\"}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("createProfile.do", Map.of("profile", profile, "planType", "MSP", "planSubType", "Server")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The create request is located by its first line, because other requests may come before
        // it in the captured text.
        String create = log.substring(log.indexOf("POST /v2/plan\n"));
        assertTrue(create.contains("type=\"MSP\"") && create.contains("<snapInfo backupCopyRPO=\"720\" snapRecoveryPoints=\"14\"/>")
            && create.contains("<enforcedEntities>StoragePolicy</enforcedEntities><enforcedEntities>SubclientPolicy</enforcedEntities>")
            && create.contains("backupRetentionMode=\"RETAIN_INDEFINITELY\"") && create.contains("olderFileVersionsMode=\"RETAIN_PER_PERIOD\""), create);
    }

    @Test
    void aRefusedPlanLeavesTheSharedTemplateAsItWas() throws Exception {
        String profile = "{\"name\":\"gold\",\"storagePolicy\":{},\"schedule\":[],\"contentInfo\":{},"
            + "\"laptopRetentionInfo\":{\"backupRetentionMode\":\"RETAIN_INDEFINITELY\"}}";
        // The create reply has planId 0 and an error status of 5, so createProfile answers 500.
        // The template requested afterwards for the same type and subtype must not contain the
        // refused profile's retention mode.
        console.answering("POST/v2/plan.xml", "<Api_CreatePlanResp><plan><summary><plan planId=\"0\"/></summary></plan>"
            + "<errors><status errorCode=\"5\" errorMessage=\"plan name taken\"/></errors></Api_CreatePlanResp>", () ->
            assertEquals(500, browser.post("createProfile.do", Map.of("profile", profile, "planType", "MSP", "planSubType", "Server")).statusCode()));
        String template = browser.get("templateProfile.do?planType=MSP&planSubType=Server").body();
        assertFalse(template.contains("RETAIN_INDEFINITELY"), template);
    }

    @Test
    void aPlanWithEdgeDriveSettingsWithoutAQuotaIsCreated() throws Exception {
        // edgeDriveSettings without a quota field must not stop the create request from being
        // sent.
        String profile = "{\"name\":\"gold\",\"storagePolicy\":{},\"schedule\":[],\"edgeDriveSettings\":{\"auditDriveActivities\":false}}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("createProfile.do", Map.of("profile", profile, "planType", "MSP", "planSubType", "Server")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.contains("POST /v2/plan\n"), log);
    }

    @Test
    void planBundleIsBuiltOnANewStoragePolicyOfTheLookedUpLibrary() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The bundle is built in order: GET library 7104, then POST a storage policy for the
        // libraryId the lookup returned (7140) with retentionDays 120, then POST the plans. The
        // new policy's id 7141 is used as entityId. Each plan is named from the given name plus
        // its subtype, so Gold and Server give "Gold Server".
        String log = console.sent(() -> resp[0] = browser.post("createPlansBundle.do", Map.of("type", "MSP", "libraryId", "7104", "name", "Gold")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // the library's own id from the lookup, not the parameter, goes into the policy
        assertTrue(log.startsWith("GET /Library/7104\n--\nPOST /StoragePolicy?libraryId=7140&retentionDays=120\n"), log);
        String bundle = log.substring(log.indexOf("POST /v2/plan\n"));
        assertTrue(bundle.contains("entityId=\"7141\"") && bundle.contains("name=\"Gold Server\"") && bundle.contains("name=\"Gold Laptop\""), bundle);
    }

    @Test
    void planBundleStopsWhenThePolicyIsRefused() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Library 7105 leads to a refused storage policy. The browser gets 500 with the backend
        // message, and no plan request is made.
        String log = console.sent(() -> resp[0] = browser.post("createPlansBundle.do", Map.of("type", "MSP", "libraryId", "7105")));
        assertEquals(500, resp[0].statusCode());
        assertEquals("library is offline", JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorMessage").getAsString());
        assertFalse(log.contains("/v2/plan"), log);
    }

    @Test
    void editQuota() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Quota 20 for plan 7105 is sent as a PUT to the plan's Options path. Plan 7115 below is
        // refused.
        String log = console.sent(() -> resp[0] = browser.post("editQuota.do", Map.of("planId", "7105", "quota", "20")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("PUT /v2/plan/7105/Options\n") && log.contains("quota=\"20\""), log);

        // a component error without a message gets the operation's own
        resp[0] = browser.post("editQuota.do", Map.of("planId", "7115", "quota", "20"));
        assertEquals(500, resp[0].statusCode());
        assertEquals("Setting quota failed", JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorMessage").getAsString());
    }

    @Test
    void localUserGroupsAreInvitedWithoutExternalGroups() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Only a user group list is given, and the invite request names the group Sales.
        String log = console.sent(() -> resp[0] = browser.post("inviteUsers.do",
            Map.of("userAndGroups", "{\"userGroupList\":[{\"id1\":4,\"id2\":true,\"name\":\"Sales\"}]}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /UserGroup/Invite\n") && log.contains("userGroupName=\"Sales\""), log);
    }

    @Test
    void laptopRetentionGoesToTheWindowsUnixMacSubclientsOnly() throws Exception {
        // There are two backup content entries: subclient 7161 under idatype 2 and subclient 7162
        // under idatype 5. Only 7161 receives the retention POST, and 7162 must not appear in the
        // captured text at all.
        String content = "{\"backupContent\":[{\"idatype\":2,\"subClientPolicy\":{\"subClientList\":[{\"subClientEntity\":{\"subclientId\":7161}}]}},"
            + "{\"idatype\":5,\"subClientPolicy\":{\"subClientList\":[{\"subClientEntity\":{\"subclientId\":7162}}]}}]}";
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("editLaptopRetention.do",
            Map.of("profileId", "7106", "profileContentInfo", content, "laptopRetentionInfo",
            "{\"keepVersions\":7,\"backupRetentionMode\":\"AFTER_DELETION_KEEP_ITEMS_FOR_N_DAYS\",\"olderFileVersionsMode\":\"KEEP_VERSIONS\"}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /subclient/7161\n") && log.contains("keepVersions=\"7\"")
            && log.contains("backupRetentionMode=\"AFTER_DELETION_KEEP_ITEMS_FOR_N_DAYS\"") && log.contains("olderFileVersionsMode=\"KEEP_VERSIONS\""), log);
        assertFalse(log.contains("7162"), log);
    }

    @Test
    void snapRecoveryPointsAndSvmMappingCheck() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The number of recovery points is passed as the SnapRecoveryPoints query parameter, and
        // the JSON reply has errorCode 0.
        assertTrue(console.sent(() -> resp[0] = browser.post("saveSnapRecoveryPoints.do", Map.of("planId", "7107", "snapRecoveryPoints", "12")))
            .startsWith("PUT /v2/plan/7107/Storage/Modify?SnapRecoveryPoints=12\n"));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());

        // replPairList is required
        assertEquals("", console.sent(() -> resp[0] = browser.post("svmMapping.do", Map.of("copyId", "3"))));
        assertEquals(400, resp[0].statusCode());

        String pairs = "[{\"srcArrayId\":11,\"srcArrayName\":\"svm-a\",\"destArrayId\":21,\"destArrayName\":\"svm-b\"},"
            + "{\"srcArrayId\":12,\"srcArrayName\":\"svm-c\",\"destArrayId\":22,\"destArrayName\":\"svm-d\"}]";
        // Saving pairs uses operation 2 and writes one replPairList element per pair. The expected
        // element lists its attributes in alphabetical order.
        String log = console.sent(() -> resp[0] = browser.post("svmMapping.do", Map.of("copyId", "3", "replPairList", pairs)));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.contains("operation=\"2\"") && log.contains("<replPairList destArrayId=\"21\" destArrayName=\"svm-b\" srcArrayId=\"11\" srcArrayName=\"svm-a\"/>")
            && log.contains("srcArrayName=\"svm-c\""), log);

        // Reading the mapping uses operation 1. The XML reply set here comes back to the browser
        // as JSON with the same pairs and numeric ids.
        console.answering("POST/qcommand/qoperation execute.xml", "<EVGui_MMSMArrayReplicaPairResp>"
            + "<replPairList srcArrayId=\"11\" srcArrayName=\"svm-a\" destArrayId=\"21\" destArrayName=\"svm-b\"/>"
            + "<replPairList srcArrayId=\"12\" srcArrayName=\"svm-c\" destArrayId=\"22\" destArrayName=\"svm-d\"/></EVGui_MMSMArrayReplicaPairResp>", () ->
            assertTrue(console.sent(() -> resp[0] = browser.get("svmMapping.do?copyId=3")).contains("operation=\"1\"")));
        JsonArray mapped = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("replPairList");
        assertEquals("svm-b", mapped.get(0).getAsJsonObject().get("destArrayName").getAsString());
        assertEquals(12, mapped.get(1).getAsJsonObject().get("srcArrayId").getAsInt());

        // a new storage copy of a VSA plan: only ADD answers
        log = console.sent(() -> resp[0] = browser.post("editVSAPlanStorage.do", Map.of("operation", "\"ADD\"",
            "policyCopy", "{\"storagePolicyCopy\":{\"copyName\":\"Secondary\"}}")));
        // The operation field is sent as the JSON string "ADD", quotes included, and the copy is
        // posted to /StoragePolicy/Copy. The reply carries the new copy's id 71 and an error
        // object with code 0.
        assertTrue(log.startsWith("POST /StoragePolicy/Copy\n") && log.contains("copyName=\"Secondary\""), log);
        JsonObject copy = TestConsole.json(resp[0]).getAsJsonObject();
        assertEquals(71, copy.getAsJsonObject("storagePolicyCopy").get("copyId").getAsInt());
        assertEquals(0, copy.getAsJsonObject("error").get("errorCode").getAsInt());
    }

    @Test
    void snapshotAddon() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.post("enableSnapshotAddon.do", Map.of("profileId", "7108")))
            .startsWith("PUT /v2/plan/7108/Addon/Snap/Action/Enable\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());

        // read from the CommServe's global parameters, which the console loads once: no call after that
        browser.get("isAddonsEnabledForExistingPlans.do");
        assertEquals("", console.sent(() -> resp[0] = browser.get("isAddonsEnabledForExistingPlans.do")));
        assertEquals("true", resp[0].body());
    }

    @Test
    void configureDataClassificationPlan() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // A PUT with only clientId goes to the client's ConfigureCIInfrastructure path, and the
        // reply's errorCode must be 0.
        assertTrue(console.sent(() -> resp[0] = send("PUT", "configureDCPlan.do?clientId=7109")).startsWith("PUT /Client/7109/ConfigureCIInfrastructure\n"));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().get("errorCode").getAsInt());
    }

    @Test
    void userSuggestions() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // An empty term returns an empty array without any backend request.
        assertEquals("", console.sent(() -> resp[0] = browser.get("getUserSuggestionsListPlan.do?term=")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonArray().size());

        // A non-empty term becomes namePattern, with page size 10 and fixed flags for which users
        // and groups to search.
        assertTrue(console.sent(() -> resp[0] = browser.get("getUserSuggestionsListPlan.do?term=ann")).contains(
            "GET /getADUserSuggestions?namePattern=ann&pageSize=10&getDomainUsers=true&getCommcellUsers=true&getDomainGroups=true&returnDomain=false"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());

        assertTrue(console.sent(() -> resp[0] = browser.get("getUserSuggestionList.do")).contains("GET /UsersForSharing\n"));
        assertEquals("Ann Lee", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void userPlanAndRemovingAnEntity() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getUserPlan.do?userId=7111")).contains("GET /User/7111/Plan\n"));
        JsonObject userPlan = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("summary");
        assertEquals("laptop-silver", userPlan.getAsJsonObject("plan").get("planName").getAsString());
        assertEquals(480, userPlan.get("rpoInMinutes").getAsInt());

        // Removing an entity is a DELETE with confirmDelete=true. Entity 6 of the same plan is
        // refused below with the message "entity in use".
        assertTrue(console.sent(() -> resp[0] = send("DELETE", "planEntityV2.do?planId=7111&planEntityId=5")).startsWith("DELETE /V2/Plan/7111/5?confirmDelete=true\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());

        resp[0] = send("DELETE", "planEntityV2.do?planId=7111&planEntityId=6");
        assertEquals(500, resp[0].statusCode());
        assertEquals("entity in use", JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorMessage").getAsString());
    }

    @Test
    void enableDisableAndDeletePlan() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // mode is compared without regard to case, so TRUE enables the plan. The reply body is the
        // plain text Success.
        assertTrue(console.sent(() -> resp[0] = browser.post("enableProfile.do", Map.of("id", "7112", "mode", "TRUE"))).startsWith("PUT /v2/plan/7112/action/enable\n"));
        assertEquals("Success", resp[0].body());
        // anything but "true" disables
        assertTrue(console.sent(() -> browser.post("enableProfile.do", Map.of("id", "7112", "mode", "yes"))).startsWith("PUT /v2/plan/7112/action/disable\n"));
        // a refusal is an error, not "Success"
        console.answering("PUT/v2/plan/7112/action/enable.xml", "<Api_GenericResp errorCode=\"5\" errorMessage=\"plan is locked\"/>", () ->
            resp[0] = browser.post("enableProfile.do", Map.of("id", "7112", "mode", "true")));
        assertEquals("plan is locked", JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorMessage").getAsString());

        // Plan 7112 is deleted with confirmDelete=true. Plan 7113 below fails with 500 and the
        // component's message.
        assertTrue(console.sent(() -> resp[0] = browser.post("deleteProfile.do", Map.of("id", "7112"))).startsWith("DELETE /v2/plan/7112?confirmDelete=true\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // the first component error fails the delete
        resp[0] = browser.post("deleteProfile.do", Map.of("id", "7113"));
        assertEquals(500, resp[0].statusCode());
        assertEquals("plan in use", JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorMessage").getAsString());
    }

    @Test
    void locationSuggestionsFromTheGeocodingService() throws Exception {
        // The current geocodingUrl is saved for the finally block. baseUrl must be set, or
        // backend.length() throws NullPointerException.
        String kept = System.getProperty("geocodingUrl");
        String backend = System.getProperty("baseUrl");
        // The backend URL minus its last character becomes the geocoding base. The lookup
        // therefore lands on the backend, and its path, with an empty access_token, appears in the
        // captured text.
        System.setProperty("geocodingUrl", backend.substring(0, backend.length() - 1));
        try {
            HttpResponse<String>[] resp = new HttpResponse[1];
            assertTrue(console.sent(() -> resp[0] = browser.get("getLocationSuggestions.do?keyword=berlin"))
                .startsWith("GET /geocoding/v5/mapbox.places/berlin.json?access_token=\n"));
            JsonObject place = TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("Berlin, Germany", place.get("name").getAsString());
            assertEquals(52.52, place.get("latitude").getAsDouble());
            assertEquals(13.38, place.get("longitude").getAsDouble());
        } finally {
            // System.setProperty rejects a null value, so a property that was unset before is
            // cleared instead of restored.
            if (kept == null) {
                System.clearProperty("geocodingUrl");
            } else {
                System.setProperty("geocodingUrl", kept);
            }
        }
    }
}
