/*
 * Fetches email template data from the server through ServerBroker, building a relative API URL
 * for each call. Only single-template lookups are cached in CacheService, keyed by the template id
 * as a string. Token lists and company settings are fetched again on every call.
 */
package telnerex.web.emailcust;

import telnerex.msgs.web.Api.EmailTemplateInfo;
import telnerex.msgs.web.Api.GetEmailTemplateSettingsResponse;
import telnerex.msgs.web.Api.GetEmailTemplateTokensResponse;
import telnerex.msgs.web.Api.GetEmailTemplatesResponse;
import telnerex.web.core.CacheService;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("boxing")
public class EmailTemplateService {
    @Inject
    ServerBroker serverBroker;
    
    @Inject
    CacheService cacheService;

    public EmailTemplateInfo getEmailTemplate(Integer templateId) {        
        // Built before the cache check, although only a cache miss uses it.
        String apiURL = "EmailTemplates?propertyLevel=30&templateId=" + templateId;
        // On a hit the stored object is returned with no server call; an id of 42 uses the key
        // "42".
        if (cacheService.containsKey(String.valueOf(templateId))) {
            return (EmailTemplateInfo) cacheService.get(String.valueOf(templateId));
        }
        GetEmailTemplatesResponse resp = serverBroker.getResponse(RequestObject.get(apiURL),
                GetEmailTemplatesResponse.class);
        List<EmailTemplateInfo> list = resp.getEmailTemplatesList();
        // Only the first template in the response is cached and returned. An empty list caches
        // nothing and returns null, so a later call for the same id asks the server again.
        if (!list.isEmpty()) {
            EmailTemplateInfo template = list.get(0);
            cacheService.put(String.valueOf(templateId), template);
            return template;
        }
        return null;
    }

    public GetEmailTemplateTokensResponse getEmailTemplateTokens(Integer type) {
        String apiURL;
        // A type of 0 leaves out the filter; a type of 3 gives
        // "EmailTemplates/Tokens?templateTypeId=3".
        if (type == 0) {
            apiURL = "EmailTemplates/Tokens";
        } else {
            apiURL = "EmailTemplates/Tokens?templateTypeId=" + type;
        }
        return serverBroker.getResponse(
                RequestObject.get(apiURL), GetEmailTemplateTokensResponse.class);
    }


    public GetEmailTemplateSettingsResponse getCompanyEmailSettings(Integer companyId) {
        // The id goes into the path, so 7 gives "/Organization/7/EmailCustomization"; the result
        // is not cached.
        return serverBroker.getResponse(
                RequestObject.get("/Organization/" + companyId + "/EmailCustomization"), GetEmailTemplateSettingsResponse.class);
    }
}
