/*
 * Wraps the server's credential record endpoints. Add, edit and delete each send a request through
 * the injected ServerBroker and turn a non-zero error code in the response into a ServerException.
 * The lookup builds a query path and returns the records from the response. The methods share no
 * state besides the broker, so they can be called in any order.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.AddCredentialRecordReq;
import telnerex.msgs.web.App.AddCredentialRecordResp;
import telnerex.msgs.web.App.CredentialRecordInfo;
import telnerex.msgs.web.App.DeleteCredentialRecordReq;
import telnerex.msgs.web.App.DeleteCredentialRecordResp;
import telnerex.msgs.web.App.GetCredentialRecordResp;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.UpdateCredentialRecordReq;
import telnerex.msgs.web.App.UpdateCredentialRecordResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import java.util.List;

import javax.inject.Inject;

public class CredentialManagerService {

    @Inject
    ServerBroker serverBroker;

    /**
     * Posts the new record to the credentials endpoint; because any non-zero error code throws, a
     * normal return always yields 0.
     */
    public Integer addCredentialRecord(AddCredentialRecordReq createCredentialReq)
    {
        AddCredentialRecordResp credentialRecordResp = serverBroker.getResponse(RequestObject.post("/Commcell/Credentials", createCredentialReq), AddCredentialRecordResp.class);
        if(credentialRecordResp.getError().getErrorCode() != 0)
        {
            // The server's error message becomes the exception text, so callers see the server's
            // reason rather than a bare code.
            throw new ServerException(credentialRecordResp.getError().getErrorMessage());
        }
        return credentialRecordResp.getError().getErrorCode();
    }

    /**
     * Same pattern as add but with a PUT, so a normal return is likewise always 0.
     */
    public Integer editCredentialRecord(UpdateCredentialRecordReq updateCredentialReq)
    {
        UpdateCredentialRecordResp updateCredentialRecordResp = serverBroker.getResponse(RequestObject.put("/Commcell/Credentials", updateCredentialReq), UpdateCredentialRecordResp.class);
        if(updateCredentialRecordResp.getError().getErrorCode() != 0)
        {
            throw new ServerException(updateCredentialRecordResp.getError().getErrorMessage());
        }
        return updateCredentialRecordResp.getError().getErrorCode();
    }

    /**
     * Deletion is a POST to an action path rather than an HTTP DELETE, and the request body names
     * the record to remove; a normal return is always 0.
     */
    public Integer deleteCredentialRecord(DeleteCredentialRecordReq deleteCredentialReq)
    {
        DeleteCredentialRecordResp deleteCredentialRecordResp = serverBroker.getResponse(RequestObject.post("/CommCell/Credentials/action/delete", deleteCredentialReq), DeleteCredentialRecordResp.class);
        if(deleteCredentialRecordResp.getError().getErrorCode() != 0)
        {
            throw new ServerException(deleteCredentialRecordResp.getError().getErrorMessage());
        }
        return deleteCredentialRecordResp.getError().getErrorCode();
    }

    /**
     * Builds the GET path from the arguments. For example, credentialName "svc" and recordType 2
     * give "/CommCell/Credentials/svc?propertyLevel=" plus the level's enum value plus
     * "&recordType=2". A null or empty name leaves the name segment out.
     */
    public List<CredentialRecordInfo> getCredentialRecords(ListPropertyLevels propertyLevel , int recordType, String credentialName)
    {

        StringBuilder sb = new StringBuilder();
        sb.append("/CommCell/Credentials");

        if( credentialName != null && !credentialName.isEmpty())
        {
            sb.append("/"+credentialName);
        }
        // propertyLevel is always sent and must not be null, since its enum value is read here.
        sb.append("?propertyLevel="+propertyLevel.getEnumValue());

        // the record type filter is only sent for positive values
        if( recordType > 0 )
        {
          sb.append("&recordType="+recordType);
        }

        GetCredentialRecordResp credentialRecordInfo = serverBroker
                .getResponse(RequestObject.get(sb.toString()),GetCredentialRecordResp.class);

        // Unlike the write methods, the response error code is not checked here; whatever list the
        // response holds is returned as is.
        return credentialRecordInfo.getCredentialRecordInfo();
    }
}
