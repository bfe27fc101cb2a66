/*
 * Mutable bean for one item in a browse listing: ids, display label, file type, leaf flag, full
 * path, GUID, session id and two untyped payloads. Setters store values as given, and nothing is
 * checked or derived.
 */
package telnerex.web.model;

public class BrowseItem {
	String id;
	String label;
	String fileType;
	boolean leafNode;
	/**
	 * Typed as Object, so callers must cast on read; the bean puts no limit on what is stored.
	 */
	Object userObject;
	/**
	 * Primitive int, so an item whose type was never set reads as 0 rather than null.
	 */
	int objectType;
	String completePath;
	String objectGuid;
    String sessionId;
    /**
     * Also untyped Object; like userObject it is stored and returned by reference, with no copy or
     * check.
     */
    Object oraDepTables;
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public boolean isLeafNode() {
		return leafNode;
	}
	public void setLeafNode(boolean leafNode) {
		this.leafNode = leafNode;
	}
	public Object getUserObject() {
		return userObject;
	}
	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}
	public int getObjectType() {
		return objectType;
	}
	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}
	public String getCompletePath() {
		return completePath;
	}
	public void setCompletePath(String completePath) {
		this.completePath = completePath;
	}
	public String getObjectGuid() {
		return objectGuid;
	}
	public void setObjectGuid(String objectGuid) {
		this.objectGuid = objectGuid;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public Object getOraDepTables() {
		return oraDepTables;
	}
	public void setOraDepTables(Object oraDepTables) {
		this.oraDepTables = oraDepTables;
	}
	
	
}
