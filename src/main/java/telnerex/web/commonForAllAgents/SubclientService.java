/*
 * Builds subclient create, update and delete requests, sends them through the server broker, and
 * refreshes the cached subclient data afterwards. Content arrives as URL-encoded JSON, and its
 * shape depends on the subclient's application id. File system style agents send an array of three
 * string arrays: content paths, exclude filters and include filters. Database agents send arrays
 * of their own info records, and a few applications send plain string arrays. Writes check the
 * returned error codes and throw ServerException on the first non-zero code, before any refresh.
 * The read helpers query cached subclients, a CommServ global parameter, or file system subclients
 * by type.
 */
package telnerex.web.commonForAllAgents;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.Api.GetGlobalParamsRequest;
import telnerex.msgs.web.Api.GetGlobalParamsResponse;
import telnerex.msgs.web.App.Associations;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.CloudAppsSubclient;
import telnerex.msgs.web.App.CreateSubClientRequest;
import telnerex.msgs.web.App.CreateSubClientResponse;
import telnerex.msgs.web.App.DeleteSubClientResponse;
import telnerex.msgs.web.App.FSSubclientProp;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetSubClientPropertiesResponse;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.MySQLInfo;
import telnerex.msgs.web.App.PostgreSQLDBInfo;
import telnerex.msgs.web.App.RDSDynamicContentProperty;
import telnerex.msgs.web.App.RDSSubclient;
import telnerex.msgs.web.App.StorageDevice;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.SybaseDBInfo;
import telnerex.msgs.web.App.UpdateSubClientPropertiesRequest;
import telnerex.msgs.web.App.UpdateSubClientPropertiesResponse;
import telnerex.msgs.web.App.UseVssForAllFilesOptions;
import telnerex.msgs.web.App.VssOptions;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.dlo.ProfileService;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubclientService {

    private static Logger logger = LoggerFactory.getLogger(SubclientService.class);

    /**
     * Source of cached subclient and client data, and of the refresh calls made after successful
     * writes.
     */
    @Inject
    private EntityService entityService;
    /**
     * Sends every REST request in this class and converts each reply into the requested response
     * type.
     */
    @Inject
    ServerBroker serverBroker;

    @Inject
    ProfileService profileService;

    @Inject
    private ClientPropertiesUtil clientPropertiesUtil;

    @Inject
    CVSessionContext sessionContext;

    /**
     * Posts a subclient property update whose storage device sets only the data backup policy,
     * plus a log backup policy for application 81. The subclient id is given both in the
     * association entity and in the subclient entity.
     */
    public void updateStoragePolicyForSubclient(final Integer subclientId, final Integer dataStoragePolicyId, final Integer logStoragePolicyId, final Integer applicationId, final Integer clientId, final String subclientName) {
        logger.debug("Updating storage policy for subclient {}", subclientId);
        // The subclient id goes into the URL path and is repeated in the request body.
        String api = "/Subclient/" + subclientId;

        UpdateSubClientPropertiesRequest updateScReq = new UpdateSubClientPropertiesRequest();

        Associations association = new Associations();
        List<GenericEntity> entityList = new ArrayList<>();

        GenericEntity ge = new GenericEntity();
        ge.set_type_(EntityType.SUBCLIENT_ENTITY);
        ge.setSubclientId(subclientId);
        ge.setSubclientName(subclientName);
        entityList.add(ge);

        association.setEntity(entityList);
        updateScReq.setAssociation(association);

        SubClientInfo scProps = new SubClientInfo();

        SubClientEntity scEntity = new SubClientEntity();
        scEntity.setSubclientId(subclientId);
        scEntity.set_type_(EntityType.SUBCLIENT_ENTITY);
        scProps.setSubClientEntity(scEntity);
        StorageDevice sp = new StorageDevice();

        StoragePolicyEntity spe = new StoragePolicyEntity();
        spe.setStoragePolicyId(dataStoragePolicyId);
        sp.setDataBackupStoragePolicy(spe);

        // applicationId is unboxed for this comparison, so it must not be null. For application 81
        // the log backup goes to the given log storage policy, or without one to the data policy.
        if(applicationId == 81) {
            // The log backup storage policy is set to the log storage policy
            StoragePolicyEntity logSp = new StoragePolicyEntity();
            // A log policy id of 0 means none was given. With data 5 and log 0 the log policy
            // becomes 5, while with log 7 it stays 7. logStoragePolicyId is unboxed here, so it
            // must be non-null whenever applicationId is 81.
            logSp.setStoragePolicyId(logStoragePolicyId != 0 ? logStoragePolicyId : dataStoragePolicyId);
            sp.setLogBackupStoragePolicy(logSp);
        }

        scProps.getCommonProperties().setStorageDevice(sp);
        updateScReq.setSubClientProperties(scProps);

        // The server returns one result per entity. A non-zero code throws with the server's code
        // and message, so a failed update leaves the cache unrefreshed.
        UpdateSubClientPropertiesResponse updateResp = serverBroker
                .getResponse(RequestObject.post(api, updateScReq), UpdateSubClientPropertiesResponse.class);

        List<GenericEntityResponse> resp = updateResp.getResponse();

        if (resp != null) {
            for (GenericEntityResponse geResp : resp) {
                if (geResp.getErrorCode(true) != 0L) {
                    throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
                }
            }
            entityService.refreshSubclient(subclientId);
        }
        entityService.refreshSubclient(subclientId);
        logger.debug("Storage for subclient {} updated", subclientId);
    }

    /**
     * Decodes the URL-encoded JSON, fills scInfo's content according to the application id, and
     * posts it as an update of the subclient. scInfo is changed in place, and content entries are
     * appended to the list returned by scInfo.getContent(). Returns true when the server sent an
     * error-free response list and false when it sent none.
     */
    public boolean updateSubclientContent(final SubClientEntity scEntity, String encodedContentInJson, final SubClientInfo scInfo) {
        String contentInJson;
        try {
            // Any decoding failure, such as a malformed percent sequence, is rethrown as a
            // ServerException carrying the decoder's message.
            contentInJson = URLDecoder.decode(encodedContentInJson,"UTF-8");
        } catch (Exception e){
            throw new ServerException(e.getMessage());
        }
        UpdateSubClientPropertiesRequest updateScReq = new UpdateSubClientPropertiesRequest();
        // File system, NAS and Hadoop agents and application 1030 get an OVERWRITE of file system
        // content. Every other application except 104 gets a general content OVERWRITE. For 104,
        // scInfo keeps whatever content operation type it already had.
        if(AppTypesUtil.isFileSystemAgent(scEntity.getApplicationId()) || scEntity.getApplicationId() == 1030 || AppTypesUtil.isNASAgent(scEntity.getApplicationId()) || AppTypesUtil.isHadoopAgent(scEntity.getApplicationId())){
            scInfo.setFsContentOperationType(ListOperationType.OVERWRITE);
        } else if(scEntity.getApplicationId() != 104) {
        	scInfo.setContentOperationType(ListOperationType.OVERWRITE);        	
        }

        updateScReq.setSubClientProperties(scInfo);

        // The association names the target subclient and its client, instance and backup set.
        // Later branches add the backup set name to this same ge object.
        Associations association = new Associations();
        GenericEntity ge = new GenericEntity();
        ge.setSubclientName(scEntity.getSubclientName());
        ge.setSubclientId(scEntity.getSubclientId());
        ge.setApplicationId(scEntity.getApplicationId());
        ge.setClientId(scEntity.getClientId());
        ge.setInstanceId(scEntity.getInstanceId());
        ge.setBackupsetId(scEntity.getBackupsetId());
        association.getEntity().add(ge);
        updateScReq.setAssociation(association);

        if(AppTypesUtil.isFileSystemAgent(scEntity.getApplicationId()) || AppTypesUtil.isNASAgent(scEntity.getApplicationId()) || AppTypesUtil.isHadoopAgent(scEntity.getApplicationId())) {
        	ge.setBackupsetId(scEntity.getBackupsetId());
            ge.setBackupsetName(scEntity.getBackupsetName());
        	// The JSON is an array of string arrays. Index 0 holds content paths, 1 holds exclude
        	// filters, and any index from 2 up holds include filters. Example:
        	// [["/data"],[],["*.doc"]] adds one path, sends the stored exclude filters for
        	// deletion, and overwrites the include filters with *.doc.
        	List<List<String>> items = CVGson.buildGson().fromJson(contentInJson, new TypeToken<ArrayList<ArrayList<String>>>() {}.getType());
            List<SubClientContents> contents = scInfo.getContent();
            // An empty or "null" JSON string parses to null, which skips the loop, so only the
            // OVERWRITE operation type is sent.
            for(int itemsIterator = 0 ; items != null && itemsIterator < items.size() ; itemsIterator++) {
            	List<String> paths = items.get(itemsIterator);
                // An empty filter list is not sent as empty. Instead, the subclient's current
                // filters of that kind are looked up and listed under a DELETE operation. An empty
                // index 0 list adds nothing, so content paths are not cleared by this branch.
                if(paths.isEmpty()) {
                    SubClientInfo subClientInfo = entityService.getSubclientForId(scEntity.getSubclientId());
                    if(itemsIterator == 1) {
                        scInfo.setFsExcludeFilterOperationType(ListOperationType.DELETE);
                        List<SubClientContents> currentExcludeFilterContents = subClientInfo.getContent().stream().filter( content -> content.getExcludePath(false) != null).collect(Collectors.toList());
                        contents.addAll(currentExcludeFilterContents);
                    }
                    else if(itemsIterator == 2) {
                        scInfo.setFsIncludeFilterOperationType(ListOperationType.DELETE);
                        List<SubClientContents> currenIncludeFilterContents = subClientInfo.getContent().stream().filter( content -> content.getIncludePath(false) != null).collect(Collectors.toList());
                        contents.addAll(currenIncludeFilterContents);
                    }
                } else {
                	// A non-empty list overwrites its category. The operation type is set once per
                	// path, which gives the same result as setting it once.
                	for (String path : paths) {
                		SubClientContents scContent = new SubClientContents();
                        if (itemsIterator == 0) {
                            scContent.setPath(path);
                        } else if (itemsIterator == 1) {
                            scContent.setExcludePath(path);
                            scInfo.setFsExcludeFilterOperationType(ListOperationType.OVERWRITE);
                        } else {
                            scContent.setIncludePath(path);
                            scInfo.setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
                        }
                		contents.add(scContent);
                	}
                }
            }
            if (scInfo.getImpersonateUser(false) != null && scInfo.getImpersonateUser().getPassword() != null) {
            	byte[] plainPassword = scInfo.getImpersonateUser().getPassword();
                scInfo.getImpersonateUser().setPassword(plainPassword);
            }
        } else if (scEntity.getApplicationId() == 134 && scInfo.getCloudAppsSubClientProp().getInstanceType() != null && AppTypesUtil.isCloudStorageApp(scInfo.getCloudAppsSubClientProp().getInstanceType())) {
        	List<List<String>> items = CVGson.buildGson().fromJson(contentInJson, new TypeToken<ArrayList<ArrayList<String>>>() {
        		}.getType());
            List<SubClientContents>contents = scInfo.getContent();
            for(int itemsIterator = 0 ; itemsIterator < items.size() ; itemsIterator++) {
                List<String> paths = items.get(itemsIterator);
                if (!paths.isEmpty()) {
                    for (String path : paths) {
                    	SubClientContents scContent = new SubClientContents();
                        if (itemsIterator == 0) {
                        	scContent.setPath(path);
                        } else if (itemsIterator == 1){
                        	scContent.setExcludePath(path);
                        	scInfo.setFsExcludeFilterOperationType(ListOperationType.OVERWRITE);
                         } else{
                        	 scContent.setIncludePath(path);
                        	 scInfo.setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
                        }
                        contents.add(scContent);
                     }
                 }
             }
            if (scInfo.getImpersonateUser(false) != null && scInfo.getImpersonateUser().getPassword() != null) {
            	byte[] plainPassword = scInfo.getImpersonateUser().getPassword();
            	scInfo.getImpersonateUser().setPassword(plainPassword);
            }

        } else if (scEntity.getApplicationId() == 134) {

        	// Other application 134 subclients, except Salesforce instances, are set to the
        	// AMAZON_RDS instance type and given scEntity on their RDS subclient. Salesforce
        	// instances get no content change from this method.
        	if(scInfo.getCloudAppsSubClientProp().getInstanceType() != CloudAppsInstanceType.SALESFORCE) {
	            CloudAppsSubclient cloudappScProp = scInfo.getCloudAppsSubClientProp();
	            cloudappScProp.setInstanceType(CloudAppsInstanceType.AMAZON_RDS);
	            RDSSubclient rdsSc = cloudappScProp.getRdsSubclient();
	            rdsSc.setScEntity(scEntity);
	            cloudappScProp.setRdsSubclient(rdsSc);
	
	            // The JSON must be an array of RDSDynamicContentProperty objects. It is always
	            // parsed, but its entries are appended only when the auto-update list option is
	            // off.
	            RDSDynamicContentProperty[] itemListRds = CVGson.buildGson().fromJson(contentInJson, RDSDynamicContentProperty[].class);
	            if(!rdsSc.getAutoUpdateList()) {
		            List<RDSDynamicContentProperty> contents = rdsSc.getRdsDynamicContentProperty();
		            for (RDSDynamicContentProperty rdsInfo : itemListRds) {
		                contents.add(rdsInfo);
		            }
	            }
        	}

        } else if (scEntity.getApplicationId() == 125) {
        	ge.setBackupsetId(scEntity.getBackupsetId());
            ge.setBackupsetName(scEntity.getBackupsetName());

            // Default subclients of application 125 keep their content. Other subclients receive
            // one content entry per PostgreSQLDBInfo object in the JSON array.
            if (!scInfo.getCommonProperties().getIsDefaultSubclient()) {
                List<SubClientContents> contents = scInfo.getContent();
                PostgreSQLDBInfo[] itemListPostgres = CVGson.buildGson().fromJson(contentInJson,PostgreSQLDBInfo[].class);

                for (PostgreSQLDBInfo pgContent : itemListPostgres) {
                    SubClientContents content = new SubClientContents();
                    content.setPostgreSQLContent(pgContent);
                    contents.add(content);
                }
            }

        } else if (scEntity.getApplicationId() == 104) {
        	ge.setBackupsetId(scEntity.getBackupsetId());
            ge.setBackupsetName(scEntity.getBackupsetName());

            // Same rule for application 104 with MySQLInfo records. Its content operation type was
            // left unset above, so whatever scInfo carried is sent.
            if (!scInfo.getCommonProperties().getIsDefaultSubclient()) {
            	List<SubClientContents> contents = scInfo.getContent();
            	MySQLInfo[] itemListMySql = CVGson.buildGson().fromJson(contentInJson, MySQLInfo[].class);
                for (MySQLInfo mySqlContent : itemListMySql) {
                    SubClientContents content = new SubClientContents();
                    content.setMySQLContent(mySqlContent);
                    contents.add(content);
                }
            }
        } else if (scEntity.getApplicationId() == 5) {
        	ge.setBackupsetId(scEntity.getBackupsetId());
            ge.setBackupsetName(scEntity.getBackupsetName());

            // For application 5, Sybase entries are appended even for a default subclient, unlike
            // applications 125 and 104.
            List<SubClientContents> contents = scInfo.getContent();
            SybaseDBInfo[] itemListSybase = CVGson.buildGson().fromJson(contentInJson, SybaseDBInfo[].class);
            for (SybaseDBInfo sybaseContent : itemListSybase) {
            	SubClientContents content = new SubClientContents();
                content.setSybaseContent(sybaseContent);
                contents.add(content);
            }
		} else if(scEntity.getApplicationId() == 78) {
            // Application 78 replaces the content list with a new one. Each JSON element is turned
            // into a string and URL-decoded a second time before being stored as a content path.
            List<SubClientContents> contents = new ArrayList<>();
            Object[] spContentsJson = CVGson.buildGson().fromJson(contentInJson, Object[].class);
            for (Object spContent : spContentsJson) {
                SubClientContents sharepointcontent = new SubClientContents();
                try {
                    String decodedContent = URLDecoder.decode(spContent.toString(),"UTF-8");
                    sharepointcontent.getSharepointContents().setContentPath(decodedContent);
                    contents.add(sharepointcontent);
                } catch (UnsupportedEncodingException e) {
                    logger.error(e.getMessage());
                    throw new ServerException("Manage content: Unable to decode the Farm content path : " + spContent.toString());
                }
            }
            scInfo.setContent(contents);
        } else if (scEntity.getApplicationId() == 1030) {

            // Application 1030 got the file system OVERWRITE type above but takes this branch.
            // Here an empty filter list sends CLEAR without listing the existing filters, and
            // items must be non-null.
            List<List<String>> items = CVGson.buildGson().fromJson(contentInJson, new TypeToken<ArrayList<ArrayList<String>>>() {}.getType());
            List<SubClientContents> contents = scInfo.getContent();

            for(int itemsIterator = 0 ; itemsIterator < items.size() ; itemsIterator++) {
                List<String> paths = items.get(itemsIterator);

                if(paths.isEmpty()) {
                    if (itemsIterator == 1) {
                        scInfo.setFsExcludeFilterOperationType(ListOperationType.CLEAR);
                    } else if (itemsIterator == 2) {
                        scInfo.setFsIncludeFilterOperationType(ListOperationType.CLEAR);
                    }
                } else {
                    for (String path : paths) {
                        SubClientContents scContent = new SubClientContents();
                        if (itemsIterator == 0) {
                            scContent.setPath(path);
                        } else if (itemsIterator == 1) {
                            scContent.setExcludePath(path);
                            scInfo.setFsExcludeFilterOperationType(ListOperationType.OVERWRITE);
                        } else {
                            scContent.setIncludePath(path);
                            scInfo.setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
                        }
                        contents.add(scContent);
                    }
                }
            }
            if (scInfo.getImpersonateUser(false) != null && scInfo.getImpersonateUser().getPassword() != null) {
                byte[] plainPassword = scInfo.getImpersonateUser().getPassword();
                scInfo.getImpersonateUser().setPassword(plainPassword);
            }
        } else if (scEntity.getApplicationId().equals(41)) {
            // Application 41 replaces the content with one path entry per string in a JSON string
            // array. An empty JSON string yields an empty content list.
            List<SubClientContents> contents = new ArrayList<>();
            contents = prepareForSettingADContents(contents, contentInJson);
            scInfo.setContent(contents);
        }
        // Posts to the id taken from scEntity. Success refreshes all subclients, while a missing
        // response list refreshes only this subclient and returns false.
        UpdateSubClientPropertiesResponse updateSubclientContentResp = serverBroker
                .getResponse(RequestObject.post("/Subclient/"+scEntity.getSubclientId(), updateScReq), UpdateSubClientPropertiesResponse.class);

        List<GenericEntityResponse> resp = updateSubclientContentResp.getResponse();

        if (resp != null) {
            for (GenericEntityResponse geResp : resp) {
                if (geResp.getErrorCode(true) != 0L) {
                    throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
                }
            }
            entityService.refreshSubclients();
            return true;
        }
        entityService.refreshSubclient((scEntity.getSubclientId()));
        return false;
    }

    /**
     * Appends one path entry per element of a JSON string array to the given list and returns that
     * same list. Example: ["a","b"] adds two entries. An empty or null string leaves the list
     * unchanged.
     */
    private List<SubClientContents> prepareForSettingADContents(List<SubClientContents> contents, String contentInJson) {
        if(StringUtils.isNotEmpty(contentInJson)) {
            String[] adContentsJson = CVGson.buildGson().fromJson(contentInJson, String[].class);
            for (String adContent : adContentsJson) {
                SubClientContents activeDirContent = new SubClientContents();
                activeDirContent.setPath(adContent);
                contents.add(activeDirContent);
            }
        }
        return contents;
    }

    public Long updateSubclient(GenericEntity genEntity, SubClientInfo scProps) {
        // Uses the entity's own subclient id for the URL and leaves the name unchanged. genEntity
        // must be non-null here, even though the full overload accepts null.
        return updateSubclient(genEntity, scProps, genEntity.getSubclientId(), null);
    }

    public Long updateSubclient(GenericEntity genEntity, SubClientInfo scProps, int subclientId){
        // Lets the URL target a subclient id that may differ from the one in genEntity.
        return updateSubclient(genEntity, scProps, subclientId, null);
    }

    /**
     * Sends scProps as the new properties, with genEntity as the association when given and a
     * rename when newName is non-null. Any non-zero code throws, so the returned code is 0
     * whenever the method returns. All subclients are refreshed on both return paths.
     */
    public Long updateSubclient(GenericEntity genEntity, SubClientInfo scProps, int subclientId, String newName) {
        UpdateSubClientPropertiesRequest updateScReq = new UpdateSubClientPropertiesRequest();
        updateScReq.setSubClientProperties(scProps);
        if (genEntity != null) {
            updateScReq.getAssociation().getEntity().add(genEntity);
        }
        if (newName != null) {
            updateScReq.setNewName(newName);
        }
        UpdateSubClientPropertiesResponse updateSubclientContentResp = serverBroker
                .getResponse(RequestObject.post("/Subclient/"+subclientId, updateScReq), UpdateSubClientPropertiesResponse.class);

        List<GenericEntityResponse> resp = updateSubclientContentResp.getResponse();
        Long responceCode = 0L;
        if (resp != null) {
            for (GenericEntityResponse geResp : resp) {
                responceCode = geResp.getErrorCode(true);
                if (responceCode != 0L) {
                    // The log line reads the entity from scProps, so scProps must carry a
                    // subclient entity whenever the server reports an error.
                    SubClientEntity scEntity = scProps.getSubClientEntity();
                    logger.error("Failed to update subclient details for subclientId={}, clientId: {} ,errorCode={}, errorMessage={}", scEntity.getSubclientId(), scEntity.getClientId(), responceCode, geResp.getErrorString());
                    throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
                }
            }
            entityService.refreshSubclients();
            return responceCode;
        }
        entityService.refreshSubclients();
        return responceCode;
    }

    public Long updateSubclient(final GenericEntity scEntity, final SubClientInfo scInfo, final String contentInJson, Integer planId, String newName) {
        // Both null and 0 keep the plan already set on scInfo. Any other id is written into
        // scInfo's existing plan entity before the update is posted.
        if (planId != null && planId != 0) {
            scInfo.getPlanEntity().setPlanId(planId);
        }
        return updateSubclient(scEntity, scInfo, scEntity.getSubclientId(), newName);
    }

    /**
     * Creates a subclient. Computes the content array in the request differently for different applications
     *
     * @param scEntity
     * @param scInfo
     * @param contentInJson
     * @param planId
     * @return
     */

    public int createSubclient(final SubClientEntity scEntity, final SubClientInfo scInfo, final String contentInJson, Integer planId) {
        // Uses decodePath false, so paths are taken as they stand after the whole JSON string is
        // decoded once.
        return createSubclient(scEntity, scInfo, contentInJson, planId, false);
    }

    /**
     * Rejects null arguments, decodes the JSON, and attaches scEntity to scInfo. It then fills the
     * content by application id and applies backup set, operation type, VSS and plan settings
     * before posting to /subclient. Both scEntity and scInfo are changed in place. Returns the new
     * subclient id from the response entity.
     */
    public int createSubclient(final SubClientEntity scEntity, final SubClientInfo scInfo, final String encodedContentInJson, Integer planId, boolean decodePath) {
        if (scEntity == null) {
            logger.error("subclientEntity argument is null");
            throw new ServerException("subclientEntity can't be null", false);
        }
        if (scInfo == null) {
            logger.error("scInfo argument is null");
            throw new ServerException("subclient info can't be null", false);
        }
        String contentInJson;
        try {
            contentInJson = URLDecoder.decode(encodedContentInJson,"UTF-8");
        } catch (Exception e){
            throw new ServerException(e.getMessage());
        }
        CreateSubClientRequest scReq = new CreateSubClientRequest();
        scInfo.setSubClientEntity(scEntity);
        scReq.setSubClientProperties(scInfo);

        // This is the list held by scInfo inside the request, so adding to it fills the request
        // body.
        List<SubClientContents> contents = scReq.getSubClientProperties().getContent();

        // File system, NAS and application 64 use the three-list JSON format here as well, but
        // empty lists simply add nothing. A null parse result, for example from an empty string,
        // skips the content.
        if (AppTypesUtil.isFileSystemAgent(scEntity.getApplicationId()) || AppTypesUtil.isNASAgent(scEntity.getApplicationId()) || scEntity.getApplicationId() == 64) {

        	List<List<String>> items = CVGson.buildGson().fromJson(contentInJson, new TypeToken<ArrayList<ArrayList<String>>>() {}.getType());

            if(items != null) {
                for (int itemsIterator = 0; itemsIterator < items.size(); itemsIterator++) {
                    List<String> paths = items.get(itemsIterator);
                    for (String path : paths) {
                        // With decodePath, each path is URL-decoded again after the whole JSON was
                        // decoded once. A path sent as a%2520b becomes a%20b after the first
                        // decode and "a b" after this one.
                        if(decodePath) {
                            path = URLDecoder.decode(path);
                        }
                        SubClientContents scContent = new SubClientContents();
                        if (itemsIterator == 0) {
                            scContent.setPath(path);
                        } else if (itemsIterator == 1) {
                            scContent.setExcludePath(path);
                        } else {
                            scContent.setIncludePath(path);
                        }
                        contents.add(scContent);
                    }
                }
            }
            if (scInfo.getImpersonateUser(false) != null && scInfo.getImpersonateUser().getPassword() != null) {
            	byte[] plainPassword = scInfo.getImpersonateUser().getPassword();
            	scInfo.getImpersonateUser().setPassword(plainPassword);
            }

            // Clients on release 11 or later get the TrueUp option enabled
            ClientInfo clientInfo = entityService.getClientForId(scEntity.getClientId());
            if (clientInfo != null) {
                // The release string must parse as a whole integer. "11" enables TrueUp with a
                // 30-day interval, while a non-numeric string is only logged and leaves the option
                // unset.
                String version = clientInfo.getClient().getVersionInfo().getGalaxyRelease().getReleaseString();
                try {
                    int releaseVersion = Integer.parseInt(version);
                    if(releaseVersion >= 11) {
                        scInfo.getFsSubClientProp().setIsTrueUpOptionEnabledForFS(true);
                        scInfo.getFsSubClientProp().setRunTrueUpJobAfterDaysForFS(Integer.parseInt("30"));
                    }
                } catch (NumberFormatException e) {
                    logger.error("Unable to set TrueUp job property: " + e.getMessage());
                }
            }

        } else if (scEntity.getApplicationId() == 134 && AppTypesUtil.isCloudStorageApp(scInfo.getCloudAppsSubClientProp().getInstanceType())) {
        	List<List<String>> items = CVGson.buildGson().fromJson(contentInJson, new TypeToken<ArrayList<ArrayList<String>>>() {
        		}.getType());
            if(items != null) {
                for (int itemsIterator = 0; itemsIterator < items.size(); itemsIterator++) {
                    List<String> paths = items.get(itemsIterator);
                    for (String path : paths) {
                        if(decodePath) {
                            path = URLDecoder.decode(path);
                        }
                        SubClientContents scContent = new SubClientContents();
                        if (itemsIterator == 0) {
                            scContent.setPath(path);
                        } else if (itemsIterator == 1) {
                            scContent.setExcludePath(path);
                        } else {
                            scContent.setIncludePath(path);
                        }
                        contents.add(scContent);
                    }
                }
            }
            if (scInfo.getImpersonateUser(false) != null && scInfo.getImpersonateUser().getPassword() != null) {
            	byte[] plainPassword = scInfo.getImpersonateUser().getPassword();
            	scInfo.getImpersonateUser().setPassword(plainPassword);
            }

        }else if (scEntity.getApplicationId() == 125) {

            // The JSON must be an array, and each element becomes one PostgreSQL content entry.
            // Default subclients are not excluded on create.
            PostgreSQLDBInfo[] itemListPostgres = CVGson.buildGson().fromJson(contentInJson,PostgreSQLDBInfo[].class);

            for (PostgreSQLDBInfo pgContent : itemListPostgres) {
                SubClientContents content = new SubClientContents();
                content.setPostgreSQLContent(pgContent);
                contents.add(content);
            }
        } else if (scEntity.getApplicationId() == 104) {
        	MySQLInfo[] itemListMySql = CVGson.buildGson().fromJson(contentInJson,MySQLInfo[].class);
            for (MySQLInfo mySqlContent : itemListMySql) {
                SubClientContents content = new SubClientContents();
                content.setMySQLContent(mySqlContent);
                contents.add(content);
            }
        } else if (scEntity.getApplicationId() == 5) {
        	SybaseDBInfo[] itemListSybase = CVGson.buildGson().fromJson(contentInJson, SybaseDBInfo[].class);
            for (SybaseDBInfo sybaseContent : itemListSybase) {
            	SubClientContents content = new SubClientContents();
                content.setSybaseContent(sybaseContent);
                contents.add(content);
            }
		} else if (scEntity.getApplicationId() == 78) {
            // Each element is decoded a second time, as on update. Here the entries are added to
            // the request's existing list instead of replacing it.
            Object[] spContentsJson = CVGson.buildGson().fromJson(contentInJson, Object[].class);
            for (Object spContent : spContentsJson) {
                SubClientContents sharepointcontent = new SubClientContents();
                try {
                    String decodedContent = URLDecoder.decode(spContent.toString(),"UTF-8");
                    sharepointcontent.getSharepointContents().setContentPath(decodedContent);
                    contents.add(sharepointcontent);
                } catch (UnsupportedEncodingException e) {
                    logger.error(e.getMessage());
                    throw new ServerException("Unable to decode the Farm content path : " + spContent.toString());
                }
            }
        } else if (scEntity.getApplicationId().equals(41)) {
            // The helper adds to and returns the same list, so contents still points at the
            // request's list.
            contents = prepareForSettingADContents(contents, contentInJson);
        }

        // For DB2 types and the listed application ids, the backup set id is replaced by that of
        // an existing matching subclient, when one exists.
        if (AppTypesUtil.isDB2AppType(scEntity.getApplicationId()) || scEntity.getApplicationId() == 22
                || scEntity.getApplicationId() == 61 || scEntity.getApplicationId() == 80 ||
                scEntity.getApplicationId() == 134 ||
                scEntity.getApplicationId() == 135 || scEntity.getApplicationId() == 3 || scEntity.getApplicationId() == 81 || scEntity.getApplicationId() == 64) {
            setBackupsetId(scEntity);
        }
        // Application 104 is created with OVERWRITE, and every other application with ADD.
        if (scEntity.getApplicationId() == 104) {
            scReq.getSubClientProperties().setContentOperationType(ListOperationType.OVERWRITE);
        } else {
            scReq.getSubClientProperties().setContentOperationType(ListOperationType.ADD);
        }

        if (AppTypesUtil.isFileSystemAgent(scEntity.getApplicationId())) {
            // File system agents get VSS for files and system state, used for locked files only,
            // continuing without resetting access time, with an empty shadow copy value. These
            // override any values the caller set in scInfo.
            FSSubclientProp fsSProp = scInfo.getFsSubClientProp();
            fsSProp.setUseVSS(true);
            fsSProp.setUseVSSForSystemState(true);
            fsSProp.setUseVssForAllFilesOptions(UseVssForAllFilesOptions.CONTINUE_AND_DO_NOT_RESET_ACCESS_TIME);
            fsSProp.setVssOptions(VssOptions.FOR_LOCKED_FILES_ONLY);
            fsSProp.setVssShadowCopy("");
        }

        // The plan entity is replaced by a new one holding only the id, so other plan fields from
        // scInfo are not sent.
        if (planId != null && planId != 0)
            scInfo.setPlanEntity(new PlanEntity().setPlanId(planId));

        // Create returns a single entity response rather than a list. A non-zero code throws
        // before any refresh, and success refreshes only this client's subclients for the
        // application.
        CreateSubClientResponse scCreateResp = serverBroker
                .getResponse(RequestObject.post("/subclient", scReq), CreateSubClientResponse.class);

        GenericEntityResponse resp = scCreateResp.getResponse();
        if (resp.getErrorCode(true) != 0L) {
            throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
        }
        entityService.refreshSubclientsPerClient(scEntity.getClientId(), scEntity.getApplicationId());
        return resp.getEntity().getSubclientId();
    }

    /**
     * Looks up cached subclients matching the client, application, instance and current backup set
     * id, and copies the first result's backup set id. With no match, the id is left as it was.
     */
    private void setBackupsetId(SubClientEntity scEntity) {
        List<SubClientInfo> subInfo = entityService.getSublientsForClient(scEntity.getClientId(), scEntity.getApplicationId(), scEntity.getInstanceId(), scEntity.getBackupsetId(), false);
        if(!subInfo.isEmpty())
            scEntity.setBackupsetId(subInfo.get(0).getSubClientEntity().getBackupsetId());
    }

    /**
     * Rejects ids below 1 before any request, then sends a DELETE for the subclient. The first
     * non-zero code in the response list throws, and the subclients are refreshed after each
     * error-free entry.
     */
    public void deleteSubclient(GenericEntity genericEntity) {
        if (genericEntity.getSubclientId() < 1) {
            logger.error("Invalid subclientId to delete");
            throw new ServerException("Invalid subclientId to delete");
        }

        List<GenericEntityResponse> genericEntityResponseList = (serverBroker.getResponse(RequestObject.delete("/Subclient/" + genericEntity.getSubclientId()), DeleteSubClientResponse.class)).getResponse();
        for (GenericEntityResponse genericEntityResponse : genericEntityResponseList) {
            if (genericEntityResponse.getErrorCode() != 0L) {
                throw new ServerException(genericEntityResponse.getErrorCode().intValue(), genericEntityResponse.getErrorString(), true);
            }
            entityService.refreshSubclients();
        }
    }

    /**
     * Finds the subclient by id among the cached subclients of the same client, application,
     * instance and backup set. Returns null when none matches, so callers must handle null.
     */
    public SubClientInfo getSubclientContent(final GenericEntity genericEntity) {
    	List<SubClientInfo> subInfo = entityService.getSublientsForClient(genericEntity.getClientId(), genericEntity.getApplicationId(), genericEntity.getInstanceId(), genericEntity.getBackupsetId(), false);
    	int subclientId = genericEntity.getSubclientId();
    	for(SubClientInfo subClientInfo:subInfo) {
    		int destSubId = subClientInfo.getSubClientEntity().getSubclientId();
    		if(subclientId == destSubId) {
    			return subClientInfo;
    		}
    	}
    	return null;
    }

    /**
     * Returns true only when the first returned entry is named EnforceImpersonationForBackup and
     * its value equals "1", ignoring case. An empty or null list, a different first name, or any
     * other value gives false.
     */
    public boolean isImpersonationForBackupEnforced() {
        GetGlobalParamsRequest request = new GetGlobalParamsRequest();
        request.getGlobalParamsRequestList().add("EnforceImpersonationForBackup");
        RequestObject reqHolder = RequestObject.post("CommServ/GlobalParams", request);
        GetGlobalParamsResponse response = serverBroker.getResponse(reqHolder, GetGlobalParamsResponse.class);
        List<NameValue> gpList = response.getGlobalParamsResultList();
        if (gpList != null && !gpList.isEmpty() && gpList.get(0) != null && gpList.get(0).getName().equals("EnforceImpersonationForBackup")) {
            String value = gpList.get(0).getValue();
            if (value.equalsIgnoreCase("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type is appended unencoded as a query parameter, so null becomes fsType=null. Any
     * failure is wrapped in a new ServerException that carries only its message.
     */
    public GetSubClientPropertiesResponse getFsSubclients(Integer fsType) {
        try {
            return serverBroker
                    .getResponse(RequestObject.get("/SubClients?fsType=" + fsType), GetSubClientPropertiesResponse.class);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * A subclient counts as one-pass when its file system properties have extended storage policy
     * retention or one-pass enabled. A null id or missing file system properties gives false, and
     * lookup failures are rethrown as a ServerException.
     */
    public boolean isOnePassSc(Integer subclientId) {
        boolean isOnePassSc = false;
        try {
            if (subclientId != null) {
                FSSubclientProp fsScProp = entityService.getSubclientForId(subclientId).getFsSubClientProp();
                isOnePassSc = (fsScProp != null && (fsScProp.getExtendStoragePolicyRetention() || fsScProp.getEnableOnePass()));
            }
            return isOnePassSc;
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
}
