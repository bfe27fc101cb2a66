/*
 * Drives each restore-job endpoint with a form post and checks the job-creation request it sends
 * to the backend. Each post runs inside console.sent, and has() searches the recorded text for an
 * element carrying a given attribute value, so tests check fields of the task without parsing it.
 * Lookups made before the task, such as a subclient, a VM or a backup set, appear first in the
 * log, and slicing at "POST /CreateTask" keeps asserts off their replies. Every accepted
 * submission answers the job id 1201, which submitted() checks.
 */
package telnerex.web.browse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import telnerex.web.TestConsole;

/** Restore jobs: VM guest files, full VMs, any agent entity, virtualize-me and live mount. */
class RestoreJobsTest {
    private final TestConsole console = TestConsole.get();
    private final TestConsole.Browser browser = console.signedIn();

    /**
     * Declares throws Exception only because the field initializers may throw checked exceptions,
     * which every constructor must then declare.
     */
    RestoreJobsTest() throws Exception {
    }

    /** The job id the console answers (the stand-in's CreateTask gives 1201). */
    private static void submitted(HttpResponse<String> resp) {
        // The body is the failure message, so a rejected submission shows the server's error text.
        assertEquals(200, resp.statusCode(), resp.body());
        assertEquals("1201", resp.body().trim());
    }

    /** An element named tag with the attribute name="value" in the request log. */
    private static boolean has(String log, String tag, String name, String value) {
        // Builds a regex from '<' and the tag, then a word boundary so a longer tag name does not
        // match, then anything short of '>' so the attribute can sit anywhere in the opening tag,
        // then name="value" with the value quoted literally. For example, has(log, "destClient",
        // "clientId", "3402") matches <destClient clientName="x" clientId="3402">. The \b before
        // name stops "Id" from matching inside "clientId". find() scans the whole text, so any
        // request in the log can satisfy it.
        return Pattern.compile("<" + tag + "\\b[^>]*\\b" + name + "=\"" + Pattern.quote(value) + "\"").matcher(log).find();
    }

    /**
     * Arguments alternate key, value. For example, form("a","1","b","2") gives {a=1, b=2}, and an
     * odd count throws ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps the
     * fields in the given order, and the map stays mutable so tests can put or remove fields
     * between posts.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private HttpResponse<String> postWithHeader(String path, Map<String, String> form, String notify) throws Exception {
        // Each key and value is URL-encoded as UTF-8 and the pairs are joined with &. A JSON value
        // such as {"a":1} therefore travels as %7B%22a%22%3A1%7D.
        String body = form.entrySet().stream()
            .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
            .collect(Collectors.joining("&"));
        // The request is built by hand and sent through browser.send so that the
        // notifyUserOnJobCompletion header can be added. console.base is prefixed to make the URI
        // absolute.
        return browser.send(HttpRequest.newBuilder(URI.create(console.base + path)).header("Content-Type", "application/x-www-form-urlencoded")
            .header("notifyUserOnJobCompletion", notify).POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    @Test
    void vmGuestFilesRestoreThroughTheSubclientsClientWithoutProxy() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("vmwareFileLevelRestore.do", form("subclientId", "3401", "destinationPath", "C:\\out",
            "overwrite", "true", "fromTime", "", "toTime", "2023-11-14T22:13:20", "sourceServerName", "vc34", "vmType", "VMware",
            "vendor", "VMW", "sourceItems", "\\vm1\\C\\a.txt,\\vm1\\C\\b.txt", "userName", "guest", "password", "pw", "impersonateUser", "true")));
        submitted(resp[0]);
        // Subclient 3401 is fetched first. With no proxy in the form, that subclient's client,
        // 3402 vcenter34, becomes the destination client of the task.
        assertTrue(log.startsWith("GET /Subclient/3401\n"), log);
        String task = log.substring(log.indexOf("POST /CreateTask\n"));
        assertTrue(has(task, "destClient", "clientId", "3402") && has(task, "destClient", "clientName", "vcenter34"), task);
        assertTrue(task.contains("\\vm1\\C\\a.txt") && task.contains("\\vm1\\C\\b.txt") && task.contains("C:\\out"), task);
        // The toTime form string reaches the task as 1700000000 seconds since the epoch. The
        // serverName is taken from sourceServerName.
        assertTrue(has(task, "fileLevelVMRestoreOption", "serverName", "vc34") && has(task, "browseOption", "toTime", "1700000000"), task);
        // The impersonateUser form flag becomes useImpersonation in the task.
        assertTrue(has(task, "impersonation", "useImpersonation", "true"), task);
    }

    @Test
    void vmGuestFilesToAFileSystemClientNeedNoSubclient() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // subclient 3404 has no data: a lookup would fail the restore
        String log = console.sent(() -> resp[0] = browser.post("vmwareFileLevelRestore.do", form("subclientId", "3404", "destinationPath", "/restore",
            "overwrite", "false", "fromTime", "", "toTime", "", "sourceServerName", "vc34", "vmType", "FILESYSTEM", "vendor", "VMW",
            "fsClientId", "3409", "fsClientName", "linux34", "srcPaths", "[\"/etc/hosts\"]")));
        submitted(resp[0]);
        // With vmType FILESYSTEM the task is the very first request, and no subclient is fetched.
        // fsClientId 3409 becomes the destination client, and the JSON array in srcPaths supplies
        // the paths.
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(has(log, "destClient", "clientId", "3409") && log.contains("/etc/hosts") && has(log, "virtualServerRstOption", "isFileBrowse", "true"), log);
    }

    @Test
    void vmFileRestoreTakesTheHostOfTheInstanceAndNeedsAKnownVendor() throws Exception {
        Map<String, String> f = form("subclientId", "3405", "destinationPath", "D:\\", "overwrite", "true", "fromTime", "", "toTime", "",
            "sourceServerName", "vc34", "destinationServerName", "vc34", "vendor", "vmware", "sourceItems", "\\vm1\\disk1.vmdk");
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("vmFileRestore.do", f));
        // Vendor "vmware" in lower case is refused with 500 before any task is created.
        assertEquals(500, resp[0].statusCode(), resp[0].body());
        assertFalse(log.contains("CreateTask"), log);

        // The same map, changed only to vendor VMW, succeeds. esx34.lab appears nowhere in the
        // form, so the ESX server name comes from a backend reply, and the task restores VMDK
        // files.
        f.put("vendor", "VMW");
        log = console.sent(() -> resp[0] = browser.post("vmFileRestore.do", f));
        submitted(resp[0]);
        assertTrue(has(log, "diskLevelVMRestoreOption", "esxServerName", "esx34.lab") && has(log, "volumeRstOption", "volumeLevelRestoreType", "VMDK_FILES"), log);
    }

    @Test
    void fullVmRestoreInPlaceUnderTheSourceName() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("vmFullRestoreInPlace.do", form("vmGuid", "g35", "clientName", "web01", "destVM", "")));
        submitted(resp[0]);
        // VM g35 is looked up before the task is built. Its client 3501 is the destination.
        assertTrue(log.startsWith("GET /VM/g35\n"), log);
        String task = log.substring(log.indexOf("POST /CreateTask\n"));
        // no destination VM: restored in place under the client name, on the VM's client (no proxy), powered on
        assertTrue(has(task, "destination", "inPlace", "true") && has(task, "diskLevelVMRestoreOption", "vmName", "web01")
            && has(task, "diskLevelVMRestoreOption", "powerOnVmAfterRestore", "true") && has(task, "destClient", "clientId", "3501"), task);
        // The source path ends in the VM guid preceded by a backslash.
        assertTrue(task.contains("\\g35"), task);
    }

    @Test
    void fullVmRestoreSendsUnsetFlagsAsFalseAndPrefersTheProxy() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("vmFullRestore.do", form("subclientId", "3505", "powerOn", "true", "overwrite", "false",
            "fromTime", "", "toTime", "", "advRestoreOptions", "[{\"guid\":\"g36\",\"newName\":\"web02\"}]", "sourceBackupSet", "{}",
            "destinationServerId", "3507", "destinationServerName", "vc35", "destinationInstanceId", "3508", "serverHost", "esx35",
            "proxyClientId", "3509", "proxyClientName", "proxy35", "delayMigration", "2", "diskOption", "2")));
        submitted(resp[0]);
        // No lookup precedes the task: subclient 3505 is not fetched here.
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // proxyClientId 3509 becomes the destination client, not destination server 3507. A named
        // destination server makes the restore out of place.
        assertTrue(has(log, "destClient", "clientId", "3509") && has(log, "destination", "inPlace", "false"), log);
        // Failover-cluster and default-host flags are absent from the form but still appear in the
        // task, set to false.
        assertTrue(has(log, "advancedRestoreOptions", "addToFailoverCluster", "false") && has(log, "diskLevelVMRestoreOption", "restoreToDefaultHost", "false"), log);
        // a delay makes it an instant VM, the delay given in hours
        assertTrue(has(log, "volumeRstOption", "volumeLevelRestoreType", "INSTANT_VM") && has(log, "diskLevelVMRestoreOption", "delayMigrationMinutes", "120"), log);
        // diskOption 2 maps to THIN. Transport mode is not in the form, and the task carries AUTO.
        assertTrue(log.contains("\\g36") && has(log, "diskLevelVMRestoreOption", "esxServerName", "esx35")
            && has(log, "diskLevelVMRestoreOption", "transportMode", "AUTO") && has(log, "diskLevelVMRestoreOption", "diskOption", "THIN"), log);

        // a disk-level restore of two disks, thick eager-zeroed
        log = console.sent(() -> resp[0] = browser.post("vmDiskLevelRestore.do", form("subclientId", "3505", "overWrite", "true", "fromTime", "",
            "toTime", "", "destinationServerName", "vc35", "sourcePaths", "[\"\\\\g36\"]", "proxyClientId", "3509", "proxyClientName", "proxy35",
            "advRestoreOptions", "[{\"guid\":\"g36\",\"disks\":[{\"name\":\"d1.vmdk\",\"datastore\":\"ds1\"}]},{\"disks\":[{\"name\":\"d2.vmdk\"}]}]",
            "diskOption", "3")));
        submitted(resp[0]);
        // diskOption 3 maps to THICK_EAGER_ZERO. The second advRestoreOptions entry has no guid,
        // yet its disk d2.vmdk still reaches the task.
        assertTrue(has(log, "diskLevelVMRestoreOption", "diskOption", "THICK_EAGER_ZERO") && log.contains("d1.vmdk") && log.contains("d2.vmdk"), log);
    }

    @Test
    void restoreOfAnEntityNotifiesOnlyWhenAskedWithTrue() throws Exception {
        // Every JSON-valued field travels as a string in the form and is parsed into its part of
        // the task. With applicationId 81, the agent options become a DATABASE_RESTORE
        // sqlServerRstOption, dmOptions become dbDataMaskingOptions, and cloudDBMigrationRstOption
        // becomes cloudDBMigrationOptions.
        Map<String, String> f = form("entityType", "INSTANCE_ENTITY", "genericEntity", "{\"clientId\":3701,\"applicationId\":81,\"instanceId\":3702}",
            "browseOption", "{\"timeRange\":{\"toTimeValue\":\"2023-11-14T22:13:20\"}}", "destination", "{\"inPlace\":true}",
            "commonOptions", "{}", "sourceItemsToRestore", "[\"sales\"]", "agentSpecificOptions", "{\"pointOfTimeRst\":false}",
            "dmOptions", "{\"policyId\":31,\"policyName\":\"mask-pii\"}",
            "cloudDBMigrationRstOption", "{\"cloudInstanceName\":\"azuresql-east\",\"stagingPath\":\"/stage/sql\"}");
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The header value is upper-case TRUE, and it is still read as true.
        String log = console.sent(() -> resp[0] = postWithHeader("restoreForEntity.do", f, "TRUE"));
        submitted(resp[0]);
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        // The entity type becomes the association's _type_, and toTimeValue is converted to toTime
        // in epoch seconds, 1700000000.
        assertTrue(has(log, "associations", "_type_", "INSTANCE_ENTITY") && has(log, "timeRange", "toTime", "1700000000"), log);
        assertTrue(has(log, "sqlServerRstOption", "sqlRestoreType", "DATABASE_RESTORE") && log.contains("sales"), log);
        assertTrue(has(log, "commonOpts", "notifyUserOnJobCompletion", "true"), log);
        assertTrue(has(log, "dbDataMaskingOptions", "policyId", "31") && has(log, "dbDataMaskingOptions", "policyName", "mask-pii"), log);
        assertTrue(has(log, "cloudDBMigrationOptions", "cloudInstanceName", "azuresql-east")
            && has(log, "cloudDBMigrationOptions", "stagingPath", "/stage/sql"), log);

        // Any other header value, here "yes", sends notifyUserOnJobCompletion as false.
        log = console.sent(() -> resp[0] = postWithHeader("restoreForEntity.do", f, "yes"));
        submitted(resp[0]);
        assertTrue(has(log, "commonOpts", "notifyUserOnJobCompletion", "false"), log);
    }

    @Test
    void cloneDistributedAppsSharePointAndDirectoryRestoresCarryTheirOptions() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        // The clone endpoint takes the same entity form as restoreForEntity.do and carries the
        // masking policy into the task the same way.
        String log = console.sent(() -> resp[0] = browser.post("submitCloneJob.do", form("entityType", "INSTANCE_ENTITY",
            "genericEntity", "{\"clientId\":3968,\"applicationId\":81,\"instanceId\":3969}", "browseOption", "{}", "destination", "{}",
            "commonOptions", "{}", "sourceItemsToRestore", "[\"hr\"]", "agentSpecificOptions", "{}",
            "dmOptions", "{\"policyId\":32,\"policyName\":\"mask-hr\"}")));
        submitted(resp[0]);
        assertTrue(has(log, "dbDataMaskingOptions", "policyId", "32") && has(log, "dbDataMaskingOptions", "policyName", "mask-hr"), log);

        Map<String, String> f = form("entityType", "INSTANCE_ENTITY", "genericEntity", "{\"clientId\":3964,\"applicationId\":64,\"instanceId\":3965}",
            "browseOption", "{}", "destination", "{\"destinationInstance\":{\"applicationId\":64}}", "commonOptions", "{}",
            "sourceItemsToRestore", "[\"/user/hive\"]", "distributedAppsRestoreOptions",
            "{\"clusterType\":\"HADOOP\",\"dataAccessNodes\":[{\"clientId\":3971,\"clientName\":\"hdfs1\"},{\"clientId\":3972,\"clientName\":\"hdfs2\"}]}");
        // For applicationId 64, the cluster type and each data access node pass into
        // distributedAppsRestoreOptions, one node element per entry.
        log = console.sent(() -> resp[0] = browser.post("restoreForEntity.do", f));
        submitted(resp[0]);
        assertTrue(has(log, "distributedAppsRestoreOptions", "clusterType", "HADOOP"), log);
        assertTrue(has(log, "dataAccessNodes", "clientName", "hdfs1") && has(log, "dataAccessNodes", "clientId", "3972"), log);

        Map<String, String> sp = form("entityType", "INSTANCE_ENTITY", "genericEntity", "{\"clientId\":3966,\"applicationId\":78,\"instanceId\":3967}",
            "browseOption", "{}", "destination", "{}", "commonOptions", "{}", "sourceItemsToRestore", "[\"/sites/hr/Shared Documents\"]",
            "agentSpecificOptions", "{}", "sharePointDocRstOption", "{\"restoreAllVersions\":true,\"restorePermissions\":false}");
        log = console.sent(() -> resp[0] = browser.post("restoreForEntity.do", sp));
        submitted(resp[0]);
        assertTrue(has(log, "sharePointDocRstOption", "restoreAllVersions", "true") && has(log, "sharePointDocRstOption", "restorePermissions", "false"), log);

        // The doc option is swapped for sharePointDBRestoreOption on the same entity, so only one
        // SharePoint option is present in each post.
        sp.remove("sharePointDocRstOption");
        sp.put("sharePointDBRestoreOption", "{\"databaseServer\":\"sql01\",\"newDatabaseName\":\"WSS_Content_Copy\"}");
        log = console.sent(() -> resp[0] = browser.post("restoreForEntity.do", sp));
        submitted(resp[0]);
        assertTrue(has(log, "sharePointDBRestoreOption", "databaseServer", "sql01")
            && has(log, "sharePointDBRestoreOption", "newDatabaseName", "WSS_Content_Copy"), log);

        Map<String, String> ad = form("entityType", "INSTANCE_ENTITY", "genericEntity", "{\"clientId\":3973,\"applicationId\":41,\"instanceId\":3974}",
            "browseOption", "{}", "destination", "{}", "commonOptions", "{}", "sourceItemsToRestore", "[\"OU=Staff\"]",
            "agentSpecificOptions", "{\"overwriteExistingObjects\":true,\"restoreGroupMemberships\":false}");
        // For applicationId 41, agentSpecificOptions arrive as activeDirectoryRstOption, whereas
        // for applicationId 81 they produced SQL options, so how the agent options are read
        // follows the application id.
        log = console.sent(() -> resp[0] = browser.post("restoreForEntity.do", ad));
        submitted(resp[0]);
        assertTrue(has(log, "activeDirectoryRstOption", "overwriteExistingObjects", "true")
            && has(log, "activeDirectoryRstOption", "restoreGroupMemberships", "false"), log);
    }

    @Test
    void virtualizeMeTakesTheBackupSetFromTheServer() throws Exception {
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("virtualizeMe.do", form("overwrite", "true", "vendor", "VMW", "vmAllocationPolicyEntity",
            "{\"vmAllocPolicyId\":0}", "newName", "phys36-vm", "backupSetId", "3601", "selectedMountPointList", "[]", "networkName", "net36",
            "clientGroupName", "")));
        submitted(resp[0]);
        // Only backupSetId names the machine. The backup set reply supplies the client phys36,
        // which the task's association carries, while newName gives the VM name phys36-vm.
        assertTrue(log.startsWith("GET /Backupset/3601\n"), log);
        // the client's platform picks the response file
        String state = log.substring(log.indexOf("POST /qcommand/qoperation execute\n"));
        assertTrue(state.contains("platform=\"LINUX\""), state);
        String task = log.substring(log.indexOf("POST /CreateTask\n"));
        assertTrue(has(task, "associations", "clientName", "phys36") && has(task, "associations", "backupsetId", "3601"), task);
        assertTrue(has(task, "subTask", "operationType", "VIRTUALIZE_MACHINE") && task.contains("phys36-vm"), task);
    }

    @Test
    void liveMountInPlaceOnTheHostOrThroughAPolicy() throws Exception {
        // replicationTargetId -1 means no policy, so the mount is INPLACE on host esx38 through
        // virtualization client 3802, taken from serverId.
        Map<String, String> f = form("vmName", "web01-lm", "destinationNetwork", "", "clientId", "3801", "clientName", "web01",
            "replicationTargetId", "-1", "replicationTargetName", "", "copyPrecedence", "0", "hostName", "esx38", "serverId", "3802",
            "serverName", "vc38", "expirationTimeInHours", "0", "networkOpts", "originalNetwork", "toTime", "1700000000");
        HttpResponse<String>[] resp = new HttpResponse[1];
        String log = console.sent(() -> resp[0] = browser.post("liveMountVM.do", f));
        submitted(resp[0]);
        assertTrue(log.startsWith("POST /CreateTask\n"), log);
        assertTrue(log.contains("vmTargetType=\"INPLACE\"") && log.contains("esx38") && has(log, "virtualizationClient", "clientId", "3802"), log);
        // toTime is already in epoch seconds here and passes unchanged as dataBrowseTime.
        assertTrue(has(log, "subTask", "operationType", "VIRTUAL_MACHINE_MANAGEMENT") && has(log, "dataBrowseTime", "time", "1700000000"), log);

        // A real target id, 5, turns the mount OUTOFPLACE under the allocation policy named
        // target5. The host esx38 then leaves the request entirely.
        f.put("replicationTargetId", "5");
        f.put("replicationTargetName", "target5");
        log = console.sent(() -> resp[0] = browser.post("liveMountVM.do", f));
        submitted(resp[0]);
        assertTrue(log.contains("vmTargetType=\"OUTOFPLACE\"") && has(log, "vmAllocPolicy", "vmAllocPolicyName", "target5"), log);
        assertFalse(log.contains("esx38"), log);
    }
}
