package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SendTestMailReq: only the members the console calls. */
public class SendTestMailReq {
    private SMTPInfo smtpInfo;
    public SendTestMailReq() { }
    public SendTestMailReq setSmtpInfo(SMTPInfo smtpInfo) { this.smtpInfo = smtpInfo; return this; }
}
