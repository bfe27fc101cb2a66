/*
 * Declares the contract for looking up and refreshing entities such as clients, agents, instances,
 * backup sets, subclients, client groups, storage policies, virtual machines and organizations.
 * The results are message types from the telnerex.msgs.web packages, except for
 * getEntityForSubclient, which returns the local CVEntity value type. Many get methods have a void
 * refresh method that takes the same key or fewer keys. Because the refresh methods return
 * nothing, any effect they have can be seen only through later calls.
 */
package telnerex.web.entity;

import telnerex.msgs.web.Api.DBPointSolutionInfo;
import telnerex.msgs.web.Api.GetOrganizationPropertiesResponse;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsClientInfo;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.SQLDatabaseBaseInfo;
import telnerex.msgs.web.App.SQLInstanceDetails;
import telnerex.msgs.web.App.ServerGroup;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.VMStatusInfoResp;
import telnerex.msgs.web.App.VSPseudoClientInfo;
import telnerex.msgs.web.CVGui.AlertMsgsForLocaleResp;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;

import java.util.List;

public interface EntityService {


    List<SubClientInfo> getSubclientsForClient(Integer clientId, Integer appTypeId);

    /**
     * An overload of the method above that takes backupsetId as a primitive int, so no null can be
     * passed for the backup set; clientId and appTypeId stay boxed.
     */
    List<SubClientInfo> getSubclientsForClient(Integer clientId, Integer appTypeId, int backupsetId);

    SubClientInfo getSubclientForId(Integer subclientId);

    ClientInfo getClientForId(Integer clientId);

    /**
     * The refresh methods without parameters act with no key, unlike their keyed forms such as
     * refreshClient.
     */
    void refreshClients();

    void refreshDBInstances();

    void refreshSubclients();

    void refreshClient(Integer clientId);

    void refreshSubclient(Integer subclientId);

    void refreshSubclientsPerClient(Integer clientId, Integer appId);

    /**
     * Returns the immutable CVEntity built through CVEntity.Builder for one subclient id.
     */
    CVEntity getEntityForSubclient(Integer subclientId);

    List<IDAInfo> getAgentsForClient(Integer clientId);

    IDAInfo getAgentOfIdForClient(Integer clientId, Integer appId);

    List<BackupSetInfo> getBackupSetsForClient(Integer clientId, Integer appId);

    List<BackupSetInfo> getBackupSetsByInstance(Integer clientId, Integer appTypeId, Integer instanceId);

    /**
     * The overload above leaves out permanentOnly. This form takes it as a Boolean, so callers may
     * pass null.
     */
    List<BackupSetInfo> getBackupSetsByInstance(Integer clientId, Integer appTypeId, Integer instanceId, Boolean permanentOnly);

    BackupSetInfo getBackupSetForId(Integer backupsetId);

    GetOrganizationPropertiesResponse getOrganizationPropertiesForId(Integer orgId);

    /**
     * Named as shown; unlike getSubclientsForClient, it also takes instanceId, backupsetId and an
     * arrange flag, all boxed.
     */
    List<SubClientInfo> getSublientsForClient(Integer clientId, Integer appTypeId, Integer instanceId, Integer backupsetId,
            Boolean arrange);

    List<InstanceInformation> getInstancesForClient(Integer clientId, Integer appId);

    InstanceInformation getInstanceForId(Integer appId);

    /**
     * clientId is a String here while most client lookups take Integer, and appId is a primitive
     * int.
     */
    GenericEntity getNodeEntity(String clientId, int appId);

    List<DBPointSolutionInfo> getDBInstanceList(Integer clientId);

    List<SQLInstanceDetails> getSqlServerInstanceList(String clientName);

    List<SQLInstanceDetails> getSqlServerInstanceDetails(String clientName);

    /**
     * instanceId is a String here and lastErred is a primitive boolean, so that flag cannot be
     * null.
     */
    List<SQLDatabaseBaseInfo> getSqlServerInstanceRestoreDatabases(String instanceId, boolean lastErred);

    DBPointSolutionInfo getDBInstanceInfo(Integer dbInstanceId);

    void changeServerName(Integer clientId, String newName);

    List<ClientInfo> getClientsListForSummary();

    void refreshBackupSetsForClient(Integer clientId, Integer instanceId);

    void refreshAgentsForClient(Integer clientId);

    void refreshBackupSetDetails(Integer backupsetId);

    void refreshOrganizationDetails(Integer companyId);

    void refreshInstanceDetails(Integer instanceId);

    void refreshSqlServerInstanceDetails(Integer instanceId);

    /**
     * Receives the list to apply for the given pseudo client id and returns no result.
     */
    void editServerGroupsList(Integer pseudoClientId, List<ClientGroupEntity> cache);

    List<ServerGroup> getClientGroups();

    List<ClientInfo> getClientsForClientGroup(Integer clientGroupId, String sortPolicy, String sortOrder);

    List<ClientInfo> getFSClientsForClientGroup(Integer clientGroupId, String sortPolicy, Integer appTypeId);

    void refreshClientGroup(Integer clientGroupId, String sortPolicy);

    void refreshFsClientGroup(Integer clientGroupId, String sortPolicy);

    List<VSPseudoClientInfo> getVSAClients(String clientId);

    void refreshVSAClients(String clientId);

    List<CloudAppsClientInfo> getCAppsClients();

    void refreshCAppsClients();

    List<GenericEntity> getEntityListbyAlertType(Integer selectedAlertTypeIndex, Boolean isClientMandate);

    AlertMsgsForLocaleResp getTemplateAndTokenList(Integer typeId, Integer alertTypeId, Integer templateId);

    List<ClientInfo> getPlainClientList();

    /**
     * The longer overload adds filter, paging and search arguments; the shorter one below takes
     * only the two flags and appTypeId.
     */
    GetClientPropertiesResponse getClientNamesList(boolean b, boolean c, Integer appTypeId, String filterStr, Integer searchIndex,
            Integer searchOffset, String searchText);

    GetClientPropertiesResponse getClientNamesList(boolean b, boolean c, Integer appTypeId);

    void refreshClientGroups();

    void refreshClientsForGroup();

    void refreshSharepointClients();

    void refreshInstancesPerClient(Integer clientId, Integer appTypeId);

    List<ClientInfo> getSharePointClientsForClientGroup(Integer fileServerPlaceholder, String pageName);

    List<ClientInfo> getSortedSharePointClientsGroup(boolean domainSorted, Integer selectedUserId, String searchMode);

    GetClientPropertiesResponse getClientsForApplicationId(int selectedSubTypeId, String searchText, Integer offset, Integer fetchSize);

    List<StoragePolicyEntity> getAllStoragePoliciesList();

    List<StoragePolicyCopyInfo> getStoragePolicyCopiesList(Integer storagePolicyId);

    List<ClientInfo> getNotesDatabaseClientsForClientGroup(Integer searchIndex, String searchText);

    /**
     * Shares its name with the sorted lookup above but differs in its parameter list, so overload
     * resolution picks it by argument types.
     */
    List<ClientInfo> getClientsForClientGroup(Integer searchIndex, boolean b, boolean c, Integer appTypeId);

    VMStatusInfoResp getUserVmList(Integer subclientId, String sortColumnName, String sortDirection);

    void refreshUserVmList(Integer subClientId);

    VMStatusInfoResp getVmDetails(String serverGuid);

    void refreshVmDetails(String serverGuid);

    SubClientInfo getSubClientDetailsWithPropertyLevel(Integer subClientId, Integer propertyLevel);

    /**
     * Keyed by a Long jobId, unlike the Integer ids used elsewhere in this interface.
     */
    ApplicationProp getAppPropsForInstance(Long jobId);

    void refreshAppPropsForInstance(Long jobId);

    /**
     * A no-argument overload declared beside the keyed refreshInstancesPerClient(clientId,
     * appTypeId).
     */
    void refreshInstancesPerClient();

    /**
     * A no-argument overload declared beside refreshAppPropsForInstance(jobId).
     */
    void refreshAppPropsForInstance();

}
