/*
 * Web-side holder around a ServiceCommcellProperties message that adds values the message itself
 * does not hold: a sanitized name, a URL and two flags for whether the web console and admin
 * console apps were created. Each value is set and read on its own, and no accessor derives one
 * value from another.
 */
package telnerex.web.commonForAllAgents.model;

import telnerex.msgs.web.App.ServiceCommcellProperties;

public class ServiceCommcellPropertiesForWeb {
	protected ServiceCommcellProperties serviceCommcellProperties = null;

	/**
	 * @return the serviceCommcellProperties.
	 */
	public ServiceCommcellProperties getServiceCommcellProperties() {
		return serviceCommcellProperties;
	}

	/**
	 * @param 'ServiceCommcellProperties' to be set.
	 */
	public void setServiceCommcellProperties(ServiceCommcellProperties serviceCommcellProperties) {
		this.serviceCommcellProperties = serviceCommcellProperties;
   }
	
	/**
	 * Null until set; the getter does no sanitizing of its own, so callers must store the
	 * already-processed name.
	 */
	private String sanitizedCommcellName = null;
	/**
	 * @return the sanitizedCommcellName.
	 */
	public String getSanitizedCommcellName() {
		return sanitizedCommcellName;
		
	}

	/**
	 * @param sanitizedCommcellName to set.
	 */
	public void setSanitizedCommcellName(String sanitizedCommcellName) {
		this.sanitizedCommcellName = sanitizedCommcellName;
	}

   /**
    * Kept apart from the wrapped properties message and null until a caller sets it.
    */
   private String dynamicCommcellUrl=null;	

	public String getDynamicCommcellUrl() {
		return dynamicCommcellUrl;
	}

	public void setDynamicCommcellUrl(String dynamicCommcellUrl) {
		this.dynamicCommcellUrl = dynamicCommcellUrl;
	}

	/**
	 * Both flags are primitive and start false until a caller records that the matching app
	 * exists.
	 */
	private boolean webconsoleAppCreated;
	private boolean adminconsoleAppCreated;
	
	public boolean isWebconsoleAppCreated() {
		return webconsoleAppCreated;
	}

	public void setWebconsoleAppCreated(boolean webconsoleAppCreated) {
		this.webconsoleAppCreated = webconsoleAppCreated;
	}
	
	public boolean isAdminconsoleAppCreated() {
		return adminconsoleAppCreated;
	}

	public void setAdminconsoleAppCreated(boolean adminconsoleAppCreated) {
		this.adminconsoleAppCreated = adminconsoleAppCreated;
	}
   
}
