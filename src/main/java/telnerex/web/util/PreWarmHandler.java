/*
 * Serves a GET endpoint that loads client properties from the server and stores each client in the
 * shared autocomplete cache under the Clients type, keyed by lower-cased client name.
 */
package telnerex.web.util;

import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;

import javax.inject.Inject;

@MultiRequestHandler
public class PreWarmHandler {	
	
	@Inject
	EntityService entityService;
	
	@Inject
	ServerBroker serverBroker;
	
	@Inject
	private AutoComplete autoComplete;
	
	@RequestHandlerMethod(url = "prewarmClients.do", requestMethod = RequestMethod.GET)
	public void getClients() {
		RequestObject reqObj = RequestObject.get("/client?propertylevel=1&Hiddenclients=false&includevm=true");
		GetClientPropertiesResponse clientResp = serverBroker.getResponse(reqObj, GetClientPropertiesResponse.class);
		// Keys are lower-cased, so client names that differ only in case map to the same key.
		clientResp.getClientProperties().stream().forEach(client -> autoComplete.put(AutoCompleteType.Clients, client.getClient().getClientEntity().getClientName().toLowerCase(), client));
	}
	
	
}
