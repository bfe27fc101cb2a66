/*
 * Drives the signed-in console's big-data endpoints over HTTP and checks two things for each
 * request: the JSON the browser gets back and the backend requests recorded in the console's
 * backend log. The tests cover four cases. The first lists clients and then instances for a
 * cluster type. The second is a MongoDB client query that adds includeOsInfo and turns a backend
 * failure into a 500. The third refuses an unknown cluster type before any backend call. The
 * fourth browses nodes and content of one client.
 */
package telnerex.web.bigDataApps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Big-data clusters: clients and instances of a cluster type, browsing cluster nodes. */
class BigDataControllerTest {
    /**
     * A single console comes from TestConsole.get(), and its backend log keeps growing across
     * tests, so assertions search it with contains or slice it rather than matching it whole.
     */
    private final TestConsole console = TestConsole.get();

    /**
     * Java lets instance field initializers throw checked exceptions only when every constructor
     * declares them, and this constructor carries that throws clause.
     */
    BigDataControllerTest() throws Exception {
    }

    @Test
    void clientsAndInstancesOfAClusterType() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String> clients = browser.get("getDistributedAppsClients.do?clusterType=HADOOP");
        assertEquals(200, clients.statusCode());
        assertTrue(clients.body().contains("\"clientName\":\"hdfs31\""));
        // The trailing newline pins the whole query string. The name HADOOP in the browser's query
        // reaches the backend as clusterType=1, whereas the instance list below is requested with
        // the number directly.
        assertTrue(console.backendLog().contains("GET /Client/DistributedApps?appType=64&requestType=1&clusterType=1\n"));
        HttpResponse<String> instances = browser.get("getDistributedAppsInstanceList.do?applicationId=64&clusterType=1");
        assertTrue(instances.body().contains("\"clusterType\":\"HADOOP\""));
        assertTrue(console.backendLog().contains("GET /Instance/DistributedClusterType?appType=64&clusterType=1"));
    }

    @Test
    void mongoAsksForOsInfoAndABackendErrorBecomesAnErrorReply() throws Exception {
        HttpResponse<String> resp = console.signedIn().get("getDistributedAppsClients.do?clusterType=MONGODB");
        assertEquals(500, resp.statusCode());
        assertTrue(resp.body().contains("No MongoDB cluster"));
        assertTrue(console.backendLog().contains("GET /Client/DistributedApps?appType=64&clusterType=2&requestType=1&includeOsInfo=true"));
    }

    @Test
    void unknownClusterTypeIsRefusedBeforeAnyCall() throws Exception {
        // The log is snapshotted first, so only the text appended by this request is checked;
        // earlier tests may already have left DistributedApps calls in it.
        String before = console.backendLog();
        HttpResponse<String> resp = console.signedIn().get("getDistributedAppsClients.do?clusterType=NOSUCH");
        assertEquals(500, resp.statusCode());
        assertFalse(console.backendLog().substring(before.length()).contains("DistributedApps"));
    }

    @Test
    void browseNodesOfTheRequestsClientAndClusterContent() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        // The client id is nested inside clientEntity in the posted JSON, yet it shows up as a
        // path segment of the MachineBrowse POST, while the path travels as an attribute.
        HttpResponse<String> nodes = browser.postJson("machineBrowseNodes.do", "{\"clientEntity\":{\"clientId\":31},\"path\":\"/hdfs\"}");
        assertEquals(200, nodes.statusCode());
        assertTrue(nodes.body().contains("\"name\":\"part-0\""));
        String log = console.backendLog();
        assertTrue(log.contains("POST /Client/31/Action/MachineBrowse\n") && log.contains("path=\"/hdfs\""));
        HttpResponse<String> content = browser.postJson("getDistributedAppsContent.do", "{\"clientEntity\":{\"clientId\":31},\"path\":\"/\"}");
        assertTrue(content.body().contains("\"name\":\"notes.txt\""));
    }
}
