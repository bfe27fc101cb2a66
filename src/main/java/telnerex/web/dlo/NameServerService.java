/*
 * Builds REST requests for name-server operations, sends them through ServerBroker and returns the
 * decoded responses. Reads are GET calls, either on CommCell/DomainController with one query
 * parameter or on /Security/DirectoryAttributes. Create, modify and delete all POST a
 * UMDSProviderOpsReq to the same CommCell/DomainController path, and the operation code in the
 * body tells them apart. addNameServer and updateNameServer share createUMDSProviderOpsReq, which
 * treats a null id as a create. Deletion goes through createDeleteUMDSProviderOpsReq, which
 * attaches ownership-transfer details.
 */
package telnerex.web.dlo;

import telnerex.msgs.web.App.CustomProviderAttribute;
import telnerex.msgs.web.App.CustomProviderType;
import telnerex.msgs.web.App.FirewallTPPM;
import telnerex.msgs.web.App.FirewallTPPMProxyInformation;
import telnerex.msgs.web.App.OwnershipTransfer;
import telnerex.msgs.web.App.TPPMType;
import telnerex.msgs.web.App.UMDSProvider;
import telnerex.msgs.web.App.UMDSProviderAttributeMap;
import telnerex.msgs.web.App.UMDSProviderShortName;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.EVGui.UMDSProviderListResp;
import telnerex.msgs.web.EVGui.UMDSProviderOpsReq;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import java.util.List;

import javax.inject.Inject;

public class NameServerService {
    @Inject
    private ServerBroker serverBroker;

    /**
     * Its value, 2, matches the controller's default serviceType.
     */
    private static Integer UMDS_PROVIDER_ACTIVE_DIR = 2;
    /**
     * These operation codes are written into UMDSProviderOpsReq: 1 for add, 2 for delete and 3 for
     * update.
     */
    private static Integer OPERATION_CREATE = 1;
    private static Integer OPERATION_DELETE = 2;
    private static Integer OPERATION_MODIFY = 3;

    public UMDSProviderListResp getNameServers(boolean getCompanyDetailsAlso) {
        // The boolean is appended as text; for example, true gives
        // CommCell/DomainController?getCompanyDetails=true.
        RequestObject requestObject = RequestObject.get("CommCell/DomainController?getCompanyDetails=" + getCompanyDetailsAlso);
        return serverBroker.getResponse(requestObject, UMDSProviderListResp.class);
    }

    /**
     * Convenience overload that leaves out the company details.
     */
    public UMDSProviderListResp getNameServers() {
        return getNameServers(false);
    }
    
    public UMDSProviderAttributeMap getDirectoryAttributes() {
        RequestObject requestObject = RequestObject.get("/Security/DirectoryAttributes");
        return serverBroker.getResponse(requestObject, UMDSProviderAttributeMap.class);
    }    
    
    public UMDSProviderListResp getNameServerDetail(Integer domainId) {
        UMDSProviderListResp uMDSProviderListResponse = null;
        // Any failure from the broker, including a ServerException it throws itself, is replaced
        // by a ServerException with a fixed message.
        try {
            RequestObject requestObject = RequestObject.get("CommCell/DomainController?domainId=" + domainId);
            uMDSProviderListResponse = serverBroker.getResponse(requestObject, UMDSProviderListResp.class);
        } catch (Exception e) {
            throw new ServerException("Protocol on server not implemented yet");
        }

        // A null response becomes an exception, so this method never returns null.
        if (uMDSProviderListResponse == null) {
            throw new ServerException("No response received");
        }

        return uMDSProviderListResponse;
    }

    public UMDSProviderListResp getNameServers(Integer flag) {
        // This overload filters by filterFlags instead. For example, flag=4 gives
        // CommCell/DomainController?filterFlags=4.
        RequestObject requestObject = RequestObject.get("CommCell/DomainController?filterFlags=" + flag);
        return serverBroker.getResponse(requestObject, UMDSProviderListResp.class);
    }

    public GenericResp deleteNameServer(Integer nameServerId,
            Boolean skipOwnershipTransfer,
            Integer newEntityId,
            Boolean isGroupTransfer) {
        // The body carries only the provider id and the ownership details, with operation code 2.
        UMDSProviderOpsReq req = createDeleteUMDSProviderOpsReq(nameServerId,
                skipOwnershipTransfer,
                newEntityId,
                isGroupTransfer);

        RequestObject requestObject = RequestObject.post("CommCell/DomainController", req);
        return serverBroker.getResponse(requestObject, GenericResp.class);
    }

    public GenericResp updateNameServer(Integer nameServerId,
                                        String netBiosName,
                                        String domainName,
                                        Boolean enableSSO,
                                        Boolean secureLDAP,
                                        String username,
                                        String password,
                                        String resourceDomain,
                                        Boolean accessADProxy,
                                        Integer proxyClientId,
                                        Integer doNotValidateNetBIOSName,
                                        Integer serviceType,
                                        Integer enabled,
                                        Integer providerTypeId,
                                        List<CustomProviderAttribute> attributes,
                                        Integer ownerCompanyId) {
        // Passing the real id makes the builder choose operation 3 and put the id on the short
        // name.
        UMDSProviderOpsReq req = createUMDSProviderOpsReq(nameServerId,
                                                            netBiosName,
                                                            domainName,
                                                            enableSSO,
                                                            secureLDAP,
                                                            username,
                                                            password,
                                                            resourceDomain,
                                                            accessADProxy,
                                                            proxyClientId,
                                                            doNotValidateNetBIOSName,
                                                            serviceType,
                                                            enabled,
                                                            providerTypeId,
                                                            attributes,
                                                            ownerCompanyId);

        RequestObject requestObject = RequestObject.post("CommCell/DomainController", req);
        return serverBroker.getResponse(requestObject, GenericResp.class);
    }

    public GenericResp addNameServer(String netBiosName,
                                        String domainName,
                                        Boolean enableSSO,
                                        Boolean secureLDAP,
                                        String username,
                                        String password,
                                        String resourceDomain,
                                        Boolean accessADProxy,
                                        Integer proxyClientId, 
                                        Integer doNotValidateNetBIOSName,
                                        Integer serviceType,
                                        Integer enabled,
                                        Integer providerTypeId,
                                        List<CustomProviderAttribute> attributes,
                                        Integer ownerCompanyId) {
        // A null id makes the builder choose operation 1 and leave the short name without an id.
        UMDSProviderOpsReq req = createUMDSProviderOpsReq(null,
                                                            netBiosName,
                                                            domainName,
                                                            enableSSO,
                                                            secureLDAP,
                                                            username,
                                                            password,
                                                            resourceDomain,
                                                            accessADProxy,
                                                            proxyClientId,
                                                            doNotValidateNetBIOSName,
                                                            serviceType,
                                                            enabled,
                                                            providerTypeId,
                                                            attributes,
                                                            ownerCompanyId);

        RequestObject requestObject = RequestObject.post("CommCell/DomainController", req);
        return serverBroker.getResponse(requestObject, GenericResp.class);
    }

    private UMDSProviderOpsReq createUMDSProviderOpsReq(Integer nameServerId,
            String netBiosName,
            String domainName,
            Boolean enableSSO,
            Boolean secureLDAP,
            String username,
            String password,
            String resourceDomain,
            Boolean accessADProxy,
            Integer proxyClientId,
            Integer doNotValidateNetBIOSName,
            Integer serviceType,
            Integer enabled,
            Integer providerTypeId,
            List<CustomProviderAttribute> attributes,
            Integer ownerCompanyId) {
        // A serviceType of 14 selects the custom-provider branch below. For any other value no
        // custom provider is attached, so providerTypeId and attributes are dropped.
        final Integer customDirectoryType = 14;
        Boolean isCreate = (nameServerId == null);
        UMDSProviderOpsReq req = new UMDSProviderOpsReq();
        UMDSProvider provider = new UMDSProvider();
        // The username goes into both login fields.
        provider.setBLogin(username);
        provider.setLogin(username);
        // enableSSO becomes flag 1 or 0. It is unboxed here, so it must not be null; the same
        // holds for secureLDAP and accessADProxy below.
        provider.setFlags((enableSSO) ? 1 : 0);
        provider.setServiceType(serviceType);
        // A null owner id leaves that field untouched.
        if (ownerCompanyId != null) {
            provider.setOwnerCompanyId(ownerCompanyId);
        }
        // Integer compared with an int unboxes, so this compares values; for example, 14 matches
        // and 2 does not. A null serviceType would throw here.
        if (serviceType == customDirectoryType) {
            CustomProviderType customProvider = new CustomProviderType();
            customProvider.setProviderTypeId(providerTypeId);
            customProvider.setAttributes(attributes);
            provider.setCustomProvider(customProvider);
        }
        // A null or empty password sends null instead of bytes. Otherwise getBytes() uses the
        // platform default charset.
        provider.setBPassword((password == null || password.isEmpty()) ? null : password.getBytes());
        provider.setEnabled(enabled);
        provider.setConnectName(domainName);
        provider.setUseSecureLdap((secureLDAP) ? 1 : 0);

        UMDSProviderShortName shortName = new UMDSProviderShortName();
        shortName.setDomainName(netBiosName);
        // Only the value 1 sets the skip-validation flag. Null, 0 or any other value leaves it
        // unset.
        if (doNotValidateNetBIOSName != null && doNotValidateNetBIOSName == 1) {
            provider.setDoNotValidateNetBIOSName(1);
        }

        // On modify, the short-name id identifies the record to change. On create it stays unset.
        if (!isCreate) {
            shortName.setId(nameServerId);
        }
        provider.setShortName(shortName);

        // resourceDomain arrives as a JSON object and is parsed into a UMDSProviderShortName. Null
        // or empty input leaves the resource provider unset.
        if (resourceDomain != null && !resourceDomain.isEmpty()) {
            UMDSProviderShortName resourceProvider = CVGson.buildGson().fromJson(resourceDomain, UMDSProviderShortName.class);
            provider.setResourceProvider(resourceProvider);
        }

        // A FirewallTPPM is always attached and carries the enable flag even when it is false.
        FirewallTPPM tppm = new FirewallTPPM();
        tppm.setEnable(accessADProxy);
        // With proxy access on, exactly one AD_SERVER proxy entry holding proxyClientId is added.
        // That id is not checked for null here.
        if (accessADProxy) {
            tppm.setTppmType(TPPMType.AD_SERVER);

            GenericEntity proxyEntity = new GenericEntity();
            proxyEntity.setClientId(proxyClientId);

            FirewallTPPMProxyInformation proxyInformation = new FirewallTPPMProxyInformation();
            proxyInformation.getAdProxyList().add(proxyEntity);

            tppm.setProxyInformation(proxyInformation);
        }
        provider.setTppm(tppm);

        // The operation follows from the id: null gives 1 (create) and anything else gives 3
        // (modify).
        req.setOperation(isCreate ? OPERATION_CREATE : OPERATION_MODIFY);
        req.setProvider(provider);
        return req;
    }

    public UMDSProviderOpsReq createDeleteUMDSProviderOpsReq(Integer nameServerId,
            Boolean skipOwnershipTransfer,
            Integer newEntityId,
            Boolean isGroupTransfer) {
        // skipOwnershipTransfer is always unboxed below, and isGroupTransfer is unboxed when a
        // transfer happens, so both must then be non-null.
        UMDSProviderShortName shortName = new UMDSProviderShortName();
        UMDSProvider provider = new UMDSProvider();
        UMDSProviderOpsReq req = new UMDSProviderOpsReq();
        OwnershipTransfer transferInfo = new OwnershipTransfer();

        // Without skipping, ownership goes to newEntityId, which is read as a user-group id when
        // isGroupTransfer is true and as a user id otherwise. The transfer-all flag is set in both
        // cases.
        if (!skipOwnershipTransfer) {
            if (isGroupTransfer) {
                UserGroupEntity newGroupEntity = new UserGroupEntity();
                newGroupEntity.setUserGroupId(newEntityId);

                transferInfo.setNewUserGroup(newGroupEntity);
            } else {
                UserEntity newUserEntity = new UserEntity();
                newUserEntity.setUserId(newEntityId);
                transferInfo.setNewUser(newUserEntity);
            }

            transferInfo.setTransferAllFromOldUser(true);
        } else {
            // When skipping, only the skip flag (true in this branch) is sent and newEntityId is
            // ignored.
            transferInfo.setSkipOwnerTransfer(skipOwnershipTransfer);
        }

        // Only the id identifies the provider to delete; no other provider fields are filled.
        shortName.setId(nameServerId);
        provider.setTransferInfo(transferInfo);
        provider.setShortName(shortName);
        req.setProvider(provider);
        req.setOperation(OPERATION_DELETE);

        return req;
    }
}
