/*
 * Wraps email settings; while none is set, the getter returns a new EmailSettings that is not
 * stored.
 */
package telnerex.web.settings.model;

public class Settings {
	private EmailSettings emailSettings;

	public EmailSettings getEmailSettings() {
		if(emailSettings == null){
			return new EmailSettings();
		}
		return emailSettings;
	}

	public void setEmailSettings(EmailSettings emailSettings) {
		this.emailSettings = emailSettings;
	}
}
