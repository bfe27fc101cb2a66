package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateOrganizationRequest: only the members the console calls. */
public class CreateOrganizationRequest {
    private EmailTemplate emailTemplate;
    private CreateOrganizationRequestOrganizationInfo organizationInfo;
    private Boolean sendEmail;
    public CreateOrganizationRequest() { }
    public EmailTemplate getEmailTemplate() { if (emailTemplate == null) { emailTemplate = new EmailTemplate(); } return emailTemplate; }
    public CreateOrganizationRequestOrganizationInfo getOrganizationInfo() { if (organizationInfo == null) { organizationInfo = new CreateOrganizationRequestOrganizationInfo(); } return organizationInfo; }
    public CreateOrganizationRequest setSendEmail(Boolean sendEmail) { this.sendEmail = sendEmail; return this; }
}
