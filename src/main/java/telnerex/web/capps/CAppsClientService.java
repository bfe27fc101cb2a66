package telnerex.web.capps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import telnerex.msgs.web.App.CloudAppsClientInfo;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.GetSubClientPropertiesResponse;
import telnerex.web.capps.model.CAppsClient;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;

/**
 * Cloud apps clients (GET /Client?PseudoClientType=CloudApps, cached by the entity service) and
 * whether the setup steps that rest on them are done.
 */
public class CAppsClientService {

	private static final int CLOUD_APPS_APP_ID = 134;

	@Inject
	EntityService entityService;

	@Inject
	ServerBroker serverBroker;

	/** The cloud apps clients of the given type; null gives all of them. */
	public List<CAppsClient> getClients(CloudAppsInstanceType type) {
		List<CAppsClient> clients = new ArrayList<>();
		for (CloudAppsClientInfo info : entityService.getCAppsClients()) {
			if (type == null || type == info.getInstanceType()) {
				clients.add(new CAppsClient(info.getClient().getClientId(), info.getClient().getClientName(),
						info.getInstanceType() == null ? "" : info.getInstanceType().name()));
			}
		}
		return clients;
	}

	/*
	 * A count of zero the caller already took from getClients(null) means none is configured;
	 * otherwise the clients of that type are fetched.
	 */
	private boolean isConfigured(Integer clientCount, CloudAppsInstanceType type) {
		if (clientCount != null && clientCount <= 0) {
			return false;
		}
		return !getClients(type).isEmpty();
	}

	public boolean isCappGDriveClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.GOOGLE_DRIVE);
	}

	public boolean isCappGMailClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.GOOGLE_MAIL);
	}

	public boolean isCappOneDriveClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.ONEDRIVE);
	}

	public boolean isCappAmazonSQLClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.AMAZON_SQL);
	}

	public boolean isCappAzureSQLClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.AZURE_SQL);
	}

	public boolean isCappSalesforceClientConfigured(Integer clientCount) {
		return isConfigured(clientCount, CloudAppsInstanceType.SALESFORCE);
	}

	/** Whether a OneDrive client has a subclient (GET /Subclient?clientId={id}&applicationId=134). */
	public boolean isCappOneDriveSubclientConfigured() {
		return hasSubclient(CloudAppsInstanceType.ONEDRIVE);
	}

	/** Whether a Salesforce client has been set up beyond its creation: it has a subclient. */
	public boolean isSalesforceClientUpdated() {
		return hasSubclient(CloudAppsInstanceType.SALESFORCE);
	}

	private boolean hasSubclient(CloudAppsInstanceType type) {
		for (CAppsClient client : getClients(type)) {
			GetSubClientPropertiesResponse resp = serverBroker.getResponse(
					RequestObject.get("/Subclient?clientId=" + client.getClientId() + "&applicationId=" + CLOUD_APPS_APP_ID),
					GetSubClientPropertiesResponse.class);
			if (resp != null && !resp.getSubClientProperties().isEmpty()) {
				return true;
			}
		}
		return false;
	}
}
