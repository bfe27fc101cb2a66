/*
 * Covers the settings page of the console: email server, disaster-recovery backup, proxy and
 * internet gateways, cloud registration and licence, SNMPv3, metrics reporting, owner permissions,
 * data interface pairs, additional settings, theme and some setup actions. Each test calls an
 * endpoint through a signed-in browser and, through console.sent, checks the backend requests that
 * call caused as well as the JSON or text the console returned. console.answering swaps in a
 * backend reply for one request key while its block runs, which is how the error paths are
 * reached. The resp slot carries each response out of the lambdas, and b64 computes the expected
 * Base64 form of a password.
 */
package telnerex.web.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telnerex.web.TestConsole.errorMessage;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** The settings page. */
class SettingsControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    SettingsControllerTest() throws Exception {
    }

    /**
     * Encodes with the platform default charset; for the ASCII passwords used here that gives the
     * same bytes as UTF-8.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    /**
     * A one-element slot that the lambdas passed to console.sent write into, since a lambda cannot
     * assign a local; creating a generic array is what needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private final HttpResponse<String>[] resp = new HttpResponse[1];

    @Test
    void emailServerSettings() throws Exception {
        assertTrue(console.sent(() -> resp[0] = browser.get("emailSettings.do")).contains("GET /EmailServer\n"));
        // The backend's answer comes back nested inside an emailSettings object.
        assertEquals("smtp.mail.test", JsonParser.parseString(resp[0].body()).getAsJsonObject()
                .getAsJsonObject("emailSettings").getAsJsonObject("smtpInfo").get("smtpServer").getAsString());

        // Saving posts the smtpInfo given in the form to the email configuration resource.
        String log = console.sent(() -> resp[0] = browser.post("emailSettings.do", Map.of("emailSettings", "{\"smtpInfo\":{\"smtpServer\":\"smtp.new.test\"}}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /CommServ/EmailConfiguration\n") && log.contains("smtpServer=\"smtp.new.test\""), log);

        // Testing uses the Action/Test sub-path with the same payload shape as saving.
        log = console.sent(() -> resp[0] = browser.post("testEmailSettings.do", Map.of("emailSettings", "{\"smtpInfo\":{\"smtpServer\":\"smtp.t.test\"}}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /CommServ/EmailConfiguration/Action/Test\n") && log.contains("smtpServer=\"smtp.t.test\""), log);
    }

    @Test
    void emailServerErrorIsShown() throws Exception {
        // The request key is method and path followed by .xml; the reply's errorString is what
        // reaches the browser as the error message.
        console.answering("POST/CommServ/EmailConfiguration/Action/Test.xml", "<App_GenericEntityResponse errorCode=\"3\" errorString=\"SMTP unreachable\"/>", () ->
            assertEquals("SMTP unreachable", errorMessage(browser.post("testEmailSettings.do", Map.of("emailSettings", "{\"smtpInfo\":{}}")))));
    }

    @Test
    void drBackupSettingsAndRun() throws Exception {
        assertTrue(console.sent(() -> resp[0] = browser.get("drBackSettings.do")).contains("GET /Commcell/DRBackup/Options\n"));
        // The console answers with a properties object holding the flags, the schedule pattern and
        // the account's user name.
        JsonObject dr = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonObject("properties");
        assertTrue(dr.get("isUserAccountEnabled").getAsBoolean());
        assertFalse(dr.get("uploadBackupMetadataToCloud").getAsBoolean());
        assertEquals("{\"active_start_time\":36000,\"freq_type\":\"Daily\"}", dr.get("pattern").toString());
        assertEquals("druser", dr.getAsJsonObject("userPassword").get("userName").getAsString());

        // both flags on: the account's and the cloud's credentials (none sent: cleared); a pattern always runs daily
        String log = console.sent(() -> resp[0] = browser.post("drBackSettings.do", Map.of(
                "drBackupInfo", "{\"isUserAccountEnabled\":true,\"uploadBackupMetadataToCloud\":true}",
                "userInfo", "{\"userName\":\"druser\",\"password\":\"pw1\"}",
                "patternInfo", "{\"freq_type\":\"Weekly\",\"active_start_time\":3600}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /Commcell/DRBackup/Options\n"), log);
        // The account password is sent Base64-encoded, and the Weekly pattern from the form is
        // rewritten to Daily.
        assertTrue(log.contains("userName=\"druser\"") && log.contains(b64("pw1")) && log.contains("freq_type=\"Daily\""), log);
        // Cloud upload is on but no cloudUserPassword field was given, so no cloudCredentials
        // element is sent.
        assertFalse(log.contains("cloudCredentials"), log);

        log = console.sent(() -> resp[0] = browser.post("drBackSettings.do", Map.of(
                "drBackupInfo", "{\"uploadBackupMetadataToCloud\":true}", "cloudUserPassword", "{\"userName\":\"cloud1\",\"password\":\"c\"}")));
        // With cloudUserPassword given the cloud credentials are sent, and without patternInfo no
        // pattern element is.
        assertTrue(log.contains("<cloudCredentials") && log.contains("userName=\"cloud1\"") && !log.contains("<pattern"), log);

        log = console.sent(() -> resp[0] = browser.post("disasterDRbackup.do", Map.of("DRBackup", "FULL", "compression", "true")));
        // A run is started as an immediate job of the requested backup type.
        assertTrue(log.startsWith("POST /CommServ/DRBackup\n") && log.contains("backupType=\"FULL\"") && log.contains("jobType=\"IMMEDIATE\""), log);
        // 77 is the task id the backend answers for the started job.
        assertEquals(77, JsonParser.parseString(resp[0].body()).getAsJsonObject().get("taskId").getAsInt());
        // only the exact "FULL" is a full backup
        assertTrue(console.sent(() -> browser.post("disasterDRbackup.do", Map.of("DRBackup", "full"))).contains("backupType=\"DIFFERENTIAL\""));
    }

    @Test
    void proxySettingsAndGateways() throws Exception {
        assertTrue(console.sent(() -> resp[0] = browser.get("proxySettings.do")).contains("GET /Commcell/InternetOptions/Proxy\n"));
        assertEquals("{\"proxyCredentials\":{\"userName\":\"proxy1\"},\"proxyPort\":3128,\"proxyServer\":\"proxy.example.test\",\"useProxyAuthentication\":true}",
                TestConsole.json(resp[0]).getAsJsonObject().get("config").toString());

        String log = console.sent(() -> resp[0] = browser.post("proxySettings.do", Map.of(
                "proxyInfo", "{\"useProxyAuthentication\":true,\"proxyServer\":\"proxy2.example.test\",\"proxyPort\":8080}",
                "userInfo", "{\"userName\":\"proxy1\",\"password\":\"pp\"}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The credentials come from the separate userInfo field, and the password is sent as
        // Base64.
        assertTrue(log.startsWith("POST /Commcell/InternetOptions/Proxy\n") && log.contains("userName=\"proxy1\"") && log.contains(b64("pp")), log);
        // The server and port from proxyInfo appear as attributes of one element, the port first.
        assertTrue(log.contains("proxyPort=\"8080\" proxyServer=\"proxy2.example.test\""), log);
        // authentication without credentials fails before any call
        log = console.sent(() -> resp[0] = browser.post("proxySettings.do", Map.of("proxyInfo", "{\"useProxyAuthentication\":true}")));
        assertEquals(500, resp[0].statusCode());
        assertTrue(log.isEmpty(), log);

        // Gateway clients are read from the proxy client list and passed to the browser as an
        // array of id, name and host name.
        assertTrue(console.sent(() -> resp[0] = browser.get("getInternetGatewayClients.do")).contains("GET /CommServ/InternetOptions/ProxyClientList"));
        assertEquals("[{\"clientId\":21,\"clientName\":\"gw21\",\"hostName\":\"gw21.example.test\"},{\"clientId\":22,\"clientName\":\"gw22\",\"hostName\":\"gw22.example.test\"}]",
                TestConsole.json(resp[0]).toString());
    }

    @Test
    void cloudRegistrationAndLicence() throws Exception {
        // The activation code goes into the query string of the registration request.
        String log = console.sent(() -> resp[0] = browser.post("registerWithCloud.do", Map.of("email", "a@mail.test", "password", "p", "activationCode", "AC9")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /Commcell/2/registration?activationCode=AC9\n"), log);
        assertTrue(console.sent(() -> resp[0] = browser.get("registerWithCloud.do")).contains("GET /Commcell/2/registration\n"));
        // The read returns the registered address as plain text, not JSON.
        assertEquals("owner@mail.test", resp[0].body());

        assertTrue(console.sent(() -> resp[0] = browser.get("getLicenseInfo.do")).contains("GET /CommcellRegistrationInformation\n"));
        JsonObject licence = JsonParser.parseString(resp[0].body()).getAsJsonObject();
        assertEquals("PRODUCTION", licence.get("licenseMode").getAsString());
        assertTrue(licence.get("isRegistered").getAsBoolean());

        // Built by hand because the request is a PUT with no body.
        log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "setMetallicEula.do")).PUT(HttpRequest.BodyPublishers.noBody())));
        // The console replies 0 and tells the backend that the EULA is accepted.
        assertEquals("0", resp[0].body());
        assertTrue(log.startsWith("PUT /License/MetallicEula\n") && log.contains("eulaAccepted=\"true\""), log);

        assertTrue(console.sent(() -> resp[0] = browser.get("isCommCellRegistered.do")).contains("GET /Commcell/CloudRegistration\n"));
        // The registration check answers 1 as plain text.
        assertEquals("1", resp[0].body());
        log = console.sent(() -> resp[0] = browser.post("registerAndLinkCommCell.do", Map.of("registrationInfo", "{\"emailAddress\":\"link@mail.test\"}")));
        assertTrue(log.startsWith("POST /Commcell/CloudRegistration\n") && log.contains("emailAddress=\"link@mail.test\""), log);
        // An errorCode of 0 in the reply marks success.
        assertEquals(0, JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorCode").getAsInt());
        assertTrue(console.sent(() -> resp[0] = browser.get("getOemId.do")).contains("GET /getOemId\n"));
        assertEquals("119", resp[0].body());
    }

    @Test
    void licenceUploadIsRefusedByTheBackend() throws Exception {
        // The multipart body is written out by hand: every line ends in CRLF, the part is named
        // file, and the closing boundary ends in two dashes.
        String boundary = "w4bBoundary";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"lic.xml\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nLICENCE-BYTES\r\n--" + boundary + "--\r\n";
        String log = console.sent(() -> resp[0] = browser.send(HttpRequest.newBuilder(URI.create(console.base + "updateLicense.do"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body))));
        // The file's bytes are forwarded in a POST /License, so the text LICENCE-BYTES appears in
        // the log.
        assertTrue(log.startsWith("POST /License\n") && log.contains("LICENCE-BYTES"), log);
        assertEquals("licence refused by the backend stand-in", errorMessage(resp[0]));
    }

    @Test
    void licenceUploadWithoutAFileFailsBeforeAnyCall() throws Exception {
        // A plain form has no file part, so the console answers errorCode 1 with its own message
        // and calls nothing.
        String log = console.sent(() -> resp[0] = browser.post("updateLicense.do", Map.of("name", "x")));
        assertEquals("The license file could not be read from the request.", errorMessage(resp[0]));
        assertEquals(1, JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorCode").getAsInt());
        assertTrue(log.isEmpty(), log);
    }

    @Test
    void snmpV3Configuration() throws Exception {
        assertTrue(console.sent(() -> resp[0] = browser.get("getSNMPv3Configuration.do")).contains("GET /CommServ/SNMPV3Configuration\n"));
        // The users come back under snmpv3Info, each with its user name and algorithms.
        JsonArray users = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("snmpv3Info");
        assertEquals("{\"encryptionAlgorithm\":\"SHA256\",\"privacyAlgorithm\":\"AES128\",\"userName\":\"snmp1\"}", users.get(0).toString());
        assertEquals("snmp2", users.get(1).getAsJsonObject().get("userName").getAsString());
        String log = console.sent(() -> resp[0] = browser.post("updateSNMPv3Configuration.do", Map.of("request",
                "{\"snmpv3Info\":[{\"userName\":\"snmp3\",\"encryptionAlgorithm\":\"SHA1\",\"password\":\"a1\",\"privacyAlgorithm\":\"AES256\",\"privacyPassword\":\"p1\"},"
                + "{\"userName\":\"snmp4\",\"encryptionAlgorithm\":\"MD5\",\"privacyAlgorithm\":\"DES\"}]}")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /CommServ/SNMPV3Configuration\n"), log);
        // The attributes appear in alphabetical order, and snmp4 without any passwords is still
        // sent.
        assertTrue(log.contains("<snmpv3Info encryptionAlgorithm=\"SHA1\" password=\"a1\" privacyAlgorithm=\"AES256\" privacyPassword=\"p1\" userName=\"snmp3\"/>")
                && log.contains("userName=\"snmp4\""), log);
        // The algorithm lists are served as JSON arrays of names; privacy has exactly these four,
        // in this order.
        assertEquals("[\"DES\",\"AES128\",\"AES192\",\"AES256\"]", browser.get("getPrivacyAlgorithms.do").body());
        assertTrue(browser.get("getEncryptionAlgorithms.do").body().startsWith("[\"MD5\",\"SHA1\""));
    }

    @Test
    void snmpV3UpdateErrorIsShown() throws Exception {
        // The reply holds two response entries, the first with errorCode 0; the error string of
        // the failing one, Bad user, is what the browser sees.
        console.answering("POST/CommServ/SNMPV3Configuration.xml", "<App_SetSNMPV3ConfigResp><response errorCode=\"0\"/><response errorCode=\"6\" errorString=\"Bad user\"/></App_SetSNMPV3ConfigResp>", () ->
            assertEquals("Bad user", errorMessage(browser.post("updateSNMPv3Configuration.do", Map.of("request", "{}")))));
    }

    @Test
    void metricsReporting() throws Exception {
        // The read names isPrivateCloud=false in its query.
        assertTrue(console.sent(() -> resp[0] = browser.get("getCommcellSurveyConfiguration.do")).contains("GET /CommServ/MetricsReporting?isPrivateCloud=false\n"));
        assertEquals("{\"serverUrl\":\"https://metrics.example.test/\",\"uploadEnabled\":true,\"uploadFrequencyInDays\":7}", TestConsole.json(resp[0]).toString());
        String log = console.sent(() -> resp[0] = browser.post("updateCommcellSurveyConfiguration.do", Map.of("commcellSurveyConfiguration",
                "{\"uploadEnabled\":false,\"uploadFrequencyInDays\":30}", "isPrivateCloud", "true")));
        // The form's isPrivateCloud value becomes an attribute of the request and the survey
        // object becomes a config element.
        assertTrue(log.startsWith("POST /CommServ/MetricsReporting\n") && log.contains("isPrivateCloud=\"true\""), log);
        assertTrue(log.contains("<config uploadEnabled=\"false\" uploadFrequencyInDays=\"30\"/>"), log);
        assertEquals(0, JsonParser.parseString(resp[0].body()).getAsJsonObject().get("errorCode").getAsInt());
    }

    @Test
    void ownerPermissions() throws Exception {
        // A security association reply with one category entry, Jobs with id 4, and one permission
        // entry, Browse with id 31, nested inside the owner associations.
        String owners = "<App_GetSecurityAssociationResponse><securityAssociations><securityAssociations><ownerAssociations><categoryPermission>"
                + "<categoriesPermissionList _type_=\"CATEGORY_ENTITY\" categoryId=\"4\" categoryName=\"Jobs\"/><categoriesPermissionList _type_=\"PERMISSION_ENTITY\" permissionId=\"31\" permissionName=\"Browse\"/>"
                + "</categoryPermission></ownerAssociations></securityAssociations></securityAssociations></App_GetSecurityAssociationResponse>";
        // The qoperation endpoint answers with this reply only inside the block; the key keeps the
        // space that is part of the path.
        console.answering("POST/qcommand/qoperation execute.xml", owners, () -> {
            String log = console.sent(() -> resp[0] = browser.get("getOwnerPermissions.do"));
            // The request names commCellId 2.
            assertTrue(log.startsWith("POST /qcommand/qoperation execute\n") && log.contains("commCellId=\"2\""), log);
            JsonArray list = JsonParser.parseString(resp[0].body()).getAsJsonArray();
            // The flat list holds the category first and the permission second, each with its
            // entityName and entityId.
            assertEquals("Jobs", list.get(0).getAsJsonObject().get("entityName").getAsString());
            assertEquals(31, list.get(1).getAsJsonObject().get("entityId").getAsInt());

            // The tree puts everything under one root labelled All permissions, with categories as
            // children and their permissions under them.
            resp[0] = browser.get("getOwnerPermissionsTree.do");
            JsonObject root = JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("All permissions", root.get("label").getAsString());
            JsonObject jobs = root.getAsJsonArray("children").get(0).getAsJsonObject();
            assertEquals("Jobs", jobs.get("label").getAsString());
            // the owners' entries are marked selected
            assertTrue(jobs.get("selected").getAsBoolean());
            assertTrue(jobs.getAsJsonArray("children").get(0).getAsJsonObject().get("selected").getAsBoolean());
            // The second permission under Jobs is not among the owners' entries, so it stays
            // unselected.
            assertFalse(jobs.getAsJsonArray("children").get(1).getAsJsonObject().get("selected").getAsBoolean());
        });
        console.answering("POST/qcommand/qoperation execute.xml", "<App_GenericResponse><response errorCode=\"0\"/></App_GenericResponse>", () -> {
            // categoryId -1 becomes an ALL_CATEGORIES entry and a category with a permissionId
            // becomes a PERMISSION_ENTITY, and the list is sent to overwrite the owners'
            // permissions.
            String log = console.sent(() -> resp[0] = browser.post("updateOwnerPermissions.do", Map.of("categoriesPermissionList", "[{\"categoryId\":-1},{\"categoryId\":4,\"permissionId\":31}]")));
            assertEquals(200, resp[0].statusCode(), resp[0].body());
            assertTrue(log.contains("_type_=\"ALL_CATEGORIES\"") && log.contains("_type_=\"PERMISSION_ENTITY\"") && log.contains("categoriesPermissionOperationType=\"OVERWRITE\""), log);
            // not a JSON array: refused before any call
            log = console.sent(() -> resp[0] = browser.post("updateOwnerPermissions.do", Map.of("categoriesPermissionList", "{\"categoryId\":4}")));
            // The message is Gson's parse error for an object where an array was expected.
            assertTrue(errorMessage(resp[0]).contains("Expected BEGIN_ARRAY"), resp[0].body());
            assertTrue(log.isEmpty(), log);
        });

        // The entity type and id go into the path, and includeNotMappedPermissions is passed on
        // under the singular name includeNotMappedPermission.
        assertTrue(console.sent(() -> resp[0] = browser.get("getEntityCapabilities.do?entityId=41&entityType=clientEntity&includeNotMappedPermissions=true"))
                .contains("GET /Security/clientEntity/41/Permissions?includeNotMappedPermission=true\n"));
        assertEquals("Browse", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject().get("permissionName").getAsString());
    }

    @Test
    void dataInterfacePairs() throws Exception {
        // isSourceClientGroup=true turns source id 3 into SourceClientGroupId, while destination 9
        // stays DestClientId.
        assertTrue(console.sent(() -> resp[0] = browser.get("getDataInterfacePairsForClients.do?sourceClientOrClientGroupId=3&destClientOrClientGroupId=9&isSourceClientGroup=true"))
                .contains("GET /v2/CommServ/DataInterfacePairs?SourceClientGroupId=3&DestClientId=9\n"));
        assertEquals("dest9", JsonParser.parseString(resp[0].body()).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("client2").get("name").getAsString());
        assertTrue(console.sent(() -> resp[0] = browser.get("getInterfacesForClient.do?clientId=9")).contains("GET /CommServ/DataInterfacePairs/HostInterfaces?hostId=9\n"));
        // The interfaces of a host come back as a plain JSON array of strings.
        assertEquals("[\"10.0.0.9\",\"eth1\"]", resp[0].body());
        // The pairs of all clients are asked for as clientId=0.
        assertTrue(console.sent(() -> resp[0] = browser.get("getDataInterfacePairsForAllClients.do")).contains("GET /CommServ/DataInterfacePairs?clientId=0\n"));
        assertEquals(200, resp[0].statusCode());

        String pairs = "[{\"client1\":{\"id\":3,\"name\":\"src3\"},\"client2\":{\"id\":9,\"name\":\"dest9\"}}]";
        // The pairs and the operation type are sent in one POST, each client keeping its id and
        // name.
        String log = console.sent(() -> resp[0] = browser.post("updateDataInterfacePairs.do", Map.of("pipeLineInfoList", pairs, "operationType", "ADD")));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        assertTrue(log.startsWith("POST /CommServ/DataInterfacePairs\n") && log.contains("operationType=\"ADD\"") && log.contains("name=\"dest9\""), log);
        // the operation type must be a constant's exact name
        log = console.sent(() -> resp[0] = browser.post("updateDataInterfacePairs.do", Map.of("pipeLineInfoList", pairs, "operationType", "add")));
        // The message Enum.valueOf gives for an unknown name reaches the browser, and nothing is
        // sent.
        assertTrue(errorMessage(resp[0]).contains("No enum constant"), resp[0].body());
        assertTrue(log.isEmpty(), log);
    }

    @Test
    void additionalSettingsAreKeptUntilRefreshed() throws Exception {
        // refresh=true forces the read from the backend.
        assertTrue(console.sent(() -> resp[0] = browser.get("additionalSettings.do?refresh=true")).contains("GET /AdvanceKeyInfo?relativePath=CommServDB.GxGlobalParam\n"));
        assertEquals(1, JsonParser.parseString(resp[0].body()).getAsJsonArray().size());
        // kept for every session until refreshed
        TestConsole.Browser other = console.signedIn();
        // A second signed-in session sends no request and still gets the same single entry.
        assertTrue(console.sent(() -> resp[0] = other.get("additionalSettings.do")).isEmpty());
        assertEquals(1, JsonParser.parseString(resp[0].body()).getAsJsonArray().size());

        assertTrue(console.sent(() -> resp[0] = browser.get("entitySettings.do?refresh=true")).contains("GET /AdvanceKeyInfo\n"));
        // Entity settings are read and kept the same way, so the next call without refresh sends
        // nothing.
        assertEquals(2, JsonParser.parseString(resp[0].body()).getAsJsonArray().size());
        assertTrue(console.sent(() -> browser.get("entitySettings.do")).isEmpty());
        // Added entity settings are fetched from AdditionalSettings, and each entry keeps its
        // entity with its _type_ and ids.
        assertTrue(console.sent(() -> resp[0] = browser.get("addedEntitySettings.do")).contains("GET /AdditionalSettings\n"));
        JsonArray added = TestConsole.json(resp[0]).getAsJsonObject().getAsJsonArray("additionalSettings");
        assertEquals("{\"entity\":{\"_type_\":\"COMMCELL_ENTITY\",\"commCellId\":2},\"keyName\":\"nMaxStreams\",\"relativepath\":\"CommServe\",\"value\":\"20\"}",
                added.get(0).toString());
        assertEquals("fs02", added.get(1).getAsJsonObject().getAsJsonObject("entity").get("clientName").getAsString());
    }

    @Test
    void customThemeAndCountries() throws Exception {
        // A new session starts with no theme kept, so the first call must reach the backend.
        TestConsole.Browser fresh = console.signedIn();
        assertTrue(console.sent(() -> resp[0] = fresh.get("customTheme.do")).contains("GET /organization/0/customization?updatedCustomizationKey=true\n"));
        assertEquals(200, resp[0].statusCode(), resp[0].body());
        // The theme is served as a stylesheet, not as JSON.
        assertTrue(resp[0].headers().firstValue("Content-Type").get().startsWith("text/css"));
        // a primary colour alone colours the nav, banner and buttons; button text gets the default
        assertTrue(resp[0].body().contains(".nav-bar { background-color: #123456; }") && resp[0].body().contains(".btn-primary { color: #eeeeee; }"), resp[0].body());
        // the session keeps the theme
        assertTrue(console.sent(() -> resp[0] = fresh.get("customTheme.do")).isEmpty());
        assertTrue(resp[0].body().contains("#123456"));

        JsonArray countries = JsonParser.parseString(browser.get("getCountries.do").body()).getAsJsonArray();
        // The country list has more than 200 entries, each with a three-letter countryCode such as
        // DEU.
        assertTrue(countries.size() > 200);
        assertTrue(countries.toString().contains("\"countryCode\":\"DEU\""));
    }

    @Test
    void clearCacheDropsTheSessionCache() throws Exception {
        TestConsole.Browser fresh = console.signedIn();
        // The first theme.do of a session reads the company settings and the second sends nothing
        // until clearCache.do empties that session's cache.
        assertTrue(console.sent(() -> fresh.get("theme.do")).contains("GET /CompanySettings\n"));
        assertTrue(console.sent(() -> fresh.get("theme.do")).isEmpty());
        assertEquals(200, fresh.post("clearCache.do", Map.of()).statusCode());
        assertTrue(console.sent(() -> fresh.get("theme.do")).contains("GET /CompanySettings\n"));
    }

    @Test
    void operatorCompaniesAndInitialSetup() throws Exception {
        // The default signed-in user has no operator companies, while the operator account below
        // sees its provider.
        assertEquals("[]", browser.get("getOperatorCompanies.do").body());
        TestConsole.Browser operator = console.browser();
        // A successful sign-in answers 303, a redirect.
        assertEquals(303, operator.signIn("operator", "op").statusCode());
        assertEquals("[{\"providerId\":31,\"providerName\":\"Acme\"}]", operator.get("getOperatorCompanies.do").body());

        // Skipping the initial setup stores the global parameter skipInitialSetup as true.
        String log = console.sent(() -> resp[0] = browser.post("skipInitialSetup.do", Map.of()));
        assertTrue(log.startsWith("POST /setGlobalParam\n") && log.contains("name=\"skipInitialSetup\"") && log.contains("value=\"true\""), log);
        assertEquals(200, resp[0].statusCode(), resp[0].body());

        // Synchronizing dynamic apps reads the commcell type from the backend.
        assertTrue(console.sent(() -> resp[0] = browser.post("synchronizeDynamicApps.do", Map.of())).contains("GET /multicommcell/CommcellType\n"));
        assertEquals(200, resp[0].statusCode());
    }

    @Test
    void sessionIndexIsEchoed() throws Exception {
        // The response body is the session index that was given.
        assertEquals("sid-1", browser.post("saveSessionIndexAndCloudServiceUrl.do", Map.of("cloudServiceUrl", "https://cloud.test:8443/sp", "sessionIndex", "sid-1")).body());
        // a malformed url is an error, not stored
        assertEquals(500, browser.post("saveSessionIndexAndCloudServiceUrl.do", Map.of("cloudServiceUrl", "not a url", "sessionIndex", "sid-2")).statusCode());
        // both are required
        assertEquals(400, browser.post("saveSessionIndexAndCloudServiceUrl.do", Map.of("sessionIndex", "sid-3")).statusCode());
    }
}
