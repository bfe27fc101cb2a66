/*
 * Answers GET /i18n with JSON built from resource bundles, chosen by the bundle, locale, key and
 * replacements parameters. stream returns one of three shapes: a map per bundle for a
 * comma-separated list, a single formatted message when a key is given, or every entry of one
 * bundle. getLocalized loads a whole bundle and returns an empty map when it cannot.
 */
package telnerex.web.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet(urlPatterns = "/i18n")
public class LocaleController extends HttpServlet {

    /**
     * Used when no bundle is given; both lookup paths add the "localization." prefix if it is
     * missing.
     */
    String DEFAULT_BUNDLE = "localization.messages";
    private Gson gson = new Gson();
    private Logger logger = LoggerFactory.getLogger(LocaleController.class);

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        Map<String, ?> localized = stream(req);
        String localizedJson = gson.toJson(localized);
        resp.setContentType("application/json");
        resp.getWriter().println(localizedJson);
    }

    private Map<String, ?> stream(HttpServletRequest req) {
        String bundle = req.getParameter("bundle");
        String localeParam = req.getParameter("locale");
        String key = req.getParameter("key");
        if (bundle == null || bundle.isEmpty()) {
            bundle = DEFAULT_BUNDLE;
        }

        // Parsed as a BCP 47 tag such as "fr-CA"; a missing or empty parameter falls back to the
        // JVM default locale.
        Locale locale = (localeParam == null || localeParam.isEmpty()) ?
                Locale.getDefault() : Locale.forLanguageTag(localeParam);
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // A list such as "a,b" gives {"a":{...},"b":{...}}, keyed by the names as given; key and
        // replacements are ignored in this case.
        if (bundle.contains(",")) {
            String[] bundles = bundle.split(",");
            Map<String, Map<String, String>> localPerBundle = new HashMap<>();
            for (String rbName : bundles) {
                localPerBundle.put(rbName, getLocalized(rbName, locale));
            }
            return localPerBundle;
        }
        if (!bundle.startsWith("localization.")) {
            bundle = "localization." + bundle;
        }
        Map<String, String> localized;
        if (key != null && !key.isEmpty()) {
            localized = new HashMap<>();
            String pattern;
            try {
                ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
                pattern = rb.getString(key);
            } catch (MissingResourceException e) {
                logger.warn("Key {} in bundle {} for locale {} could not be loaded", key, bundle, locale);
                // A missing key or bundle yields an empty map rather than an error.
                return localized;
            }

            String replacements = req.getParameter("replacements");
            String value;
            if (replacements == null || replacements.isEmpty()) {
                // Without replacements the raw pattern is returned, so MessageFormat quoting such
                // as '' stays as written.
                value = pattern;
            } else {
                // Split on commas and passed as string arguments, so pattern "Total {0} of {1}"
                // with "3,5" gives "Total 3 of 5"; an argument cannot itself contain a comma.
                String[] repArr = replacements.split(",");
                value = MessageFormat.format(pattern, repArr);
            }
            localized.put(key, value);
        } else {
            localized = getLocalized(bundle, locale);
        }
        return localized;
    }

    private Map<String, String> getLocalized(String bundle, Locale locale) {
        if (!bundle.startsWith("localization.")) {
            bundle = "localization." + bundle;
        }

        Map<String, String> localized = new HashMap<>();
        ResourceBundle rb;
        try {
            rb = ResourceBundle.getBundle(bundle, locale);
        } catch (Exception e) {
            logger.warn("Bundle {} for locale {} could not be loaded", bundle, locale);
            return localized;
        }
        // getKeys also lists keys inherited from parent bundles, so a fr_CA request includes
        // entries defined only in the base bundle.
        Enumeration<String> keys = rb.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            localized.put(key, rb.getString(key));
        }
        return localized;
    }
}
