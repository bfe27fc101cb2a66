/*
 * Saves a pseudo client's virtual server settings. The cloud password is first put into the
 * credential field that matches the instance type. The settings are then wrapped in a
 * client-properties request and posted to the client's endpoint, and the first result entry
 * decides success.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.App.VirtualServerInstance;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudDetailsService {

    private static Logger logger = LoggerFactory.getLogger(CloudDetailsService.class);

    @Inject
    ServerBroker serverBroker;

    public void setPseudoClientCloudDetails(String vsInstanceType, Integer clientId, String cloudPassword,
            VirtualServerInstance virtualServerInfo) {

        // Types are matched ignoring case; any type other than these three sends virtualServerInfo
        // without a password. getBytes uses the platform default charset.
        if (vsInstanceType.equalsIgnoreCase("AMAZON")) {
            virtualServerInfo.getAmazonInstanceInfo().setSecretkey(cloudPassword.getBytes());
        }
        if (vsInstanceType.equalsIgnoreCase("AZURE")) {
            // The Azure credentials object is read, given the password and set back on the same
            // section.
            UserPassword credentail = virtualServerInfo.getAzure().getCredentials();
            credentail.setPassword(cloudPassword.getBytes());
            virtualServerInfo.getAzure().setCredentials(credentail);

        }
        
        if (vsInstanceType.equalsIgnoreCase("AZURE_V2")) {
            UserPassword credentail = virtualServerInfo.getAzureResourceManager().getCredentials();
            credentail.setPassword(cloudPassword.getBytes());
            virtualServerInfo.getAzureResourceManager().setCredentials(credentail);

        }

        SetClientPropertiesRequest clientReq = new SetClientPropertiesRequest();
        clientReq.getClientProperties().getPseudoClientInfo().getVirtualServerClientProperties()
                .setVirtualServerInstanceInfo(virtualServerInfo);

        RequestObject reqHolder = RequestObject.post("/Client/" + clientId, clientReq);
        SetClientPropertiesResponse clientPropertiesResponse = serverBroker.getResponse(reqHolder,
                SetClientPropertiesResponse.class);
        // Only the first entry of the response list is checked; a non-zero error code throws with
        // the server's error string.
        GenericEntityResponse clientEntityResponse = clientPropertiesResponse.getResponse().get(0);
        if (clientEntityResponse != null && clientEntityResponse.getErrorCode() != 0) {
            throw new ServerException(clientEntityResponse.getErrorString(), true);
        }

    }

}
