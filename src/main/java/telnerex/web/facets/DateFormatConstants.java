/*
 * Maps day-gap values of date facet bins to localized labels and formats custom date spans. init
 * runs after injection and fills an insertion-ordered map from day-count keys to text from
 * FacetUtils; getDateInfo returns null until then.
 */
package telnerex.web.facets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

public class DateFormatConstants {
	
	private HashMap <String, String> dateFormatMapFla;
	private HashMap <String, String> dateFormatMap;
	private String YEAR;
	private String MONTH;
	private String WEEK;
	private String DAY;
	private String BEYOND_YEAR;
	
	@Inject FacetUtils facetUtil;
	
	@PostConstruct
	public void init() {
		dateFormatMap = new LinkedHashMap<String, String>();
		YEAR = "364";
		MONTH = "29";
		WEEK = "6";
		DAY = "0";
		
		dateFormatMap.put(YEAR, facetUtil.getLocalizedString("Past_Year"));
		dateFormatMap.put(MONTH, facetUtil.getLocalizedString("Past_Month"));
		dateFormatMap.put(WEEK, facetUtil.getLocalizedString("Past_Week"));
		dateFormatMap.put(DAY, facetUtil.getLocalizedString("Past_Hrs"));
		// BEYOND_YEAR is never assigned, so this entry sits under the null key, which
		// LinkedHashMap allows, and getDateInfo reads it back with that same key.
		dateFormatMap.put(BEYOND_YEAR, facetUtil.getLocalizedString("BeyondOneYear"));
		
		
	}
	
	public String formatFacetCustomDate (Integer startUnixDate, Integer endUnixDate) {
		
		// Inputs are Unix seconds; the long multiplier keeps the milliseconds from overflowing
		// int.
		long millisFrom = 1000L * startUnixDate;
		long millisTo = 1000L * endUnixDate;
		Date dateFrom = new Date(millisFrom);
		Date dateTo = new Date(millisTo);
		String dateFormat = "MM/dd/yyyy";
		String spForm = new SimpleDateFormat(dateFormat).format(dateFrom);
		String spTo = new SimpleDateFormat(dateFormat).format(dateTo);
		return spForm + " - " + spTo;
	}
	
	public String getDateInfo(String days)
	{
		if(dateFormatMap != null) {
			// Any gap over 365 gets the beyond-year text; other gaps need an exact key, so "6"
			// gives the week text but "10" gives null.
			if(Integer.parseInt(days) > 365) {
				return dateFormatMap.get(BEYOND_YEAR);
			}
			return dateFormatMap.get(days);
		}
		return null;
	}

}
