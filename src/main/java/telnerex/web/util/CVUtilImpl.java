/*
 * Implements the CVUtil helpers as one application-scoped bean: bundle lookup that falls back to
 * the key, parsing of date-time parameters into epoch seconds, reading text from a URL beside the
 * current request, a classpath resource or a local file, listing an enum's fields as label/value
 * pairs, and appending flags to URLs. The three file readers all end in readTrimmed, which
 * buffers, rejoins and closes the input.
 */
package telnerex.web.util;

import telnerex.cte.common.xml.Text;
import telnerex.web.common.EnumLabelValuePair;
import telnerex.web.core.CVUtil;
import telnerex.web.core.net.ServerException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.enterprise.context.ApplicationScoped;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

@ApplicationScoped
public class CVUtilImpl implements CVUtil {
    public static String FIELD_SEPARATOR = ",";
    public static String ID_NAME_SEPARATOR = ":";

    @Override
    public String localize(String key, ResourceBundle rb) {
        try {
            String result = rb.getString(key);
            if (result != null)
                return result;
            else
                return key;
        } catch (Exception e) {
            return key;
        }
    }

    @Override
    public boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
    @Override
    public Integer parseDateTimeParam(String dt) {

        if (dt ==null ||dt.isEmpty()) {
            return 0;
        }

        if (!dt.equals("0") && !dt.equals("-1")) {
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            fm.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return (int) (fm.parse(dt).getTime() / 1000);
            } catch (ParseException e) {
                throw new RuntimeException("Invalid Date format " + dt);
            }
        } else {
            return Integer.parseInt(dt);
        }
    }
    public Throwable wrapInFriendlyExceptionIfRootExcIsKnown(Throwable rootCause) {
        String message = null;

        if (rootCause.getClass().getName().startsWith("java.net")) {
        }
        return (message == null) ? rootCause : new ServerException(message);
    }

    @Override
    public String getFileContent(String file, HttpServletRequest httpReq) throws Exception {
        StringBuffer reqUrl = httpReq.getRequestURL();
        String url = reqUrl.substring(0, reqUrl.indexOf(httpReq.getServletPath())) + file;

        return readTrimmed(new InputStreamReader(new URL(url).openStream()));
    }

    @Override
    public String getFileContent(String fileName) throws Exception {
        return readTrimmed(new InputStreamReader(CVUtil.class.getClassLoader().getResourceAsStream(fileName)));
    }

    public String getFileContentForLocalFile(String fileName) throws IOException {
        return readTrimmed(new FileReader(new File(fileName)));
    }

    /**
     * Lines are rejoined with "\n" and the result trimmed, so leading and trailing blank lines are
     * dropped. The reader is closed.
     */
    private static String readTrimmed(Reader in) throws IOException {
        try (BufferedReader reader = new BufferedReader(in)) {
            String line;
            StringBuilder content = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            return content.toString().trim();
        }
    }

    /**
     * The public fields of an enum are its constants plus any public static fields; the value is
     * the field name and the label is the Text annotation's text, else the name.
     */
    public List<EnumLabelValuePair> convertEnumToLabelValuePairsList(@SuppressWarnings("rawtypes") Class enumType) {
        Field[] fields = enumType.getFields();
        List<EnumLabelValuePair> list = new ArrayList<EnumLabelValuePair>(fields.length);
        for (Field f : fields) {
            Text textAnnotation = f.getAnnotation(Text.class);
            String value = f.getName();
            String label = textAnnotation == null ? f.getName() : textAnnotation.text();
            list.add(new EnumLabelValuePair(label, value));
        }
        return list;
    }
    @Override
    public String appendCnCid(String url) {
        if (url != null && !StringUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (!url.contains("_cn")) {
                    url = url + "&_cn";
                }
                if (!url.contains("_cid")) {
                    url = url + "&_cid";
                }
                if (!url.contains("deepLink")) {
                    url = url + "&deepLink";
                }
            } else {
                url = url + "?_cn&_cid&deepLink";
            }
        }
        return url;

    }
}
