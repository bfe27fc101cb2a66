/*
 * Wraps SMTP settings; while none is set, the getter returns a new SMTPInfo that is not stored.
 */
package telnerex.web.settings.model;

import telnerex.msgs.web.App.SMTPInfo;

public class EmailSettings {
	private SMTPInfo smtpInfo; 

	public SMTPInfo getSmtpInfo() {
		if(smtpInfo == null){
			return new SMTPInfo();
		}
		return smtpInfo;
	}

	public void setSmtpInfo(SMTPInfo smtpInfo) {
		this.smtpInfo = smtpInfo;
	}
}
