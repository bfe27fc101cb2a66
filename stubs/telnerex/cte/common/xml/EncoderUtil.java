// Stand-in for the maker's common library class telnerex.cte.common.xml.EncoderUtil; does only what the console calls.
package telnerex.cte.common.xml;

public final class EncoderUtil {
    private EncoderUtil() {
    }

    /**
     * The readable text of an encoded name (an enum constant, an element name): each "_xHHHH_" escape
     * becomes its character, and each other underscore becomes underscoreReplacement (a space when null).
     * "Audio_Files" gives "Audio Files", "C_x002B__x002B_" gives "C++".
     */
    public static String getDisplayableText(String name, String underscoreReplacement) {
        if (name == null) {
            return null;
        }
        String space = underscoreReplacement == null ? " " : underscoreReplacement;
        StringBuilder sb = new StringBuilder(name.length());
        int i = 0;
        while (i < name.length()) {
            char c = name.charAt(i);
            if (c == '_' && isEscape(name, i)) {
                sb.append((char) Integer.parseInt(name.substring(i + 2, i + 6), 16));
                i += 7;
            } else {
                sb.append(c == '_' ? space : String.valueOf(c));
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isEscape(String s, int i) {
        if (i + 7 > s.length() || s.charAt(i + 1) != 'x' || s.charAt(i + 6) != '_') {
            return false;
        }
        for (int k = i + 2; k < i + 6; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
