package telnerex.web.vsa.model;

import java.util.List;

import telnerex.msgs.web.VirtualServer.VMSubClientEntity;

/** The new content of a VM collection (subclient): the VMs and rules to include, to exclude, and disk filters. */
public class CollectionContent {
	private final List<VMSubClientEntity> content;
	private final List<VMSubClientEntity> filters;
	private final List<VMSubClientEntity> diskFilters;

	public CollectionContent(List<VMSubClientEntity> content, List<VMSubClientEntity> filters, List<VMSubClientEntity> diskFilters) {
		this.content = content;
		this.filters = filters;
		this.diskFilters = diskFilters;
	}

	public List<VMSubClientEntity> getContent() {
		return content;
	}
}
