/*
 * Checks that the laptop dashboard tiles answer with numbers in fixed ranges without making any
 * backend request. The backend log is read before the three GETs and compared after them. Any call
 * made by the SLA, job or number tile would therefore fail the last assertion.
 */
package telnerex.web.dlo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.TestConsole;

/** Laptop dashboard tiles: placeholder numbers, no backend call. */
class DashboardControllerTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    DashboardControllerTest() throws Exception {
    }

    @Test
    void dashboardTilesAreNumbersInTheirRanges() throws Exception {
        String before = console.backendLog();
        HttpResponse<String> sla = browser.get("getSLAForDLO.do");
        assertEquals(200, sla.statusCode(), sla.body());
        int percent = Integer.parseInt(sla.body());
        // The SLA tile is a bare integer body, expected to lie from 0 to 99.
        assertTrue(percent >= 0 && percent < 100, sla.body());

        JsonObject jobs = JsonParser.parseString(browser.get("getJobInfoForDLO.do").body()).getAsJsonObject();
        // The job tile must have exactly five fields, but only runningJobs (below 10) and
        // failedRestores (below 100) are range-checked.
        assertEquals(5, jobs.size(), jobs.toString());
        assertTrue(jobs.get("runningJobs").getAsInt() < 10 && jobs.get("failedRestores").getAsInt() < 100, jobs.toString());

        JsonObject numbers = JsonParser.parseString(browser.get("getNumberInfoForDLO.do").body()).getAsJsonObject();
        assertTrue(numbers.get("devices").getAsInt() < 30 && numbers.get("users").getAsInt() < 30, numbers.toString());
        assertEquals(before, console.backendLog());
    }
}
