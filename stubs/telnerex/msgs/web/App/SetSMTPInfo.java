package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetSMTPInfo: only the members the console calls. */
public class SetSMTPInfo {
    private SMTPInfo smtpInfo;
    public SetSMTPInfo() { }
    public SetSMTPInfo setSmtpInfo(SMTPInfo smtpInfo) { this.smtpInfo = smtpInfo; return this; }
}
