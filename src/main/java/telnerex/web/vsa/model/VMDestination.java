/*
 * Carries a destination browse request from the UI: which server, host and proxy to ask, whether
 * VMs are listed, the kind of browse request and a name filter. Only includeVms, browseReqType and
 * filter have setters; the remaining fields have only getters.
 */
package telnerex.web.vsa.model;

import telnerex.msgs.web.EVGui.VMBrowseReqType;

/** What to browse on a destination hypervisor: the server (client), its host, the proxy and the kind of resources. */
public class VMDestination {
	/**
	 * Boxed, so it is null when no server was given.
	 */
	private Integer serverId;
	private String destinationServerName;
	private String hostname;
	private Integer proxyId;
	private boolean includeVms;
	private VMBrowseReqType browseReqType;
	private String filter;

	public Integer getServerId() {
		return serverId;
	}

	public String getDestinationServerName() {
		return destinationServerName;
	}

	public String getHostname() {
		return hostname;
	}

	public Integer getProxyId() {
		return proxyId;
	}

	public boolean isIncludeVms() {
		return includeVms;
	}

	public void setIncludeVms(boolean includeVms) {
		this.includeVms = includeVms;
	}

	public VMBrowseReqType getBrowseReqType() {
		return browseReqType;
	}

	public void setBrowseReqType(VMBrowseReqType browseReqType) {
		this.browseReqType = browseReqType;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
