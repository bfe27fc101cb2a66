// Stand-in for the maker's common library class telnerex.cte.cvsession.CvConversionUtils; does only what the console calls.
package telnerex.cte.cvsession;

public final class CvConversionUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private CvConversionUtils() {
    }

    /** Two lower-case hex digits per byte, in order. */
    public static String bytesToHexadecimalString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }
}
