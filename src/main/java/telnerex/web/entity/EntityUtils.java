/*
 * Turns each level of the client hierarchy (client, agent, instance, backup set, subclient) into a
 * flat GenericEntity tagged with its EntityType name, and builds lists of IVHSelectionTreeNode
 * children for a selection tree from those entities. A node builder fetches the children of one
 * level through EntityService and converts each one with the matching converter. When loadChildren
 * is true, it also calls the next level's builder, so the whole subtree down to subclients is
 * filled in one call. AgentService decides whether an agent or instance has instances or backup
 * sets beneath it. Every node is marked expanded, and only subclient nodes are selectable.
 */
package telnerex.web.entity;

import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.IDAEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.web.common.IVHSelectionTreeNode;
import telnerex.web.commonForAllAgents.AgentService;
import telnerex.web.core.CVCoreUtil;

import java.util.ArrayList;
import java.util.List;

public class EntityUtils {
    /**
     * Both services are looked up once, when the class is initialised, and are shared by every
     * static method below.
     */
    private static EntityService entityService = CVCoreUtil.lookup(EntityService.class);
    private static AgentService agentServie = CVCoreUtil.lookup(AgentService.class);

    /**
     * Copies only the client id and name; the result's application, instance, backup set and
     * subclient fields are not set here.
     */
    public static GenericEntity ClientEntityToGenericEntity(ClientEntity cEntity) {
        GenericEntity clientEntity = new GenericEntity();
        clientEntity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());
        clientEntity.setClientId(cEntity.getClientId());
        clientEntity.setClientName(cEntity.getClientName());
        return clientEntity;
    }

    /**
     * Each converter copies the ids and names of its own level and of every level above it. A
     * later builder can then pass the result straight to EntityService queries that need the
     * parent ids. An agent entity carries the client and application fields.
     */
    public static GenericEntity getAppEntityToGenericEntity(IDAEntity appEntity) {
        GenericEntity appTypeEntity = new GenericEntity();
        appTypeEntity.setEntityTypeName(EntityType.APPTYPE_ENTITY.name());
        appTypeEntity.setClientId(appEntity.getClientId());
        appTypeEntity.setClientName(appEntity.getClientName());
        appTypeEntity.setApplicationId(appEntity.getApplicationId());
        appTypeEntity.setAppName(appEntity.getAppName());
        return appTypeEntity;
    }

    /**
     * Adds the instance id and name to the client and application fields.
     */
    public static GenericEntity getInstanceEntityToGenericEntity(InstanceEntity isEntity) {
        GenericEntity instanceEntity = new GenericEntity();
        instanceEntity.setEntityTypeName(EntityType.INSTANCE_ENTITY.name());
        instanceEntity.setClientId(isEntity.getClientId());
        instanceEntity.setClientName(isEntity.getClientName());
        instanceEntity.setApplicationId(isEntity.getApplicationId());
        instanceEntity.setAppName(isEntity.getAppName());
        instanceEntity.setInstanceId(isEntity.getInstanceId());
        instanceEntity.setInstanceName(isEntity.getInstanceName());
        return instanceEntity;
    }

    /**
     * Carries the client, application, instance and backup set fields, which
     * getChildrensForBackupsetNode needs in order to query subclients.
     */
    public static GenericEntity getBackupsetEntityToGenericEntity(BackupSetEntity bsEntity) {
        GenericEntity backupsetEntity = new GenericEntity();
        backupsetEntity.setEntityTypeName(EntityType.BACKUPSET_ENTITY.name());
        backupsetEntity.setClientId(bsEntity.getClientId());
        backupsetEntity.setClientName(bsEntity.getClientName());
        backupsetEntity.setApplicationId(bsEntity.getApplicationId());
        backupsetEntity.setAppName(bsEntity.getAppName());
        backupsetEntity.setInstanceId(bsEntity.getInstanceId());
        backupsetEntity.setInstanceName(bsEntity.getInstanceName());
        backupsetEntity.setBackupsetId(bsEntity.getBackupsetId());
        backupsetEntity.setBackupsetName(bsEntity.getBackupsetName());
        return backupsetEntity;
    }

    /**
     * Carries every level's fields, down to the subclient id and name.
     */
    public static GenericEntity getSubclientEntityToGenericEntity(SubClientEntity subEntity) {
        GenericEntity subclientEntity = new GenericEntity();
        subclientEntity.setEntityTypeName(EntityType.SUBCLIENT_ENTITY.name());
        subclientEntity.setClientId(subEntity.getClientId());
        subclientEntity.setClientName(subEntity.getClientName());
        subclientEntity.setApplicationId(subEntity.getApplicationId());
        subclientEntity.setAppName(subEntity.getAppName());
        subclientEntity.setInstanceId(subEntity.getInstanceId());
        subclientEntity.setInstanceName(subEntity.getInstanceName());
        subclientEntity.setBackupsetId(subEntity.getBackupsetId());
        subclientEntity.setBackupsetName(subEntity.getBackupsetName());
        subclientEntity.setSubclientId(subEntity.getSubclientId());
        subclientEntity.setSubclientName(subEntity.getSubclientName());
        return subclientEntity;
    }

    /**
     * Returns one node per agent that EntityService reports for the client id; the input entity
     * only needs its client id. Each node's id and label are the application id and name. The node
     * keeps the converted entity, so a later call can expand it with getChildrensForAgentNode.
     */
    public static ArrayList<IVHSelectionTreeNode> getChildrensForClientNode(GenericEntity genericEntity,
            Boolean loadChildren) {
        ArrayList<IVHSelectionTreeNode> entitySelectionTree = new ArrayList<>();
        List<IDAInfo> idasList = entityService.getAgentsForClient(genericEntity.getClientId());
        for (IDAInfo idaInfo : idasList) {
            GenericEntity entity = getAppEntityToGenericEntity(idaInfo.getIdaEntity());
            IVHSelectionTreeNode idaNode = new IVHSelectionTreeNode();
            idaNode.setId(entity.getApplicationId());
            idaNode.setLabel(entity.getAppName());
            // Agent nodes are expanded but not selectable; only subclients can be picked.
            idaNode.set__ivhTreeviewExpanded(true);
            idaNode.setNodeSelectable(false);
            // With loadChildren true, the agent's subtree is built now and flagged as loaded.
            // Otherwise the node gets no children and is not flagged as loaded.
            if (loadChildren == true) {
                idaNode.setChildren(getChildrensForAgentNode(entity, loadChildren));
                idaNode.setChildrenLoaded(true);
            }
            idaNode.setEntity(entity);
            entitySelectionTree.add(idaNode);
        }
        return entitySelectionTree;
    }

    /**
     * Builds an agent's children from its client and application ids. It returns instances when
     * the agent supports instances, otherwise backup sets when it supports those, and an empty
     * list when it supports neither. Instance support is checked first, so an agent that reports
     * both gets only instance nodes.
     */
    public static ArrayList<IVHSelectionTreeNode> getChildrensForAgentNode(GenericEntity genericEntity,
            Boolean loadChildren) {
        ArrayList<IVHSelectionTreeNode> entitySelectionTree = new ArrayList<>();
        if (agentServie.isInstanceSupported(genericEntity.getApplicationId())) {
            List<InstanceInformation> instances = entityService
                    .getInstancesForClient(genericEntity.getClientId(), genericEntity.getApplicationId());
            for (InstanceInformation instanceInfo : instances) {
                GenericEntity entity = getInstanceEntityToGenericEntity(instanceInfo.getInstance());
                IVHSelectionTreeNode insNode = new IVHSelectionTreeNode();
                // The node id and label are read from the raw instance rather than from the
                // converted entity; both hold the same values, because the converter copies them.
                insNode.setId(instanceInfo.getInstance().getInstanceId());
                insNode.setLabel(instanceInfo.getInstance().getInstanceName());
                insNode.set__ivhTreeviewExpanded(true);
                insNode.setNodeSelectable(false);
                if (loadChildren == true) {
                    insNode.setChildren(getChildrensForInstanceNode(entity, loadChildren));
                    insNode.setChildrenLoaded(true);
                }
                insNode.setEntity(entity);
                entitySelectionTree.add(insNode);
            }
        } else if (agentServie.isBackupSetSupported(genericEntity.getApplicationId())) {
            // Backup sets are queried with the agent entity's instance id, as well as its client
            // and application ids.
            List<BackupSetInfo> backupsets = entityService
                    .getBackupSetsByInstance(genericEntity.getClientId(), genericEntity.getApplicationId(),
                            genericEntity.getInstanceId());
            for (BackupSetInfo backupInfo : backupsets) {
                // A backup set named exactly "Indexing BackupSet" is left out of the tree together
                // with its subclients; the comparison is case-sensitive.
                if (backupInfo.getBackupSetEntity().getBackupsetName().equals("Indexing BackupSet")) {
                    continue;
                }
                GenericEntity entity = getBackupsetEntityToGenericEntity(backupInfo.getBackupSetEntity());
                IVHSelectionTreeNode backupsetNode = new IVHSelectionTreeNode();
                backupsetNode.setId(entity.getBackupsetId());
                backupsetNode.setLabel(entity.getBackupsetName());
                backupsetNode.set__ivhTreeviewExpanded(true);
                backupsetNode.setNodeSelectable(false);
                if (loadChildren == true) {
                    backupsetNode.setChildren(getChildrensForBackupsetNode(entity, loadChildren));
                    backupsetNode.setChildrenLoaded(true);
                }
                backupsetNode.setEntity(entity);
                entitySelectionTree.add(backupsetNode);
            }
        }
        return entitySelectionTree;
    }

    /**
     * Builds an instance's children: backup sets when AgentService says the instance has them,
     * otherwise its subclients directly. An instance's list therefore holds one kind of node or
     * the other, never both.
     */
    public static ArrayList<IVHSelectionTreeNode> getChildrensForInstanceNode(GenericEntity genericEntity,
            Boolean loadChildren) {
        ArrayList<IVHSelectionTreeNode> entitySelectionTree = new ArrayList<>();
        // Unlike the agent-level checks, this one takes the whole entity rather than only the
        // application id.
        if (agentServie.isBackupsetSupportForInstnace(genericEntity)) {
            List<BackupSetInfo> backupsets = entityService
                    .getBackupSetsByInstance(genericEntity.getClientId(), genericEntity.getApplicationId(),
                            genericEntity.getInstanceId());
            for (BackupSetInfo backupInfo : backupsets) {
                if (backupInfo.getBackupSetEntity().getBackupsetName().equals("Indexing BackupSet")) {
                    continue;
                }
                GenericEntity entity = getBackupsetEntityToGenericEntity(backupInfo.getBackupSetEntity());
                IVHSelectionTreeNode backupsetNode = new IVHSelectionTreeNode();
                backupsetNode.setId(entity.getBackupsetId());
                backupsetNode.setLabel(entity.getBackupsetName());
                backupsetNode.set__ivhTreeviewExpanded(true);
                backupsetNode.setNodeSelectable(false);
                if (loadChildren == true) {
                    backupsetNode.setChildren(getChildrensForBackupsetNode(entity, loadChildren));
                    backupsetNode.setChildrenLoaded(true);
                }
                backupsetNode.setEntity(entity);
                entitySelectionTree.add(backupsetNode);
            }
        } else {
            // Subclients are queried with the entity's backup set id as well; the final true
            // argument is passed unchanged to EntityService.
            List<SubClientInfo> subclients = entityService
                    .getSublientsForClient(genericEntity.getClientId(), genericEntity.getApplicationId(),
                            genericEntity.getInstanceId(), genericEntity.getBackupsetId(), true);
            for (SubClientInfo subInfo : subclients) {
                GenericEntity entity = getSubclientEntityToGenericEntity(subInfo.getSubClientEntity());
                IVHSelectionTreeNode subclientNode = new IVHSelectionTreeNode();
                subclientNode.setId(entity.getSubclientId());
                subclientNode.setLabel(entity.getSubclientName());
                subclientNode.set__ivhTreeviewExpanded(true);
                // Subclient nodes are the leaves of the tree: they are selectable and never get
                // children, so loadChildren has no effect on them.
                subclientNode.setNodeSelectable(true);
                subclientNode.setEntity(entity);
                entitySelectionTree.add(subclientNode);
            }
        }
        return entitySelectionTree;
    }

    /**
     * Called only by the two builders above, for a backup set node. Returns one selectable leaf
     * node per subclient under the entity's client, application, instance and backup set ids.
     * Subclients have no children, so there is nothing further to load.
     */
    private static ArrayList<IVHSelectionTreeNode> getChildrensForBackupsetNode(GenericEntity genericEntity,
            Boolean loadChildren) {
        ArrayList<IVHSelectionTreeNode> entitySelectionTree = new ArrayList<>();
        List<SubClientInfo> subclients = entityService
                .getSublientsForClient(genericEntity.getClientId(), genericEntity.getApplicationId(),
                        genericEntity.getInstanceId(), genericEntity.getBackupsetId(), true);
        for (SubClientInfo subInfo : subclients) {
            GenericEntity entity = getSubclientEntityToGenericEntity(subInfo.getSubClientEntity());
            IVHSelectionTreeNode subclientNode = new IVHSelectionTreeNode();
            subclientNode.setId(entity.getSubclientId());
            subclientNode.setLabel(entity.getSubclientName());
            subclientNode.set__ivhTreeviewExpanded(true);
            subclientNode.setNodeSelectable(true);
            subclientNode.setEntity(entity);
            entitySelectionTree.add(subclientNode);
        }
        return entitySelectionTree;
    }
}
