package telnerex.web.vsa;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Api.GetServerClientResponse;
import telnerex.msgs.web.Api.ServerClientInfo;
import telnerex.msgs.web.App.AdvanceKeyInfo;
import telnerex.msgs.web.App.CloudAppsBrowseProperties;
import telnerex.msgs.web.App.GetAdvanceKeyInfoResp;
import telnerex.msgs.web.App.DistributedAppsBrowseProperties;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.EVGui.VMBrowseReqType;
import telnerex.msgs.web.EVGui.VMInventoryInfo;
import telnerex.msgs.web.EVGui.VirtualGuestHostList;
import telnerex.msgs.web.VirtualServer.VSObjType;
import telnerex.web.vsa.model.VMTemplateNode;
import telnerex.web.vsa.model.VsaInventoryBrowseInfo;
import telnerex.web.vsa.model.VsaInventoryItem;
import telnerex.msgs.web.App.GetInstancePropertiesResponse;
import telnerex.msgs.web.App.VSPseudoClientInfo;
import telnerex.msgs.web.App.VSPseudoClientsResponse;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.EVGui.VirtualMachineDestination;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.vsa.model.VMDestination;
import telnerex.web.vsa.model.VSAClient;

/** Virtualization clients (hypervisors) and what their destinations offer. */
public class ServerService {

	@Inject
	ServerBroker serverBroker;

	/** The hypervisor clients, GET /Client?PseudoClientType=VSPseudo; the type is the vendor name of the instance type. */
	public List<VSAClient> getServers() {
		VSPseudoClientsResponse resp = serverBroker.getResponse(RequestObject.get("/Client?PseudoClientType=VSPseudo"),
				VSPseudoClientsResponse.class);
		List<VSAClient> servers = new ArrayList<>();
		if (resp == null) {
			return servers;
		}
		for (VSPseudoClientInfo info : resp.getVSPseudoClientsList()) {
			servers.add(new VSAClient(info.getClient().getClientId(), info.getClient().getClientName(), info.getInstanceId(),
					vendorName(info.getVSInstanceType())));
		}
		return servers;
	}

	/** The Kubernetes clusters among the hypervisor clients. */
	public List<VSAClient> getK8sServers() {
		List<VSAClient> servers = new ArrayList<>();
		for (VSAClient server : getServers()) {
			if (VSVendor.KUBERNETES.name().equals(server.getType())) {
				servers.add(server);
			}
		}
		return servers;
	}

	/** The gateways (proxy clients) laptops reach the CommServe through: GET /Server?getProxyClient=1. */
	public DLOGettingStartedInfo getDLOGettingStartedInfo() {
		GetServerClientResponse resp = serverBroker.getResponse(RequestObject.get("/Server?getProxyClient=1"),
				GetServerClientResponse.class);
		return new DLOGettingStartedInfo(resp.getServerInfo());
	}

	/** What laptop backup needs before it can start: its gateways. */
	public static class DLOGettingStartedInfo {
		private final List<ServerClientInfo> proxyClient;

		DLOGettingStartedInfo(List<ServerClientInfo> proxyClient) {
			this.proxyClient = proxyClient;
		}

		public List<ServerClientInfo> getProxyClient() {
			return proxyClient;
		}
	}

	/** The value of an additional setting (GET /AdvanceKeyInfo?relativePath=..), or null when it is not set. */
	public Object isAdditionalSettingsExist(String relativePath, String keyName) {
		GetAdvanceKeyInfoResp resp = serverBroker.getResponse(RequestObject.get("/AdvanceKeyInfo?relativePath="
				+ CVCoreUtil.encodeUriComponent(StringUtils.defaultString(relativePath))),
				GetAdvanceKeyInfoResp.class);
		if (resp != null) {
			for (AdvanceKeyInfo key : resp.getKeyInfoList()) {
				if (keyName.equals(key.getKeyName())) {
					return key.getValue();
				}
			}
		}
		return null;
	}

	private static String vendorName(Integer instanceType) {
		if (instanceType != null) {
			for (VSVendor vendor : VSVendor.values()) {
				if (vendor.getEnumValue() == instanceType) {
					return vendor.name();
				}
			}
		}
		return VSVendor.NONE.name();
	}

	/** GET Application/{instanceId}: the virtualization instance's properties. */
	public ApplicationProp getAppPropertiesForInstance(Integer instanceId) {
		return serverBroker.getResponse(RequestObject.get("Application/" + instanceId), ApplicationProp.class);
	}

	/** The properties of a virtualization client's (first) instance; null when it has none. */
	public ApplicationProp getAppProperties(Integer clientId) {
		InstanceEntity instance = getInstanceProperties(clientId);
		if (instance == null) {
			return null;
		}
		return getAppPropertiesForInstance(instance.getInstanceId());
	}

	/**
	 * Turns on snap backups of a client so that its snap plan association applies, POST /Client/{clientId}. The only
	 * caller passes 0 for the snap engine and the plan, i.e. the client keeps its own. An entity answer with an error
	 * throws.
	 */
	public void updateClientAssociationToSnapPlan(int clientId, int snapEngineId, int planId) {
		SetClientPropertiesRequest req = new SetClientPropertiesRequest();
		req.getClientProperties().getClientProps().setEnableSnapBackups(true);
		SetClientPropertiesResponse resp = serverBroker.getResponse(RequestObject.post("/Client/" + clientId, req),
				SetClientPropertiesResponse.class);
		for (GenericEntityResponse entity : resp.getResponse()) {
			if (entity.getErrorCode() != null && entity.getErrorCode() != 0) {
				throw new ServerException(entity.getErrorString(), true);
			}
		}
	}

	/** The host (vCenter, Hyper-V server, …) the instance connects to. */
	public String getHostNameForInstance(Integer instanceId) {
		return getAppPropertiesForInstance(instanceId).getVirtualServerInfo().getHostName();
	}

	/** The first instance of a virtualization client, GET /Instance?clientId={clientId}; null when it has none. */
	public InstanceEntity getInstanceProperties(Integer clientId) {
		GetInstancePropertiesResponse resp = serverBroker.getResponse(RequestObject.get("/Instance?clientId=" + clientId),
				GetInstancePropertiesResponse.class);
		if (resp == null || resp.getInstanceProperties().isEmpty()) {
			return null;
		}
		return resp.getInstanceProperties().get(0).getInstance();
	}

	/**
	 * Browses a destination hypervisor: GET /VSBrowse/{serverId}/{hostname}?requestType=…&includeVMs=…, with the proxy
	 * and the filter when given.
	 */
	public VirtualMachineDestination getVMDestination(VMDestination destination) {
		return serverBroker.getResponse(RequestObject.get(browseUrl(destination.getServerId(), destination.getHostname(),
				destination.getBrowseReqType(), destination.isIncludeVms(), destination.getProxyId(), destination.getFilter()).toString()),
				VirtualMachineDestination.class);
	}

	private static StringBuilder browseUrl(Integer serverId, String hostname, VMBrowseReqType reqType, boolean includeVms,
			Integer proxyId, String filter) {
		StringBuilder url = new StringBuilder("/VSBrowse/").append(serverId).append('/')
				.append(CVCoreUtil.encodeUriComponent(StringUtils.defaultString(hostname)));
		url.append("?requestType=").append(reqType == null ? "DEFAULT" : reqType.name());
		url.append("&includeVMs=").append(includeVms);
		if (proxyId != null && proxyId != 0) {
			url.append("&proxyId=").append(proxyId);
		}
		if (StringUtils.isNotEmpty(filter)) {
			url.append("&filter=").append(CVCoreUtil.encodeUriComponent(filter));
		}
		return url;
	}

	/** The files of a datastore that match the destination's filter (the ISO images). */
	public VirtualMachineDestination getIsoPaths(VMDestination destination) {
		return getVMDestination(destination);
	}

	/** A VM as its hypervisor (pseudo client) sees it, GET /VMBrowse/{vmGuid}?pseudoClientId={clientId}. */
	public VirtualGuestHostList getVirtualGuestHostList(String vmGuid, Integer clientId) {
		return serverBroker.getResponse(RequestObject.get("/VMBrowse/" + CVCoreUtil.encodeUriComponent(vmGuid) + "?pseudoClientId=" + clientId),
				VirtualGuestHostList.class);
	}

	/**
	 * The protection domains of a hypervisor at an inventory path, as the given server and account see them:
	 * POST /VSBrowse/{serverId}/{inventoryPath}?requestType=DEFAULT&includeVMs=false with the account in the form body.
	 */
	public List<VMInventoryInfo> getProtectionDomains(Integer serverId, String inventoryPath, String serverName, String username,
			String password) {
		String account = "serverName=" + CVCoreUtil.encodeUriComponent(StringUtils.defaultString(serverName)) + "&userName="
				+ CVCoreUtil.encodeUriComponent(StringUtils.defaultString(username)) + "&password="
				+ CVCoreUtil.encodeUriComponent(StringUtils.defaultString(password));
		VirtualMachineDestination resp = serverBroker.getResponse(
				RequestObject.post(browseUrl(serverId, inventoryPath, VMBrowseReqType.DEFAULT, false, null, null).toString(), account),
				VirtualMachineDestination.class);
		return resp == null ? new ArrayList<>() : resp.getInventoryInfo();
	}

	/**
	 * The inventory below a path of a hypervisor, GET /VSBrowse/{serverId}/{path}?requestType=VM_INVENTORY_FROM_HOST&includeVMs=true;
	 * each entry's inventory path is the browsed path and its GUID.
	 */
	public List<VsaInventoryItem> vsaInventoryBrowse(VsaInventoryBrowseInfo browseInfo) {
		VirtualMachineDestination resp = serverBroker.getResponse(RequestObject.get(browseUrl(browseInfo.getServerId(), browseInfo.getPath(),
				VMBrowseReqType.VM_INVENTORY_FROM_HOST, true, browseInfo.getProxyId(), null).toString()), VirtualMachineDestination.class);
		List<VsaInventoryItem> items = new ArrayList<>();
		if (resp == null) {
			return items;
		}
		String parent = StringUtils.defaultString(browseInfo.getPath());
		for (VMInventoryInfo info : resp.getInventoryInfo()) {
			items.add(new VsaInventoryItem.Builder().withType(info.getType() == null ? null : EnumUtil.getEnum(VSObjType.class, info.getType()))
					.withDisplayName(info.getName()).withGuid(info.getStrGUID()).withInventoryPath(parent + "\\" + info.getStrGUID()).build());
		}
		return items;
	}

	/**
	 * Creates a folder at a path of a hypervisor's (or cloud's) storage: POST /VSBrowse/{serverId}/Folder?path={path} with
	 * the cloud apps browse properties, or else the distributed apps ones.
	 */
	public void createFolder(Integer serverId, String path, CloudAppsBrowseProperties cloudAppsProperties,
			DistributedAppsBrowseProperties distAppsProperties) {
		Object body = cloudAppsProperties != null ? cloudAppsProperties : distAppsProperties != null ? distAppsProperties : "";
		serverBroker.getResponse(RequestObject.post("/VSBrowse/" + serverId + "/Folder?path="
				+ CVCoreUtil.encodeUriComponent(StringUtils.defaultString(path)), body), GenericResp.class);
	}

	/**
	 * The templates of a data center of a gateway client,
	 * GET /VSBrowse/{clientId}/{dataCenter}?requestType=TEMPLATE_VM_ON_HOST&includeVMs=true&instanceId={instanceId}.
	 */
	public List<VMInventoryInfo> getGatewayTemplates(String dataCenter, Integer clientId, Integer instanceId) {
		return templates(browseUrl(clientId, dataCenter, VMBrowseReqType.TEMPLATE_VM_ON_HOST, true, null, null)
				.append("&instanceId=").append(instanceId));
	}

	/**
	 * The children of a selected template node (by its GUID) in a region,
	 * GET /VSBrowse/{clientId}/{strGUID}?requestType=TEMPLATE_VM_ON_HOST&includeVMs=true&instanceId=…&region=….
	 */
	public List<VMInventoryInfo> processSelectedVMTemplates(String region, VMTemplateNode node, Integer clientId, Integer instanceId) {
		StringBuilder url = browseUrl(clientId, node.getStrGUID(), VMBrowseReqType.TEMPLATE_VM_ON_HOST, true, null, null)
				.append("&instanceId=").append(instanceId);
		if (StringUtils.isNotEmpty(region)) {
			url.append("&region=").append(CVCoreUtil.encodeUriComponent(region));
		}
		return templates(url);
	}

	private List<VMInventoryInfo> templates(StringBuilder url) {
		VirtualMachineDestination resp = serverBroker.getResponse(RequestObject.get(url.toString()), VirtualMachineDestination.class);
		return resp == null ? new ArrayList<>() : resp.getInventoryInfo();
	}
}
