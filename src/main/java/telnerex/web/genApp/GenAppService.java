/*
 * Builds and saves generic enterprise application groups through the DR group service, and
 * launches workflow jobs for them. Before a save, updateContentInApp fills each subclient's
 * content list, and saveGenApp then wraps the app in a VirtualApp and creates or updates the
 * group. genAppOperations turns a JSON payload into an XML options string and posts it to the
 * EnterpriseApps-Manager workflow. It escapes plain text values and strips the XML declaration
 * from encoded objects with getXMLStrForObject. The remaining methods read groups back, fetch the
 * storage config for one app, and shape a client's entity tree for selection.
 */
package telnerex.web.genApp;

import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.Api.VirtualAppResp;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CVInstallManager.FirewallInstall;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.Ida.AppMetaData;
import telnerex.msgs.web.Ida.AppMigrationConfig;
import telnerex.msgs.web.Ida.AppNode;
import telnerex.msgs.web.Ida.DBNode;
import telnerex.msgs.web.Ida.EntepriseSubclient;
import telnerex.msgs.web.Ida.EnterpriseNode;
import telnerex.msgs.web.Ida.GenericEnterpriseApp;
import telnerex.msgs.web.Ida.GenericEnterpriseRstTask;
import telnerex.msgs.web.Ida.GetAppStorageConfigReq;
import telnerex.msgs.web.Ida.GetAppStorageConfigResp;
import telnerex.msgs.web.Ida.OracleEBSConfig;
import telnerex.msgs.web.Ida.VAppOperation;
import telnerex.msgs.web.Workflow.StartWorkflow;
import telnerex.msgs.web.Workflow.StartWorkflowResponse;
import telnerex.web.common.IVHSelectionTreeNode;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.dr.DRGroupService;
import telnerex.web.entity.EntityService;
import telnerex.web.entity.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenAppService {
	private static Logger logger = LoggerFactory.getLogger(GenAppService.class);

	/**
	 * Posts the workflow and storage-config requests below and returns the decoded response, which
	 * callers here check for null.
	 */
	@Inject
	ServerBroker serverBroker;

	@Inject
	EntityService entityService;

	@Inject
	DRGroupService drGroupService;

		
	/**
	 * Replaces the content list of every subclient in place. Each database subclient gets one
	 * SUBCLIENTCONTENT entry of type 1 that holds the subclient's instance name. Each application
	 * subclient gets one type-7 entry per content path found by looking the subclient up by id, so
	 * an app subclient with paths /a and /b ends up with two entries. Any exception from a lookup
	 * propagates to saveGenApp, which aborts the save.
	 */
	private void updateContentInApp(GenericEnterpriseApp genAppData) {
		/*
		 * Set the contents for every subclient
		 */
		for (EnterpriseNode genAppNode : genAppData.getEnterpriseNodes())

		{
			for (DBNode dbNode : genAppNode.getDbContent()) {
				for (EntepriseSubclient dbSubClient : dbNode.getDbSubclients()) {
					AppMetaData contentPath = new AppMetaData();
					List<AppMetaData> content = new ArrayList<AppMetaData>();
					contentPath.setValue(dbSubClient.getSubclient().getInstanceName());
					contentPath.setName("SUBCLIENTCONTENT");
					contentPath.setType(1);
					content.add(contentPath);
					dbSubClient.setContent(content);
				}
			}

			for (AppNode appNode : genAppNode.getAppContent()) {
				for (EntepriseSubclient appSubClient : appNode.getSubclients()) {
					List<AppMetaData> content = new ArrayList<AppMetaData>();
					// There is one entity-service lookup per application subclient, so the cost
					// grows with the number of subclients.
					SubClientInfo subInfo = entityService.getSubclientForId(appSubClient.getSubclient().getSubclientId());
					for (SubClientContents subContent : subInfo.getContent()) {
						String path = subContent.getPath();
						AppMetaData contentPath = new AppMetaData();
						contentPath.setValue(path);
						contentPath.setName("SUBCLIENTCONTENT");
						contentPath.setType(7);
						content.add(contentPath);
					}
					appSubClient.setContent(content);
				}
			}
		}

	}

	private SubClientInfo getSubclientInfo(SubClientEntity subClient) {
		List<SubClientInfo> subClientsList = entityService.getSublientsForClient(subClient.getClientId(),
				subClient.getApplicationId(), subClient.getInstanceId(), subClient.getBackupsetId(), false);
		for (SubClientInfo subClientInfo : subClientsList) {
			if (subClientInfo.getSubClientEntity().getSubclientId().intValue() == subClient.getSubclientId().intValue()) {
				return subClientInfo;
			}
		}

		return new SubClientInfo();
	}

	/**
	 * Returns the saved group's entity only when the DR group service answers with error code 0. A
	 * content-update failure, a null response or any non-zero code all yield null, so callers must
	 * check for null. modify chooses update over create, and genAppEntity goes along as the
	 * group's entity.
	 */
	public VirtualAppEntity saveGenApp(GenericEnterpriseApp genAppData, VirtualAppEntity genAppEntity, boolean modify) {
		logger.debug("saving Oracle Generic application");
		VirtualApp virtualApp = new VirtualApp();
		virtualApp.setGenericApp(genAppData);
		virtualApp.setVAppEntity(genAppEntity);
		
		// we need get sublient is for every sublient and set content
		try {
			// A failure here is logged and the save does not go ahead, so null is returned.
			updateContentInApp(genAppData);
		} catch (Exception e) {
			logger.error("Error while updating the content : "+e.getMessage());
			return null;
		}
		// Marks the request with the generic enterprise app operation, the same value getGenApps
		// filters by.
		virtualApp.setOperationType(VAppOperation.GenericEnterpriseApp);
		VirtualAppResp vResponce = null;

		if (modify) {
			vResponce = drGroupService.updateDRGroup(virtualApp);
		} else {
			vResponce = drGroupService.createDRGroup(virtualApp);
		}

		logger.debug("Generic application is saved");

		// The null check comes first, so a missing response short-circuits before getResp is read.
		if (vResponce != null && vResponce.getResp().getErrorCode() == 0) {
			return vResponce.getEntity();
		} else {
			return null;
		}
	}

	/**
	 * Encodes message to XML and drops everything up to and including the first "?>", so an output
	 * like <?xml ...?><Task/> becomes <Task/>. An encoding failure prints a stack trace and
	 * returns an empty string, which callers then embed as empty content.
	 */
	public String getXMLStrForObject(Object message) {
		String xmlStr = "";
		try {
			xmlStr = CVCoreUtil.encodeXml(message);
			int xmlTagIndex = xmlStr.indexOf("?>");
			// The length check keeps the text whole when nothing follows "?>", rather than cutting
			// it to empty.
			if (xmlTagIndex >= 0 && (xmlStr.length() > (xmlTagIndex + 2)))
				xmlStr = xmlStr.substring(xmlTagIndex + 2);
			return xmlStr;
		} catch (Exception excep) {
			excep.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds the workflow inputs for one of three cases, chosen case-insensitively by
	 * operationType: BACKUP, RESTORE, or any other value, handled as a migration. Returns the job
	 * id from the workflow service, or -1 when no response comes back. operationType must not be
	 * null because equalsIgnoreCase is called on it, and firewallConfig is read only in the
	 * migration branch.
	 */
	public Integer genAppOperations(String operationJSON,String firewallConfig,String operationType) {
		logger.debug("run genApp backup");
		String restoreInputXML="";
		if(operationType.equalsIgnoreCase("BACKUP")) {
			// For BACKUP the payload itself is the instance id and is written as text, with an
			// empty restore element; for example, operationJSON "12" gives <RestoreInputXML
			// /><InstanceID>12</InstanceID>.
			restoreInputXML = "<RestoreInputXML />" + "<InstanceID>"	+ escapeXmlText(operationJSON) + "</InstanceID>";

		} else if(operationType.equalsIgnoreCase("RESTORE")) {			
			// For RESTORE the JSON is decoded into the app, which becomes the restore task's
			// target and is encoded; the app's ID is then repeated in InstanceID.
			GenericEnterpriseApp genAppInfo = CVCoreUtil.getRespObjectFromJson(GenericEnterpriseApp.class, operationJSON);
			GenericEnterpriseRstTask rstTask = new GenericEnterpriseRstTask();
			rstTask.setTargetInst(genAppInfo);
			restoreInputXML = getXMLStrForObject(rstTask);
			restoreInputXML = "<RestoreInputXML>" + restoreInputXML + "</RestoreInputXML><InstanceID>"
					+ escapeXmlText(String.valueOf(genAppInfo.getID())) + "</InstanceID>";

		} else {
			
			// Any other type decodes an AppMigrationConfig and a FirewallInstall and embeds both
			// encoded objects, with no InstanceID element.
			AppMigrationConfig appMigrationInfo =CVCoreUtil.getRespObjectFromJson(AppMigrationConfig.class, operationJSON);
			StringBuffer strbfr = new StringBuffer();
			strbfr.append("<RestoreInputXML>");
			String appConfigStr = this.getXMLStrForObject(appMigrationInfo);
			strbfr.append(appConfigStr);
			strbfr.append("</RestoreInputXML>");
			
			strbfr.append("<FirewallConfigXML>");
			
			FirewallInstall firewallConfigObj = CVCoreUtil.getRespObjectFromJson(FirewallInstall.class,
					firewallConfig);
			String firewallConfigXML = this.getXMLStrForObject(firewallConfigObj);
			strbfr.append(firewallConfigXML);
			strbfr.append("</FirewallConfigXML>");
			restoreInputXML = strbfr.toString();
		
			
		}

		// The operation type goes in as escaped text, so "A&B" is sent as A&amp;B, while the
		// encoded objects above are inserted as raw XML.
		String inputs = "<inputs>" + restoreInputXML + "<OperationType>"+escapeXmlText(operationType)+"</OperationType></inputs>";

		StartWorkflow startWorkFlow = new StartWorkflow();
		logger.debug("input xml for the workflow job : " + inputs);
		startWorkFlow.setOptions(inputs);
		// The workflow name is set in the body and also named in the request URL below.
		startWorkFlow.getWorkflow().setWorkflowName("EnterpriseApps-Manager");

		StartWorkflowResponse startWorkfow = serverBroker
				.getResponse(RequestObject.post("/workflow/EnterpriseApps-Manager/Action/Execute", startWorkFlow),
						StartWorkflowResponse.class);
		// Stays -1 when the broker returns no response.
		int jobId = -1;
		if (startWorkfow != null) {
			jobId = startWorkfow.getJobId();
		}
		logger.debug("sucessfuly submited job with id : " + jobId);
		return jobId;
	}
	
	/**
	 * Escapes the five XML special characters, so "a<b&c" becomes "a&lt;b&amp;c". Null is returned
	 * as null, and string concatenation then renders it as the text "null".
	 */
	private static String escapeXmlText(String value) {
		if (value == null) {
			return null;
		}
		// The capacity is only a starting size, since each escaped character adds up to five more
		// characters.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Asks the DR group service for groups of the generic enterprise app operation type, passing
	 * the enum value as a string and "true" as the second argument.
	 */
	public List<VirtualApp> getGenApps() {
		logger.trace("Fetching ebs apps groups");
		return drGroupService.getDRGroups(String.valueOf(VAppOperation.GenericEnterpriseApp.getEnumValue()),
				"true");
	}
	
	/**
	 * Looks up the group with the given id and, if the list is not empty, sends the first entry's
	 * config to the storage-config endpoint. Returns the config from that response, or null when
	 * the list is empty or no response arrives.
	 */
	public OracleEBSConfig getEBSAppWithStorage(String ebsAppId) {
		OracleEBSConfig oraEBSConfig = null;
		List<VirtualApp> vAppsList = drGroupService.getDRGroup(ebsAppId);
				
		if (!vAppsList.isEmpty()) {
			
			VirtualApp tempVApp = vAppsList.get(0);
			OracleEBSConfig tempEBSConfig = tempVApp.getOraEBSConfig();
			tempEBSConfig.setVApp(tempVApp.getVAppEntity());
						
			GetAppStorageConfigReq req = new GetAppStorageConfigReq();
			req.setOraEBSConfig(vAppsList.get(0).getOraEBSConfig());
						
			RequestObject rObject = RequestObject.post("/Instance/GetAppStorageConfig", req);
			GetAppStorageConfigResp respon = serverBroker.getResponse(rObject, GetAppStorageConfigResp.class);
			if (respon != null) {
				oraEBSConfig = respon.getOraEBSConfig();
			}
			
		}
		
		return oraEBSConfig;
	}
	
	/**
	 * Gets the child nodes for the entity. When there is at least one, it wraps a filtered list of
	 * them under a single expanded, non-selectable client node that is labelled and keyed by the
	 * first child's client name and id. An empty child list is returned as it is. The filter can
	 * leave the wrapper with no children even when the input was not empty.
	 */
	public ArrayList<IVHSelectionTreeNode> getIvhTreeViewData(GenericEntity genericEntity, String criteria,
			Boolean loadChildren) {

		ArrayList<IVHSelectionTreeNode> entitySelectionTree = EntityUtils.getChildrensForClientNode(genericEntity,
				loadChildren);

		IVHSelectionTreeNode tempNode = null;

		if (!entitySelectionTree.isEmpty()) {
			tempNode = entitySelectionTree.get(0);
		}

		if (tempNode != null) {
			IVHSelectionTreeNode clientTreeNode = new IVHSelectionTreeNode();
			// This changes the caller's genericEntity, which then becomes the wrapper's entity.
			genericEntity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());

			clientTreeNode.setEntity(genericEntity);
			clientTreeNode.setLabel(tempNode.getEntity().getClientName());
			clientTreeNode.setId(tempNode.getEntity().getClientId());
			// Marked as loaded because the children list is set on the node below.
			clientTreeNode.setChildrenLoaded(true);
			ArrayList<IVHSelectionTreeNode> childrenList = new ArrayList<>();
			// keep only file system agents and application types 22 and 81
			for (IVHSelectionTreeNode treeNode : entitySelectionTree) {
				if (AppTypesUtil.isFileSystemAgent(treeNode.getEntity().getApplicationId())
						|| treeNode.getEntity().getApplicationId().intValue() == 22
						|| treeNode.getEntity().getApplicationId().intValue() == 81) {
					childrenList.add(treeNode);
				}
			}

			clientTreeNode.setChildren(childrenList);

			clientTreeNode.set__ivhTreeviewExpanded(true);
			clientTreeNode.setNodeSelectable(false);
			ArrayList<IVHSelectionTreeNode> clientSelectionTree = new ArrayList<IVHSelectionTreeNode>();
			clientSelectionTree.add(clientTreeNode);
			return clientSelectionTree;

		} else {
			return entitySelectionTree;
		}
	}

}
