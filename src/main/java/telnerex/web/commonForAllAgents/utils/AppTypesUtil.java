/*
 * Sorts integer application ids, and one cloud instance type, into categories by fixed membership
 * sets. Each check is a switch or an equality test that returns true only for the values it lists.
 * isFileSystemAgent joins the two file-system checks. isSynthFullSupported works the other way
 * round: it answers no for ids matched by the Oracle, DB2 or Notes checks or by its own list, so
 * any other id, including an unknown one, counts as supported. All methods are static and hold no
 * state.
 */
package telnerex.web.commonForAllAgents.utils;

import telnerex.msgs.web.App.CloudAppsInstanceType;

public class AppTypesUtil {

	public static boolean isWindowsFileSystem(int applicationId) {
			switch (applicationId){
			case 1:
			case 11:
			case 33:
			case 34:
			case 42:
			case 43:
				return true;
			default:
				return false;
			}
	}

	public static boolean isUnixFileSystemAgent(int applicationId) {
			switch (applicationId)
	        {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 29:
            case 36:
            case 38:
            case 63:
            case 74:
                return true;
            default:
                return false;
            }
	}

	/**
	 * True when the id is in either list, e.g. 1 or 17; 13 gives false here because it is only in
	 * isNASAgent.
	 */
	public static boolean isFileSystemAgent(int applicationId){
	        return isWindowsFileSystem(applicationId) || isUnixFileSystemAgent(applicationId);
	}

	public static boolean isNASAgent(int applicationId) {

			switch (applicationId){
			case 13:
				return true;
			default:
				return false;
			}
	}

	public static boolean isHadoopAgent (int applicationId){
		switch (applicationId){
		case 64:
			return true;
		default:
			return false;
		}
	}

	public static boolean isOracleAppType(int appId)
	{
		switch(appId)
		{
		case 2:
		case 22:
		case 23:
		case 61:
		case 80:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDB2AppType(int appId)
	{
		switch (appId)
		{
		case 37:
		case 62:
		case 103:
			return true;
		default:
			return false;
		}
	}


    public static final boolean isNotesDb(int appId)
    {
        switch (appId)
        {        
            case 6:
            case 51:
            case 59:
            case 77:
                return true;
        }

        return false;

    }

	/**
	 * The default is true. Id 2 returns false through isOracleAppType, id 4 returns false through
	 * the local list, and id 1, which is listed in neither, returns true.
	 */
	public static boolean isSynthFullSupported(int applicationId)
	{
		if(isOracleAppType(applicationId) || isDB2AppType(applicationId) || isNotesDb(applicationId))
		{
			return false;
		}

		switch(applicationId) {
		case 4:
		case 5:
		case 10:
		case 13:
		case 71:
		case 81:
		case 88:
		case 93:
			return false;
		}

		return true;
	}

	public static boolean isSharePointApp(int appId)
	{
		switch(appId)
		{
		case 78:
			return true;
		}
		return false;
	}

	public static boolean isActiveDirectoryApp(int appId)
	{
        return appId == 41;
    }

    public static boolean isAzureADApp(int appId)
    {
        return appId == 139;
    }

	/**
	 * A null argument throws NullPointerException, because a switch on an enum dereferences it;
	 * any constant not listed returns false.
	 */
	public static boolean isCloudStorageApp(CloudAppsInstanceType cloudAppsInstanceType) {
		switch(cloudAppsInstanceType) {
        case ALIBABA_OSS:
        case AMAZON_S3:
        case AZURE_BLOB:
        case GOOGLE_CLOUD:
        case IBM_COS:
        case GIT_HUB:
        case AZURE_DEVOPS:
        case AZURE_DATA_LAKE:
			return true;
		default:
			return false;
		}
	}
}
