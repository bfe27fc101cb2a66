/*
 * Reads and writes company settings through the server broker and keeps a map from id to
 * CompanySettings in the injected cache under the key companySettingsMap. setTheme sends the whole
 * Theme as one setting, fails with ServerException on a nonzero error code, and otherwise stores
 * the settings the server returns in the map. getSettings reads the map by the login's provider id
 * and, on a miss, fetches from the server and adds the response under the response's id. A hit
 * therefore needs the provider id and the response id to agree.
 */
package telnerex.web.users;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.CompanySettings;
import telnerex.msgs.web.Api.Components;
import telnerex.msgs.web.Api.GetCompanySettingsResp;
import telnerex.msgs.web.Api.SetCompanySettingsReq;
import telnerex.msgs.web.Api.SetCompanySettingsResp;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.web.core.CacheService;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.settings.model.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompanySettingsService {

    private static Logger logger = LoggerFactory.getLogger(CompanySettingsService.class);
    /**
     * Setting ids. A component's name is the id's decimal text, for example 2400 becomes "2400".
     */
    private static Integer ORG_SETTING_CUSTOM_LOG = 2400;
    private static Integer ORG_SETTING_ACCENT_COLOR = 2402;
    private static Integer ORG_SETTING_NAVBAR_BKG_COLOR = 2403;
    private static Integer ORG_SETTING_NAVBAR_TEXT_ICON = 2404;
    private static Integer ORG_SETTING_PRIMARY_COLOR = 2408;

    @Inject
    ServerBroker serverBroker;

    @Inject
    LoginContext loginContext;

    @Inject
    @Named("sessionBasedCache")
    CacheService cache;

    public CompanySettings setTheme(Theme theme) {

        CompanySettings companySettings = new CompanySettings();

        List<Components> settingDetail = new ArrayList<>();
        Gson gson = new Gson();

        Components comp = new Components();
        comp.setName(ORG_SETTING_CUSTOM_LOG.toString());
        // The whole Theme is stored as one Gson JSON string in a single component's value.
        comp.setValue(gson.toJson(theme));
        settingDetail.add(comp);

        companySettings.setSettingDetail(settingDetail);
        logger.debug("Set theme for user ");
        String api = "/CompanySettings";
        SetCompanySettingsReq createReq = new SetCompanySettingsReq();

        List<GenericEntityResponse> genericResp = null;

        createReq.setSettingsInfo(companySettings);
      SetCompanySettingsResp companySettingsResp = serverBroker.getResponse(RequestObject.post(api, createReq), SetCompanySettingsResp.class);

        // Throws ServerException with the server's code and message on a nonzero code, so the
        // cache is left unchanged when the save fails.
        if(companySettingsResp.getError().getErrorCode(true).intValue() != 0){
            logger.error("Set theme for user ");
            throw new ServerException(companySettingsResp.getError().getErrorCode(true).intValue(), companySettingsResp.getError().getErrorMessage(), true);
        }
        // The cache and the caller both receive the settings the server returned.
        updateCompanySettings(companySettingsResp.getId(), companySettingsResp.getSettingsInfo());
        logger.debug("set theme for user completed.");
        return companySettingsResp.getSettingsInfo();
    }

    private GetCompanySettingsResp getCompanySettings() {
        logger.debug("getCompanySettings for user ");
        RequestObject requestObject = RequestObject.get("CompanySettings");
        return serverBroker.getResponse(requestObject, GetCompanySettingsResp.class);
    }

    public CompanySettings getSettings() {
        int providerId = loginContext.getProviderId();
        //Fetch cache object
        Map<Integer, CompanySettings> companySettingsMap = (Map<Integer, CompanySettings>) cache.get("companySettingsMap");
        // When no map is cached, one is offered with putIfAbsent and then read back. Later reads
        // and writes therefore use whichever map the cache actually holds.
        if (cache.get("companySettingsMap") == null) {
            cache.putIfAbsent("companySettingsMap", new ConcurrentHashMap<>());
            companySettingsMap = (Map<Integer, CompanySettings>) cache.get("companySettingsMap");
        }
        CompanySettings companySettings = companySettingsMap.get(providerId);
        if (companySettings == null) {

            GetCompanySettingsResp companySettingsResp  = getCompanySettings();
            companySettings = companySettingsResp.getSettingsInfo();
            // If the response id is already cached, the fetched settings are returned but not
            // stored. Otherwise putIfAbsent returns the previous value or null, and null falls
            // back to the fetched settings.
            if (!companySettingsMap.containsKey(companySettingsResp.getId())) {
                companySettings= companySettingsMap.putIfAbsent(companySettingsResp.getId(), companySettingsResp.getSettingsInfo());
                if (companySettings == null) {
                    companySettings = companySettingsResp.getSettingsInfo();
                }
            }
        }
        return companySettings;
    }

    /**
     * put replaces any entry for id and returns the previous value, or null. Null settings leave
     * the map untouched, and setTheme ignores the returned value.
     */
    private CompanySettings updateCompanySettings(int id, CompanySettings companySettings) {
        Map<Integer, CompanySettings> companySettingsMap = (Map<Integer, CompanySettings>) cache.get("companySettingsMap");
        logger.debug("Updating the Cache for the companySettings");
        if (cache.get("companySettingsMap") == null) {
            cache.putIfAbsent("companySettingsMap", new ConcurrentHashMap<>());
            companySettingsMap = (Map<Integer, CompanySettings>) cache.get("companySettingsMap");
        }
        if (companySettings != null) {
            companySettings = companySettingsMap.put(id, companySettings);
        }
        logger.debug("Update Cache completed for the companySettings");
        return companySettings;
    }
}
