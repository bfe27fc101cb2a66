/*
 * Drives the user controller through the console's HTTP endpoints and checks two things for each
 * call: the backend requests it sends, captured as text by console.sent, and the JSON or plain
 * answer it gives back. The browser is signed in as useradmin, user 71, so preference, tour and
 * view calls act on that user and their saves start with PREFS_SAVE. Expected ids and counts such
 * as 42, 75 and 8 are the values the console's backend returns. A one-element HttpResponse array
 * lets the lambda given to sent store the response, while sent itself returns the log.
 */
package telnerex.web.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import telnerex.web.TestConsole;

/** Users, user groups, roles, the user's capabilities, preferences and table views. */
class UserControllerTest {
    /**
     * sent runs an action and returns the backend request lines it caused, and answering supplies
     * a given XML reply for one backend path while a nested action runs.
     */
    private final TestConsole console = TestConsole.get();
    // user 71 (useradmin): preferences and views act on the signed-in user
    private final TestConsole.Browser browser = console.browser();

    /**
     * A 303 redirect marks a successful sign-in, and the browser keeps that session for every
     * later request in these tests; a failed sign-in stops the test before any step runs.
     */
    UserControllerTest() throws Exception {
        assertEquals(303, browser.signIn("useradmin", "secret").statusCode());
    }

    // two additional settings of a user group, as the browser sends them and as they go to the backend
    private static final String SETTINGS = "[{\"relativePath\":\"EventManager\",\"keyName\":\"nLogLevel\",\"type\":\"INTEGER\",\"value\":\"5\"},"
        + "{\"relativePath\":\"FileSystemAgent\",\"keyName\":\"sScanType\",\"type\":\"STRING\",\"value\":\"journal\"}]";
    /**
     * The same two settings as they must appear in the backend XML: one additionalSettings element
     * per entry, with attributes in the order keyName, relativePath, type, value rather than the
     * JSON order. Tests look for this exact substring, so any change in attribute order or quoting
     * fails them.
     */
    private static final String SETTINGS_SENT = "<additionalSettings keyName=\"nLogLevel\" relativePath=\"EventManager\" type=\"INTEGER\" value=\"5\"/>"
        + "<additionalSettings keyName=\"sScanType\" relativePath=\"FileSystemAgent\" type=\"STRING\" value=\"journal\"/>";

    /**
     * Start of the request that saves user 71's adminConsolePrefs; the whole preference JSON
     * follows PreferenceVal= in the query, so tests look for keys in the text after it.
     */
    private static final String PREFS_SAVE = "POST /User/71/preferences/adminConsolePrefs?PreferenceVal=";

    @Test
    void listUsers() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // pagingInfo is URL-encoded JSON asking for page 3 of 25. The expected query ends right
        // after userGroupId=5, so paging is not sent to the backend, while level=10 is added by
        // the controller.
        String log = console.sent(() -> resp[0] = browser.get("users.do?userGroupId=5&pagingInfo=%7B%22page%22:3,%22limit%22:25%7D"));
        assertTrue(log.contains("GET /user?level=10&userGroupId=5\n"), log);
        JsonObject list = TestConsole.json(resp[0]).getAsJsonObject();
        // totalUsersCount is passed on from the backend answer and does not depend on the page
        // asked for.
        assertEquals(42, list.get("totalUsersCount").getAsInt());
        assertEquals("Ann Lee", list.getAsJsonArray("usersList").get(0).getAsJsonObject().get("fullName").getAsString());

        // A single user is read with level=ExtendedProperties1, and metaInfo comes back at the top
        // level of the answer.
        assertTrue(console.sent(() -> resp[0] = browser.get("user.do?userId=72")).contains("GET /user/72?level=ExtendedProperties1\n"));
        assertEquals("m72", TestConsole.json(resp[0]).getAsJsonObject().get("metaInfo").getAsString());

        // A company's tenant admins come from /Company/{id}/TenantAdmin and are wrapped in a users
        // array.
        assertTrue(console.sent(() -> resp[0] = browser.get("orgUsers.do?orgId=31")).contains("GET /Company/31/TenantAdmin\n"));
        assertEquals("Tenant Boss", TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("fullName").getAsString());
    }

    @Test
    void userFiltersLeftOutAreNotSent() throws Exception {
        // no paging, no level, no group: the first filter follows the bare "?" without "&"; 0 and false count as absent
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("users.do?providerId=2&laptopUsers=true&planId=0&modFlag=false"));
        // providerId goes out as parent/providerId. The newline right after laptopUsers=true shows
        // that nothing else follows in the query.
        assertTrue(log.contains("GET /user?parent/providerId=2&laptopUsers=true\n"), log);
        assertEquals(1, TestConsole.json(resp[0]).getAsJsonObject().get("totalUsersCount").getAsInt());
    }

    @Test
    void createInviteAndDeleteUsers() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // password Base64 "pw1"
        String user = "{\"userName\":\"newbie\",\"email\":\"n@example.com\",\"password\":\"cHcx\",\"enabled\":true,\"planUpdate\":false}";
        // The user JSON and subscriptionName become an XML POST to /user. The request is expected
        // to carry userType GALAXY_USER, the subscription as companyName, and
        // createDefaultClientGroup false, none of which appear in the JSON.
        String log = console.sent(() -> resp[0] = browser.post("createUser.do", Map.of("user", user, "subscriptionName", "Acme")));
        // The body is the new user's id as plain text; trim keeps the check independent of
        // surrounding whitespace.
        assertEquals("75", resp[0].body().trim());
        // startsWith shows that the create is the first backend request the call makes.
        assertTrue(log.startsWith("POST /user\n"), log);
        assertTrue(log.contains("userType=\"GALAXY_USER\"") && log.contains("companyName=\"Acme\"")
            && log.contains("createDefaultClientGroup=\"false\"") && log.contains("userName=\"newbie\""), log);

        // Here the user id is 0 and the user group id is 4, so the group is the one invited; the
        // answer is the plain text true.
        log = console.sent(() -> resp[0] = browser.post("inviteUsersGroups.do", Map.of("planUser", "{\"user\":{\"userId\":0},\"userGroup\":{\"userGroupId\":4}}")));
        assertEquals("true", resp[0].body().trim());
        // the first non-zero id picks the kind; the others are not sent
        assertTrue(log.startsWith("POST /UserGroup/Invite\n") && log.contains("sendInvite=\"true\"") && !log.contains("<user "), log);

        // The userIds JSON array is joined with commas into the query as user=3,7. transferTo -1
        // turns into skipOwnerTransfer=true instead of naming a new owner.
        log = console.sent(() -> resp[0] = browser.post("deleteUsers.do", Map.of("userIds", "[3,7]", "transferTo", "-1", "isTransferingToUserGroup", "false")));
        assertEquals("true", resp[0].body().trim());
        assertTrue(log.startsWith("POST /user/action/delete?user=3,7\n") && log.contains("skipOwnerTransfer=\"true\""), log);

        // Users and groups to associate and to dissociate go out together in one PUT to
        // /Plan/MigrationDevices, and the laptops list in the answer is passed back.
        log = console.sent(() -> resp[0] = browser.post("getClientsForMigration.do", Map.of(
            "associatedUsersOrUserGroups", "{\"users\":[{\"userId\":3,\"userName\":\"ann\"},{\"userId\":7,\"userName\":\"bob\"}]}",
            "deassociatedUsersOrUserGroups", "{\"userGroups\":[{\"userGroupId\":4,\"userGroupName\":\"Sales\"},{\"userGroupId\":5,\"userGroupName\":\"Labs\"}]}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("PUT /Plan/MigrationDevices\n"), log);
        // Elements keep the order of the JSON arrays, ann before bob, and put userId before
        // userName.
        assertTrue(log.contains("<associatedUsersOrUserGroups><users userId=\"3\" userName=\"ann\"/><users userId=\"7\" userName=\"bob\"/></associatedUsersOrUserGroups>"), log);
        assertTrue(log.contains("<deassociatedUsersOrUserGroups><userGroups userGroupId=\"4\" userGroupName=\"Sales\"/><userGroups userGroupId=\"5\""), log);
        // Each laptop in the answer has a nested client object with clientName, and an osName at
        // its own level.
        JsonArray laptops = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("laptops");
        assertEquals("ann-lt", laptops.get(0).getAsJsonObject().getAsJsonObject("client").get("clientName").getAsString());
        assertEquals("macOS 14", laptops.get(1).getAsJsonObject().get("osName").getAsString());
    }

    @Test
    void userErrorsReachTheClient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // a failed delete is no "true": the backend's error comes back
        String log = console.sent(() -> resp[0] = browser.post("deleteUser.do", Map.of("userId", "9", "transferTo", "12", "isTransferingToUserGroup", "true")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("User owns jobs"), resp[0].body());
        // With isTransferingToUserGroup true, transferTo 12 goes out as a newUserGroup element. In
        // deleteUserGroups below, the same flag set to false makes transferTo 71 a newUser
        // element.
        assertTrue(log.contains("<newUserGroup userGroupId=\"12\""), log);

        // an invite naming nobody asks nothing and fails
        assertEquals("", console.sent(() -> resp[0] = browser.post("inviteUsersGroups.do", Map.of("planUser",
            "{\"user\":{\"userId\":0},\"userGroup\":{\"userGroupId\":0},\"externalUserGroup\":{\"groupId\":0}}"))));
        // All three ids are 0, including externalUserGroup.groupId, so there is no kind to invite.
        // The answer is 500 with a message mentioning inviting.
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("inviting"), resp[0].body());
    }

    @Test
    void userGroups() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // listType=2 is sent as flag=2, together with level=10.
        assertTrue(console.sent(() -> resp[0] = browser.get("userGroups.do?listType=2")).contains("GET /usergroup?level=10&flag=2\n"));
        assertEquals("ops", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("userGroupEntity").get("userGroupName").getAsString());

        // A company's groups are asked for by parentProvider/providerId.
        assertTrue(console.sent(() -> resp[0] = browser.get("companyUserGroups.do?providerId=31")).contains("GET /usergroup?parentProvider/providerId=31\n"));
        assertEquals(200, resp[0].statusCode());
        // A single group is read with level=30 and flag=ALL.
        assertTrue(console.sent(() -> resp[0] = browser.get("userGroup.do?userGroupId=4")).contains("GET /UserGroup/4?level=30&flag=ALL\n"));
        assertEquals("g4", TestConsole.json(resp[0]).getAsJsonObject().get("metaInfo").getAsString());
        // Group 6 comes back with its additionalSettings. Each setting keeps the backend attribute
        // order keyName, relativePath, type, value, and the exact string comparison depends on
        // that order.
        JsonArray settings = TestConsole.json(browser.get("userGroup.do?userGroupId=6")).getAsJsonObject().getAsJsonArray("additionalSettings");
        assertEquals("{\"keyName\":\"nLogLevel\",\"relativePath\":\"EventManager\",\"type\":\"INTEGER\",\"value\":\"5\"}", settings.get(0).toString());
        assertEquals("journal", settings.get(1).getAsJsonObject().get("value").getAsString());

        // The Java literal holds a doubled backslash, which JSON parsing turns into one, so the
        // group name is dom\ops2 with a single backslash.
        String log = console.sent(() -> resp[0] = browser.post("createUserGroup.do", Map.of("ug", "{\"userGroupName\":\"dom\\\\ops2\",\"providerId\":3,\"enabled\":true,"
            + "\"additionalSettings\":" + SETTINGS + "}")));
        // The body is the new group's id as plain text.
        assertEquals("8", resp[0].body().trim());
        // the new name loses the domain prefix, the group name keeps it
        assertTrue(log.startsWith("POST /UserGroup\n") && log.contains("newName=\"ops2\"") && log.contains("userGroupName=\"dom\\ops2\""), log);
        assertTrue(log.contains(SETTINGS_SENT), log);

        // Group ids are taken from each userGroupEntity and joined into the usergroup query. With
        // isTransferingToUserGroup false, transferTo 71 becomes a newUser element.
        log = console.sent(() -> resp[0] = browser.post("deleteUserGroups.do", Map.of("userGroups", "[{\"userGroupEntity\":{\"userGroupId\":4}}]", "transferTo", "71", "isTransferingToUserGroup", "false")));
        assertEquals("true", resp[0].body().trim());
        assertTrue(log.startsWith("POST /usergroup/action/delete?usergroup=4\n") && log.contains("<newUser userId=\"71\""), log);

        // A sync sends the group's name as externalGroupName in a POST to
        // /UserGroup/action/syncAD.
        log = console.sent(() -> resp[0] = browser.post("syncExternalUserGroup.do", Map.of("ug", "{\"userGroupId\":4,\"userGroupName\":\"ops\",\"providerId\":3}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /UserGroup/action/syncAD\n") && log.contains("externalGroupName=\"ops\""), log);
    }

    @Test
    void addUserGroupListWithoutListType() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // answering gives the console this XML as its reply to the GET on usergroup during the
        // nested call. The JSON answer is therefore built from that XML, with each
        // userGroupEntity's attributes becoming fields.
        String log = console.sent(() -> console.answering("GET/usergroup.xml", "<App_GetUserGroupPropertiesResponse><userGroups>"
            + "<userGroupEntity userGroupId=\"4\" userGroupName=\"ops\"/></userGroups></App_GetUserGroupPropertiesResponse>",
            () -> resp[0] = browser.get("userGroups.do?isAdduserFlag=true")));
        // Without listType a flag parameter is still sent; only its presence is checked, not its
        // value.
        assertTrue(log.contains("GET /usergroup?flag="), log);
        assertEquals("ops", TestConsole.json(resp[0]).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("userGroupEntity").get("userGroupName").getAsString());
    }

    @Test
    void editUserGroupRemovesMembersFirstAndSendsOnlyWhatIsGiven() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // only removals: one request, no property change
        String log = console.sent(() -> resp[0] = browser.post("editUserGroup.do", Map.of("userGroupId", "4", "removedUsersList", "[{\"userId\":72}]")));
        assertEquals("true", resp[0].body().trim());
        // split with limit -1 keeps trailing empty strings, so the number of pieces minus one is
        // exactly how often the request line appears. One occurrence gives two pieces, and 2 - 1 =
        // 1.
        assertEquals(1, log.split("POST /UserGroup/4\n", -1).length - 1, log);
        // DELETE as the operation type marks a removal, and with no name given no userGroupName
        // attribute is sent.
        assertTrue(log.contains("usersOperationType=\"DELETE\"") && !log.contains("userGroupName="), log);

        // a name and new members: no removal request, the name goes out
        log = console.sent(() -> resp[0] = browser.post("editUserGroup.do", Map.of("userGroupId", "4", "userGroupName", "\"ops-new\"", "selUsersList", "[{\"userId\":73}]",
            "additionalSettings", SETTINGS)));
        // The name is given as a JSON string, quotes included, and goes out without them. The
        // settings travel in the same single request as the ADD of user 73.
        assertEquals(1, log.split("POST /UserGroup/4\n", -1).length - 1, log);
        assertTrue(log.contains("usersOperationType=\"ADD\"") && log.contains("userGroupName=\"ops-new\"") && log.contains(SETTINGS_SENT), log);
    }

    @Test
    void rolesAndAssociations() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The role list is read from /Security/Roles, and the answer is a bare array; index 1 is
        // the second role.
        assertTrue(console.sent(() -> resp[0] = browser.get("roleList.do")).contains("GET /Security/Roles\n"));
        assertEquals("Operator", TestConsole.json(resp[0]).getAsJsonArray().get(1).getAsJsonObject().get("roleName").getAsString());

        assertTrue(console.sent(() -> resp[0] = browser.get("roleDetails.do?roleId=12")).contains("GET /Role/12\n"));
        // isAllCategories in role 12's details comes back as a boolean.
        assertTrue(TestConsole.json(resp[0]).getAsJsonObject().get("isAllCategories").getAsBoolean());

        // sorted by name, then cached for everyone (another session may have asked first)
        String asked = console.sent(() -> resp[0] = browser.get("roleCategories.do"));
        // The cached category list may already have been filled, so either no request or a single
        // GET of /security/allroles is accepted.
        assertTrue(asked.isEmpty() || asked.contains("GET /security/allroles\n"), asked);
        String previous = "";
        // Each name must not be smaller than the one before it under String.compareTo, which
        // compares case-sensitively; starting from the empty string lets the first name pass.
        for (JsonElement category : TestConsole.json(resp[0]).getAsJsonArray()) {
            String name = category.getAsJsonObject().getAsJsonObject("category").get("categoryName").getAsString();
            assertTrue(previous.compareTo(name) <= 0, resp[0].body());
            previous = name;
        }
        // The second call must reach no backend at all, showing that the sorted list is served
        // from the cache.
        assertEquals("", console.sent(() -> browser.get("roleCategories.do")));

        // One category entry has permissionId 5 and the other has 0. The saved role must carry
        // OVERWRITE as the operation and entries of both types, PERMISSION_ENTITY and
        // CATEGORY_ENTITY.
        String role = "{\"role\":{\"roleId\":0,\"roleName\":\"Auditor\"},\"categoryPermission\":{\"categoriesPermissionList\":"
            + "[{\"permissionId\":5,\"categoryId\":2},{\"permissionId\":0,\"categoryId\":3}]}}";
        // The status is asserted inside the lambda, so it is checked while the log is still being
        // captured.
        String log = console.sent(() -> assertEquals(200, browser.post("saveRole.do", Map.of("role", role)).statusCode()));
        assertTrue(log.startsWith("POST /Role\n") && log.contains("categoriesPermissionOperationType=\"OVERWRITE\"")
            && log.contains("_type_=\"PERMISSION_ENTITY\"") && log.contains("_type_=\"CATEGORY_ENTITY\""), log);
        log = console.sent(() -> assertEquals(200, browser.post("deleteRole.do", Map.of("roleId", "12")).statusCode()));
        // Deleting a role maps to an HTTP DELETE of /Role/{id}.
        assertTrue(log.startsWith("DELETE /Role/12\n"), log);

        // isUserGroup picks the /UserGroup or the /User path. Without associationFilter the filter
        // sent is 2; with one given, as in the next call with 8, that value is sent.
        assertTrue(console.sent(() -> resp[0] = browser.get("getUserOrGroupAssociations.do?isUserGroup=true&userOrGroupId=4")).contains("GET /UserGroup/4/Security?filter=2\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(console.sent(() -> resp[0] = browser.get("getUserOrGroupAssociations.do?isUserGroup=false&userOrGroupId=72&associationFilter=8")).contains("GET /User/72/Security?filter=8\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
    }

    @Test
    void capabilitiesAndTours() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // capability mask 1048578: bits 1 and 20
        assertEquals("", console.sent(() -> resp[0] = browser.get("capabilities.do")));
        JsonObject caps = TestConsole.json(resp[0]).getAsJsonObject();
        assertTrue(caps.get("RESTORE_OUT_OF_PLACE").getAsBoolean());
        // showQuickSetup answers with the plain text true.
        assertEquals("true", browser.get("showQuickSetup.do").body().trim());

        // page tours are off in the settings: none, and nothing asked
        assertEquals("", console.sent(() -> resp[0] = browser.get("pageTours.do")));
        assertEquals(0, TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("tourList").size());

        // Marking a tour saves the whole adminConsolePrefs. pageTours is itself a JSON string
        // nested as a value, so its inner quotes appear escaped in the expected text.
        String log = console.sent(() -> assertEquals(200, browser.post("updatePageTours.do", Map.of("pageName", "jobs")).statusCode()));
        assertTrue(log.startsWith(PREFS_SAVE) && log.contains("\"pageTours\":\"{\\\"jobs\\\":true}\""), log);
    }

    @Test
    void preferences() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.get("getUserPrefs.do"));
        // Preferences are read together with additional settings, which
        // includeAdditionalSettings=true asks for.
        assertTrue(log.contains("GET /User/71/preferences/adminConsolePrefs?includeAdditionalSettings=true\n"), log);
        JsonObject prefs = TestConsole.json(resp[0]).getAsJsonObject();
        assertEquals("dark", prefs.get("theme").getAsString());
        // the system views are added to the answer
        assertTrue(prefs.get("jobsTable").getAsString().contains("Last 24 hours"), prefs.toString());
        // an old landing page is moved to V2 and saved
        assertTrue(log.contains(PREFS_SAVE) && log.contains("\"defaultLandingPageV2\":\"/dashboard/commcell\""), log);

        // Setting one key saves the preferences again with the new value in place of dark.
        log = console.sent(() -> assertEquals(200, browser.post("setUserPref.do", Map.of("key", "theme", "value", "light")).statusCode()));
        assertTrue(log.contains(PREFS_SAVE) && log.contains("\"theme\":\"light\""), log);

        // A boolean preference is also written to webconsolePrefs, after a GET of that set. The
        // expected POST body there holds only this key.
        log = console.sent(() -> assertEquals(200, browser.post("setBooleanUserPref.do", Map.of("key", "cvAccessibility", "value", "true")).statusCode()));
        assertTrue(log.contains("\"cvAccessibility\":\"true\""), log);
        assertTrue(log.contains("GET /User/71/preferences/webconsolePrefs\n")
            && log.contains("POST /User/71/preferences/webconsolePrefs?PreferenceVal={\"cvAccessibility\":\"true\"}\n"), log);

        // removeUserPref is reached with an HTTP DELETE, with the key in the query.
        log = console.sent(() -> assertEquals(200, browser.send(HttpRequest.newBuilder(URI.create(console.base + "removeUserPref.do?key=theme")).DELETE()).statusCode()));
        // lastIndexOf finds the final save, so earlier saves in the same call do not count; theme
        // must be missing from that last save and from anything after it.
        int save = log.lastIndexOf(PREFS_SAVE);
        assertTrue(save >= 0 && !log.substring(save).contains("\"theme\""), log);
    }

    @Test
    void syncedPreferencesBecomeTheSessionsOwn() throws Exception {
        // the session took the stored preferences at sign-in, so a view change keeps the stored keys
        String log = console.sent(() -> browser.get("setViewAsDefault.do?tableName=eventsTable&viewName=major-events"));
        // The stored theme dark appears in the save, so stored keys survive a view change.
        assertTrue(log.startsWith(PREFS_SAVE) && log.contains("\"theme\":\"dark\""), log);

        // After a getUserPrefs call with syncLoginContext=true, the next view change must still
        // save the stored theme.
        assertEquals(200, browser.get("getUserPrefs.do?syncLoginContext=true").statusCode());
        log = console.sent(() -> browser.get("setViewAsDefault.do?tableName=eventsTable&viewName=minor-events"));
        assertTrue(log.startsWith(PREFS_SAVE) && log.contains("\"theme\":\"dark\""), log);
    }

    @Test
    void tableViews() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String view = "{\"name\":\"Mine\",\"id\":\"v1\",\"filters\":[{\"field\":\"name\",\"value\":\"a\"}]}";
        String log = console.sent(() -> resp[0] = browser.post("saveTableView.do",
            Map.of("tableName", "usersTable", "unencodedViewName", "Mine", "view", view, "setAsDefault", "true")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The body is the id under which the view was stored. It is used below both as the
        // expected defaultView and as the view to delete.
        String id = resp[0].body().trim();
        // The table's settings are a JSON string inside the preference JSON, so each inner quote
        // appears as backslash and quote in the expected text.
        assertTrue(log.startsWith(PREFS_SAVE) && log.contains("\\\"name\\\":\\\"Mine\\\"") && log.contains("\\\"defaultView\\\":\\\"" + id + "\\\""), log);

        log = console.sent(() -> browser.post("toggleColumnVisibility.do", Map.of("tableName", "usersTable", "columnName", "email")));
        // One toggle of a visible column stores it under its name with isHidden true.
        assertTrue(log.contains("\\\"email\\\":{\\\"name\\\":\\\"email\\\",\\\"isHidden\\\":true"), log);
        log = console.sent(() -> browser.post("setColumnWidths.do", Map.of("tableName", "usersTable", "columnsChanged", "{\"email\":\"120px\"}", "tableWidth", "900px")));
        // Changed column widths and the table width are both stored in the table's settings.
        assertTrue(log.contains("\\\"width\\\":\\\"120px\\\"") && log.contains("\\\"tableWidth\\\":\\\"900px\\\""), log);
        log = console.sent(() -> browser.post("putAdditionalPref.do", Map.of("tableName", "usersTable", "key", "pageSize", "value", "50")));
        // An additional table preference is stored as a string, 50 in quotes.
        assertTrue(log.contains("\\\"pageSize\\\":\\\"50\\\""), log);

        log = console.sent(() -> browser.post("deleteTableView.do", Map.of("tableName", "usersTable", "viewName", id)));
        // Deleting the default view removes its data, Mine, and leaves defaultView empty.
        assertTrue(log.startsWith(PREFS_SAVE) && !log.contains("Mine") && log.contains("\\\"defaultView\\\":\\\"\\\""), log);
    }

    @Test
    void viewNamesTakenAreRefused() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // the localized "All", in any case
        String log = console.sent(() -> resp[0] = browser.post("saveTableView.do",
            Map.of("tableName", "usersTable", "unencodedViewName", "ALL", "view", "{\"name\":\"ALL\",\"id\":\"v2\"}", "setAsDefault", "false")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("cannot be overwritten"), resp[0].body());
        // The empty log shows the name is refused before any backend request.
        assertEquals("", log);
        // a system view's name
        resp[0] = browser.post("saveTableView.do",
            Map.of("tableName", "usersTable", "unencodedViewName", "Laptop users", "view", "{\"name\":\"Laptop users\",\"id\":\"v3\"}", "setAsDefault", "false"));
        assertEquals(500, resp[0].statusCode());
        // deleting a view that is not there
        resp[0] = browser.post("deleteTableView.do", Map.of("tableName", "usersTable", "viewName", "nope"));
        // viewName here is an id; one that matches no saved view gets 500 with cannot be deleted.
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("cannot be deleted"), resp[0].body());
    }
}
