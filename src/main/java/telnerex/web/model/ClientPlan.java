/*
 * Read-only client, plan and app ids; with no setters they stay 0 unless subclasses assign them.
 */
package telnerex.web.model;

public class ClientPlan {
	
	protected int clientId;
	protected int planId;
	protected int appId;
	
	public int getClientId() {
		return clientId;
	}
	public int getPlanId() {
		return planId;
	}
	
	public int getAppId() {
		return appId;
	}
}
