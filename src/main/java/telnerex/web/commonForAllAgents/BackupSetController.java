/*
 * Serves GET and POST endpoints for listing, reading, creating, updating and deleting backup sets,
 * plus two lookups keyed by backup set id. Listing and single-set reads go directly to
 * EntityService, while create, update, delete, the file-system listing and the DB2 and IBM i
 * lookups go through BackupSetService. getBackupSetsByInstance is the only handler with logic of
 * its own, choosing an instance when the caller passes 0 for application 134; every other handler
 * returns what its service call returns.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.GetBackupsetPropertiesResponse;
import telnerex.msgs.web.App.GetUsedIBMIASPContentFlagResp;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.Ida.DB2StorageGroupsResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;

import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler
public class BackupSetController {

	@Inject
	EntityService entityService;

	@Inject
	BackupSetService backupsetService;

	/**
	 * Lists every backup set of one client and application, with no instance filter and no option
	 * to exclude hidden sets.
	 */
	@RequestHandlerMethod(url="backupSets.do",requestMethod=RequestMethod.GET)
	public @RespBody List<BackupSetInfo> getBackupSets(@ReqParam Integer clientId, @ReqParam Integer applicationId) {
		return entityService.getBackupSetsForClient(clientId, applicationId);
	}

	/**
	 * All four parameters are optional, and any that are absent reach the service as null.
	 */
	@RequestHandlerMethod(url="getFsBackupSets.do",requestMethod=RequestMethod.GET)
	public @RespBody GetBackupsetPropertiesResponse getFsBackupSets(@ReqParam(required=false) Integer fsType,
			@ReqParam(required=false) Integer clientId,
			@ReqParam(required=false) Integer applicationId,
			@ReqParam(required=false) Boolean isArchival) {
		return backupsetService.getFsBackupSets(fsType, clientId, applicationId, isArchival);
	}

	/**
	 * excludeHidden falls back to false when the request leaves it out.
	 */
	@RequestHandlerMethod(url="backupSetsByInstance.do",requestMethod=RequestMethod.GET)
	public @RespBody List<BackupSetInfo> getBackupSetsByInstance(@ReqParam Integer clientId, @ReqParam Integer applicationId, @ReqParam Integer instanceId, @ReqParam(defaultVal="false") Boolean excludeHidden) {
		// The comparisons unbox the Integer parameters; for application 134 with instance 0 the
		// first instance listed for the client is used, so if it has id 7 the sets of instance 7
		// are returned, and if the client has no instances 0 is passed on unchanged.
		if(applicationId == 134 && instanceId==0){
			List<InstanceInformation> l = entityService.getInstancesForClient(clientId, applicationId);
			if(!l.isEmpty()){
				instanceId = l.get(0).getInstance().getInstanceId();
			}
		}
		return entityService.getBackupSetsByInstance(clientId, applicationId, instanceId, excludeHidden);
	}

	/**
	 * Returns the single backup set with this id, read through EntityService rather than
	 * BackupSetService.
	 */
	@RequestHandlerMethod(url="backupSetDetails.do",requestMethod=RequestMethod.GET)
	public @RespBody BackupSetInfo getBackupsetDetails(@ReqParam Integer backupsetId) {
		return entityService.getBackupSetForId(backupsetId);
	}

	/**
	 * planId and the JSON backupsetInfo are optional, while the name and the default flag are
	 * required.
	 */
	@RequestHandlerMethod(url="createBackupSet.do",requestMethod=RequestMethod.POST)
	public @RespBody boolean createBackupSet(@ReqParam Integer clientId,
			@ReqParam Integer appId,
			@ReqParam(required=false) Integer planId,
			@ReqParam String backupsetName,
			@ReqParam Boolean isDefaultBackupSet,
			@ReqParamObject(objectType=ObjectType.JSON, required=false) BackupSetInfo backupsetInfo) {
		return backupsetService.createBackupSet(clientId, appId, planId, backupsetName, isDefaultBackupSet, backupsetInfo);
	}

	/**
	 * The entity identifying the set and the default flag are required; the extra backupsetInfo
	 * JSON may be omitted.
	 */
	@RequestHandlerMethod(url="updateBackupsetDetails.do",requestMethod=RequestMethod.POST)
	public @RespBody boolean updateBackupsetDetails(@ReqParamObject(objectType=ObjectType.JSON) BackupSetEntity backupSetEntity,
			@ReqParam  Boolean isDefaultBackupset,
			@ReqParamObject(objectType=ObjectType.JSON, required=false) BackupSetInfo backupsetInfo){
		return backupsetService.updateBackupsetDetails(backupSetEntity, isDefaultBackupset, backupsetInfo);
	}

	/**
	 * The set to delete is identified by a GenericEntity bound from JSON, and nothing is returned
	 * to the caller.
	 */
	@RequestHandlerMethod(url="deleteBackupSet.do",requestMethod=RequestMethod.POST)
	public @RespBody void deleteBackupSet(@ReqParamObject(objectType=ObjectType.JSON) GenericEntity genericEntity) {
		backupsetService.deleteBackupSet(genericEntity);
	}

	/**
	 * Storage groups are looked up by backup set id alone, through BackupSetService.
	 */
	@RequestHandlerMethod(url="getDB2StorageGroups.do",requestMethod=RequestMethod.GET)
	public @RespBody DB2StorageGroupsResp getDB2StorageGroups(@ReqParam Integer backupsetId) {
		return backupsetService.getDB2StorageGroups(backupsetId);
	}

	/**
	 * Returns the content flag response for the given backup set id, as built by BackupSetService.
	 */
	@RequestHandlerMethod(url="getUsedIBMIASPContentFlag.do",requestMethod=RequestMethod.GET)
	public @RespBody GetUsedIBMIASPContentFlagResp getUsedIBMIASPContentFlag(@ReqParam Integer backupsetId) {
		return backupsetService.getUsedIBMIASPContentFlag(backupsetId);
	}

}
