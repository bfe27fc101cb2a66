/*
 * Immutable holder of a country's display name and code, both set once through the constructor.
 */
package telnerex.web.settings.model;

public class CountryInfo {
	private String countryName;
	private String countryCode;

	public CountryInfo(String countryName, String countryCode) {
		this.countryName = countryName;
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
