/*
 * Exposes backup, content-indexing and client-backup endpoints as POST handlers, each passing its
 * request parameters straight to BackupService and returning the CreateTaskResp it gets back.
 * backupEntity.do is the only handler that reads a header from the injected request, to decide
 * whether the user is notified when the job completes.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.TMMsg.BackupOption;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class BackupController {

	@Inject
	BackupService backupService;
	
	/**
	 * Request of the current call, used only to read the notifyUserOnJobCompletion header.
	 */
	@Inject
	HttpServletRequest httpRequest;

	
	
	@RequestHandlerMethod(url="backupEntity.do",requestMethod=RequestMethod.POST)
	public @RespBody CreateTaskResp submitBackupForEntity(@ReqParam String entityType,
												@ReqParam String genericEntityJSON,
												@ReqParam String backupLevel,
												@ReqParamObject(objectType=ObjectType.JSON)BackupOption backupOption) {
		// The header counts as true only when it equals "true" ignoring case, so "TRUE" turns
		// notification on, "yes" leaves it off, and a missing header gives null, for which
		// equalsIgnoreCase returns false.
		return backupService.submitBackupForEntity(entityType,genericEntityJSON,backupLevel,backupOption,Boolean.TRUE.toString().equalsIgnoreCase((httpRequest.getHeader("notifyUserOnJobCompletion"))));
	}
	
	/**
	 * This reaches a different service method, which does not read the notify header.
	 */
	@RequestHandlerMethod(url="backupSubclient.do",requestMethod=RequestMethod.POST)
	public @RespBody CreateTaskResp backupSubclient(@ReqParam String entityType,
												@ReqParamObject(objectType=ObjectType.JSON) GenericEntity genericEntity,
												@ReqParamObject(objectType=ObjectType.JSON)BackupOption backupOption) {
		// Unlike backupEntity.do, the entity arrives already bound from JSON as a GenericEntity
		// rather than as a raw JSON string.
		return backupService.submitBackupTaks(entityType,genericEntity,backupOption);
	}
	
	@RequestHandlerMethod(url="runContentIndexing.do",requestMethod=RequestMethod.POST)
	public @RespBody CreateTaskResp submitContentIndexingForEntity(@ReqParam String entityType,
												@ReqParam String genericEntityJSON,
												@ReqParamObject(objectType=ObjectType.JSON)BackupOption backupOption) {
		// No backup level is taken here; the service sets the sub-task to content indexing and
		// overrides the aux copy stream options.
		return backupService.submitContentIndexingForEntity(entityType,genericEntityJSON,backupOption);
	}

	@RequestHandlerMethod(url="backupClients.do",requestMethod=RequestMethod.POST)
	public @RespBody CreateTaskResp backupClients(@ReqParam String entityType, @ReqParam String genericEntityJSON, @ReqParam String backupLevel) {
		// genericEntityJSON must be a JSON array of entities, all tagged with the same entityType;
		// no BackupOption is accepted, so only the level reaches the task.
		return backupService.submitBackupForClients(entityType,genericEntityJSON,backupLevel);
	}
	
}
