package telnerex.web.capps.model;

/** A cloud apps client as the console lists it: its type is the name of its CloudAppsInstanceType. */
public class CAppsClient {

	private Integer clientId;
	private String clientName;
	private String type;

	public CAppsClient(Integer clientId, String clientName, String type) {
		this.clientId = clientId;
		this.clientName = clientName;
		this.type = type;
	}

	public Integer getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public String getType() {
		return type;
	}
}
