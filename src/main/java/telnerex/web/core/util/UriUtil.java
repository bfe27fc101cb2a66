/*
 * Does browser-style percent-encoding and decoding on top of Java's form-encoding URLEncoder and
 * URLDecoder; null maps to null.
 */
package telnerex.web.core.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** encodeURIComponent / decodeURIComponent as the browser does them. */
public final class UriUtil {
    private UriUtil() {
    }

    public static String decodeURIComponent(String s) {
        // A literal + is escaped first so the decoder keeps it as + instead of turning it into a
        // space.
        return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    public static String encodeURIComponent(String s) {
        // Form encoding writes a space as + and escapes ! ' ( ) ~; these are undone here, so "a
        // b!" gives "a%20b!".
        return s == null ? null : URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("%21", "!")
            .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
    }
}
