/*
 * Covers folder browsing on a client machine and log-file browsing, checking node names, order and
 * states in the JSON and the backend requests, including which options are sent and when no
 * request is made.
 */
package telnerex.web.machineBrowse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Folder picker and log-file browse. */
class MachineBrowseControllerTest {
    private final TestConsole console = TestConsole.get();

    MachineBrowseControllerTest() throws Exception {
    }

    @Test
    void foldersOnlyUnderARootPathAreSortedByName() throws Exception {
        HttpResponse<String> resp = console.signedIn().post("machineBrowse.do", Map.of("browsePath", "/", "foldersOnly", "true", "clientId", "21"));
        assertEquals(200, resp.statusCode());
        String body = resp.body();
        assertFalse(body.contains("notes.txt"));
        // Under the root path / folders are sorted by name, Etc ahead of var; files are dropped
        // when foldersOnly is true, and folders are COLLAPSED.
        assertTrue(body.indexOf("\"name\":\"Etc\"") < body.indexOf("\"name\":\"var\""), body);
        assertTrue(body.contains("\"state\":\"COLLAPSED\""));
        assertTrue(console.backendLog().contains("POST /MachineBrowse\n"));
    }

    @Test
    void otherPathsKeepTheServersOrderAndFilesAreLeaves() throws Exception {
        String body = console.signedIn().post("machineBrowse.do", Map.of("browsePath", "C:\\")).body();
        // For C:\ the server's order is kept, var ahead of Etc, and with foldersOnly absent the
        // file shows as a LEAF.
        assertTrue(body.indexOf("\"name\":\"var\"") < body.indexOf("\"name\":\"Etc\""), body);
        assertTrue(body.contains("\"name\":\"notes.txt\",\"state\":\"LEAF\""), body);
    }

    @Test
    void anEmptyPathAsksForTheDrives() throws Exception {
        String before = console.backendLog();
        console.signedIn().post("machineBrowse.do", Map.of("browsePath", "", "clientId", "22"));
        String sent = console.backendLog().substring(before.length());
        // getDrives is sent as a body attribute when browsePath is empty.
        assertTrue(sent.contains("getDrives=\"true\""), sent);
    }

    @Test
    void clientBrowseSendsOnlyTheGivenOptions() throws Exception {
        // otherOptions is URL-encoded {"browseType":"live"}; its fields join path and foldersOnly
        // as query parameters, and the exact match ending in a newline shows nothing else is
        // added.
        HttpResponse<String> resp = console.signedIn().get("clientBrowse.do?clientId=5&path=%2Fvar&foldersOnly=true&otherOptions=%7B%22browseType%22%3A%22live%22%7D");
        assertEquals(200, resp.statusCode());
        assertTrue(resp.body().contains("\"name\":\"log\""));
        assertTrue(console.backendLog().contains("GET /Client/5/browseFS?path=/var&foldersOnly=true&browseType=live\n"));
    }

    @Test
    void clientBrowseErrorsAndMalformedOptions() throws Exception {
        TestConsole.Browser browser = console.signedIn();
        HttpResponse<String> denied = browser.get("clientBrowse.do?clientId=6");
        assertEquals(500, denied.statusCode());
        assertTrue(denied.body().contains("Access to client 6 denied"));
        String before = console.backendLog();
        // otherOptions that is not valid JSON fails with 500 before browseFS is called.
        assertEquals(500, browser.get("clientBrowse.do?clientId=5&otherOptions=%7Bnope").statusCode());
        assertFalse(console.backendLog().substring(before.length()).contains("browseFS"));
    }

    @Test
    void logFilesOfAClient() throws Exception {
        // browsePath \ is sent as an empty path, and the answer's Windows path is checked in its
        // JSON-escaped form, C:\\Logs.
        HttpResponse<String> resp = console.signedIn().post("browseLogFiles.do", Map.of("browsePath", "\\", "clientId", "7", "foldersOnly", "false"));
        assertEquals(200, resp.statusCode());
        assertTrue(resp.body().contains("\"path\":\"C:\\\\Logs\""), resp.body());
        assertTrue(resp.body().contains("\"name\":\"cvd.log\""));
        assertTrue(console.backendLog().contains("GET /Client/7/Logs/Browse?path=\n"));
    }
}
