/*
 * Turns byte ranges into localized labels made of a value and unit, a localized "to", then another
 * value and unit, and maps the MIN and MAX bounds to localized Below and Above words.
 * getRangeLabel parses both ends, picks a 1024-based unit for each with getSizeDigitGroup, scales
 * each value to it and appends the localized unit names.
 */
package telnerex.web.facets;

import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

public class RangeFormatConstants {
       
    private HashMap<String, String> sizeFacetFormatMap = new HashMap<String, String>();
    private String	MIN = "MIN";
    private String MAX = "MAX";
	private long divider = 0;
	private String	suffix;
	
	public long getDivider() {
		return divider;
	}

	public void setDivider(long divider) {
		this.divider = divider;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	  @Inject
	  FacetUtils facetUtil;
	    
	    @PostConstruct
	    public void init() {
	    	// Filled after injection because the labels need facetUtil; getRangeInfo returns null
	    	// for any key other than MIN or MAX.
	    	sizeFacetFormatMap.put(MIN, getLocalizedString("Below"));
	    	sizeFacetFormatMap.put(MAX, getLocalizedString("Above"));
	    }
	    
	    public String getRangeLabel(String start, String end, Boolean custom, Boolean isFile){
	    	String label = null;
	    	// Both strings must parse as longs, or Long.parseLong throws NumberFormatException.
	    	Long rEnd = Long.parseLong(end);
	    	Long rStart = Long.parseLong(start);
	    	
	    	int sizeUnitStart = getSizeDigitGroup(rStart);
	    	// A non-zero end is raised by one, so an inclusive end of 1023 becomes 1024, unit
	    	// group 1, and reads as 1 plus the size.kb label; an end of 1999999 becomes 2000000,
	    	// group 2, and 2000000/1048576 rounds to 2.
	    	rEnd = rEnd != 0 ? (rEnd + 1) : (rEnd);
	    	int sizeUnitEnd = getSizeDigitGroup(rEnd);
	    	
	    	String sizeStrStart = getSizeStringLocalized(sizeUnitStart);
	    	String sizeStrEnd = getSizeStringLocalized(sizeUnitEnd);
	    	
	    	rStart = autoScaleSizeValue(rStart, sizeUnitStart);
	    	rEnd = autoScaleSizeValue(rEnd, sizeUnitEnd);
	    	
	    	String toLabel = getLocalizedString("fla.size.range.to");
	    	label = (rStart + "" + sizeStrStart) + " " + toLabel + " " + (rEnd + "" + sizeStrEnd);
	    	return label;
	    }
	    
	    public Long autoScaleSizeValue(Long valueInBytes, int digitGroup) {
	    	Long value = 0L;
	    	if (valueInBytes != null) {
	    	    // Rounds to the nearest whole unit; a null value gives 0.
	    	    value = Math.round(valueInBytes / Math.pow(1024, digitGroup));
	    	}
	    	return value;
	    }

	    public int getSizeDigitGroup(Object sizeInBytes) {
	    	int digitGroups = 0;
	    	if (sizeInBytes instanceof Long) {
	    		digitGroups = (int) (Math.log10((Long)sizeInBytes) / Math.log10(1024));  
	    	} else if (sizeInBytes instanceof Double) {
	    		digitGroups = (int) (Math.log10((Double) sizeInBytes) / Math.log10(1024));
	    	}
	    	// Results below 1, including a zero input whose logarithm is negative infinity, become
	    	// 1, and results above 5 become 5, keeping the index inside the six-entry unit array.
	    	digitGroups = (digitGroups > 0) ? (digitGroups <= 5) ? digitGroups : 5 : 1;
	    	return digitGroups;
	    }

	    public String getSizeStringLocalized(int digitGroup) {
	    	String[] units  = {
	    							getLocalizedString("size.bytes"), getLocalizedString("size.kb"),
	    							getLocalizedString("size.mb"), getLocalizedString("size.gb"),
	    							getLocalizedString("size.tb"), getLocalizedString("size.pb")
							  };
	    	return units[digitGroup];
	    }
	    	    
	    public String getRangeInfo(String size){
	        if(sizeFacetFormatMap != null)
	        {
	            return sizeFacetFormatMap.get(size);
	        }
	        return null;
	    }

	    public String getLocalizedString(String key)
	    {
	        return facetUtil.getLocalizedString(key);
	    }

}
