/*
 * Wraps the server's /Backupset endpoints to create, update, delete and read backup sets, sending
 * every request through the injected ServerBroker. After a successful create, update or delete, it
 * asks EntityService to refresh its cached backup-set data for the affected client and
 * application. When a set becomes the default, the set that was default before is also refreshed.
 * That earlier default is found by scanning EntityService's cached list, so the lookup must run
 * before the client's list is refreshed, while the cache still shows the old default. Errors in
 * the server's response list are thrown as ServerException, except in updates, where they are
 * logged and reported as false.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.CreateBackupSetRequest;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResponse;
import telnerex.msgs.web.App.GetBackupsetPropertiesResponse;
import telnerex.msgs.web.App.GetUsedIBMIASPContentFlagResp;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.SetBackupsetPropertiesRequest;
import telnerex.msgs.web.App.SetBackupsetPropertiesResponse;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.Ida.DB2StorageGroupsResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupSetService {
	private static Logger logger=LoggerFactory.getLogger(BackupSetService.class);
	@Inject
	private EntityService entityService;
	@Inject
	ServerBroker serverBroker;

	/**
	 * Creates the backup set with no preset BackupSetInfo, so every field not set below keeps its
	 * default.
	 */
	public boolean createBackupSet(Integer clientId, Integer appId,Integer planId, String backupsetName, Boolean isDefaultBackupSet) {
		return createBackupSet(clientId, appId, planId, backupsetName, isDefaultBackupSet, null);
	}

	/**
	 * Sets type, client, application, name and default flag on the info, adds a plan only when
	 * planId is non-null, and posts it to /Backupset. Returns true on success; any failure is
	 * thrown rather than returned.
	 */
	public boolean createBackupSet(Integer clientId, Integer appId,Integer planId, String backupsetName, Boolean isDefaultBackupSet, BackupSetInfo backupsetInfoArg) {
		CreateBackupSetRequest backupsetReq = new CreateBackupSetRequest();
		BackupSetInfo backupsetInfo = new BackupSetInfo();
		// The caller's object is filled in directly, so the fields set below overwrite whatever it
		// already held.
		if (backupsetInfoArg != null)
			backupsetInfo = backupsetInfoArg;
		backupsetInfo.getBackupSetEntity().set_type_(EntityType.BACKUPSET_ENTITY);
		backupsetInfo.getBackupSetEntity().setClientId(clientId);
		backupsetInfo.getBackupSetEntity().setApplicationId(appId);
		backupsetInfo.getCommonBackupSet().setIsDefaultBackupSet(isDefaultBackupSet);
		backupsetInfo.getBackupSetEntity().setBackupsetName(backupsetName);
		if(planId!=null){
			backupsetInfo.setPlanEntity(new PlanEntity().setPlanId(planId));
		}
		backupsetReq.setBackupSetInfo(backupsetInfo);
		GenericResponse resp = serverBroker.getResponse(RequestObject.post("/Backupset",backupsetReq),GenericResponse.class);
		List<GenericEntityResponse> errors = resp.getResponse();
		// Failure is decided by the first entry's error code alone; the loop then gathers every
		// nonzero-coded, nonempty message, each followed by a period.
		if((errors.size()>0)&&(errors.get(0).getErrorCode() !=0)){
			StringBuilder errString = new StringBuilder();
			for(GenericEntityResponse err:errors){
				if((err.getErrorCode()!=0)&&(!err.getErrorString().isEmpty())){
					logger.error(err.getErrorString());
					errString.append(err.getErrorString()).append(".");
				}
			}
			// When no entry carried a usable message, generic text is used so the exception
			// message is never empty.
			if (errString.length() == 0) {
				logger.error("Failed to create new Backupset");
				errString.append("Failed to create new Backupset");
			}
			throw new ServerException(errString.toString());
		}
		else
			logger.info("BackupSet "+ backupsetName+" created");
		// isDefaultBackupSet is unboxed here, so it must be non-null. The lookup reads the cached
		// list before refreshBackupSetsForClient runs, so it finds the set that was default before
		// this one.
		if(isDefaultBackupSet)
			entityService.refreshBackupSetDetails(getPreviousDefaultBackupSetKey(clientId, appId)); 
		entityService.refreshBackupSetsForClient(clientId, appId);
		return true;

	}

	public boolean updateBackupsetDetails(BackupSetEntity backupSetEntity, Boolean isDefaultBackupSet) { 
		return updateBackupsetDetails(backupSetEntity, isDefaultBackupSet, null);
	}
	/**
	 * Updates the backupset properties and sets its default flag.
	 * 
	 * @param backupSetEntity
	 * @param isDefaultBackupSet
	 * @param backupsetInfo
	 * @return true if the update succeeded
	 */
	public boolean updateBackupsetDetails(BackupSetEntity backupSetEntity, Boolean isDefaultBackupSet, BackupSetInfo backupsetInfo) { 
		// Stays 0 when no cached set is flagged as default.
		int previousDefaultBackupSetKey=0;
		SetBackupsetPropertiesRequest backupsetProperties = new SetBackupsetPropertiesRequest();
		// Without backupsetInfo, the request's own properties object is filled in instead.
		if (backupsetInfo != null) {
			backupsetProperties.setBackupsetProperties(backupsetInfo);
		}
		backupSetEntity.set_type_(EntityType.BACKUPSET_ENTITY);
		backupsetProperties.getBackupsetProperties().setBackupSetEntity(backupSetEntity);
		backupsetProperties.getBackupsetProperties().getCommonBackupSet().setIsDefaultBackupSet(isDefaultBackupSet);
		// creating url to get response
		StringBuilder Url = new StringBuilder("/Backupset");
		// Gives e.g. /Backupset/42 for backupsetId 42; the id must be non-null.
		Url.append("/"+backupSetEntity.getBackupsetId().toString());

		// Read before the post so the cache still shows the old default rather than this set.
		previousDefaultBackupSetKey = getPreviousDefaultBackupSetKey(backupSetEntity.getClientId(), backupSetEntity.getApplicationId());
		SetBackupsetPropertiesResponse resp = serverBroker.getResponse(RequestObject.post(Url.toString(),backupsetProperties),SetBackupsetPropertiesResponse.class);
		List<GenericEntityResponse> errors = resp.getResponse();
		if((errors.size()>0)&&(errors.get(0).getErrorCode() !=0)){
			logger.error("Unable to update backupset properties for backupset : "+ backupSetEntity.getBackupsetName());
			for(GenericEntityResponse err:errors){
				if((err.getErrorCode()!=0)&&(!err.getErrorString().isEmpty()))
					logger.error(err.getErrorString());
			}
			// Unlike create, a failed update returns false and skips every cache refresh.
			return false;
		}
		else
			logger.info("Backupset Properties updated Successfully");
		// Unboxed, so isDefaultBackupSet must be non-null.
		if(isDefaultBackupSet) {//refreshing name of previous default backupset key
			logger.info("BackupSet-"+backupSetEntity.getBackupsetName()+" is now default backupSet");
			entityService.refreshBackupSetDetails(previousDefaultBackupSetKey);
		}
		entityService.refreshBackupSetDetails(backupSetEntity.getBackupsetId());
		entityService.refreshBackupSetsForClient(backupSetEntity.getClientId(), backupSetEntity.getApplicationId());
		return true;
	}

	/**
	 * Returns the id of the last cached set whose default flag is true, or 0 if none is. Entries
	 * missing their entity, id or common section are skipped.
	 */
	private int getPreviousDefaultBackupSetKey(Integer clientId, Integer applicationId) {
		List<BackupSetInfo> backupSetsPerClientClone = entityService.getBackupSetsForClient(clientId, applicationId);
		int previousDefaultBackupSetKey = 0;
		for (BackupSetInfo backupSet : backupSetsPerClientClone) {
			if (backupSet.getBackupSetEntity() != null && backupSet.getBackupSetEntity().getBackupsetId() != null
					&& backupSet.getCommonBackupSet() != null
					&& backupSet.getCommonBackupSet().getIsDefaultBackupSet())
				previousDefaultBackupSetKey = backupSet.getBackupSetEntity().getBackupsetId();
		}
		return previousDefaultBackupSetKey;
	}

	public void deleteBackupSet(GenericEntity genericEntity) {
		// Ids below 1 are rejected before any request is sent.
		if (genericEntity.getBackupsetId() < 1) {
			logger.error("Invalid backupsetId to delete");
			throw new ServerException("Invalid backupsetId to delete");
		}
		GenericResponse genericResponse = serverBroker.getResponse(RequestObject.delete("/Backupset/"+genericEntity.getBackupsetId()),GenericResponse.class);
		// The first entry with a nonzero code is thrown with the server's code and message. The
		// client's list is refreshed once per successful entry, so an empty response list triggers
		// no refresh.
		for(GenericEntityResponse genericEntityResponse:genericResponse.getResponse()){
			if(genericEntityResponse.getErrorCode()!=0){
				throw new ServerException(genericEntityResponse.getErrorCode().intValue(),genericEntityResponse.getErrorString(), true);
			}else{
				entityService.refreshBackupSetsForClient(genericEntity.getClientId(), genericEntity.getApplicationId());
			}

		}
	}

	public GetUsedIBMIASPContentFlagResp getUsedIBMIASPContentFlag(Integer backupsetId) {
		return serverBroker.getResponse(RequestObject.get("/Backupset/"+backupsetId+"/UsedIBMIASPContentFlag"),GetUsedIBMIASPContentFlagResp.class);
	}

	public DB2StorageGroupsResp getDB2StorageGroups(Integer backupsetId) {
		return serverBroker.getResponse(RequestObject.get("/Backupset/"+backupsetId+"/DB2StorageGroups"),DB2StorageGroupsResp.class);
	}
	/**
	 * With both clientId and applicationId, e.g. 5 and 33, the query is
	 * clientId=5&applicationId=33&excludeLaptopAndDummyBackupsets=0 at essential property level,
	 * plus includeArchiveBackupSets=true when isArchival is true. Otherwise it filters by fsType
	 * at basic property level and ignores isArchival.
	 */
	public GetBackupsetPropertiesResponse getFsBackupSets(Integer fsType, Integer clientId, Integer applicationId, Boolean isArchival) {
		// A null fsType becomes 0 so the query never contains "null".
		fsType = fsType == null ? 0 : fsType;
		String url = "/Backupsets?";
		if (clientId != null && applicationId != null) {
			url = url + "clientId=" + clientId + "&" + "applicationId=" + applicationId
					+ "&excludeLaptopAndDummyBackupsets=0&propertyLevel=" + ListPropertyLevels.EssententialProperties.getEnumValue();
			if (isArchival != null && isArchival)
				url = url + "&includeArchiveBackupSets=true";
		}
		else
			url = url + "fsType=" + fsType+"&propertyLevel="+ListPropertyLevels.BasicProperties.getEnumValue();

		GetBackupsetPropertiesResponse res;
		// Any exception from the broker is rethrown as ServerException carrying only its message.
		try {
			res = serverBroker.getResponse(RequestObject.get(url), GetBackupsetPropertiesResponse.class);
		} catch (Exception e) {
			throw new ServerException(e.getMessage());
		}
		return res;
	}
}
