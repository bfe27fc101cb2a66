/*
 * Serves the email template editor pages and the token list for GET requests. Each editor method
 * asks EmailTemplateService for data and stores it as the request attribute "template". The body
 * editor also stores "type". It then forwards to a JSP partial that renders the page. The token
 * method returns the service's response directly as the reply body. The header and footer editors
 * share one JSP and differ only in which company setting they put into "template".
 */
package telnerex.web.emailcust;

import telnerex.msgs.web.Api.EmailTemplateInfo;
import telnerex.msgs.web.Api.GetEmailTemplateSettingsResponse;
import telnerex.msgs.web.Api.GetEmailTemplateTokensResponse;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.io.IOException;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@MultiRequestHandler
public class EmailTemplateHandler {
    /**
     * Injected; every handler method hands its remote lookups to this service.
     */
    @Inject
    EmailTemplateService etService;

    @RequestHandlerMethod (url = "emailEditorWrapper.do", requestMethod = RequestMethod.GET)
    public void showEmailEditorWrapper(@ReqParam Integer templateId, @ReqParam Integer type, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // A templateId of 0 means there is no saved template, so the editor opens empty and no
        // lookup is made. For example, 0 gives "", and 5 with no template found also gives "".
        if (templateId != 0) {
            EmailTemplateInfo template = etService.getEmailTemplate(templateId);
            // getEmailTemplate returns null when the server has no such template, and the JSP then
            // gets "" instead of null.
            req.setAttribute("template", template != null ? template.getEmailBody() : "");
        } else {
            req.setAttribute("template", "");
        }
        // Passed through unchanged so the JSP knows which template type is being edited.
        req.setAttribute("type", type);
        // Both attributes must be set before forwarding, because the JSP reads them while the
        // forward runs.
        req.getRequestDispatcher("/modules/emailTemplates/partials/emailEditorWrapper.jsp").forward(req, resp);
    }

    @RequestHandlerMethod (url = "emailTemplateToken.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetEmailTemplateTokensResponse getEmailTemplateTokens(@ReqParam Integer type) {
        // A type of 0 asks for tokens without a type filter; the service builds the URL.
        return etService.getEmailTemplateTokens(type);
    }

    @RequestHandlerMethod (url = "emailHeaderEditorWrapper.do", requestMethod = RequestMethod.GET)
    public void showEmailHeaderEditorWrapper(@ReqParam Integer companyId, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        GetEmailTemplateSettingsResponse emailSettings = etService.getCompanyEmailSettings(companyId);
        // Only the header template is placed in "template"; the footer method below is the same
        // apart from using the footer template.
        req.setAttribute("template", emailSettings.getCompanySettings().getHeaderTemplate());
        req.getRequestDispatcher("/modules/emailTemplates/partials/headerFooterEditorWrapper.jsp").forward(req, resp);
    }

    @RequestHandlerMethod (url = "emailFooterEditorWrapper.do", requestMethod = RequestMethod.GET)
    public void showEmailFooterEditorWrapper(@ReqParam Integer companyId, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        GetEmailTemplateSettingsResponse emailSettings = etService.getCompanyEmailSettings(companyId);
        req.setAttribute("template", emailSettings.getCompanySettings().getFooterTemplate());
        req.getRequestDispatcher("/modules/emailTemplates/partials/headerFooterEditorWrapper.jsp").forward(req, resp);
    }

}
