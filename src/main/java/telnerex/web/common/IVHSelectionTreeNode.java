/*
 * Extends IVHTreeNode with two flags. One records whether the node's children have been loaded and
 * starts false. The other records whether the node can be selected and starts true. Both flags
 * have plain getters and setters and no further logic.
 */
package telnerex.web.common;

public class IVHSelectionTreeNode extends IVHTreeNode
{
	protected boolean childrenLoaded = false;
	protected boolean isNodeSelectable = true;

	public boolean isNodeSelectable()
	{
		return isNodeSelectable;
	}

	public void setNodeSelectable(boolean isNodeSelectable)
	{
		this.isNodeSelectable = isNodeSelectable;
	}
	
	public boolean isChildrenLoaded()
	{
		return childrenLoaded;
	}

	public void setChildrenLoaded(boolean childrenLoaded)
	{
		this.childrenLoaded = childrenLoaded;
	}
}
