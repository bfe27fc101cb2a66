/*
 * Signs in as a tenant admin, renders the example page cvTags.jsp, and checks the HTML its tags
 * produce. The checks cover the greeting; the message and enum tables written as JavaScript
 * assignments; images whose src the client properties can replace; elements shown or hidden by
 * client properties and by role; and page output that continues after a role tag.
 */
package telnerex.web.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** The console's JSP tags, through the example page cvTags.jsp. */
class CvTagsTest {
    private final TestConsole console = TestConsole.get();

    CvTagsTest() throws Exception {
    }

    @Test
    void examplePageRendersEveryTag() throws Exception {
        TestConsole.Browser browser = console.browser();
        assertEquals(303, browser.signIn("tenantadmin", "secret").statusCode());
        HttpResponse<String> page = browser.get("cvTags.jsp");
        assertEquals(200, page.statusCode());
        String html = page.body();
        assertTrue(html.contains("<h1>Welcome, Ann</h1>"), html);
        // Messages are written as JavaScript assignments into localMsg, one key per statement.
        assertTrue(html.contains("localMsg['label.signIn']=\"Sign in\";"));
        assertTrue(html.contains("enumMap['Role_Tenant_Admin']={"));
        // Only the presence of this value field anywhere in the page is checked, not where it
        // sits.
        assertTrue(html.contains("\"value\":\"3\""));
        assertTrue(html.contains("<img class='logo' src='images/logo.png'/>"), "the client properties give the src");
        assertTrue(html.contains("<img src='images/banner.png'/>"), "no client value: the tag's own src");
        assertFalse(html.contains("id=\"help\""), "hidden by the client properties");
        assertTrue(html.contains("id=\"tour\""), "shown when the client properties do not name it");
        // The tenantAdmin element appears because the signed-in user holds that role.
        assertTrue(html.contains("id=\"tenantAdmin\""));
        assertFalse(html.contains("id=\"user\""), "none of the roles: hidden for a tenant admin");
        assertTrue(html.contains("</html>"), "the rest of the page follows a role tag");
    }
}
