/*
 * Exposes HTTP handlers for browsing backup content across many workload types. Each handler binds
 * request parameters through the framework annotations and hands them to a browse service. Most
 * handlers call the injected browseService directly, and the map-returning ones usually wrap the
 * result under the key browseResults. The VSA and backupset handlers first apply paging defaults
 * and URL decoding. When keywords are given, they build an option map with the injected service
 * but run the search through an implementation BrowseFactory chooses for the entity. The idaBrowse
 * and idaLogBrowse handlers always go through BrowseFactory, and the Salesforce handler uses the
 * separate CApps service.
 */
package telnerex.web.browse;

import telnerex.msgs.web.Api.SQLBrowseResponse;
import telnerex.msgs.web.App.ArchViewCloudSnapRegionsResp;
import telnerex.msgs.web.App.ArchViewCloudSnapsResp;
import telnerex.msgs.web.App.MachineBrowseItem;
import telnerex.msgs.web.App.OracleInfo;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SybaseDB;
import telnerex.msgs.web.App.SybaseDBStatus;
import telnerex.msgs.web.App.SybaseDatabaseDevice;
import telnerex.msgs.web.App.SybaseLogID;
import telnerex.msgs.web.App.VirtualMachineBrowseResp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.JobManager.SapLogs;
import telnerex.msgs.web.databrowse.BrowseAdvancedOptions;
import telnerex.msgs.web.databrowse.BrowseOptions;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.msgs.web.databrowse.FacetInfo;
import telnerex.web.capps.CAppsBrowseService;
import telnerex.web.common.PagingInfo;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.machineBrowse.TreeNode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@MultiRequestHandler
public class BrowseController
{
    /**
     * Default browse service, picked by the qualifier browseService. Handlers that do no factory
     * lookup send all their calls here, and the keyword branches still use it to build their
     * option map.
     */
    @Inject
    @Named("browseService")
    BrowseService browseService;

    @Inject
    EntityService entityService;

    /**
     * Chooses a BrowseService implementation from the entity's application id; used by the keyword
     * branches and by the newIdaBrowse, idaBrowse and idaLogBrowse handlers.
     */
    @Inject
    BrowseFactory browseFactory;

    /**
     * Used only by the Salesforce browse handler.
     */
    @Inject
    CAppsBrowseService cppsBrowseService;

    /**
     * This method is used for browsing the VM backups
     *
     * @param path path
     * @param options option
     * @param browseType browse type
     * @param subclientId subclient Id
     * @param pagingInfo paging Info
     * @param @optional fromTime from Time
     * @param @optional toTime to Time
     * @param @optional sessionId sessionId
     * @param isVSA check vsa or not
     * @return browse information
     */
    @RequestHandlerMethod(
            url = "browseVsa.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> browseVsa(
            @ReqParam String path,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.POJO) BrowseOptions options,
            @ReqParam String browseType,
            @ReqParam Integer subclientId,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.POJO) PagingInfo pagingInfo,
            @ReqParam(
                    required = false) String fromTime,
            @ReqParam(
                    required = false) String toTime,
            @ReqParam(
                    required = false,
                    defaultVal = "") String sessionId,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean isVSA,
            @ReqParam(
                    required = false) Integer mode,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean fetchFileProperties,
            @ReqParam(
                    required = false) Integer copyPrecedence,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean decodePath,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean globalSearch,
            @ReqParam(
                    required = false) String keywords,
            @ReqParam(
                    required = false,
                    defaultVal = "Browse") String browseOperationType,
            @ReqParam (
                    required = false,
                    defaultVal = "") String objectGUID,
            @ReqParam(
                    required = false,
                    defaultVal = "106") Integer applicationId,
            @ReqParam (
                    required = false,
                    defaultVal = "") String vendor,
            @ReqParam (
                    required = false,
                    defaultVal = "0") Integer parentSubclientId,
            @ReqParam (
                    required = false) String mediaAgentId)
    {
        // Assigned only on the plain browse path, because the keyword branch returns before
        // reaching it.
        BrowseResponseList browseResults;
        // A request with no paging fields gets a fresh PagingInfo, so the limit check below reads
        // an object instead of null.
        if (pagingInfo == null) {
            pagingInfo = new PagingInfo();
        }
        // A zero limit is replaced by 10, so a request that leaves the limit unset gets ten
        // entries per page.
        if (pagingInfo.getLimit() == 0) {
            pagingInfo.setLimit(10);
        }
        // The path is decoded only when the caller says it was URL-encoded, because decoding a
        // plain path would turn a plus sign into a space, for example a+b into a b.
        if (decodePath) {
            try {
                // For example C%3A%5Cdata decodes to C:\data. A malformed escape such as a
                // trailing percent sign makes URLDecoder throw IllegalArgumentException, which
                // this catch does not handle.
                path = URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this wrapper only converts the
                // checked exception into the framework's ServerException.
                throw new ServerException(e);
            }
        }
        // Any keywords value, even an empty one, switches to the keyword search branch. Unlike the
        // path, keywords are always decoded.
        if (keywords != null) {
            try {
                keywords = URLDecoder.decode(keywords, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ServerException(e);
            }
            // This local variable hides the injected field. The two-argument factory call passes a
            // null appType, so the implementation is chosen by looking up the subclient entity's
            // application id.
            BrowseService browseService = browseFactory.getBrowseService(subclientId.toString(),
                    "SUBCLIENT_ENTITY");
            // The option map is still built by the injected service, while the search itself runs
            // on the factory-chosen one. objectGUID, keywords and globalSearch travel inside this
            // map.
            Map<String,Object> browseOptions = this.browseService.getOptionsForBrowseRequest(
                    browseType, path, options, fromTime, toTime, subclientId, pagingInfo,
                    sessionId, isVSA, mode, fetchFileProperties, copyPrecedence,
                    browseOperationType, objectGUID, keywords, globalSearch);
            // The session id is dropped from the map, so the keyword search never forwards it even
            // when the caller sent one.
            browseOptions.remove("sessionId");
            // The idaBrowse map is returned as is, not wrapped under browseResults, so clients get
            // a different response shape for keyword searches than for plain browses.
            return browseService.idaBrowse(subclientId.toString(), "SUBCLIENT_ENTITY",
                    browseOptions);

        }
        // Plain browse path. applicationId, vendor, parentSubclientId and mediaAgentId reach only
        // this call, with declared defaults of 106, an empty string and 0 for the first three when
        // omitted.
        browseResults = browseService.browseVsaSubclient(browseType, path, options, fromTime, toTime, subclientId,
                pagingInfo, sessionId, isVSA, mode, fetchFileProperties, copyPrecedence, browseOperationType, objectGUID, globalSearch, applicationId, parentSubclientId, vendor, mediaAgentId);
        // Wrapping under browseResults gives this endpoint the same response shape as most other
        // map-returning handlers here.
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", browseResults);
        return browseData;
    }

    /**
     * This method is used for browsing the backupset
     *
     * @param path path
     * @param options option
     * @param browseType browse type
     * @param backupsetId backupset Id
     * @param pagingInfo paging Info
     * @param @optional fromTime from Time
     * @param @optional toTime to Time
     * @param @optional sessionId sessionId
     * @param isVSA check vsa or not
     * @return browse information
     */
    @RequestHandlerMethod(
            url = "browseBackupset.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> browseBackupset(
            @ReqParam String path,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.POJO) BrowseOptions options,
            @ReqParam String browseType,
            @ReqParam Integer backupsetId,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.POJO) PagingInfo pagingInfo,
            @ReqParam(
                    required = false) String fromTime,
            @ReqParam(
                    required = false) String toTime,
            @ReqParam(
                    required = false,
                    defaultVal = "") String sessionId,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean isVSA,
            @ReqParam(
                    required = false) Integer mode,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean fetchFileProperties,
            @ReqParam(
                    required = false) Integer copyPrecedence,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean decodePath,
            @ReqParam(
                    required = false) String keywords,
            @ReqParam(
                    required = false,
                    defaultVal = "Browse") String browseOperationType)
    {
        BrowseResponseList browseResults;
        // Same paging defaults as browseVsa: a missing object is created, and a zero limit becomes
        // 10.
        if (pagingInfo == null) {
            pagingInfo = new PagingInfo();
        }
        if (pagingInfo.getLimit() == 0) {
            pagingInfo.setLimit(10);
        }
        // Decoding follows the same rule as in browseVsa and runs only when decodePath is true.
        if (decodePath) {
            try {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ServerException(e);
            }
        }
        // Any keywords value routes to a keyword search on the backupset entity instead of a plain
        // browse.
        if (keywords != null) {
            try {
                keywords = URLDecoder.decode(keywords, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ServerException(e);
            }
            // The factory lookup uses the backupset id with BACKUPSET_ENTITY, so the
            // implementation follows that backupset's application id.
            BrowseService browseService = browseFactory.getBrowseService(backupsetId.toString(),
                    "BACKUPSET_ENTITY");
            // Unlike the VSA handler, objectGUID is passed as null and globalSearch as false, so
            // keyword searches from this endpoint are never global.
            Map<String,Object> browseOptions = this.browseService.getOptionsForBrowseRequest(
                    browseType, path, options, fromTime, toTime, backupsetId, pagingInfo,
                    sessionId, isVSA, mode, fetchFileProperties, copyPrecedence,
                    browseOperationType, null, keywords, false);
            // As in browseVsa, the session id is not forwarded to the keyword search.
            browseOptions.remove("sessionId");
            // Returned unwrapped, like the VSA keyword branch.
            return browseService.idaBrowse(backupsetId.toString(), "BACKUPSET_ENTITY",
                    browseOptions);

        }
        // Plain browse path. It needs no keyword handling, since keywords is null whenever control
        // reaches here.
        browseResults = browseService.browseBackupset(browseType, path, options, fromTime, toTime,
                backupsetId, pagingInfo, sessionId, isVSA, mode, fetchFileProperties,
                copyPrecedence, browseOperationType);
        // Wrapped under browseResults, matching the plain VSA browse response.
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", browseResults);
        return browseData;
    }

    /**
     * This method is used for deleting files and folders
     *
     * @param browseRequest request
     * @return browse information
     */

    @RequestHandlerMethod(
            url = "deleteFilesAndFolders.do",
            requestMethod = RequestMethod.DELETE)
   
    @RespBody
    public BrowseResponseList deleteFilesAndFolders(
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) BrowseRequest browseRequest)
    {
        // The JSON body is passed through unchanged, so the items to delete and the options are
        // whatever the BrowseRequest carries.
        return browseService.deleteFilesAndFolders(browseRequest);
    }

    /**
     * This method is used for browsing a live VM
     *@param vmguid guid
     *@param pseudoClientId pseudo client Id
     *@param foldersOnly fold Only
     *@param  path path
     * @param user user
     * @param password password
     * @param serverName server name
     * @param serverUser server user
     * @param serverPassword server password
     * @return browse information
     */
    @RequestHandlerMethod(
            url = "browseLiveVM.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public List<TreeNode> browseLiveVM(
            @ReqParam String vmguid,
            @ReqParam Integer pseudoClientId,
            @ReqParam(
                    required = false,
                    defaultVal = "false") boolean foldersOnly,
            @ReqParam(
                    required = false,
                    defaultVal = "\\") String path,
            @ReqParam String user,
            @ReqParam String password,
            @ReqParam(
                    required = false,
                    defaultVal = "") String serverName,
            @ReqParam(
                    required = false,
                    defaultVal = "") String serverUser,
            @ReqParam(
                    required = false,
                    defaultVal = "") String serverPassword)
    {
        // Guest credentials and the optional server credentials are forwarded as given. When
        // omitted, path defaults to a single backslash, because the Java literal escapes it.
        VirtualMachineBrowseResp vmBrowseResp = browseService.browseLiveVM(vmguid, pseudoClientId,
                foldersOnly, path, user, password, serverName, serverUser, serverPassword);
        // Only each item's name survives: it becomes both arguments of the TreeNode, and every
        // other item field is dropped.
        List<MachineBrowseItem> items = vmBrowseResp.getBrowseItems();
        List<TreeNode> nodes = new ArrayList<>();
        // A response with no items yields an empty node list.
        for (MachineBrowseItem item : items) {
            TreeNode node = new TreeNode(item.getName(), item.getName());
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * This method is used for get instance databases for browsing SQL backups
     *
     * @param entity sql instance entity
     * @param options browse options
     */
    @RequestHandlerMethod(
            url = "getSnapDatabases.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public List<SQLDatabaseInfo> getSQLSnapDatabases(
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) GenericEntity entity,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) Map<String, Object> options)
    {
        // The entity and the free-form option map go straight to the service.
        return browseService.getSQLSnapDatabases(entity, options);
    }

    /**
     * This method is used for getting the datafiles list for Oracle backup
     *
     * @param instanceId instance Id
     * @param optionId  option ID
     *
     */
    @RequestHandlerMethod(
            url = "getOracleDatafilesList.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public List<OracleInfo> getOracleDatafilesList(@ReqParam String instanceId,
            @ReqParam(
                    required = false) Integer optionId)
    {
        // optionId is optional, so the service must accept a request without one.
        return browseService.getOracleDatafilesList(instanceId, optionId);
    }

    /**
     * Get DB2 DATA File List
     * @param entityName entity Name
     * @param entityId entity Id
     *
     */
    @RequestHandlerMethod(
            url = "getDB2DatafilesList.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public List<OracleInfo> getDB2DatafilesList(@ReqParam String entityName,
            @ReqParam String entityId)
    {
        // Both identifiers arrive as strings and are passed through without parsing; the result
        // reuses the OracleInfo element type.
        return browseService.getDB2DatafilesList(entityName, entityId);
    }

    @RequestHandlerMethod(
            url = "getDbContentList.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public List getDbContentList(
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) GenericEntity entity)
    {
        // Returns a raw List, so the element type is whatever the service supplies.
        return browseService.getDbContentList(entity);
    }

    /**
     * Variant that receives a full GenericEntity. Its two-argument factory call always resolves
     * the implementation through the entity lookup by entityId and entityType, and the entity body
     * is then passed along with the options.
     */
    @RequestHandlerMethod(
            url = "newIdaBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> idaBrowse(@ReqParam String entityId, @ReqParam String entityType,
            @ReqParamObject(
                   objectType = ReqParamObject.ObjectType.JSON) GenericEntity entity,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) Map<String, Object> options,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON, required = false) List<FacetInfo> facetList)
    {
        BrowseService browseService = browseFactory.getBrowseService(entityId, entityType);
        return browseService.idaBrowse(entityId, entityType, entity, options);
    }

    @RequestHandlerMethod(
            url = "idaBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> idaBrowse(@ReqParam String entityId, @ReqParam String entityType,
           @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) Map<String, Object> options,
           @ReqParamObject( objectType = ReqParamObject.ObjectType.JSON, required = false) List<FacetInfo> facetList)
    {
       // appType comes from the JSON options and must be a string when present, because the value
       // is cast. When it is absent it becomes an empty string, which makes the factory fall back
       // to the entity lookup.
       String appType = options.get("appType") != null ? (String)options.get("appType") : "";
       // Passing appType lets a caller skip the entity lookup; BrowseFactory decides which value
       // does that.
       BrowseService browseService = browseFactory.getBrowseService(entityId, entityType, appType);
       return browseService.idaBrowse(entityId, entityType, options);
    }

    @RequestHandlerMethod(
            url = "idaLogBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public List<SapLogs> idaLogBrowse(@ReqParam String entityId, @ReqParam String entityType,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON) Map<String, Object> options,
            @ReqParamObject( objectType = ReqParamObject.ObjectType.JSON, required = false) List<FacetInfo> facetList)
    {
       // Same appType dispatch as idaBrowse, but the chosen service returns SAP log entries
       // instead of a browse map.
       String appType = options.get("appType") != null ? (String)options.get("appType") : "";
       BrowseService browseService = browseFactory.getBrowseService(entityId, entityType, appType);
       return browseService.idaLogBrowse(entityId, entityType, options);
    }

    /**
     * This method is used for getting the content of an Oracle backup
     *
     * @param nodeId node ID
     * @param browseType browse type
     * @param path path to browse
     * @param pointInTime point in time
     */
    @RequestHandlerMethod(
            url = "oracleBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> oracleBrowse(@ReqParam String nodeId,
            @ReqParam String path, @ReqParam String browseType,
            @ReqParam(
                    required = false) String pointInTime)
    {

        // The raw list from the service is wrapped under browseResults. pointInTime is optional.
        List responceList = browseService.oracleBrowse(nodeId, path, browseType, pointInTime);
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", responceList);
        return browseData;
    }

    /**
     * This method is to explore the contents of the backup of SQL database instance
     *
     * @param instanceId instance Id
     * @param browseType browse type
     * @param toTime     to time
     * @param fromTime   from time
     * @param jobId      Job Id
     */
    @RequestHandlerMethod(
            url = "sqlDbBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> browseSQLDb(@ReqParam String instanceId,
            @ReqParam String browseType,
            @ReqParam(
                    required = false) String toTime,
            @ReqParam(
                    required = false) String fromTime,
            @ReqParam(
                    required = false) String jobId)
    {
        // The time bounds and job id are optional and forwarded as given; the SQL response is
        // wrapped under browseResults.
        SQLBrowseResponse sqlBrowseResponse = browseService.browseSQLDB(instanceId, browseType,
                toTime, fromTime, jobId);
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", sqlBrowseResponse);
        return browseData;
    }

    /**
     * This method is to browse the RDS instance
     *
     * @param entityId entity Id
     * @param entityType entity type
     * @param browseType browse type
     * @param toTime     to time
     * @param fromTime   from time
     * @param jobId      job Id
     */
    @RequestHandlerMethod(
            url = "rdsBrowse.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> browseRDS(@ReqParam String entityId,
            @ReqParam String entityType,
            @ReqParam String browseType,
            @ReqParam(
                    required = false) String toTime,
            @ReqParam(
                    required = false) String fromTime,
            @ReqParam(
                    required = false) String jobId,
            @ReqParam(
                    required = false) Integer copyPrecedence,
            @ReqParam(
                    required = false) String regionCode,
            @ReqParam(
                    required = false) String dbName)
    {
        // entityType is passed through, so the service decides how to read the entity.
        // copyPrecedence, regionCode and dbName are optional.
        ArchViewCloudSnapsResp rdsBrowseResponse = browseService.browseRDS(entityId, entityType, browseType,
                toTime, fromTime, jobId, copyPrecedence, regionCode, dbName);
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", rdsBrowseResponse);
        return browseData;
    }

    /**
     * This method is to browse the backup regions
     *
     * @param entityId entity Id
     * @param entityType entity type
     * @param toTime     to time
     * @param fromTime   from time
     * @param jobId      job Id
     */
    @RequestHandlerMethod(
            url = "browseBackupRegion.do",
            requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Object> browseBackupRegion(@ReqParam String entityId,
            @ReqParam String entityType,
            @ReqParam(
                    required = false) String toTime,
            @ReqParam(
                    required = false) String fromTime,
            @ReqParam(
                    required = false) String jobId,
            @ReqParam(
                    required = false) Integer copyPrecedence)
    {
        // Same optional time, job and copy parameters as the RDS browse, but the result lists
        // regions and is wrapped the same way.
        ArchViewCloudSnapRegionsResp response = browseService.browseBackupRegion(entityId, entityType, toTime,
                fromTime, jobId, copyPrecedence);
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", response);
        return browseData;
    }

    /**
     * This method is used for browsing the salesforce backups
     * @param backupsetId backupsetId
     * @param subclientId subclientId
     * @param browseType browse type
     * @param toTime     to time
     * @param fromTime   start time
     * @param jobId      Job Id
     * @param paths list of paths to browse
     * @param options for browse
     * @return browse response
     */
    @RequestHandlerMethod(
            url = "salesforceBrowse.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public Map<String, Object> browseSalesforce(@ReqParam String backupsetId, @ReqParam String subclientId,
            @ReqParam(
                    required = false
            ) String browseType,
            @ReqParam(
                    required = false
            ) String toTime,
            @ReqParam(
                    required = false
            ) String fromTime,
            @ReqParam(
                    required = false
            ) String jobId,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON)
            List<BrowsePath> paths,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON)
            BrowseOptions options,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON)
            BrowseAdvancedOptions advOptions
            )
    {
        // Paths, options and advanced options each come from a JSON body. This handler always
        // passes the last two service arguments as null.
        BrowseResponseList browseResponse = cppsBrowseService.browseSalesforce(backupsetId, subclientId,
                toTime, fromTime, jobId, paths, options, advOptions, null, null);
        Map<String, Object> browseData = new HashMap<>();
        browseData.put("browseResults", browseResponse);
        return browseData;
    }

    @RequestHandlerMethod(
            url = "getSybaseRedirectData.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public List<SybaseDatabaseDevice> getSybaseRedirectData(
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON)
            GenericEntity entity,
            @ReqParamObject(
                    objectType = ReqParamObject.ObjectType.JSON)
            List<SybaseDB> sybaseDatabases
    ){
        // The entity and the list of databases are both JSON bodies, passed through unchanged.
        return browseService.getSybaseRedirectData(entity, sybaseDatabases);
    }

    @RequestHandlerMethod(
            url = "getSybaseServerStatus.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public SybaseDBStatus getSybaseServerStatus(@ReqParamObject( objectType = ReqParamObject.ObjectType.JSON)
    GenericEntity entity
    ){
        // Server status is fetched for the given entity with no further input.
        return browseService.getSybaseServerStatus(entity);
    }


    @RequestHandlerMethod(
            url = "getSybaseChains.do",
            requestMethod = RequestMethod.POST)
    @RespBody
    public SybaseLogID getSybaseChains(
        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)
        GenericEntity entity,
        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)
        List<SybaseDB> sybaseDatabases
        ){

        // Takes the same entity and database list inputs as the redirect data handler, but returns
        // the log chain data.
        return browseService.getSybaseChains(entity,sybaseDatabases);
    }

}
