/*
 * Holds two clients, two client groups, two boolean flags and a list of host-name pairs, all
 * filled through setters. Of these, only the two clients and the pair list can be read back here,
 * and the client getters create an empty IdName on first read.
 */
package telnerex.web.settings.model;

import telnerex.msgs.web.EVGui.IdName;

import java.util.List;

public class ArchPipeLineInfoVO {
	protected IdName client1;
	protected IdName client2;
	protected IdName clientGroup1;
	protected IdName clientGroup2;
	protected boolean isSourceClientGroup;
	protected boolean isDestClientGroup;
	protected List<InterfacePair> interfacePairs;
	
	/**
	 * The created IdName is stored, so later reads and edits work on that one object rather than
	 * on a fresh default each time.
	 */
	public IdName getClient1() {
		if(this.client1 == null){
			this.client1 = new IdName();
		}
		return client1;
	}
	public void setClient1(IdName client1) {
		this.client1 = client1;
	}
	public IdName getClient2() {
		if(this.client2 == null){
			this.client2 = new IdName();
		}
		return client2;
	}
	public void setClient2(IdName client2) {
		this.client2 = client2;
	}
	public List<InterfacePair> getInterfacePairs() {
		return interfacePairs;
	}
	public void setInterfacePairs(List<InterfacePair> interfacePairs) {
		this.interfacePairs = interfacePairs;
	}
	public void setClientGroup1(IdName clientGroup1) {
		this.clientGroup1 = clientGroup1;
	}
	public void setClientGroup2(IdName clientGroup2) {
		this.clientGroup2 = clientGroup2;
	}
	public void setIsSourceClientGroup(boolean isSourceClientGroup) {
		this.isSourceClientGroup = isSourceClientGroup;
	}
	public void setIsDestClientGroup(boolean isDestClientGroup) {
		this.isDestClientGroup = isDestClientGroup;
	}
	/**
	 * Each pair starts inactive until setIsActive(true) is called.
	 */
	public static class InterfacePair{
		private String hostNameA;
		private String hostNameB;
		private boolean isActive = false;
		
		public InterfacePair() {}
		
		public void setHostNameA(String hostName) {
			this.hostNameA = hostName;
		}
		public void setHostNameB(String hostName) {
			this.hostNameB = hostName;
		}
		public void setIsActive(boolean isActive) {
			this.isActive = isActive;
		}
	}
}
