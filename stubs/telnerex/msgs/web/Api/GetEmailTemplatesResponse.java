package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetEmailTemplatesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetEmailTemplatesResponse {
    private List<EmailTemplateInfo> emailTemplatesList;
    public GetEmailTemplatesResponse() { }
    public List<EmailTemplateInfo> getEmailTemplatesList() { if (emailTemplatesList == null) { emailTemplatesList = new ArrayList<>(); } return emailTemplatesList; }
}
