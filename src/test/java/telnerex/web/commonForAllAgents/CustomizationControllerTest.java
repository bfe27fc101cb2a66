/*
 * Checks the console's navigation-hiding settings and two JSON maps that shape the pages.
 * Navigation settings are read and written at the global level, and a company id adds an
 * organizationId query, except that id 0 means global. The state-to-report map starts from the
 * CommServe's global parameter, is saved back as the StateReportOverride global parameter, and is
 * then served from the console's own copy. The role-to-denied-state map is only checked to be a
 * JSON object.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Navigation and page customization. */
class CustomizationControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    CustomizationControllerTest() throws Exception {
    }

    @Test
    void hiddenNavigationSettings() throws Exception {
        HttpResponse<String>[] settings = new HttpResponse[1];
        assertTrue(console.sent(() -> settings[0] = browser.get("getNavigationSettings.do")).contains("GET /NavigationSettings\n"));
        // The reply is the backend's navSettings object as it stands.
        assertEquals("{\"navSettings\":{\"globalSettings\":[{\"isGlobalNavSettingPresent\":true}]}}", settings[0].body());
        // a company's settings are asked for with its id
        assertTrue(console.sent(() -> assertEquals(200, browser.get("getNavigationSettings.do?organizationId=31").statusCode()))
            .contains("GET /NavigationSettings?organizationId=31\n"));

        // A companyId of 0 sends no organizationId query, while any other id, such as 31 below, is
        // added to the POST.
        assertTrue(console.sent(() -> browser.post("updateHideNavList.do", Map.of("companyId", "0", "updatedNavItemRequest", "{}")))
            .startsWith("POST /NavigationSettings\n"));
        assertTrue(console.sent(() -> browser.post("updateHideNavList.do", Map.of("companyId", "31", "updatedNavItemRequest", "{}")))
            .startsWith("POST /NavigationSettings?organizationId=31\n"));
    }

    @Test
    void stateToReportAndRoleToDeniedStateMaps() throws Exception {
        // the CommServe's value, loaded with the global parameters, until the console saves its own
        assertEquals("{\"Tenant\":\"Tenants\"}", browser.get("getStateToReportMap.do").body());
        String map = "{\"jobs\":\"reports/jobs\"}";
        // The map is posted as one JSON string form field.
        String log = console.sent(() -> assertEquals(200, browser.post("updateStateToReportMap.do", Map.of("stateToReportMap", map)).statusCode()));
        // Saving writes it as the global parameter named StateReportOverride.
        assertTrue(log.startsWith("POST /setGlobalParam\n") && log.contains("name=\"StateReportOverride\""), log);
        // read back from the console's own copy, no call
        assertEquals("", console.sent(() -> assertEquals(map, browser.get("getStateToReportMap.do").body())));

        // Only the shape is checked here: a 200 and a body that opens a JSON object.
        HttpResponse<String> roles = browser.get("getRoleToDeniedStateMap.do");
        assertEquals(200, roles.statusCode(), roles.body());
        assertTrue(roles.body().startsWith("{"), roles.body());
    }
}
