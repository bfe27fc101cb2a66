package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SMTPInfo: only the members the console calls. */
public class SMTPInfo {
    private String smtpServer;
    public SMTPInfo() { }
    public String getSmtpServer() { return smtpServer == null ? "" : smtpServer; }
}
