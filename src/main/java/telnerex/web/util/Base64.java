/*
 * Wraps java.util.Base64 basic encoding: decode reads the text as US-ASCII bytes, and encode
 * returns the encoded text.
 */
package telnerex.web.util;

import java.nio.charset.StandardCharsets;

/** Base64 as the console's callers use it. */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String s) {
        return java.util.Base64.getDecoder().decode(s.getBytes(StandardCharsets.US_ASCII));
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
