package telnerex.web.vsa.model;

/** A virtualization client (hypervisor) the console can back up or restore to. */
public class VSAClient {
	private Integer clientId;
	private String clientName;
	private Integer instanceId;
	private String type;

	public VSAClient() {
	}

	public VSAClient(Integer clientId, String clientName, Integer instanceId, String type) {
		this.clientId = clientId;
		this.clientName = clientName;
		this.instanceId = instanceId;
		this.type = type;
	}

	public Integer getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public Integer getInstanceId() {
		return instanceId;
	}

	/** The hypervisor vendor, a {@code VSVendor} name. */
	public String getType() {
		return type;
	}
}
