/*
 * Keeps each user's table layouts: saved filter views, column visibility, widths and sort, view
 * order, the default view and free-form extra settings, held as Gson JSON in the user's settings
 * map under the table name. Mutating methods follow one path: getTablePreference parses the stored
 * JSON, and may migrate or reset it, then the method edits the TablePreference, then
 * storePreferences drops non-deletable views, writes the JSON back and saves the whole UserPref
 * through userService. Built-in views per table come from the get*Views builders, which localize
 * labels for the session locale. getSystemViewsMap gathers them so save and update can reject
 * clashing names or ids, and addSystemViews merges them into the settings map.
 */
package telnerex.web.users;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.msgs.web.Api.PlanSubtype;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.net.ServerException;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Depends on four injected collaborators: config flags that switch some built-in views on, the
 * user service that persists settings, the localizer, and the session context whose locale every
 * localized label and error message uses.
 */
public class UserViewService {
	@Inject
	CVConfig cvConfig;
	@Inject
	UserService userService;
	@Inject
	ClientPropertiesUtil clientPropertiesUtil;
	@Inject
	CVSessionContext sessionContext;	

	public final String HIDDEN = "HIDDEN";
	public final String SORT = "SORT";
	
	/**
	 * Creates a new user view and returns the id that insertView hands back. The view is rejected
	 * if its name is the localized "all" label, if a stored view has the same name or id, or if a
	 * built-in view of this table has the same unencoded name or id. Nothing is stored when an
	 * exception is thrown.
	 */
	public String saveTableView(Integer userId, UserPref userPref, String tableName, String unencodedViewName, TableView view, boolean setAsDefault) {
		
		// The reserved label is looked up in the current session's locale and compared ignoring
		// case, so if that label reads "All", both "all" and "ALL" are refused here.
		if (view.getName().equalsIgnoreCase(clientPropertiesUtil.localizeWithClientBundle("viewname.all", "localization.messagesJs", sessionContext.getLocale()))) {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.overwriteDenied", "localization.messagesJs", sessionContext.getLocale()));
		}
		
		// Loading may itself migrate and persist old data before the new view is added.
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		TableView existingViewByName = tablePrefs.getViewByName(view.getName());
		TableView existingViewById = tablePrefs.getViewById(view.getId());
		
		// Built-in views are checked separately through getSystemViewsMap, which rebuilds and
		// localizes every table's built-in list on each call. That check compares the raw
		// unencoded name with exact case, while the stored-view check above goes through
		// getViewByName.
		if (existingViewByName != null || existingViewById != null || doesSystemViewExist(unencodedViewName, view.getId(), tableName)) {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.overwriteDenied", "localization.messagesJs", sessionContext.getLocale()));	
		}
		
		// Since the view must not already exist, we can add to the order and only store on insert
		String savedViewId = tablePrefs.insertView(view);
		// The id returned by insertView is the one put into the order and returned, rather than
		// view.getId().
		tablePrefs.addToViewOrder(savedViewId);
		
		// When setAsDefault is false the current default is left as it is, unlike updateTableView,
		// which clears it.
		if (setAsDefault) {
			tablePrefs.setDefaultView(savedViewId);
		}
		
		// Persisting rewrites this table's JSON and saves the user's whole settings map.
		storePreferences(userId, userPref, tableName, tablePrefs);
		
		return savedViewId;
	}
	
	/**
	 * Edits an existing user view that is found by id. Only the name, the column filters and the
	 * advanced filters are copied from the incoming view, and the default flag is recomputed. The
	 * method returns the stored view's id, and it throws if the id is unknown, if the view is not
	 * deletable, or if a rename would clash.
	 */
	public String updateTableView(Integer userId, UserPref userPref, String tableName, String unencodedViewName, TableView view, boolean setAsDefault) {
		
		if (view.getName().equalsIgnoreCase(clientPropertiesUtil.localizeWithClientBundle("viewname.all", "localization.messagesJs", sessionContext.getLocale()))) {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.overwriteDenied", "localization.messagesJs", sessionContext.getLocale()));
		}
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		TableView existingView = tablePrefs.getViewById(view.getId());
		
		if (existingView == null) {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.viewNotFound", "localization.messagesJs", sessionContext.getLocale()));
		}
		
		// Views built with canBeDeleted false, which the built-in views are, cannot be edited
		// through this path.
		if (!existingView.canBeDeleted()) {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.overwriteDenied", "localization.messagesJs", sessionContext.getLocale()));	
		}
		
		// The name check ignores case, so a change that only alters letter case skips this branch
		// and the stored name keeps its old spelling.
		if (!existingView.getName().equalsIgnoreCase(view.getName())) {
			// Since the name is being changed, we need to check that a view with the same name does not already exist
			TableView duplicateNameView = tablePrefs.getViewByName(view.getName());
			// The built-in check receives the view's own id, so a user view whose id equals a
			// built-in id also fails any rename.
			if (duplicateNameView != null || doesSystemViewExist(unencodedViewName, view.getId(), tableName)) {
				throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.overwriteDenied", "localization.messagesJs", sessionContext.getLocale()));
			}
			// The name is set only after both duplicate checks pass, so a rejected rename leaves
			// the loaded object unchanged and nothing is stored.
			existingView.setName(view.getName());
		}
		
		existingView.setFilters(view.getFilters());
		existingView.setAdvancedFilters(view.getAdvancedFilters());
		
		// The default follows the flag both ways. For example, if view "v7" is the default and is
		// saved with setAsDefault false, the default becomes null, while saving "v3" with false
		// when "v7" is the default leaves "v7" in place.
		if (setAsDefault) {
			tablePrefs.setDefaultView(existingView.getId());
		} else if (existingView.getId().equals(tablePrefs.getDefaultView())) {
			tablePrefs.setDefaultView(null);
		}
		
		storePreferences(userId, userPref, tableName, tablePrefs);
		
		return existingView.getId();
	}
	
	
	/**
	 * Returns true when any built-in view of tableName has exactly the given name or id. Tables
	 * missing from the map, and tables mapped to an empty list such as office365ClientsTable, give
	 * false.
	 */
	private boolean doesSystemViewExist(String viewName, String viewId, String tableName) {
		Pair<List<TableView>, String> systemViews = getSystemViewsMap().get(tableName);
		if (systemViews != null) {
			for (TableView systemView : systemViews.getLeft()) {
				// Name and id comparisons are both exact and case sensitive.
				if (viewName.equals(systemView.getName()) || viewId.equals(systemView.getId())) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Flips the hidden flag of one column. A column that has no stored preference starts from a
	 * fresh TableColumnPreference, so its first toggle inverts whatever hidden state that
	 * constructor gives.
	 */
	public void toggleColumnVisibility(Integer userId, UserPref userPref, String tableName, String columnName) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		Map<String, TableColumnPreference> columnPrefs = tablePrefs.getColumnPrefs();
		
		// Old or fresh preferences may carry no column map. One is created and read back through
		// the getter so that later puts land in the map the preference actually holds.
		if (columnPrefs == null) {
			tablePrefs.setColumnPrefs(new HashMap<String, TableColumnPreference>());
			columnPrefs = tablePrefs.getColumnPrefs();
		}
		
		TableColumnPreference currentPref = columnPrefs.containsKey(columnName) ? columnPrefs.get(columnName) : new TableColumnPreference(columnName);
		
		currentPref.setHidden(!currentPref.isHidden());

		// The put matters only for a newly created preference, because an existing one is the same
		// object that is already in the map.
		columnPrefs.put(columnName, currentPref);
		
		
		storePreferences(userId, userPref, tableName, tablePrefs);
	}	
	
	/**
	 * Sets an explicit hidden state for each column named in the map, where true means hidden.
	 * Columns that are not named keep their current state, and an empty map still rewrites and
	 * saves the JSON.
	 */
	public void setColumnVisibilities(Integer userId, UserPref userPref, String tableName, Map<String,Boolean> columnsChanged) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		Map<String, TableColumnPreference> columnPrefs = tablePrefs.getColumnPrefs();
		
		if (columnPrefs == null) {
			tablePrefs.setColumnPrefs(new HashMap<String, TableColumnPreference>());
			columnPrefs = tablePrefs.getColumnPrefs();
		}
		
		for( Map.Entry<String,Boolean> column : columnsChanged.entrySet() ) {
			String columnName = column.getKey();
			TableColumnPreference pref = columnPrefs.containsKey(columnName) ? columnPrefs.get(columnName) : new TableColumnPreference(columnName);
			// The supplied value is applied directly rather than toggled, so sending the same map
			// twice leaves the same result.
			pref.setHidden(column.getValue());
			columnPrefs.put(columnName, pref);
		}
		
		
		storePreferences(userId, userPref, tableName, tablePrefs);
	}	
	
	/**
	 * Stores one column's width string exactly as given, with no parsing or range check, and
	 * creates the column entry if needed.
	 */
	public void setColumnWidth(Integer userId, UserPref userPref, String tableName, String columnName, String columnWidth) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		Map<String, TableColumnPreference> columnPrefs = tablePrefs.getColumnPrefs();
		
		if (columnPrefs == null) {
			tablePrefs.setColumnPrefs(new HashMap<String, TableColumnPreference>());
			columnPrefs = tablePrefs.getColumnPrefs();
		}
		
		TableColumnPreference currentPref = columnPrefs.containsKey(columnName) ? columnPrefs.get(columnName) : new TableColumnPreference(columnName);
		
		currentPref.setWidth(columnWidth);

		columnPrefs.put(columnName, currentPref);
		
		
		storePreferences(userId, userPref, tableName, tablePrefs);
	}	
	
	/**
	 * Applies a batch of column widths and then the overall table width. The table width is set
	 * even when columnsChanged is empty.
	 */
	public void setColumnWidths(Integer userId, UserPref userPref, String tableName, Map<String,String> columnsChanged, String tableWidth) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		Map<String, TableColumnPreference> columnPrefs = tablePrefs.getColumnPrefs();
		
		if (columnPrefs == null) {
			tablePrefs.setColumnPrefs(new HashMap<String, TableColumnPreference>());
			columnPrefs = tablePrefs.getColumnPrefs();
		}
		
		for( Map.Entry<String,String> column : columnsChanged.entrySet() ) {
			String columnName = column.getKey();
			TableColumnPreference currentPref = columnPrefs.containsKey(columnName) ? columnPrefs.get(columnName) : new TableColumnPreference(columnName);
			currentPref.setWidth(column.getValue());
			columnPrefs.put(columnName, currentPref);
		}
		
		// The table width is replaced by the argument as given, including null.
		tablePrefs.setTableWidth(tableWidth);
		
		storePreferences(userId, userPref, tableName, tablePrefs);
	}	
	
	/**
	 * Makes the sort state match columnsChanged exactly. Listed columns take the sort direction
	 * they are given, and every other stored column has its direction cleared. For example, with A
	 * ascending and B descending stored, a change of {B: ascending} leaves A with no sort and B
	 * ascending.
	 */
	public void sortColumn(Integer userId, UserPref userPref, String tableName, Map<String, TableColumnPreference> columnsChanged) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		Map<String, TableColumnPreference> columnPrefs = tablePrefs.getColumnPrefs();
		
		if (columnPrefs == null) {
			tablePrefs.setColumnPrefs(new HashMap<String, TableColumnPreference>());
			columnPrefs = tablePrefs.getColumnPrefs();
		}
		
		// if a column exists in the tableprefs
		// and not in the new columnchanges, then clear its sort
		for (TableColumnPreference currentPref: columnPrefs.values()) {

			// if it's in the update let's grab it.
			if (columnsChanged.containsKey(currentPref.getName())) {
				TableColumnPreference columnChange = columnsChanged.get(currentPref.getName());
				currentPref.setSortDirection(columnChange.getSortDirection());
			}
			// if it's not, remove it from the sort
			else {
				// A null direction is how an unsorted column is stored.
				currentPref.setSortDirection(null);
			}
			
			// The key already exists here, so this put stores the same object again under the same
			// name.
			columnPrefs.put(currentPref.getName(), currentPref);
		} 
		
		// Columns seen for the first time are stored as the incoming object itself, so whatever
		// else it carries, such as hidden or width values, is kept too. For example, a change of
		// {C: descending} with no stored C adds C in this loop.
		for (TableColumnPreference columnChange : columnsChanged.values()) {
			if (!columnPrefs.containsKey(columnChange.getName())) {
				// when this is hit, it's a case where the hashmap doesn't have a column, and the new postdata for a sort came in
				columnPrefs.put(columnChange.getName(), columnChange);
			}
		}
		
		storePreferences(userId, userPref, tableName, tablePrefs);
	}	
	
	/**
	 * Removes a deletable user view and its place in the order. If it was the default, the default
	 * moves to the first remaining view in order, or to "" when none remain. An unknown id or a
	 * non-deletable view throws, and nothing is stored in that case.
	 */
	public void deleteTableView(Integer userId, UserPref userPref, String tableName, String viewId) {
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		TableView existingView = tablePrefs.getViewById(viewId);
		
		if (existingView != null && existingView.canBeDeleted()) {
			tablePrefs.removeView(viewId);
			tablePrefs.removeFromViewOrder(viewId);
			// The default is compared ignoring case and null is tolerated. For example, with order
			// [v2, v5] after removal and v1 as the deleted default, the default becomes v2.
			if (StringUtils.equalsIgnoreCase(tablePrefs.getDefaultView(), viewId)) {
				if (tablePrefs.getViewOrder().size() > 0) {
					tablePrefs.setDefaultView(tablePrefs.getViewOrder().get(0));
				} else {
					// An empty string is stored here rather than null, and addViews treats it as
					// "no default set".
					tablePrefs.setDefaultView("");
				}
			}
			storePreferences(userId, userPref, tableName, tablePrefs);
		} else {
			throw new ServerException(clientPropertiesUtil.localizeWithClientBundle("error.deleteViewFailed", "localization.messagesJs", sessionContext.getLocale()));
		}
	}
	
	/**
	 * Stores the id as the default without checking that such a view exists.
	 */
	public void setViewAsDefault(Integer userId, UserPref userPref, String tableName, String viewId) {
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		tablePrefs.setDefaultView(viewId);

		storePreferences(userId, userPref, tableName, tablePrefs);
	}
	
	/**
	 * Replaces the whole order with the given list. Nothing here checks the list against the
	 * stored views.
	 */
	public void setViewOrder(Integer userId, UserPref userPref, String tableName, List<String> viewOrder) {
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		tablePrefs.setViewOrder(viewOrder);

		storePreferences(userId, userPref, tableName, tablePrefs);
	}
	
	/**
	 * Adds or overwrites one extra key/value setting on the table and leaves the other extra
	 * settings alone.
	 */
	public void putAdditionalPref(Integer userId, UserPref userPref, String tableName, String key, String value) {
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		tablePrefs.putAdditionalPref(key, value);

		storePreferences(userId, userPref, tableName, tablePrefs);
	}
	
	/**
	 * Replaces the whole extra-settings map. Keys that are not in the new map are gone after this
	 * call.
	 */
	public void setAdditionalPrefs(Integer userId, UserPref userPref, String tableName, Map<String, String> additionalPrefs) {
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);
		
		tablePrefs.setAdditionalPrefs(additionalPrefs);

		storePreferences(userId, userPref, tableName, tablePrefs);
	}
	
	/**
	 * Returns this table's preferences. Missing or empty JSON gives a fresh object that is not
	 * saved. Unparseable-as-object or version-0 JSON is rebuilt from its legacy layout and saved.
	 * Version-1 JSON is discarded, replaced by a fresh object and saved. Any other version is
	 * returned as Gson parsed it, without saving.
	 */
	public TablePreference getTablePreference(Integer userId, UserPref userPref, String tableName) {
		Gson gson = new Gson();
		
		String tablePrefsJson = userPref.getUserSettingsMap().get(tableName);
		
		// Gson parses before the emptiness check, and for null or empty input fromJson returns
		// null, which the first branch below then replaces.
		TablePreference tablePrefs = gson.fromJson(tablePrefsJson, TablePreference.class);
		
		// An empty result is not written back, so nothing reaches storage until a later store
		// call.
		if (StringUtils.isEmpty(tablePrefsJson)) {
			tablePrefs = new TablePreference(tableName);
		} else if (tablePrefs == null || tablePrefs.getVersion() == 0) {
			tablePrefs = new TablePreference(tableName);

			// we need to do manual json parsing 
			// here to get the old object data out
			JsonParser parser = new JsonParser();
			// getAsJsonObject throws if the stored text is not a JSON object, so malformed legacy
			// data makes this method fail instead of falling back.
			JsonObject rootObj = parser.parse(tablePrefsJson).getAsJsonObject();
			
			// this is used to offset creation 
			// time so that they maintain order
			int viewOffset = 1;
			// One timestamp is taken for the whole migration, so the generated ids differ only by
			// the offset.
			long baseTime = System.currentTimeMillis();
			
			// traverse all the views we need to keep
			JsonElement viewsEle = rootObj.get("views");
			// Legacy views sit under "views" as an object whose member values are the view
			// objects. Members that are not objects are skipped.
			if (viewsEle != null && viewsEle.isJsonObject()) {
				JsonObject viewsObj = viewsEle.getAsJsonObject();
				for( Map.Entry<String,JsonElement> viewEntry : viewsObj.entrySet() ) {
					// Each legacy view gets an id of the start time in milliseconds minus a
					// growing offset. Read at 1000000 ms, the first view gets "999999" and the
					// second "999998", so ids fall in the order the entries are read. A view
					// object without "name" or "canBeDeleted" makes get return null, and the read
					// fails.
					if (viewEntry != null && viewEntry.getValue().isJsonObject()) {
						JsonObject viewObj = viewEntry.getValue().getAsJsonObject();
						String name = viewObj.get("name").getAsString();
						boolean canBeDeleted = viewObj.get("canBeDeleted").getAsBoolean();

						List<TableColumnFilter> filters = new ArrayList<TableColumnFilter>();

						// Only columns with a "filter" member become filters, as (column name,
						// filter text, no operator). Other legacy column settings are not read.
						JsonElement columnMapEle = viewObj.get("columnMap");
						if (columnMapEle != null && columnMapEle.isJsonObject()) {
							JsonObject columnMapObj = columnMapEle.getAsJsonObject();
							
							for( Map.Entry<String,JsonElement> columnEntry : columnMapObj.entrySet() ) {
								if (columnEntry != null && columnEntry.getValue().isJsonObject()) {
									JsonObject columnObj = columnEntry.getValue().getAsJsonObject();
									String columnName = columnObj.get("name").getAsString();
									
									JsonElement columnFilterEle = columnObj.get("filter");
									if (columnFilterEle != null) {
										String filterValue = columnFilterEle.getAsString();
										filters.add(new TableColumnFilter(columnName, filterValue, null));
									}
								}
							}
						}
						
						
						// add the view to the table prefs
						// with an id offset from the current 
						// time so that order is kept
						tablePrefs.insertView(new TableView(name, (baseTime - viewOffset++) + "", canBeDeleted, filters, null));
					}
				}
			}
			
			// let's fix the default
			// view now
			
			JsonElement defaultViewEle = rootObj.get("defaultView");
			// The legacy default was stored by view name. It is mapped to the migrated id, and if
			// no migrated view has that name the default stays unset.
			if (defaultViewEle != null) {
				String defaultViewName = defaultViewEle.getAsString();
				TableView defaultView = tablePrefs.getViewByName(defaultViewName);
				if (defaultView != null) {
					tablePrefs.setDefaultView(defaultView.getId());
				}				
			}
			
			// store this manually so that the json 
			// is updated
			storePreferences(userId, userPref, tableName, tablePrefs);
		} else if (tablePrefs.getVersion() == 1) {
			// Version-1 data is dropped entirely, so that table's views, columns, order and
			// default start over, and the empty result is saved at once.
			tablePrefs = new TablePreference(tableName);
			
			// store this manually so that the json 
			// is updated
			storePreferences(userId, userPref, tableName, tablePrefs);			
		}
		
		// Callers receive the same object that was just saved when a migration or reset ran, so
		// their later edits build on it.
		return tablePrefs;
	}
	
	
	/**
	 * Writes one table's preferences into the user's settings map and persists the whole UserPref
	 * through userService. Views that report canBeDeleted false are removed from the views map
	 * first.
	 */
	public void storePreferences(Integer userId, UserPref userPref, String tableName, TablePreference tablePrefs) {
		
		// make sure we don't keep system views
		tablePrefs.getViews().entrySet().removeIf(v -> !v.getValue().canBeDeleted());
		
		Gson gson = new Gson();
		String json = gson.toJson(tablePrefs);
		userPref.getUserSettingsMap().put(tableName, json);
		
		// The save sends the entire UserPref, so settings for every table held in it are written,
		// not only tableName.
		userService.saveUserPrefs(userId, userPref);
	}
	
	
	/**
	 * Same as the five-argument form with no default view to apply.
	 */
	public void addViews(Integer userId, UserPref userPref, String tableName, List<TableView> tableViews) {
		addViews(userId, userPref, tableName, tableViews, null);
	}
	
	
	/**
	 * Merges the given views into the table's preferences and rebuilds the order with the given
	 * views first, then the existing views. The default is set only when none is stored yet. The
	 * JSON is written into the settings map directly, without the non-deletable filter and without
	 * a userService save, so persisting is left to a later call.
	 */
	public void addViews(Integer userId, UserPref userPref, String tableName, List<TableView> tableViews, String defaultView) {
		
		TablePreference tablePrefs = getTablePreference(userId, userPref, tableName);

		// if we pass in a default and none is set yet,
		// let's set it
		if (!StringUtils.isEmpty(defaultView) && StringUtils.isEmpty(tablePrefs.getDefaultView()) ) {
			tablePrefs.setDefaultView(defaultView);
		}
		
		Set<String> userViewIds = tablePrefs.getViews().keySet();
		
		// this will add all the table views
		for (TableView view: tableViews) {
			tablePrefs.insertView(view);
			tablePrefs.addToViewOrder(view.getId());
		}

		// add the user's ids to the view order
		// after the table views
		for (String viewId : userViewIds) {
			tablePrefs.addToViewOrder(viewId);
		}
		
		// Unlike storePreferences, this write keeps views whose canBeDeleted is false in the JSON
		// it stores.
		Gson gson = new Gson();
		String json = gson.toJson(tablePrefs);
		userPref.getUserSettingsMap().put(tableName, json);		
	}
	
	/**
	 * Builds the fixed views for the triggered-alerts table. Each row is (id, label key, severity
	 * value), and each view gets a severity column filter with no operator. The views are built
	 * non-deletable and localized through the messagesJs bundle.
	 */
	public List<TableView> getAlertViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		// Two rows share severity "1"; they are told apart by the extra time filter that only
		// "critical-alerts" receives.
		String[][] viewMap = {
				new String[]{ 		"critical-alerts", 			"viewname.events.critical.last24hrs", 	"1"},	// critical last 24 hours
				new String[]{ 		"critical-alerts-all", 		"viewname.alerts.critical", 			"1"},	// critical
				new String[]{ 		"major-alerts", 			"viewname.alerts.major", 				"2"},	// major
				new String[]{ 		"information-alerts", 		"viewname.alerts.information",			"3"} };	// info
		
		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0],
					false,
					new ArrayList<TableColumnFilter>(),
					null);
			
			// add the filter
			view.getFilters().add(new TableColumnFilter("severity", viewEntry[2], null));
			
			// the last 24 hours view also filters on the detected time
			if (view.getId() == "critical-alerts") {
				view.getFilters().add(new TableColumnFilter("detectedTime.time", "last24hour", null));
			}
			
			// if there's a filter add it here
			if (viewEntry.length > 3) {
				view.addAdvancedFilter(viewEntry[3], viewEntry[4]);
			}
			
			views.add(view);
		}
		
		return views;
	}
	
	/**
	 * Builds the fixed event views. Rows are (id, label key, severity, then an optional advanced
	 * key and value), and the anomalous row takes an advanced filter instead of a severity filter.
	 */
	public List<TableView> getEventViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"critical-events", 			"viewname.events.critical.last24hrs", 	"9", 	"lastDuration", 	"1"},	// critical last 24 hours
			new String[]{ 		"critical-events-all", 		"viewname.events.critical", 			"9"},	// critical
			new String[]{ 		"major-events", 			"viewname.events.major", 				"6"},	// major
			new String[]{ 		"minor-events", 			"viewname.events.minor",				"3"},	// minor
			new String[]{ 		"info-events", 				"viewname.events.info",					"0"},	// info
			new String[]{ 		"anomalous-events", 		"viewname.events.anomalous", 			"",	 	"lastDuration", 	"1"},	// anomalous

		};
		
		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0],
					false, 
					new ArrayList<TableColumnFilter>(),
					null);


			// Every row except the anomalous one gets a severity column filter. The anomalous view
			// has its filter list set to null and is marked with the advanced flag anomalous=true.
			if (viewEntry[0] != "anomalous-events") {
				// add the filter to critical, major, minor, info (anything w/ a severity)
				view.getFilters().add(new TableColumnFilter("severity", viewEntry[2], null));
			} else {
				// clear the filters for anomalous events
				view.setFilters(null);
				view.addAdvancedFilter("anomalous", "true");
			}

			// if there's a filter add it here
			if (viewEntry.length > 3) {
				view.addAdvancedFilter(viewEntry[3], viewEntry[4]);
			}
			
			
			views.add(view);
		}
		
		return views;
	}

	/**
	 * Builds the active-jobs views from rows of (id, name key, description key, then advanced
	 * key/value pairs). Both the name and the description are localized, and the views use the
	 * four-argument constructor that takes a description.
	 */
	public List<TableView> getActiveJobsViews() {
		List<TableView> views = new LinkedList<TableView>();
			
		String[][] viewMap = {
			new String[]{ 		"anomalousJobs", 			"viewname.jobs.focusedJobs", 			"viewdesc.jobs.focusedJobs", 			"activeJobs", 	"1", 	"showAnomalous", 		"true"},	
			new String[]{ 		"laptopJobs", 				"viewname.jobs.laptopJobs", 			"viewdesc.jobs.laptopJobs", 			"laptopJobs",	"1", 	"showOnlyLaptopJobs", 	"true"}
			};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0],
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[2], "localization.messagesJs", sessionContext.getLocale()),
					false);
			
			// Pairs start at index 3 and step by two, so each row needs an odd length. For
			// example, the "anomalousJobs" row yields activeJobs=1 and showAnomalous=true.
			for (int i=3; i < viewEntry.length; i+=2) {
				view.addAdvancedFilter(viewEntry[i], viewEntry[i+1]);
			}
			
			views.add(view);
		}


		return views;
	}
	
	/**
	 * Builds the jobs-table views with the same row layout as the active-jobs views. The one-year
	 * row is built only when showOneYearJob is on, and after the loop the "failedJobs1" view gets
	 * a status column filter.
	 */
	public List<TableView> getJobsViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"finishedJobs1", 			"viewname.jobs.finishedJobs1", 			"viewdesc.jobs.finishedJobs1", 			"activeJobs", 								"2",      		"lastDuration", 	"1"},	
			new String[]{ 		"failedJobs1", 				"viewname.jobs.failedJobs1", 			"viewdesc.jobs.failedJobs1", 			"activeJobs",								"2", 			"lastDuration", 	"1"},	
			new String[]{ 		"yesterdayJobs", 			"viewname.jobs.yesterdayJobs", 			"viewdesc.jobs.yesterdayJobs", 			"activeJobs",					"2", 			"lastDuration", 	"2",	"firstDuration", "1"},	
			new String[]{ 		"finishedJobs7", 			"viewname.jobs.finishedJobs7", 			"viewdesc.jobs.finishedJobs7", 			"activeJobs",								"2", 			"lastDuration", 	"7"},	
			new String[]{ 		"finishedJobs30", 			"viewname.jobs.finishedJobs30", 		"viewdesc.jobs.finishedJobs30", 		"activeJobs",								"2", 			"lastDuration", 	"30"},	
			new String[]{ 		"allJobs", 					"viewname.jobs.finishedJobs90", 		"viewdesc.jobs.finishedJobs90", 		"activeJobs",								"2", 			"lastDuration", 	"90"},	
			new String[]{ 		"finishedJobs365", 			"viewname.jobs.finishedJobs365", 		"viewdesc.jobs.finishedJobs365", 		"activeJobs",								"2", 			"lastDuration", 	"365"},
			new String[]{ 		"laptopJobs", 				"viewname.jobs.laptopJobs", 			"viewdesc.jobs.laptopJobs", 			"laptopJobs",								"1", 			"showOnlyLaptopJobs", 	"true"},
			new String[]{ 		"custom", 					"viewname.jobs.customView", 			"viewdesc.jobs.customView", 			"activeJobs",							    "2", 			"lastDuration", 	"90"}
			
		};
		
		TableView failedJobsView = null;
		// the one year view is only added when it is enabled in the config
		for (String[] viewEntry : viewMap) {
			// Every other row is built regardless of the flag, so turning the flag off removes
			// only "finishedJobs365".
			if(cvConfig.showOneYearJob() || viewEntry[0] != "finishedJobs365"){
				// create the view
				TableView view = new TableView(
						clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
						viewEntry[0],
						clientPropertiesUtil.localizeWithClientBundle(viewEntry[2], "localization.messagesJs", sessionContext.getLocale()),
						false);

				// Rows differ in pair count. For example, the "yesterdayJobs" row has 11 entries,
				// giving pairs at indices 3, 5, 7 and 9: activeJobs=2, lastDuration=2,
				// firstDuration=1.
				for (int i=3; i < viewEntry.length; i+=2) {
					view.addAdvancedFilter(viewEntry[i], viewEntry[i+1]);
				}

				if (view.getId() == "failedJobs1") {
					failedJobsView = view;
				}

				views.add(view);
			}
		}
		// The failed-jobs view gets one "equals" column filter whose value is a single string
		// holding three comma-separated statuses. It replaces that view's column filter list and
		// leaves its advanced filters as built.
		List<TableColumnFilter> failedJobsFilters = new LinkedList<TableColumnFilter>();
		failedJobsFilters.add(new TableColumnFilter("jobSummary.status", "Completed w/ one or more warnings,Failed to Start,Failed", "equals"));
		failedJobsView.setFilters(failedJobsFilters);
		
		return views;
	}
	
	/**
	 * Builds one view per listed cloud-app instance type. The enum constant's name serves both as
	 * the view id and as the value of the "type" advanced filter, and the label is localized from
	 * the row's key.
	 */
	public List<TableView> getCappsClientsViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{CloudAppsInstanceType.SALESFORCE.name(),   "viewname.cappsClientsTable.salesforce",   "type", CloudAppsInstanceType.SALESFORCE.name()},
			new String[]{CloudAppsInstanceType.AMAZON_SQL.name(),   "viewname.cappsClientsTable.amazonsql",    "type", CloudAppsInstanceType.AMAZON_SQL.name()},
			new String[]{CloudAppsInstanceType.AZURE_SQL.name(),    "viewname.cappsClientsTable.azuresql",     "type", CloudAppsInstanceType.AZURE_SQL.name()}
			};
		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			view.addAdvancedFilter(viewEntry[2], viewEntry[3]);
			views.add(view);
		}

		return views;
	}

	/**
	 * Builds one view per cluster type, each with an "equals" column filter on clusterType whose
	 * value matches the view id.
	 */
	public List<TableView> getBigDataViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[] { "Cassandra", 	"viewname.bigdata.Cassandra", 		"clusterType",     "Cassandra"},	
			new String[] { "Hadoop", 		"viewname.bigdata.Hadoop", 			"clusterType",		 "Hadoop"},	
			new String[] { "MongoDB", 		"viewname.bigdata.MongoDB", 		"clusterType",     "MongoDB"},	
			new String[] { "Splunk", 		"viewname.bigdata.Splunk", 			"clusterType", 	 "Splunk"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
				clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
				viewEntry[0], false);	
			TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
			// Arrays.asList returns a fixed-size list, so filters cannot be appended to these
			// views later the way getFilters().add is used on the ArrayList-backed views.
			view.setFilters(Arrays.asList(f));
			views.add(view);
		}
		return views;
	}
	
	/**
	 * Builds the database-instance views. Each row is (id, label key, filter field, filter value)
	 * and becomes one "equals" column filter; the cloud row filters on isCloudDB and the rest on
	 * instance.appName.
	 */
	public List<TableView> getDbInstancesViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"Cloud DB", 				"viewname.dbInstancesTable.cloudDb", 	"isCloudDB", 			"true"},	
			new String[]{ 		"DB2", 						"viewname.dbInstancesTable.db2", 		"instance.appName", 	"DB2"},	
			new String[]{ 		"DB2DPF", 					"viewname.dbInstancesTable.db2dpf", 	"instance.appName", 	"DB2 MultiNode"},	
			new String[]{ 		"Informix", 				"viewname.dbInstancesTable.informix", 	"instance.appName", 	"Informix"},	
			new String[]{ 		"MySQL", 					"viewname.dbInstancesTable.mysql", 		"instance.appName", 	"MySQL"},	
			new String[]{ 		"Oracle", 					"viewname.dbInstancesTable.oracle", 	"instance.appName", 	"Oracle"},	
			new String[]{ 		"Oracle Rac", 				"viewname.dbInstancesTable.oracleRac", 	"instance.appName", 	"Oracle RAC"},	
			new String[]{ 		"PostgreSQL", 				"viewname.dbInstancesTable.postgresql", "instance.appName", 	"PostgreSQL"},	
			new String[]{ 		"SAP for Oracle", 			"viewname.dbInstancesTable.sapForOracle","instance.appName", 	"Sap for Oracle"},	
			new String[]{ 		"SAP HANA", 				"viewname.dbInstancesTable.sapHana", 	"instance.appName", 	"SAP HANA"},	
			new String[]{ 		"SQL Server", 				"viewname.dbInstancesTable.sqlServer", 	"instance.appName", 	"SQL Server"},	
			new String[]{ 		"Sybase", 					"viewname.dbInstancesTable.sybase", 	"instance.appName", 	"Sybase"},	
			
		};

		for (String[] viewEntry : viewMap) {
			
			// if we get to sybase and it's enabled, let's create
			// if not, let's just skip it
			if (!viewEntry[0].equals("Sybase") || cvConfig.showSybaseServers() ) {
				// create the view
				TableView view = new TableView(
						clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
						viewEntry[0], false);
				
				TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
				view.setFilters(Arrays.asList(f));
				
				views.add(view);			
			}
			
		}

		return views;
	}	
	/**
	 * Builds the same ids, labels and Sybase gate as the instance views, but the filters use the
	 * field "appName" rather than "instance.appName", matching the database table's rows. The two
	 * tables are grouped by getRelatedTables.
	 */
	public List<TableView> getDbDatabasesViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"Cloud DB", 				"viewname.dbInstancesTable.cloudDb", 	"isCloudDB", 			"true"},	
			new String[]{ 		"DB2", 						"viewname.dbInstancesTable.db2", 		"appName", 	"DB2"},	
			new String[]{ 		"DB2DPF", 					"viewname.dbInstancesTable.db2dpf", 	"appName", 	"DB2 MultiNode"},	
			new String[]{ 		"Informix", 				"viewname.dbInstancesTable.informix", 	"appName", 	"Informix"},	
			new String[]{ 		"MySQL", 					"viewname.dbInstancesTable.mysql", 		"appName", 	"MySQL"},	
			new String[]{ 		"Oracle", 					"viewname.dbInstancesTable.oracle", 	"appName", 	"Oracle"},	
			new String[]{ 		"Oracle Rac", 				"viewname.dbInstancesTable.oracleRac", 	"appName", 	"Oracle RAC"},	
			new String[]{ 		"PostgreSQL", 				"viewname.dbInstancesTable.postgresql", "appName", 	"PostgreSQL"},	
			new String[]{ 		"SAP for Oracle", 			"viewname.dbInstancesTable.sapForOracle","appName", 	"Sap for Oracle"},	
			new String[]{ 		"SAP HANA", 				"viewname.dbInstancesTable.sapHana", 	"appName", 	"SAP HANA"},	
			new String[]{ 		"SQL Server", 				"viewname.dbInstancesTable.sqlServer", 	"appName", 	"SQL Server"},	
			new String[]{ 		"Sybase", 					"viewname.dbInstancesTable.sybase", 	"appName", 	"Sybase"},	
			
		};

		for (String[] viewEntry : viewMap) {
			
			// if we get to sybase and it's enabled, let's create
			// if not, let's just skip it
			if (!viewEntry[0].equals("Sybase") || cvConfig.showSybaseServers() ) {
				// create the view
				TableView view = new TableView(
						clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
						viewEntry[0], false);
				
				TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
				view.setFilters(Arrays.asList(f));
				
				views.add(view);			
			}
			
		}

		return views;	}
	/**
	 * Builds three cloud-entity views, each an "equals" filter on appName, with no config gate.
	 */
	public List<TableView> getDbCloudEntitiesViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"DynamoDB", 				"viewname.dbInstancesTable.dynamodb",	"appName", 	"DynamoDB"},	
			new String[]{ 		"MySQL", 					"viewname.dbInstancesTable.mysql", 		"appName", 	"MySQL"},	
			new String[]{ 		"PostgreSQL", 				"viewname.dbInstancesTable.postgresql", "appName", 	"PostgreSQL"},	
			
		};

		for (String[] viewEntry : viewMap) {

			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
			view.setFilters(Arrays.asList(f));
			
			views.add(view);						
		}

		return views;
		}
	/**
	 * This table has no built-in views, so the map lists it with an empty list and no name or id
	 * ever clashes with a built-in one.
	 */
	public List<TableView> getOffice365ClientsViews() {
		return new LinkedList<TableView>();
	}
	
	/**
	 * Builds two user views. Each row's fourth entry is turned into a boolean for the laptopUsers
	 * advanced filter, where null gives false ("allUsers") and "" gives true ("laptopUsers").
	 */
	public List<TableView> getUsersViews() {
		List<TableView> views = new LinkedList<TableView>();
		
			
		String[][] viewMap = {
			new String[]{ 		"allUsers",					"viewname.users.allUsers",				"laptopUsers",			null},	
			new String[]{ 		"laptopUsers",				"viewname.users.laptopUsers",			"laptopUsers",			""},	

		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			// Only null versus non-null matters here, so the empty string is just a marker for
			// true.
			view.addAdvancedFilter(viewEntry[2], viewEntry[3] != null);
			
			views.add(view);
		}

		return views;
	}
		
		
	/**
	 * Builds three user-group views, each with a groupsListType advanced filter taken verbatim
	 * from the row ("5", "4" or "0").
	 */
	public List<TableView> getUserGroupsViews() {
		List<TableView> views = new LinkedList<TableView>();

		String[][] viewMap = {
			new String[]{ 		"localUserGroups",			"viewname.userGroups.local",		"groupsListType",				"5"},	
			new String[]{ 		"adUserGroups",				"viewname.userGroups.ad",			"groupsListType",				"4"},	
			new String[]{ 		"allUserGroups",			"viewname.userGroups.all",			"groupsListType",				"0"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			view.addAdvancedFilter(viewEntry[2], viewEntry[3]);
			
			views.add(view);
		}
		
		return views;
	}
	
	/**
	 * Builds the mailbox-association views, each filtering the "type" advanced field on the row's
	 * display value.
	 */
	public List<TableView> getMailboxAssociationTableViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"user",						"viewname.mailboxAssociations.user",		"type",				"User"},	
			new String[]{ 		"database",					"viewname.mailboxAssociations.database",	"type",				"Database"},	
			new String[]{ 		"adGroup",					"viewname.mailboxAssociations.adGroup",		"type",				"AD Group"},	
			new String[]{ 		"allUsers",					"viewname.mailboxAssociations.allUsers",	"type",				"All Users"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			view.addAdvancedFilter(viewEntry[2], viewEntry[3]);
			
			views.add(view);
		}
		
		return views;
	}
	
	/**
	 * Builds plan views whose labels come from the profiles bundle, each with an "in" column
	 * filter on planSummary.subtype. The filter value is a comma-joined list of PlanSubtype enum
	 * values, so "exchange" and "server" each match two subtypes.
	 */
	public List<TableView> getPlansViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
				new String[]{"exchange",					"label.exchangeMailbox",					String.join(",", Integer.toString(PlanSubtype.ExchangeJournal.getEnumValue()), Integer.toString(PlanSubtype.ExchangeUser.getEnumValue()))},
				new String[]{"office365",					"label.office365",							Integer.toString(PlanSubtype.Office365.getEnumValue())},
				new String[]{"laptop",						"label.laptop",								Integer.toString(PlanSubtype.Laptop.getEnumValue())},
				new String[]{"server",						"label.server",								String.join(",", Integer.toString(PlanSubtype.Server.getEnumValue()), Integer.toString(PlanSubtype.VSAServer.getEnumValue()))},
				new String[]{"dataClassification",			"label.dataClassification",					Integer.toString(PlanSubtype.DataClassification.getEnumValue())},
				new String[]{"archive",						"label.archive",							Integer.toString(PlanSubtype.Archiver.getEnumValue())},
				new String[]{"IBMiVTLStorage",				"label.IBMiPlan",							Integer.toString(PlanSubtype.FSIBMiVTL.getEnumValue())}
			};
		for (String[] viewEntry : viewMap) {
			
			// The D365 config flag is consulted only for a row whose id is "dynamics365"; every
			// other row is built unconditionally.
			if (!viewEntry[0].equals("dynamics365") || cvConfig.showOffice365Agent_D365()) {
				// create the view
				TableView view = new TableView(
						clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.profiles", sessionContext.getLocale()),
						viewEntry[0], 
						false,
						new ArrayList<TableColumnFilter>(),
						null);
				
				view.getFilters().add(new TableColumnFilter("planSummary.subtype", viewEntry[2], "in"));
				
				views.add(view);			
			}


		}

		return views;
	}
	
	/**
	 * Returns a fresh empty list, so the company table gets no built-in views, only the "all"
	 * default in the map.
	 */
	public List<TableView> getCompanyViews() {
		return new LinkedList<TableView>();
	}
	
	/**
	 * Builds two views localized from the blrJs bundle, each with two advanced filters requiring
	 * that the source and destination endpoint types are equal.
	 */
	public List<TableView> getBLRListViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
				new String[]{"fstofs",						"label.fsToFs",						"srcEndPointType",				"FileSystem",			"destEndPointType",				"FileSystem"},
				new String[]{"vsatovsa",						"label.vsaToVsa",					"srcEndPointType",				"Virtualization",		"destEndPointType",				"Virtualization"}
			};
		for (String[] viewEntry : viewMap) {
			
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.blrJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			view.addAdvancedFilter(viewEntry[2], viewEntry[3]);
			view.addAdvancedFilter(viewEntry[4], viewEntry[5]);
			
			views.add(view);
		}
		
		return views;
	}
	
	/**
	 * Builds one view per cloud storage vendor, each with an "equals" filter on vendorDisplayName.
	 * The view id and the filter value are the same display string.
	 */
	public List<TableView> getCloudStroageAppAccountsViews() {
		List<TableView> views = new LinkedList<TableView>();
		String[][] viewMap = {
			new String[]{ 		"Alibaba Cloud OSS", 					"viewname.cloudStorageAppAccountsTable.alibabaOSS", 		"vendorDisplayName",					"Alibaba Cloud OSS"},	
			new String[]{ 		"Amazon S3", 							"viewname.cloudStorageAppAccountsTable.amazonS3", 			"vendorDisplayName",					"Amazon S3"},	
			new String[]{ 		"Azure Blob", 							"viewname.cloudStorageAppAccountsTable.azureBlob", 			"vendorDisplayName",					"Azure Blob"},	
			new String[]{ 		"Azure Data Lake Storage Gen2", 		"viewname.cloudStorageAppAccountsTable.azureDataLake", 		"vendorDisplayName",					"Azure Data Lake Storage Gen2"},	
			new String[]{ 		"Azure File", 							"viewname.cloudStorageAppAccountsTable.azureFile", 			"vendorDisplayName",					"Azure File"},	
			new String[]{ 		"Google Cloud", 						"viewname.cloudStorageAppAccountsTable.googleCloud", 		"vendorDisplayName",					"Google Cloud"},	
			new String[]{ 		"IBM Cloud Object Storage", 			"viewname.cloudStorageAppAccountsTable.ibmCOS",				"vendorDisplayName",					"IBM Cloud Object Storage"}
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
			view.setFilters(Arrays.asList(f));
			
			views.add(view);			
		}

		return views;
	}
	
	/**
	 * Builds one view per git hosting vendor, filtering vendorDisplayName with "equals" on the
	 * same string used as the id.
	 */
	public List<TableView> getGitAppAccountsViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ 		"GitHub", 						"viewname.gitAppAccountsTable.gitHub", 						"vendorDisplayName",					"GitHub"},	
			new String[]{ 		"Azure DevOps", 				"viewname.gitAppAccountsTable.azureDevops", 				"vendorDisplayName",					"Azure DevOps"}	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
			view.setFilters(Arrays.asList(f));
			
			views.add(view);			
		}

		return views;
	}
	
	/**
	 * Builds the region views, each an "equals" filter on regionType with values "0" to "3" taken
	 * verbatim from the rows.
	 */
	public List<TableView> getRegionViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
				new String[]{ 		"System defined", 		"viewname.regionTable.systemDefault", 		"regionType", 				"0"},	
				new String[]{ 		"Azure", 				"viewname.regionTable.azure", 				"regionType", 				"1"},	
				new String[]{ 		"AWS", 					"viewname.regionTable.amazon", 				"regionType", 				"2"},	
				new String[]{ 		"User created", 		"viewname.regionTable.userCreated",			"regionType", 				"3"}
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			TableColumnFilter f = new TableColumnFilter(viewEntry[2], viewEntry[3], "equals");
			view.setFilters(Arrays.asList(f));
			
			views.add(view);			
		}

		return views;
	}
	
	/**
	 * Returns the group of tables that share data with the given one, including the table itself,
	 * or null when it belongs to no group. For example, "dbDatabasesTable" gives all three
	 * database tables. The arrays are built anew on each call.
	 */
	public String[] getRelatedTables(String table) {
		String[][] relatedTables = {
				new String[]{"dbInstancesTable", 		"dbDatabasesTable",		"dbCloudEntitiesTable" }
		};
		for (String[] entry : relatedTables) {
			for (String ele : entry) {
				if (ele.equals(table)) {
					return entry;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Builds a single view filtering the "status" advanced field on "0".
	 */
	public List<TableView> getAppliancesViews() {
		List<TableView> views = new LinkedList<TableView>();

		String[][] viewMap = {
			new String[]{ 		"needsAttentionNodes",		"viewname.appliances.needs.attention",				"status",				"0"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			TableView view = new TableView(
					clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.messagesJs", sessionContext.getLocale()),
					viewEntry[0], false);
			
			view.addAdvancedFilter(viewEntry[2], viewEntry[3]);
			
			views.add(view);
		}
		
		return views;
	}
	
	/**
	 * Builds the data-source views. The column filter value is the localized label itself, not the
	 * id, so what the filter matches depends on the session locale.
	 */
	public List<TableView> getAnalyticsClientDatasourceViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ "source", 	"label.source"},	
			new String[]{ "backup", 	"label.backup"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			String locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.ediscovery", sessionContext.getLocale());
			TableView view = new TableView(
					locName,
					viewEntry[0],
					false, 
					new ArrayList<TableColumnFilter>(),
					null);

			view.getFilters().add(new TableColumnFilter("type", locName, null));

			views.add(view);			
		}
		return views;
	}

	/**
	 * Builds the landing-server views, adding a virtual-machine view only when showVSAClientsInFSO
	 * is on. Each label comes from a bundle chosen by the view id, and the same localized text
	 * becomes the type.displayName filter value.
	 */
	public List<TableView> getAnalyticsLandingServerViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ "file", 		"label.datasource.file"},	
			new String[]{ "cloudstorage","label.objectStorage"},	
		};

		if(cvConfig.showVSAClientsInFSO()){
			// grow the array to append the virtual machine view
			viewMap = Arrays.copyOf(viewMap, viewMap.length + 1);
			viewMap[viewMap.length - 1] = new String[]{ "vm", 	"label.virtualMachineLabel"};	
		}

		for (String[] viewEntry : viewMap) {
			// create the view
			String locName;
			// The bundle depends on the id: "vm" reads from servers, "file" from ediscovery, and
			// the rest from setup.
			if (viewEntry[0] == "vm") {
				locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.servers", sessionContext.getLocale());
			} else if (viewEntry[0] == "file") {
				locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.ediscovery", sessionContext.getLocale());
			} else {
				locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.setup", sessionContext.getLocale());
			}
			TableView view = new TableView(
					locName,
					viewEntry[0],
					false, 
					new ArrayList<TableColumnFilter>(),
					null);

			view.getFilters().add(new TableColumnFilter("type.displayName", locName, null));

			views.add(view);			
		}
		return views;
	}

	/**
	 * Builds "mine" and "shared" tag-set views from the tags bundle, filtering isMine on "true" or
	 * "false".
	 */
	public List<TableView> getTagsetViews() {
		List<TableView> views = new LinkedList<TableView>();
		
		String[][] viewMap = {
			new String[]{ "mine", 			"label.mine",			"true"},	
			new String[]{ "shared", 		"label.sharedWithMe",	"false"},	
		};

		for (String[] viewEntry : viewMap) {
			// create the view
			String locName;
			if (viewEntry[0] == "mine") {
				locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.tags", sessionContext.getLocale());
			} else {
				locName = clientPropertiesUtil.localizeWithClientBundle(viewEntry[1], "localization.tags", sessionContext.getLocale());
			}
			TableView view = new TableView(
					locName,
					viewEntry[0],
					false, 
					new ArrayList<TableColumnFilter>(),
					null);

			view.getFilters().add(new TableColumnFilter("isMine", viewEntry[2], null));

			views.add(view);	
		}

		return views;
	}
	
	/**
	 * Maps each table id to its built-in view list and its default view id. Each call rebuilds
	 * every list, re-reads the config flags and localizes the labels for the current session, so
	 * callers receive fresh view objects each time.
	 */
	public Map<String, Pair<List<TableView>, String>> getSystemViewsMap(){
		
		Map<String, Pair<List<TableView>, String>> systemViewsMap = new HashMap<String, Pair<List<TableView>, String>>();

		// Key - TableId; Value - (ListOfSystemViews, DefaultViewId)
		systemViewsMap.put("activeJobsTable", 						new ImmutablePair<List<TableView>, String>(getActiveJobsViews(), 						null));
		systemViewsMap.put("triggeredAlertsTable", 					new ImmutablePair<List<TableView>, String>(getAlertViews(), 							null));
		systemViewsMap.put("eventsTable", 							new ImmutablePair<List<TableView>, String>(getEventViews(), 							null));
		// For the jobs table the default is the "finishedJobs1" view built above.
		systemViewsMap.put("jobsTable", 							new ImmutablePair<List<TableView>, String>(getJobsViews(), 								"finishedJobs1"));
		systemViewsMap.put("usersTable", 							new ImmutablePair<List<TableView>, String>(getUsersViews(), 							"allUsers"));
		systemViewsMap.put("userGroupTable", 						new ImmutablePair<List<TableView>, String>(getUserGroupsViews(), 						"allUserGroups"));
		systemViewsMap.put("mailboxAssociationTable", 				new ImmutablePair<List<TableView>, String>(getMailboxAssociationTableViews(), 			"user"));
		systemViewsMap.put("planTable", 							new ImmutablePair<List<TableView>, String>(getPlansViews(), 							"all"));
		systemViewsMap.put("cappsClientsTable", 					new ImmutablePair<List<TableView>, String>(getCappsClientsViews(), 						null));
		systemViewsMap.put("dbInstancesTable", 						new ImmutablePair<List<TableView>, String>(getDbInstancesViews(), 						null));
		systemViewsMap.put("dbDatabasesTable", 						new ImmutablePair<List<TableView>, String>(getDbDatabasesViews(), 						null));
		systemViewsMap.put("dbCloudEntitiesTable", 					new ImmutablePair<List<TableView>, String>(getDbCloudEntitiesViews(), 					null));
		systemViewsMap.put("office365ClientsTable",					new ImmutablePair<List<TableView>, String>(getOffice365ClientsViews(), 					null));
		systemViewsMap.put("blrTable",								new ImmutablePair<List<TableView>, String>(getBLRListViews(), 							"all"));
		systemViewsMap.put("companyTable",							new ImmutablePair<List<TableView>, String>(getCompanyViews(), 							"all"));
		systemViewsMap.put("appliancesTable", 						new ImmutablePair<List<TableView>, String>(getAppliancesViews(), 						"all"));
		systemViewsMap.put("cloudStorageAppAccountsTable",			new ImmutablePair<List<TableView>, String>(getCloudStroageAppAccountsViews(), 			"all"));
		systemViewsMap.put("bigDataInstancesTable",					new ImmutablePair<List<TableView>, String>(getBigDataViews(), 							"all"));
		systemViewsMap.put("analyticsClientDatasourcesGrid",		new ImmutablePair<List<TableView>, String>(getAnalyticsClientDatasourceViews(),			"all"));
		systemViewsMap.put("analyticsClientsTable",					new ImmutablePair<List<TableView>, String>(getAnalyticsLandingServerViews(),			"all"));
		systemViewsMap.put("gitAppAccountsTable",					new ImmutablePair<List<TableView>, String>(getGitAppAccountsViews(),					"all"));
		systemViewsMap.put("tagsetTable",							new ImmutablePair<List<TableView>, String>(getTagsetViews(),							"all"));
		systemViewsMap.put("regionTable", 							new ImmutablePair<List<TableView>, String>(getRegionViews(), 							"all"));
		
		return systemViewsMap;
	} 

	/**
	 * Merges the built-in views of every table in the map into the user's settings through
	 * addViews, so a table's existing default is kept and only missing defaults are set. Loading
	 * each table may save migrated data, but the merge itself is only written to the in-memory
	 * settings map.
	 */
	public void addSystemViews(Integer userId, UserPref userPref) {
		
		Map<String, Pair<List<TableView>, String>> systemViewsMap = getSystemViewsMap();
		
		for(Map.Entry<String, Pair<List<TableView>, String>> entry : systemViewsMap.entrySet())
		{
			String tableName = entry.getKey();
			final Pair<List<TableView>, String> systemView = entry.getValue();
			// HashMap iteration order is unspecified, so the tables are processed in no fixed
			// order; each table's result depends only on its own entry.
			addViews(userId, userPref, tableName, systemView.getLeft(), systemView.getRight());
		}	
	}
}
