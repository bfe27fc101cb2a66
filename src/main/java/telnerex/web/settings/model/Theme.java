/*
 * Holds a UI theme as plain strings: colours, logo, background and favicon data with their file
 * names, a login banner, encoded custom CSS and a settings string, all set and read through
 * accessors. isEmpty tells whether any of the checked styling fields is filled. lightenColor
 * derives a lighter or darker hex colour from one passed in. toJson serializes the whole object
 * with Gson.
 */
package telnerex.web.settings.model;

import com.google.gson.Gson;

import telnerex.web.core.util.UriUtil;

import java.awt.Color;

import org.apache.commons.lang3.StringUtils;

public class Theme {
	public static final String COMPANY_THEME = "2400";

	private String headerColor;
	private String iconColor;
	private String customLogo;
	private String customBg;
	private String customBgName;
	private String customLogoSmall;
	private String customLogoName;
	private String customSmallLogoName;
	private String primaryColor;
	private String secondaryColor;
	private String navColor;
	private String navIconColor;
	private String headerTextColor;
	private String settings;
	private String warningLoginBanner;
	private String customizeCSS;
	/**
	 * Starts as false rather than null, so it appears in the Gson output even when never set.
	 */
	private Boolean isSameLogo = false;
	private String customFavicon;
	private String customFaviconName;
	private String pageHeaderText;
	private String actionBtnBg;
	private String linkText;
	private String actionBtnText;
	private String navBg;
	private String loginAndBannerBg;
	
	public String getLoginAndBannerBg(){
		return loginAndBannerBg;
	}
	
	public void setLoginAndBannerBg(String loginAndBannerBg){
		this.loginAndBannerBg = loginAndBannerBg;
	}
	
	public String getPageHeaderText(){
		return this.pageHeaderText;
	}

	public void setPageHeaderText(String pageHeaderText){
		this.pageHeaderText = pageHeaderText;
	}
	
	public String getActionBtnBg() {
		return this.actionBtnBg;
	}

	public void setActionBtnBg(String actionBtnBg) {
		this.actionBtnBg = actionBtnBg;
	}

	public String getLinkText() {
		return this.linkText;
	}

	public void setLinkText(String linkText) {
		this.linkText = linkText;
	}

	public String getActionBtnText() {
		return this.actionBtnText;
	}

	public void setActionBtnText(String actionBtnText) {
		this.actionBtnText = actionBtnText;
	}

	public String getNavBg() {
		return this.navBg;
	}

	public void setNavBg(String navBg) {
		this.navBg = navBg;
	}

	/**
	 * True only when all eighteen listed fields are null or empty; a field holding only whitespace
	 * counts as content. The name fields, favicon fields, settings and isSameLogo are not checked,
	 * so a theme holding only a favicon still reports empty.
	 */
	public Boolean isEmpty() {
		if (StringUtils.isEmpty(headerColor)	
			&& StringUtils.isEmpty(customLogo)
			 && StringUtils.isEmpty(customLogoSmall)
			 && StringUtils.isEmpty(primaryColor)
			 && StringUtils.isEmpty(secondaryColor)
			 && StringUtils.isEmpty(navIconColor)
			 && StringUtils.isEmpty(headerTextColor)
			 && StringUtils.isEmpty(warningLoginBanner)
			 && StringUtils.isEmpty(customizeCSS)
			 && StringUtils.isEmpty(customBg)
			 && StringUtils.isEmpty(iconColor)
			 && StringUtils.isEmpty(navColor)
			 && StringUtils.isEmpty(pageHeaderText)
			 && StringUtils.isEmpty(actionBtnBg)
			 && StringUtils.isEmpty(linkText)
			 && StringUtils.isEmpty(actionBtnText)
			 && StringUtils.isEmpty(navBg)
			 && StringUtils.isEmpty(loginAndBannerBg))
		{
		
			return true;
		}else {
			return false;
		}
	}

	public String getNavColor() {
		return navColor;
	}

	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}

	public Boolean getIsSameLogo() {
		return isSameLogo;
	}

	public void setIsSameLogo(Boolean isSameLogo) {
		this.isSameLogo = isSameLogo;
	}

	public String getIconColor() {
		return iconColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	public String getCustomBgName() {
		return customBgName;
	}

	public void setCustomBgName(String customBgName) {
		this.customBgName = customBgName;
	}

	public String getCustomBg() {
		return customBg;
	}

	public void setCustomBg(String customBg) {
		this.customBg = customBg;
	}

	public String getCustomizeCSS() {
		return customizeCSS;
	}

	/**
	 * customizeCSS is kept URI-encoded; this returns it decoded through
	 * UriUtil.decodeURIComponent, while getCustomizeCSS returns the stored form.
	 */
	public String getDecodedCustomizeCSS() {
		return UriUtil.decodeURIComponent(customizeCSS);
	}

	public void setCustomizeCSS(String customizeCSS) {
		this.customizeCSS = customizeCSS;
	}

	public String getCustomLogoName() {
		return customLogoName;
	}

	public void setCustomLogoName(String customLogoName) {
		this.customLogoName = customLogoName;
	}

	public String getCustomSmallLogoName() {
		return customSmallLogoName;
	}

	public void setCustomSmallLogoName(String customSmallLogoName) {
		this.customSmallLogoName = customSmallLogoName;
	}

	public String getWarningLoginBanner() {
		return warningLoginBanner;
	}

	public void setWarningLoginBanner(String warningLoginBanner) {
		this.warningLoginBanner = warningLoginBanner;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public void setHeaderColor(String color) {
		headerColor = color;
	}

	public String getHeaderColor() {
		return headerColor;
	}

	public String getCustomLogo() {
		return customLogo;
	}

	public void setCustomLogo(String customLogo) {
		this.customLogo = customLogo;
	}

	public String getCustomLogoSmall() {
		return customLogoSmall;
	}

	public void setCustomLogoSmall(String customLogoSmall) {
		this.customLogoSmall = customLogoSmall;
	}

	public String getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(String primaryColor) {
		this.primaryColor = primaryColor;
	}

	public String getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(String secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	public String getNavIconColor() {
		return navIconColor;
	}

	public void setNavIconColor(String navIconColor) {
		this.navIconColor = navIconColor;
	}

	public String getHeaderTextColor() {
		return headerTextColor;
	}

	public void setHeaderTextColor(String headerTextColor) {
		this.headerTextColor = headerTextColor;
	}

	public String getCustomFavicon() {
		return customFavicon;
	}

	public void setCustomFavicon(String customFavicon) {
		this.customFavicon = customFavicon;
	}

	public String getCustomFaviconName() {
		return customFaviconName;
	}

	public void setCustomFaviconName(String customFaviconName) {
		this.customFaviconName = customFaviconName;
	}

	/**
	 * Works on the float RGB channels in the range 0 to 1 and leaves alpha unchanged. A positive
	 * factor moves each channel toward 1 by that share of the gap, so 0.2 with 0.5 gives 0.6. Zero
	 * or a negative factor scales each channel toward 0 by its magnitude, so 0.8 with -0.25 gives
	 * 0.6. Factors outside -1 to 1 push channels out of range, and the Color constructor then
	 * throws IllegalArgumentException.
	 */
	private Color lightenCol(Color col, double factor) {
		float[] cols = new float[4];

		// getRGBComponents fills the passed array with red, green, blue and alpha, in that order.
		cols = col.getRGBComponents(cols);

		if (factor > 0) {
			cols[0] = (float)(cols[0] + (1 - cols[0]) * factor);
			cols[1] = (float)(cols[1] + (1 - cols[1]) * factor);
			cols[2] = (float)(cols[2] + (1 - cols[2]) * factor);
		} else {
			cols[0] = (float)(cols[0] - (cols[0]) * (-factor));
			cols[1] = (float)(cols[1] - (cols[1]) * (-factor));
			cols[2] = (float)(cols[2] - (cols[2]) * (-factor));
		}

		return new Color(cols[0], cols[1], cols[2], cols[3]);
	}

	/**
	 * Expects a "#rrggbb" string: substring(1) drops the first character, and the "0x" prefix lets
	 * Color.decode read the rest as hex. getRGB puts alpha in the top byte, which stays 255 from
	 * decode, so toHexString yields eight digits and substring(2) strips the leading "ff". For
	 * example, "#000000" with 0.5 becomes "#808080", and so does "#ffffff" with -0.5.
	 */
	public String lightenColor(String color, double factor) {
		Color col = lightenCol(Color.decode("0x" + color.substring(1)), factor);
		color = "#" + Integer.toHexString(col.getRGB()).substring(2);
		return color;
	}
	
	/**
	 * Returns theme details serialized as a json string.
	 */
	public String toJson() {
		// Gson skips static fields such as COMPANY_THEME and, by default, null fields, so string
		// fields that were never set are left out.
		Gson json = new Gson();
		return json.toJson(this);
	}
}
