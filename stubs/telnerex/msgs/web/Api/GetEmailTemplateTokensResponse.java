package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetEmailTemplateTokensResponse: only the members the console calls. */
public class GetEmailTemplateTokensResponse {
    public GetEmailTemplateTokensResponse() { }
}
