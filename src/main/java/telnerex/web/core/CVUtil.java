/*
 * Declares the console's helper contract: localizing a key from a given ResourceBundle, a
 * null-or-empty string test, date-time parameter parsing, reading file content, and appendCnCid
 * for urls.
 */
package telnerex.web.core;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/** The console's general helpers; implemented by {@code telnerex.web.util.CVUtilImpl}. */
public interface CVUtil {
    String localize(String key, ResourceBundle rb);

    boolean isNullOrEmpty(String s);

    Integer parseDateTimeParam(String param);

    String getFileContent(String file, HttpServletRequest req) throws Exception;

    String getFileContent(String fileName) throws Exception;

    String appendCnCid(String url);
}
