/*
 * Turns web-layer browse requests into calls on backup-server endpoints through ServerBroker and
 * reshapes the replies for the UI. The main path feeds an options map, built by
 * getOptionsForBrowseRequest or by the caller, into createBrowseRequest, which adds
 * getBrowseAdvancedOptions and getBrowseQueries before posting to /DoBrowse. Replies pass through
 * checkAndthrowError, which raises the first reported error, and through fixBrowseAnomalies or
 * processSubClientBrowseResponse, which repair paths and metadata and build maps of BrowseItem
 * lists, totals and facets. Database-specific methods use their own endpoints. Several methods
 * write into the caller's options map, and later steps read keys that earlier steps added.
 */
package telnerex.web.browse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import telnerex.cte.net.IdNameItem;
import telnerex.msgs.web.Api.DBBrowseRequest;
import telnerex.msgs.web.Api.DBBrowseResp;
import telnerex.msgs.web.Api.SQLBrowseResponse;
import telnerex.msgs.web.App.ArchViewCloudSnapRegionsResp;
import telnerex.msgs.web.App.ArchViewCloudSnapsReq;
import telnerex.msgs.web.App.ArchViewCloudSnapsResp;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.OracleInfo;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.SybBrowseReq;
import telnerex.msgs.web.App.SybBrowseResp;
import telnerex.msgs.web.App.SybBrowseType;
import telnerex.msgs.web.App.SybaseDB;
import telnerex.msgs.web.App.SybaseDBStatus;
import telnerex.msgs.web.App.SybaseDatabaseDevice;
import telnerex.msgs.web.App.SybaseLogID;
import telnerex.msgs.web.App.VirtualMachineBrowseResp;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.EVGui.VirtaulServerInstanceInfo;
import telnerex.msgs.web.IdxMetadata.AzureADObjectType;
import telnerex.msgs.web.IdxMetadata.VMNetwork;
import telnerex.msgs.web.IdxMetadata.VMNetworks;
import telnerex.msgs.web.JobManager.BkpJobDetailsXml;
import telnerex.msgs.web.JobManager.SapLogAttributes;
import telnerex.msgs.web.JobManager.SapLogBrowseReq;
import telnerex.msgs.web.JobManager.SapLogBrowseResp;
import telnerex.msgs.web.JobManager.SapLogs;
import telnerex.msgs.web.JobManager.XmlJobInfo;
import telnerex.msgs.web.TMMsg.AppTypes;
import telnerex.msgs.web.VirtualServer.VMNetworkSecurityGroup;
import telnerex.msgs.web.VirtualServer.VMNetworkSecurityGroups;
import telnerex.msgs.web.databrowse.AdditionalFlag;
import telnerex.msgs.web.databrowse.AdditionalFlagType;
import telnerex.msgs.web.databrowse.AggrType;
import telnerex.msgs.web.databrowse.AggregateResult;
import telnerex.msgs.web.databrowse.BrowseAdvancedConfig;
import telnerex.msgs.web.databrowse.BrowseAdvancedOptions;
import telnerex.msgs.web.databrowse.BrowseData;
import telnerex.msgs.web.databrowse.BrowseError;
import telnerex.msgs.web.databrowse.BrowseErrorCode;
import telnerex.msgs.web.databrowse.BrowseOperation;
import telnerex.msgs.web.databrowse.BrowseOptions;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.msgs.web.databrowse.BrowsePathParameters;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.BrowseResponse;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.msgs.web.databrowse.BrowseResponseType;
import telnerex.msgs.web.databrowse.BrowseResult;
import telnerex.msgs.web.databrowse.Criteria;
import telnerex.msgs.web.databrowse.DataOperator;
import telnerex.msgs.web.databrowse.FacetInfo;
import telnerex.msgs.web.databrowse.FilteredBrowseCriteriaValue;
import telnerex.msgs.web.databrowse.FilteredBrowseField;
import telnerex.msgs.web.databrowse.LogicalOperator;
import telnerex.msgs.web.databrowse.Query;
import telnerex.msgs.web.databrowse.QueryType;
import telnerex.msgs.web.databrowse.itemType;
import telnerex.web.common.PagingInfo;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CSInfo;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.entity.EntityService;
import telnerex.web.facets.FacetFormatter;
import telnerex.web.model.BrowseItem;
import telnerex.web.util.ClientPropertiesUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Injectable bean under the name "browseService". Apart from the logger it holds only injected
 * collaborators, so each call carries its own state in its arguments and options maps.
 */
@Named("browseService")
public class BrowseService {

	private static Logger logger = LoggerFactory.getLogger(BrowseService.class);

	@Inject
	protected CVUtil cvUtil;
	
	@Inject
	protected ServerBroker serverBroker;
	
	@Inject
	protected EntityService entityService;
 
	@Inject
	LoginContext loginContext;

	@Inject
	BrowseSearchUtil browseSearchUtil;

	@Inject
	FacetFormatter facetFormatter;

	@Inject
	protected ClientPropertiesUtil clientPropUtil;

	@Inject
	protected CVSessionContext sessionContext;

	@Inject
	CSInfo csInfo;

	/**
	 * Exposes the injected formatter so callers and subclasses can format facets the same way this
	 * class does.
	 */
	public FacetFormatter getFacetFormatter(){
		return this.facetFormatter;
	}	

	/**
	 * Posts the caller's BrowseRequest to /DoBrowse unchanged, so the operation type and paths
	 * must already be set. Any exception is logged and turned into null, so callers must check for
	 * null rather than catch.
	 */
	public BrowseResponseList deleteFilesAndFolders(BrowseRequest browseRequest) {
		try {
			return serverBroker
					.getResponse(RequestObject.post("/DoBrowse", browseRequest), BrowseResponseList.class);
		} catch (Exception e) {
			logger.error("Deleting files/folders failed", e);
			return null;
		}
	}

	

	/**
	 * Builds the options map that createBrowseRequest reads, turning UI parameters into keys. Null
	 * inputs are left out of the map. options and pagingInfo must be non-null, browseType must be
	 * non-null because of the vsDiskBrowse test below, and path must be non-null when isVSA is
	 * true.
	 */
	public Map<String, Object> getOptionsForBrowseRequest(String browseType, String path, BrowseOptions options,
	String fromTime, String toTime, Integer subclientId, PagingInfo pagingInfo, String sessionId, boolean isVSA, Integer mode, boolean fetchFileProperties, Integer copyPrecedence,String browseOperationType, String objectGUID, String keywords, boolean globalSearch){

		Map<String, Object> optionsMap = new HashMap<String, Object>();
		if(path!=null){
			optionsMap.put("path", path);
		}
		if(fromTime!=null){
			optionsMap.put("fromTime", fromTime);
		}
		if(toTime!=null){
			optionsMap.put("toTime", toTime);
		}
		if(copyPrecedence!=null){
			optionsMap.put("copyPrecedence", copyPrecedence);
		}
		 // The getter with a false argument serves as a presence test; the flag is copied only
		 // when it returns non-null.
		 if(options.getShowDeletedFiles(false)!=null) {
			optionsMap.put("showDeletedFiles", options.getShowDeletedFiles());
			}
		 // Keywords are stored only when non-empty; their presence later makes createBrowseRequest
		 // treat the request as a find and getBrowseQueries build search criteria.
		 if(keywords!=null){
			if(!keywords.isEmpty()){
			optionsMap.put("keywords", keywords);
			}
		 }
		 if(options.getIncludeHidden(false)!=null) {
			optionsMap.put("includeHiddenItems", options.getIncludeHidden());
			}
		 // The browse type itself becomes a key set to true, e.g. "vsDiskBrowse" becomes
		 // vsDiskBrowse=true, which createBrowseRequest picks up under the same key.
		 if(browseType != null && !browseType.isEmpty()){
			optionsMap.put(browseType, true);
		 }
		 // Mode choice: a VSA browse of the root path "\\" gets 4 and any other VSA path gets 6;
		 // otherwise the caller's mode is used when it is positive, and 0, negative or null fall
		 // back to 3.
		 if(isVSA) {
			 if(path.equals("\\")) {
				optionsMap.put("mode", 4); 
			 }else {
				optionsMap.put("mode", 6);
			 }
		 }else {
			 
			 if(mode != null && mode > 0) {
				 optionsMap.put("mode", mode);
			 }else {
				 optionsMap.put("mode", 3);
			 }
		 }
		// Both index flags are set on every call; createBrowseRequest copies them into
		// BrowseOptions.
		optionsMap.put("skipIndexRestore", false);
		optionsMap.put("restoreIndex", true);

		if(fetchFileProperties) {
			optionsMap.put("fetchFileProperties", true);
		}
		 // At most one disk, volume or file flag is added by this chain: vsDiskBrowse wins, volume
		 // browse applies only when the option is true, and every other case, VSA or not, ends up
		 // with vsFileBrowse=true.
		 if(browseType.equals("vsDiskBrowse")) {
			 optionsMap.put("vsDiskBrowse", true);
		 }else if(options.getVsVolumeBrowse(false)!=null && options.getVsVolumeBrowse()) {
			 optionsMap.put("vsVolumeBrowse", options.getVsVolumeBrowse());
		 }else {
			 optionsMap.put("vsFileBrowse", true);
		 }
		 // skipLatestVersion is stored only when present and true, so a false value leaves the key
		 // absent.
		 if(options.getSkipLatestVersion(false) != null && options.getSkipLatestVersion()){
			 optionsMap.put("skipLatestVersion", options.getSkipLatestVersion());
		}
		

			// Sorting is encoded as "direction:Flags,field", which getBrowseQueries splits on ":"
			// and ",". With no sort field it is "asc:Flags,FileName"; with field "Size" and
			// sortDir 2 it is "desc:Flags,Size". sortDir 1 or null means ascending, any other
			// value descending. The field must be a FilteredBrowseField constant name, since it is
			// later passed to valueOf.
			String sortField = pagingInfo.getSortField();
			String sortHeader = "asc:"+FilteredBrowseField.Flags.toString()+","
					+FilteredBrowseField.FileName.toString();
			if(sortField != null) {
				Integer sortDir = pagingInfo.getSortDir();

				String sortDirStr = (sortDir!=null)?((sortDir==1)?"asc:":"desc:"):"asc:";
				sortHeader = sortDirStr + FilteredBrowseField.Flags.toString() + ","+sortField;
			}
			optionsMap.put("sortingInfo", sortHeader);
			// Paging is encoded as "page,limit", e.g. page 2 with limit 50 gives "2,50", which
			// getBrowseQueries turns into a skip of 100 nodes.
			String pagingHeader = pagingInfo.getPage() + ","+pagingInfo.getLimit();
			optionsMap.put("pagingInfo",pagingHeader);
		    
			if(options.getIncludeHidden(false)!=null) {
				optionsMap.put("includeHiddenItems", options.getIncludeHidden());
			}

			// The operation name must match a BrowseOperation constant exactly; an unknown name
			// prints its stack trace and falls back to Browse, as does a null or empty name.
			if(browseOperationType != null && !browseOperationType.isEmpty()) {
				BrowseOperation operationType;
				try {
					operationType = BrowseOperation.valueOf(browseOperationType);	
				}catch(Exception e) {
					e.printStackTrace();
					operationType = BrowseOperation.Browse;
				}
				optionsMap.put("browseOperationType",operationType);	
			}else optionsMap.put("browseOperationType",BrowseOperation.Browse);
			
			// A global search overrides whatever operation was chosen above with Find.
			if(globalSearch){
				optionsMap.put("browseOperationType",BrowseOperation.Find);
			}
			// Only a non-empty session id is stored, so a fresh browse session is implied when
			// none is passed.
			if(sessionId!=null && !sessionId.isEmpty()) {
				optionsMap.put("sessionId", sessionId);
			}
			if(!StringUtils.isEmpty(objectGUID)) {
				optionsMap.put("objectGUID", objectGUID);
			}
			return optionsMap;
	}
	
	/**
	 * Browses a VSA subclient through /DoBrowse. The entity carries only the subclient and
	 * application ids, and keywords are passed as null, so this path does not turn into a keyword
	 * find. Extra keys for parent subclient, vendor and media agent feed the media-agent selection
	 * in createBrowseRequest.
	 */
	public BrowseResponseList browseVsaSubclient(String browseType, String path, BrowseOptions options, String fromTime,
			String toTime, Integer subclientId, PagingInfo pagingInfo, String sessionId, boolean isVSA, Integer mode, boolean fetchFileProperties, Integer copyPrecedence,String browseOperationType, String objectGUID, boolean globalSearch, Integer applicationId, Integer parentSubclientId, String vendor,String mediaAgentId) {
		GenericEntity entity = new GenericEntity();
		entity.setSubclientId(subclientId);
		entity.setApplicationId(applicationId);
		Map<String, Object> browseOptions = getOptionsForBrowseRequest(browseType, path, options, fromTime, toTime, subclientId, pagingInfo, sessionId, isVSA, mode, fetchFileProperties,copyPrecedence,browseOperationType, objectGUID, null,globalSearch);
		
		// A parent subclient id of 0 is treated like null; createBrowseRequest prefers this id
		// over the entity's for the VSVendor.MICROSOFT snap lookup.
		if(parentSubclientId !=null && parentSubclientId !=0) {
			browseOptions.put("parentSubclientId", parentSubclientId);
		}
		if(!StringUtils.isEmpty(vendor)) {
			browseOptions.put("vendor", vendor);
		}
		
		// createBrowseRequest parses this value with Integer.parseInt, so it must be a numeric
		// string.
		if(mediaAgentId !=null) {
			browseOptions.put("mediaAgent", mediaAgentId);
		}
		StringBuilder url = new StringBuilder();
		url.append("/DoBrowse");
		RequestObject ro = RequestObject.post(url.toString(), createBrowseRequest(entity, browseOptions));
		
		BrowseResponseList resp = serverBroker.getResponse(ro, BrowseResponseList.class);
		
		// The first character of the path is dropped to get the VM guid for the passkey message,
		// e.g. "\\guid1" becomes "guid1"; path must therefore be non-empty.
		checkAndthrowError(resp, path.substring(1));
		// The error check runs first, so path and metadata repairs are applied only to a reply
		// that did not raise.
		fixBrowseAnomalies(path, resp, browseType);
		return resp;
	}

	
	/**
	 * Browses a whole backupset: the entity comes from getEntityFromBackupSet with subclient id
	 * -1, and the empty objectGUID is skipped by getOptionsForBrowseRequest. Errors are reported
	 * with the client id and name so a passkey failure names the client.
	 */
	public BrowseResponseList browseBackupset(String browseType, String path, BrowseOptions options, String fromTime,
			String toTime, Integer backupsetId, PagingInfo pagingInfo, String sessionId, boolean isVSA, Integer mode, boolean fetchFileProperties, Integer copyPrecedence,String browseOperationType) {
		
		GenericEntity entity = new GenericEntity();
		Integer subcliendId = -1;
		BackupSetInfo backupSetInfo = entityService.getBackupSetForId(backupsetId);
		entity = getEntityFromBackupSet(backupSetInfo);
		Map<String, Object> browseOptions = getOptionsForBrowseRequest(browseType, path, options, fromTime, toTime, subcliendId, pagingInfo, sessionId, isVSA, mode, fetchFileProperties,copyPrecedence,browseOperationType, "", null,false);
		BrowseResponseList resp =getBrowseResponse(entity, browseOptions);
		checkAndthrowError(resp, entity.getClientId(), entity.getClientName());
		fixBrowseAnomalies(path, resp, browseType);
		return resp;
	}

	/**
	 * Repairs a browse reply in place in two phases. For vsDiskBrowse each item's nics, vCloud
	 * nics and network security group strings are rewritten into forms the UI reads. Then, unless
	 * the path is null, empty or a non-fs root, every item gets a name, a full path and a cleaned
	 * path.
	 */
	public void fixBrowseAnomalies(String path, BrowseResponseList list, String browseType) {
		if(browseType.equals("vsDiskBrowse")){
			for(BrowseResponse response: list.getBrowseResponses()){
				List<BrowseData> results = response.getBrowseResult().getDataResultSet();
				for(BrowseData d: results) {
				String nicsXML = d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().getNics();
				// An item with no nics string still gets an empty array, so its nics value becomes
				// "[]".
				JsonArray nicsArray = new JsonArray();
				if(StringUtils.isNotEmpty(nicsXML)) {
					VMNetworks vmNetworks = parseNetworkXML(nicsXML);
					if(vmNetworks != null) {
						if(vmNetworks.getNic() !=null && vmNetworks.getNic().size()>0) {
							for (VMNetwork nicMetaData : vmNetworks.getNic()) {
								JsonObject tempNicObject = new JsonObject();
								tempNicObject.addProperty("id",nicMetaData.getId());
								tempNicObject.addProperty("label",nicMetaData.getLabel());
								tempNicObject.addProperty("name",nicMetaData.getName());
								tempNicObject.addProperty("subnet",nicMetaData.getSubnet());
								tempNicObject.addProperty("hasPublicIP", nicMetaData.getHasPublicIP());
								nicsArray.add(tempNicObject);
							}
						}
					}else {
						// Fallback for nics text that does not decode to VMNetworks, read as
						// "label=name" pairs joined by ";". "Net A=vm1;Net B" gives two objects
						// with labels "Net A" and "Net B" and names "vm1" and "", with empty id
						// and subnet and no hasPublicIP key.
						String[] networkInfo = nicsXML.split(";");
						for (String element : networkInfo) {
							JsonObject tempNicObject = new JsonObject();
							String[] labelNameNic = element.split("=");
							tempNicObject.addProperty("id","");
							tempNicObject.addProperty("label",labelNameNic[0]);
							tempNicObject.addProperty("name",labelNameNic.length>1 ? labelNameNic[1]:"");
							tempNicObject.addProperty("subnet","");
							nicsArray.add(tempNicObject);
						}

					}

				}
				// Written back for each item, so downstream code gets a JSON array string in place
				// of the XML.
				d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().setNics(nicsArray.toString());
		
				// vCloud nics go the other way, from XML to "label=name" pairs joined by ";" with
				// the trailing ";" cut off; two nics give "L1=n1;L2=n2". A decoded VMNetworks with
				// no nics sets "", and text that does not decode is left as it was.
				String vCloudNicsXML = d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().getVcloudNics();
				String vCloudNics = "";
				if(StringUtils.isNotEmpty(vCloudNicsXML)) {
					VMNetworks vmNetworks = parseNetworkXML(vCloudNicsXML);
					if(vmNetworks != null) {
						if(vmNetworks.getNic() !=null && vmNetworks.getNic().size()>0) {
							for (VMNetwork vCloudNicMetaData : vmNetworks.getNic()) {
								vCloudNics += vCloudNicMetaData.getLabel()+"=";
								vCloudNics += vCloudNicMetaData.getName();
								vCloudNics += ";";
							}
							vCloudNics = vCloudNics.substring(0,vCloudNics.length()-1);
						}
						d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().setVcloudNics(vCloudNics);
					}
				}

				// Security groups become a JSON array of {groupId, groupName}; an empty or
				// undecodable string yields "[]".
				String networkSecurityGroupsXml = d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().getNetworkSecurityGroups();
				VMNetworkSecurityGroups networkSecurityGroups = parseNetworkSecurityGroupsXml(networkSecurityGroupsXml);
				JsonArray networkSecurityGroupsArray = new JsonArray();
				if(networkSecurityGroups != null) {
					if(networkSecurityGroups.getNtworkSecurityGroups() !=null && networkSecurityGroups.getNtworkSecurityGroups().size()>0) {
						for (VMNetworkSecurityGroup networkSecurityGroup : networkSecurityGroups.getNtworkSecurityGroups()) {
							JsonObject tempSecurityGroupObject = new JsonObject();
							tempSecurityGroupObject.addProperty("groupId", networkSecurityGroup.getSecGroupId());
							tempSecurityGroupObject.addProperty("groupName", networkSecurityGroup.getSecGroupName());
							networkSecurityGroupsArray.add(tempSecurityGroupObject);
						}
					}
				}
				d.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().setNetworkSecurityGroups(networkSecurityGroupsArray.toString());
			 }
			}
		}
		// Path repairs are skipped for an empty path and for a root "\\" browse of any type other
		// than "fs", so an fs root listing still gets its names and paths filled.
		if(path == null || path.isEmpty() || ((!browseType.equals("fs") && path.equals("\\"))) ){
			return ;
		}
		for(BrowseResponse response: list.getBrowseResponses()){
			List<BrowseData> results = response.getBrowseResult().getDataResultSet();
			for(BrowseData d: results) {
				if(browseType.equals("vsFileBrowse") || browseType.equals("fs")){//populate name for FS as it is not populated and for vmFB as well.
					d.setName(d.getDisplayName());
				}
				// A missing item path is built from the parent path, e.g. parent "\\C:" and name
				// "a.txt" give "\\C:\\a.txt".
				if(d.getPath() == null || d.getPath().isEmpty()){
					d.setPath(path + "\\" + d.getName());
				}
				// Only one leading "|" is removed.
				if(d.getPath().startsWith("|")){
					d.setPath(d.getPath().substring(1));
				}
				// Everything from the last character with code 18 onward is cut off, e.g. "dir\\f"
				// + char18 + "x" becomes "dir\\f".
				if(d.getPath().lastIndexOf((char)18)!=-1) {
					d.setPath(d.getPath().substring(0, d.getPath().lastIndexOf((char)18)));
				}
			}
		}
	}
	
	/**
	 * Decodes a security-groups XML string with XMLDecoder using the "telnerex.msgs.web." package
	 * prefix. Returns null for empty input, for a decoded object of another type, or when decoding
	 * throws, which is logged; fixBrowseAnomalies treats null as no groups.
	 */
	private VMNetworkSecurityGroups parseNetworkSecurityGroupsXml(String xml) {
		if (!StringUtils.isEmpty(xml)) {
			try {
				Object networkSecurityGroupsXmlObject = XMLDecoder.decode(xml, "telnerex.msgs.web.");
				if (!(networkSecurityGroupsXmlObject instanceof VMNetworkSecurityGroups)) {
					return null;
				}
				return (VMNetworkSecurityGroups) networkSecurityGroupsXmlObject;
			} catch (Exception e) {
				logger.error("Error converting network security groups from XML. " + e);
				return null;
			}
		}
		return null;
	 }

	 /**
	  * Same decoding for nics XML. A null result tells fixBrowseAnomalies to use its ";"-separated
	  * fallback for nics and to leave vCloud nics unchanged.
	  */
	 private VMNetworks parseNetworkXML(String xml) {
		if (xml != null && xml.length() > 0) {
			try {
				Object nicsXmlObject = XMLDecoder.decode(xml, "telnerex.msgs.web.");
				if (!(nicsXmlObject instanceof VMNetworks)) {
					return null;
				}
				return (VMNetworks) nicsXmlObject;
				
			} catch (Exception e) {
				logger.error("Error converting nics from XML. " + e);
				return null;
			}
		}
		return null;
	 }
	
	/**
	 * Scans the responses in order and, at each Error-typed one, hands its first message to the
	 * code-based overload, which throws only for a real error code with a message; otherwise the
	 * scan goes on. An Error response without messages ends the scan, so later responses are not
	 * checked. resp must be non-null.
	 */
	protected void checkAndthrowError(BrowseResponseList resp, Integer clientId, String clientName){
		List<BrowseResponse> browseRespList = resp.getBrowseResponses();
		if(browseRespList != null && !browseRespList.isEmpty()){
			for(BrowseResponse br: browseRespList){
				if(br.getRespType() != null && br.getRespType().equals(BrowseResponseType.Error)) {
					List<BrowseError> messages = br.getMessages();
					if(messages != null && !messages.isEmpty()){
						BrowseError message = messages.get(0);
						checkAndthrowError(message.getErrorCode().getEnumValue(), message.getErrorMessage(), "BrowseResponseList", clientId, clientName);
					}else{
						return ;
					}
				}
			}
		}
	}
	
	/**
	 * Same scan as the client overload, but a passkey failure is reported against the VM guid
	 * instead of a client.
	 */
	protected void checkAndthrowError(BrowseResponseList resp, String vmGuid){
		List<BrowseResponse> browseRespList = resp.getBrowseResponses();
		if(browseRespList != null && !browseRespList.isEmpty()){
			for(BrowseResponse br: browseRespList){
				if(br.getRespType() != null && br.getRespType().equals(BrowseResponseType.Error)) {
					List<BrowseError> messages = br.getMessages();
					if(messages != null && !messages.isEmpty()){
						BrowseError message = messages.get(0);
						checkAndthrowError(message.getErrorCode().getEnumValue(), message.getErrorMessage(), "BrowseResponseList", vmGuid);
					}else{
						return ;
					}
				}
			}
		}
	}
	
	/**
	 * Raises only when the code is not NOERROR and the message is non-empty, so a code without
	 * text passes silently. When the code equals the passkey authentication code registered for
	 * the given response type name, the server's text is replaced by a client passkey message
	 * built from the id and name.
	 */
	protected void checkAndthrowError(int errorCode, String errorMessage, String browseResponseType, Integer clientId, String clientName){
		if(errorCode != BrowseErrorCode.NOERROR.getEnumValue() && !StringUtils.isEmpty(errorMessage)){
			//A passkey authentication error gets its own message
			if(errorCode == clientPropUtil.getPasskeyAuthErrorCode(browseResponseType)){
				throw new ServerException(clientPropUtil.prepareClientPasskeyMessage(clientId, clientName));
			}
			throw new ServerException(errorMessage);
		}
	}

   	/**
   	 * VM variant: the same test, with the passkey message built from the VM guid.
   	 */
   	protected void checkAndthrowError(int errorCode, String errorMessage, String browseResponseType, String vmGuid){
		if(errorCode != BrowseErrorCode.NOERROR.getEnumValue() && !StringUtils.isEmpty(errorMessage)){
			//A passkey authentication error gets its own message
			if(errorCode == clientPropUtil.getPasskeyAuthErrorCode(browseResponseType)){
				throw new ServerException(clientPropUtil.prepareVMPasskeyMessage(vmGuid));
			}
			throw new ServerException(errorMessage);
		}
	}

	/**
	 * True as soon as any response carries prediction data; processSubClientBrowseResponse then
	 * reports only the isPredictionData flag. A null or empty response list gives false.
	 */
	protected boolean checkForPredictionData(BrowseResponseList resp){
		List<BrowseResponse> browseRespList = resp.getBrowseResponses();
		if(browseRespList != null && !browseRespList.isEmpty()){
			for(BrowseResponse br: browseRespList){
				if(br.getPredictionData().size() > 0) return true;
			}
		}
		return false;
	}

	/**
	 * Browses a running VM with a GET built by concatenation, e.g. guid "g1", pseudo client 7,
	 * folders only, path "\\" gives "/VM/g1/browse?pseudoClientId=7&foldersOnly=true&path=\\".
	 * Guest and server credentials travel as custom headers rather than in the URL, and the server
	 * parameter is added only when non-empty.
	 */
	public VirtualMachineBrowseResp browseLiveVM(String vmguid, Integer pseudoClientId, boolean foldersOnly, String path,
			String guestUser, String guestPassword, String serverName, String serverUser, String serverPassword) {
		StringBuilder sb = new StringBuilder();
		sb.append("/VM").append("/").append(vmguid).append("/browse")
		.append("?pseudoClientId=").append(pseudoClientId).append("&foldersOnly=").append(foldersOnly)
		.append("&path=").append(path);
		if(serverName != null && !serverName.isEmpty())
			sb.append("&server=").append(serverName);

		RequestObject reqHolder = RequestObject.get(sb.toString());
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("login", guestUser);
		headerMap.put("password", guestPassword);
		headerMap.put("srv_login", serverUser);
		headerMap.put("srv_password", serverPassword);
		reqHolder.setCustomHeaders(headerMap);
		return serverBroker.getResponse(reqHolder, VirtualMachineBrowseResp.class);
	}

	/**
	 * This function translates the SQLBrowseResponse into list of SQLDatabaseInfo
	 * nodes if proper response received.
	 * 
	 * @param entity
	 * @param options
	 * @return
	 */
	public List<SQLDatabaseInfo> getSQLSnapDatabases(GenericEntity entity, Map<String, Object> options) {
		// The result is a new list, so callers may modify it without touching the decoded reply.
		List<SQLDatabaseInfo> dbList = new ArrayList<>();
		StringBuffer urlBuilder = new StringBuffer();
		final String instanceId = entity.getInstanceId() + "";
		//Instance level browse request
		urlBuilder.append(MessageFormat.format("/Client/{0}/SQL/Instance/{1}/Browse?commcellId={2}",
				entity.getClientId().toString(), instanceId, entity.getCommCellId()));
		// Both time bounds are optional and are converted to integer times before they are
		// appended.
		if(options.get("fromTime") != null) {
			String fromTime = options.get("fromTime").toString();
			urlBuilder.append("&fromTime="+cvUtil.parseDateTimeParam(fromTime));
		}
		if(options.get("toTime") != null) {
			String toTime = options.get("toTime").toString();
			urlBuilder.append("&toTime="+cvUtil.parseDateTimeParam(toTime));
		}
		// The merge flag chooses the backupMethod filter: "true" in any letter case gives "2,5",
		// any other value gives "2", and an absent flag leaves the parameter out.
		if(options.get("sqlMergeRPToClone") != null) {
			String sqlMergeRPToClone = options.get("sqlMergeRPToClone").toString();
			if(sqlMergeRPToClone.equalsIgnoreCase("true")){
				urlBuilder.append("&backupMethod=2,5");
			}else{
				urlBuilder.append("&backupMethod=2");
			}
		}

		SQLBrowseResponse browseResponse = serverBroker
				.getResponse(RequestObject.get(urlBuilder.toString()), SQLBrowseResponse.class);

		// A non-zero generic error code raises: with its message when there is one, otherwise with
		// a generic text and the second constructor argument false.
		if (browseResponse.getGenericerror() != null && browseResponse.getGenericerror().getErrorCode() != 0) {
			if (StringUtils.isNotEmpty(browseResponse.getGenericerror().getErrorMessage())) {
				logger.error(browseResponse.getGenericerror().getErrorMessage());
				throw new ServerException(browseResponse.getGenericerror().getErrorMessage(), true);
			} else {
				logger.error("Something went wrong");
				throw new ServerException("Something went wrong", false);
			}
		}

		if (browseResponse != null) {
			dbList.addAll(browseResponse.getSqlDatabase());
		}
		return dbList;
	}
	
	/**
	 * Lists datafiles for an instance id given as a numeric string, which Integer.parseInt
	 * requires. A null option id defaults to 4. The commcell id from csInfo is written into the
	 * entity before the DBBrowseRequest with path "/" is posted. Returns null when the instance
	 * entity is not found; the reply's error field is not checked here.
	 */
	public List<OracleInfo> getOracleDatafilesList(String instanceId, Integer optionId) {

		GenericEntity entity = entityService.getNodeEntity("INSTANCE_ENTITY",
				Integer.parseInt(instanceId));
		StringBuilder urlBuilder = new StringBuilder();
		if (optionId == null) {
			optionId = 4;
		}
		if (entity != null) {
			entity.setCommCellId(csInfo.getCcId());
			urlBuilder.append("/Instance/DBBrowse/" + instanceId);
			DBBrowseRequest dbBrowseRequest = new DBBrowseRequest();
			dbBrowseRequest.setOptions(optionId.longValue());
			dbBrowseRequest.setPath("/");
			dbBrowseRequest.setEntity(entity);
			RequestObject reqHolder = RequestObject.post(urlBuilder.toString(), dbBrowseRequest);
			DBBrowseResp dbBroseResp = serverBroker.getResponse(reqHolder, DBBrowseResp.class);
			return dbBroseResp.getOracleContent();
		}
		return null;
	}

	/**
	 * Same DBBrowse flow for any entity type named by the caller, with options fixed at 4 and no
	 * commcell id set; the reply is read through getOracleContent as in the method above.
	 */
	public List<OracleInfo> getDB2DatafilesList(String entityName, String entityId) {

		GenericEntity entity = entityService.getNodeEntity(entityName, Integer.parseInt(entityId));
		StringBuilder urlBuilder = new StringBuilder();
		if (entity != null) {
			urlBuilder.append("/Instance/DBBrowse/" + entityId);
			DBBrowseRequest dbBrowseRequest = new DBBrowseRequest();
			dbBrowseRequest.setOptions(4L);
			dbBrowseRequest.setPath("/");
			dbBrowseRequest.setEntity(entity);
			RequestObject reqHolder = RequestObject.post(urlBuilder.toString(), dbBrowseRequest);
			DBBrowseResp dbBroseResp = serverBroker.getResponse(reqHolder, DBBrowseResp.class);
			return dbBroseResp.getOracleContent();
		}
		return null;
	}
	/**
	 * Posts a DBBrowse for the entity's instance with path "/" and no options, then picks the
	 * content list by application id. A non-empty list is returned even when an error code is
	 * present, which is only logged. An empty list with a non-zero error code raises, and an empty
	 * list with no error, or a null entity, returns null rather than an empty list.
	 */
	public List getDbContentList(GenericEntity entity) {
		StringBuilder urlBuilder = new StringBuilder();
		if (entity != null) {
			urlBuilder.append("/Instance/DBBrowse/" + entity.getInstanceId());
			DBBrowseRequest dbBrowseRequest = new DBBrowseRequest();
			dbBrowseRequest.setPath("/");
			dbBrowseRequest.setEntity(entity);
			RequestObject reqHolder = RequestObject.post(urlBuilder.toString(), dbBrowseRequest);
			DBBrowseResp dbBroseResp = serverBroker.getResponse(reqHolder, DBBrowseResp.class);
			List result = new ArrayList<>();
			// Application ids other than 125, 104 and 5 keep the empty list, so for them only the
			// error branch below can act.
			if (entity.getApplicationId() == 125) {
				result = dbBroseResp.getPgsqlContent();
			} else if (entity.getApplicationId() == 104) {
				result = dbBroseResp.getMysqlContent();
			} else if(entity.getApplicationId() == 5){
				result = dbBroseResp.getSybaseContent();
			}

			if (result != null && result.size() > 0) {
				if (dbBroseResp.getError() != null && dbBroseResp.getError().getErrorCode() != 0) {
					if (StringUtils.isNotEmpty(dbBroseResp.getError().getErrorMessage())) {
						logger.error(dbBroseResp.getError().getErrorMessage());
					} else {
						logger.error(
								"Failed to discover Databases, Error Code:" + dbBroseResp.getError().getErrorCode());
					}
				}
				return result;
			} else {
				if (dbBroseResp.getError() != null && dbBroseResp.getError().getErrorCode() != 0) {
					if (StringUtils.isNotEmpty(dbBroseResp.getError().getErrorMessage())) {
						logger.error(dbBroseResp.getError().getErrorMessage());
						throw new ServerException(dbBroseResp.getError().getErrorMessage(), true);
					} else {
						logger.error(
								"Failed to discover Databases, Error Code:" + dbBroseResp.getError().getErrorCode());
						throw new ServerException("Failed to discover Databases", true);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Takes the backupset id from the first subclient returned for the entity; with no subclients
	 * the entity is left unchanged.
	 */
	private void setBackupsetId(GenericEntity entity) {
		List<SubClientInfo> subInfo = entityService.getSublientsForClient(
				entity.getClientId(), entity.getApplicationId(), entity.getInstanceId(),
				entity.getBackupsetId(), false);
		if(!subInfo.isEmpty()) {
			entity.setBackupsetId(subInfo.get(0).getSubClientEntity().getBackupsetId());
		}
	}

	/**
	 * Browses the table view and writes into the caller's options: mode 3, instantSend,
	 * isLiveBrowse "false", and a path rewritten under "/TblView/<instance>". With instance
	 * "inst1", path "/t1" becomes "/TblView/inst1/t1" and "/" becomes "/TblView/inst1". The root
	 * test uses the path as given, before the rewrite, so path must be non-null.
	 */
	public Map<String, Object> idaTableViewBrowse(String entityId, String entityType, GenericEntity entity,
			Map<String, Object> options) {
		String path=(String)options.get("path");
		options.put("mode", 3);
		options.put("instantSend",Boolean.TRUE);
		options.put("isLiveBrowse","false");
		//populate backupset id from the first subclient
		setBackupsetId(entity);
		Boolean IsRootNodeBrowse =isRootNodeBrowse(path);
		String tempPath = "/TblView/"+entity.getInstanceName();
		if(!path.equalsIgnoreCase("/")) {
			tempPath += path;	
		}
		options.put("path",tempPath);
		BrowseResponseList browseResponse = getBrowseResponse(entity, options);
		checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
		HashMap<String, Object> retValue = new HashMap<String, Object>();
		processSubClientBrowseResponse(browseResponse, retValue, entity.getApplicationId(), IsRootNodeBrowse,0);
		return  retValue;
	}

	/**
	 * Resolves the entity from its type name and numeric id, then runs the main overload.
	 */
	public Map<String, Object> idaBrowse(String entityId, String entityType, Map<String, Object> options) {

		GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
		return idaBrowse(entityId, entityType, entity, options);
	}
	
	/**
	 * Dispatches on application id. Ids 29 and 33, and 64 for entity types other than instance and
	 * subclient, fall out of the switch into the subclient file browse at the end. Id 5 lists
	 * databases through SybBrowseReq, the 3/22/37/61/62/80/103 group uses DBBrowse or table view,
	 * 64 instances and subclients and 125/104 use /DoBrowse, and any other id returns an empty
	 * map, as does a null entity.
	 */
	public Map<String, Object> idaBrowse(String entityId, String entityType, GenericEntity entity, Map<String, Object> options) {

		Map<String, Object> retValue = new HashMap<>();
		StringBuilder urlBuilder = new StringBuilder();
		String fromTime = null;
		String toTime = null;
		String path = null;
		List<BrowseItem> items = new ArrayList<>();
		
		if (entity != null) {	
			Integer appId = entity.getApplicationId();
			switch (appId) {
				case 33:
				case 29:
				break;
				case 5:{
					urlBuilder.append("/databases/sybase/browse");
					SubClientEntity subClientEntity = new SubClientEntity();
					subClientEntity.set_type_(entity.get_type_());
					subClientEntity.setClientId(entity.getClientId());
					subClientEntity.setApplicationId(entity.getApplicationId());
					subClientEntity.setInstanceId(entity.getInstanceId());
					subClientEntity.setBackupsetId(entity.getBackupsetId());
					subClientEntity.setSubclientId(entity.getSubclientId());
					SybBrowseReq request = new SybBrowseReq();
					request.setGuiBrowseType(SybBrowseType.GetDatabases);
					request.setAppId(subClientEntity);

					// Copy precedence is read as a number and floored, so "2.7" gives 2; a
					// negative value leaves the copy id unset and an absent value sets 0. Unlike
					// setCopyPrecedence, 0 is sent here.
					Object copyPrecedence = options.get("copyPrecedence");
					if (copyPrecedence != null) {
						int copyPrecedenceInt = (int) Math.floor(Double.parseDouble(copyPrecedence.toString()));
						if (copyPrecedenceInt >= 0) {
							request.setCopyId(copyPrecedenceInt);
						}
					}else{
						request.setCopyId(0);
					}

					// Without a toTime the end time sent is 0.
					int time = 0;
					Object sybToTime = options.get("toTime");
					if (sybToTime != null) {
						time = cvUtil.parseDateTimeParam(sybToTime.toString());
					}
					CVDate browseEndTime = new CVDate();
					browseEndTime.setTime(time);
					request.setBrowseEndTime(browseEndTime);

					RequestObject reqHolderSyb = RequestObject.post(urlBuilder.toString(), request);

					SybBrowseResp sybBrowseResp = serverBroker.getResponse(reqHolderSyb, SybBrowseResp.class);

					// The error object is checked before the database list is read, so an error
					// with a message raises here.
					checkAndthrowError(sybBrowseResp.getError().getErrorCode(),
						sybBrowseResp.getError().getErrorMessage(), "SybBrowseResp", entity.getClientId(),
						entity.getClientName());

					// Each database becomes a leaf item whose id and label are the database name,
					// with the raw SybaseDB kept as the user object.
					retValue.put("totalItems", sybBrowseResp.getSybDatabases().size());
					for(SybaseDB sybInfo : sybBrowseResp.getSybDatabases()) {
						BrowseItem item = new BrowseItem();
						String fileName = sybInfo.getDatabaseName();
						item.setLeafNode(true);
						item.setId(fileName);
						item.setLabel(fileName);
						item.setUserObject(sybInfo);
						items.add(item);
					}
					retValue.put("browseData",items);
					return retValue;
				}
				case 3:
				case 22:
				case 37:
				case 61:
				case 62:
				case 80:
				case 103: {
					// A true tableView option sends the request to idaTableViewBrowse before any
					// DBBrowse. For id 61 at instance level, the entity and the URL id are
					// switched to the default subclient; if there is none, both stay at the
					// instance. EntityType.valueOf raises on an unknown type name.
					Boolean tableView = (Boolean) options.get("tableView");

					if ((tableView != null && tableView)) {
						return idaTableViewBrowse(entityId, entityType, entity, options);
					}else if(appId == 61) {
						if (EntityType.valueOf(entityType) == EntityType.INSTANCE_ENTITY) {
							List<SubClientInfo> subclientList = entityService
									.getSubclientsForClient(entity.getClientId(), entity.getApplicationId());
							for (SubClientInfo subClientInfo : subclientList) {
								if (subClientInfo.getCommonProperties().getIsDefaultSubclient()) {
									entity.setSubclientId(subClientInfo.getSubClientEntity().getSubclientId());
									entityId =  subClientInfo.getSubClientEntity().getSubclientId().toString() ;
									break;
								}
							}
						}
						
					}

					urlBuilder.append("/Instance/DBBrowse/" + entityId);
					DBBrowseRequest dbBrowseRequest = new DBBrowseRequest();

					if(appId == 3) {
						// This changes the caller's entity object as well as the request.
						entity.setCommCellId(2);
					}
	
					dbBrowseRequest.setEntity(entity);
					
					// Only the first "/" found from index 2 on becomes "\\": "/db1/ts1/f1" has it
					// at index 4, giving "/db1\\ts1/f1".
					path=(String)options.get("path");
					if(path != null){
						int indexOfSeparater = path.indexOf('/', 2);
						if(indexOfSeparater != -1){
							path = path.substring(0, indexOfSeparater) + "\\" + path.substring(indexOfSeparater + 1);
						}

						dbBrowseRequest.setPath(path.toString());
					}
					// A point in time sets options 1; a true refreshData is applied afterwards and
					// so replaces it with 2. With neither, options stay unset.
					Object pointInTime = options.get("toTime");
					if (pointInTime != null) {
						int time = cvUtil.parseDateTimeParam(pointInTime.toString());
						dbBrowseRequest.setPointInTime((long) time);
						dbBrowseRequest.setOptions(1l);
					}

					// Refresh the data when requested
					Object refreshData = options.get("refreshData");
					if(refreshData != null && Boolean.parseBoolean(refreshData.toString())){
						dbBrowseRequest.setOptions(2l);
					}

					RequestObject reqHolder = RequestObject.post(urlBuilder.toString(), dbBrowseRequest);
					DBBrowseResp dbBroseResp = serverBroker.getResponse(reqHolder, DBBrowseResp.class);
					checkAndthrowError(dbBroseResp.getError().getErrorCode(),
							dbBroseResp.getError().getErrorMessage(),
							"DBBrowseResp", entity.getClientId(), entity.getClientName());
					// Labels come from the file type: TABLESPACE uses the tablespace name,
					// DATABASE the database name, and anything else the datafile name as a leaf.
					retValue.put("totalItems", dbBroseResp.getOracleContent().size());
					for (OracleInfo oraInfo : dbBroseResp.getOracleContent()) {
						BrowseItem item = new BrowseItem();
						String fileName = "";
						switch (oraInfo.getFileType()) {
						case TABLESPACE:
							fileName = oraInfo.getTableSpace();
							break;
						case DATABASE:
							fileName = oraInfo.getDatabase();
							break;
						default:
							fileName = oraInfo.getDataFile();
							item.setLeafNode(true);
							break;
						}

						item.setId(fileName);
						item.setLabel(fileName);
						item.setFileType(oraInfo.getFileType().name());
						item.setUserObject(oraInfo);
						items.add(item);
						// For app 3 each item is afterwards forced to a leaf of type "DBSPACE";
						// the item is already in the list, but it is the same object, so the
						// change shows.
						if(appId== 3){
							item.setLeafNode(true);
							item.setFileType("DBSPACE");
						}
					}
					retValue.put("browseData", items);
					return retValue;
				}
				case 64: {

					// For an instance, the backupset comes from the backupsetId option or else
					// from the first subclient, and the subclient id is set to -1 before the
					// /DoBrowse call. A subclient entity is browsed as it is. The result is built
					// with no root flag and cloud app id 0.
					if (entityType.equals(EntityType.INSTANCE_ENTITY.toString())
							|| (entityType.equals(EntityType.SUBCLIENT_ENTITY.toString()))) {

						BrowseResponseList browseResponse;
						Integer backupsetId = 0;
						if (entityType.equals(EntityType.INSTANCE_ENTITY.toString())) {
							List<SubClientInfo> subInfo = entityService.getSublientsForClient(
									entity.getClientId(), entity.getApplicationId(), entity.getInstanceId(), 
									entity.getBackupsetId(), false);
							if (options.get("backupsetId")!= null) {
							backupsetId = Integer.parseInt(options.get("backupsetId").toString());
							entity.setBackupsetId(backupsetId);
							} else {
							backupsetId = subInfo.get(0).getSubClientEntity().getBackupsetId();
							entity.setBackupsetId(backupsetId);
							}
							entity.setSubclientId(-1);
							}

						browseResponse = getBrowseResponse(entity, options);
						checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
						retValue = new HashMap<String, Object>();
						processSubClientBrowseResponse(browseResponse, retValue, entity.getApplicationId());
						return retValue;
						
					}
					
				} break;
				case 125:
				case 104: {

					// For 104, a backupset id of 0 or less is replaced by the first backupset of
					// the instance, when the instance has any.
					if (appId == 104 && entity.getBackupsetId() <= 0) {
						List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(entity.getClientId(),
								entity.getApplicationId(), entity.getInstanceId());
						if (backupsets != null && backupsets.size() > 0) {
							entity.setBackupsetId(backupsets.get(0).getBackupSetEntity().getBackupsetId());
						}
					}

					// These keys are written into the caller's options. For 125 they set
					// table-view browsing in mode 3; for 104 only mode 7 is set.
					options.put("skipIndexRestore", false);
					options.put("restoreIndex", true);

					//PostgreSQL table view browse
					if (appId == 125) {					
						options.put("mode",3);
						options.put("instantSend", Boolean.TRUE);
						options.put("tableView", Boolean.TRUE);
						options.put("isLiveBrowse", "false");
					} else {
					options.put("mode",7);
					}

					// The default criterion "ParentObjectGUID:1" becomes an IN filter in
					// getCriteriaForBrowse. getBrowseQueries returns a bare data query for app
					// 125, so the criterion, file-or-folder choice and paging below take effect
					// only for 104.
					if (options.get("criteria") == null) {
						options.put("criteria", FilteredBrowseField.ParentObjectGUID.toString() + ":1");
					}

					if (options.get("fileOrFolder") == null) {
						options.put("fileOrFolder", itemType.FOLDER.toString());
					}

					path=(String)options.get("path");

					// Paging is forced to the first page of 10000 items, replacing any paging the
					// caller supplied.
					options.put("pagingInfo","0,10000");
					Boolean IsRootNodeBrowse =isRootNodeBrowse(path);
					BrowseResponseList browseResponse = getBrowseResponse(entity, options);
					checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
					retValue = new HashMap<String, Object>();
					processSubClientBrowseResponse(browseResponse, retValue, entity.getApplicationId(),IsRootNodeBrowse,0);
					return retValue;
				}
				default:
					return retValue;
			}
			// Subclient file browse used by the ids that broke out of the switch. path is still
			// null on this route, so fixBrowseAnomalies returns without changing the reply.
			options.put("browseType", "fsFileBrowse");
			RequestObject reqObject = constructSubClientBrowseRequest(entity, options);
			String browseType = "fsFileBrowse";				
			BrowseResponseList browseResponseFs = serverBroker.getResponse(reqObject,
					BrowseResponseList.class);
			checkAndthrowError(browseResponseFs, entity.getClientId(), entity.getClientName());
			
			fixBrowseAnomalies(path, browseResponseFs, browseType);
			processSubClientBrowseResponse(browseResponseFs, retValue, entity.getApplicationId());
		}
		return retValue;
	}

	// log browse for SAP for Oracle
	public List<SapLogs> idaLogBrowse(String entityId, String entityType, Map<String, Object> options) {
		// Lists log backups for an entity, with the time window optional and, at instance level,
		// the default subclient substituted. Each log's job XML is decoded as BkpJobDetailsXml or
		// XmlJobInfo and replaced with a JSON copy of selected log attributes, with the detail
		// file path cut to its base name. Logs whose XML does not decode are printed and dropped
		// from the result.
		GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
		SapLogBrowseReq sapReq = new SapLogBrowseReq();
		sapReq.setClientId(entity.getClientId());
		sapReq.setAppTypeId(entity.getApplicationId());
		sapReq.setInstanceId(entity.getInstanceId());
		sapReq.setSubclientId(entity.getSubclientId());
		Object pointInTime = options.get("toTime");
		if (pointInTime != null) {
			int time = cvUtil.parseDateTimeParam(pointInTime.toString());

			sapReq.setToTime(time);
		}
		Object fromTime = options.get("fromTime");
		if (fromTime != null) {
			int timeFrom = cvUtil.parseDateTimeParam(fromTime.toString());
			sapReq.setFromTime(timeFrom);
		}

		if (EntityType.valueOf(entityType) == EntityType.INSTANCE_ENTITY) {
			List<SubClientInfo> subclientList = entityService.getSubclientsForClient(entity.getClientId(),
					entity.getApplicationId());
			for (SubClientInfo subClientInfo : subclientList) {
				if (subClientInfo.getCommonProperties().getIsDefaultSubclient()) {
					sapReq.setSubclientId(subClientInfo.getSubClientEntity().getSubclientId());
					break;
				}
			}
		}

		SapLogBrowseResp resp = serverBroker.getResponse(RequestObject.post("/databases/sap/logBrowse", sapReq),
				SapLogBrowseResp.class);
		List<SapLogs> logBrowseList = new ArrayList<SapLogs>(20);
		Gson gson = new Gson();
		if (resp != null) {
			for (SapLogs sapLogs : resp.getSapLogs()) {
				String logAttributes = sapLogs.getXmlJobInfo();
				BkpJobDetailsXml job = null;
				XmlJobInfo xmlJob = null;
				SapLogAttributes logAttributes2 = null;
				try {
					Object xml = XMLDecoder.decode(logAttributes, "telnerex.msgs.web.");
					if (xml instanceof BkpJobDetailsXml) {
						job = (BkpJobDetailsXml) xml;
						logAttributes2 = job.getSapOracleJob().getLogAttributes(false);
					} else {
						// Any decoded object that is not BkpJobDetailsXml is cast to XmlJobInfo;
						// another type raises ClassCastException, is caught below, and that log is
						// skipped.
						xmlJob = (XmlJobInfo) xml;
						logAttributes2 = xmlJob.getBkpJobInfo().getSapOracleJob().getLogAttributes(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (logAttributes2 != null) {
					String detailFileName = logAttributes2.getDetailFileName();
					// Only the part after the last "/" is kept: "/var/logs/d1.log" becomes
					// "d1.log", and a name with no "/" is kept whole since lastIndexOf gives -1.
					detailFileName = detailFileName.substring(detailFileName.lastIndexOf("/") + 1);
					SapLogAttributes nlogAttributes = new SapLogAttributes();
					nlogAttributes.setDetailFileName(detailFileName);
					nlogAttributes.setStartTime(logAttributes2.getStartTime());
					nlogAttributes.setEndTime(logAttributes2.getEndTime());
					nlogAttributes.setBackupdevice(logAttributes2.getBackupdevice());
					nlogAttributes.setLogRange(logAttributes2.getLogRange());
					nlogAttributes.setStartUtc(logAttributes2.getStartUtc());
					nlogAttributes.setEndUtc(logAttributes2.getEndUtc());
					nlogAttributes.setClockSkew(logAttributes2.getClockSkew());
					sapLogs.setXmlJobInfo(gson.toJson(nlogAttributes));
					logBrowseList.add(sapLogs);
				}
			}
		}
		return logBrowseList;
	}

	/**
	 * Convenience overload with no root flag and cloud app id 0.
	 */
	public void processSubClientBrowseResponse(BrowseResponseList browseResponse, Map<String, Object> retValue, int appType) {
		processSubClientBrowseResponse(browseResponse, retValue, appType, null, 0);
	}

	/**
	 * Names that match one of these entries after lower-casing are hidden from 104 listings; the
	 * display name must be non-null.
	 */
	private boolean isMySqlFilteredDatabase(String database) {
		switch (database.toLowerCase()) {
			case "+tblview+":
			case "performance_schema":
			case "information_schema":
			case "+nobrowse+":
			case "+dbdir+":
			case "+symlink2dir+":
				return true;
			default: return false;
		}
	}

	/**
	 * For app 64 items whose database info has a non-null, non-blank database name, returns true
	 * unless the item was created on a replica set or its parent replica set is "#MONGOS#", so
	 * only those database nodes stay in the listing. Items without that info and other apps give
	 * false.
	 */
	private boolean isMongoDBFilteredCollectionItem(int appType, BrowseData browseData) {
		boolean bisMongoDBFilteredCollectionItem = false;

		if(appType == 64){
			if(browseData.getAdvancedData(false) != null && browseData.getAdvancedData().getBrowseMetaData(false) !=null 
			 && browseData.getAdvancedData().getBrowseMetaData().getMongoDBDatabaseInfo() != null 
			 && browseData.getAdvancedData().getBrowseMetaData().getMongoDBDatabaseInfo().getDbName() !=null
			 &&  browseData.getAdvancedData().getBrowseMetaData().getMongoDBDatabaseInfo().getDbName() !="")
			 {
				boolean bisDatabaseNode = (browseData.getAdvancedData().getBrowseMetaData().getMongoDBDatabaseInfo().getIsCreatedOnReplicaSet() 
				|| browseData.getAdvancedData().getBrowseMetaData().getMongoDBDatabaseInfo().getParentReplicaSet().equals("#MONGOS#"))?true:false;

				bisMongoDBFilteredCollectionItem = !bisDatabaseNode && !bisMongoDBFilteredCollectionItem;
			 }
		}
		return bisMongoDBFilteredCollectionItem;
	}

	/**
	 * Builds the result map from a reply. With prediction data only isPredictionData is set.
	 * Otherwise items come from the first Data-type response, filtered for apps 104 and 64, and
	 * each gets the first response's session id. totalItems starts as the filtered count and is
	 * replaced by the first positive value from the second response's aggregate results, the count
	 * query that getBrowseQueries adds, so a page of 50 items with an aggregate of 230 reports
	 * 230.
	 */
	public void processSubClientBrowseResponse(BrowseResponseList browseResponse, Map<String, Object> retValue,
			int appType,Boolean IsRootNodeBrowse, int cloudAppTypeId) {
		if(checkForPredictionData(browseResponse)){
			retValue.put("isPredictionData", true);
		}else{
		List<BrowseItem> items = new ArrayList<>();
		if (browseResponse != null && browseResponse.getBrowseResponses().size() > 0
				&& browseResponse.getBrowseResponses().get(0).getBrowseResult() != null) {

			BrowseResult result = browseResponse.getBrowseResponses().get(0).getBrowseResult();
			// The session id is taken from the first response whatever its type, so that response
			// must carry a session.
			String sessionId = browseResponse.getBrowseResponses().get(0).getSession().getSessionId();

			for (BrowseResponse response : browseResponse.getBrowseResponses()) {
				if (response.getRespType() != null && response.getRespType().equals(BrowseResponseType.Data)) {
					result = response.getBrowseResult();
					if (appType == 104) {
						Iterator<BrowseData> resultIterator = result.getDataResultSet().iterator();
						while (resultIterator.hasNext()) {
							//Skip internal folders that are not valid database names.
							BrowseData browseItem = resultIterator.next();
							if (isMySqlFilteredDatabase(browseItem.getDisplayName())) {
								resultIterator.remove();
							}
						}
					
					}

					if (appType == 64) {
						Iterator<BrowseData> resultIterator = result.getDataResultSet().iterator();
						while (resultIterator.hasNext()) {
							BrowseData browseItem = resultIterator.next();
							if (isMongoDBFilteredCollectionItem(appType, browseItem)) {
								resultIterator.remove();
								logger.debug("Removing item");
							}
						}
					}
					// Only the first Data response is used; any later ones are ignored.
					break;
				}
			}
			retValue.put("totalItems", result.getDataResultSet().size());
			for (BrowseData browseData : result.getDataResultSet()) {
				BrowseItem item =getBrowseItem(browseData, IsRootNodeBrowse, cloudAppTypeId, appType);
				item.setSessionId(sessionId);
				items.add(item);
			}
			retValue.put("browseData", items);

			// Facets are reformatted only when some were returned, using the id from
			// getFacetFormatterRequestId.
			if(result.getFacetResults().getFacetResult().size() > 0){
				List<FacetInfo> facetinfoList = facetFormatter.formulateFacetInformation(result.getFacetResults(), getFacetFormatterRequestId(), false);
				result.getFacetResults().setFacetResult(facetinfoList);
				retValue.put("facets", result.getFacetResults());
			}
		}
		

		if (browseResponse != null && browseResponse.getBrowseResponses().size() > 1
				&& browseResponse.getBrowseResponses().get(1).getBrowseResult() != null) {
			List<AggregateResult> result = browseResponse.getBrowseResponses().get(1).getBrowseResult()
					.getAggrResultSet();
			for (AggregateResult aggregateResult : result) {
				if (aggregateResult.getResult() > 0) {
					retValue.put("totalItems", aggregateResult.getResult());
					break;
				}
			}
		}
	  }
	}
	
	 /**
	  * Request id handed to the facet formatter; this class uses "", and subclasses can override
	  * it.
	  */
	 protected String getFacetFormatterRequestId() {
		 return "";
	 }
	
	/**
	 * Maps one BrowseData to a BrowseItem. The file flag sets type and leaf, then per-application
	 * rules adjust them: 22 attaches decoded dependent tables, 125 and 104 make leaves, 64 without
	 * getSplunkMetadata gets localized types, and 139 takes its type from the item type. Id and
	 * label switch on appType; the caller passes its cloud app id as appId.
	 */
	public BrowseItem getBrowseItem(BrowseData browseData, Boolean IsRootNodeBrowse, int appId, int appType ) {
		BrowseItem item = new BrowseItem();
		if (browseData.getFlags().getFile()) {
			item.setFileType("File");
			item.setLeafNode(true);
		} else {
			item.setFileType("Folder");
		}
																if (appType == 22) {
																	// A decoding failure prints its stack trace and
																	// attaches null dependent tables.
																	String depTables = browseData.getAdvancedData().getBrowseMetaData().getOracle().getDepTables();
																	if (depTables != null && !depTables.isEmpty()) {
																	Object oracleDepTable = null;
																		try {
																			oracleDepTable = XMLDecoder.decode(depTables, "telnerex.msgs.web.");
																		} catch (Exception e) {
																			e.printStackTrace();
																		}
																	item.setOraDepTables(oracleDepTable);
																	}
																	}
		if (appType == 125 || appType == 104) {
				item.setLeafNode(true);
				// For 125 an empty display name is rebuilt from the name by updatePgDisplayName,
				// so the getBrowseResponseLabel call below sees the rebuilt value.
				if (appType == 125 && browseData.getDisplayName().isEmpty()) {
				updatePgDisplayName(browseData);
				}
				}
		if (appType == 64 && ((browseData.getAdvancedData(false)) == null
				|| (browseData.getAdvancedData().getBrowseMetaData(false)) == null
				|| (browseData.getAdvancedData().getBrowseMetaData().getSplunkMetadata(false))== null)
				) {		

			// A keyspace name makes the item a non-leaf, even when the file flag set it as a leaf
			// above.
			if (browseData.getAdvancedData(false) != null
					&& (browseData.getAdvancedData().getBrowseMetaData(false) != null
							&& browseData.getAdvancedData().getBrowseMetaData().getCassKeyspaceMetadata(false) != null 
							&& browseData.getAdvancedData().getBrowseMetaData().getCassKeyspaceMetadata().getKeyspaceName() !=null) 
							){
						item.setLeafNode(false);
					}
			if (browseData.getAdvancedData(false) != null
					&& (browseData.getAdvancedData().getBrowseMetaData(false) != null)) {
				if (browseData.getAdvancedData().getBrowseMetaData().getIndexing(false) != null 
						&& browseData.getAdvancedData().getBrowseMetaData().getIndexing().getCassandraFileType(false) != null) {
					// The label is looked up as "type." plus the file type in the
					// "localization.bigData" bundle for the session locale.
					item.setFileType(
							clientPropUtil.localizeWithClientBundle("type."
									+ browseData.getAdvancedData().getBrowseMetaData().getIndexing().getCassandraFileType().toString(), "localization.bigData",
									sessionContext.getLocale()));
				}
				// A keyspace or table name replaces the label set above: leaves become
				// "type.columnFamily" and non-leaves "type.keySpace". Both metadata getters must
				// return objects here, since their names are read without null checks.
				if (!browseData.getAdvancedData().getBrowseMetaData().getCassKeyspaceMetadata().getKeyspaceName().isEmpty()
						|| !browseData.getAdvancedData().getBrowseMetaData().getCassTableMetadata().getTableName().isEmpty()) {
					if (item.isLeafNode()) {
						item.setFileType(clientPropUtil.localizeWithClientBundle("type." + "columnFamily", "localization.bigData", sessionContext.getLocale()));
					} else {
						item.setFileType(clientPropUtil.localizeWithClientBundle("type." + "keySpace", "localization.bigData", sessionContext.getLocale()));
					}
				}

			}
		}
		String id = getBrowseResponseId(appType, browseData, IsRootNodeBrowse);
		String label =getBrowseResponseLabel(appType, browseData, IsRootNodeBrowse);
		// For 139 the label comes from the item type rather than the file flag; the folder branch
		// does not change the leaf setting made earlier.
		if (appType == 139) {
			if (browseData.getFlags().getItemType() == itemType.FILE) {
				item.setFileType("File");
				item.setLeafNode(true);
			} else {
				item.setFileType("Folder");
			}
		}
		item.setId(id);
		item.setLabel(label);
		item.setUserObject(browseData);														  
		return item;
	}
	/**
	 * Sets the display name to the part of the name after its first character with code 18, e.g.
	 * "a" + char18 + "b" gives "b". A name without that character leaves the display name empty.
	 */
	private void updatePgDisplayName(BrowseData  browseData) {
		String name = browseData.getName();
		char sepChar = (char)18;
		String sep = String.valueOf(sepChar);
		int indexOf = name.indexOf(sep);
		if (indexOf >= 0) {
			String databaseName = name.substring(indexOf + 1);
			browseData.setDisplayName(databaseName);
		}

	}
	/**
	 * App 137 items are identified by their object GUID from indexing metadata; all others by
	 * name.
	 */
	public String getBrowseResponseId(int appId, BrowseData browseData,Boolean isRootNode){
		if(appId == 137){
			return browseData.getAdvancedData().getBrowseMetaData().getIndexing().getObjectGUID();
		}
		return browseData.getName();
	}
	/**
	 * For app 137 root nodes the label is the mailbox name cut before its first "(", e.g. "Box A
	 * (x)" gives "Box A " with the trailing space. A name without "(" makes substring throw, which
	 * is logged at debug level and answered with the display name.
	 */
	public String getBrowseResponseLabel(int appId, BrowseData browseData, Boolean isRootNode){
		if(appId == 137){
			if(isRootNode){
				String name = browseData.getAdvancedData().getBrowseMetaData().getExchDataV2().getMbxInfo().getName();
				try{
					return browseData.getAdvancedData().getBrowseMetaData().getExchDataV2().getMbxInfo().getName().substring(0,name.indexOf("("));
				}catch(Exception e){
					logger.debug("Unable to parse name for path {}", browseData.getPath());
					return browseData.getDisplayName();
				}
			}else{
				return browseData.getDisplayName();
			}
		}
		return browseData.getDisplayName();
	}

	/**
	 * Builds a GET for /Subclient/{id}/Browse with the path URL-encoded, e.g. "C:\\dir" sent as
	 * "C%3A%5Cdir", and restoreIndex=true. The subclient id is turned into a string first so
	 * MessageFormat adds no digit grouping. Session id, sorting and paging go in headers. isVSA is
	 * fixed to false, so live browse depends only on the isLiveBrowse option being "true" in any
	 * letter case.
	 */
	protected RequestObject constructSubClientBrowseRequest(GenericEntity entity, Map<String, Object> options) {
		boolean isVSA = false;
		StringBuilder urlBuilder = new StringBuilder();
		String subclientId = entity.getSubclientId() + "";
		String fromTime = (String) options.get("fromTime");
		String toTime = (String) options.get("toTime");
		String path = (String) options.get("path");
		Boolean isLiveBrowse = new Boolean((String) options.get("isLiveBrowse"));

		try {
			urlBuilder.append(MessageFormat.format("/Subclient/{0}/Browse?{1}={2}&{3}=true", subclientId, "path",
					URLEncoder.encode(path, "UTF-8"), "restoreIndex"));
		} catch (UnsupportedEncodingException e) {
			logger.warn("Encoding URL for browse request failed: {}", e.getMessage());
			throw new ServerException("Internal Server Error");
		}

		if (isVSA || isLiveBrowse) {
			urlBuilder.append("&liveBrowse=true");
		}

		Boolean skipIndexRestore = (Boolean) options.get("skipIndexRestore");
		if (skipIndexRestore != null) {
			urlBuilder.append(MessageFormat.format("&{0}={1}", "skipIndexRestore", skipIndexRestore));
			
		}

		if (fromTime != null) {
			urlBuilder.append(MessageFormat.format("&{0}={1}", "fromTime", fromTime));
		}

		if (toTime != null) {
			urlBuilder.append(MessageFormat.format("&{0}={1}", "toTime", toTime));
		}

		Boolean showDeletedFiles = (Boolean) options.get("showDeletedFiles");
		if (showDeletedFiles != null) {
			urlBuilder.append(MessageFormat.format("&{0}={1}", "showDeletedFiles", showDeletedFiles));
		}
	
		String browseType = (String) options.get("browseType");
		if(browseType != null && !browseType.isEmpty()){
			urlBuilder.append("&"+browseType+"=true");
		}

		// mode must be stored as a String for this path, whereas createBrowseRequest reads the
		// same key as an Integer.
		String mode = (String) options.get("mode");
		if (mode != null) {
			urlBuilder.append(MessageFormat.format("&{0}={1}", "mode", mode));
		}
		RequestObject requestObject = RequestObject.get(urlBuilder.toString());
		String sessionId = (String) options.get("sessionId");
		Map<String, String> headers = new HashMap<>();
		if(sessionId != null && !sessionId.isEmpty()){
			headers.put("sessionId", sessionId);
		}

		String sortingInfo = (String) options.get("sortingInfo");
		// The sorting and paging headers are added even when their values are null.
		headers.put("sortingInfo", sortingInfo);

		String pagingHeader = (String) options.get("pagingInfo");
		headers.put("pagingInfo", pagingHeader);
	
		requestObject.setCustomHeaders(headers);

		return requestObject;
	}

	/**
	 * Posts the built request to /DoBrowse with no error check; callers run checkAndthrowError on
	 * the result.
	 */
	protected BrowseResponseList getBrowseResponse(GenericEntity entity, Map<String, Object> options){
			BrowseResponseList browseResponse = null;
				StringBuilder url = new StringBuilder();
				url.append("/DoBrowse");
				RequestObject reqHolder =RequestObject.post(url.toString(), createBrowseRequest(entity, options));
				browseResponse = serverBroker.getResponse(reqHolder, BrowseResponseList.class);				
			return browseResponse;
	}

	/**
	 * Converts an options map into a BrowseRequest. The presence of keywords or criteriaString
	 * turns the browse into a recursive Find. Media-agent choice, session, time range, mode and
	 * BrowseOptions flags come next. getBrowseAdvancedOptions and getBrowseQueries run last
	 * because they read keys, such as mountMa, that earlier steps may add to the caller's map.
	 */
	protected BrowseRequest createBrowseRequest(GenericEntity entity, Map<String, Object> options) {
		boolean isFindQuery = false;
		Integer appId = entity.getApplicationId();

		String keywords = (String)options.get("keywords");
		String criteriaString = (String)options.get("criteriaString");
		if(keywords != null || criteriaString != null){
			isFindQuery = true;
		}
		
		BrowseRequest request = new BrowseRequest();
		String path = (String) options.get("path");
		String objectGUID = (String) options.get("objectGUID");
		BrowseOperation operationType = (BrowseOperation)options.get("browseOperationType");
		if(operationType!=null){
			request.setOpType(operationType);
		}else{
			request.setOpType(BrowseOperation.Browse);
		}

		if(isFindQuery){
			String searchPath = path;
			// Unix-style separators are used for the UnixFileSystem group, ids 38, 17 and 18, and
			// when the cloudAppType option is the string form of CloudAppsInstanceType.SALESFORCE.
			Boolean isUnixFS = AppTypes.APPGRP_UnixFileSystem.isIdExists(appId)|| 
			appId == 38 || appId == 17 || appId == 18 || options.getOrDefault("cloudAppType", "").equals(String.valueOf(CloudAppsInstanceType.SALESFORCE.getEnumValue()));

			if(!(searchPath.endsWith("/") || searchPath.endsWith("\\"))){
				searchPath = searchPath + (isUnixFS ? "/" : "\\");
			}
			searchPath = searchPath + (isUnixFS ? "**/*": "**\\*");
			path = searchPath;
			request.setOpType(BrowseOperation.Find);
		}

		// For file-system agents whose subclient has block-level backup 1, the subclient's client
		// is chosen as mount media agent. Unix agents use mountMa only when that client has
		// indexing v2 and otherwise set the request's media agent id. The mountMa key is read
		// later in getBrowseAdvancedOptions.
		if(appId != null && AppTypesUtil.isFileSystemAgent(appId)){
			Integer scId = entity.getSubclientId();
			if(scId != null && scId > 0){
				SubClientInfo subclientInfo = entityService.getSubclientForId(scId);
				if(subclientInfo != null && subclientInfo.getFsSubClientProp().getBlockLevelBackup() == 1){
					int clientId = subclientInfo.getSubClientEntity().getClientId();
					String clientName = subclientInfo.getSubClientEntity().getDisplayName();
					if(clientId > 0 && clientName != null){
						if(AppTypesUtil.isUnixFileSystemAgent(appId)){
							ClientInfo clientInfo = entityService.getClientForId(clientId);
							if(clientInfo!=null && clientInfo.getClientProps().getIsIndexingV2()){
								options.put("mountMa",new IdNameItem(clientId, clientName));
							}else{
								request.getMa().setClientId(clientId);
							}
						}else{
							options.put("mountMa",new IdNameItem(clientId, clientName));
						}
					}
				}
			}
		}
		// For app 125, restoreType must be a numeric string; "7" makes the entity's own client the
		// media agent.
		if ((appId != null) && (appId == 125) && (options.get("restoreType") != null 
			&& Integer.parseInt((String) options.get("restoreType")) == 7)) {
		   request.getMa().setClientId(entity.getClientId());
		}

		// For app 106 file browses with the VSVendor.MICROSOFT vendor, a snap-enabled subclient's
		// default FBR Windows media agent becomes the request media agent when its id is positive.
		// The parent subclient id is preferred over the entity's. Any exception in the lookup is
		// swallowed and leaves the media agent unset.
		if (appId != null && appId == 106) {
			if (options.get("vsFileBrowse") != null && (Boolean) options.get("vsFileBrowse")) {
				String vendor = (String) options.getOrDefault("vendor", "");
				if(VSVendor.MICROSOFT.name().equals(vendor)) {
					Integer scId = (Integer) options.getOrDefault("parentSubclientId", entity.getSubclientId());
					try {
						SubClientInfo subclientInfo = entityService.getSubclientForId(scId);
						subclientInfo.getVsaSubclientProp();
						if (subclientInfo.getCommonProperties().getSnapCopyInfo(false)!=null && subclientInfo.getCommonProperties().getSnapCopyInfo(false).getIsSnapBackupEnabled()) {
							int instanceId = subclientInfo.getSubClientEntity().getInstanceId();
							ApplicationProp appProp = entityService.getAppPropsForInstance((long) instanceId);
							VirtaulServerInstanceInfo virtualServerInfo = appProp.getVirtualServerInfo();
							if (virtualServerInfo.getDefaultFBRWindowsMediaAgent(false) != null && virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId() > 0 ) {
								ClientEntity maEntity = new ClientEntity();
								maEntity.setClientId(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId());
								request.setMa(maEntity);
							} 
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// An explicit mediaAgent option replaces any media agent chosen above, since it sets a new
		// ClientEntity.
		String mediaAgentValue = (String) options.get("mediaAgent");
		if (mediaAgentValue != null) {
			ClientEntity mediaAgentEntity = new ClientEntity();
			mediaAgentEntity.setClientId(Integer.parseInt(mediaAgentValue));
			request.setMa(mediaAgentEntity);
		}
		// The request carries exactly one path; an objectGUID, when present, is attached as a
		// parameter of that path.
		List<BrowsePath> paths = new ArrayList<>();
		paths.add(new BrowsePath());
		paths.get(0).setPath(path);
		if(!StringUtils.isEmpty(objectGUID)) {
			BrowsePathParameters browsePathParams = new BrowsePathParameters();
			browsePathParams.setObjectGuid(objectGUID);
			paths.get(0).setPathParams(browsePathParams);
		}

		String sessionId = (String) options.get("sessionId");
		if(sessionId != null){
			request.getSession().setSessionId(sessionId);
		}

		String fromTime = (String) options.get("fromTime");
		String fromTimeInt = (fromTime != null) ? String.valueOf(cvUtil.parseDateTimeParam(fromTime)) : null ;
		String toTime = (String) options.get("toTime");
		String toTimeInt = (toTime != null) ? String.valueOf(cvUtil.parseDateTimeParam(toTime)) : null ;


		Integer appType = (Integer) options.get("app");

		// The time range is applied to ordinary browses. A find keeps it only when the "app"
		// option, which must be an Integer, is 106 or when the cloud app type is SALESFORCE.
		if(!isFindQuery || ((appType != null && appType.intValue() == 106) || options.getOrDefault("cloudAppType", "").equals(String.valueOf(CloudAppsInstanceType.SALESFORCE.getEnumValue())))){
			if(fromTimeInt != null)
				request.getTimeRange().setFromTime(Integer.valueOf(fromTimeInt));
			if(toTimeInt != null)
				request.getTimeRange().setToTime(Integer.valueOf(toTimeInt));
		}
		
		request.setPaths(paths);

		request.setEntity(entity);

		Integer mode = (Integer) options.get("mode");
		if(mode != null){
			request.getMode().setMode(mode);
		}
		BrowseOptions browseOptions = new BrowseOptions();
		Boolean showDeletedFiles = (Boolean) options.get("showDeletedFiles");
		// showDeletedFiles and showOnlyDeleted are set even when null, while the flags below are
		// set only when present.
		browseOptions.setShowDeletedFiles(showDeletedFiles);
		
		Boolean tableView = (Boolean) options.get("tableView");
		if(tableView != null){
			browseOptions.setTableViewBrowse(tableView);
		}
		
		Boolean showOnlyDeleted = (Boolean) options.get("showOnlyDeleted");
		browseOptions.setShowOnlyDeleted(showOnlyDeleted);

		Boolean skipIndexRestore = (Boolean) options.get("skipIndexRestore");
		if(skipIndexRestore != null){
			browseOptions.setSkipIndexRestore(skipIndexRestore);
		}
		
		Boolean computeFolderSize = (Boolean) options.get("computeFolderSize");
		if(computeFolderSize != null){
			browseOptions.setComputeFolderSizeForFilteredBrowse(computeFolderSize);
		}

		Boolean restoreIndex = (Boolean) options.get("restoreIndex");
		if(restoreIndex != null){
			browseOptions.setRestoreIndex(restoreIndex);
		}

		Boolean fetchFileProperties = (Boolean) options.get("fetchFileProperties");
		if(fetchFileProperties != null){
			browseOptions.setFetchFileProperties(fetchFileProperties);
		}

		Boolean vsFileBrowse = (Boolean) options.get("vsFileBrowse");
		if(vsFileBrowse != null){
			browseOptions.setVsFileBrowse(vsFileBrowse);
		}

		Boolean vsDiskBrowse = (Boolean) options.get("vsDiskBrowse");
		if(vsDiskBrowse != null){
			browseOptions.setVsDiskBrowse(vsDiskBrowse);
		}

		Boolean bypassSubclientConfig = (Boolean) options.get("bypassSubclientConfig");
		if(bypassSubclientConfig != null){
			browseOptions.setBypassSubclientConfig(bypassSubclientConfig);
		}

		Boolean instantSend = (Boolean) options.get("instantSend");
		if(instantSend != null){
			browseOptions.setInstantSend(instantSend);
		}
		
			// The include-hidden option is inverted into hideUserHidden; when it is absent, hidden
			// items are hidden.
			Boolean includeHidden = (Boolean) options.get("includeHiddenItems");									 
			if (includeHidden!=null){
			browseOptions.setHideUserHidden(!includeHidden);
			} else {
			browseOptions.setHideUserHidden(true);
			}

		String isLiveBrowse = (String) options.get("isLiveBrowse");
		if(isLiveBrowse != null){
			// Any string other than "true", ignoring letter case, gives false.
			browseOptions.setLiveBrowse(new Boolean(isLiveBrowse));
		}

		Boolean vsVolumeBrowse = (Boolean) options.get("vsVolumeBrowse");
		if(vsVolumeBrowse != null){
			browseOptions.setVsVolumeBrowse(vsVolumeBrowse);
		}
		Boolean skipLatestVersion = (Boolean) options.get("skipLatestVersion");
		if(skipLatestVersion != null){
			browseOptions.setSkipLatestVersion(skipLatestVersion);
		}

		request.setOptions(browseOptions);

		request.setAdvOptions(getBrowseAdvancedOptions(options, entity.getApplicationId()));
		request.setQueries(getBrowseQueries(entity, options));

		return request;
	}

	/**
	 * Sets the copy precedence from a numeric option floored to an int, e.g. "3.9" gives 3. Zero
	 * and negative values are ignored, and non-numeric text raises NumberFormatException.
	 */
	public void setCopyPrecedence(Map<String, Object> options, BrowseAdvancedOptions advOptions) {
		Object copyPrecedence = options.get("copyPrecedence");
		if (copyPrecedence != null) {
			int copyPrecedenceInt = (int) Math.floor(Double.parseDouble(copyPrecedence.toString()));
			if (copyPrecedenceInt > 0) {
				advOptions.setCopyPrecedence(copyPrecedenceInt);
			}
		}
	}

	/**
	 * Starts from the copy-precedence option, then applies per-application settings. Apps 13, 78
	 * and 137 reset copy precedence to 0, so the option has no effect for them. Afterwards
	 * file-system agents get stub-as-data, the mount media agent from mountMa, and VOLUMEVIEW
	 * whenever vsVolumeBrowse is present, even when it is false.
	 */
	public BrowseAdvancedOptions getBrowseAdvancedOptions(Map<String, Object> options, int appId) {

		BrowseAdvancedOptions advOptions = new BrowseAdvancedOptions();
		setCopyPrecedence(options, advOptions);

		switch (appId) {

			case 13: {
				advOptions.setCopyPrecedence(0);
				// A job id must be numeric, since Long.valueOf raises otherwise.
				String jobId = (String) options.get("jobId");
				if (StringUtils.isNotEmpty(jobId)) {
					advOptions.getAdvConfig().getBrowseAdvancedConfigBrowseByJob().setJobId(Long.valueOf(jobId));
				}
				break;
			}

			// BigData
			case 64: {
				String browseViewName = (String) options.get("browseViewName");
				if (browseViewName != null) {
					advOptions.setBrowseViewName(browseViewName);
				}
				break;
			}

			case 78: {
				advOptions.setCopyPrecedence(0);
				String browseByJobId = (String) options.get("browseByJobId");
				if (StringUtils.isNotEmpty(browseByJobId)) {
					advOptions.getAdvConfig().getBrowseAdvancedConfigBrowseByJob()
							.setJobId(Long.valueOf(browseByJobId));
				}
				break;
			}

			case 106: {
				// When includeFolders is true, two CI_FLAGS flags, SHOW_FOLDERS and
				// GROUP_FOLDERS_FIRST, both "true", are placed on the request config.
				Boolean includeFolders = (Boolean) options.get("includeFolders");
				if (includeFolders != null && includeFolders) {
					AdditionalFlag addFlagIncludeFolders = new AdditionalFlag();
					addFlagIncludeFolders.setFlagType(AdditionalFlagType.CI_FLAGS);
					addFlagIncludeFolders.setKey("SHOW_FOLDERS");
					addFlagIncludeFolders.setValue("true");
					AdditionalFlag addFlagShowFoldersFirst = new AdditionalFlag();
					addFlagShowFoldersFirst.setFlagType(AdditionalFlagType.CI_FLAGS);
					addFlagShowFoldersFirst.setKey("GROUP_FOLDERS_FIRST");
					addFlagShowFoldersFirst.setValue("true");
					List<AdditionalFlag> additionalFlags = new ArrayList<>();
					additionalFlags.add(addFlagIncludeFolders);
					additionalFlags.add(addFlagShowFoldersFirst);
					advOptions.getAdvConfig(true).getBrowseAdvancedConfigReq(true)
							.setAdditionalFlags(additionalFlags);
				}
				break;
			}

			// Cloud apps
			case 134: {
			// View names follow the path prefix: "/Files/a" gets only FILEVIEW, "/Objects/b" only
			// TBLVIEW, any other path such as "/" both, and a null path none. Browse-by-job
			// applies only when isOffice365CloudApp is true.
			String path = (String) options.get("path");
			Boolean isOffice365CloudApp = (Boolean) options.get("isOffice365CloudApp");
			if (path != null) {
			if (!path.startsWith("/Files")) {
			advOptions.getBrowseViewNameList().add("TBLVIEW");
			}
			if (!path.startsWith("/Objects")) {
			advOptions.getBrowseViewNameList().add("FILEVIEW");
			}
			}
			// Browse by job for Office365
			if (isOffice365CloudApp != null && isOffice365CloudApp) {
				String browseByJobId = (String) options.get("browseByJobId");
				if (StringUtils.isNotEmpty(browseByJobId)) {
					advOptions.getAdvConfig().getBrowseAdvancedConfigBrowseByJob()
							.setJobId(Long.valueOf(browseByJobId));
				}
			}
				break;
			}

			case 137: {
			advOptions.setCopyPrecedence(0);
			// A true recoveryPoint replaces the whole advanced config with one holding a
			// USE_RECOVERY_POINT_ID flag keyed "RecoveryPointId", whose value is rpId turned into
			// a string.
			Boolean recoveryPoint = (Boolean) options.get("recoveryPoint");
			if (recoveryPoint != null && recoveryPoint != false) {
			BrowseAdvancedConfig advConfig = new BrowseAdvancedConfig();
			List<AdditionalFlag> additionalFlag = new ArrayList<AdditionalFlag>();
			AdditionalFlag flag = new AdditionalFlag();
			flag.setFlagType(AdditionalFlagType.USE_RECOVERY_POINT_ID);
			flag.setValue("" + options.get("rpId"));
			flag.setKey("RecoveryPointId");
			additionalFlag.add(flag);
			advConfig.getBrowseAdvancedConfigReq().setAdditionalFlags(additionalFlag);
			advOptions.setAdvConfig(advConfig);
			}
			break;
			}
				
			case 139: {
				// For 139, a numeric job id limits the browse to that job, and a non-empty
				// getADMembershipDetails value is passed through as a GET_AD_MEMBERSHIP_DETAILS
				// flag.
				String adBrowseByJobId = (String) options.get("browseByJobId");
				if (StringUtils.isNotEmpty(adBrowseByJobId)) {
					advOptions.getAdvConfig().getBrowseAdvancedConfigBrowseByJob()
							.setJobId(Long.valueOf(adBrowseByJobId));
				}
				String getADMembershipDetails = (String)options.get("getADMembershipDetails");
				if (StringUtils.isNotEmpty(getADMembershipDetails)) {
				
					List<AdditionalFlag> additionalFlags = new ArrayList<>();
					AdditionalFlag ADMembershipDetails = new AdditionalFlag();
					ADMembershipDetails.setFlagType(AdditionalFlagType.GET_AD_MEMBERSHIP_DETAILS);
					ADMembershipDetails.setValue(getADMembershipDetails);
					additionalFlags.add(ADMembershipDetails);
					advOptions.getAdvConfig().getBrowseAdvancedConfigReq().setAdditionalFlags(additionalFlags);
				}
			}break;

			default:
				break;
		}
		
		if (AppTypesUtil.isFileSystemAgent(appId)) {
			advOptions.setStubAsData(true);
			IdNameItem useProxy = (IdNameItem)options.get("mountMa");
			if(useProxy != null){
				advOptions.getAdvConfig().getExtendedConfig().getBrowseAdvConfigLiveBrowse().getMountMa().setClientId(useProxy.getId());
				advOptions.getAdvConfig().getExtendedConfig().getBrowseAdvConfigLiveBrowse().getMountMa().setClientName(useProxy.getName());
			}
			Boolean vsVolumeBrowse = (Boolean) options.get("vsVolumeBrowse");
			if(vsVolumeBrowse!=null){
				advOptions.setBrowseViewName("VOLUMEVIEW");
			}
		}

		return advOptions;
	}
	/**
	 * Builds query 0 for data and query 1 for a count aggregate on FileName, both sharing one
	 * criteria list. App 125 returns only the bare data query, with no sorting, paging or
	 * criteria. fileOrFolder is set on the data query unless indexingVersion is "v1", which uses a
	 * Flags criterion instead.
	 */
	public List<Query> getBrowseQueries(GenericEntity entity,Map<String, Object> options){
		String pagingHeader = (String) options.get("pagingInfo");
		pagingHeader = (pagingHeader!=null)?pagingHeader:"0,1000";

		String sortingInfo = (String) options.get("sortingInfo");
		sortingInfo = (sortingInfo!=null)?sortingInfo:"asc:"+FilteredBrowseField.Flags.toString()+","
				+FilteredBrowseField.FileName.toString();

		String fileOrFolder = (String) options.get("fileOrFolder");
		String indexingVersion = (String) options.get("indexingVersion");

		List<Query> queries = new ArrayList<Query>();
		Query query = new Query();
		query.setType(QueryType.DATA);
		query.setQueryId(String.valueOf(0));

		if(entity.getApplicationId() == 125){
			queries.add(query);
			return queries;
		}

		if(fileOrFolder != null && (indexingVersion == null || !indexingVersion.equals("v1"))){
			query.setFileOrFolder(itemType.valueOf(fileOrFolder));
		}

		// "desc:Flags,Size" gives ascending false and sort fields Flags then Size; any direction
		// text other than "desc" means ascending.
		String[] sortingArray = sortingInfo.split(":");
		String[] sortingArrayParams = sortingArray[1].split(",");
		query.getDataParam().getSortParam().setAscending(!"desc".equals(sortingArray[0]));
		for(String sortParam : sortingArrayParams){
			FilteredBrowseField field = FilteredBrowseField.valueOf(sortParam);
			query.getDataParam().getSortParam().getSortBy().add(field);
		}

		// "2,50" gives page size 50 and a skip of 100 nodes from node 0; a page size of 0 or less
		// leaves paging unset. The default "0,1000" is the first 1000 items.
		String[] pagingArray = pagingHeader.split(",");
		int pageNo = Integer.valueOf(pagingArray[0]);
		int pageSize = Integer.valueOf(pagingArray[1]);
		if(pageSize > 0){
			query.getDataParam().getPaging().setFirstNode(0L);
			query.getDataParam().getPaging().setPageSize(pageSize);
			query.getDataParam().getPaging().setSkipNode(pageSize * pageNo);
		}
		queries.add(query);

		/*
		 * Adding 2nd query for aggregation
		 */
		Query aggQuery = new Query();
		// Query id 1 must stay second, because processSubClientBrowseResponse reads the aggregate
		// from the second response.
		aggQuery.setQueryId(String.valueOf(1));
		aggQuery.setType(QueryType.AGGREGATE);
		aggQuery.getAggrParam().setAggrType(AggrType.COUNT);
		aggQuery.getAggrParam().setField(FilteredBrowseField.FileName);
		queries.add(aggQuery);

		List<Criteria> criteriaList = new ArrayList<Criteria>();
		String keywords = (String)options.get("keywords");
		if(keywords != null){
			// Keyword searches use the hook maps, null in this class, and restrict both queries to
			// files. For app 106 with FILEFOLDER that choice is widened back to FILEFOLDER;
			// otherwise a Flags criterion from getCriteriaForFind is added.
			List<Criteria> searchCriteriaList = browseSearchUtil.buildCriterionListFromKeywords(
					keywords, getSearchKeywordMap(), getKeywordFieldMap(), getContainsField());
			criteriaList.addAll(searchCriteriaList);
			query.setFileOrFolder(itemType.FILE);
			aggQuery.setFileOrFolder(itemType.FILE);

			//For app 106, a FILEFOLDER search also returns folder metadata
			Integer appType = (Integer)options.get("app");
			if(fileOrFolder != null && fileOrFolder.equals(itemType.FILEFOLDER.toString()) && appType != null && appType.intValue() == 106) {
				query.setFileOrFolder(itemType.valueOf(fileOrFolder));
				aggQuery.setFileOrFolder(itemType.valueOf(fileOrFolder));
			}else{
				Criteria criteria = getCriteriaForFind(fileOrFolder);
				criteriaList.add(criteria);
			}
		} else {
			// Plain browses use the "criteria" option, a Flags filter for v1 indexing, and for app
			// 139 extra filters by object type, search text and the caller's filter array.
			Criteria criteria = getCriteriaForBrowse(options);
			if(criteria != null)
				criteriaList.add(criteria);

			if(fileOrFolder != null &&
					(indexingVersion != null && indexingVersion.equals("v1"))){

				Criteria fileOrFolderCriteria = getCriteriaForFind(fileOrFolder);
				if(fileOrFolderCriteria != null){
					criteriaList.add(fileOrFolderCriteria);
				}
			}

			if (entity.getApplicationId().equals(139)) {

				Boolean leafNode = (Boolean) options.get("leafNode");
				if (leafNode != null && leafNode == true) {
					FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
					filt.setField(FilteredBrowseField.AzureADObjectType);
					//Fetch one object at a time depending on objectype
					String sObjType = (String) options.get("objType");
					// objType must be an exact AzureADObjectType constant name, otherwise valueOf
					// raises.
					AzureADObjectType ADObjectType = AzureADObjectType
							.valueOf(sObjType);
					filt.getValues().add(ADObjectType.toString());
					Criteria criteriaForUser = new Criteria();
					criteriaForUser.setCriteria(filt);
					criteriaList.add(criteriaForUser);

				}
				String searchKeyword = (String) options.get("searchAzure");
				if (searchKeyword != null) {
					FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
					filt.setField(FilteredBrowseField.Contains_File);
					filt.getValues().add(searchKeyword);
					Criteria criteriaForUser = new Criteria();
					criteriaForUser.setCriteria(filt);
					criteriaList.add(criteriaForUser);
				}

				// Each filter element is turned into a JSON object through Gson and must hold a
				// "key" naming a FilteredBrowseField and a "value"; {"key":"FileName","value":"x"}
				// becomes an AND criterion on FileName with value "x".
				List<Object> browserFilterArr = (List<Object>) options.get("browserFilterArr");
				if (browserFilterArr != null && !browserFilterArr.isEmpty()) {
					for (Object element : browserFilterArr) {
						Gson gson = new Gson();
						JsonObject jsonObject = gson.toJsonTree(element).getAsJsonObject();

						FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
						FilteredBrowseField browseSearchField = FilteredBrowseField.valueOf(jsonObject.get("key").getAsString());
						filt.setField(browseSearchField);
						filt.getValues().add(jsonObject.get("value").getAsString());
						Criteria criteriaForUser = new Criteria();
						criteriaForUser.setConnector(LogicalOperator.AND);
						criteriaForUser.setCriteria(filt);
						criteriaList.add(criteriaForUser);
					}
				}

			}
		}

		for(Query q : queries) {
			// Both queries receive the same list object, so the data rows and their count are
			// filtered alike.
			q.setWhereClause(criteriaList);
			if(keywords != null) {
				String facets = (String)options.get("facets");
				// For keyword searches the "facets" option is parsed as a JSON list of FacetInfo.
				// Facet mode is switched on even when that list is null and no facet requests are
				// set.
				Type facetType = new TypeToken<ArrayList<FacetInfo>>() {
				}.getType();
				List<FacetInfo> facetInfoList = (List<FacetInfo>) CVCoreUtil.getRespObjectFromJson(facetType, facets);
				if(facetInfoList != null){
					q.getFacetRequests().setFacetRequest(facetInfoList);
				}
				q.setIsFacet(1);
			}
		}

		return queries;
	}
	
	protected Criteria getCriteriaForBrowse(Map<String, Object> options){

		// The option is "Field:value", e.g. "ParentObjectGUID:1" gives an IN filter on
		// ParentObjectGUID with value "1". Only the text between the first and second ":" is used,
		// so "Field:a:b" yields "a". A missing option gives null, which callers skip.
		String criteriaOption = (String) options.get("criteria");
		if(criteriaOption != null) {
			FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
			String[] criteria = criteriaOption.split(":");
			filt.setField(FilteredBrowseField.valueOf(criteria[0]));
			filt.getValues().add(criteria[1]);
			filt.setDataOperator(DataOperator.IN);
			Criteria criterion = new Criteria();
			criterion.setConnector(LogicalOperator.AND);
			criterion.setCriteria(filt);
			return criterion;
		}
		return null;
	}
	
	/**
	 * Filters on the Flags field for the item type from getItemType, joined with AND.
	 */
	protected Criteria getCriteriaForFind(String fileOrFolder) {
		FilteredBrowseCriteriaValue filt = new FilteredBrowseCriteriaValue();
		filt.setDataOperator(DataOperator.IN);
		filt.setField(FilteredBrowseField.Flags);
		filt.getValues().add(getItemType(fileOrFolder).toString());
		Criteria criteria = new Criteria();
		criteria.setConnector(LogicalOperator.AND);
		criteria.setCriteria(filt);
		return criteria;

	}
	
	/**
	 * Matching is case-sensitive, so "folder" falls back to FILE.
	 */
	protected itemType getItemType(String val) {
		if(val != null ) {
			if(val.equals(itemType.FILE.toString()) || val.equals(itemType.FOLDER.toString()) || val.equals(itemType.FILEFOLDER.toString())) {
				return itemType.valueOf(val);
			}
		}
		//return file search for null and incorrect values
		return itemType.FILE;
	}

	/**
	 * Only null, blank after trimming, or exactly "\\" count as root; "/" does not.
	 */
	protected Boolean isRootNodeBrowse(String browsePath){
		return (browsePath == null || browsePath.trim().equals("") || browsePath.equals("\\"))? true : false ;
	}


	/**
	 * Browses database contents at a path: the entity gets only client, application and instance
	 * ids, the point in time is optional, and no options are set. The reply's error field is not
	 * checked here.
	 */
	public List oracleBrowse(String nodeId, String path, String browseType, String pointInTime){

		InstanceEntity instance = entityService.getInstanceForId(Integer.parseInt(nodeId)).getInstance();
		StringBuilder url = new StringBuilder();
		url.append("/Instance/DBBrowse/"+nodeId);
		GenericEntity entity = new GenericEntity();
		entity.setClientId(instance.getClientId());
		entity.setApplicationId(instance.getApplicationId());
		entity.setInstanceId(instance.getInstanceId());
		DBBrowseRequest dbBrowseRequest = new DBBrowseRequest();
		dbBrowseRequest.setEntity(entity);
		dbBrowseRequest.setPath(path);

		if (pointInTime != null) {
			int time = cvUtil.parseDateTimeParam(pointInTime);
			dbBrowseRequest.setPointInTime((long) time);
		}

		RequestObject reqHolder = RequestObject.post(url.toString(), dbBrowseRequest);
		DBBrowseResp dbBroseResp = serverBroker.getResponse(reqHolder, DBBrowseResp.class);

		return dbBroseResp.getOracleContent();
	}
	
	
	/**
	 * Browses an instance's databases with both times appended to the URL. A job id needs both
	 * times non-empty, and the check raises before any request is sent. Error handling matches
	 * getSQLSnapDatabases, and the whole reply is returned.
	 */
	public SQLBrowseResponse browseSQLDB(String instanceId, String browseType, String toTime, String fromTime, String jobId)
	{
		InstanceEntity instance = entityService.getInstanceForId(Integer.parseInt(instanceId)).getInstance();
		StringBuilder url = new StringBuilder();
		url.append(MessageFormat.format("/Client/{0}/SQL/Instance/{1}/Browse?commcellId={2}",
				instance.getClientId().toString(), instanceId, instance.getCommCellId()));
		url.append("&fromTime="+cvUtil.parseDateTimeParam(fromTime));
		url.append("&toTime="+cvUtil.parseDateTimeParam(toTime));
		if (StringUtils.isNotEmpty(jobId) ){
			// The double negative raises when either time is empty.
			if (!StringUtils.isNotEmpty(toTime) || !StringUtils.isNotEmpty(fromTime)){
				logger.error("missing from and to timestamps");
				throw new ServerException("missing from and to timestamps", false);   
			}
			url.append("&jobId="+jobId);
		}

		SQLBrowseResponse browseResponse = serverBroker
				.getResponse(RequestObject.get(url.toString()), SQLBrowseResponse.class);

		if (browseResponse.getGenericerror() != null && browseResponse.getGenericerror().getErrorCode() != 0) {
			if (StringUtils.isNotEmpty(browseResponse.getGenericerror().getErrorMessage())) {
				logger.error(browseResponse.getGenericerror().getErrorMessage());
				throw new ServerException(browseResponse.getGenericerror().getErrorMessage(), true); 
			} else {
				logger.error("Something went wrong");
				throw new ServerException("Something went wrong", false);
			}
		}

		return browseResponse;
	}
	
	/**
	 * Posts to /BrowseRDSBackups, with the job id in the query string only after both times pass
	 * the same emptiness check as browseSQLDB. The body carries the entity, both parsed times,
	 * includeAgedData 0, and copy precedence, region and database name when given. The reply is
	 * returned without an error check.
	 */
	public ArchViewCloudSnapsResp browseRDS(String entityId, String entityType,String browseType, String toTime, String fromTime, String jobId,
			Integer copyPrecedence, String regionCode, String dbName)
	{
		GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
		StringBuilder url = new StringBuilder();
		url.append("/BrowseRDSBackups");

		if (StringUtils.isNotEmpty(jobId) ){
			if (!StringUtils.isNotEmpty(toTime) || !StringUtils.isNotEmpty(fromTime)){
				logger.error("missing from and to timestamps");
				throw new ServerException("missing from and to timestamps", false);   
			}
			url.append("?jobId="+jobId);
		}

		ArchViewCloudSnapsReq rdsBrowseRequest = new ArchViewCloudSnapsReq();
		rdsBrowseRequest.setEntity(entity);	
		rdsBrowseRequest.setStartTime(cvUtil.parseDateTimeParam(fromTime));
		rdsBrowseRequest.setEndTime(cvUtil.parseDateTimeParam(toTime));
		rdsBrowseRequest.setIncludeAgedData(0);
		if(copyPrecedence!=null) {
			rdsBrowseRequest.setCopyPresedence(copyPrecedence);
		}
		if(regionCode!=null) {
			rdsBrowseRequest.setRegionCode(regionCode);
		}
		if(dbName!=null) {
			rdsBrowseRequest.setDbName(dbName);
		}

		RequestObject reqHolder = RequestObject.post(url.toString(), rdsBrowseRequest);
		return serverBroker
				.getResponse(reqHolder, ArchViewCloudSnapsResp.class);
	}

	/**
	 * Builds a GET such as
	 * "/databases/12/CloudBackupRegions?subclientId=3&startTime=...&endTime=...&copyPrecedence=2",
	 * where each optional part is added only when its argument is non-null.
	 */
	public ArchViewCloudSnapRegionsResp browseBackupRegion(String entityId, String entityType, String toTime, String fromTime, String jobId, Integer copyPrecedence)
	{
		GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
		StringBuilder url = new StringBuilder("/databases/"+entity.getInstanceId()+"/CloudBackupRegions");
		url.append("?subclientId=");
		url.append(entity.getSubclientId());
		if(fromTime!=null) {
			url.append("&startTime=");
			url.append(cvUtil.parseDateTimeParam(fromTime));
		}
		if(toTime!=null) {
			url.append("&endTime=");
			url.append(cvUtil.parseDateTimeParam(toTime));
		}
		if(copyPrecedence!=null) {
			url.append("&copyPrecedence=");
			url.append(copyPrecedence);
		}
		RequestObject reqHolder = RequestObject.get(url.toString());
		return serverBroker
				.getResponse(reqHolder, ArchViewCloudSnapRegionsResp.class);
	}

	/**
	 * Copies the five ids of a subclient into a new GenericEntity.
	 */
	public GenericEntity getEntityFromSubClient(SubClientInfo scInfo) {
		GenericEntity entity = new GenericEntity();
		entity.setClientId(scInfo.getSubClientEntity().getClientId());
		entity.setApplicationId(scInfo.getSubClientEntity().getApplicationId());
		entity.setInstanceId(scInfo.getSubClientEntity().getInstanceId());
		entity.setBackupsetId(scInfo.getSubClientEntity().getBackupsetId());
		entity.setSubclientId(scInfo.getSubClientEntity().getSubclientId());
		return entity;
	}
	/**
	 * Copies the ids of a backupset and sets subclient id -1, the same value idaBrowse uses for
	 * instance-level app 64 browses.
	 */
	public GenericEntity getEntityFromBackupSet(BackupSetInfo bsInfo) {
		GenericEntity entity = new GenericEntity();
		entity.setClientId(bsInfo.getBackupSetEntity().getClientId());
		entity.setApplicationId(bsInfo.getBackupSetEntity().getApplicationId());
		entity.setInstanceId(bsInfo.getBackupSetEntity().getInstanceId());
		entity.setBackupsetId(bsInfo.getBackupSetEntity().getBackupsetId());
		entity.setSubclientId(-1);
		return entity;
	}

	/**
	 * Search Utils support routines
	 */

	protected FilteredBrowseField getContainsField(){
		// The contains field passed to browseSearchUtil for keyword criteria; subclasses can
		// return a different field.
		return FilteredBrowseField.Contains_Email;
	}

	protected Map<String, FilteredBrowseField> getKeywordFieldMap(){
		// No keyword-to-field map in this class; the null is passed to
		// buildCriterionListFromKeywords as it is.
		return null;
	}

	protected Map<String, String> getSearchKeywordMap(){
		// No search keyword map in this class; the null is passed on as it is.
		return null;
	}

	/**
	 * Asks for the devices of the given databases with a GetDevices SybBrowseReq, copying the
	 * entity's ids into a SubClientEntity. The device list is returned without checking the
	 * reply's error field.
	 */
	public List<SybaseDatabaseDevice> getSybaseRedirectData(GenericEntity entity, List<SybaseDB> sybaseDatabases) {
		SubClientEntity subClientEntity = new SubClientEntity();
		subClientEntity.set_type_(entity.get_type_());
		subClientEntity.setClientId(entity.getClientId());
		subClientEntity.setApplicationId(entity.getApplicationId());
		subClientEntity.setInstanceId(entity.getInstanceId());
		subClientEntity.setBackupsetId(entity.getBackupsetId());
		subClientEntity.setSubclientId(entity.getSubclientId());
		SybBrowseReq request = new SybBrowseReq();
		request.setGuiBrowseType(SybBrowseType.GetDevices);
		request.setAppId(subClientEntity);
		request.setSybDatabases(sybaseDatabases);

		RequestObject reqHolderSyb= RequestObject.post("/databases/sybase/browse", request);
 		
		SybBrowseResp sybBrowseResp = serverBroker.getResponse(reqHolderSyb, SybBrowseResp.class);
		return sybBrowseResp.getSybDBDevices();
	}

	/**
	 * Status request that copies only client, application and instance ids, with no type,
	 * backupset or subclient.
	 */
	public SybaseDBStatus getSybaseServerStatus(GenericEntity entity) {
		SubClientEntity subClientEntity = new SubClientEntity();
		subClientEntity.setClientId(entity.getClientId());
		subClientEntity.setApplicationId(entity.getApplicationId());
		subClientEntity.setInstanceId(entity.getInstanceId());
		SybBrowseReq request = new SybBrowseReq();
		request.setGuiBrowseType(SybBrowseType.GetDbStatus);
		request.setAppId(subClientEntity);

		RequestObject reqHolderSyb= RequestObject.post("/databases/sybase/browse", request);

		SybBrowseResp sybBrowseResp = serverBroker.getResponse(reqHolderSyb, SybBrowseResp.class);
		return sybBrowseResp.getSybDBStatus();
	}

	/**
	 * Same request shape as getSybaseRedirectData with GetDbChains, returning the log id from the
	 * reply.
	 */
	public SybaseLogID getSybaseChains(GenericEntity entity, List<SybaseDB> sybaseDatabases) {
		SubClientEntity subClientEntity = new SubClientEntity();
		subClientEntity.set_type_(entity.get_type_());
		subClientEntity.setClientId(entity.getClientId());
		subClientEntity.setApplicationId(entity.getApplicationId());
		subClientEntity.setInstanceId(entity.getInstanceId());
		subClientEntity.setBackupsetId(entity.getBackupsetId());
		subClientEntity.setSubclientId(entity.getSubclientId());
		SybBrowseReq request = new SybBrowseReq();
		request.setGuiBrowseType(SybBrowseType.GetDbChains);
		request.setAppId(subClientEntity);
		request.setSybDatabases(sybaseDatabases);

		RequestObject reqHolderSyb= RequestObject.post("/databases/sybase/browse", request);

		SybBrowseResp sybBrowseResp = serverBroker.getResponse(reqHolderSyb, SybBrowseResp.class);
		return sybBrowseResp.getLogId();
	}

}
