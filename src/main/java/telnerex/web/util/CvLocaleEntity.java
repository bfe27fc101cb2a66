package telnerex.web.util;

import telnerex.msgs.web.CvEntities.LocaleEntity;

import java.util.Locale;

public class CvLocaleEntity {
    private Integer localeId = null;
    private String localeName = null;
    private String displayString = null;
    private Locale locale = null;
    
    public CvLocaleEntity() {
	}

    public CvLocaleEntity(Locale locale, String displayString) {
    	this.localeName = locale.toString();
    	this.displayString = displayString;
    	this.locale = locale;
    }
    
    public CvLocaleEntity(LocaleEntity localeEntity) {
    	this.localeId = localeEntity.getLocaleId();
    	this.localeName = localeEntity.getLocaleName();
    	this.displayString = localeEntity.getDisplayString();
    	String[] localeS = localeEntity.getLocale().split("_");
    	this.locale = localeS.length > 1 ? new Locale(localeS[0], localeS[1]) : new Locale(localeS[0]);
    }
    
	/**
	 * @return the localeId
	 */
	public Integer getLocaleId() {
		return localeId;
	}
	/**
	 * @param localeId the localeId to set
	 */
	public void setLocaleId(Integer localeId) {
		this.localeId = localeId;
	}
	/**
	 * @return the localeName
	 */
	public String getLocaleName() {
		return localeName;
	}
	/**
	 * @param localeName the localeName to set
	 */
	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}
	/**
	 * @return the displayString
	 */
	public String getDisplayString() {
		return displayString;
	}
	/**
	 * @param displayString the displayString to set
	 */
	public void setDisplayString(String displayString) {
		this.displayString = displayString;
	}
	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * @param localeEntity the entity whose locale is set and returned
	 */
	public Locale getLocale(LocaleEntity localeEntity) {
		String[] localeS = localeEntity.getLocale().split("_");
		locale = localeS.length > 1 ? new Locale(localeS[0], localeS[1]) : new Locale(localeS[0]);
		return locale;
	}
	
	/**
	 * @param locale the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
}
