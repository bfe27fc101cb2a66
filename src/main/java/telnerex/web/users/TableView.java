/*
 * Describes one saved table view: its display name, an id that has no setter and so stays as
 * constructed, an optional description, whether it may be deleted or is hidden by default, and its
 * column filters plus a map of advanced filters.
 */
package telnerex.web.users;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableView{
	private String name;
	private String id;
	private String description;
	private boolean canBeDeleted;
	private boolean hiddenByDefault;
	private List<TableColumnFilter> filters;
	private Map<String, Object> advancedFilters;
	
	/**
	 * Each shorter constructor ends in the seven-argument one, passing a null description where
	 * none is given, hiddenByDefault false, and null filters when none are passed.
	 */
	public TableView(String name, String id, boolean canBeDeleted) {
		this(name, id, null, canBeDeleted, null, null);
	}

	public TableView(String name, String id, boolean canBeDeleted, List<TableColumnFilter> filters, Map<String, Object> advancedFilters) {
		this(name, id, null, canBeDeleted, false, filters, advancedFilters);
	}

	public TableView(String name, String id, String description, boolean canBeDeleted) {
		this(name, id, description, canBeDeleted, null, null);
	}
	
	public TableView(String name, String id, String description, boolean canBeDeleted, List<TableColumnFilter> filters, Map<String, Object> advancedFilters) {
		this(name, id, description, canBeDeleted, false, filters, advancedFilters);
	}
	
	public TableView(String name, String id, String description, boolean canBeDeleted, boolean hiddenByDefault, List<TableColumnFilter> filters, Map<String, Object> advancedFilters) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.canBeDeleted = canBeDeleted;
		this.hiddenByDefault = hiddenByDefault;
		this.filters = filters;
		this.advancedFilters = advancedFilters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean canBeDeleted() {
		return canBeDeleted;
	}

	public void setCanBeDeleted(boolean canBeDeleted) {
		this.canBeDeleted = canBeDeleted;
	}

	public boolean isHiddenByDefault() {
		return hiddenByDefault;
	}

	public void setHiddenByDefault(boolean hiddenByDefault) {
		this.hiddenByDefault = hiddenByDefault;
	}

	public List<TableColumnFilter> getFilters() {
		return filters;
	}

	public void setFilters(List<TableColumnFilter> filters) {
		this.filters = filters;
	}
	
	public Map<String, Object> getAdvancedFilters() {
		return advancedFilters;
	}

	public Object addAdvancedFilter(String key, Object value) {
		// The advanced-filter map is created on the first add, and put returns the value
		// previously stored under the key, or null.
		if(advancedFilters == null){
			advancedFilters = new HashMap<>();
		}
		
		return advancedFilters.put(key, value);
	}
	
	public Object removeAdvancedFilter(String key, Object value) {
		// Returns null when no map exists yet; otherwise removes by key alone and returns the
		// removed value, or null.
		if(advancedFilters == null){
			return null;
		}
		
		return advancedFilters.remove(key);
	}

	public void setAdvancedFilters(Map<String, Object> advancedFilters) {
		this.advancedFilters = advancedFilters;
	}
	
	
}
