package telnerex.web.vsa.model;

/** What to browse in a hypervisor's inventory: the hypervisor (client), the path below it and the proxy. */
public class VsaInventoryBrowseInfo {
	private Integer serverId;
	private String path;
	private Integer proxyId;

	public Integer getServerId() {
		return serverId;
	}

	public String getPath() {
		return path;
	}

	public Integer getProxyId() {
		return proxyId;
	}
}
