package telnerex.web.core;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import telnerex.web.core.util.UriUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

import com.google.gson.JsonElement;

import telnerex.cte.common.xml.XMLEncoder;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.XMLDecoder;

/** Static helpers of the console: bean look-up, JSON and XML conversions. */
public final class CVCoreUtil {
    private static final String MSGS_PACKAGE = "telnerex.msgs.web.";

    private CVCoreUtil() {
    }

    public static <T> T lookup(Class<T> beanType) {
        return CDI.current().select(beanType).get();
    }

    @SuppressWarnings("unchecked")
    public static <T> T lookupByName(String beanName, Class<T> type) {
        BeanManager bm = CDI.current().getBeanManager();
        Set<Bean<?>> beans = bm.getBeans(beanName);
        if (beans.isEmpty()) {
            return null;
        }
        Bean<?> bean = bm.resolve(beans);
        return (T) bm.getReference(bean, type, bm.createCreationalContext(bean));
    }

    public static <T> T getRespObjectFromJson(Type type, String json) {
        return CVGson.buildGson().fromJson(json, type);
    }

    public static List<String> createList(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A localized string of the bundle (e.g. "localization.servers"), with the client properties' overrides. */
    public static String getLocalizedStringForBundle(String key, String bundleBaseName, java.util.Locale locale) {
        return lookup(telnerex.web.util.ClientPropertiesUtil.class).localizeWithClientBundle(key, bundleBaseName, locale);
    }

    /** A localized string of the default bundle (localization.messages) in the request's locale. */
    public static String getLocalizedStringFromDefaultBundle(String key, javax.servlet.http.HttpServletRequest req) {
        return getLocalizedStringForBundle(key, "localization.messages", req.getLocale());
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** A backend XML document as the browser's JSON. */
    public static String convertXmlToJson(String xml) throws Exception {
        Object msg = XMLDecoder.decode(xml, MSGS_PACKAGE);
        return CVGson.buildGson().toJson(msg);
    }

    /** The browser's JSON (a string, or an object to write as JSON) as the backend XML of the given message class. */
    public static String convertJsonToXml(Object json, Class<?> type) throws Exception {
        String text = json instanceof String ? (String) json : CVGson.buildGson().toJson(json);
        return XMLEncoder.encode(CVGson.buildGson().fromJson(text, type));
    }

    /** Parsed JSON text. */
    public static JsonElement parseJson(String json) {
        return com.google.gson.JsonParser.parseString(json);
    }

    public static String encodeXml(Object msg) throws Exception {
        return XMLEncoder.encode(msg);
    }

    public static String encodeXml(Object msg, boolean withHeader) throws Exception {
        return XMLEncoder.encode(msg, withHeader);
    }

    /** This machine's address. */
    public static String getHostAddress() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }

    public static String encodeUriComponent(String s) {
        return UriUtil.encodeURIComponent(s);
    }

    public static String getJsonForObject(Object o) {
        return CVGson.buildGson().toJson(o);
    }

    public static JsonElement toJsonTree(Object o) {
        return CVGson.buildGson().toJsonTree(o);
    }

    /** Parses a JMX attribute value given as text into the attribute's type. */
    public static Object convertStringToSpecificType(String value, Class<?> type) {
        if (type == String.class) {
            return value;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(value);
        }
        try {
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(value.trim());
            }
            if (type == Long.class || type == long.class) {
                return Long.valueOf(value.trim());
            }
        } catch (NumberFormatException e) {
            throw new ServerException("Not a number: " + value, true);
        }
        return CVGson.buildGson().fromJson(value, type);
    }

    /** This machine's name. */
    public static String getHostName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }

    /** Gives the browser the session's CSRF token (cookie "csrf", made once per session). */
    public static void setCsrfTokenCookie(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp) {
        javax.servlet.http.HttpSession session = req.getSession();
        String token = (String) session.getAttribute("csrf");
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
            session.setAttribute("csrf", token);
        }
        javax.servlet.http.Cookie cookie = new javax.servlet.http.Cookie("csrf", token);
        cookie.setPath(req.getContextPath().isEmpty() ? "/" : req.getContextPath());
        cookie.setSecure(req.isSecure());
        resp.addCookie(cookie);
    }

    /** One entry of the audit log (logger telnerex.web.audit): who did what, with the operation's code and status. */
    public static void auditLog(String user, String operation, int code, int status) {
        org.slf4j.LoggerFactory.getLogger("telnerex.web.audit").info("{} {} {} {}", user, operation, code, status);
    }
}
