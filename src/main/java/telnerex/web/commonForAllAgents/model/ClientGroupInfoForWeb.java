/*
 * Web-side holder that pairs a ClientGroupInfo message with a list of SCGScopeEntityForWeb
 * wrappers; callers set the group detail and read or fill the scope list through its getter.
 */
package telnerex.web.commonForAllAgents.model;

import telnerex.msgs.web.App.ClientGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientGroupInfoForWeb{

	/**
	 * Exposed through the getClientGroupInfo and setClientGroupInfo accessors rather than under
	 * its own field name; it stays null until set.
	 */
	protected ClientGroupInfo clientGroupDetail = null;
	
	/**
	 * @return the clientGroupInfo.
	 */
	public ClientGroupInfo getClientGroupInfo() {
		return clientGroupDetail;
	}

	/**
	 * @param 'ClientGroupInfo' to be set.
	 */
	public void setClientGroupInfo(ClientGroupInfo clientGroupInfo) {
		this.clientGroupDetail = clientGroupInfo;
	}

	protected List<SCGScopeEntityForWeb> scgScopeForWeb = null;

	/**
	 * @return the scgScopeForWeb.
	 */
	public List<SCGScopeEntityForWeb> getScgScopeForWeb() {
		// Creates an empty list on first read, so callers can add entries without a null check;
		// after setScgScopeForWeb(null) the next get creates a new empty list.
		if(scgScopeForWeb == null){
			scgScopeForWeb = new ArrayList<>();
		}
		return scgScopeForWeb;
	}

	/**
	 * @param 'scgScopeForWeb' to be set.
	 */
	public void setScgScopeForWeb(List<SCGScopeEntityForWeb> scgScopeForWeb) {
		this.scgScopeForWeb = scgScopeForWeb;
		
	}
}
