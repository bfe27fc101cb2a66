/*
 * Keeps a lazily built, class-wide table from package code strings to PackageItem entries, one per
 * Windows or Unix package, and answers lookups against it. Each public method first checks the
 * volatile ready flag and, if it is unset, runs the synchronized initializer. The initializer
 * creates the map, then runs the Windows filler before the Unix filler. Lookups go by exact code:
 * getPackageInfo turns an application type id and an OS name into a code, getPackagesForCode and
 * getPackagesForCodes turn codes into PackageInformation lists, and getSupportedPackagesList
 * returns every entry sorted by name.
 */
package telnerex.web.util;

import telnerex.msgs.web.CVInstallManager.PackageInformation;
import telnerex.web.core.net.ServerException;
import telnerex.web.model.PackageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PackageUtil {
	
	/**
	 * Every constant here is used as a key by exactly one of the two fillers below, so the map
	 * holds 47 entries. Keys are matched exactly and case-sensitively, including the space in the
	 * two index codes and the mixed case of values such as MySQL_UNIX.
	 */
	public interface PackageCodes {
        String WEB_CONSOLE = "WebConsole";
        String MSSQL = "MSSQL";
        String FS = "FS";
        String MA = "MA";
        String VSA = "VSA";
        String CAPPS = "CAPPS";
        String POSTGRESQL = "PostgreSQL";
        String ORACLE = "ORACLE";
        String SAP_FOR_ORACLE = "SAP_FOR_ORACLE";
        String DB2 = "DB2";
        String INFORMIX = "INFORMIX";
        String MYSQL = "MySQL";
        String SYBASE = "Sybase";
        String SHAREPOINT = "SHAREPOINT";
        String EXCHANGE = "Exchange";
        String OFFICE365 = "OFFICE365";
        String ACTIVE_DIRECTORY = "ACTIVE_DIRECTORY";
        String NOTES_DATABASE = "NOTES_DATABASE";
        String ADVANCED_INDEX = "ADVANCED_INDEX";
        String INDEX_STORE = "INDEX STORE";
        String INDEX_GATEWAY = "INDEX GATEWAY";
        String BLOCK_LEVEL_REPLICATION_FS = "BLOCK_LEVEL_REPLICATION_FS";
        String SPLUNK = "SPLUNK";
        String MONGODB = "MONGODB";
        String STORAGEACCELERATOR = "STORAGE_ACCELERATOR";
        String STORAGEACCELERATOR_UNIX = "STORAGE_ACCELERATOR_UNIX";

        /**
         * Unix codes are separate keys rather than a flag on the Windows code, so a lookup must
         * pick the suffixed constant itself, as getPackageInfo does from the OS name.
         */
        String WEB_CONSOLE_UNIX = "WebConsole_UNIX";
        String POSTGRESQL_UNIX = "PostgreSQL_UNIX";
        String FS_UNIX = "FS_UNIX";
        String VSA_UNIX = "VSA_UNIX";
        String MA_UNIX = "MA_UNIX";
        String CAPPS_UNIX = "CAPPS_UNIX";
        String ORACLE_UNIX = "ORACLE_UNIX";
        String SAP_FOR_ORACLE_UNIX = "SAP_FOR_ORACLE_UNIX";
        String DB2_UNIX = "DB2_UNIX";
        String INFORMIX_UNIX = "INFORMIX_UNIX";
        String MYSQL_UNIX = "MySQL_UNIX";
        String SYBASE_UNIX = "Sybase_UNIX";
        String MSSQL_UNIX = "MSSQL_UNIX";
        String SAPHANA_UNIX = "SAPHANA_UNIX";
        String IBMI_UNIX = "IBMI_UNIX";
        String CASSANDRA_UNIX = "CASSANDRA_UNIX";
        String OPEN_VMS_UNIX = "OPEN_VMS_UNIX";
        String NOTES_DATABASE_UNIX = "NOTES_DATABASE_UNIX";
        String SPLUNK_UNIX = "SPLUNK_UNIX";
        String MONGODB_UNIX = "MONGODB_UNIX";
        String HADOOP_UNIX = "HADOOP_UNIX";
    }
	
	/**
	 * Null until first use. Every public method that reads it checks the ready flag and calls the
	 * initializer first.
	 */
	private static HashMap<String, PackageItem> supportedPackages;
	
	/**
	 * Set only after the map is completely filled.
	 */
	private static volatile boolean supportedPackagesReady;
	
	/**
	 * Synchronized on the class. Creates the map only if it is absent. The two fillers put by
	 * code, and the map is filled once; later calls return at once.
	 */
	private static synchronized void initAdminConsoleSupportedPackages() {
		// Second check under the class lock: two threads that both saw the flag unset queue here,
		// and the second one returns without filling the map again.
		if(supportedPackagesReady) {
			return;
		}
		if(supportedPackages == null) {
			supportedPackages = new HashMap<>();
		}
		initializeWindowsPackages();
		initializeUnixPackages();
		// Set last, after both fillers, so a reader on another thread that sees true through the
		// volatile read also sees every put made above; setting it earlier would let a reader
		// query a half-filled map.
		supportedPackagesReady = true;
	}
	
	/**
	 * Dereferences the map directly, so it may run only after the initializer has created it; it
	 * is synchronized on the same class monitor as its caller, so the nested call simply re-enters
	 * the lock it already holds.
	 */
	private static synchronized void initializeWindowsPackages() {
		final String WINDOWS = "Windows";
		supportedPackages.put(PackageCodes.FS, new PackageItem.Builder().withPackageInfo(702, "File System").withCode(PackageCodes.FS).withOsType(WINDOWS).build());
		// The second id passed by VSA and SPLUNK below, 51, is this Media Agent entry's own
		// package id, so changing this id would leave those requirements pointing elsewhere.
		supportedPackages.put(PackageCodes.MA, new PackageItem.Builder().withPackageInfo(51, "Media Agent").withCode(PackageCodes.MA).withOsType(WINDOWS).withRequiredPackageInfo(453, WINDOWS).build());
		supportedPackages.put(PackageCodes.WEB_CONSOLE, new PackageItem.Builder().withPackageInfo(726, "Command Center").withCode(PackageCodes.WEB_CONSOLE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.MSSQL, new PackageItem.Builder().withPackageInfo(353, "SQL Server").withCode(PackageCodes.MSSQL).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.VSA, new PackageItem.Builder().withPackageInfo(713, "Virtual Server").withCode(PackageCodes.VSA).withOsType(WINDOWS).withRequiredPackageInfo(453, WINDOWS).withRequiredPackageInfo(51, WINDOWS).build());
		supportedPackages.put(PackageCodes.CAPPS, new PackageItem.Builder().withPackageInfo(730, "Cloud Apps").withCode(PackageCodes.CAPPS).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.POSTGRESQL, new PackageItem.Builder().withPackageInfo(362, "PostgreSQL").withCode(PackageCodes.POSTGRESQL).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.ORACLE, new PackageItem.Builder().withPackageInfo(352, "Oracle").withCode(PackageCodes.ORACLE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.SAP_FOR_ORACLE, new PackageItem.Builder().withPackageInfo(354, "SAP for Oracle").withCode(PackageCodes.SAP_FOR_ORACLE).withOsType(WINDOWS).build());
		// Along with MA, VSA and SPLUNK, this is one of the four Windows entries that pass
		// required package ids; on the Unix side only Storage Accelerator and Splunk do.
		supportedPackages.put(PackageCodes.STORAGEACCELERATOR, new PackageItem.Builder().withPackageInfo(54, "Storage Accelerator").withCode(PackageCodes.STORAGEACCELERATOR).withRequiredPackageInfo(1, WINDOWS).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.SHAREPOINT, new PackageItem.Builder().withPackageInfo(101, "Sharepoint").withCode(PackageCodes.SHAREPOINT).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.EXCHANGE, new PackageItem.Builder().withPackageInfo(151, "Exchange").withCode(PackageCodes.EXCHANGE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.OFFICE365, new PackageItem.Builder().withPackageInfo(734, "OFFICE365").withCode(PackageCodes.OFFICE365).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.ACTIVE_DIRECTORY, new PackageItem.Builder().withPackageInfo(703, "Active Directory").withCode(PackageCodes.ACTIVE_DIRECTORY).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.DB2, new PackageItem.Builder().withPackageInfo(351, "DB2").withCode(PackageCodes.DB2).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.INFORMIX, new PackageItem.Builder().withPackageInfo(360, "INFORMIX").withCode(PackageCodes.INFORMIX).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.MYSQL, new PackageItem.Builder().withPackageInfo(358, "MySQL").withCode(PackageCodes.MYSQL).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.SYBASE, new PackageItem.Builder().withPackageInfo(356, "Sybase").withCode(PackageCodes.SYBASE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.NOTES_DATABASE, new PackageItem.Builder().withPackageInfo(201, "Domino Database").withCode(PackageCodes.NOTES_DATABASE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.SPLUNK, new PackageItem.Builder().withPackageInfo(382, "Splunk").withCode(PackageCodes.SPLUNK).withOsType(WINDOWS).withRequiredPackageInfo(453, WINDOWS).withRequiredPackageInfo(51, WINDOWS).build());
		supportedPackages.put(PackageCodes.MONGODB, new PackageItem.Builder().withPackageInfo(381, "MongoDB").withCode(PackageCodes.MONGODB).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.ADVANCED_INDEX, new PackageItem.Builder().withPackageInfo(733, "Advanced Indexing Pack").withCode(PackageCodes.ADVANCED_INDEX).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.INDEX_STORE, new PackageItem.Builder().withPackageInfo(55, "Index Store").withCode(PackageCodes.INDEX_STORE).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.INDEX_GATEWAY, new PackageItem.Builder().withPackageInfo(263, "Index Gateway").withCode(PackageCodes.INDEX_GATEWAY).withOsType(WINDOWS).build());
		supportedPackages.put(PackageCodes.BLOCK_LEVEL_REPLICATION_FS, new PackageItem.Builder().withPackageInfo(755, "Block Level Replication").withCode(PackageCodes.BLOCK_LEVEL_REPLICATION_FS).withOsType(WINDOWS).build());
	}
	
	/**
	 * Puts only keys distinct from the Windows ones, so running after the Windows filler
	 * overwrites nothing.
	 */
	private static synchronized void initializeUnixPackages() {
		final String UNIX = "Unix";
		supportedPackages.put(PackageCodes.STORAGEACCELERATOR_UNIX, new PackageItem.Builder().withPackageInfo(1305, "Storage Accelerator").withCode(PackageCodes.STORAGEACCELERATOR_UNIX).withRequiredPackageInfo(1002, UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.FS_UNIX, new PackageItem.Builder().withPackageInfo(1101, "File System").withCode(PackageCodes.FS_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.WEB_CONSOLE_UNIX, new PackageItem.Builder().withPackageInfo(1135, "Command Center").withCode(PackageCodes.WEB_CONSOLE_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.CASSANDRA_UNIX, new PackageItem.Builder().withPackageInfo(1211, "Cassandra").withCode(PackageCodes.CASSANDRA_UNIX).withOsType(UNIX).build());
		// 1301 here is the package id given to the MA_UNIX entry further down in this method.
		supportedPackages.put(PackageCodes.SPLUNK_UNIX, new PackageItem.Builder().withPackageInfo(1283, "Splunk").withCode(PackageCodes.SPLUNK_UNIX).withOsType(UNIX).withRequiredPackageInfo(1301, UNIX).build());
		supportedPackages.put(PackageCodes.HADOOP_UNIX, new PackageItem.Builder().withPackageInfo(1282, "Hadoop").withCode(PackageCodes.HADOOP_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.IBMI_UNIX, new PackageItem.Builder().withPackageInfo(1137, "File System for IBM i").withCode(PackageCodes.IBMI_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.OPEN_VMS_UNIX, new PackageItem.Builder().withPackageInfo(1138, "File System for OpenVMS").withCode(PackageCodes.OPEN_VMS_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.POSTGRESQL_UNIX, new PackageItem.Builder().withPackageInfo(1209, "PostgreSQL").withCode(PackageCodes.POSTGRESQL_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.VSA_UNIX, new PackageItem.Builder().withPackageInfo(1136, "Virtual Server").withCode(PackageCodes.VSA_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.MA_UNIX, new PackageItem.Builder().withPackageInfo(1301, "Media Agent").withCode(PackageCodes.MA_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.CAPPS_UNIX, new PackageItem.Builder().withPackageInfo(1140, "Cloud Apps").withCode(PackageCodes.CAPPS_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.ORACLE_UNIX, new PackageItem.Builder().withPackageInfo(1204, "Oracle").withCode(PackageCodes.ORACLE_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.SAP_FOR_ORACLE_UNIX, new PackageItem.Builder().withPackageInfo(1205, "SAP for Oracle").withCode(PackageCodes.SAP_FOR_ORACLE_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.MSSQL_UNIX, new PackageItem.Builder().withPackageInfo(1212, "SQL Server").withCode(PackageCodes.MSSQL_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.SAPHANA_UNIX, new PackageItem.Builder().withPackageInfo(1210, "SAP HANA").withCode(PackageCodes.SAPHANA_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.DB2_UNIX, new PackageItem.Builder().withPackageInfo(1207, "DB2").withCode(PackageCodes.DB2_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.INFORMIX_UNIX, new PackageItem.Builder().withPackageInfo(1201, "INFORMIX").withCode(PackageCodes.INFORMIX_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.MYSQL_UNIX, new PackageItem.Builder().withPackageInfo(1208, "MySQL").withCode(PackageCodes.MYSQL_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.SYBASE_UNIX, new PackageItem.Builder().withPackageInfo(1202, "Sybase").withCode(PackageCodes.SYBASE_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.NOTES_DATABASE_UNIX, new PackageItem.Builder().withPackageInfo(1051, "Domino Database").withCode(PackageCodes.NOTES_DATABASE_UNIX).withOsType(UNIX).build());
		supportedPackages.put(PackageCodes.MONGODB_UNIX, new PackageItem.Builder().withPackageInfo(1281, "MongoDB").withCode(PackageCodes.MONGODB_UNIX).withOsType(UNIX).build());
	}
	
	/**
	 * Reports only whether the exact code is a key; the check is case-sensitive, so "mysql" gives
	 * false while "MySQL" gives true. The map is static, so every instance of this class sees the
	 * same table.
	 */
	public boolean isPackageSupportedInAdminConsole(String packageCode) {
		if(!supportedPackagesReady) {
			initAdminConsoleSupportedPackages();
		}
		return supportedPackages.containsKey(packageCode);
	}
	
	public List<PackageItem> getSupportedPackagesList(){
		if(!supportedPackagesReady) {
			initAdminConsoleSupportedPackages();
		}
		// Copies the values into a new list, so sorting and any changes by the caller leave the
		// shared map untouched.
		List<PackageItem> packages = new ArrayList<PackageItem>(supportedPackages.values());
		// Sorts by display name ignoring case, e.g. "OFFICE365" comes before "Oracle" because f
		// precedes r. Names shared by a Windows and a Unix entry, such as "File System", compare
		// equal, and their relative order then follows the HashMap's unspecified iteration order.
		packages.sort( (p0, p1) -> p0.getPackageName().compareToIgnoreCase(p1.getPackageName()));
		return packages;
	}
	
	private boolean isWindowsOS(String osType) {
	    // Only a case-insensitive match of "Windows" counts, so "WINDOWS" is treated as Windows
	    // while "Linux" or any other value selects the Unix code; osType must not be null.
	    return osType.equalsIgnoreCase("Windows");
	}
	
	/**
	 * Maps an application type id plus an OS to one code and returns that entry's packages, e.g.
	 * appId 104 with "Linux" gives MySQL_UNIX. Only the eight ids in the switch are accepted.
	 */
	public List<PackageInformation> getPackageInfo(int appId, String osType) {
		String packageCode = "";
        // appId is the application type id of the agent
        switch (appId) {
        case 81: // SQL Server
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.MSSQL;
            } else {
                packageCode = PackageCodes.MSSQL_UNIX;
            }
            break;
        case 125: // PostgreSQL
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.POSTGRESQL;
            } else {
                packageCode = PackageCodes.POSTGRESQL_UNIX;
            }
            break;
        case 22: // Oracle
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.ORACLE;
            } else {
                packageCode = PackageCodes.ORACLE_UNIX;
            }
            break;
        case 61: // SAP for Oracle
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.SAP_FOR_ORACLE;
            } else {
                packageCode = PackageCodes.SAP_FOR_ORACLE_UNIX;
            }
            break;
        case 37: // DB2
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.DB2;
            } else {
                packageCode = PackageCodes.DB2_UNIX;
            }
            break;
        case 3: // Informix
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.INFORMIX;
            } else {
                packageCode = PackageCodes.INFORMIX_UNIX;
            }
            break;
        case 104: // MySQL
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.MYSQL;
            } else {
                packageCode = PackageCodes.MYSQL_UNIX;
            }
            break;
        case 5: // Sybase
            if (isWindowsOS(osType)) {
                packageCode = PackageCodes.SYBASE;
            } else {
                packageCode = PackageCodes.SYBASE_UNIX;
            } 
            break;
        default:
            // Any other id fails with a ServerException rather than returning an empty list,
            // unlike an unknown code passed to getPackagesForCode.
            throw new ServerException("Could not resolve Package Type");
        }
        // Every code chosen above is a key in the map, so this lookup finds an entry.
        return getPackagesForCode(packageCode);
	}
	
	/**
	 * Returns whatever the entry's getAllPackages gives. An unknown or null code yields
	 * Collections.emptyList(), which is immutable, so callers must not add to the result.
	 */
	public List<PackageInformation> getPackagesForCode(String packageCode){
	    if(!supportedPackagesReady) {
            initAdminConsoleSupportedPackages();
        }
	    PackageItem packageItem = supportedPackages.get(packageCode);
	    if(packageItem != null) {
	        return packageItem.getAllPackages();
	    }
	    return Collections.emptyList();
	}
	
	/**
	 * Concatenates the packages of each known code in the order given and skips unknown codes
	 * without error. Repeated codes add their packages again, since nothing removes duplicates,
	 * and an empty array gives an empty, modifiable list.
	 */
	public List<PackageInformation> getPackagesForCodes(String[] softwaresToInstall){
	    if(!supportedPackagesReady) {
            initAdminConsoleSupportedPackages();
        }
	    List<PackageInformation> packageInfoList = new ArrayList<PackageInformation>();
	    for(String softwareInstallCode : softwaresToInstall) {
	        PackageItem packageItem = supportedPackages.get(softwareInstallCode);
	        if(packageItem != null) {
	            packageInfoList.addAll(packageItem.getAllPackages());
	        }
	    }
	    return packageInfoList;
	}
	
}
