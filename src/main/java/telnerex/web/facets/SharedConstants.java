/*
 * Holds the string names of the index fields and filter values that the facet classes use as map
 * keys and lookup names. Fields without final can be reassigned at run time, and any code reading
 * them afterwards sees the new value.
 */
package telnerex.web.facets;

/**
 * A class that contains the names of fields and custom filters used by facets.
 */
public class SharedConstants {

    public static String           FAST_MIME                 = "FAST_MIME";
    /**
     * The value differs from the field name; FacetTypeConstants keys and compares on the value,
     * MODIFIED_TIME_ROUND.
     */
    public static String           MODIFIEDTIME              = "MODIFIED_TIME_ROUND";
    public static String           SIZEINKB                  = "SIZEINKB";
    public static String           EMAIL_FROM_STRING         = "EMAIL_FROM_STRING";
    public static String           FOLDER_PATH               = "FOLDER_PATH";
    /**
     * This constant and those through CI_StateFailure are final and cannot be reassigned.
     */
    public static final String     HAS_ATTACHMENT            = "HAS_ATTACHMENT";
    public static final String     WITH_ATTACHMENT           = "With_Attachment";
    public static final String     WITHOUT_ATTACHMENT        = "Without_Attachment";
    public static final String     DATA_TYPE                 = "DATA_TYPE";
    public static final String     CUSTODIAN                 = "CUSTODIAN";
    public static final String     CISERVER_TYPE             = "CISERVER_TYPE";
    /**
     * Likewise names the FILE_FOLDER_SORT field, not FILE_FOLDER.
     */
    public static final String     FILE_FOLDER               = "FILE_FOLDER_SORT";
    public static final String     FILE_FILTER               = "File";
    public static final String     EMAIL_FILTER              = "Email";
    public static final String     EMAIL_ANALYTICS           = "EmailAnalytics";
    public static final String     CLIENT                    = "CLIENTID";
    public static final String     CONTENT_DATE              = "CONTENT_DATE";
    public static final String     PROCESSINGERROR           = "PROCESSINGERROR";
    /**
     * FacetTypeConstants registers the processing-error facet under this ERRNO value.
     */
    public static final String     ERROR_NO                  = "ERRNO"; 
    public static final String     CI_STATE                  = "CISTATE";
    public static final String     JOB_ID                    = "JOBID";
    public static final String     EXT_NAME                  = "EXT_NAME";
    public static final String     CI_StateSuccess           = "Success";
    public static final String     CI_StateFailure           = "Failure";
    /**
     * A month/day/year pattern in java.text.SimpleDateFormat letter syntax, where MM is month and
     * dd is day.
     */
    public static String           DATE_TIME_FORMAT          = "MM/dd/yyyy";
    public static String           FILE_ACCESSEDTIME         = "FILE_ACCESSEDTIME";
    public static String           SIZEINKB_RND              = "SIZE_KB_ROUND";
    public static String           FILE_FOLDER_PATH          = "FILE_FOLDER_PATH";
    public static String           FILE_NAME                 = "FILE_NAME_STRING";
    public static String           FILE_NAME_TIME            = "FILENAME_MTM_HASH";
    public static String           FILE_NAME_TIME_SIZE       = "FILENAME_MTM_SZKB_HASH";
    public static String           CONTENT_HASH              = "CONTENT_HASH";
    public static String           CV_STUB                   = "CVSTUB";
    public static String           ARCHIVED                  = "ARCHIVED";  //value of archive dimension
    public static String           NON_ARCHIVED              = "NON_ARCHIVED";  //value of archive dimension
	/**
	 * Lower-case twin of CVOWNER; FacetTypeConstants registers both because its map keys are
	 * case-sensitive.
	 */
	public static String		   cvowner		             = "cvowner";
	public static String		   CVOWNER		             = "CVOWNER";
	

	
}
