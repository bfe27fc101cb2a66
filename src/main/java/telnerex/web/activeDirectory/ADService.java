/*
 * Answers whether any Active Directory or Azure AD client exists by asking the server for the
 * clients of that pseudo-client type and checking that the returned list is not empty.
 */
package telnerex.web.activeDirectory;

import javax.inject.Inject;

import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Active Directory and Azure AD clients: whether one is configured. */
public class ADService {

	@Inject
	ServerBroker serverBroker;

	public boolean isADClientConfigured() {
		return hasClients("/Client?PseudoClientType=ActiveDirectory");
	}

	public boolean isAzureADClientConfigured() {
		return hasClients("/Client?PseudoClientType=AzureAD");
	}

	private boolean hasClients(String url) {
		GetClientPropertiesResponse resp = serverBroker.getResponse(RequestObject.get(url),
				GetClientPropertiesResponse.class);
		// A null response counts as not configured, the same as an empty list.
		return resp != null && !resp.getClientProperties().isEmpty();
	}
}
