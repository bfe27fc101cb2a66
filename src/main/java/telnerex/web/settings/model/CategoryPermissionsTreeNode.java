package telnerex.web.settings.model;

import telnerex.msgs.web.CvEntities.CategoryEntity;
import telnerex.web.common.IVHTreeNode;

/**
* Class used to contain data for Category Permissions tree.
* These nodes correspond to actual categories.
**/
public class CategoryPermissionsTreeNode extends IVHTreeNode
{
	/**
	 * Null until set; the getter does not supply a default.
	 */
	protected CategoryEntity categoryPermissionEntity;
	
	public CategoryEntity getCategoryPermissionEntity() { return categoryPermissionEntity; }
	public void setCategoryPermissionEntity(CategoryEntity categoryPermissionEntity) {
		this.categoryPermissionEntity = categoryPermissionEntity;
	}
}
