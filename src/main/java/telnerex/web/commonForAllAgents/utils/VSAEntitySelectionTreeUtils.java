/*
 * Builds the Virtual Server agent's entity selection tree, a list of nodes for a tree view, from
 * client, instance, backup set and subclient data. createEntitySelectionTree builds the upper
 * levels at once: one root, one node per client, and under each client a single Virtual Server
 * agent node whose children list starts empty. Deeper levels are filled on demand through
 * populateVsaEntityTree, which maps the type of the expanded node to an EntityService query and
 * one of the format methods, always using the Virtual Server application id. Fixed labels are
 * localized with the locale taken from the shared session context, while instance, backup set and
 * subclient labels are the entity names as received.
 */
package telnerex.web.commonForAllAgents.utils;

import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.commonForAllAgents.model.VSAEntitySelectionTreeNode;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class encapsulating VSA specific utility methods related to entity selection which can be used by all VSA agents.
 */
public class VSAEntitySelectionTreeUtils {

    // application id of the Virtual Server agent
    private static final int APPLICATION_ID_VIRTUAL_SERVER = 106;

    /**
     * The services are looked up once, when the class is initialized, and are shared by every
     * static method; entityService supplies the data for the levels loaded on demand.
     */
    private static EntityService entityService = CVCoreUtil.lookup(EntityService.class);
    private static ClientPropertiesUtil clientPropUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
    /**
     * The locale is not stored; getLocale() is called anew at each label lookup, so labels follow
     * whatever the session context returns at call time.
     */
    private static CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);

    /**
     * Gets the localized label for the root node which contains the VSA client entities.
     *
     * @return String Localized label for the root node.
     */
    private static String getLocalizedLabelForRootNode() {
        return clientPropUtil.localizeWithClientBundle("label.clientComputers", "localization.clients", sessionContext.getLocale());
    }

    /**
     * Gets the localized label for Virtual Server.
     *
     * @return String Localized label for Virtual Server
     */
    private static String getLocalizedLabelForVirtualServer() {
        return clientPropUtil.localizeWithClientBundle("label.virtualServer", "localization.serversJs", sessionContext.getLocale());
    }

    /**
     * API used to create the entity selection tree for virtual server. Tree will be created generically and then based
     * on the locale the root node and agent node will be localized.
     *
     * @param clients
     * @return ArrayList<VSAEntitySelectionTreeNode>
     */
    public static ArrayList<VSAEntitySelectionTreeNode> createEntitySelectionTree(List<ClientInfo> clients) {
        // Null and empty input are treated alike: both end the call with a ServerException
        // carrying a localized message, so a caller never receives a tree without clients.
        if (clients == null || clients.isEmpty()) {
            // if there are no VSA clients, throw an exception
            throw new ServerException(clientPropUtil.localizeWithClientBundle("error.noVsaClients", "localization.clients", sessionContext.getLocale()));
        } else {
            ArrayList<VSAEntitySelectionTreeNode> entitySelectionTree = new ArrayList<VSAEntitySelectionTreeNode>();
            VSAEntitySelectionTreeNode root = new VSAEntitySelectionTreeNode();
            // The root has no GenericEntity set; it only groups the clients, so it is shown
            // expanded and cannot be selected.
            root.setId(0);
            root.setLabel(getLocalizedLabelForRootNode());
            root.set__ivhTreeviewExpanded(true);
            root.setNodeSelectable(false);
            // Client and agent levels are built here in one pass, which is why childrenLoaded is
            // true; for example two clients yield a root with two client nodes, each holding one
            // Virtual Server node.
            root.setChildren(formatClientNodes(clients));
            root.setChildrenLoaded(true);
            entitySelectionTree.add(root); // root node

            return entitySelectionTree;
        }
    }

    /**
     * API to format the client nodes for the entity selection tree
     *
     * @param clientsList
     * @return
     */
    private static ArrayList formatClientNodes(List<ClientInfo> clientsList) {
        ArrayList<VSAEntitySelectionTreeNode> clientNodes = new ArrayList<VSAEntitySelectionTreeNode>();
        // Clients keep the order of the input list; nothing sorts this level.
        for (Iterator clientIterator = clientsList.iterator(); clientIterator.hasNext();) {
            VSAEntitySelectionTreeNode clientNode = new VSAEntitySelectionTreeNode();
            ClientInfo clientInfo = (ClientInfo) clientIterator.next();
            // The id and name come from the nested client entity and are used both for the node's
            // entity and for its id and label.
            Integer clientId = clientInfo.getClient().getClientEntity().getClientId();
            String clientName = clientInfo.getClient().getClientEntity().getClientName();

            GenericEntity clientEntity = new GenericEntity();
            clientEntity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());
            clientEntity.setClientId(clientId);
            clientEntity.setClientName(clientName);

            clientNode.setEntity(clientEntity);
            clientNode.setId(clientId);
            clientNode.setLabel(clientName); // Client Label
            // Order matters: the entity must be set before this call, because formatAgentNodes
            // builds its agent entity from parent.getEntity().
            clientNode.setChildren(formatAgentNodes(clientNode));
            // Marked as loaded because its single agent child is attached here rather than fetched
            // later.
            clientNode.setChildrenLoaded(true);

            clientNodes.add(clientNode); // clients node
        }
        return clientNodes;
    }

    /**
     * API to format the agent nodes for the entity selection tree
     *
     * @param parent
     * @return
     */
    private static ArrayList formatAgentNodes(VSAEntitySelectionTreeNode parent) {
        ArrayList<VSAEntitySelectionTreeNode> agentNodes = new ArrayList<VSAEntitySelectionTreeNode>();
        VSAEntitySelectionTreeNode vsaAgentNode = new VSAEntitySelectionTreeNode();

        // The agent entity is constructed from the parent client's entity and then given the agent
        // type, the Virtual Server application id and the localized name.
        GenericEntity appTypeEntity = new GenericEntity(parent.getEntity());
        appTypeEntity.setEntityTypeName(EntityType.APPTYPE_ENTITY.name());
        appTypeEntity.setApplicationId(APPLICATION_ID_VIRTUAL_SERVER);
        String appName = getLocalizedLabelForVirtualServer();
        appTypeEntity.setAppName(appName);

        // The node id is the application id, so the agent nodes under different clients all share
        // id 106.
        vsaAgentNode.setId(APPLICATION_ID_VIRTUAL_SERVER);
        vsaAgentNode.setLabel(appName); // App Label
        vsaAgentNode.setEntity(appTypeEntity); // app type entity
        // The empty children list leaves the instance level to be fetched later through
        // populateVsaEntityTree with APPTYPE_ENTITY.
        vsaAgentNode.setChildren(new ArrayList<VSAEntitySelectionTreeNode>());
        agentNodes.add(vsaAgentNode);
        return agentNodes;
    }

    /**
     * API to format the instance nodes for entity selection tree
     *
     * @return
     */
    public static ArrayList<VSAEntitySelectionTreeNode> formatInstanceNodes(List<InstanceInformation> instancesList) {
        ArrayList<VSAEntitySelectionTreeNode> instanceNodes = new ArrayList<VSAEntitySelectionTreeNode>();
        // A null list gives an empty result instead of an exception; each instance becomes a node
        // whose entity carries the client, application and instance fields, which are the ids the
        // backup set query needs.
        if (instancesList != null) {
            for (Iterator instanceIterator = instancesList.iterator(); instanceIterator
                    .hasNext();) {
                VSAEntitySelectionTreeNode instanceNode = new VSAEntitySelectionTreeNode();
                InstanceInformation instanceInfo = (InstanceInformation) instanceIterator
                        .next();
                GenericEntity instanceEntity = new GenericEntity();
                instanceEntity.setEntityTypeName(EntityType.INSTANCE_ENTITY.name());
                instanceEntity.setClientId(instanceInfo.getInstance().getClientId());
                instanceEntity.setClientName(instanceInfo.getInstance().getClientName());
                instanceEntity.setApplicationId(instanceInfo.getInstance().getApplicationId());
                instanceEntity.setAppName(instanceInfo.getInstance().getAppName());
                instanceEntity.setInstanceId(instanceInfo.getInstance().getInstanceId());
                instanceEntity.setInstanceName(instanceInfo.getInstance().getInstanceName());
                instanceNode.setEntity(instanceEntity);
                // Node id and label are the instance id and name, so ids are only unique among
                // instances, not across levels.
                instanceNode.setId(instanceInfo.getInstance().getInstanceId());
                instanceNode.setLabel(instanceInfo.getInstance().getInstanceName());
                instanceNode.setChildren(new ArrayList<VSAEntitySelectionTreeNode>());
                instanceNodes.add(instanceNode);
            }
        }
        return instanceNodes;
    }

    /**
     * API to format the backupset nodes for entity selection tree
     *
     * @return
     */
    public static ArrayList<VSAEntitySelectionTreeNode> formatBackupsetNodes(List<BackupSetInfo> backupsetsList) {
        ArrayList<VSAEntitySelectionTreeNode> backupsetNodes = new ArrayList<VSAEntitySelectionTreeNode>();
        // As with instances, null yields an empty list; each backup set entity extends the
        // instance fields with the backup set id and name.
        if (backupsetsList != null) {
            for (Iterator backupsetIterator = backupsetsList.iterator(); backupsetIterator.hasNext();) {
                VSAEntitySelectionTreeNode backupsetNode = new VSAEntitySelectionTreeNode();
                BackupSetInfo backupsetInfo = (BackupSetInfo) backupsetIterator.next();
                GenericEntity backupsetEntity = new GenericEntity();
                backupsetEntity.setEntityTypeName(EntityType.BACKUPSET_ENTITY.name());
                backupsetEntity.setClientId(backupsetInfo.getBackupSetEntity().getClientId());
                backupsetEntity.setClientName(backupsetInfo.getBackupSetEntity().getClientName());
                backupsetEntity.setApplicationId(backupsetInfo.getBackupSetEntity().getApplicationId());
                backupsetEntity.setAppName(backupsetInfo.getBackupSetEntity().getAppName());
                backupsetEntity.setInstanceId(backupsetInfo.getBackupSetEntity().getInstanceId());
                backupsetEntity.setInstanceName(backupsetInfo.getBackupSetEntity().getInstanceName());
                backupsetEntity.setBackupsetId(backupsetInfo.getBackupSetEntity().getBackupsetId());
                backupsetEntity.setBackupsetName(backupsetInfo.getBackupSetEntity().getBackupsetName());
                backupsetNode.setEntity(backupsetEntity);
                // The node id is the backup set id, which populateVsaEntityTree accepts as
                // backupsetId when this node's subclients are loaded.
                backupsetNode.setId(backupsetInfo.getBackupSetEntity().getBackupsetId());
                backupsetNode.setLabel(backupsetInfo.getBackupSetEntity().getBackupsetName());
                backupsetNode.setChildren(new ArrayList<VSAEntitySelectionTreeNode>());
                backupsetNodes.add(backupsetNode);
            }
        }
        return backupsetNodes;
    }

    /**
     * API to format the subclient nodes for entity selection tree
     *
     *
     * @return
     */
    public static ArrayList<VSAEntitySelectionTreeNode> filterAndformatSubclientNodes(List<SubClientInfo> subclientsList, Integer backupsetId) {
        ArrayList<VSAEntitySelectionTreeNode> subclientNodes = new ArrayList<VSAEntitySelectionTreeNode>();
        if (subclientsList != null) {
            for (Iterator subclientIterator = subclientsList.iterator(); subclientIterator.hasNext();) {
                SubClientInfo subclientInfo = (SubClientInfo) subclientIterator.next();
                // Subclients arrive for the whole client and application, so only those whose
                // backupset id equals the argument are kept. equals returns false for a null
                // argument, so a null backupsetId keeps none. For example, subclients in backup
                // sets 5, 5 and 7 with backupsetId 5 yield two nodes.
                if (subclientInfo.getSubClientEntity().getBackupsetId().equals(backupsetId)) {
                    VSAEntitySelectionTreeNode subclientNode = new VSAEntitySelectionTreeNode();
                    GenericEntity subclientEntity = new GenericEntity();
                    subclientEntity.setEntityTypeName(EntityType.SUBCLIENT_ENTITY.name());
                    subclientEntity.setClientId(subclientInfo.getSubClientEntity().getClientId());
                    subclientEntity.setClientName(subclientInfo.getSubClientEntity().getClientName());
                    subclientEntity.setApplicationId(subclientInfo.getSubClientEntity().getApplicationId());
                    subclientEntity.setAppName(subclientInfo.getSubClientEntity().getAppName());
                    subclientEntity.setInstanceId(subclientInfo.getSubClientEntity().getInstanceId());
                    subclientEntity.setInstanceName(subclientInfo.getSubClientEntity().getInstanceName());
                    subclientEntity.setBackupsetId(subclientInfo.getSubClientEntity().getBackupsetId());
                    subclientEntity.setBackupsetName(subclientInfo.getSubClientEntity().getBackupsetName());
                    subclientEntity.setSubclientId(subclientInfo.getSubClientEntity().getSubclientId());
                    subclientEntity.setSubclientName(subclientInfo.getSubClientEntity().getSubclientName());
                    subclientNode.setEntity(subclientEntity);
                    subclientNode.setId(subclientInfo.getSubClientEntity().getSubclientId());
                    subclientNode.setLabel(subclientInfo.getSubClientEntity().getSubclientName());
                    // Subclient entities carry every id from client down to subclient.
                    subclientNodes.add(subclientNode);
                }
            }
        }
        return subclientNodes;
    }

    /**
     * API to populate the entity selection tree
     *
     * @param entityType
     * @param clientId
     * @return
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<VSAEntitySelectionTreeNode> populateVsaEntityTree(EntityType entityType, Integer clientId,
            Integer instanceId, Integer backupsetId, Integer subclientId) {
        // Every query below is made for the Virtual Server application id.
        int applicationId = APPLICATION_ID_VIRTUAL_SERVER;
        // The entity type is that of the node whose children are wanted, and each case fetches and
        // formats the level one below it. Types without a case, such as CLIENT_ENTITY or
        // SUBCLIENT_ENTITY, fall through to an empty list.
        switch (entityType) {
            case APPTYPE_ENTITY: // call for instances under client
                List<InstanceInformation> instances = entityService.getInstancesForClient(clientId, applicationId);
                return formatInstanceNodes(instances);
            case INSTANCE_ENTITY: // call for backupsets under instances
                // Backup sets are fetched by client, application and instance; instanceId is used
                // only in this case.
                List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(clientId, applicationId, instanceId);
                return formatBackupsetNodes(backupsets);
            case BACKUPSET_ENTITY: // call for subclients under backupset
                // No query by backup set is made: all subclients of the client and application are
                // fetched and then narrowed to backupsetId by the filter.
                List<SubClientInfo> subclients = entityService.getSubclientsForClient(clientId, applicationId);
                return filterAndformatSubclientNodes(subclients, backupsetId);
        }
        // Reached only for types without a case; the result is a new empty list, never null.
        return new ArrayList<VSAEntitySelectionTreeNode>();
    }
}
