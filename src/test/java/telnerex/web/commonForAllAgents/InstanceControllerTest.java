/*
 * Covers the instance pages: details, SQL Server database and discovery views, RDS discovery,
 * creating a SQL Server instance, deleting an instance and Oracle discovery. Each test wraps a
 * browser call in console.sent, checks that the log holds the backend path built from the query or
 * form, and reads the reply with TestConsole.json. Creating a SQL Server instance is refused
 * before any request unless useLocalSystemAccount is set. When it is set, the console sends an
 * empty user name and no password. Backend errors reach the browser as a 500 carrying their
 * message.
 */
package telnerex.web.commonForAllAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;


import telnerex.web.TestConsole;

/** Instances: details, SQL views, create, delete, discovery. */
class InstanceControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    InstanceControllerTest() throws Exception {
    }

    @Test
    void instanceDetailsAskForAllProperties() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The console adds propertyLevel=30 itself, so the details include every property.
        assertTrue(console.sent(() -> resp[0] = browser.get("instanceDetails.do?instanceId=2401")).contains("GET /Instance/2401?propertyLevel=30\n"));
        assertEquals("sales db", TestConsole.json(resp[0]).getAsJsonObject().get("description").getAsString());
    }

    @Test
    void sqlDatabasesOfAnInstance() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        assertTrue(console.sent(() -> resp[0] = browser.get("getSQLDatabases.do?clientId=2401&instanceId=2402"))
            .contains("GET /client/2401/sql/instance/2402/databases\n"));
        // The reply is an array, and its second entry is the billing database.
        assertEquals("billing", TestConsole.json(resp[0]).getAsJsonArray().get(1).getAsJsonObject().get("databaseName").getAsString());
    }

    @Test
    void sqlAndRdsDiscoveryViews() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Only the clientId is needed to list SQL Server instances that are not configured yet.
        assertTrue(console.sent(() -> resp[0] = browser.get("getUnconfiguredServers.do?clientId=2401")).contains("GET /Client/2401/Sql/unconfiguredServers\n"));
        assertEquals("[{\"instanceName\":\"REPORTS\",\"version\":\"15.0\"},{\"instanceName\":\"HR\",\"version\":\"16.0\"}]", resp[0].body());

        assertTrue(console.sent(() -> resp[0] = browser.get("getSQLDatabaseConfiguration.do?clientId=2401&instanceId=2402"))
            .contains("GET /Client/2401/Sql/Instance/2402/DatabaseConfiguration\n"));
        assertEquals("[{\"databaseName\":\"master\",\"subclientName\":\"default\"},{\"databaseName\":\"billing\",\"subclientName\":\"finance\"}]",
            resp[0].body());

        // For RDS the clientId is not used, and only the instanceId goes into the path.
        assertTrue(console.sent(() -> resp[0] = browser.get("getRDSDiscoveredDatabase.do?clientId=2401&instanceId=2405")).contains("GET /Instance/RDSDiscover/2405\n"));
        assertEquals("[{\"engine\":\"mysql\",\"instanceName\":\"orders-db\",\"region\":\"eu-west-1\"},"
            + "{\"engine\":\"postgres\",\"instanceName\":\"crm-db\",\"region\":\"us-east-1\"}]", resp[0].body());
    }

    @Test
    void sqlServerWithLocalSystemAccountSendsNoCredentials() throws Exception {
        // Copied into a HashMap because Map.of is immutable and the test adds
        // useLocalSystemAccount later.
        Map<String, String> form = new HashMap<>(Map.of("instanceEntityJSON", "{\"clientId\":2401,\"applicationId\":81,\"instanceName\":\"SQL1\"}",
            "useVss", "true", "vdiTimeOut", "300", "description", "first", "overrideGlobalAuthentication", "false",
            "userName", "sa", "password", "pw"));
        HttpResponse<String>[] bad = new HttpResponse[1];
        // Without useLocalSystemAccount the form is refused with 500 and no POST /Instance is
        // logged.
        assertFalse(console.sent(() -> bad[0] = browser.post("createSqlServer.do", form)).contains("POST /Instance"));
        assertEquals(500, bad[0].statusCode());

        // With the value 1, the form's sa/pw credentials are dropped from the request.
        form.put("useLocalSystemAccount", "1");
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("createSqlServer.do", form));
        assertTrue(log.startsWith("POST /Instance\n"), log);
        // An instanceId of -1 marks a new instance, applicationId 81 is sent with appName SQL
        // Server, and the user name goes out empty.
        assertTrue(log.contains("instanceId=\"-1\"") && log.contains("appName=\"SQL Server\"") && log.contains("userName=\"\""), log);
        assertFalse(log.contains("password"), log);
        // The new id, 2403, comes back under the entity object of the reply.
        assertEquals(2403, TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("entity").get("instanceId").getAsInt());
    }

    @Test
    void deleteInstanceByItsId() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // Only instanceId from the posted JSON goes into the DELETE path, and clientId is not used
        // there.
        String log = console.sent(() -> resp[0] = browser.post("deleteInstance.do", Map.of("instanceEntity", "{\"instanceId\":2404,\"clientId\":2401}")));
        assertTrue(log.startsWith("DELETE /Instance/2404\n"), log);
        // The reply body is the bare JSON number 0.
        assertEquals(0, TestConsole.json(resp[0]).getAsInt());
    }

    @Test
    void oracleDiscoveryErrorReachesTheBrowser() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // appId 22 sends discovery to the client's oracle path as a GET, even though the browser
        // posts.
        assertTrue(console.sent(() -> resp[0] = browser.post("discoverInstances.do", Map.of("appId", "22", "clientId", "2401")))
            .contains("GET /Client/2401/oracle/Instance/Discover\n"));
        assertEquals(500, resp[0].statusCode());
        assertTrue(resp[0].body().contains("no oracle home"), resp[0].body());
        // Without appId the request is rejected with 400.
        assertEquals(400, browser.post("discoverInstances.do", Map.of("clientId", "2401")).statusCode());
    }
}
