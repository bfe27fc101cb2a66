/*
 * Runs Profile's main with standard error captured, takes the JSON object it printed and checks
 * fields of the sample profile at several depths, including that no schedule key is written.
 */
package telnerex.web.dlo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Profile's main prints the sample profile as JSON. */
class ProfileTest {

    @Test
    void mainPrintsTheSampleProfile() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // The capture stream autoflushes and is UTF-8 so the later decode with the same charset
        // reads it back intact; System.err is process-wide, so the finally restores the old stream
        // even if main throws.
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        try {
            Profile.main(new String[0]);
        } finally {
            System.setErr(old);
        }
        // Only a line starting with {"id" is taken as the profile; if no line matches, the whole
        // captured text is parsed instead, so main's output must hold one JSON object either way.
        String json = err.toString(StandardCharsets.UTF_8).lines().filter(l -> l.startsWith("{\"id\"")).findFirst().orElse(err.toString(StandardCharsets.UTF_8));
        JsonObject p = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("Default Profile", p.get("name").getAsString());
        assertEquals(6, p.get("numberOfUsers").getAsInt());
        // Index 3 is the fourth alert, so the sample must hold at least four alerts.
        assertEquals("Title _ 3", p.getAsJsonArray("alerts").get(3).getAsJsonObject().get("name").getAsString());
        assertEquals("Desktop_0", p.getAsJsonObject("contentInfo").getAsJsonObject("mac").getAsJsonArray("foldersToBackup").get(0).getAsString());
        assertEquals(2048, p.getAsJsonObject("networkResources").get("maxWANBandwidth").getAsInt());
        assertEquals(45, p.getAsJsonObject("storageInfo").get("retentionInDays").getAsInt());
        assertFalse(p.has("schedule"));
    }
}
