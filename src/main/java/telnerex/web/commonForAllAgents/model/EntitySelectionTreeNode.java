/*
 * Extends IVHTreeNode with two flags: whether the node's children are marked loaded, and whether
 * the node may be selected.
 */
package telnerex.web.commonForAllAgents.model;

import telnerex.web.common.IVHTreeNode;

public class EntitySelectionTreeNode extends IVHTreeNode {
	
	/**
	 * Starts false on every new node and changes only when a caller sets it.
	 */
	protected boolean childrenLoaded = false;
	/**
	 * Defaults to true, so a node is selectable unless a caller turns this off.
	 */
	protected boolean isNodeSelectable = true;
	
	public boolean isNodeSelectable() {
		return isNodeSelectable;
	}

	public void setNodeSelectable(boolean isNodeSelectable) {
		this.isNodeSelectable = isNodeSelectable;
	}
	
	public boolean isChildrenLoaded() {
		return childrenLoaded;
	}
	
	public void setChildrenLoaded(boolean childrenLoaded) {
		this.childrenLoaded = childrenLoaded;
	}
}
