/*
 * Serves company theme settings at theme.do. GET returns CompanySettingsService.getSettings, which
 * may come from its cache, and POST reads a JSON body into a Theme and returns the settings the
 * service saved.
 */
package telnerex.web.users;

import telnerex.msgs.web.Api.CompanySettings;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.settings.model.Theme;

import javax.inject.Inject;

@MultiRequestHandler
public class CompanySettingsController {

    @Inject
    CompanySettingsService companySettingsService;

    @RequestHandlerMethod(url = "theme.do", requestMethod = RequestMethod.GET)
    @RespBody
    public CompanySettings getSettings() {
        return companySettingsService.getSettings();
    }

    @RequestHandlerMethod(url = "theme.do", requestMethod = RequestMethod.POST)
    @RespBody
    public CompanySettings setTheme(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Theme theme) {
        return companySettingsService.setTheme(theme);
    }
}
