package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetEmailTemplateTokensResponse: only the members the console calls. */
import java.util.List;
public class GetEmailTemplateTokensResponse {
    private List<EmailTemplateToken> tokens;
    public GetEmailTemplateTokensResponse() { }
}
