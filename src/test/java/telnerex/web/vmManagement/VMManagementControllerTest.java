package telnerex.web.vmManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Virtual machines: list, templates, operations. */
class VMManagementControllerTest {
    private final TestConsole console = TestConsole.get();

    VMManagementControllerTest() throws Exception {
    }

    @Test
    void listByPolicyOnlyEvenForALiveMount() throws Exception {
        String before = console.backendLog();
        HttpResponse<String> resp = console.signedIn().post("getVirtualMachines.do", Map.of("vmEntities", "[{\"clientId\":51}]", "policyId", "5", "isLiveMount", "true"));
        assertEquals(200, resp.statusCode());
        assertTrue(resp.body().contains("\"vmName\":\"vm51\""), resp.body());
        assertTrue(resp.body().contains("\"vendor\":"), "shown as a presentation");
        String sent = console.backendLog().substring(before.length());
        assertTrue(sent.contains("POST /getVirtualMachineList\n"));
        assertTrue(sent.contains("vmAllocPolicyId=\"5\""), sent);
        assertFalse(sent.contains("isLiveMount"));
    }

    @Test
    void aListErrorReachesTheClient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        console.answering("POST/getVirtualMachineList.xml", "<Ida_GetVirtualMachinesResp><error errorCode=\"5\" errorString=\"Hypervisor unreachable\"/>"
            + "</Ida_GetVirtualMachinesResp>", () -> resp[0] = console.signedIn().post("getVirtualMachines.do", Map.of("policyId", "5")));
        assertEquals(500, resp[0].statusCode());
        assertEquals("{\"errorCode\":5,\"errorMessage\":\"Hypervisor unreachable\"}", resp[0].body());
    }

    @Test
    void templatesLookUpTheInstanceWhenNoneIsGiven() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("getTemplates.do?clientId=3&instanceId=0");
        assertEquals(200, resp.statusCode());
        String log = console.backendLog();
        assertTrue(log.contains("GET /Instance?clientId=3"));
        assertTrue(log.contains("POST /qcommand/qoperation execute\n"));
        assertTrue(log.contains("instanceId=\"15\""));
    }

    @Test
    void anInstanceErrorKeepsItsCode() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("getTemplates.do?clientId=4&instanceId=0");
        assertEquals(500, resp.statusCode());
        assertEquals("{\"errorCode\":3,\"errorMessage\":\"No instance for client 4\"}", resp.body());
    }

    @Test
    void operationOnOneVm() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String> resp = browser.post("vmOperation.do", Map.of("vmEntity", "{\"vmName\":\"vm52\"}", "operationType", "LIVE_MOUNT", "instanceId", "15", "expiration", "01/02/2030"));
        assertEquals(200, resp.statusCode());
        String log = console.backendLog();
        assertTrue(log.contains("POST /VMOperation\n"));
        assertTrue(log.contains("operationType=\"LIVE_MOUNT\""));
        String before = console.backendLog();
        assertEquals(500, browser.post("vmOperation.do", Map.of("vmEntity", "{}", "operationType", "REBOOT", "instanceId", "15")).statusCode());
        assertEquals(400, browser.post("vmOperation.do", Map.of("operationType", "LIVE_MOUNT", "instanceId", "15")).statusCode());
        assertFalse(console.backendLog().substring(before.length()).contains("VMOperation"));
    }
}
