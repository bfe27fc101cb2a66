/*
 * Exposes subclient operations as URL-mapped HTTP handlers and passes nearly all of the work to
 * the injected entity, subclient and SharePoint browse services. Parameters arrive either as
 * individual request values, as JSON strings that the handler turns into message objects through
 * CVCoreUtil, or as JSON bound directly to a GenericEntity. Two handlers do work of their own
 * before the service call. The details lookup adds display paths to SharePoint content, and the
 * update handler fills in a missing subclient identity for one cloud instance type.
 */
package telnerex.web.commonForAllAgents;

import telnerex.cte.common.xml.XMLDecoder;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.GetSubClientPropertiesResponse;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.SharePointItem;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.sharepoint.SharePointBrowseService;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

@MultiRequestHandler
public class SubclientController {

	/**
	 * Serves subclient listing, the two kinds of detail lookup, and refresh; the update handler
	 * also uses it to find an existing subclient.
	 */
	@Inject
	EntityService entityService;
	
	@Inject
	SubclientService subclientService;
	
	/**
	 * Used only by prepareSharePointChanges, to turn a decoded SharePoint item into a display
	 * path.
	 */
	@Inject
	SharePointBrowseService sharePointBrowseService;

	@RequestHandlerMethod(url = "subclientsList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<SubClientInfo> getSubclients(@ReqParam Integer clientId,
											@ReqParam Integer applicationId,
											@ReqParam Integer instanceId,
											@ReqParam Integer backupsetId,
											@ReqParam(required=false) Boolean noDDBFilter) {
		// Passes all five filters through unchanged; noDDBFilter is optional and may arrive as
		// null.
		return entityService.getSublientsForClient(clientId, applicationId, instanceId, backupsetId, noDDBFilter);
	}
	
	@RequestHandlerMethod(url = "fsSubclients.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetSubClientPropertiesResponse getFsSubclients(@ReqParam(required=false) Integer fsType) {
		return subclientService.getFsSubclients(fsType);
	}

	@RequestHandlerMethod(url = "subclientDetails.do", requestMethod = RequestMethod.GET)
	@RespBody
	public SubClientInfo getSubClientDetails(@ReqParam Integer subclientId, 
									 		 @ReqParam(required=false) Integer propertyLevel) {
		SubClientInfo subclientInfo = null;
		// Without a property level the plain id lookup is used; any supplied level, including 0,
		// selects the level-aware lookup instead.
		if (propertyLevel == null) {
			subclientInfo = entityService.getSubclientForId(subclientId);
		} else {
			subclientInfo = entityService.getSubClientDetailsWithPropertyLevel(subclientId, propertyLevel);
		}
		// SharePoint subclients need their content paths prepared for display
		if (subclientInfo.getSubClientEntity().getApplicationId() == 78)
		{
			this.prepareSharePointChanges(subclientInfo);
		}
		return subclientInfo; 
	}

	@RequestHandlerMethod(url = "updateStoragePolicyForSubclient.do", requestMethod = RequestMethod.POST)
	public void updateStoragePolicyForSubclient(@ReqParam Integer subclientId,
											   @ReqParam Integer dataStoragePolicyId, 
											   @ReqParam(required=false, defaultVal="0") Integer logStoragePolicyId,
											   @ReqParam Integer applicationId, 
											   @ReqParam Integer clientId,
											   @ReqParam String subclientName) {
		// An absent logStoragePolicyId arrives as 0 because of the declared default; the other
		// five values are required.
		subclientService.updateStoragePolicyForSubclient(subclientId, dataStoragePolicyId, logStoragePolicyId, applicationId, clientId, subclientName);
	}

	@RequestHandlerMethod(url = "updateSubclientContent.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public boolean updateContentForSubclient(@ReqParam String subClientEntity,
											 @ReqParam String contentInJson,
											 @ReqParam String subclientInfo) {
		SubClientEntity scEntity = (SubClientEntity) CVCoreUtil.getRespObjectFromJson(SubClientEntity.class, subClientEntity);
		SubClientInfo scInfo = null;
		// An empty subclientInfo string yields a blank SubClientInfo, so the service always
		// receives a non-null info object.
		if (!subclientInfo.isEmpty()){
			scInfo = (SubClientInfo) CVCoreUtil.getRespObjectFromJson(SubClientInfo.class, subclientInfo);
		} else {
			scInfo = new SubClientInfo();
		}
		return subclientService.updateSubclientContent(scEntity, contentInJson, scInfo);
	}

	@RequestHandlerMethod(url = "subclientContent.do", requestMethod = RequestMethod.POST)
	@RespBody
	public SubClientInfo getSubclientContent(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEntity genericEntity) {
		return subclientService.getSubclientContent(genericEntity);
	}
	
	@RequestHandlerMethod(url = "createSubclient.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int createSubclient(@ReqParam String subClientEntity, 
					 		   @ReqParam String subclientInfo,
					 		   @ReqParam String content,
					 		   @ReqParam(required=false) Integer planId,
					 		   @ReqParam(required=false, defaultVal="false") boolean decodePath) {
		SubClientEntity scEntity = (SubClientEntity) CVCoreUtil.getRespObjectFromJson(SubClientEntity.class, subClientEntity);
		SubClientInfo scInfo = (SubClientInfo) CVCoreUtil.getRespObjectFromJson(SubClientInfo.class, subclientInfo);
		// decodePath defaults to false and planId may be null; the service's int result is written
		// back as plain text.
		return subclientService.createSubclient(scEntity, scInfo, content, planId, decodePath);
	}

	@RequestHandlerMethod(url = "updateSubclient.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public Long updateSubclient(@ReqParam String subClientEntity, 
						  		@ReqParam String subclientInfo,
						  		@ReqParam(required=false) String content,
						  		@ReqParam(required=false) Integer planId,
						  		@ReqParam(required=false) String newName) {
		// The entity JSON is read as a GenericEntity here, unlike the SubClientEntity used by
		// create and content update, because its setters are needed below.
		GenericEntity gEntity = (GenericEntity) CVCoreUtil.getRespObjectFromJson(GenericEntity.class, subClientEntity);	
		SubClientInfo scInfo = (SubClientInfo) CVCoreUtil.getRespObjectFromJson(SubClientInfo.class, subclientInfo);
		// Amazon RDS without a subclient id: use the first existing subclient of the instance
		if ((gEntity.getApplicationId() == 134) &&
		   (scInfo.getCloudAppsSubClientProp().getInstanceType() == CloudAppsInstanceType.AMAZON_RDS) &&
		   (gEntity.getSubclientId() == 0)) {
			// Lists the instance's subclients with backupset id 0 and noDDBFilter false, and takes
			// the first one; at least one subclient must exist for this to succeed.
			List<SubClientInfo> backupsetInfo = entityService.getSublientsForClient(gEntity.getClientId(), gEntity.getApplicationId(),
																gEntity.getInstanceId(), 0, false);
			SubClientEntity scEntity = backupsetInfo.get(0).getSubClientEntity();
			// Copies subclient and backupset name and id into the request entity, then attaches
			// the same SubClientEntity to both the info object and its RDS properties so all three
			// agree.
			gEntity.setSubclientName(scEntity.getSubclientName());
			gEntity.setSubclientId(scEntity.getSubclientId());
			gEntity.setBackupsetName(scEntity.getBackupsetName());
			gEntity.setBackupsetId(scEntity.getBackupsetId());
			scInfo.setSubClientEntity(scEntity);
			scInfo.getCloudAppsSubClientProp().getRdsSubclient().setScEntity(scEntity);
		}
		return subclientService.updateSubclient(gEntity, scInfo, content, planId, newName);
	}

	@RequestHandlerMethod(url = "renameSubclient.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public Long renameSubclient(@ReqParam Integer id,
						  		@ReqParam String name) {
		GenericEntity gEntity = new GenericEntity();
		// Only the subclient id is set; the rest of the entity stays at its defaults.
		gEntity.setSubclientId(id);
			
		SubClientInfo dummy = new SubClientInfo(); 
		// Calls a different, four-argument updateSubclient overload that takes the id again as an
		// int plus the new name, with an empty SubClientInfo as the info object.
		return subclientService.updateSubclient(gEntity, dummy, id.intValue(), name);
		
	}

	@RequestHandlerMethod(url = "deleteSubclient.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void deleteSubclient(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEntity genericEntity) {
		subclientService.deleteSubclient(genericEntity);
	}
	
	@RequestHandlerMethod(url = "refreshSubclient.do", requestMethod = RequestMethod.POST)
	public void refreshSubclient(@ReqParam Integer subclientId) {
		entityService.refreshSubclient(subclientId);
	}
	
	@RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "isImpersonationEnforced.do")
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public boolean isImpersonationEnforced() {
		return subclientService.isImpersonationForBackupEnforced();
	}

	/**
	 * Fills in the SharePoint display path for each content entry of the subclient, working on the
	 * passed object in place.
	 */
	private void prepareSharePointChanges(SubClientInfo subclientInfo) {
		List<SubClientContents> xmlStrContents = subclientInfo.getContent();
		for (SubClientContents spContent:xmlStrContents)
		{
			java.lang.Object xmlContentObj = null;
			try
			{
			  // Entries with a null or empty content path are skipped and their display path is
			  // left as it was.
			  if(StringUtils.isNotEmpty(spContent.getSharepointContents().getContentPath())){
				// Parses the stored content path as XML into a SharePointItem.
				xmlContentObj = XMLDecoder.decode(spContent.getSharepointContents().getContentPath(),new SharePointItem());
			  }
			}
			catch (Exception e)
			{
				e.printStackTrace();
				spContent.setSpContentDisplayPath(spContent.getSpContentPath());
			}
			// Reached only after a successful decode; the display path is then built from the item
			// together with the subclient's backupset id.
			if (xmlContentObj != null)
			{
				SharePointItem spContentItem = (SharePointItem)xmlContentObj;
				String spContentDisplayPath = sharePointBrowseService.prepareContentForDisplay(spContentItem, subclientInfo.getSubClientEntity().getBackupsetId());
				spContent.setSpContentDisplayPath(spContentDisplayPath);
			}
			
		}
	}
	@RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "isOnePassSc.do")
	@RespBody
	public boolean isOnePassSc(@ReqParam(required=true) Integer subclientId){
		// subclientId is explicitly required; the service's boolean is returned as the response
		// body.
		return subclientService.isOnePassSc(subclientId);
	}
	
}
