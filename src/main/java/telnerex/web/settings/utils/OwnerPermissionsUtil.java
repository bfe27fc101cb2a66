/*
 * Turns owner permission entries into shapes the settings UI consumes. One path flattens a list of
 * permission, category or catch-all entries into GenericEntity items that carry an id, a name and
 * the original flags. The other builds a single-root tree: a localized "all permissions" root,
 * category nodes beneath it, and permission nodes at the leaves. Every node's selected state comes
 * from isNodeSelected, which compares the node against the caller's selected entities. Both paths
 * get the localized label through ClientPropertiesUtil and the session locale, which they look up
 * with CVCoreUtil.
 */
package telnerex.web.settings.utils;

import telnerex.msgs.web.CvEntities.CategoryEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.Security.Category;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.settings.model.CategoryPermissionsTreeNode;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnerPermissionsUtil {

	/**
	 * 
	 * Method to create list of GenericEntity objects from categories and permissions.
	 */
	public static List<GenericEntity> formatCategoriesAndPermissionsAsASingleList(List<GenericEntity> ownerPermissionsList) {		
		
		if(ownerPermissionsList != null && ownerPermissionsList.isEmpty() == false){			
			List<GenericEntity> formattedOwnerPermissions = new ArrayList<>();
			for(GenericEntity ownerPermission : ownerPermissionsList) {
				GenericEntity categoryPermission = new GenericEntity();
				// Permissions are tested first, so an entry with both a permission id and a
				// category id becomes a permission item; isCategory also rejects such entries.
				if(isPermission(ownerPermission)) {
					categoryPermission.setEntityId(ownerPermission.getPermissionId());
					categoryPermission.setEntityName(ownerPermission.getPermissionName());
				} else if(isCategory(ownerPermission)) {
					categoryPermission.setEntityId(ownerPermission.getCategoryId());
					categoryPermission.setEntityName(ownerPermission.getCategoryName());
				} else {
					// An entry with neither id is treated as the catch-all item, with id 0 and the
					// localized "all permissions" label in the session's locale.
					ClientPropertiesUtil clientPropUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
					CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
					String allCategories = clientPropUtil.localizeWithClientBundle("label.allPermissions", "localization.settingsJs", sessionContext.getLocale());
					categoryPermission.setEntityId(0);
					categoryPermission.setEntityName(allCategories);
				}
				// Flags are copied from the source entry in all three cases, so the output keeps
				// each entry's flags alongside its new id and name.
				categoryPermission.setFlags(ownerPermission.getFlags());
				formattedOwnerPermissions.add(categoryPermission);
			}
			return formattedOwnerPermissions;
			
		}		
		// A null or empty input returns an immutable empty list; a non-empty input returns a
		// mutable ArrayList, so callers should not add to the result without checking.
		return Collections.emptyList();
	}
	
	//Method to create all permissions tree which could be consumed by angular treeview.
	public static ArrayList<CategoryPermissionsTreeNode> createCategoryPermissionsTree(List<Category> categoriesList, List<GenericEntity> selectedNodes) {
		// The returned list always holds exactly one element, the root, and the whole hierarchy
		// hangs beneath it.
		ArrayList<CategoryPermissionsTreeNode> categoryPermissionsTree = new ArrayList<CategoryPermissionsTreeNode>();
		CategoryEntity allCategories = new CategoryEntity();
		allCategories.set_type_(EntityType.ALL_CATEGORIES);		
		ClientPropertiesUtil clientPropUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
		CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
		String allCategoriesEntityName = clientPropUtil.localizeWithClientBundle("label.allPermissions", "localization.settingsJs", sessionContext.getLocale()); 
		
		CategoryPermissionsTreeNode root = new CategoryPermissionsTreeNode();
		// The root uses id 0, the same id the flattened list gives its catch-all item.
		root.setId(0);
		root.setLabel(allCategoriesEntityName);
		root.setCategoryPermissionEntity(allCategories);
		root.set__ivhTreeviewExpanded(true);
		// The root is selected when any selected entity has type ALL_CATEGORIES.
		root.setSelected(isNodeSelected(allCategories, selectedNodes));
		root.setChildren(createCategoriesSubTree(categoriesList, selectedNodes));		
		categoryPermissionsTree.add(root);
		return categoryPermissionsTree;
	}

	//Creates categories sub tree.
	private static ArrayList<CategoryPermissionsTreeNode> createCategoriesSubTree(List<Category> categoriesList, List<GenericEntity> selectedNodes) {
		ArrayList<CategoryPermissionsTreeNode> categoryPermissionsTree = new ArrayList<CategoryPermissionsTreeNode>();
		// Recurses through nested category lists, so the tree depth follows the depth of the
		// category data.
		for (Category category : categoriesList) {
			//Skip entries without a category.
			if(category.getCategory(false) != null) {
				CategoryPermissionsTreeNode treeNode = new CategoryPermissionsTreeNode();
				treeNode.setId(category.getCategory().getCategoryId());
				treeNode.setLabel(category.getCategory().getCategoryName());
				treeNode.setCategoryPermissionEntity(category.getCategory());
				treeNode.setSelected(isNodeSelected(category.getCategory(), selectedNodes));
				// A category's permissions take precedence, and its subcategories are used only
				// when it has no permissions. A category with both kinds of children therefore
				// shows only its permissions.
				if(category.getPermissionsList().isEmpty() == false) {
					treeNode.setChildren(createPermissionsSubTree(category.getPermissionsList(), selectedNodes));
				} else if(category.getCategoriesList().isEmpty() == false) {
					treeNode.setChildren(createCategoriesSubTree(category.getCategoriesList(), selectedNodes));
				}
				categoryPermissionsTree.add(treeNode);
			}
		}
		return categoryPermissionsTree;
	}

	//Creates permissions sub tree.
	private static ArrayList<CategoryPermissionsTreeNode> createPermissionsSubTree(List<PermissionEntity> permissionsList, List<GenericEntity> selectedNodes) {
		ArrayList<CategoryPermissionsTreeNode> permissionsSubTree = new ArrayList<CategoryPermissionsTreeNode>();
		for(PermissionEntity permission : permissionsList) {
			CategoryPermissionsTreeNode treeNode = new CategoryPermissionsTreeNode();					
			treeNode.setId(permission.getPermissionId());
			treeNode.setLabel(permission.getPermissionName());
			treeNode.setCategoryPermissionEntity(permission);
			treeNode.setSelected(isNodeSelected(permission, selectedNodes));
			permissionsSubTree.add(treeNode);
		}
		return permissionsSubTree;
	} 

	//Method to check whether node is selected or not.
	private static boolean isNodeSelected(CategoryEntity entity, List<GenericEntity> selectedNodes) {
		for(GenericEntity ge : selectedNodes) {
			switch(ge.get_type_()) {

				case  ALL_CATEGORIES	:	if(entity.get_type_().equals(EntityType.ALL_CATEGORIES)) {
							                    return true;
							                }
						  					break;
				
				// A category node needs both a matching type and an equal category id; for
				// example, a selected category 5 marks only the category node with id 5.
				case	 CATEGORY_ENTITY	:	if(entity.get_type_().equals(EntityType.CATEGORY_ENTITY) && ge.getCategoryId().equals(entity.getCategoryId())) {
								                return true;
								            }
											break;
											
				// The cast is reached only after the type check passes, because && short-circuits,
				// so it runs only on entities typed PERMISSION_ENTITY.
				case	 PERMISSION_ENTITY	:	if(entity.get_type_().equals(EntityType.PERMISSION_ENTITY) && ge.getPermissionId().equals(((PermissionEntity)entity).getPermissionId())) {
									                return true;
									            }
												break;
				default:	return false;
			
			}
		}
		return false;
	}
	
	private static boolean isPermission(GenericEntity entity) {
		if(entity.getPermissionId(false) != null) {
			return true;
		}
		return false;
	}
	
	private static boolean isCategory(GenericEntity entity) {
		if(entity.getCategoryId(false) != null && !isPermission(entity)) {
			return true;
		}
		return false;
	}
}
