package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EmailTemplate: only the members the console calls. */
public class EmailTemplate {
    private Integer emailTemplateId;
    public EmailTemplate() { }
    public EmailTemplate setEmailTemplateId(Integer emailTemplateId) { this.emailTemplateId = emailTemplateId; return this; }
}
