/*
 * Holds string constants for browse handling: a date-range separator, search date formats, query
 * kind names, and names of response and operation types.
 */
package telnerex.web.browse;

public class BrowseConstants {
    public static final String DATE_SEPARATOR = "to";
    /**
     * Read as a Java SimpleDateFormat pattern, lowercase mm would mean minutes; the _JAVA variant
     * spells month, day and four-digit year in Java pattern letters.
     */
    public static final String SEARCH_DATE_FORMAT = "mm/dd/yy";
    public static final String SEARCH_DATE_FORMAT_JAVA = "MM/dd/yyyy";

    public static final String DATA_QUERY = "dataQuery";
    public static final String AGGR_COUNT_QUERY= "countQuery";
    public static final String QUOTA_QUERY = "quotaQuery";

    public static final String DB_BROWSE_RESPONSE_TYPE = "DBBrowseResp";
    public static final String SYB_BROWSE_RESPONSE_TYPE = "SybBrowseResp";
    public static final String SQL_BROWSE_RESPONSE_TYPE = "SQLBrowseResponse";
	public static final String RESTORE_TO_DISK="RestoreToDisk";
    public static final String CREATE_DB_REPLICATION_GROUP = "createDBReplicationGroup";
    public static final String MACHINE_BROWSE_RESPONSE_TYPE = "MachineBrowseResp";
    public static final String BROWSE_RESPONSE_LIST_TYPE = "BrowseResponseList";

}
