/*
 * Pairs license and registration data with a license mode string and a registered flag, and keeps
 * the hex form of the commcell id.
 */
package telnerex.web.settings.model;

import telnerex.msgs.web.EVGui.LicenseAndRegistrationInfo;

public class LicenseAndRegistrationVO {
	LicenseAndRegistrationInfo licenseInfo;
	
	private final String commcellHex;
	
	/**
	 * The argument must be non-null, since getCommcellId is called on it. commcellHex is fixed
	 * here, so id 255 gives "ff", and a later setLicenseInfo does not change it.
	 */
	public LicenseAndRegistrationVO(LicenseAndRegistrationInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
		this.commcellHex = Integer.toHexString(licenseInfo.getCommcellId());
	}
	
	/**
	 * Returns a new default object that is not stored when the field is null.
	 */
	public LicenseAndRegistrationInfo getLicenseInfo() {
		if(licenseInfo == null){
			return new LicenseAndRegistrationInfo();
		}
		return licenseInfo;
	}
	
	public void setLicenseInfo(LicenseAndRegistrationInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
	}

	String licenseMode = "";
	boolean isRegistered;	

	public boolean isRegistered() {
		return isRegistered;
	}
	
	public String getLicenseMode() {
		return licenseMode;
	}

	public void setLicenseMode(String licenseMode) {
		this.licenseMode = licenseMode;
	}

	public void setRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}

	public String getCommcellHex() {
		return this.commcellHex;
	}
}
