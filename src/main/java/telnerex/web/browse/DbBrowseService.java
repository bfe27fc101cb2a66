/*
 * Specializes the generic browse service for entities whose application id is 61. For those
 * entities, idaBrowse sends "+BROWSE+" paths straight to the /DoBrowse endpoint. When the browse
 * is at instance level, it first switches the entity to its client's default subclient. The
 * response-id, label and item hooks then shape each result: the id and label are the last path
 * segment, and each item is marked as a data file or a tablespace. All other cases defer to the
 * inherited behaviour, which also supplies the entity service, server broker and request helpers
 * used here.
 */
package telnerex.web.browse;

import telnerex.msgs.web.App.DBFileType;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.databrowse.BrowseData;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.web.core.net.RequestObject;
import telnerex.web.model.BrowseItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Named;

@Named("dbBrowseService")
public class DbBrowseService extends BrowseService {

	@Override
	public Map<String, Object> idaBrowse(String entityId, String entityType, GenericEntity entity,
		Map<String, Object> options) {
		
		// Only application id 61 takes the special route; every other entity uses the inherited
		// browse.
		if (entity.getApplicationId().intValue() == 61) {
			/* SAP for Oracle */
			return browseSapForOracle(entityId, entityType, entity, options);
		}
		
		return super.idaBrowse(entityId, entityType, entity, options);
	}
	
	/**
	 * Browses a SAP for Oracle entity when the path is a "+BROWSE+" path; otherwise falls back to the default browse.
	 */
	private Map<String, Object> browseSapForOracle(String entityId, String entityType, GenericEntity entity,
		Map<String, Object> options) {
		
		String path = (String) options.get("path");
		
		// The path must match as a whole: one '/', '|' or '\' followed by "+BROWSE+", so
		// "/+BROWSE+/x" matches and "/data" does not.
		if (path != null && Pattern.matches("[/|\\\\]\\+BROWSE\\+.*", path)) {

			/* For an instance-level browse, browse through the default subclient */
			if (EntityType.valueOf(entityType) == EntityType.INSTANCE_ENTITY) {
				// The entity's backup set and subclient are overwritten with those of the first
				// subclient flagged as default. If none is flagged, the entity is left unchanged.
				List<SubClientInfo> subclientList = entityService.getSubclientsForClient(entity.getClientId(), entity.getApplicationId());
				for (SubClientInfo subClientInfo : subclientList) {
					if(subClientInfo.getCommonProperties().getIsDefaultSubclient()) {
						entity.setBackupsetId(subClientInfo.getSubClientEntity().getBackupsetId());
						entity.setSubclientId(subClientInfo.getSubClientEntity().getSubclientId());
						entityId = subClientInfo.getSubClientEntity().getSubclientId().toString();
						break;
					}
				}
			}
		
			BrowseRequest request = createBrowseRequest(entity, options);
			// The request built from the entity and options is posted with its mode set to 3.
			request.getMode().setMode(3);
			
			RequestObject reqObject = RequestObject.post("/DoBrowse", request);
			BrowseResponseList browseResponse = serverBroker.getResponse(reqObject,BrowseResponseList.class);
	
			// Errors in the response are raised for the client before any results are processed.
			checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
	
			Map<String, Object> retValue = new HashMap<String, Object>();
			processSubClientBrowseResponse(browseResponse, retValue, entity.getApplicationId());
			return retValue;
		} else {
			return super.idaBrowse(entityId, entityType, entity, options);
		}
	}
	
	/**
	 * For SAP for Oracle, returns the last path segment, using the path's first character as separator.
	 **/
	@Override
	public String getBrowseResponseId(int appId, BrowseData browseData, Boolean isRootNode) {
		if (appId == 61) { 
			String path = browseData.getPath();
			// The path's first character serves as the separator, so "/a/b/c" yields "c", and a
			// path with a single leading separator yields everything after it.
			return path.substring(path.lastIndexOf(path.charAt(0))+1);
		}
		return super.getBrowseResponseId(appId, browseData, isRootNode);
  	}
	
	/**
     * For SAP for Oracle, the label is the same as the response id.
     **/
	@Override
	public String getBrowseResponseLabel(int appId, BrowseData browseData, Boolean isRootNode) {

		if (appId == 61) {
			return getBrowseResponseId(appId, browseData, isRootNode);
		}
		return super.getBrowseResponseLabel(appId, browseData, isRootNode);
	}

	@Override
	public BrowseItem getBrowseItem(BrowseData browseData, Boolean IsRootNodeBrowse, int appId, int appType) {
		// This override checks appType, not appId, against 61. It keeps the inherited item and
		// only replaces its file type according to the file flag.
		if (appType == 61) {
			BrowseItem item = super.getBrowseItem(browseData, IsRootNodeBrowse, appId, appType);
			if (browseData.getFlags().getFile()) {
				item.setFileType(DBFileType.DATAFILE.name());
			} else {
				item.setFileType(DBFileType.TABLESPACE.name());
			}
			return item;
		}
		return super.getBrowseItem(browseData, IsRootNodeBrowse, appId, appType);
	}
}
