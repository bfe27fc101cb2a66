/*
 * Describes each application area by its navigation JSON file, app base and label, picks a default
 * area for an OEM id, and turns short report keys into full report titles. getActualReportName is
 * the entry point for titles. It dispatches on the key to a helper that either switches on an app
 * name string, matched against the String constants declared here, or returns a fixed title. The
 * dashboard helper also asks the current LoginContext whether the user is a tenant admin, which
 * selects a tenant variant of the title. No title method reads the constant's own fields, so every
 * constant gives the same answer.
 */
package telnerex.web.users;

import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant carries a navigation JSON file name, an app base and a label. ADMIN_CONSOLE and
 * COMET share the base "acApp".
 */
public enum ACApp {
    ADMIN_CONSOLE("acNav.json", "acApp", "adminConsole"),
    VSA("vsaNav.json", "vsaApp", "vsa"),
    ENDPOINT("dloNav.json", "dloApp", "dlo"),
    DBS("dbsNav.json", "dbsApp", "dbs"),
    CAPPS("cappsNav.json", "cappsApp", "capps"),
    VNA("vnaNav.json", "vnaApp", "vna"),
    COMET("cometNav.json", "acApp", "global");

    /**
     * The report-title methods switch on these strings, so their app argument must equal one of
     * them exactly. ADMIN_CONSOLE, ENDPOINT, VSA, DBS and CAPPS match enum constant names, so
     * name() of those constants can be passed; EBS and most others have no matching enum constant.
     */
    public static final String ADMIN_CONSOLE_APP = "ADMIN_CONSOLE";
    public static final String ENDPOINT_APP = "ENDPOINT";
    public static final String CORE_SETUP = "CORE_SETUP";

    public static final String CORE_SETUP_TENANT_OS = "CORE_SETUP_TENANT_OS";

    public static final String VSA_APP = "VSA";
    public static final String DBS_APP = "DBS";

    public static final String EBS_APP = "EBS";
    public static final String CAPPS_APP = "CAPPS";

    public static final String CAPPS_ONEDRIVE_SUB_APP = "CAPPS_ONEDRIVE";

    public static final String AMAZON_SQL_APP = "AMAZON_SQL";

    public static final String AZURE_SQL_APP = "AZURE_SQL";

    public static final String SALESFORCE_APP = "SALESFORCE";

    public static final String EXCHANGE_APP = "EXCHANGE";

    public static final String EXCHANGE_DAG_SUB_APP = "EXCHANGE_DAG";

    public static final String EXCHANGE_MAILBOX_SUB_APP = "EXCHANGE_MAILBOX";

    public static final String ARCHIVING_APP = "ARCHIVING";

    public static final String SHAREPOINT_APP = "SHAREPOINT";

    public static final String SDG_APP = "GDPR";

    public static final String FSO_APP = "FSO";

    public static final String CASE_MANAGER_APP = "CASE_MANAGER";

    public static final String COMPLIANCE = "COMPLIANCE";

    public static final String ACTIVE_DIRECTORY_APP = "ACTIVE_DIRECTORY";

    public static final String CASSANDRA = "CASSANDRA";

    public static final String MONGODB = "MONGODB";

    public static final String HADOOP = "HADOOP";

    public static final String OFFICE365_EXCHANGE_APP = "EXCHANGE_ONLINE";

    public static final String OFFICE365_SHAREPOINT_APP = "SHAREPOINT_ONLINE";

    public static final String OFFICE365_AZURE_APP = "AZURE_APP_OFFICE365";

    public static final String OFFICE365_ONEDRIVE_APP = "ONEDRIVE_FOR_BUSINESS";

    public static final String NOTES_DATABASE_APP = "NOTES_DATABASE";

    public static final String OFFICE_365_APP = "OFFICE_365";

    public static final String GSUITE_APP = "GSUITE";

    public static final String APP_OFFICE_365="OFFICE365";

    public static final String BIG_DATA_APPS = "BIG_DATA_APPS";

    public static final String METALLIC_APP = "METALLIC";

    public static final String K8s_APP = "KUBERNETES";

    public static final String REPLICATION_APP = "REPLICATION";

    public static final String OBJECTSTORAGE_APP = "OBJECT_STORAGE";

    public static final String EPIC_APP = "EPIC";

    public static final String APP_DYNAMICS_365 = "DYNAMICS365";

    // OEM ids
    public static final int VSP_OEM = 106;
    public static final int EDGE_OEM = 113;
    public static final int MSP_OEM = 114;
    public static final int AC_EXP_OEM = 16;
    public static final int VNA_OEM = 115;



    /**
     * The only constructor assigns null here, so getParentNavJson returns null for every constant.
     */
    private final String parentNavJson;
    private final String navJson;
    private final String appBase;
    private final String appLabel;
    /**
     * Shared by all constants; getCommonNavFile returns the same name whichever constant it is
     * called on.
     */
    private static final String commonNavFile = "commonNav.json";
    private static final String svgPath = "svg";
    /**
     * Filled once by the static block below. The block can reference the constants because an
     * enum's static initializer runs after all its constants are constructed. VSP_OEM and MSP_OEM
     * both map to VSA, and ids not put here have no entry.
     */
    private static Map<Integer, ACApp> defaultAppPerOEM = new HashMap<>();

    static {
        defaultAppPerOEM.put(1, ADMIN_CONSOLE);
        defaultAppPerOEM.put(VSP_OEM, VSA);
        defaultAppPerOEM.put(EDGE_OEM, ENDPOINT);
        defaultAppPerOEM.put(MSP_OEM, VSA);
        defaultAppPerOEM.put(AC_EXP_OEM, ADMIN_CONSOLE);
        defaultAppPerOEM.put(VNA_OEM, VNA);
        defaultAppPerOEM.put(116, DBS);
    }



    ACApp(final String navJson, String appBase, String appLabel) {
        this.navJson = navJson;
        this.appLabel = appLabel;
        this.appBase = appBase;
        this.parentNavJson = null;
    }

    public String getNavJson() {
        return navJson;
    }

    public String getParentNavJson() {
        return parentNavJson;
    }

    /**
     * A linear, case-sensitive comparison against name(). "VSA" returns VSA, while "vsa", an
     * unknown name or null returns null; unlike valueOf, nothing is thrown.
     */
    public static ACApp getAppByAppName(String appName) {
        ACApp[] apps = ACApp.values();
        for (ACApp app : apps) {
            if (app.name().equals(appName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The int is boxed for the map lookup. For example MSP_OEM returns VSA, and an id with no
     * entry returns null.
     */
    public static ACApp getAcAppByOemId(int oemId) {
        return defaultAppPerOEM.get(oemId);
    }

    public String getCommonNavFile() {
        return commonNavFile;
    }

    public static String getSvgPath() {
        return svgPath;
    }


    public String getAppBase() {
        return appBase;
    }

    public String getAppLabel() {
        return appLabel;
    }

    /**
     * The LoginContext is looked up on every call, before the switch, even when the app matches no
     * case. Tenant admins get the "Tenant ..." title. DBS and EBS share one title with no tenant
     * variant, any other app returns null, and a null app throws NullPointerException because a
     * switch on a null String does.
     */
    public String getDefaultDashboard(String app) {

        LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
        switch (app) {
            case ADMIN_CONSOLE_APP:
                if (loginContext.isTenantAdmin())
                    return "Tenant Servers Dashboard";
                return "Servers Dashboard";
            case ENDPOINT_APP:
                if (loginContext.isTenantAdmin())
                    return "Tenant Endpoint Dashboard";
                return "Endpoint Dashboard";
            case VSA_APP:
                if (loginContext.isTenantAdmin())
                    return "Tenant Virtualization Dashboard";
                return "Virtualization Dashboard";
            case DBS_APP:
            case EBS_APP:
                return "Database Dashboard";
            case CAPPS_APP:
                if (loginContext.isTenantAdmin())
                    return "Tenant Cloudapps Dashboard";
                return "Cloudapps Dashboard";
        }
        return null;
    }

    /**
     * Unlike the dashboard and summary methods, EBS has no case here and yields null.
     */
    public String getSLAReportName(String app) {
        switch (app) {
            case ADMIN_CONSOLE_APP:
                return "Servers SLA";
            case ENDPOINT_APP:
                return "Endpoint SLA";
            case VSA_APP:
                return "Virtualization SLA";
            case DBS_APP:
                return "Database SLA";
            case CAPPS_APP:
                return "Cloudapps SLA";
        }
        return null;
    }

    /**
     * Only the ADMIN_CONSOLE title omits "Last Week". DBS and EBS share the database title, and
     * unlisted apps return null.
     */
    public String getBackupSummaryName(String app) {
        switch (app) {
            case ADMIN_CONSOLE_APP:
                return "Servers Backup Job Summary";
            case DBS_APP:
            case EBS_APP:
                return "Database Last Week Backup Job Summary";
            case ENDPOINT_APP:
                return "Endpoint Last Week Backup Job Summary";
            case VSA_APP:
                return "Virtualization Last Week Backup Job Summary";
            case CAPPS_APP:
                return "Cloudapps Last Week Backup Job Summary";
        }
        return null;
    }

    public String getRestoreSummaryName(String app) {
        switch (app) {
            case ADMIN_CONSOLE_APP:
                return "Servers Restore Job Summary";
            case DBS_APP:
            case EBS_APP:
                return "Database Last Week Restore Job Summary";
            case ENDPOINT_APP:
                return "Endpoint Last Week Restore Job Summary";
            case VSA_APP:
                return "Virtualization Last Week Restore Job Summary";
            case CAPPS_APP:
                return "Cloudapps Last Week Restore Job Summary";
        }
        return null;
    }

    /**
     * From here on, each title method ignores app and returns a fixed title.
     */
    public String getStorageUtilizationName(String app) {
        return "Storage Utilization";
    }

    /**
     * The private title helpers are reached only through getActualReportName.
     */
    private String getAuxCopy(String app) {
        return "AuxCopy - Fallen Behind Storage Policies";
    }

    private String getUserandUserGroupPermissions(String app) {
        return "User and User Group Permissions";
    }

    private String getAuditTrailName(String app) {
        return "Audit Trail Report";
    }

    public String getslotViewName(String app) {
        return "Slot View";
    }

    public String getIEPortViewName(String app) {
        return "IE Ports";
    }

    public String getTapeDriveUsage(String app) {
        return "Drive Usage History Report Per Day";
    }
    /**
     * Returns the same title as getTapeDriveUsage, so the keys "tapeDriveUsage" and "driveUsage"
     * resolve alike.
     */
    public String getDriveUsage(String app) {
        return "Drive Usage History Report Per Day";
    }

    public String getmediaAgentsReport(String app) {
        return  "Media Agents for Drive";
    }

    public String getTapeMediaUsage(String app) {
        return "Tape Media Usage";
    }

    public String getLibraryController(String app) {
        return "Library Controller MediaAgents";
    }

    public String getRDSSnapshotTracking(String app) {
        return "Amazon RDS Snapshot Tracking Report";
    }

    public String getMediaInLibrary(String app) {
        return "Media list report";
    }

    public String getHyperVMonitoring(String app) {
        return "Hyper-V Monitoring";
    }

    public String getDDBInformationReport(String app) { return "Deduplication Summary Report";}

    public String getDDBPartitionInformationReport(String app) { return "Deduplication Partition Summary Report";}


    public String getDiskStoragePoolInfoReport(String app) { return "Library Summary Report";}

    public String getStoragePoolMountPathReport(String app) { return "Storage Summary Report";}




    /**
     * Keys are matched exactly and case-sensitively, mixing forms such as "slotView" and
     * "LibraryController". "sla" with app "VSA" gives "Virtualization SLA", while "sla" with "EBS"
     * gives null. A key not listed is returned unchanged, so "myReport" stays "myReport".
     */
    public String getActualReportName(final String name, final String app) {
        // A switch on a null String would throw, so a null key is treated as a request for the
        // dashboard.
        if(name == null) return getDefaultDashboard(app);
        switch (name) {
            case "dashboard":
                return getDefaultDashboard(app);
            case "sla":
                return getSLAReportName(app);
            case "reportBackupJobSummary":
                return getBackupSummaryName(app);
            case "reportRestoreJobSummary":
                return getRestoreSummaryName(app);
            case "reportStorageUtilization":
                return getStorageUtilizationName(app);
            case "reportAuditTrail":
                return getAuditTrailName(app);
            case "reportUserandUserGroupPermissions":
                return getUserandUserGroupPermissions(app);
            case "reportAuxCopy":
                return getAuxCopy(app);
            case "slotView":
                return getslotViewName(app);
            case "IEPortView":
                return getIEPortViewName(app);
            case "tapeDriveUsage":
                return getTapeDriveUsage(app);
            case "tapeMediaUsage":
                return getTapeMediaUsage(app);
            case "LibraryController":
                return getLibraryController(app);
            case "driveUsage":
                return getDriveUsage(app);
            case "RDSSnapshotTracking":
                return getRDSSnapshotTracking(app);
            case "MediaInLibrary":
                return getMediaInLibrary(app);
            case "HyperVMonitoring":
                return getHyperVMonitoring(app);
            case "DDBInformationReport":
                return getDDBInformationReport(app);
            case "DDBPartitionInformationReport":
                return getDDBPartitionInformationReport(app);
            case "diskStoragePoolInfoReport":
                return getDiskStoragePoolInfoReport(app);
            case"storagePoolMountPathReport":
                return getStoragePoolMountPathReport(app);
            case "mediaAgentsReport":
                return getmediaAgentsReport(app);
            case "MediaAgentDeletionImpactReport":
                return getmediaAgentsImpactReport(app);
        }
        return name;
    }

    /**
     * Its only caller is the "MediaAgentDeletionImpactReport" case above.
     */
    private String getmediaAgentsImpactReport(String app) {
        return  "MediaAgent Deletion Impact";
    }
}
