/*
 * Turns a free-text browse search into a list of Criteria, each joined with AND, for a browse
 * request. buildCriterionListFromKeywords is the entry point. It first rewrites localized keywords
 * into the keys of the keyword map. It then finds where each keyword occurs, orders those
 * positions and cuts out the value that follows each one. convertToFilteredBrowseCriteriaValue
 * picks a parser by field: date range, language, file type, size, or the raw value. When no
 * keyword yields a criterion, the whole text becomes a single "contains" criterion on the given
 * field, unless a value failed to parse.
 */
package telnerex.web.browse;

import telnerex.msgs.web.databrowse.Criteria;
import telnerex.msgs.web.databrowse.DataOperator;
import telnerex.msgs.web.databrowse.DataUnits;
import telnerex.msgs.web.databrowse.FilterTypeForLanguage;
import telnerex.msgs.web.databrowse.FilteredBrowseCriteriaValue;
import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.msgs.web.databrowse.LogicalOperator;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.ServerException;
import telnerex.web.util.ClientPropertiesUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for parsing user input searches and storing them in a tag-value format for further parsing.
 */

public class BrowseSearchUtil {
	/**
	 * The session context and client properties are used only to build the localized date-format
	 * error; the metadata helper converts localized time options, extensions and languages.
	 */
	@Inject
	CVSessionContext sessionContext;
	@Inject
	ClientPropertiesUtil clientPropUtil;
	@Inject
	MetadataSearchHelper metaDataSearchHelper;
	
	private Logger logger = LoggerFactory.getLogger( BrowseSearchUtil.class );
	
	/**
	 * Maps each DataUnits constant name to its constant, so a size unit matches only when its
	 * upper-cased text equals an enum name exactly.
	 */
	private HashMap<String,DataUnits> sizeUnitMap;
	
	/**
	 * Fills sizeUnitMap once per instance from every DataUnits value.
	 */
	public BrowseSearchUtil(){
		sizeUnitMap = new HashMap();
		for(DataUnits val : DataUnits.values()){
			sizeUnitMap.put(val.name(),val);
		}
	}
	
	/**
	 * Used to store the start and end position of a search token which can be used to generate a key-value search.
	 */
	class Position implements Comparable<Position> {
		Integer start;
		Integer end;
		public Position(Integer start, Integer end) {
			this.start = start;
			this.end = end;
		}
		@Override
		public int compareTo(Position pos) {

			// Positions are ordered by start offset only; a null start on either side compares as
			// equal, although the callers here always pass autoboxed ints.
			if (this.start != null && pos.start != null) {
				return this.start.compareTo(pos.start);
			}
			return 0;

		}
	}

	/**
	 * Builds criteria from given searchKeywords by putting in the "Contains" search filter.
	 * @param containsField can be FileName or DisplayName depending on the type of database
	 */

	private Criteria buildContainsString(String searchKeywords, FilteredBrowseField containsField) {
		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
		filt.setField(containsField);
		filt.setValues(CVCoreUtil.createList(new String[] { searchKeywords }));
		
		Criteria criterion = new Criteria();
		// Uses the same AND connector as the keyword criteria, so every criterion in a returned
		// list is combined conjunctively.
		criterion.setConnector(LogicalOperator.AND);
		criterion.setCriteria(filt);
		return criterion;
	}

	/**
	 * Replace all localized keywords given by the user with English keywords for proper tokenization.
	 */

	private String replaceLocalizedKeywords(String localizedKeywordedSearch, Map<String,String> searchKeywordmap){
		// A null search passes through as null, and the map is not touched.
		if(localizedKeywordedSearch == null)
			return null;
		for(String kw : searchKeywordmap.keySet()){
			// replaceAll treats each key as a regular expression and each value as a replacement
			// pattern, and later keys act on text already changed by earlier ones.
			localizedKeywordedSearch = localizedKeywordedSearch.replaceAll(kw, searchKeywordmap.get(kw));
		}
		
		return localizedKeywordedSearch;
	}
	
	/**
	 * Transforms the given user input string in a localized keyed format to the criteria format.
	 * @param localizedKeywordedSearch A search string in the format: Keyword1:Value1 Keyword2:Value2 ... KeywordN:ValueN
	 * @param searchKeywordmap Mapping of localized keywords for the current client locale to their English keywords
	 * @param keyWords The keywords which the search string supports	 
	 */
	
	public List<Criteria> buildCriterionListFromKeywords(String localizedKeywordedSearch,
			Map<String,String> searchKeywordmap,
			Map<String, FilteredBrowseField> keyWords, FilteredBrowseField containsField) {

		List<Criteria> critList = new ArrayList<Criteria>();
		// Null or empty input yields an empty list, not a "contains" criterion.
		if (localizedKeywordedSearch == null || localizedKeywordedSearch.isEmpty()) {
			return critList;
		} else {
			
			// Localized keywords must be replaced before scanning, because the scan below looks
			// only for the keys of keyWords.
			localizedKeywordedSearch = replaceLocalizedKeywords(localizedKeywordedSearch, searchKeywordmap);
			
			if (keyWords == null || keyWords.isEmpty()) {
				// With no keywords to look for, the whole rewritten search text becomes one
				// "contains" value.
				critList.add(buildContainsString(localizedKeywordedSearch, containsField));
				return critList;
			} else {
				List<Position> posList = new ArrayList<Position>();

				// check for each keyword
				for (String keyword : keyWords.keySet()) {
					// indexOf records only the first occurrence of each keyword; keywords that do
					// not appear add no position.
					if (localizedKeywordedSearch.contains(keyword)) {
						int start = localizedKeywordedSearch.indexOf(keyword);
						int end = keyword.length() + start;
						posList.add(new Position(start, end));
					}
				}
				// Sorting by start lets each value run from the end of its keyword up to the next
				// keyword in the text.
				Collections.sort(posList);

				boolean invalidDateRange = false;
				
				for (int idx = 0; idx < posList.size(); idx++) {
					Position pos = posList.get(idx);
					String kw = localizedKeywordedSearch.substring(pos.start, pos.end);
					int valStartIdx = pos.end;
					int valEndIdx = -1;
					if (idx < posList.size() - 1) {
						Position nextPos = posList.get(idx + 1);
						// The value stops one character before the next keyword, dropping its
						// separator. With keys "name:" and "type:" in "name:foo type:pdf", the
						// positions are (0,5) and (9,14), so the first value is substring(5,8),
						// which is "foo".
						valEndIdx = Math.max(valStartIdx, nextPos.start - 1);
					}

					String val = null;
					if (valEndIdx == -1) {
						// The last keyword takes everything to the end of the string, e.g. "pdf"
						// above.
						val = localizedKeywordedSearch.substring(valStartIdx);
					} else {
						val = localizedKeywordedSearch.substring(valStartIdx, valEndIdx);
					}
										
					// kw is cut from the matched span, so it equals the map key that was found.
					FilteredBrowseField field = keyWords.get(kw);
					
					try
					{
					FilteredBrowseCriteriaValue filt = convertToFilteredBrowseCriteriaValue(field,val);					
					Criteria criterion = new Criteria();
					criterion.setConnector(LogicalOperator.AND);
					criterion.setCriteria(filt);
					critList.add(criterion);
					}
					catch(IllegalArgumentException e)
					{
						// NumberFormatException is a subclass of IllegalArgumentException, so an
						// unparsable size is also caught here. Only that one criterion is skipped,
						// and the loop goes on.
						invalidDateRange = true;
					}
					
				}
				// An error is thrown only if no criterion was built and at least one value failed
				// to parse. If no value failed, the list falls back to a "contains" search over
				// the whole text.
				if(critList.isEmpty()){
					if(invalidDateRange){
						throw new ServerException(1,clientPropUtil.localizeWithClientBundle("dateFormatError", "localization.search", sessionContext.getLocale()), true);
					}
					critList.add(buildContainsString(localizedKeywordedSearch, containsField));
				}
			}
			
		}
		return critList;
	}

	private FilteredBrowseCriteriaValue convertDateRangeToFilteredBrowseCriteriaValue(FilteredBrowseField field,
			String val) throws IllegalArgumentException {
		// A value containing "to" is split into start and end dates in MM/dd/yyyy form; any other
		// value is treated as a named time option.
		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();

		DataOperator operator = null;
		if (val.contains("to")) {
			String[] dates = val.split("to");
			List<String> values = new ArrayList<String>();
			DateFormat df  = new SimpleDateFormat("MM/dd/yyyy");
			String startDateRaw = dates[0];
			Date startDate = null;
			// A blank or "0" side leaves that end of the range open, and an unparsable date is
			// logged at debug level and treated the same way.
			if(!(startDateRaw.trim().equals("") || startDateRaw.trim().equals("0"))){
				try { startDate = df.parse(startDateRaw); } catch (Exception e) { 
					if (logger.isDebugEnabled()) {
			        	logger.debug("Ignoring invalid start date: " + startDateRaw);
			        }
				}
			}
			String endDateRaw = dates.length > 1 ? dates[1] : "";
			Date endDate = null;
			if(!(endDateRaw.trim().equals("") || endDateRaw.trim().equals("0"))){
				try { endDate = df.parse(endDateRaw); } catch (Exception e) { 
					if (logger.isDebugEnabled()) {
			        	logger.debug("Ignoring invalid end date: " + endDateRaw);
			        }  
				}
			}
			
			// The range is rejected only when both sides are open or invalid; the caller turns
			// this into the date-format error.
			if(startDate == null && endDate == null){
				throw new IllegalArgumentException();
			}
			
			// With only an end date, the operator is LTE and the single value is the end; with
			// only a start date, it is GTE. With both dates, no operator is set and two values go
			// out, start first.
			if(startDate == null){
				operator = DataOperator.LTE;
			} else {
				// Values are Unix epoch seconds, truncated toward zero.
				values.add(String.valueOf(startDate.getTime() / 1000)); // convert from ms to sec
			}
			if(endDate == null){
				operator = DataOperator.GTE;	
			} else {
				long endms = endDate.getTime();
				// 23*3600+59*60+59 = 86399 seconds, so 86,399,000 + 999 = 86,399,999 ms is added,
				// moving midnight of the end date to 23:59:59.999 of the same day.
				endms += (((23*60*60)+(59*60)+59)*1000)+999; // adjust to end of day
				if (logger.isDebugEnabled()) {
					String adjusted = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT).format(new Date(endms));
		        	logger.debug("Time range end date adjusted to end of day: old="+endDate+", new="+adjusted);
		        }
				values.add(String.valueOf(endms / 1000)); // convert from ms to sec
			}
			
			filt.setValues(values);

		} else {
			String converted = metaDataSearchHelper.convertLocalizedTimeOption(val);
			if (logger.isDebugEnabled()) {
	        	logger.debug("Converted time option from localized to standard: " + val + " -> " + converted);
	        }
			filt.setValues(CVCoreUtil.createList(new String[] { converted }));
		}

		filt.setField(field);
		if(operator != null){
			filt.setDataOperator(operator);
		}

		return filt;
	}

	private FilteredBrowseCriteriaValue convertFileTypeToFilteredBrowseCriteriaValue(FilteredBrowseField field,String val) {
		// The helper maps the localized extension text to the form sent in the single value.
		String unlocalized = metaDataSearchHelper.unlocalizeExtension(val);


		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();

		filt.setField(field);
		filt.setValues(CVCoreUtil.createList(new String[] { unlocalized }));

		return filt;
	}
	
	private FilteredBrowseCriteriaValue convertLocalizedLanguageToFilteredBrowseCriteriaValue(FilteredBrowseField field,String val) {
		// The helper returns a FilterTypeForLanguage, and its enum constant name is the value
		// sent.
		FilterTypeForLanguage unlocalized = metaDataSearchHelper.unlocalizeLanguage(val);

		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();

		filt.setField(field);
		filt.setValues(CVCoreUtil.createList(new String[] { unlocalized.name() }));

		return filt;
	}
	
	private FilteredBrowseCriteriaValue convertToFilteredBrowseCriteriaValue(FilteredBrowseField field,String val)
	throws IllegalArgumentException
	
	{
		// The five time fields go to the date-range parser. Language, file type and mail size have
		// their own parsers, and any other field sends the raw value unchanged.
		if(field == FilteredBrowseField.ReceivedTime
				|| field == FilteredBrowseField.ModifiedTime
				|| field == FilteredBrowseField.ModifiedDate
				|| field == FilteredBrowseField.DeletedTime
				|| field == FilteredBrowseField.CreateTime) {
			return convertDateRangeToFilteredBrowseCriteriaValue(field,val);
		} else if (field == FilteredBrowseField.FileLanguage
				|| field == FilteredBrowseField.EmailLanguage) {
			return convertLocalizedLanguageToFilteredBrowseCriteriaValue(field,val);
		} else if (field == FilteredBrowseField.FileType) {
			return convertFileTypeToFilteredBrowseCriteriaValue(field,val);
		} else if (field == FilteredBrowseField.MailSize) {
			return convertSizeToFilteredBrowseCriteriaValue(field,val);
		} else {

			FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();

			filt.setField(field);
			filt.setValues(CVCoreUtil.createList(new String[] { val }));

			return filt;
		}
		
	}

	/* handles the size case, e.g. "> 10 MB" */
	private FilteredBrowseCriteriaValue convertSizeToFilteredBrowseCriteriaValue(FilteredBrowseField field,String val) {
		// Parses an optional leading space run, one '>' or '<', the number, then the unit text.
		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();

		DataOperator operator = null;
		
		int i = 0;

		while( i < val.length() && val.charAt( i ) == ' ' ) i++;

		if( i < val.length() && val.charAt( i ) == '>' ) {
			operator = DataOperator.GT;
		}
		else if( i < val.length() && val.charAt( i ) == '<' ) {
			operator = DataOperator.LT;
		}
		else {
			// Any first non-space character other than '>' or '<' rejects the value.
			throw new IllegalArgumentException();
		}

		i++;

		while( i < val.length() && val.charAt( i ) == ' ' ) i++;

		int j = i;

		while ( i < val.length() && ! Character.isLetter( val.charAt( i ) ) ) i++;

		// At least one non-letter character must follow the operator, or the value is rejected.
		if( ! ( i > j ) ) {
			throw new IllegalArgumentException();
		}

		// For " > 10 MB", the operator is GT, j points at '1', and i stops at 'M', so "10 " trims
		// to 10 and the unit is "MB". Non-digit text here throws NumberFormatException.
		int size = Integer.parseInt( val.substring( j , i ).trim() );
		String unit = val.substring( i );
		filt.setDataOperator(operator);
		// The unit is trimmed and upper-cased before lookup; a unit with no matching enum name
		// sets null units.
		DataUnits du = sizeUnitMap.get(unit.trim().toUpperCase());
		filt.setDataUnits(du);
		filt.setField(field);
		List<String> filtVals = new ArrayList<String>();
		filtVals.add(String.valueOf(size));
		filt.setValues(filtVals);

		return filt;
	}
	
	
}
