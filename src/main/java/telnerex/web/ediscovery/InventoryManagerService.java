/*
 * Lists eDiscovery inventories with a GET to EDiscoveryClients/Inventories through ServerBroker,
 * decoding the answer as client properties.
 */
package telnerex.web.ediscovery;

import java.util.List;

import javax.inject.Inject;

import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** The inventories of the eDiscovery inventory manager. */
public class InventoryManagerService {

	@Inject
	ServerBroker serverBroker;

	public List<ClientInfo> getInventoryList() {
		// Because the reply is decoded as client properties, each inventory comes back as a
		// ClientInfo.
		GetClientPropertiesResponse resp = serverBroker.getResponse(RequestObject.get("EDiscoveryClients/Inventories"),
				GetClientPropertiesResponse.class);
		return resp.getClientProperties();
	}
}
