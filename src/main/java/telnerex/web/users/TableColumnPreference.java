/*
 * Holds one table column's display settings: its name, whether it is hidden, its sort direction
 * and its width, with only the name fixed after construction.
 */
package telnerex.web.users;

public class TableColumnPreference{

	
	private String name;
	private boolean isHidden;
	private String sortDirection;
	private String width;
	
	/**
	 * The shorter constructors chain into the four-argument one and default to not hidden, leaving
	 * sort direction and width null, so callers must treat null as unset.
	 */
	public TableColumnPreference(String name) {
		this(name, false);
	}

	public TableColumnPreference(String name, boolean isHidden) {
		this(name, isHidden, (String)null);
	}
	
	public TableColumnPreference(String name, boolean isHidden, String sortDirection) {
		this(name, isHidden, sortDirection, null);
	}
	
	public TableColumnPreference(String name, boolean isHidden, String sortDirection, String width){
		this.name = name;
		this.isHidden = isHidden;
		this.sortDirection = sortDirection;
		this.width = width;
	}
	
	public String getName() {
		return name;
	}
	public boolean isHidden() {
		return isHidden;
	}
	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	public String getSortDirection() {
		return sortDirection;
	}

	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

}
