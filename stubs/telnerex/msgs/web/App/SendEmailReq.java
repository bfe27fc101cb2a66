package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SendEmailReq: only the members the console calls. */
public class SendEmailReq {
    private String body;
    private String subject;
    public SendEmailReq() { }
    public SendEmailReq setBody(String body) { this.body = body; return this; }
    public SendEmailReq setSubject(String subject) { this.subject = subject; return this; }
}
