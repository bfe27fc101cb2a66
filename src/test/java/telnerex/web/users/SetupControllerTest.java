package telnerex.web.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Setup-wizard steps and flags. */
class SetupControllerTest {
    private final TestConsole console = TestConsole.get();

    SetupControllerTest() throws Exception {
    }

    private TestConsole.Browser as(String user) throws Exception {
        TestConsole.Browser b = console.browser();
        assertEquals(303, b.signIn(user, "secret").statusCode());
        return b;
    }

    private static String ok(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return resp.body();
    }

    @Test
    void stepsOfAnAppAndCoreSteps() throws Exception {
        TestConsole.Browser msp = as("setupmsp");
        HttpResponse<String>[] r = new HttpResponse[1];
        // plan, hypervisor, collection count: the count is 0, so VSA is not complete and nothing is saved
        String log = console.sent(() -> r[0] = msp.get("getVsaStep.do"));
        assertEquals("[true,true,false]", ok(r[0]));
        assertTrue(log.contains("GET /v2/plan?type=msp&subType=Server\n") && log.contains("GET /Client?PseudoClientType=VSPseudo\n")
                && log.contains("GET /Subclient?clientId=0&propertyType=Metrics&applicationId=106\n"), log);
        assertFalse(log.contains("setGlobalParam"), log);

        // a Salesforce client but no Google one: the G Suite client step fails
        log = console.sent(() -> r[0] = msp.get("getStepsForApp.do?appName=GSUITE"));
        assertEquals("[true,false]", ok(r[0]));
        assertTrue(log.contains("GET /Client?PseudoClientType=CloudApps\n"), log);

        // a storage pool that is not a secondary copy, and a server plan
        log = console.sent(() -> r[0] = msp.get("getCoreStep.do"));
        assertEquals("[true,true]", ok(r[0]));
        assertTrue(log.contains("GET /StoragePool\n"), log);
    }

    @Test
    void storedOrCheckFreeSetupsAreComplete() throws Exception {
        TestConsole.Browser msp = as("setupmsp");
        HttpResponse<String>[] r = new HttpResponse[1];
        // EBS is stored as complete in the company: no live check
        String log = console.sent(() -> r[0] = msp.get("getStepsForApp.do?appName=EBS"));
        assertEquals("[true,true]", ok(r[0]));
        assertFalse(log.contains("DRGroups") || log.contains("/v2/plan"), log);

        // CAPPS has no live checks: it marks itself complete, and an MSP admin saves that as the global parameter
        log = console.sent(() -> r[0] = msp.get("getCappsStep.do"));
        assertEquals("[]", ok(r[0]));
        assertTrue(log.contains("POST /setGlobalParam\n"), log);
        assertTrue(log.contains("completedSetups") && log.contains("EBS&quot;:true") && log.contains("CAPPS&quot;:true")
                || log.contains("\"EBS\":true") && log.contains("\"CAPPS\":true"), log);
    }

    @Test
    void stepsOnlyForMspAdminsInATenantAndKnownApps() throws Exception {
        TestConsole.Browser admin = console.signedIn();
        HttpResponse<String>[] r = new HttpResponse[1];
        String log = console.sent(() -> r[0] = admin.get("getStepsForApp.do?appName=VSA"));
        assertEquals("", ok(r[0]));
        assertFalse(log.contains("PseudoClientType"), log);

        TestConsole.Browser msp = as("setupmsp");
        assertEquals("", ok(msp.get("getStepsForApp.do?appName=NOPE")));
        assertEquals(400, msp.get("getStepsForApp.do").statusCode());
    }

    @Test
    void markSetupCompleteAndIncomplete() throws Exception {
        TestConsole.Browser tenant = as("setuptenant");
        HttpResponse<String>[] r = new HttpResponse[1];
        // a tenant admin saves the completed setups in the company, keeping the stored ones
        String log = console.sent(() -> r[0] = tenant.post("markSetupAsComplete.do", Map.of("appName", "DBS")));
        ok(r[0]);
        assertTrue(log.contains("GET /NavigationSettings?organizationId=62\n"), log);
        assertTrue(log.contains("PUT /organization?organizationId=62\n"), log);
        assertTrue(log.contains("VSA&quot;:true") && log.contains("DBS&quot;:true"), log);

        // outside debug mode, marking incomplete changes nothing
        log = console.sent(() -> r[0] = tenant.post("markSetupAsIncomplete.do", Map.of("appName", "VSA")));
        ok(r[0]);
        assertEquals("", log);
        assertEquals(400, tenant.post("markSetupAsComplete.do", Map.of()).statusCode());
    }

    @Test
    void gatewayAndShowPlans() throws Exception {
        TestConsole.Browser admin = console.signedIn();
        HttpResponse<String>[] r = new HttpResponse[1];
        String log = console.sent(() -> r[0] = admin.get("isGatewayConfigured.do"));
        assertEquals("true", ok(r[0]));
        assertTrue(log.contains("GET /Server?getProxyClient=1\n"), log);

        log = console.sent(() -> r[0] = admin.get("setShowPlanConfig.do?showPlans=true"));
        ok(r[0]);
        assertEquals("", log);
        assertEquals(400, admin.get("setShowPlanConfig.do").statusCode());
    }
}
