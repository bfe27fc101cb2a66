/*
 * Reports whether the backend has any ExchangeDAG pseudo-client, by asking the injected broker for
 * the client properties of that pseudo-client type.
 */
package telnerex.web.exchange.db;

import javax.inject.Inject;

import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Exchange database (DAG) clients. */
public class ExchangeDBClientService {

	@Inject
	ServerBroker serverBroker;

	public boolean isExchangeDagClientConfigured() {
		GetClientPropertiesResponse resp = serverBroker.getResponse(
				RequestObject.get("/Client?PseudoClientType=ExchangeDAG"), GetClientPropertiesResponse.class);
		// A null answer counts as no client configured.
		return resp != null && !resp.getClientProperties().isEmpty();
	}
}
