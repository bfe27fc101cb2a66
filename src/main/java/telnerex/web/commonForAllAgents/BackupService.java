/*
 * Builds immediate task-creation requests for backups and content indexing and posts them through
 * ServerBroker, returning the server's CreateTaskResp. Each submit method follows the same steps:
 * tag the entity with the EntityType named by the entityType string, add it as an association of a
 * CreateTaskReq of type IMMEDIATE, attach one SubTaskInfo with its operation and sub-task type,
 * set the backup options, then post. submitBackupForEntity also adjusts options through
 * modifyBackupOption, can post to a per-database path instead, and refreshes backup set data in
 * EntityService afterwards; submitBackupTaks resolves the subclient id through EntityService
 * first.
 */
package telnerex.web.commonForAllAgents;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.Api.SQLDatabaseBackupReq;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.TMMsg.AuxcopyOption;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.BackupOption;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DataBkpOtion;
import telnerex.msgs.web.TMMsg.IncrementalLevel;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupService {

	private static Logger logger = LoggerFactory.getLogger(BackupService.class);

	/**
	 * Stream limit written into the aux copy options of content-indexing tasks only.
	 */
	private static int MAX_STREAMS_EXCHMB=6;

	@Inject
	ServerBroker serverBroker;

	@Inject
	private EntityService entityService;

	/**
	 * Names that match no EntityType or BackupLevel constant make valueOf throw
	 * IllegalArgumentException before anything is posted.
	 */
	public CreateTaskResp submitBackupForEntity(String entityType, String genericEntityJSON, String backupLevel,
			BackupOption backupOption, boolean notifyUser) {
		
		CreateTaskReq taskReq = new CreateTaskReq();
		
		GenericEntity genericEntity = CVCoreUtil.getRespObjectFromJson(GenericEntity.class, genericEntityJSON);
		genericEntity.set_type_(EntityType.valueOf(entityType));
		
		taskReq.getTaskInfo().getAssociations().add(genericEntity);
		taskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		
		SubTaskInfo subTask = new SubTaskInfo();
		subTask.getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
		subTask.getSubTask().setOperationType(TaskOperationType.BACKUP);
		subTask.getSubTask().setSubTaskType(SubTaskType.BACKUP);
		taskReq.getTaskInfo().getSubTasks().add(subTask);
		// Level names must match the enum constant exactly; a synthetic full then forces
		// runIncrementalBackup off whatever the caller sent.
		backupOption.setBackupLevel(BackupLevel.valueOf(backupLevel));
		if(backupOption.getBackupLevel() == BackupLevel.SYNTHETIC_FULL){
			backupOption.setRunIncrementalBackup(false);
		}
		// Edits the caller-supplied options in place, before they are attached to the sub-task.
		modifyBackupOption(genericEntity.getApplicationId(), backupOption);
		subTask.getOptions().setBackupOpts(backupOption);
		RequestObject reqObject = null;
		// For application id 81 with a backup set entity, posts to a path built from the entity's
		// ids, e.g. instance 5 and backupset 9 give "/v2/sql/instance/5/databases/9/backup", with
		// a body carrying only the backup type; all other cases post the CreateTaskReq to
		// /CreateTask.
		if(genericEntity.getApplicationId() == 81 && EntityType.valueOf(entityType) == EntityType.BACKUPSET_ENTITY ){
			SQLDatabaseBackupReq BackupReq = new SQLDatabaseBackupReq();
			BackupReq.setBackupType(BackupLevel.valueOf(backupLevel));
			reqObject = RequestObject.post("/v2/sql/instance/"+genericEntity.getInstanceId()+"/databases/"+genericEntity.getBackupsetId()+"/backup",BackupReq);
		} else {
			reqObject = RequestObject.post("/CreateTask", taskReq);
		}
		CreateTaskResp resp = serverBroker.getResponse(reqObject, CreateTaskResp.class);
		logger.debug("CreateTaskResp response received for backup");
		
		// The refreshes run only after getResponse returns, so an exception from the post skips
		// them.
		entityService.refreshBackupSetDetails(genericEntity.getBackupsetId());
		entityService.refreshBackupSetsForClient(genericEntity.getClientId(), genericEntity.getApplicationId());
		return resp;
	}

	/**
	 * All entities share one task and one sub-task, whose options carry only the backup level and
	 * no notify flag; an empty array still posts a task with no associations.
	 */
	public CreateTaskResp submitBackupForClients(String entityType, String genericEntityJSON,
			String backupLevel) {
		CreateTaskReq taskReq = new CreateTaskReq();
		
		// TypeToken keeps the LinkedList<GenericEntity> element type, which a plain class literal
		// would lose during JSON parsing.
		Type listType = new TypeToken<LinkedList<GenericEntity>>(){}.getType();
		List<GenericEntity> genericEntities = CVCoreUtil.getRespObjectFromJson(listType, genericEntityJSON);
		for(GenericEntity genericEntity : genericEntities){
			genericEntity.set_type_(EntityType.valueOf(entityType));
			taskReq.getTaskInfo().getAssociations().add(genericEntity);
		}
		
	
		taskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		
		SubTaskInfo subTask = new SubTaskInfo();
		subTask.getSubTask().setOperationType(TaskOperationType.BACKUP);
		subTask.getSubTask().setSubTaskType(SubTaskType.BACKUP);
		taskReq.getTaskInfo().getSubTasks().add(subTask);
		BackupOption backupOption = new BackupOption();
		backupOption.setBackupLevel(BackupLevel.valueOf(backupLevel));
		subTask.getOptions().setBackupOpts(backupOption);
		CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("/CreateTask", taskReq), CreateTaskResp.class);
		logger.debug("CreateTaskResp response received for backup");
		return resp;
	}
	
	public CreateTaskResp submitBackupTaks(String entityType, GenericEntity genericEntity,
			BackupOption backupOption) {
	
		CreateTaskReq taskReq = new CreateTaskReq();
		genericEntity.set_type_(EntityType.valueOf(entityType));
		taskReq.getTaskInfo().getAssociations().add(genericEntity);
		taskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		SubTaskInfo subTask = new SubTaskInfo();
		subTask.getSubTask().setOperationType(TaskOperationType.BACKUP);
		subTask.getSubTask().setSubTaskType(SubTaskType.BACKUP);
		taskReq.getTaskInfo().getSubTasks().add(subTask);
		// Looks up the subclients for the entity's client, application and instance so the id
		// matching below can fill subclientId before the post.
		List<SubClientInfo> subclientList = entityService.getSublientsForClient(genericEntity.getClientId(), genericEntity.getApplicationId(), genericEntity.getInstanceId(), 0, false);
		// The isPostgreSQL branch is taken only for application id 125.
		boolean isPostgreSQL= (genericEntity.getApplicationId()==125) ? true:false;
		for(SubClientInfo subClientInfo : subclientList){
			if(!isPostgreSQL){
				// Matching by name does not break, so with duplicate names the last match wins;
				// with no match, the subclientId sent by the caller is kept.
				if(subClientInfo.getSubClientEntity().getSubclientName().equals(genericEntity.getSubclientName())){
					genericEntity.setSubclientId(subClientInfo.getSubClientEntity().getSubclientId());
				}
			}
			else{
				// Here the name is ignored: the first subclient with a positive type flag supplies
				// the id and the loop stops.
				if(subClientInfo.getPostgreSQLSubclientProp().getSubclientTypeFlag() > 0){
				genericEntity.setSubclientId(subClientInfo.getSubClientEntity().getSubclientId());
				break;
				}
			}
		}
		subTask.getOptions().setBackupOpts(backupOption);
		CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("/CreateTask", taskReq), CreateTaskResp.class);
		logger.debug("CreateTaskResp response received for backup");
		return resp;
	}
	
	
	public CreateTaskResp submitContentIndexingForEntity(String entityType,
			String genericEntityJSON, BackupOption backupOption) {
		CreateTaskReq taskReq = new CreateTaskReq();
		
		GenericEntity genericEntity = CVCoreUtil.getRespObjectFromJson(GenericEntity.class, genericEntityJSON);
		genericEntity.set_type_(EntityType.valueOf(entityType));
		
		taskReq.getTaskInfo().getAssociations().add(genericEntity);
		taskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		
		SubTaskInfo subTask = new SubTaskInfo();
		// Content indexing is sent as an ADMIN sub-task rather than a BACKUP one.
		subTask.getSubTask().setOperationType(TaskOperationType.CONTENT_INDEX_FROM_SUBCLIENT);
		subTask.getSubTask().setSubTaskType(SubTaskType.ADMIN);
		taskReq.getTaskInfo().getSubTasks().add(subTask);
		// Replaces three caller values on the aux copy options: all copies on, at most
		// MAX_STREAMS_EXCHMB (6) streams, and maximum streams off.
		AuxcopyOption auxCopyOption = backupOption.getMediaOpt().getAuxcopyJobOption();
		auxCopyOption.setAllCopies(true);
		auxCopyOption.setMaxNumberOfStreams(MAX_STREAMS_EXCHMB);
		auxCopyOption.setUseMaximumStreams(false);
		subTask.getOptions().setBackupOpts(backupOption);
		CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("/CreateTask", taskReq), CreateTaskResp.class);
		logger.debug("CreateTaskResp response received for backup");
		return resp;
	}
	
	/**
	 * Only application id 137 changes anything: it sets the incremental level to BEFORE_SYNTH and
	 * fixes five data-option flags; every other id leaves the options as given.
	 */
	public void modifyBackupOption(int appId,
			BackupOption backupOption) { 
		switch (appId) {
		case 137:
			DataBkpOtion dataOption = backupOption.getDataOpt();
			backupOption.setIncLevel(IncrementalLevel.BEFORE_SYNTH);
			dataOption.setCreateNewIndex(false);
			dataOption.setEnforceTransactionLogUsage(false);
			dataOption.setFollowMountPoints(true);
			dataOption.setSkipConsistencyCheck(true);
			dataOption.setUseCatalogServer(false);
			break;

		default:
			break;
		}
	}
}
