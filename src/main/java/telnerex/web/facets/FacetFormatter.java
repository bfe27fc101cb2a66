/*
 * Turns raw facet search results into display-ready facet lists for the session's locale.
 * formulateFacetInformation resolves each facet's navigator info (format and heading) through
 * FacetTypeConstants. It drops facets that have no bins of the kind their format uses and hands
 * the rest to getFormattedFacetInfo. That method copies the bins and gives each a display name of
 * the form "label (count)". The label comes from range sizing, date text from DateFormatConstants,
 * localized text from FacetUtils or a shortened folder path, and the count is locale-formatted.
 * The range helpers share state: they write a divider and suffix into the injected
 * RangeFormatConstants and then read them back.
 */
package telnerex.web.facets;

import telnerex.msgs.web.databrowse.DateParameter;
import telnerex.msgs.web.databrowse.FacetInfo;
import telnerex.msgs.web.databrowse.FacetResults;
import telnerex.msgs.web.databrowse.RangeParameter;
import telnerex.msgs.web.databrowse.StringParameter;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.util.ClientPropertiesUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FacetFormatter {

	@Inject CVSessionContext sessionContext;
	@Inject ClientPropertiesUtil clientPropUtil;
	@Inject FacetUtils facetUtil;
	@Inject DateFormatConstants dateFormatConstant;
	@Inject RangeFormatConstants rangeFormatConstants;
	@Inject FacetTypeConstants facetTypes;

	private Locale getLocale() {
		return sessionContext.getLocale();
	}
	
	/**
	 * This will create list of facetInfo
	 * @param facetResults
	 * @param requestId
	 * @param isFlaContext
	 * @return list of facetInfo
	 */
	public List<FacetInfo> formulateFacetInformation(FacetResults facetResults, String requestId,
													 boolean isFlaContext)
	{
		boolean isDateFacetPresent = false;
		List<FacetInfo> newFacetInfoList = new ArrayList<>();		
		// With null results an empty list is returned; otherwise requestId must be non-null, since
		// its prefix is tested for every facet.
		if(facetResults != null)
		{
			//BEGIN FOR LOOP for facet Bins for check of Date Facet
			for(FacetInfo facetInfo : facetResults.getFacetResult())
			{
				if(facetInfo.getName().equalsIgnoreCase(SharedConstants.MODIFIEDTIME)) 
	    		{	
					isDateFacetPresent = true;
					break;
	    		}				
			}				
		
			//BEGIN FOR LOOP for facet Bins for formating output
			for(FacetInfo facetInfo : facetResults.getFacetResult())
			{
				FacetInfo newFacetInfo = new FacetInfo();
				FacetNavigatorInfo navigatorInfo = null;
				// A request id starting with "Email" is passed to the lookup as a flag; the switch
				// below needs the returned format to be non-null.
				navigatorInfo = facetTypes.getNavigatorInfo(facetInfo.getName(), requestId.startsWith("Email"),
                        getLocale(), false);
				
				//Check if we have some value, for any facet bin, or else we dont want it in display
				boolean addFacetInfo = true;
				// A facet is kept only if the list its format reads has bins: range bins for
				// RANGE, date bins for PAST, RECENT and DATE_TIME, and string bins for every other
				// format, so empty facets never reach the formatter.
				switch(navigatorInfo.getFormat()) {
                case RANGE:
                	if(facetInfo.getRangeParameter().size() == 0) {
                    	//RangeFacet
                		addFacetInfo = false;
                	}				
                    break;
                case PAST: case RECENT: case DATE_TIME:
                	if(facetInfo.getDateParameter().size() == 0) {
                    	//DateFacet
                		addFacetInfo = false;
                	}				
                	break;
	                case FOLDER: case ONLYSTRING: case BAD_ITEM:
	                	if(facetInfo.getStringParameter().size() == 0) {
	                		addFacetInfo = false;
	                	}				
	                
	                default:        	
	                	if(facetInfo.getStringParameter().size() == 0) {
	                		addFacetInfo = false;
	                	}				
                    break;
				}
                // The formatted copy holds only the list its format fills, plus the original name
                // and the navigator heading.
                if(addFacetInfo) {
                	newFacetInfo = getFormattedFacetInfo(navigatorInfo.getFormat(), facetInfo, isFlaContext);
                	newFacetInfo.setName(facetInfo.getName());
                	newFacetInfo.setDisplayName(getNavigatorText(navigatorInfo, facetInfo, requestId));
                	newFacetInfoList.add(newFacetInfo);
                }
			}
		}
		return newFacetInfoList;
	}
	
	private String getNavigatorText(FacetNavigatorInfo navigatorInfo, FacetInfo facetInfo, String requestId)
	{
		// The heading is the navigator's display name, taken as is.
		StringBuilder navigatorText = new StringBuilder();
		//Default display text of the facet
		navigatorText.append(navigatorInfo.getDisplayName());	
		return navigatorText.toString();
	}

	
    /**
     * Builds a new FacetInfo whose parameters carry display names formatted
     * with their counts, according to the given formatter type
     * @param formatterType
     * @param facetInfo
     * @return formatted facetInfo
     */ 
	protected FacetInfo getFormattedFacetInfo(FormatterType formatterType, FacetInfo facetInfo, boolean isFlaContext)
	{
		FacetInfo newFacetInfo = new FacetInfo();
		String formattedFacetCount = null;
		// Each case builds new bin objects with the copy constructor and sets values only on
		// those. The inner catches swallow their exceptions and leave that list unset. Failures in
		// the default case reach the outer catch, which prints the trace, and the caller still
		// gets newFacetInfo with whatever was set before the failure.
		try {
			switch(formatterType) {
			case RANGE: 
				try {						
					String val = null;					
					List<RangeParameter> newRangeParamList = new ArrayList<>();					
					for (RangeParameter rangeParam : facetInfo.getRangeParameter()) {
						RangeParameter newRangeParam = new RangeParameter(rangeParam);
						// Counts are localized before joining; a count of 1234567 in US English
						// reads "1,234,567".
						formattedFacetCount = formatNumbers(rangeParam.getCount());				

						// A bin from 1536 to 4096 bytes with count 12 is labelled "1.5 - 4 KB
						// (12)".
						val = getRangeFacetFormat(rangeParam.getStart(), rangeParam.getEnd(), rangeParam.getCustom())
								+ " (" + formattedFacetCount + ")";							

						newRangeParam.setDisplayName(val);							
						newRangeParam.setCount(rangeParam.getCount());
						newRangeParam.setSelected(rangeParam.getSelected());
						newRangeParam.setCustom(rangeParam.getCustom());

						newRangeParamList.add(newRangeParam);								 
					}						
					newFacetInfo.setRangeParameter(newRangeParamList);
				} catch (NumberFormatException nfe) {} // in case of rangeParam and format Range is not present do nothing
				break;
			case PAST : case RECENT : case DATE_TIME :			
				try {	
					String val = null;
					List<DateParameter> newDateParamList = new ArrayList<>();					
					for (DateParameter dateParam : facetInfo.getDateParameter()) {
						DateParameter newDateParam = new DateParameter(dateParam);
						formattedFacetCount = formatNumbers(dateParam.getCount());								

						// Custom bins outside the Fla context show their date span; the rest map
						// their gap in days, so a gap of 6 gives the Past_Week text.
						val = getDateFormat(dateParam.getGapInDays(), dateParam, isFlaContext)
								+ " (" + formattedFacetCount + ")";	
						
						newDateParam.setDisplayName(val);							
						newDateParam.setCount(dateParam.getCount());
						newDateParam.setSelected(dateParam.getSelected());
						newDateParam.setCustom(dateParam.getCustom());

						newDateParamList.add(newDateParam);								 
					}						
					newFacetInfo.setDateParameter(newDateParamList);
				} catch (NumberFormatException nfe) {} // in case of dateParam and format Date is not present do nothing
				break;
			case ONLYSTRING:
				try {				
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);
						
						// A non-empty display name wins over the raw name, and the chosen text is
						// then used as a localization key.
						String displayStringLocalized = (!CVCoreUtil.isNullOrEmpty(stringParam.getDisplayName()) ? stringParam.getDisplayName() : stringParam.getName());
						displayStringLocalized = getLocalizedString(displayStringLocalized);
						formattedFacetCount = formatNumbers(stringParam.getCount());
	
						val = displayStringLocalized + " (" + formattedFacetCount + ")";						
						newStringParam.setDisplayName(val);							
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());
	
						newStringParamList.add(newStringParam);								 
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (NumberFormatException nfe) {} // in case of stringParam and format String is not present do nothing
				break;
				
			case FILESIZE:
				try {				
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);
						formattedFacetCount = formatNumbers(stringParam.getCount());

						// File-size bins are labelled with their raw name, replacing any display
						// name on the copied bin.
						val = stringParam.getName() + " (" + formattedFacetCount + ")";
						newStringParam.setDisplayName(val);
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());

						newStringParamList.add(newStringParam);								 
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (NumberFormatException nfe) {} // in case of stringParam and format String is not present do nothing
				break;
			case ATTACHMENT:
				try {						
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();						
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);							
						formattedFacetCount = formatNumbers(stringParam.getCount());

						// A non-empty display name is used as is. Otherwise a name of "true", in
						// any letter case, selects the With_Attachment text and any other name
						// Without_Attachment. This case catches every exception type, so a null
						// name leaves the list unset.
						if ((stringParam.getDisplayName() != null) && !stringParam.getDisplayName().isEmpty() ) {
							val = ((stringParam.getDisplayName() != null) && !stringParam.getDisplayName().isEmpty() ? stringParam.getDisplayName() : stringParam.getName()) + " (" + formattedFacetCount + ")";
						} else {
							if (stringParam.getName().equalsIgnoreCase("true")) {
								val = getLocalizedString("With_Attachment");
							} else {
								val = getLocalizedString("Without_Attachment");
							}
							val = val + " (" + formattedFacetCount + ")";


						}
						newStringParam.setDisplayName(val);
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());

						newStringParamList.add(newStringParam);								 
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (Exception nfe) {} // in case of stringParam and format is not present do nothing
				break;
			case BAD_ITEM:
				try {
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);
						// FacetUtils' facet map translates known bad-item names; names missing
						// from it are shown raw.
						String badItemFacetMap = (facetUtil.getFacetMap()).get(stringParam.getName());
						formattedFacetCount = formatNumbers(stringParam.getCount());
						val = (badItemFacetMap != null ? badItemFacetMap : stringParam.getName()) + " (" + formattedFacetCount + ")";						
						newStringParam.setDisplayName(val);
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());

						newStringParamList.add(newStringParam);
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (NumberFormatException nfe) {} // in case of stringParam and format String is not present do nothing
				break;
			case FOLDER:
				try {				
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();						
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);
						// Only the display text is shortened; the bin keeps the full path as its
						// name. The checks run in order, so a path whose last slash is past index
						// 3 takes the Unix branch even if it also has backslashes.
						String folderpath = stringParam.getName(); // even with the truncation we get the full path
						
						//Logic for unix
						if((folderpath.lastIndexOf("/") != -1) && (folderpath.lastIndexOf("/") > 3)) {
							folderpath = folderpath.substring(0, folderpath.indexOf('/',1))
									+ "..."
									+ folderpath.substring(folderpath.lastIndexOf('/'), folderpath.length()); 
						}//Logic for windows
						else if ((folderpath.indexOf("\\\\") == -1) && (folderpath.lastIndexOf("\\") > folderpath.indexOf("\\"))) {
							folderpath = folderpath.substring(0, folderpath.indexOf("\\") + 1)
									+ "..."
									+ folderpath.substring(folderpath.lastIndexOf("\\") + 1, folderpath.length());
						} //Logic for unc file path
						else if (folderpath.startsWith("\\\\") && (folderpath.indexOf("\\", 2) != -1) && (folderpath.lastIndexOf("\\") > folderpath.indexOf("\\", 2))) { 
							folderpath = folderpath.substring(0, folderpath.indexOf("\\", 2) + 1) 
									+ "..."
									+ folderpath.substring(folderpath.lastIndexOf("\\") + 1, folderpath.length());
						}						
						formattedFacetCount = formatNumbers(stringParam.getCount());
						val = folderpath + " (" + formattedFacetCount + ")";
						newStringParam.setName(stringParam.getName());
						newStringParam.setDisplayName(val);							
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());

						newStringParamList.add(newStringParam);								 
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (NumberFormatException e) {} // in case of stringParam and format String is not present do nothing
				break;
			case ERRORCODE:
				try {				
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();						
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam);
						// The bin name is the localization key; when the lookup yields null the
						// raw name is shown.
						String errorString = getLocalizedString(newStringParam.getName());							

						formattedFacetCount = formatNumbers(stringParam.getCount());		
						val = (errorString != null ? errorString : stringParam.getName()) + " (" + formattedFacetCount + ")";						
						newStringParam.setDisplayName(val);
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());

						newStringParamList.add(newStringParam);
					}
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (NumberFormatException nfe) {} // in case of stringParam and format String is not present do nothing
				break;
			case ISSTUB:
				try {						
					String val = null;					
					List<StringParameter> newStringParamList = new ArrayList<>();						
					for (StringParameter stringParam : facetInfo.getStringParameter()) {
						StringParameter newStringParam = new StringParameter(stringParam); 
						formattedFacetCount = formatNumbers(stringParam.getCount());
						if ((stringParam.getDisplayName() != null) && !stringParam.getDisplayName().isEmpty() ) {
							val = ((stringParam.getDisplayName() != null) && !stringParam.getDisplayName().isEmpty() ? stringParam.getDisplayName() : stringParam.getName()) + " (" + formattedFacetCount + ")";
						} else {
							// Without a display name, a name equal to the isStub code "1" selects
							// the archived text and any other name the non-archived text.
							if (stringParam.getName().equalsIgnoreCase(CVStub.isStub.getEnumValue())) {
								val = getLocalizedString(SharedConstants.ARCHIVED);
							} else {
								val = getLocalizedString(SharedConstants.NON_ARCHIVED);	
							}
							val = val + " (" + formattedFacetCount + ")";

						}
						newStringParam.setDisplayName(val);
						newStringParam.setCount(stringParam.getCount());
						newStringParam.setSelected(stringParam.getSelected());
						newStringParam.setCustom(stringParam.getCustom());
						newStringParamList.add(newStringParam);								 
					}						
					newFacetInfo.setStringParameter(newStringParamList);
				} catch (Exception nfe) {} // in case of stringParam and format is not present do nothing
				break;			
			default:
				// This case has no inner catch, so its failures reach the outer handler.
				String val = null;					
				List<StringParameter> newStringParamList = new ArrayList<>();						
				for (StringParameter stringParam : facetInfo.getStringParameter()) {
					StringParameter newStringParam = new StringParameter(stringParam);
					formattedFacetCount = formatNumbers(stringParam.getCount());							

					val = ((stringParam.getDisplayName() != null && !stringParam.getDisplayName().isEmpty()) ? stringParam.getDisplayName() : stringParam.getName()) + " (" + formattedFacetCount + ")";

					newStringParam.setDisplayName(val);							
					newStringParam.setCount(stringParam.getCount());
					newStringParam.setSelected(stringParam.getSelected());
					newStringParam.setCustom(stringParam.getCustom());
					
					//isCustom flag used to check if custom facet or default facet bins
					if(stringParam.getCustom()) {
						newStringParamList.add(newStringParam);
					} else {
						if (stringParam.getCount() > 0) {
							newStringParamList.add(newStringParam);
						}
					}
				}						
				newFacetInfo.setStringParameter(newStringParamList);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			StringBuilder exBuilder = new StringBuilder();
            if(facetInfo == null) {
            	exBuilder.append("FacetInfo is NULL");
            } else {
            	exBuilder.append("Error occurred evaluating navigatorText for facetBin name = " + facetInfo.getName());       
            }
            exBuilder.toString();
		}
		return newFacetInfo;
	}
    	
    /**
     * Gets the display text of a date facet bin: the custom date range,
     * or the localized text for the number of days
     * @param numberOfDays
     * @return display text
     */
	public String getDateFormat(Integer numberOfDays, DateParameter dateParemeter, boolean isFlaContext) {
		
		// Inside the Fla context custom bins also map by gap. numberOfDays must be non-null, as
		// its string form is the lookup key.
		if(dateParemeter.getCustom() && !isFlaContext) {
			return dateFormatConstant.formatFacetCustomDate(dateParemeter.getStartUnixDate(), 
					dateParemeter.getEndUnixDate());
		} 
		String retVal = null;
		retVal = dateFormatConstant.getDateInfo(numberOfDays.toString());		
		return retVal;
	}
	/**
	 * Return formatted Range values
	 * @param start
	 * @param end
	 * @return formatted range
	 */
    public String getRangeFacetFormat( Long start,Long end, boolean isCustom) {
          
          // start and end are byte counts and must be non-null. With start 0, the MIN text is
          // followed by end in MB. With end at or past Integer.MAX_VALUE, the MAX text is followed
          // by start in MB, so start 104857600 shows 100 MB. Any other pair is shown as a scaled
          // span.
          String displaySize = "";
          // This is case of less than some Size 
          if (start.longValue() == 0) {
                displaySize = String.valueOf(end.longValue()/1048575);
                displaySize = rangeFormatConstants.getRangeInfo("MIN")
                      + " " + displaySize + " MB";
                // This is case of more than some Size
          } else if (end >=  Integer.MAX_VALUE) {
                displaySize = String.valueOf(start.longValue()/1048576);                    
                displaySize = rangeFormatConstants.getRangeInfo("MAX") + " "
                      + displaySize + " MB";                    
                // This is case of Between Sizes            
          } else {
                // The divider and suffix come from end alone and are written into the shared
                // injected instance, so start takes end's unit: start 2048 and end 5242880 give "0
                // - 5 MB".
                rangeFormatConstants = getDividerAndSuffix(rangeFormatConstants, end);
                String startText = getRangeValueToDisplay(start,
                          rangeFormatConstants.getDivider());
                String endText = getRangeValueToDisplay(end,
                          rangeFormatConstants.getDivider());                                
                displaySize = startText + " - " + endText + rangeFormatConstants.getSuffix();;                    
          }                                          
          return displaySize;
    }
    
    //To convert value in number of data bytes to correct Intended Value
    private String getRangeValueToDisplay(long value, long divider) {
          // Rounds to at most two decimals: 1536/1024 is 1.5 and shows "1.5". The ROOT symbols
          // keep a dot as the decimal separator, so Double.valueOf can parse the text whatever the
          // default locale.
          double valDouble = (double) value / divider;
          DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
          Double valFormatted = Double.valueOf(twoDForm.format(valDouble));
          String textToShow = "";
          // Whole values drop the trailing ".0" that String.valueOf would add, so 4096/1024 shows
          // "4".
          if (valFormatted == valFormatted.longValue())
                textToShow = String.valueOf(valFormatted.longValue());
          else
                textToShow = String.valueOf(valFormatted);
          return textToShow;
    }
    //To get Data for File size and MB, KB, Bytes etc.
    private RangeFormatConstants getDividerAndSuffix(RangeFormatConstants rangeFormatConstant, long value) {
          
          // Values of 1048576 and up use MB and values from 1024 use KB. Anything lower, including
          // 0 and negatives, uses divider 1 with Bytes. The passed instance is changed in place
          // and returned.
          if (value >= 1048576) {
                rangeFormatConstant.setDivider(1048576L);
                rangeFormatConstant.setSuffix(" MB");
          } else if (value >= 1024 && value < 1048576) {
                rangeFormatConstant.setDivider(1024L);
                rangeFormatConstant.setSuffix(" KB");
          } else {
                rangeFormatConstant.setDivider(1L);
                rangeFormatConstant.setSuffix(" Bytes");
          }        
          return rangeFormatConstant;
    }
    
    public String getLocalizedString(String key) {
    	return facetUtil.getLocalizedString(key);
    }
    
    /**
     * This would take care of format for number for different locales
     * @param value
     * @return formatted number
     */
	String formatNumbers(long value) {
		// A new NumberFormat is made for each call in the session locale, adding that locale's
		// grouping: 1234567 reads "1.234.567" in German.
		NumberFormat nf = NumberFormat.getInstance(getLocale());
		return nf.format(value);

	}
	
	
}
