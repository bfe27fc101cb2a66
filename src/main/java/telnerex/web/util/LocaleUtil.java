/*
 * Application-scoped bean, named localeUtil, that decodes a fixed table of supported locales once
 * from an embedded XML string and indexes it by locale name. After initLocaleMap runs, the lookup
 * methods turn names such as "en" or "fr_CA" into LocaleEntity objects or numeric ids.
 * getCvLocaleEntity combines that table with the HeaderLanguages bundle to describe the language
 * that a requested locale actually resolves to.
 */
package telnerex.web.util;

import telnerex.cte.common.xml.XMLDecoder;
import telnerex.msgs.web.Api.GetLocalesResponse;
import telnerex.msgs.web.CvEntities.LocaleEntity;
import telnerex.web.core.util.UriUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
@Named("localeUtil")
public class LocaleUtil {
    private static Logger logger = LoggerFactory.getLogger(LocaleUtil.class);
    /**
     * Keyed by each entry's localeName, where a later duplicate name would replace an earlier one;
     * it stays empty if decoding fails.
     */
    private final Map<String, LocaleEntity> localeMap = new HashMap<>();
    /**
     * Embedded response listing the supported locales; each entry's localeName becomes a map key,
     * and its localeId is what getLocaleId returns.
     */
    private final String LC_RESP = "<?xml version='1.0' encoding='utf-8' ?><Api_GetLocalesResponse><localeList country=\"\" LCID=\"1033\" displayString=\"English\" language=\"English\" locale=\"en_us\" localeName=\"en\" localeId=\"0\"/><localeList country=\"\" LCID=\"2052\" displayString=\"Chinese (Simplified)\" language=\"Chinese\" locale=\"zh_cn\" localeName=\"zh\" localeId=\"1\"/><localeList country=\"Taiwan\" LCID=\"3076\" displayString=\"Chinese (Traditional)\" language=\"Chinese (Traditional, Taiwan)\" locale=\"zh_hk\" localeName=\"zh_TW\" localeId=\"13\"/><localeList country=\"Canada\" LCID=\"3084\" displayString=\"French (Canada) - français (Canada)\" language=\"French (Canada)\" locale=\"fr_ca\" localeName=\"fr_CA\" localeId=\"2\"/><localeList country=\"Mexico\" LCID=\"2058\" displayString=\"Spanish (Mexico)\" language=\"Spanish (Mexico)\" locale=\"es_mx\" localeName=\"es_MX\" localeId=\"3\"/><localeList country=\"\" LCID=\"1040\" displayString=\"Italian-italiano\" language=\"Italian\" locale=\"it_it\" localeName=\"it\" localeId=\"5\"/><localeList country=\"\" LCID=\"1036\" displayString=\"French (France)\" language=\"French\" locale=\"fr_fr\" localeName=\"fr\" localeId=\"6\"/><localeList country=\"\" LCID=\"1041\" displayString=\"Japanese-日本語\" language=\"Japanese\" locale=\"ja_jp\" localeName=\"ja\" localeId=\"7\"/><localeList country=\"\" LCID=\"1034\" displayString=\"Spanish (Spain)\" language=\"Spanish\" locale=\"es_es\" localeName=\"es\" localeId=\"8\"/><localeList country=\"\" LCID=\"1031\" displayString=\"German-Deutsch\" language=\"German\" locale=\"de_de\" localeName=\"de\" localeId=\"9\"/><localeList country=\"\" LCID=\"1049\" displayString=\"Russian-русский\" language=\"Russian\" locale=\"ru_ru\" localeName=\"ru\" localeId=\"10\"/><localeList country=\"\" LCID=\"1042\" displayString=\"Korean-한국어\" language=\"Korean\" locale=\"ko_ko\" localeName=\"ko\" localeId=\"11\"/><localeList country=\"\" LCID=\"1046\" displayString=\"Portuguese-português\" language=\"Portuguese\" locale=\"pt_br\" localeName=\"pt\" localeId=\"12\"/></Api_GetLocalesResponse>";

    @PostConstruct
    public void initLocaleMap() {
        try {
            GetLocalesResponse resp = (GetLocalesResponse) XMLDecoder.decode(LC_RESP, "telnerex.msgs.web.");
            for (LocaleEntity lc : resp.getLocaleList()) {
                localeMap.put(lc.getLocaleName(), lc);
            }
        } catch (Exception e) {
            // Any failure, including the cast, is only logged, so the map stays empty and later
            // lookups return 0 or null.
            logger.error("Error to translate xml to obj", e);
        }
    }

    /**
     * Returns the live internal map, not a copy, so changes made by callers affect every later
     * lookup.
     */
    public Map<String, LocaleEntity> getLocaleMap() {
        return this.localeMap;
    }

    public CvLocaleEntity getCvLocaleEntity(Locale locale) {
        String lang = "";
        ResourceBundle bundle = ResourceBundle.getBundle("localization.HeaderLanguages", locale);
        // getLocale reports the locale the bundle actually came from, so a fr_CA request served by
        // a plain fr bundle gives "fr", and the root bundle gives "", which is treated as "en".
        String setLocale = bundle.getLocale().toString();
        if (setLocale.equals("")) {
            setLocale = "en";
        }
        try {
            // The resolved locale name is itself the key of the display string. If it is absent,
            // the "en" entry is used, and the result is URL-encoded below.
            lang = bundle.getString(setLocale);
        } catch (MissingResourceException mre) {
            logger.error("Error to get nature lang", mre);
            lang = bundle.getString("en");
        }
        CvLocaleEntity localeEntity = new CvLocaleEntity(getLocale(setLocale), UriUtil.encodeURIComponent(lang));
        localeEntity.setLocaleId(getLocaleId(setLocale));
        return localeEntity;
    }

    /**
     * Splits on underscores: "zh_TW" gives language zh and country TW, "en" gives a language-only
     * locale, and any third part is ignored.
     */
    public Locale getLocale(String localeName) {
        String[] localeS = localeName.split("_");
        return localeS.length > 1 ? new Locale(localeS[0], localeS[1]) : new Locale(localeS[0]);

    }

    /**
     * Unknown names return 0, which is also the id the embedded table gives to "en".
     */
    public Integer getLocaleId(String localeName) {
        LocaleEntity localeEntity = localeMap.get(localeName);
        if (localeEntity != null) {
            return localeEntity.getLocaleId();
        } else {
            return 0;
        }
    }

    /**
     * Unknown names fall back to the "en" entry; the result is null only if "en" is missing too,
     * as after a failed init.
     */
    public LocaleEntity getLocaleEntity(String localeName) {
        LocaleEntity localeEntity = localeMap.get(localeName);
        return localeEntity == null ? localeMap.get("en") : localeEntity;
    }
}
