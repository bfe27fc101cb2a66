/*
 * Pairs an SCGScopeEntity message with an int scope type; ClientGroupInfoForWeb holds a list of
 * these.
 */
package telnerex.web.commonForAllAgents.model;

import telnerex.msgs.web.App.SCGScopeEntity;

public class SCGScopeEntityForWeb{

	protected SCGScopeEntity scgScopeEntity = null;
	/**
	 * Primitive, so it reads as 0 until set rather than null.
	 */
	private int scopeType ;

	/**
	 * @return the SCGScopeEntity.
	 */
	public SCGScopeEntity getSCGScopeEntity() {
		return scgScopeEntity;
	}

	/**
	 * @param 'SCGScopeEntity' to be set.
	 */
	public void setSCGScopeEntity(SCGScopeEntity scgScopeEntity) {
		this.scgScopeEntity = scgScopeEntity;
	}
	public int getScopeType() {
		return scopeType;
	}
	public void setScopeType(int scopeType) {
		this.scopeType = scopeType;
	}


}
