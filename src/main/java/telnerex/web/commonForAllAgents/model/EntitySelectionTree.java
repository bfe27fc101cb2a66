/*
 * Holds a flat list of selection tree nodes together with an Integer count tied to a filter query;
 * both fields stay null until set.
 */
package telnerex.web.commonForAllAgents.model;

import java.util.ArrayList;

public class EntitySelectionTree {

	/**
	 * Package-private; the getter hands back this same list instance, so callers that change it
	 * change the tree.
	 */
	ArrayList<EntitySelectionTreeNode> nodes;
	Integer filterQueryCount;

	
	public ArrayList<EntitySelectionTreeNode> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<EntitySelectionTreeNode> nodes) {
		this.nodes = nodes;
	}

	public Integer getFilterQueryCount() {
		return filterQueryCount;
	}

	public void setFilterQueryCount(Integer filterQueryCount) {
		this.filterQueryCount = filterQueryCount;
	}
	
}
