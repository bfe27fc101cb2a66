/*
 * Builds one level of an entity selection tree per call. populateEntityTree switches on the type
 * of the parent entity, fetches that parent's children through the shared EntityService and
 * AgentService, and passes them to a format helper. Each helper wraps one kind of record in a
 * GenericEntity tagged with its type and ids, uses the record id as the node id and a name as the
 * label, and sorts the nodes case-insensitively by label. Levels run client group, client, agent,
 * then instance or backupset, then subclient; AgentService support checks decide which middle
 * level appears for an application id.
 */
package telnerex.web.commonForAllAgents.utils;

import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.ServerGroup;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.commonForAllAgents.AgentService;
import telnerex.web.commonForAllAgents.model.EntitySelectionTree;
import telnerex.web.commonForAllAgents.model.EntitySelectionTreeNode;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.entity.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class EntitySelectionTreeUtils {
    
    /**
     * Both services are looked up once, at class initialization, and every static method here
     * shares them.
     */
    private static EntityService entityService = CVCoreUtil.lookup(EntityService.class);
    private static AgentService agentService = CVCoreUtil.lookup(AgentService.class);
    
    /**
     * Formats the given client list into an ArrayList of EntitySelectionTreeNode
     * object
     **/
    public static ArrayList<EntitySelectionTreeNode> formatClientNodes(List<ClientInfo> clientsList, Integer applicationId) {

        ArrayList<EntitySelectionTreeNode> clientNodes = new ArrayList<>();

        for (ClientInfo clientInfo : clientsList) {

            EntitySelectionTreeNode clientNode = new EntitySelectionTreeNode();

            Integer clientId = clientInfo.getClient().getClientEntity().getClientId();
            String clientName = clientInfo.getClient().getClientEntity().getClientName();

            GenericEntity clientEntity = new GenericEntity();
            clientEntity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());
            clientEntity.setClientId(clientId);
            clientEntity.setClientName(clientName);

            clientNode.setEntity(clientEntity);
            clientNode.setId(clientId);
            // The label is the client name, not the display name that the group-aware overload
            // uses.
            clientNode.setLabel(clientName);
            // These nodes are marked as loaded and get no child list, while the overload below
            // gives each client an empty child list instead.
            clientNode.setChildrenLoaded(true);

            clientNodes.add(clientNode);
        }

        // A null label throws NullPointerException in this comparator; List.sort is stable, so
        // names that differ only in case keep their input order.
        clientNodes.sort((c1, c2) -> c1.getLabel().compareToIgnoreCase(c2.getLabel()));

        return clientNodes;
    }
    
    /**
     * Formats the given client group list into an ArrayList of EntitySelectionTreeNode
     * object
     **/
    public static ArrayList<EntitySelectionTreeNode> formatClientGroupNodes(List<ServerGroup> clientGroupsList) {

        ArrayList<EntitySelectionTreeNode> clientGroupNodes = new ArrayList<>();

        // An empty input gives an empty list; a null list throws here, because unlike the agent,
        // instance, backupset and subclient formatters this loop has no null guard.
        for (ServerGroup clientGroupInfo : clientGroupsList) {

            EntitySelectionTreeNode clientGroupNode = new EntitySelectionTreeNode();

            GenericEntity clientGroupEntity = new GenericEntity();
            clientGroupEntity.setEntityTypeName(EntityType.CLIENT_GROUP_ENTITY.name());
            clientGroupEntity.setClientGroupId(clientGroupInfo.getId());
            clientGroupEntity.setClientGroupName(clientGroupInfo.getName());

            clientGroupNode.setEntity(clientGroupEntity);
            clientGroupNode.setId(clientGroupInfo.getId());
            clientGroupNode.setLabel(clientGroupInfo.getName());
            // Each group starts with an empty child list; its clients come from a later
            // populateEntityTree call with CLIENT_GROUP_ENTITY.
            clientGroupNode.setChildren(new ArrayList<>());

            clientGroupNodes.add(clientGroupNode);
        }

        clientGroupNodes.sort((c1, c2) -> c1.getLabel().compareToIgnoreCase(c2.getLabel()));

        return clientGroupNodes;
    }
    
    /**
     * Formats the given client list into an ArrayList of EntitySelectionTreeNode
     * object
     **/
    public static ArrayList<EntitySelectionTreeNode> formatClientNodes(Integer clientGroupId, List<ClientInfo> clientsList) {

        ArrayList<EntitySelectionTreeNode> clientNodes = new ArrayList<>();

        for (ClientInfo clientInfo : clientsList) {

            EntitySelectionTreeNode clientNode = new EntitySelectionTreeNode();

            Integer clientId = clientInfo.getClient().getClientEntity().getClientId();
            String clientName = clientInfo.getClient().getClientEntity().getClientName();
            String displayName = clientInfo.getClient().getClientEntity().getDisplayName();

            GenericEntity clientEntity = new GenericEntity();
            clientEntity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());
            clientEntity.setClientId(clientId);
            clientEntity.setClientName(clientName);
            // Zero is treated like null. ALL_CLIENTS passes 0, so those client entities get no
            // group id, while a call with group 5 stamps 5 on every client entity.
            if (clientGroupId != null && clientGroupId != 0) {
                clientEntity.setClientGroupId(clientGroupId);
            }

            clientNode.setEntity(clientEntity);
            clientNode.setId(clientId);
            // The node shows the display name while the entity keeps clientName, so the sort
            // follows display names.
            clientNode.setLabel(displayName);
            clientNode.setChildren(new ArrayList<>());

            clientNodes.add(clientNode);
        }

        clientNodes.sort((c1, c2) -> c1.getLabel().compareToIgnoreCase(c2.getLabel()));

        return clientNodes;
    }

    /**
     * Formats the given agent list into an ArrayList of
     * EntitySelectionTreeNode object
     */
    public static ArrayList<EntitySelectionTreeNode> formatAgentNodes(Integer clientGroupId, List<IDAInfo> agentsList) {

        ArrayList<EntitySelectionTreeNode> agentNodes = new ArrayList<>();

        if (agentsList != null) {
            for (IDAInfo agentInfo : agentsList) {

                EntitySelectionTreeNode agentNode = new EntitySelectionTreeNode();

                // EntityUtils builds the entity from the agent's app entity; only the group id is
                // added on top of it.
                GenericEntity agentEntity = EntityUtils.getAppEntityToGenericEntity(agentInfo.getIdaEntity());
                if (clientGroupId != null && clientGroupId != 0) {
                    agentEntity.setClientGroupId(clientGroupId);
                }
                agentNode.setEntity(agentEntity);
                // The node id is the application id, not a per-client record id.
                agentNode.setId(agentInfo.getIdaEntity().getApplicationId());
                agentNode.setLabel(agentInfo.getIdaEntity().getAppName());
                agentNode.setChildren(new ArrayList<>());

                agentNodes.add(agentNode);
            }
        }

        agentNodes.sort((a1, a2) -> a1.getLabel().compareToIgnoreCase(a2.getLabel()));

        return agentNodes;
    }

    /**
     * Formats the given instance list into an ArrayList of EntitySelectionTreeNode
     * object
     **/
    public static ArrayList<EntitySelectionTreeNode> formatInstanceNodes(Integer clientGroupId, List<InstanceInformation> instancesList) {

        ArrayList<EntitySelectionTreeNode> instanceNodes = new ArrayList<>();

        if (instancesList != null) {
            for (InstanceInformation instanceInfo : instancesList) {

                EntitySelectionTreeNode instanceNode = new EntitySelectionTreeNode();

                GenericEntity instanceEntity = EntityUtils.getInstanceEntityToGenericEntity(instanceInfo.getInstance());
                if (clientGroupId != null && clientGroupId != 0) {
                    instanceEntity.setClientGroupId(clientGroupId);
                }
                instanceNode.setEntity(instanceEntity);
                // The instance id and name come from the same instance record that EntityUtils
                // converted above.
                instanceNode.setId(instanceInfo.getInstance().getInstanceId());
                instanceNode.setLabel(instanceInfo.getInstance().getInstanceName());
                instanceNode.setChildren(new ArrayList<>());

                instanceNodes.add(instanceNode);
            }
        }

        instanceNodes.sort((i1, i2) -> i1.getLabel().compareToIgnoreCase(i2.getLabel()));

        return instanceNodes;
    }

    /**
     * Formats the given backupset list into an ArrayList of EntitySelectionTreeNode
     * object
     **/
    public static ArrayList<EntitySelectionTreeNode> formatBackupsetNodes(Integer clientGroupId, List<BackupSetInfo> backupsetsList) {

        ArrayList<EntitySelectionTreeNode> backupsetNodes = new ArrayList<>();

        if (backupsetsList != null) {
            for (BackupSetInfo backupsetInfo : backupsetsList) {

                EntitySelectionTreeNode backupsetNode = new EntitySelectionTreeNode();

                GenericEntity backupsetEntity = EntityUtils.getBackupsetEntityToGenericEntity(backupsetInfo.getBackupSetEntity());
                if (clientGroupId != null && clientGroupId != 0) {
                    backupsetEntity.setClientGroupId(clientGroupId);
                }
                backupsetNode.setEntity(backupsetEntity);
                // The node id is the backupset id and the label is the backupset name, taken from
                // the same entity that was converted above.
                backupsetNode.setId(backupsetInfo.getBackupSetEntity().getBackupsetId());
                backupsetNode.setLabel(backupsetInfo.getBackupSetEntity().getBackupsetName());
                backupsetNode.setChildren(new ArrayList<>());

                backupsetNodes.add(backupsetNode);
            }
        }

        backupsetNodes.sort((b1, b2) -> b1.getLabel().compareToIgnoreCase(b2.getLabel()));

        return backupsetNodes;
    }

    /**
     * Formats the given subclient list into an ArrayList of EntitySelectionTreeNode
     * object with filtered of particular backupset
     **/
    public static ArrayList<EntitySelectionTreeNode> filterAndformatSubclientNodes(Integer clientGroupId, Integer backupsetId, List<SubClientInfo> subclientsList) {

        ArrayList<EntitySelectionTreeNode> subclientNodes = new ArrayList<>();

        if (subclientsList != null) {
            for (SubClientInfo subclientInfo : subclientsList) {
                // An entry is kept only when its backupset id equals backupsetId. A null
                // backupsetId therefore keeps nothing, and an entry with a null backupset id
                // throws NullPointerException.
                if (subclientInfo.getSubClientEntity().getBackupsetId().equals(backupsetId)) {
                    EntitySelectionTreeNode subclientNode = new EntitySelectionTreeNode();

                    GenericEntity subclientEntity = EntityUtils.getSubclientEntityToGenericEntity(subclientInfo.getSubClientEntity());
                    if (clientGroupId != null && clientGroupId != 0) {
                        subclientEntity.setClientGroupId(clientGroupId);
                    }
                    subclientNode.setEntity(subclientEntity);
                    subclientNode.setId(subclientInfo.getSubClientEntity().getSubclientId());
                    subclientNode.setLabel(subclientInfo.getSubClientEntity().getSubclientName());

                    // Subclient nodes get no child list, unlike the nodes at every level above.
                    subclientNodes.add(subclientNode);
                }
            }
        }

        subclientNodes.sort((s1, s2) -> s1.getLabel().compareToIgnoreCase(s2.getLabel()));

        return subclientNodes;
    }

    /**
     * Formats the given subclient list into an ArrayList of EntitySelectionTreeNode
     * object with filtered of particular instance
     **/
    public static ArrayList<EntitySelectionTreeNode> filterAndformatSubclientNodesForInstance(Integer clientGroupId, Integer instanceId, List<SubClientInfo> subclientsList) {

        ArrayList<EntitySelectionTreeNode> subclientNodes = new ArrayList<>();

        if (subclientsList != null) {
            for (SubClientInfo subclientInfo : subclientsList) {
                // This matches on instance id instead of backupset id; null handling is the same
                // as in the backupset filter.
                if (subclientInfo.getSubClientEntity().getInstanceId().equals(instanceId)) {
                    EntitySelectionTreeNode subclientNode = new EntitySelectionTreeNode();

                    GenericEntity subclientEntity = EntityUtils.getSubclientEntityToGenericEntity(subclientInfo.getSubClientEntity());
                    if (clientGroupId != null && clientGroupId != 0) {
                        subclientEntity.setClientGroupId(clientGroupId);
                    }
                    subclientNode.setEntity(subclientEntity);
                    subclientNode.setId(subclientInfo.getSubClientEntity().getSubclientId());
                    subclientNode.setLabel(subclientInfo.getSubClientEntity().getSubclientName());

                    subclientNodes.add(subclientNode);
                }
            }
        }

        subclientNodes.sort((s1, s2) -> s1.getLabel().compareToIgnoreCase(s2.getLabel()));

        return subclientNodes;
    }

    /**
     * Populates the entity selection tree for the given request entity object
     **/
    public static EntitySelectionTree populateEntityTree(EntityType entityType,
            Boolean installUpdates,
            Integer clientGroupId,
            Integer clientId,
            Integer applicationId,
            Integer instanceId,
            Integer backupsetId,
            Integer subclientId,
            String keyWord,
            Integer limit,
            Integer start) {
        // Both client queries always include hidden clients and VMs, because these flags are fixed
        // to true.
        boolean hiddenClients = true;
        boolean includeVM = true;
        EntitySelectionTree tree = new EntitySelectionTree();
        Integer installTypeFilter;
        // 1 lists clients for install updates, 0 the default filter
        if (installUpdates != null && installUpdates) {
            installTypeFilter = 1;
        } else {
            installTypeFilter = 0;
        }

        // entityType is the kind of parent whose children are listed; CLIENT_ENTITY with clientId
        // 3, for example, yields client 3's agents. A null entityType throws NullPointerException
        // at this switch.
        switch (entityType) {
            case ALL_CLIENT_GROUPS_ENTITY: {
                // Get all Client Groups
                List<ServerGroup> serverGroups = entityService.getClientGroups();

                // Format the result
                tree.setNodes(formatClientGroupNodes(serverGroups));

                break;
            }
            // This is the only branch that pages and filters. keyWord, limit and start go to the
            // service together with a fixed field path string, and the response's match count is
            // copied onto the tree.
            case ALL_CLIENTS: {
                // Get all Clients
                GetClientPropertiesResponse response = entityService.getClientNamesList(hiddenClients, includeVM, installTypeFilter, keyWord, limit, start, "clientProperties.client.clientEntity");
                List<ClientInfo> allClients = response.getClientProperties();

                // Format the result
                tree.setNodes(formatClientNodes(Integer.valueOf(0), allClients));
                // Set the filter query count
                tree.setFilterQueryCount(response.getFilterQueryCount());
                break;
            }
            // formatClientNodes stamps clientGroupId onto each client entity whenever it is
            // nonzero.
            case CLIENT_GROUP_ENTITY: {
                // Get all Clients for given client group id
                List<ClientInfo> clients = entityService.getClientsForClientGroup(clientGroupId, hiddenClients, includeVM, installTypeFilter);

                // Format the result
                tree.setNodes(formatClientNodes(clientGroupId, clients));

                break;
            }
            case CLIENT_ENTITY: {
                // Get agents for the client id
                List<IDAInfo> agents = entityService.getAgentsForClient(clientId);

                // Format the result
                tree.setNodes(formatAgentNodes(clientGroupId, agents));
                break;
            }
            // AgentService decides, per application id, whether the next level under an agent is
            // instances or backupsets.
            case APPTYPE_ENTITY: {
                //If instance is supported
                if (agentService.isInstanceSupported(applicationId)) {
                    //Get instances in the client for the application id
                    List<InstanceInformation> instances = entityService.getInstancesForClient(clientId, applicationId);
                    tree.setNodes(formatInstanceNodes(clientGroupId, instances));
                } else {
                    // Get all backupsets for the client for app type
                    List<BackupSetInfo> backupsets = entityService.getBackupSetsForClient(clientId, applicationId);

                    // Format and set the nodes in tree object
                    tree.setNodes(formatBackupsetNodes(clientGroupId, backupsets));
                }
                break;
            }
            // Without backupset support, subclients are fetched for the whole client and
            // application and then narrowed to instanceId in this class.
            case INSTANCE_ENTITY: {
                //If backupset is supported
                if (agentService.isBackupSetSupported(applicationId)) {
                    //Get backupsets of instance in the client for the application id
                    List<BackupSetInfo> backupsets = entityService.getBackupSetsByInstance(clientId, applicationId, instanceId);
                    tree.setNodes(formatBackupsetNodes(clientGroupId, backupsets));
                } else { //No! BackupSet not supported
                    //Get subclients of instance in the client for the application id
                    List<SubClientInfo> subclients = entityService.getSubclientsForClient(clientId, applicationId);
                    tree.setNodes(filterAndformatSubclientNodesForInstance(clientGroupId, instanceId, subclients));
                }
                break;
            }
            // Subclients are fetched for the whole client and application and filtered here. A
            // client with 10 subclients spread over 2 backupsets returns only those of
            // backupsetId.
            case BACKUPSET_ENTITY: {
                // Get subclients for backupset in the client for the given application id
                List<SubClientInfo> subclients = entityService.getSubclientsForClient(clientId, applicationId);

                // Format the result
                tree.setNodes(filterAndformatSubclientNodes(clientGroupId, backupsetId, subclients));

                break;
            }
            // Any other type yields a non-null, empty node list.
            default: {
                tree.setNodes(new ArrayList<>());
                break;
            }
        }

        // Only the ALL_CLIENTS branch sets the filter query count on the tree.
        return tree;
    }
}
