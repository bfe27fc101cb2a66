/*
 * Holds one entry of a navigation tree as a mutable bean. Each NavItem carries its routing and
 * display settings, access lists and flags, and nests further NavItem objects in children, so a
 * whole menu is one root plus recursive child lists. Identity is the state string alone, used by
 * both equals and hashCode, so items work as keys in hash-based collections only while state is
 * set and unchanged. Four fields carry Gson @SerializedName keys, so the type can be filled from
 * or written to JSON. Every getter and setter passes references straight through without copying.
 */
package telnerex.web.users;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavItem 
{
    private String cvTitle;
    
    private String pageTitle;
    
    private String url;
    
    private String templateUrl;
    
    private String controller;
    
    private String cvClass;
    
    private String state;
    
    private List<String> cvSubStates; 
    /**
     * Defaults to false; isShowNavItem reports false until setShowNavItem(true) or deserialized
     * input changes it.
     */
    private boolean showNavItem = false;
    
    private String svg;
    
    /**
     * Null until set; getChildren returns this same list, so adding to or removing from it changes
     * the tree in place.
     */
    private List<NavItem> children; // child objects
    
    private boolean checkCapability = false;
    
    private boolean isValidateAdmin = false;
    
    private boolean titleLocalized;
    private String template;
    private boolean ng2;
    private boolean isAbstract;
    private List<String> bundles;
    private boolean isMultiCommCellAware;
    /**
     * The only boolean field that starts true; every other boolean, whether initialized explicitly
     * or left unset, reads false until changed.
     */
    private boolean reloadOnSearch = true;
    
    private String routeStart;
    
    private boolean isWebConsoleLink = false;
    
    private boolean requireCollapsableChildren = false;
    
    private boolean isRootNode = false;
    
    private List<String> keywords;
    
    private List<String> preloadScripts;
    
    private String description;
    
    private boolean isTabParent = false;
    
    /**
     * Initialized to an empty HashMap, so a new item's getParams returns a non-null map unless
     * setParams(null) has been called. The getter hands back this live map, so puts made by
     * callers change this item.
     */
    private Map<String ,String> params = new HashMap<String ,String>();
    
    
    public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	private List<String> supportedSolutions;
    
    
    /**
     * Held as a String rather than a boolean and null by default, so getRequiresSetupComplete
     * returns null until a value is set.
     */
    private String requiresSetupComplete = null;
    
    public String getRequiresSetupComplete() {
		return requiresSetupComplete;
	}

	public void setRequiresSetupComplete(String requiresSetupComplete) {
		this.requiresSetupComplete = requiresSetupComplete;
	}

	public List<BreadCrumbItem> getBreadbrumbs() {
		return breadbrumbs;
	}

	public void setBreadbrumbs(List<BreadCrumbItem> breadbrumbs) {
		this.breadbrumbs = breadbrumbs;
	}

	/**
	 * roles and groups are plain arrays returned as the same instance, so writing into the array
	 * from getRoles() or getGroups() alters this item.
	 */
	@SerializedName("roles")
    private String[] roles;
    
    @SerializedName("groups")
    private String[] groups;
    
    /**
     * Read from and written to the JSON key cvBreadcrumbs, while the getter and setter keep the
     * field's own spelling, getBreadbrumbs and setBreadbrumbs.
     */
    @SerializedName("cvBreadcrumbs")
    private List<BreadCrumbItem> breadbrumbs;
    
    
    /**
     * Mapped to the JSON key cvVisibility; null unless set or supplied in the input.
     */
    @SerializedName("cvVisibility")
    private VisibilityCheck visibility;
    
    /**
	 * @return the children
	 */
	public List<NavItem> getChildren() {
		return children;
	}

	/**
	 * @param children the children to set
	 */
	public void setChildren(List<NavItem> children) {
		this.children = children;
	}

	/**
     * @return the cvTitle
     */
    public String getCvTitle() {
        return cvTitle;
    }

    /**
     * @param cvTitle the cvTitle to set
     */
    public void setCvTitle(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    /**
     * @return the pageTitle
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * @param pageTitle the pageTitle to set
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    } 
    
    /**
     * Two items are equal when their state strings match, whatever their titles, URLs or children.
     * Every other field is ignored. The argument's getState() is the receiver of equals, so a null
     * state there throws NullPointerException, while a null state on this item only yields false.
     * Example: items with state "a.b" and titles X and Y compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( obj == null || !(obj instanceof NavItem) )
        {
        	return false;
        }
        
        
        if ( ((NavItem)obj).getState().equals(getState()) )
        {
        	return true;
        }
        
        return false;
    }
    
    /**
     * Matches equals by hashing only state, so equal items share a hash. It throws
     * NullPointerException while state is null. Set state before putting an item in a HashSet or
     * using it as a HashMap key, and leave it unchanged while stored, since setState changes the
     * hash.
     */
    @Override
    public int hashCode()
    {
    	return state.hashCode();
    }
    
    public List<String> getCvSubStates() {
		return cvSubStates;
	}

	public void setCvSubStates(List<String> cvSubStates) {
		this.cvSubStates = cvSubStates;
	}

	public boolean isReloadOnSearch() {
        return reloadOnSearch;
    }

    /**
     * @param reloadOnSearch the reloadOnSearch to set
     */
    public void setReloadOnSearch(boolean reloadOnSearch) {
        this.reloadOnSearch = reloadOnSearch;
    }

    /**
     * @return the showNavItem
     */
    public boolean isShowNavItem() {
        return showNavItem;
    }

    /**
     * @param showNavItem the showNavItem to set
     */
    public void setShowNavItem(boolean showNavItem) {
        this.showNavItem = showNavItem;
    }

    /**
     * @return the visibility
     */
    public VisibilityCheck getVisibility() {
        return visibility;
    }

    /**
     * @param visibility the visibility to set
     */
    public void setVisibility(VisibilityCheck visibility) {
        this.visibility = visibility;
    }

    /**
     * @return the templateUrl
     */
    public String getTemplateUrl() {
        return templateUrl;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }


    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param templateUrl the templateUrl to set
     */
    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    /**
     * @return the controller
     */
    public String getController() {
        return controller;
    }

    /**
     * @param controller the controller to set
     */
    public void setController(String controller) {
        this.controller = controller;
    }

    /**
     * @return the cvClass
     */
    public String getCvClass() {
        return cvClass;
    }

    /**
     * @param cvClass the cvClass to set
     */
    public void setCvClass(String cvClass) {
        this.cvClass = cvClass;
    }

    public String getSvg() {
        return svg;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }
    /**
     * @return the roles
     */
    public String[] getRoles() {
        return roles;
    }

    /**
     * @param roles the roles to set
     */
    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    /**
     * @return the groups
     */
    public String[] getGroups() {
        return groups;
    }

    /**
     * @param groups the groups to set
     */
    public void setGroups(String[] groups) {
        this.groups = groups;
    }

	public boolean isCheckCapability() {
		return checkCapability;
	}

	public void setCheckCapability(boolean checkCapability) {
		this.checkCapability = checkCapability;
	}

	public boolean isValidateAdmin() {
		return isValidateAdmin;
	}

	public void setValidateAdmin(boolean isValidateAdmin) {
		this.isValidateAdmin = isValidateAdmin;
	}

	public boolean isTitleLocalized() {
		return titleLocalized;
	}

	public void setTitleLocalized(boolean titleLocalized) {
		this.titleLocalized = titleLocalized;
	}
	
    /**
     * Returns the display title alone, which may be null; it has no link to equality, which uses
     * state.
     */
    @Override
    public String toString()
    {
        return cvTitle;
    }

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public boolean isNg2() {
		return ng2;
	}

	public void setNg2(boolean ng2) {
		this.ng2 = ng2;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public void setAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}

	public List<String> getBundles() {
		return bundles;
	}

	public void setBundles(List<String> bundles) {
		this.bundles = bundles;
	}

	public boolean isMultiCommCellAware() {
		return isMultiCommCellAware;
	}

	public void setMultiCommCellAware(boolean isMultiCommCellAware) {
		this.isMultiCommCellAware = isMultiCommCellAware;
	}

	public String getRouteStart() {
		return routeStart;
	}

	public void setRouteStart(String routeStart) {
		this.routeStart = routeStart;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}

	public boolean isWebConsoleLink() {
		return isWebConsoleLink;
	}

	public void setWebConsoleLink(boolean isWebConsoleLink) {
		this.isWebConsoleLink = isWebConsoleLink;
	}

	public boolean isRequireCollapsableChildren() {
		return requireCollapsableChildren;
	}

	public void setRequireCollapsableChildren(boolean requireCollapsableChildren) {
		this.requireCollapsableChildren = requireCollapsableChildren;
	}

	public boolean isRootNode() {
		return isRootNode;
	}

	public void setRootNode(boolean isRootNode) {
		this.isRootNode = isRootNode;
	}

	public List<String> getPreloadScripts() {
		return preloadScripts;
	}

	public void setPreloadScripts(List<String> preloadScripts) {
		this.preloadScripts = preloadScripts;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isTabParent() {
		return isTabParent;
	}

	public void setTabParent(boolean isTabParent) {
		this.isTabParent = isTabParent;
	}
	
	public List<String> getSupportedSolutions() {
		return supportedSolutions;
	}

	/**
	 * Stores the given list reference as-is; null is accepted and is later returned by
	 * getSupportedSolutions.
	 */
	public void setSupportedSolutions(List<String> supportedSolutions) {
		this.supportedSolutions = supportedSolutions;
	}

}
