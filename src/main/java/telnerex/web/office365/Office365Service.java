/*
 * Answers whether the backend has an Office 365 client of one agent type, by querying client
 * properties by pseudo-client type and agent type.
 */
package telnerex.web.office365;

import javax.inject.Inject;

import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.Office365AgentTypes;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Office 365 clients. */
public class Office365Service {

	@Inject
	ServerBroker serverBroker;

	/** Whether an Office 365 client of the given agent type exists. */
	public boolean getOffice365ClientsType(Office365AgentTypes agentType) {
		// The enum constant's declared name() goes into the query unencoded.
		GetClientPropertiesResponse resp = serverBroker.getResponse(
				RequestObject.get("/Client?PseudoClientType=Office365&agentType=" + agentType.name()),
				GetClientPropertiesResponse.class);
		// A null answer means no such client.
		return resp != null && !resp.getClientProperties().isEmpty();
	}
}
