/*
 * Holds, per user session, lookup tables that turn the localized labels shown in search forms back
 * into query prefixes and enum values. initializeMaps runs once after injection and can be called
 * again. It fills three keyword maps (localized label to prefix such as "from:") and three field
 * maps (prefix to FilteredBrowseField), one of each for Exchange mail, file system and vsa. It
 * then builds the localized lists of time ranges, file types and languages. The public unlocalize
 * and convert methods do the reverse lookups on the text a user picked.
 */
package telnerex.web.browse;

import telnerex.cte.common.xml.EncoderUtil;
import telnerex.msgs.web.databrowse.FilterFileType;
import telnerex.msgs.web.databrowse.FilterTypeForLanguage;
import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.msgs.web.databrowse.FilteredBrowseRelativeTimeRangeType;
import telnerex.web.config.CVSessionContext;
import telnerex.web.util.ClientPropertiesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;

/**
 * Session scoped, so every map is built in the locale of one user's session; Serializable lets the
 * container passivate the bean with the session.
 */
@SessionScoped
public class MetadataSearchHelper implements Serializable {

	@Inject
	ClientPropertiesUtil clientPropUtil;

	@Inject
	CVSessionContext sessionContext;

	private static final String METADATA_SEARCH_HELPER = "MetadataSearchHelper";

	/**
	 * Bundle that holds the keyword, time-option and file-extension labels; language names come
	 * from the bundle named below it.
	 */
	private static final String LOCALIZATION_SEARCH_MESSAGES = "localization.search";

	private static final String LOCALIZATION_SEARCH_LANGUAGES = "localization.filterTypeForLanguageMessages";

	/**
	 * These are bundle keys; the localized text each one resolves to becomes a key in a keyword
	 * map.
	 */
	private static final String ALL_KEYWORD_LANGUAGE = "all.keyword.language";

	private static final String ALL_KEYWORD_TAG = "all.keyword.tag";

	private static final String FS_KEYWORD_CONTAINS = "fs.keyword.contains";

	private static final String FS_KEYWORD_NAME = "fs.keyword.name";

	private static final String FS_KEYWORD_MODIFIED = "fs.keyword.modTime";

	private static final String FS_KEYWORD_FILEEXTENSION = "fs.keyword.fileextension";

	private static final String EXCH_KEYWORD_FOLDER = "exch.keyword.folder";

	private static final String EXCH_KEYWORD_SUBJECT = "exch.keyword.subject";

	private static final String EXCH_KEYWORD_TO = "exch.keyword.to";

	private static final String EXCH_KEYWORD_FROM = "exch.keyword.from";

	private static final String EXCH_KEYWORD_RCVD_TIME = "exch.keyword.recvTime";

	private static final String EXCH_KEYWORD_HAS_ATTACHEMENT = "auto.exch.keyword.hasAttachment";

	private static final String EXCH_KEYWORD_MAIL_SIZE = "auto.exch.keyword.size";

	/**
	 * Prefixes are the values of the keyword maps and the keys of the field maps, linking the two
	 * stages; CONV stands for subject in Exchange but for file name in file system and vsa.
	 */
	private static final String FROM = "from:";

	private static final String TO = "to:";

	private static final String CONV = "conv:";

	private static final String FOLDER = "folder:";

	private static final String CONTAINS_FILE = "Contains_File:";

	private static final String CONTAINS_EMAIL = "Contains_Email:";

	private static final String RECEIVED_TIME = "rtm:";

	private static final String MODIFIED_TIME = "mtm:";

	private static final String FILE_EXTENSION = "file_extension:";

	private static final String HAS_ATTACHEMENT = "HasAttachment:";

	private static final String MAIL_SIZE = "MailSize:";

	private static final String LANGUAGE = "Language:";

	private static final String TAG = "tag:";
	
	private static final String FS_KEYWORD_DELETED = "fs.keyword.deletedTime";
	
	private static final String DELETED_TIME = "dtm:";
	
	private static final String FS_KEYWORD_CREATED = "fs.keyword.createdTime";
	
	private static final String CREATED_TIME = "ctm:";
	

	/**
	 * A HashMap, so the label order returned by getExchangeSearchKeys is not fixed.
	 */
	private Map<String, String> exchSearchKeywordMap = new HashMap<String, String>();

	/**
	 * Eight labels, in the order Today, Yesterday, ThisWeek, ThisMonth, ThisYear, LastWeek,
	 * LastMonth, LastYear.
	 */
	private String[] timeOptionsList = null;

	private String[] extensionsList = null;

	/**
	 * Insertion ordered, so entries follow the order of the FilterFileType constants, the same
	 * order as extensionsList.
	 */
	private LinkedHashMap<String, FilterFileType> extensionsMap = null;

	private String[] localizedLanguageNames = null;

	private LinkedHashMap<String, FilterTypeForLanguage> languagesMap = null;

	private Map<String, FilteredBrowseRelativeTimeRangeType> timeOptionsMap = new HashMap<String, FilteredBrowseRelativeTimeRangeType>();;

	/**
	 * Returns the live map, so a caller sees its contents cleared and refilled when initializeMaps
	 * runs again.
	 */
	public Map<String, String> getExchSearchKeywordMap() {
		return exchSearchKeywordMap;
	}

	public Map<String, String> getFsSearchKeywordMap() {
		return fsSearchKeywordMap;
	}

	/**
	 * Keyed by prefix constants, not localized text, so it needs no clearing between runs; each
	 * put replaces the same key.
	 */
	private Map<String, FilteredBrowseField> fsFieldMap = new HashMap<String, FilteredBrowseField>();

	public Map<String, FilteredBrowseField> getFsFieldMap() {
		return fsFieldMap;
	}

	public Map<String, FilteredBrowseField> getExchFieldMap() {
		return exchFieldMap;
	}

	private Map<String, FilteredBrowseField> exchFieldMap = new HashMap<String, FilteredBrowseField>();
	private Map<String, String> fsSearchKeywordMap = new HashMap<String, String>();

	private Map<String, FilteredBrowseField> vsaFieldMap = new HashMap<String, FilteredBrowseField>();
	private Map<String, String> vsaSearchKeywordMap = new HashMap<String, String>();

	public Map<String, String> getVsaSearchKeywordMap() {
		return vsaSearchKeywordMap;
	}

	public Map<String, FilteredBrowseField> getVsaFieldMap() {
		return vsaFieldMap;
	}

	@PostConstruct
	private void init() {
		initializeMaps();
	}

	/**
	 * Keyword maps and timeOptionsMap are cleared first so labels from an earlier locale do not
	 * linger; when two bundle keys localize to the same text, the later put wins and the earlier
	 * prefix is lost from that map.
	 */
	public void initializeMaps() {
		exchSearchKeywordMap.clear();
		fsSearchKeywordMap.clear();
		vsaSearchKeywordMap.clear();
		timeOptionsMap.clear();
		// The locale is read from the session on each call, so calling initializeMaps after the
		// session locale changes rebuilds every label in the new language.
		exchSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(ALL_KEYWORD_LANGUAGE,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
						, LANGUAGE);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_FROM,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), FROM);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_TO,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), TO);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_SUBJECT,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), CONV);
		// The same "contains" label maps to CONTAINS_EMAIL here but to CONTAINS_FILE in the file
		// system and vsa maps.
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_CONTAINS,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()),
				CONTAINS_EMAIL);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_FOLDER,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), FOLDER);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_RCVD_TIME,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, RECEIVED_TIME);
		exchSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_HAS_ATTACHEMENT,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, HAS_ATTACHEMENT);
		exchSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(EXCH_KEYWORD_MAIL_SIZE,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, MAIL_SIZE);

		fsSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(ALL_KEYWORD_LANGUAGE,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, LANGUAGE);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_NAME,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), CONV);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_CONTAINS,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()),
				CONTAINS_FILE);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_MODIFIED,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, MODIFIED_TIME);
		fsSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(FS_KEYWORD_FILEEXTENSION,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, FILE_EXTENSION);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(ALL_KEYWORD_TAG,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), TAG);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_DELETED,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), DELETED_TIME);
		fsSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_CREATED,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), CREATED_TIME);
		
		// The vsa map is a subset of the file system one, without the tag, deleted-time and
		// created-time keywords, matching vsaFieldMap below.
		vsaSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(ALL_KEYWORD_LANGUAGE,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, LANGUAGE);
		vsaSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_NAME,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()), CONV);
		vsaSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_CONTAINS,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale()),
				CONTAINS_FILE);
		vsaSearchKeywordMap.put(clientPropUtil.localizeWithClientBundle(FS_KEYWORD_MODIFIED,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, MODIFIED_TIME);
		vsaSearchKeywordMap.put(
				clientPropUtil.localizeWithClientBundle(FS_KEYWORD_FILEEXTENSION,LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale())
				, FILE_EXTENSION);

		// Search Fields for advanced search options for FileSystem
		fsFieldMap.put(LANGUAGE, FilteredBrowseField.FileLanguage);
		// Second stage: a prefix taken from fsSearchKeywordMap resolves to the field sent in the
		// filtered browse request.
		fsFieldMap.put(CONV, FilteredBrowseField.FileName);
		fsFieldMap.put(CONTAINS_FILE, FilteredBrowseField.Contains_File);
		fsFieldMap.put(MODIFIED_TIME, FilteredBrowseField.ModifiedDate);
		fsFieldMap.put(FILE_EXTENSION, FilteredBrowseField.FileType);
		fsFieldMap.put(TAG, FilteredBrowseField.FileTag);
		fsFieldMap.put(DELETED_TIME, FilteredBrowseField.DeletedTime);
		fsFieldMap.put(CREATED_TIME, FilteredBrowseField.CreateTime);
		// Search Fields for advance search options for Exchange
		exchFieldMap.put(LANGUAGE, FilteredBrowseField.EmailLanguage);
		exchFieldMap.put(FROM, FilteredBrowseField.From);
		exchFieldMap.put(TO, FilteredBrowseField.To);
		// Subject here, whereas the same CONV prefix means FileName in the file system map.
		exchFieldMap.put(CONV, FilteredBrowseField.Subject);
		exchFieldMap.put(FOLDER, FilteredBrowseField.Folderpath);
		exchFieldMap.put(CONTAINS_EMAIL, FilteredBrowseField.Contains_Email);
		exchFieldMap.put(RECEIVED_TIME, FilteredBrowseField.ReceivedTime);
		exchFieldMap.put(MAIL_SIZE, FilteredBrowseField.MailSize);
		exchFieldMap.put(HAS_ATTACHEMENT, FilteredBrowseField.HasAttachments);

		// Search Fields for advance search options for vsa
		vsaFieldMap.put(LANGUAGE, FilteredBrowseField.FileLanguage);
		vsaFieldMap.put(CONV, FilteredBrowseField.FileName);
		vsaFieldMap.put(CONTAINS_FILE, FilteredBrowseField.Contains_File);
		vsaFieldMap.put(FILE_EXTENSION, FilteredBrowseField.FileType);
		vsaFieldMap.put(MODIFIED_TIME, FilteredBrowseField.ModifiedDate);

		// Each of these methods replaces or refills its own list and map, so their order does not
		// matter.
		initTimeOptions();
		initFileTypes();
		initLanguages();

	}

	/**
	 * Builds each label key as "fs.keyword.fileextension." plus the enum name passed through
	 * EncoderUtil.getDisplayableText, then localizes it. The list index i follows enum order. If
	 * two types localize to the same text, the list keeps both entries but the map keeps only the
	 * later type.
	 */
	private void initFileTypes() {
		int numOfExt = FilterFileType.values().length;

		extensionsList = new String[numOfExt];
		extensionsMap = new LinkedHashMap<String, FilterFileType>();

		int i = 0;
		for (FilterFileType fileExt : FilterFileType.values()) {
			StringBuilder localizationKey = new StringBuilder();
			localizationKey.append(FS_KEYWORD_FILEEXTENSION);
			localizationKey.append(".").append(EncoderUtil.getDisplayableText(fileExt.name(), null));
			String localizedExtension = clientPropUtil.localizeWithClientBundle(localizationKey.toString()
					, LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());

			extensionsList[i++] = localizedExtension;
			extensionsMap.put(localizedExtension, fileExt);
		}
	}

	/**
	 * The bundle key is the enum name with every underscore removed, so a constant named A_B is
	 * looked up as "AB" in the language bundle. The array and the map share enum order, and
	 * identical translations collapse in the map as with file types.
	 */
	private void initLanguages() {
		FilterTypeForLanguage[] enumLangs = FilterTypeForLanguage.values();
		localizedLanguageNames = new String[enumLangs.length];
		languagesMap = new LinkedHashMap<String, FilterTypeForLanguage>();

		for (int i = 0; i < enumLangs.length; i++) {
			FilterTypeForLanguage lang = enumLangs[i];
			String langName = lang.name();
			String localizationKey = langName.replaceAll("_", "");
			String localizedLanguage = clientPropUtil.localizeWithClientBundle(localizationKey, LOCALIZATION_SEARCH_LANGUAGES,sessionContext.getLocale());

			localizedLanguageNames[i] = localizedLanguage;
			languagesMap.put(localizedLanguage, lang);
		}
	}

	/**
	 * Copies the current labels into a new array whose size matches the map, in HashMap iteration
	 * order.
	 */
	public String[] getExchangeSearchKeys() {

		return exchSearchKeywordMap.keySet().toArray(new String[exchSearchKeywordMap.size()]);

	}

	public String[] getFsSeachKeys() {

		return fsSearchKeywordMap.keySet().toArray(new String[fsSearchKeywordMap.size()]);

	}

	/**
	 * Labels go into a fixed-order array for display and into timeOptionsMap for reverse lookup;
	 * if two ranges translate alike, the map keeps only the later one.
	 */
	private void initTimeOptions() {
		String timeOptionToday = clientPropUtil.localizeWithClientBundle("exch.Today",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionYesterday = clientPropUtil.localizeWithClientBundle("exch.Yesterday",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionThisWeek = clientPropUtil.localizeWithClientBundle("exch.ThisWeek",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionThisMonth = clientPropUtil.localizeWithClientBundle("exch.ThisMonth",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionThisYear = clientPropUtil.localizeWithClientBundle("exch.ThisYear",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionLastWeek = clientPropUtil.localizeWithClientBundle("exch.LastWeek",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionLastMonth = clientPropUtil.localizeWithClientBundle("exch.LastMonth",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());
		String timeOptionLastYear = clientPropUtil.localizeWithClientBundle("exch.LastYear",LOCALIZATION_SEARCH_MESSAGES,sessionContext.getLocale());

		timeOptionsList = new String[] { timeOptionToday, timeOptionYesterday, timeOptionThisWeek,
				timeOptionThisMonth, timeOptionThisYear, timeOptionLastWeek, timeOptionLastMonth, timeOptionLastYear };
		timeOptionsMap.put(timeOptionToday, FilteredBrowseRelativeTimeRangeType.Today);
		timeOptionsMap.put(timeOptionYesterday, FilteredBrowseRelativeTimeRangeType.Yesterday);
		timeOptionsMap.put(timeOptionThisWeek, FilteredBrowseRelativeTimeRangeType.ThisWeek);
		timeOptionsMap.put(timeOptionThisMonth, FilteredBrowseRelativeTimeRangeType.ThisMonth);
		timeOptionsMap.put(timeOptionThisYear, FilteredBrowseRelativeTimeRangeType.ThisYear);
		timeOptionsMap.put(timeOptionLastWeek, FilteredBrowseRelativeTimeRangeType.LastWeek);
		timeOptionsMap.put(timeOptionLastMonth, FilteredBrowseRelativeTimeRangeType.LastMonth);
		timeOptionsMap.put(timeOptionLastYear, FilteredBrowseRelativeTimeRangeType.LastYear);
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public String[] getLocalizedTimeOptions() {
		return timeOptionsList;
	}
	
	public String[] getLocalizedFileExtensions() {
		return extensionsList;
	}
	
	public String[] getLocalizedSearchLanguages() {
		return localizedLanguageNames;
	}

	/**
	 * Trims before lookup and returns the FilterFileType name, or null for null or an unknown
	 * label.
	 */
	public String unlocalizeExtension(String localizedExtension) {
		if (localizedExtension != null) {
			FilterFileType fft = extensionsMap.get(localizedExtension.trim());
			if (fft != null) {
				return fft.name();
			}
		}

		return null;
	}
	
	/**
	 * Trims and returns the enum name of a known label, such as "Today" for the localized Today
	 * text; unknown text comes back unchanged and untrimmed rather than null.
	 */
	public String convertLocalizedTimeOption(String localizedTimeOption) {
		if (localizedTimeOption != null) {
			FilteredBrowseRelativeTimeRangeType trt = timeOptionsMap.get(localizedTimeOption.trim());
			if (trt != null) {
				return trt.name();
			}
		}

		return localizedTimeOption;
	}

	/**
	 * Unlike the two methods above, the text is not trimmed, so it must match a localized language
	 * name exactly; null and unknown names both yield null.
	 */
	public FilterTypeForLanguage unlocalizeLanguage(String localizedLanguage) {
		if (localizedLanguage != null) {
			return languagesMap.get(localizedLanguage);
		}

		return null;
	}
	
}
