package telnerex.web.commonForAllAgents.utils;

import telnerex.msgs.web.App.FlagEnum;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
import telnerex.web.commonForAllAgents.model.EntitySelectionTreeNode;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Class encapsulating common utility methods related to storage policy selection tree which can be used by all agents.
 */
public class StoragePolicySelectionTreeUtils {

    /**
     * Services are looked up once when the class loads and are shared by every call, so this class
     * keeps no per-request state.
     */
    private static EntityService entityService = CVCoreUtil.lookup(EntityService.class);
    private static ClientPropertiesUtil clientPropUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);

    /**
     * API to create the storage policy selection tree
     *
     * @return ArrayList<EntitySelectionTreeNode>
     */
    public static ArrayList<EntitySelectionTreeNode> createStoragePolicySelectionTree(Locale locale) {
        // create the root node for storage policy tree, load the root node and return the populated tree
        ArrayList<EntitySelectionTreeNode> tree = new ArrayList<EntitySelectionTreeNode>();

        // create the entity for storage policies node
        GenericEntity storagePoliciesEntity = new GenericEntity();
        storagePoliciesEntity.setEntityTypeName(EntityType.STORAGE_POLICIES_ENTITY.name());

        // create the 'Storage Policies' root node
        EntitySelectionTreeNode storagePoliciesNode = new EntitySelectionTreeNode();
        String nodeLabel = clientPropUtil.localizeWithClientBundle("label.storagePolicies", "localization.sqlserver", locale);
        storagePoliciesNode.setLabel(nodeLabel);
        // Storage policies are loaded eagerly under the root. The id 0 is never read in the
        // STORAGE_POLICIES_ENTITY branch.
        storagePoliciesNode.setChildren(populateStoragePolicyTree(EntityType.STORAGE_POLICIES_ENTITY, 0));
        storagePoliciesNode.setEntity(storagePoliciesEntity);

        tree.add(storagePoliciesNode); // add Storage Policies root node to the tree

        return tree;
    }

    /**
     * API to format the storage policy nodes for the storage policy selection tree
     *
     * @param storagePoliciesList
     * @return
     */
    public static ArrayList<EntitySelectionTreeNode> formatStoragePolicyNodes(List<StoragePolicyEntity> storagePoliciesList) {
        // Builds one node per policy, sorted by name ignoring case; for example "beta", "Alpha"
        // becomes "Alpha", "beta". An empty list gives an empty result. A null list, or a null
        // name at sort time, throws NullPointerException.
        ArrayList<EntitySelectionTreeNode> storagePolicyNodes = new ArrayList<EntitySelectionTreeNode>();
        for (Iterator storagePolicyIterator = storagePoliciesList.iterator(); storagePolicyIterator
                .hasNext();) {
            EntitySelectionTreeNode storagePolicyNode = new EntitySelectionTreeNode();
            StoragePolicyEntity storagePolicy = (StoragePolicyEntity) storagePolicyIterator.next();
            Integer storagePolicyId = storagePolicy.getStoragePolicyId();
            String storagePolicyName = storagePolicy.getStoragePolicyName();

            GenericEntity storagePolicyEntity = new GenericEntity();
            storagePolicyEntity.setEntityTypeName(EntityType.STORAGE_POLICY_ENTITY.name());
            storagePolicyEntity.setStoragePolicyId(storagePolicyId);
            storagePolicyEntity.setStoragePolicyName(storagePolicyName);
            storagePolicyNode.setEntity(storagePolicyEntity);

            storagePolicyNode.setId(storagePolicyId);
            storagePolicyNode.setLabel(storagePolicyName);
            // The children list starts empty. Copies come from a separate
            // populateStoragePolicyTree(STORAGE_POLICY_ENTITY, id) call.
            storagePolicyNode.setChildren(new ArrayList<EntitySelectionTreeNode>());

            storagePolicyNodes.add(storagePolicyNode);
        }
        // sort on name of the storage policy
        Collections.sort(storagePolicyNodes,
                (EntitySelectionTreeNode b1, EntitySelectionTreeNode b2) -> b1.getLabel().compareToIgnoreCase(b2.getLabel()));

        return storagePolicyNodes;
    }

    /**
     * API to format the copy nodes for the storage policy selection tree
     *
     * @param storagePolicyId
     * @param storagePolicyCopyInfoList
     * @return
     */
    public static ArrayList<EntitySelectionTreeNode> formatCopyNodes(Integer storagePolicyId, List<StoragePolicyCopyInfo> storagePolicyCopyInfoList) {
        ArrayList<EntitySelectionTreeNode> copyNodes = new ArrayList<EntitySelectionTreeNode>();
        for (Iterator copyIterator = storagePolicyCopyInfoList.iterator(); copyIterator.hasNext();) {
            StoragePolicyCopyInfo storagePolicyCopyInfo = (StoragePolicyCopyInfo) copyIterator.next();
            // Only copies flagged SET_FALSE become nodes, so the default copy and any other flag
            // value are skipped. Copy nodes get no children list, so they are leaves; the result
            // is sorted by copy name ignoring case.
            if (storagePolicyCopyInfo.getIsDefault() == FlagEnum.SET_FALSE) {
                // create copy node only if it is not a default copy for storage policy
                EntitySelectionTreeNode copyNode = new EntitySelectionTreeNode();

                GenericEntity storagePolicyCopyEntity = new GenericEntity();
                storagePolicyCopyEntity.setEntityTypeName(EntityType.STORAGE_POLICY_COPY_ENTITY.name());
                // The policy id comes from the caller, not from the copy info. It must be the
                // policy whose copies were fetched.
                storagePolicyCopyEntity.setStoragePolicyId(storagePolicyId);
                storagePolicyCopyEntity.setCopyId(storagePolicyCopyInfo.getStoragePolicyCopy().getCopyId());
                storagePolicyCopyEntity.setCopyName(storagePolicyCopyInfo.getStoragePolicyCopy().getCopyName());
                copyNode.setEntity(storagePolicyCopyEntity);

                copyNode.setId(storagePolicyCopyInfo.getStoragePolicyCopy().getCopyId());
                copyNode.setLabel(storagePolicyCopyInfo.getStoragePolicyCopy().getCopyName());

                copyNodes.add(copyNode);
            }
        }
        // sort on name of the copy
        Collections.sort(copyNodes, (EntitySelectionTreeNode b1, EntitySelectionTreeNode b2) -> b1.getLabel().compareToIgnoreCase(b2.getLabel()));

        return copyNodes;
    }

    /**
     * API to populate the storage policy selection tree
     *
     * @param entityType
     * @param storagePolicyId
     * @return ArrayList<EntitySelectionTreeNode>
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<EntitySelectionTreeNode> populateStoragePolicyTree(EntityType entityType, Integer storagePolicyId) {
        // A null entityType throws NullPointerException from the switch.
        switch (entityType) {
            case STORAGE_POLICIES_ENTITY: // call for all storage policies
                List<StoragePolicyEntity> storagePoliciesList = entityService.getAllStoragePoliciesList();
                return formatStoragePolicyNodes(storagePoliciesList);
            case STORAGE_POLICY_ENTITY: // call for copies under storage policy
                List<StoragePolicyCopyInfo> copiesList = entityService.getStoragePolicyCopiesList(storagePolicyId);
                return formatCopyNodes(storagePolicyId, copiesList);
        }
        // Any other entity type, including STORAGE_POLICY_COPY_ENTITY, gets an empty list rather
        // than null.
        return new ArrayList<EntitySelectionTreeNode>();
    }
}
