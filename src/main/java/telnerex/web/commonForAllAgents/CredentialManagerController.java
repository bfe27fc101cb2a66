/*
 * Exposes the credential manager endpoints: listing credential types and records, and adding,
 * editing and deleting single records through CredentialManagerService. Add and edit first set
 * entity type markers on the posted record, on each security association's first user or group,
 * and on the createAs owner. Each record is wrapped in a one-element list inside the service
 * request. A null body sends a request with no record list.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.AddCredentialRecordReq;
import telnerex.msgs.web.App.CredentialRecordInfo;
import telnerex.msgs.web.App.CredentialType;
import telnerex.msgs.web.App.DeleteCredentialRecordReq;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.UpdateCredentialRecordReq;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.web.common.EnumLabelValuePair;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.util.CVUtilImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler

public class CredentialManagerController {

    @Inject
    CredentialManagerService credentialManagerService;

    @RequestHandlerMethod(url = "getCredentialType.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<EnumLabelValuePair> getCredentialType() {
        // Builds label/value pairs for every CredentialType constant, then drops the SSH, Oracle
        // and Azure storage account entries so they are not offered.
        List<EnumLabelValuePair> result = new CVUtilImpl().convertEnumToLabelValuePairsList(CredentialType.class);
        result.removeIf(i -> (i.getValue() == CredentialType.SSHACCOUNT.name())
                || (i.getValue() == CredentialType.ORACLEACCOUNT.name())
                || (i.getValue() == CredentialType.AZURE_STORAGE_ACCOUNT.name()));
        return result;
    }

    @RequestHandlerMethod(url = "credentialManager.do", requestMethod = RequestMethod.GET)
    @RespBody

    public List<CredentialRecordInfo> getCredentialRecords(@ReqParam(required = true) Integer propertyLevel,
            @ReqParam(required = true) Integer recordType, @ReqParam(required = true) String credentialName) {
        // The integer propertyLevel is mapped to a constant by counting positions until
        // getEnumValue matches. For example, if the third constant matches, the loop breaks with
        // level 2 and propLevels[2] is passed on.
        ListPropertyLevels[] propLevels = ListPropertyLevels.values();
        int level = 0;
        for (ListPropertyLevels propLevel : propLevels) {
            if (propertyLevel == propLevel.getEnumValue())
                break;
            level++;
        }
        return credentialManagerService.getCredentialRecords(propLevels[level], recordType, credentialName);
    }

    @RequestHandlerMethod(url = "addCredentialManager.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Integer addCredentialRecord(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) CredentialRecordInfo createCredentialReq) {

        // The Integer result comes straight from the service; if the body or its credential record
        // is null, the request is sent with no record list.
        AddCredentialRecordReq credentialReq = new AddCredentialRecordReq();
        List<CredentialRecordInfo> credentialRecordList = new ArrayList<CredentialRecordInfo>();

        if ((createCredentialReq != null) && (createCredentialReq.getCredentialRecord(false) != null)) {
            createCredentialReq.getCredentialRecord().set_type_(EntityType.CREDENTIAL_ENTITY);
            if ((createCredentialReq.getSecurityAssociations(false) != null)
                    && (createCredentialReq.getSecurityAssociations().getAssociations(false).size() > 0)) {
                // For each association only the first userOrGroup entry is typed, using
                // EntityType.valueOf on its entityTypeName. That name must match an EntityType
                // constant exactly, or valueOf throws IllegalArgumentException.
                for (int i = 0; i < createCredentialReq.getSecurityAssociations().getAssociations(false).size(); i++) {
                    createCredentialReq.getSecurityAssociations().getAssociations().get(i).getUserOrGroup().get(0)
                            .set_type_(EntityType.valueOf(createCredentialReq.getSecurityAssociations()
                                    .getAssociations().get(i).getUserOrGroup().get(0).getEntityTypeName()));
                }
            }

            // A createAs user group with an id takes precedence; the user branch is tried only
            // when no group id is present, so at most one owner gets a type.
            if ((createCredentialReq != null) && (createCredentialReq.getCreateAs(false) != null)
                    && (createCredentialReq.getCreateAs().getUserGroup(false) != null)
                    && (createCredentialReq.getCreateAs().getUserGroup().getUserGroupId(false) != null)) {
                createCredentialReq.getCreateAs().getUserGroup().set_type_(EntityType.USERGROUP_ENTITY);
            } else {
                if ((createCredentialReq != null) && (createCredentialReq.getCreateAs(false) != null)
                        && (createCredentialReq.getCreateAs().getUser(false) != null)
                        && (createCredentialReq.getCreateAs().getUser().getUser(false) != null)
                        && (createCredentialReq.getCreateAs().getUser().getUser().getUserId(false) != null)) {
                    createCredentialReq.getCreateAs().getUser().getUser().set_type_(EntityType.USER_ENTITY);
                }
            }
            credentialRecordList.add(createCredentialReq);
            credentialReq.setCredentialRecordInfo(credentialRecordList);
        }

        return credentialManagerService.addCredentialRecord(credentialReq);
    }

    @RequestHandlerMethod(url = "editCredentialManager.do", requestMethod = RequestMethod.PUT)
    @RespBody
    public Integer editCredentialRecord(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) CredentialRecordInfo credentialRecordInfo) {

        // Applies the same typing steps as addCredentialRecord, so any change to those rules must
        // be made in both methods.
        UpdateCredentialRecordReq updateCredentialReq = new UpdateCredentialRecordReq();
        List<CredentialRecordInfo> updateCredentialRecordList = new ArrayList<CredentialRecordInfo>();

        if ((credentialRecordInfo != null) && (credentialRecordInfo.getCredentialRecord(false) != null)) {
            credentialRecordInfo.getCredentialRecord().set_type_(EntityType.CREDENTIAL_ENTITY);
            if ((credentialRecordInfo.getSecurityAssociations(false) != null)
                    && (credentialRecordInfo.getSecurityAssociations().getAssociations(false).size() > 0)) {
                for (int i = 0; i < credentialRecordInfo.getSecurityAssociations().getAssociations(false).size(); i++) {
                    credentialRecordInfo.getSecurityAssociations().getAssociations().get(i).getUserOrGroup().get(0)
                            .set_type_(EntityType.valueOf(credentialRecordInfo.getSecurityAssociations()
                                    .getAssociations().get(i).getUserOrGroup().get(0).getEntityTypeName()));
                }
            }

            if ((credentialRecordInfo != null) && (credentialRecordInfo.getCreateAs(false) != null)
                    && (credentialRecordInfo.getCreateAs().getUserGroup(false) != null)
                    && (credentialRecordInfo.getCreateAs().getUserGroup().getUserGroupId(false) != null)) {
                credentialRecordInfo.getCreateAs().getUserGroup().set_type_(EntityType.USERGROUP_ENTITY);
            } else {
                if ((credentialRecordInfo != null) && (credentialRecordInfo.getCreateAs(false) != null)
                        && (credentialRecordInfo.getCreateAs().getUser(false) != null)
                        && (credentialRecordInfo.getCreateAs().getUser().getUser(false) != null)
                        && (credentialRecordInfo.getCreateAs().getUser().getUser().getUserId(false) != null)) {
                    credentialRecordInfo.getCreateAs().getUser().getUser().set_type_(EntityType.USER_ENTITY);
                }
            }
            updateCredentialRecordList.add(credentialRecordInfo);
            updateCredentialReq.setCredentialRecordInfo(updateCredentialRecordList);
        }

        return credentialManagerService.editCredentialRecord(updateCredentialReq);
    }

    @RequestHandlerMethod(url = "deleteCredentialManager.do", requestMethod = RequestMethod.DELETE)
    @RespBody
    public Integer deleteCredentialRecord(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) CredentialRecordInfo credentialRecordInfo) {

        // The record is sent as posted, without the entity-type steps done for add and edit.
        DeleteCredentialRecordReq deleteCredentialRecordReq = new DeleteCredentialRecordReq();
        List<CredentialRecordInfo> credentialRecordList = new ArrayList<CredentialRecordInfo>();

        if (credentialRecordInfo != null) {
            credentialRecordList.add(credentialRecordInfo);
            deleteCredentialRecordReq.setCredentialRecordInfo(credentialRecordList);
        }

        return credentialManagerService.deleteCredentialRecord(deleteCredentialRecordReq);
    }
    
    @RequestHandlerMethod(url = "getCredentialsMultiRecTypes.do", requestMethod = RequestMethod.POST)
    @RespBody
    public List<CredentialRecordInfo> getCredentialsMultiRecTypes(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Integer[] recordTypes) {

        // Fetches records at the first property level with record type 0 and an empty name. It
        // then keeps only records whose record type's enum value is in the posted set. Duplicates
        // collapse in the HashSet, and a null array makes Arrays.asList throw.
        ListPropertyLevels[] propLevels = ListPropertyLevels.values();
        int level = 0;
        HashSet<Integer> recordTypelist = new HashSet<Integer>(Arrays.asList(recordTypes));
        List<CredentialRecordInfo> credList = credentialManagerService.getCredentialRecords(propLevels[level], 0, "");
        credList.removeIf(i -> !recordTypelist.contains(i.getRecordType().getEnumValue()));
        return credList;
    }
}
