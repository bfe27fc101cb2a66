/*
 * Keeps a user's saved settings for one named table: views keyed by id, their order and default,
 * per-column preferences, page size, width and free-form extra preferences. insertView assigns an
 * id when a view has none. The order list is kept separately through addToViewOrder and
 * removeFromViewOrder, so inserting or removing a view leaves the order unchanged. The order list
 * and the extra-preference map are created on first write when null.
 */
package telnerex.web.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TablePreference {
	
	private String name;
	private int version;
	
	private Map<String, TableView> views;
	private String defaultView = "";
	private List<String> viewOrder;
	
	private Map<String,TableColumnPreference> columnPrefs;
	
	private Integer pageSize;
	
	private String tableWidth;

	private Map<String, String> additionalPrefs;

	public TablePreference(String name) {
		this(name, new HashMap<>());
	}
	
	public TablePreference(String name, Map<String, TableView> views) {
		// Uses version 2, no column preferences, an empty default view and width, and an order
		// list copied from the map's keys. For a HashMap that initial order follows the map's
		// unspecified iteration order.
		this(name, 2, views, null, "", new ArrayList<>(views.keySet()), null, "", new HashMap<>());
	}

	public TablePreference(String name, int version, Map<String, TableView> views, Map<String,TableColumnPreference> columnPrefs, String defaultView, List<String> viewOrder, Integer pageSize, String tableWidth, Map<String, String> additionalPrefs) {
		this.name = name;
		this.version = version;
		this.views = views;
		this.columnPrefs = columnPrefs;
		this.defaultView = defaultView;
		this.viewOrder = viewOrder;
		this.pageSize = pageSize;
		this.tableWidth = tableWidth;
		this.additionalPrefs = additionalPrefs;
	}
	
	public String getName() {
		return name;
	}
	public int getVersion(){
		return version;
	}
	public Map<String, TableView> getViews() {
		return views;
	}
	public String insertView(TableView view) {
		// A view with a null or empty id is rebuilt with the current time in milliseconds as its
		// id. The rebuild keeps the name, deletability and both filter sets, but leaves
		// description null and hiddenByDefault false. Two such inserts in the same millisecond get
		// the same id, and the second replaces the first.
		if(StringUtils.isEmpty(view.getId())){
			view = new TableView(view.getName(),
					(""+System.currentTimeMillis()),
					view.canBeDeleted(),
					view.getFilters(),
					view.getAdvancedFilters());
		}
		views.put(view.getId(), view);
		return view.getId();
	}
	public TableView getViewById(String viewId){
		return views.get(viewId);
	}
	public TableView getViewByName(String viewName){
		// Compares names ignoring case and returns the first match in the map's iteration order,
		// or null when none matches. A null viewName throws NullPointerException.
		for(TableView view : views.values()){
			if(viewName.equalsIgnoreCase(view.getName())){
				return view;
			}
		}
		return null;
	}
	public void removeView(String viewId) {
		views.remove(viewId);
	}
	public void setViews(Map<String, TableView> views) {
		this.views = views;
	}

	public Map<String, TableColumnPreference> getColumnPrefs() {
		return columnPrefs;
	}

	public void setColumnPrefs(Map<String, TableColumnPreference> columnPrefs) {
		this.columnPrefs = columnPrefs;
	}

	public String getTableWidth() {
		return tableWidth;
	}

	public void setTableWidth(String tableWidth) {
		this.tableWidth = tableWidth;
	}

	public String getDefaultView() {
		return defaultView;
	}

	public void setDefaultView(String defaultView) {
		this.defaultView = defaultView;
	}

	public List<String> getViewOrder() {
		return viewOrder;
	}

	public void setViewOrder(List<String> viewOrder) {
		this.viewOrder = viewOrder;
	}

	public boolean addToViewOrder(String viewId){
		if(viewOrder == null)
			viewOrder = new ArrayList<>();
		
		// Returns false without adding when the id is already listed, so each id appears at most
		// once when added this way.
		if(!viewOrder.contains(viewId))
			return viewOrder.add(viewId);
		
		return false;
	}

	public boolean removeFromViewOrder(String viewId) {
		if(viewOrder == null)
			viewOrder = new ArrayList<>();
		
		return viewOrder.remove(viewId);
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Map<String, String> getAdditionalPrefs() {
		return additionalPrefs;
	}
	
	public Object putAdditionalPref(String key, String value){
		if(additionalPrefs == null){
			additionalPrefs = new HashMap<>();
		}
		
		return additionalPrefs.put(key, value);
	}
	
	public Object removeAdditionalPref(String key, String value){
		if(additionalPrefs == null){
			return null;
		}
		
		return additionalPrefs.remove(key);
	}

	public void setAdditionalPrefs(Map<String, String> additionalPrefs) {
		this.additionalPrefs = additionalPrefs;
	}
}
