/*
 * Checks how the console reads and writes the security associations of an entity, comparing the
 * backend request text captured by console.sent with what the browser receives. The read test
 * covers direct and inherited associations, where a numeric client id adds parent parameters to
 * the query. The write tests post form fields that hold JSON and check how each association, owner
 * and permission is typed in the outgoing XML. They also check which endpoint data-cube security
 * uses, that a backend error comes back as a body, and that an unknown entity type fails with 500
 * before any request.
 */
package telnerex.web.commonForAllAgents.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Security associations of an entity. */
class SecurityControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    SecurityControllerTest() throws Exception {
    }

    @Test
    void viewSecurityAssociations() throws Exception {
        HttpResponse<String>[] direct = new HttpResponse[1];
        // In this test CLIENT_ENTITY with id 920 becomes the path /Security/8/920, and the
        // inherited reads below use the same path.
        assertTrue(console.sent(() -> direct[0] = browser.get("getSecurityAssociationsForEntity.do?entityType=CLIENT_ENTITY&entityId=920"))
            .contains("GET /Security/8/920\n"));
        // the all-categories row gets the localized name, other rows keep theirs
        assertTrue(direct[0].body().contains("\"permissionName\":\"All permissions\"") && direct[0].body().contains("\"permissionName\":\"View\""),
            direct[0].body());

        HttpResponse<String>[] inherited = new HttpResponse[1];
        // With clientId=5 the query gains associationsFilter=8 plus parentEntityType=3 and
        // parentEntityId=5. The clientId=null case below keeps only the filter.
        assertTrue(console.sent(() -> inherited[0] = browser.get("getInheritedSecurityAssociationsForEntity.do?entityType=CLIENT_ENTITY&entityId=920&clientId=5"))
            .contains("GET /Security/8/920?associationsFilter=8&parentEntityType=3&parentEntityId=5\n"));
        assertTrue(inherited[0].body().contains("\"userName\":\"inherited\""), inherited[0].body());

        // a client id of "null" adds no parent
        assertTrue(console.sent(() -> browser.get("getInheritedSecurityAssociationsForEntity.do?entityType=CLIENT_ENTITY&entityId=920&clientId=null"))
            .contains("GET /Security/8/920?associationsFilter=8\n"));
    }

    @Test
    void setSecurityAssociations() throws Exception {
        // Map.of is immutable, so it is wrapped in a HashMap to give a mutable form. The list
        // holds a USER with both a role and a category permission, a USERGROUP with only
        // permissions, and a DOMAIN with a role. An empty ownerAssociatonsJSON must produce no
        // owner block, as the last assertion checks.
        Map<String, String> form = new HashMap<>(Map.of("entityType", "CLIENT_ENTITY", "genericEntityJSON", "{\"clientId\":920}",
            "securityAssociationForEntityListJSON", "[{\"entityType\":\"USER\",\"userOrGroupId\":5,\"userOrGroupName\":\"ann\",\"roleId\":3,\"roleName\":\"View\","
                + "\"categoryPermission\":{\"categoriesPermissionList\":[{\"permissionId\":9}]}},"
                + "{\"entityType\":\"USERGROUP\",\"userOrGroupId\":6,\"userOrGroupName\":\"ops\",\"categoryPermission\":{\"categoriesPermissionList\":[{\"permissionId\":31},{\"categoryId\":2}]}},"
                + "{\"entityType\":\"DOMAIN\",\"userOrGroupId\":7,\"userOrGroupName\":\"corp\\\\admins\",\"roleId\":4}]",
            "ownerAssociatonsJSON", ""));
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("updateSecurityAssociationsForEntity.do", form));
        assertEquals("{\"errorCode\":0}", resp[0].body());
        assertTrue(log.startsWith("POST /Security\n"), log);
        assertTrue(log.contains("associationsOperationType=\"OVERWRITE\"") && log.contains("_type_=\"CLIENT_ENTITY\" clientId=\"920\""), log);
        // a role wins over category permissions; the rest are typed by which id they carry
        assertTrue(log.contains("roleId=\"3\"") && !log.contains("permissionId=\"9\""), log);
        // Each association type maps to its own entity type and id attribute. USER gives
        // USER_ENTITY with userId, USERGROUP gives USERGROUP_ENTITY with userGroupId, and DOMAIN
        // gives EXTERNAL_GROUP_ENTITY with groupId.
        assertTrue(log.contains("_type_=\"USER_ENTITY\"") && log.contains("userId=\"5\"") && log.contains("_type_=\"USERGROUP_ENTITY\"")
            && log.contains("userGroupId=\"6\"") && log.contains("_type_=\"EXTERNAL_GROUP_ENTITY\"") && log.contains("groupId=\"7\""), log);
        // The group's two permission entries stay separate: the one carrying permissionId 31
        // becomes a PERMISSION_ENTITY, and the one carrying categoryId 2 becomes a
        // CATEGORY_ENTITY.
        assertTrue(log.contains("_type_=\"PERMISSION_ENTITY\" permissionId=\"31\"") && log.contains("_type_=\"CATEGORY_ENTITY\" categoryId=\"2\""), log);
        assertTrue(!log.contains("ownerAssociations"), log);
    }

    @Test
    void ownersAndDataCubeSecurity() throws Exception {
        // shouldHandleOwnerAssociationsAlso switches owner handling on, and isDcubeSecurity
        // together with appType moves the request to /EDiscoveryClients/Security. The owner
        // permission with permissionId 0 and categoryId 2 must come out as a category, and the one
        // with 31 as a permission.
        Map<String, String> form = new HashMap<>(Map.of("entityType", "CLIENT_ENTITY", "genericEntityJSON", "{\"clientId\":921}",
            "securityAssociationForEntityListJSON", "[]", "ownerAssociatonsJSON", "[{\"entityTypeName\":\"USER_ENTITY\",\"userId\":5}]",
            "ownerPermissionsJSON", "[{\"permissionId\":0,\"categoryId\":2},{\"permissionId\":31}]",
            "shouldHandleOwnerAssociationsAlso", "true", "isDcubeSecurity", "true", "appType", "a b"));
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("updateSecurityAssociationsForEntity.do", form));
        // the stand-in logs the query form-decoded
        assertTrue(log.startsWith("POST /EDiscoveryClients/Security?appType=a b\n"), log);
        // The owner's entityTypeName turns into the _type_ attribute and is not sent under its own
        // name.
        assertTrue(log.contains("ownersOperationType=\"OVERWRITE\"") && log.contains("_type_=\"USER_ENTITY\" userId=\"5\"")
            && !log.contains("entityTypeName"), log);
        assertTrue(log.contains("_type_=\"CATEGORY_ENTITY\" categoryId=\"2\"") && log.contains("_type_=\"PERMISSION_ENTITY\" permissionId=\"31\""), log);
        // a server error is answered, not thrown
        assertEquals("{\"errorCode\":4,\"errorString\":\"No rights\"}", resp[0].body());

        HttpResponse<String>[] bad = new HttpResponse[1];
        // CLIENT is not an accepted entity type. The request fails with 500 and the captured text
        // is empty, so the type is checked before any backend call.
        form.put("entityType", "CLIENT");
        assertEquals("", console.sent(() -> bad[0] = browser.post("updateSecurityAssociationsForEntity.do", form)));
        assertEquals(500, bad[0].statusCode());
    }
}
