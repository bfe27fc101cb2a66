package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EmailTemplateToken: only the members the console calls. */
public class EmailTemplateToken {
    private String description;
    private String name;
    public EmailTemplateToken() { }
}
