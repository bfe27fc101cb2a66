package telnerex.web.exchange;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;

import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Exchange pseudo clients. */
public class ExchangeService {

	/** The kinds of Exchange pseudo client, each with its PseudoClientType query value. */
	public enum PseudoClientType {
		MAILBOX("ExchangeMailbox");

		private final String queryValue;

		PseudoClientType(String queryValue) {
			this.queryValue = queryValue;
		}
	}

	@Inject
	ServerBroker serverBroker;

	/**
	 * The Exchange pseudo clients of a kind (GET /Client?PseudoClientType=..), of one company when
	 * companyId is not empty and of one client group when clientGroupId is given.
	 */
	public List<ClientInfo> getExchangePseudoClients(String companyId, Integer clientGroupId, PseudoClientType type) {
		URIBuilder url = new URIBuilder();
		url.setPath("/Client");
		url.addParameter("PseudoClientType", type.queryValue);
		if (StringUtils.isNotEmpty(companyId)) {
			url.addParameter("companyId", companyId);
		}
		if (clientGroupId != null) {
			url.addParameter("clientGroupId", String.valueOf(clientGroupId));
		}
		GetClientPropertiesResponse resp = serverBroker.getResponse(RequestObject.get(url.toString()),
				GetClientPropertiesResponse.class);
		return resp.getClientProperties();
	}
}
