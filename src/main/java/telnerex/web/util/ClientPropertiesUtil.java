/*
 * Resolves text from an optional client properties bundle whose location comes from CVConfig,
 * falling back to the application's own bundles, and builds passkey error messages. Bundles are
 * cached per locale in a static map, with every English locale sharing the ROOT entry; a failed
 * load clears the static isValid flag, which stops further loading and makes client lookups return
 * an empty string until reset runs. Tab and widget helpers read comma-separated names and per-item
 * values under fixed key prefixes.
 */
package telnerex.web.util;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.databrowse.BrowseErrorCode;
import telnerex.web.browse.PasskeyMessageBuilder;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.entity.EntityService;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class ClientPropertiesUtil {
    @Inject
    private CVConfig cvConfig;
    @Inject
    protected CVSessionContext sessionContext;
    @Inject
    private EntityService entityService;
    
    private static Logger logger = LoggerFactory.getLogger(ClientPropertiesUtil.class);

    private static String TAB_NAMES = "tab.names";
    private static String TAB_PREFIX = "tab.";
    private static String WIDGET_NAMES = "names";
    private static String WIDGET_PREFIX = "widget.";
    private static String NAME_SEPARATOR = ",";

    private static Map<Locale, ResourceBundle> clientBundleMap = new ConcurrentHashMap<>();

    private static boolean isValid = true;

    /**
     * A path like dir/sub/client.properties is split into folder dir/sub and base name client,
     * loaded through a URLClassLoader on that folder. If that throws, e.g. the bundle is not in
     * the folder, slashes become dots and the last extension is cut, so the classpath is searched
     * for dir.sub.client; if that also fails, loading is disabled.
     */
    public ResourceBundle getClientBundle(Locale locale) {
        if (isValid && clientBundleMap.get(getLocale(locale)) == null) {
            try {
                String location = cvConfig.getClientPropertiesPath();
                try {
                    File file = new File(location.substring(0, location.lastIndexOf('/')));
                    URL[] folderPath = { file.toURI().toURL() };
                    String fileName = location.substring(location.lastIndexOf('/')+1, location.lastIndexOf('.'));
                    clientBundleMap.put(getLocale(locale), ResourceBundle.getBundle(fileName, getLocale(locale), new URLClassLoader(folderPath)));
                } catch(Exception e) {
                    logger.debug("Client properties path is not fully qualified. Checking in classpath");
                    location = location.replace('/', '.');
                    clientBundleMap.put(getLocale(locale), ResourceBundle.getBundle(location.substring(0, location.lastIndexOf('.')), getLocale(locale)));
                }
            } catch (Exception e) {
                isValid = false;
                logger.debug("Client properties could not be loaded for locale " + locale.toString());
            }
        }
        return clientBundleMap.get(getLocale(locale));
    }

    /**
     * Empties the shared cache and re-enables loading, so the next lookup for each locale reloads
     * from the configured path.
     */
    public void reset(){
        this.clientBundleMap.clear();
        this.isValid = true;
    }
    /**
     * Gives an empty string when loading is disabled or the key is missing; a missing key makes
     * getString throw, which is logged.
     */
    public String getClientValue(Locale locale, String key) {
        String val;
        try{
            val=isValid && getClientBundle(locale) != null ? getClientBundle(locale).getString(key) : ""; 
        } catch(Exception e){
            logger.error("Client properties for key " + key + " could not be loaded");
            val=""; 
        }
        return val;
    }

    /**
     * Splits on commas without trimming, so home,reports gives [home, reports] and an empty value
     * gives a list holding one empty string.
     */
    public List<String> getCustomTabsList(Locale locale) {
        String tabNames = getClientValue(locale, TAB_NAMES);
        return tabNames != null ? Arrays.asList(tabNames.split(NAME_SEPARATOR)) : null;
    }

    public String getCustomTabUrl(Locale locale, String tabName) {
        return getClientValue(locale, TAB_PREFIX + tabName);
    }

    /**
     * For page dashboard this reads widget.dashboard.names, and each listed widget's content sits
     * under widget.dashboard.<widgetName>.
     */
    public List<String> getWidgetNames(Locale locale, String pageName) {
        String widgetNames = getClientValue(locale, WIDGET_PREFIX + pageName + "." + WIDGET_NAMES);
        return widgetNames != null ? Arrays.asList(widgetNames.split(NAME_SEPARATOR)) : null;
    }

    public String getWidgetContent(Locale locale, String pageName, String widgetName) {
        return this.getClientValue(locale, WIDGET_PREFIX + pageName + "." + widgetName);
    }

    public String localizeWithClientBundle(String key, String baseName, Locale locale) {
        // Passes one empty argument, so a {0} placeholder renders as empty.
        return localizeWithClientBundle(key, baseName, locale, "");
    }

    /**
     * A non-empty client value wins; otherwise the key is read from baseName, or
     * localization.messages when baseName is empty, and a miss yields ??key??. MessageFormat then
     * runs, so Hello {0} with Bob gives Hello Bob and a lone apostrophe acts as quoting, turning
     * don't into dont.
     */
    public String localizeWithClientBundle(String key, String baseName, Locale locale, Object... params) {
        String output = getClientValue(locale, key);
        try {
            if (StringUtils.isEmpty(output)) {
                output = ResourceBundle.getBundle(StringUtils.isNotEmpty(baseName) ? baseName : "localization.messages",
                        getLocale(locale)).getString(key);
            }
        } catch (Exception e) {
            logger.error("No value found for key : " + key + " in bundle " + baseName, e);
            output = "??" + key + "??";
        }

        return MessageFormat.format(output, params);
    }

    // for english load ROOT properties or default
    public static Locale getLocale(Locale oldLocale) {
        // Matches on the locale string, so en, en_US and en_GB all map to ROOT and share one cache
        // entry.
        return oldLocale.toString().startsWith("en") ? Locale.ROOT : oldLocale;
    }


    /**
     * Returns normally only for a non-null response with a payload that is not a GenericResp; a
     * GenericResp throws with its error message, and a missing response or payload throws a fixed
     * message.
     */
    public void checkAndThrowRetireError(ServerResponse serviceResp) throws ServerException{
        if(serviceResp != null && serviceResp.getResponse() !=null ){
            if(serviceResp.getResponse() instanceof GenericResp){
                GenericResp genericResp = (GenericResp) serviceResp.getResponse(); 
                throw new ServerException(genericResp.getErrorMessage());
            }
        }else{
            throw new ServerException("Retire action failed with null response");
        }
    }
    /**
     * Maps the type of browse request to the passkey errorCode, overriding the default error constant
     * for the listed request types.
     * 
     * @param browseResponseType
     * @return errorCode
     */
    public int getPasskeyAuthErrorCode(String browseResponseType){
        // Matching is exact and case-sensitive, and a null type throws NullPointerException, as
        // any switch on a String does.
        switch(browseResponseType){
            case "DBBrowseResp" :
            case "SybBrowseResp":
            case "SQLBrowseResponse":
            case "RestoreToDisk":
            case "createDBReplicationGroup":
            case "MachineBrowseResp":
                return 587206527;
            default: return BrowseErrorCode.PASSKEY_AUTH_EXPIRED.getEnumValue();
        }      
    }
    
    public String prepareClientPasskeyMessage(Integer clientId, String clientName){
        
        PasskeyMessageBuilder messageBuilder = new PasskeyMessageBuilder(localizeWithClientBundle("error.browsePrivacy",
                "localization.messagesJs", sessionContext.getLocale()));
        // A null or zero clientId leaves the base privacy text bare; otherwise clientName comes
        // from the argument or, when empty, from entityService, and a failed lookup is logged and
        // the message returned with only clientId.
        if (clientId != null && !clientId.equals(0)) {
            messageBuilder.append("clientId", String.valueOf(clientId));
            if (clientName != null && clientName.length() > 0) {
                messageBuilder.append("clientName", clientName);
            } else {
                try {
                    ClientInfo clientInfo = entityService.getClientForId(clientId);
                    clientName = clientInfo.getClient().getClientEntity().getClientName();
                    messageBuilder.append("clientName", clientName);
                } catch (Exception e) {
                    logger.error("error", e);
                    return messageBuilder.getMessage();
                }
            }
        }
        return messageBuilder.getMessage();
    }
    
    public String prepareVMPasskeyMessage(String vmGuid){
        
        PasskeyMessageBuilder messageBuilder = new PasskeyMessageBuilder(localizeWithClientBundle("error.browsePrivacy","localization.messagesJs", sessionContext.getLocale()));
        // A null or empty vmGuid leaves only the base privacy text.
        if (vmGuid != null && vmGuid.length() > 0) {
            messageBuilder.append("vmGuid", vmGuid);
        }
        return messageBuilder.getMessage();
    }
}
