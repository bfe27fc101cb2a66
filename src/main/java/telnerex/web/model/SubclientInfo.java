/*
 * Wraps a single SubClientInfo; the protected constructor allows creation only within the package
 * or subclasses.
 */
package telnerex.web.model;

import telnerex.msgs.web.App.SubClientInfo;

public class SubclientInfo {
	private final SubClientInfo sc;

	public SubClientInfo getSc() {
		return sc;
	}

	protected SubclientInfo(SubClientInfo sc) {
		this.sc = sc;
	}
	
}
