/*
 * Lists license modes, each tied to a fixed integer code read through getEnumValue.
 */
package telnerex.web.settings.model;

public enum LicenseMode 
{
	EVALUATION(1000),
	PRODUCTION(1002),
	DR_PRODUCTION(1004)
	;
	int value;
	LicenseMode(int enumVal) {
		this.value = enumVal;
	}
	public int getEnumValue() { return value; }

}
