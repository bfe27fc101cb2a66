/*
 * Wraps the server's /SubclientPolicies REST resource for the web tier. Each public method builds
 * a request with RequestObject, sends it through the injected ServerBroker, and turns a nonzero
 * error code in the reply into a ServerException. Listing, detail and association-tree reads use
 * GET, create uses POST, adding a subclient, editing associations and renaming use PUT on the
 * policy id, and removal uses DELETE. Create and add-subclient parse client JSON into
 * SubClientInfo objects the same way. A nested "content" array is split by position into content
 * paths, exclude filters and include filters.
 */
package telnerex.web.commonForAllAgents;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.CreateSubclientPolicyReq;
import telnerex.msgs.web.App.CreateSubclientPolicyResp;
import telnerex.msgs.web.App.DeleteSubclientPolicyResp;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GetSubClientPoliciesResponse;
import telnerex.msgs.web.App.GetSubClientPolicyInfoResponse;
import telnerex.msgs.web.App.GetTreeViewForSCPResp;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.SCPIdaType;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.SubClientPolicy;
import telnerex.msgs.web.App.SubclientPolicyInfo;
import telnerex.msgs.web.App.UpdateSubclientPolicyReq;
import telnerex.msgs.web.App.UpdateSubclientPolicyResp;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.SubclientPolicyEntity;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.dlo.ProfileService;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubclientPolicyService {
	private static Logger logger = LoggerFactory.getLogger(SubclientPolicyService.class);

	/**
	 * Carries every server call made in this class; each method passes it a RequestObject and the
	 * expected response class.
	 */
	@Inject
	ServerBroker serverBroker;

	@Inject
	ProfileService profileService;
	
	/**
	 * Used only by renameSubclientPolicy, to build a localized failure message.
	 */
	@Inject
	private ClientPropertiesUtil clientPropertiesUtil;
    @Inject
	CVSessionContext sessionContext;
	/**
	 * @return the sublientPolicies
	 */
	public List<SubclientPolicyInfo> getSublientPolicies() {

		// Fetches all policies in one GET; an error code of 0 marks success.
		GetSubClientPoliciesResponse subclientPropsResp = serverBroker
				.getResponse(RequestObject.get("/SubclientPolicies"), GetSubClientPoliciesResponse.class);

		// A null reply throws with a fixed message, and a nonzero code throws with the server's
		// own code and message.
		if(subclientPropsResp != null  && subclientPropsResp.getError().getErrorCode() == 0){
			List<SubclientPolicyInfo> subclientProps = subclientPropsResp.getSubClientPolicies(true);
			// An empty result returns null rather than an empty list, so callers must check for
			// null.
			if (!subclientProps.isEmpty()) {
				// Every element is copied into a new ArrayList without filtering, so the caller's
				// list is separate from the response's list.
				ArrayList<SubclientPolicyInfo> filteredSubclients = new ArrayList<>();
				for (SubclientPolicyInfo sc : subclientProps) {
					filteredSubclients.add(sc);
				}
				return filteredSubclients;
			} else {
				return null;
			}
		} else {
			if (subclientPropsResp == null) {
				throw new ServerException("No response received for subclient policies");
			}
			throw new ServerException(subclientPropsResp.getError().getErrorCode(),
					subclientPropsResp.getError().getErrorMessage(), true);
		}

	}
	
	
	/**
	 * The four arguments are concatenated into the path and query string as given. Only a null
	 * reply is rejected, so any error code in a non-null reply reaches the caller inside the
	 * returned object.
	 */
	public GetTreeViewForSCPResp getSubclientPolicyAssociation(String subClientPolicyId,String idaType,  String rootEntityType, String rootEntityId) {
		
		GetTreeViewForSCPResp scPolicyResponse = serverBroker
				.getResponse(RequestObject.get("/SubclientPolicies/"+subClientPolicyId+"/Associations?idaType="+idaType+"&rootEntityType="+rootEntityType+"&rootEntityId="+rootEntityId), GetTreeViewForSCPResp.class);
		if(scPolicyResponse != null ) {
			return scPolicyResponse;	
		}else {
			throw new ServerException("No response received for subclient policy associations");
		}
		
	}

	/**
	 * Returns the whole reply whenever it contains a policy, even if it also carries an error
	 * code. Without a policy it throws on a nonzero code and returns null on code 0.
	 */
	public GetSubClientPolicyInfoResponse getSubclientPolicyDetail(Integer subClientPolicyId) {

		GetSubClientPolicyInfoResponse scPolicyInfoResp = serverBroker
				.getResponse(RequestObject.get("/SubclientPolicies/" + subClientPolicyId),
						GetSubClientPolicyInfoResponse.class);
		logger.debug("Received response for subclient policy id {}", subClientPolicyId);
		SubclientPolicyInfo subclientPolicy = scPolicyInfoResp.getSubclientPolicy();
		if (subclientPolicy != null) {
			return scPolicyInfoResp;

		} else {
			logger.error("Error recieving response for subclient policy id {}", subClientPolicyId);
			if (scPolicyInfoResp.getError().getErrorCode() != 0) {
				throw new ServerException(scPolicyInfoResp.getError().getErrorCode(),
						scPolicyInfoResp.getError().getErrorMessage(), true);
			} else
				return null;
		}

	}
	
	/**
	 * Sends a PUT whose policy carries only name and id plus one subclient parsed from the JSON
	 * string. That string is an object with keys "subclientEntity", "subclientInfo" and "content".
	 * Any exception inside the try, including the ServerException for a nonzero error code, is
	 * caught, so the result is true on success and false otherwise.
	 */
	public boolean addSubclientToSubclientPolicy(Integer subclientPolicyId, String subclientPolicyName, String subclient) {

		SubclientPolicyInfo subclientPolicyInfo=new SubclientPolicyInfo();
		SubClientPolicy subclientPolicy= new SubClientPolicy();
		SubclientPolicyEntity subclientPolicyEntity= new SubclientPolicyEntity();
		subclientPolicyEntity.setSubclientPolicyName(subclientPolicyName);
		subclientPolicyEntity.setSubclientPolicyId(subclientPolicyId);

		subclientPolicyInfo.setSubclientPolicyEntity(subclientPolicyEntity);

		UpdateSubclientPolicyReq req = new UpdateSubclientPolicyReq();
		req.setSubclientPolicy(subclientPolicyInfo);

		
		List<SubClientInfo> subclientList= new ArrayList<>();
		JSONObject jsonObject =null;
		try {
		jsonObject = new JSONObject(subclient);
		SubClientEntity scEntityTemp= (SubClientEntity) CVCoreUtil.getRespObjectFromJson(SubClientEntity.class,jsonObject.getJSONObject("subclientEntity").toString());
		SubClientInfo scInfo = (SubClientInfo) CVCoreUtil.getRespObjectFromJson(SubClientInfo.class,jsonObject.getJSONObject("subclientInfo").toString());
		// OVERWRITE on the content, exclude and include lists makes the lists sent here replace
		// the subclient's existing ones rather than add to them.
		scInfo.setFsContentOperationType(ListOperationType.OVERWRITE).setFsExcludeFilterOperationType(ListOperationType.OVERWRITE).setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
		// A fresh entity keeps only the application id and subclient name from the parsed one,
		// with the app name fixed to "File System"; other parsed fields are dropped.
		SubClientEntity scEntity = new SubClientEntity();
		scEntity.setAppName("File System");
		scEntity.setApplicationId(scEntityTemp.getApplicationId());
		scEntity.setSubclientName(scEntityTemp.getSubclientName());
		scInfo.setSubClientEntity(scEntity);

		List<SubClientContents> contents = new ArrayList<>();

		String contentpaths = jsonObject.getJSONArray("content").toString();
		List<List<String>> items = CVGson.buildGson().fromJson(contentpaths, new TypeToken<ArrayList<ArrayList<String>>>() {
		}.getType());
		// first list holds content paths, second exclude filters, the rest include filters
		for (int itemsIterator = 0; itemsIterator < items.size(); itemsIterator++) {
			List<String> paths = items.get(itemsIterator);
			for(String path : paths) {
				SubClientContents scContent = new SubClientContents();
				// Each SubClientContents gets exactly one of path, excludePath or includePath. For
				// example, content [["/data"],["/data/tmp"],["*.log","*.txt"]] yields four
				// entries: one path, one exclude and two includes.
				if (itemsIterator == 0) {
					scContent.setPath(path);
				}
				else if (itemsIterator == 1) {
					scContent.setExcludePath(path);
				}
				else {
					scContent.setIncludePath(path);
				}
				contents.add(scContent);
			}
		}
		scInfo.setContent(contents);
		subclientList.add(scInfo);

		req.setSubClients(subclientList);

		// The id goes in both the URL and the policy entity of the request body.
		UpdateSubclientPolicyResp res = serverBroker
				.getResponse(RequestObject.put("/SubclientPolicies/" + subclientPolicyId, req), UpdateSubclientPolicyResp.class);

		if (res.getError().getErrorCode() != 0) {
			throw new ServerException(res.getError().getErrorCode(), res.getError().getErrorMessage(), true);
		}
		return true;
		} catch(Exception e) {
			return false;
		}

	}
	
	/**
	 * Posts a new policy with its associations and the subclients parsed from a JSON array. It
	 * returns the id the server assigns, read from the nested entity of the reply.
	 */
	public int createSubclientPolicy(String subclientPolicyName,int iDataAgent,String subclients, List<GenericEntity> associationsList, boolean dissociateBackupsets){

		SubclientPolicyInfo subclientPolicyInfo=new SubclientPolicyInfo();
		List<GenericEntity> associations= new ArrayList<>();
		
		for (GenericEntity entity : associationsList) {
			// EntityType.valueOf throws IllegalArgumentException for a name that is not a
			// constant; this happens before the try, so the exception reaches the caller. The
			// passed-in entities themselves are changed.
			entity.set_type_(EntityType.valueOf(entity.getEntityTypeName()));
			associations.add(entity);
		}
		
		SubClientPolicy subclientPolicy= new SubClientPolicy();
		SubclientPolicyEntity subclientPolicyEntity= new SubclientPolicyEntity();
		subclientPolicyEntity.setSubclientPolicyName(subclientPolicyName);
		subclientPolicyInfo.setAssociationsOperationType(ListOperationType.OVERWRITE);
		subclientPolicyInfo.setSubclientPolicyEntity(subclientPolicyEntity);
		// Only 33 maps to WINDOWS and only 29 maps to UNIX; any other value leaves the ida type
		// unset.
		if(iDataAgent==33) {
			subclientPolicyInfo.setIdaType(SCPIdaType.WINDOWS);
		}
		else if(iDataAgent==29) {
			subclientPolicyInfo.setIdaType(SCPIdaType.UNIX);
	
		}
		subclientPolicyInfo.setAssociationsOperationType(ListOperationType.OVERWRITE);
		subclientPolicyInfo.setAssociations(associations);
		subclientPolicyInfo.setDissociateBackupsets(dissociateBackupsets);
		
		
		CreateSubclientPolicyReq req = new CreateSubclientPolicyReq();
		req.setSubclientPolicy(subclientPolicyInfo);

		
		List<SubClientInfo> subclientList= new ArrayList<>();
		JSONArray jsonArray =null;
		
		try {
		// Each array element has the same shape as the single object that
		// addSubclientToSubclientPolicy parses, and each becomes one SubClientInfo.
		jsonArray = new JSONArray(subclients);
		for(int i=0;i<jsonArray.length();i++)
		{
			jsonArray.getJSONObject(i).toString();
			SubClientEntity scEntityTemp= (SubClientEntity) CVCoreUtil.getRespObjectFromJson(SubClientEntity.class,jsonArray.getJSONObject(i).getJSONObject("subclientEntity").toString());
			SubClientInfo scInfo = (SubClientInfo) CVCoreUtil.getRespObjectFromJson(SubClientInfo.class,jsonArray.getJSONObject(i).getJSONObject("subclientInfo").toString());
			// Sets the same three OVERWRITE operation types as in addSubclientToSubclientPolicy,
			// so the sent lists replace existing ones.
			scInfo.setFsContentOperationType(ListOperationType.OVERWRITE).setFsExcludeFilterOperationType(ListOperationType.OVERWRITE).setFsIncludeFilterOperationType(ListOperationType.OVERWRITE);
			SubClientEntity scEntity = new SubClientEntity();
			scEntity.setAppName("File System");
			scEntity.setApplicationId(scEntityTemp.getApplicationId());
			scEntity.setSubclientName(scEntityTemp.getSubclientName());
			scInfo.setSubClientEntity(scEntity);

			List<SubClientContents> contents = new ArrayList<>();

			String contentpaths = jsonArray.getJSONObject(i).getJSONArray("content").toString();
			List<List<String>> items = CVGson.buildGson().fromJson(contentpaths, new TypeToken<ArrayList<ArrayList<String>>>() {
			}.getType());
			// first list holds content paths, second exclude filters, the rest include filters
			for (int itemsIterator = 0; itemsIterator < items.size(); itemsIterator++) {
				List<String> paths = items.get(itemsIterator);
				for(String path : paths) {
					SubClientContents scContent = new SubClientContents();
					if (itemsIterator == 0) {
						scContent.setPath(path);
					}
					else if (itemsIterator == 1) {
						scContent.setExcludePath(path);
					}
					else {
						scContent.setIncludePath(path);
					}
					contents.add(scContent);
				}
			}
			scInfo.setContent(contents);
			subclientList.add(scInfo);
		}
		
		req.setSubClients(subclientList);
		
		} catch(Exception e) {
			// After a parse failure only a log line is written. setSubClients is then skipped, and
			// the POST below is still sent without a subclient list.
			logger.error("Invalid input while creating subclientPolicy "+e);
		}

		CreateSubclientPolicyResp res = serverBroker
				.getResponse(RequestObject.post("/SubclientPolicies", req), CreateSubclientPolicyResp.class);

		// A nonzero error code throws before the reply's policy entity is read for the id.
		if (res.getError().getErrorCode() != 0) {
			throw new ServerException(res.getError().getErrorCode(), res.getError().getErrorMessage(), true);
		}
		return res.getSubclientPolicy().getSubclientPolicyEntity().getSubclientPolicyId();
	}
	
	/**
	 * Replaces the policy's association list with the given entities, since the operation type is
	 * OVERWRITE. Each entity's type is first resolved from its type name, and the
	 * dissociateBackupsets flag is passed through unchanged.
	 */
	public void editAssociation(Integer subclientPolicyId, String subclientPolicyName, List<GenericEntity> genericEntity, boolean dissociateBackupsets) {
		
		SubclientPolicyInfo subclientPolicyInfo=new SubclientPolicyInfo();
		List<GenericEntity> associations= new ArrayList<>();
		
		for (GenericEntity entity : genericEntity) {
			entity.set_type_(EntityType.valueOf(entity.getEntityTypeName()));
			associations.add(entity);
		}
		
		subclientPolicyInfo.setAssociationsOperationType(ListOperationType.OVERWRITE);
		// Unlike the other PUT builders in this class, this one also sets the entity type to
		// SUBCLIENT_POLICY_ENTITY.
		subclientPolicyInfo.setSubclientPolicyEntity(new SubclientPolicyEntity()
		   .setSubclientPolicyId(subclientPolicyId)
		   .setSubclientPolicyName(subclientPolicyName)
		   .set_type_(EntityType.SUBCLIENT_POLICY_ENTITY));
		subclientPolicyInfo.setAssociations(associations);
		subclientPolicyInfo.setDissociateBackupsets(dissociateBackupsets);;
		
		
		UpdateSubclientPolicyReq req = new UpdateSubclientPolicyReq()
									.setSubclientPolicy(subclientPolicyInfo);
		
		UpdateSubclientPolicyResp resp = serverBroker
									.getResponse(RequestObject.put("/SubclientPolicies/" + subclientPolicyId, req), UpdateSubclientPolicyResp.class);
		
		if (resp.getError().getErrorCode() != 0 ) {
			throw new ServerException(resp.getError().getErrorCode(), resp.getError().getErrorMessage(), true);
		}
		
		
	
	}
	
	
	
	/**
	 * The request holds only the new name and the id, so no other policy field is sent.
	 */
	public void renameSubclientPolicy(Integer id, String name, Locale locale) {

		UpdateSubclientPolicyReq req=new UpdateSubclientPolicyReq().setSubclientPolicy(
									 new SubclientPolicyInfo().setSubclientPolicyEntity(
									  new SubclientPolicyEntity().setSubclientPolicyName(name)
									  							 .setSubclientPolicyId(id)));
		
		UpdateSubclientPolicyResp resp=serverBroker.getResponse(RequestObject.put("/SubclientPolicies/"+id, req), UpdateSubclientPolicyResp.class);
		
		// On failure the server's code and message are discarded and replaced by a localized text
		// from the "localization.collections" bundle, in the caller's locale.
		if (resp.getError().getErrorCode() != 0) {
			String errorMessage = clientPropertiesUtil.localizeWithClientBundle("error.renameSubclientPolicyFailed",
					"localization.collections", locale);

			throw new ServerException(errorMessage);
		}
		
		
		
	}

	public void deleteSubclientPolicy(GenericEntity genericEntity) {

		// Ids below 1 are rejected before any request is made.
		if (genericEntity.getSubclientPolicyId() < 1) {
			logger.error("Invalid subclientPolicyId to delete");
			throw new ServerException("Invalid subclientId to delete");
		}

		DeleteSubclientPolicyResp jobresponse = serverBroker.getResponse(
				RequestObject.delete("/SubclientPolicies/" + genericEntity.getSubclientPolicyId()),
				DeleteSubclientPolicyResp.class);
		// checking if there is edm error and throwing server exceptions so that
		// client can be notified.

		GenericResp genericEntityResponse = jobresponse.getError();
		// A nonzero code is rethrown with the server's code and message so the client can show it.
		if (genericEntityResponse.getErrorCode() != 0) {
			throw new ServerException(genericEntityResponse.getErrorCode(), genericEntityResponse.getErrorMessage(), true);
		}
		
	}
	


}
