package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EmailTemplateInfo: only the members the console calls. */
public class EmailTemplateInfo {
    private String emailBody;
    public EmailTemplateInfo() { }
    public String getEmailBody() { return emailBody == null ? "" : emailBody; }
}
