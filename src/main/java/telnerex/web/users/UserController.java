/*
 * Exposes user, user group, role, preference, page tour and table view operations as HTTP
 * endpoints declared by annotations. Each handler either parses JSON-encoded query parameters
 * itself, using CVGson or CVCoreUtil, or relies on @ReqParam and @ReqParamObject binding, then
 * delegates to UserService or UserViewService. Handlers acting on the caller's own settings take
 * the user id and the session UserPref from the injected LoginContext. Several preference setters
 * write the stored copy through the service and then apply the same change to the session copy, so
 * later reads through loginContext see it without a reload.
 */
package telnerex.web.users;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.Api.PlanUser;
import telnerex.msgs.web.App.GetLaptopsForMigrationResp;
import telnerex.msgs.web.App.GetUserPropertiesResponse;
import telnerex.msgs.web.App.GroupInfo;
import telnerex.msgs.web.App.LaptopActivatedByUserOrUserGroupReq;
import telnerex.msgs.web.App.RegistryKeyInfo;
import telnerex.msgs.web.App.SecurityAssociationForUserOrGroupList;
import telnerex.msgs.web.App.SyncExternalGroupFromADResponse;
import telnerex.msgs.web.App.UserInfo;
import telnerex.msgs.web.CvEntities.RoleEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.Security.Category;
import telnerex.msgs.web.Security.Role;
import telnerex.web.common.PagingInfo;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.net.CVGson;
import telnerex.web.users.model.RoleVO;
import telnerex.web.users.model.UserGroupVO;
import telnerex.web.users.model.UserVO;
import telnerex.web.vsa.model.NavCapability;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

@MultiRequestHandler
public class UserController {

    /**
     * Backs every user, group, role, page tour and stored-preference operation here.
     */
    @Inject
    UserService userService;
    @Inject
    UserViewService userViewService;
    /**
     * Source of the current user's id, capabilities and session UserPref for the per-user
     * handlers.
     */
    @Inject
    LoginContext loginContext;
    @Inject
    CVConfig cvConfig;

    /**
     * Every filter arrives as a JSON-encoded query parameter, such as "12" for an Integer or
     * "true" for a Boolean. Each is decoded separately, and all seven values go unchecked to
     * userService.getUsers, which applies them.
     */
    @RequestHandlerMethod(url = "users.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UserListInfo getUsers(HttpServletRequest req) {
        // Each decode builds a fresh parser through CVGson.buildGson. A Java null is passed on
        // when the parser yields one.
        Integer userGroupId = CVGson.buildGson().fromJson(req.getParameter("userGroupId"), Integer.class);
        // pagingInfo is a JSON object, so it goes through CVCoreUtil into a PagingInfo instead of
        // a single-value decode.
        PagingInfo pagingInfo = CVCoreUtil.getRespObjectFromJson(PagingInfo.class, req.getParameter("pagingInfo"));
        Integer providerId = CVGson.buildGson().fromJson(req.getParameter("providerId"), Integer.class);
        Boolean modFlag = CVGson.buildGson().fromJson(req.getParameter("modFlag"), Boolean.class);
        Boolean laptopUsersFlag = CVGson.buildGson().fromJson(req.getParameter("laptopUsers"), Boolean.class);
        Integer planId = CVGson.buildGson().fromJson(req.getParameter("planId"), Integer.class);
        Integer level = CVGson.buildGson().fromJson(req.getParameter("level"), Integer.class);
        return userService.getUsers(userGroupId, pagingInfo, providerId, modFlag, laptopUsersFlag, planId, level);
    }

    @RequestHandlerMethod(url = "user.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UserInfo getUser(@ReqParam int userId) {
        return userService.getUser(userId);
    }

    @RequestHandlerMethod(url = "getUserOrGroupAssociations.do", requestMethod = RequestMethod.GET)
    @RespBody
    public SecurityAssociationForUserOrGroupList getUserOrGroupAssociations(@ReqParam Boolean isUserGroup, @ReqParam int userOrGroupId, @ReqParam(required = false, defaultVal = "2") Integer associationFilter) {
        return userService.getUserOrGroupAssociations(isUserGroup, userOrGroupId, associationFilter);
    }

    @RequestHandlerMethod(url = "userGroups.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<GroupInfo> getUserGroupLists(HttpServletRequest req) {
        Integer listType = CVGson.buildGson().fromJson(req.getParameter("listType"), Integer.class);
        Boolean modFlag = CVGson.buildGson().fromJson(req.getParameter("modFlag"), Boolean.class);
        Boolean isAdduserFlag = CVGson.buildGson().fromJson(req.getParameter("isAdduserFlag"), Boolean.class);
        Integer providerId = CVGson.buildGson().fromJson(req.getParameter("providerId"), Integer.class);
        return userService.getUserGroups(listType, modFlag, isAdduserFlag, providerId);
    }

    @RequestHandlerMethod(url = "companyUserGroups.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<GroupInfo> getCompanyUserGroupsList(HttpServletRequest req, @ReqParam int providerId) {
        return userService.getCompanyUserGroups(providerId);
    }

    @RequestHandlerMethod(url = "userGroup.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GroupInfo getUserGroup(@ReqParam int userGroupId) {
        return userService.getUserGroup(userGroupId);
    }


    /**
     * The int returned by saveUserGroup is written back as plain text. editUserGroup calls the
     * same service method with a VO it builds itself.
     */
    @RequestHandlerMethod(url = "createUserGroup.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public int createUserGroup(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UserGroupVO ug) {
        return userService.saveUserGroup(ug);
    }

    @RequestHandlerMethod(url = "editUserGroup.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean editUserGroup(HttpServletRequest req) {
        Integer userGroupId = CVGson.buildGson().fromJson(req.getParameter("userGroupId"), Integer.class);
        String serviceType = CVGson.buildGson().fromJson(req.getParameter("serviceType"), String.class);
        Integer providerId = CVGson.buildGson().fromJson(req.getParameter("providerId"), Integer.class);
        // The TypeToken anonymous subclasses capture the full generic types LinkedList<UserEntity>
        // and LinkedList<RegistryKeyInfo>. Because of erasure, a plain class literal could not
        // tell the parser what element type to build.
        Type listType = new TypeToken<LinkedList<UserEntity>>() {}.getType();
        Type additionalSettingType = new TypeToken<LinkedList<RegistryKeyInfo>>() {}.getType();
        List<UserEntity> selUserEntityList = CVCoreUtil.getRespObjectFromJson(listType, req.getParameter("selUsersList"));
        List<UserEntity> removedUserEntityList = CVCoreUtil.getRespObjectFromJson(listType, req.getParameter("removedUsersList"));
        List<RegistryKeyInfo> additionalSettings = CVCoreUtil.getRespObjectFromJson(additionalSettingType, req.getParameter("additionalSettings"));
        UserGroupVO ug = new UserGroupVO();
        ug.setUserGroupId(userGroupId);
        ug.setSelUserEntityList(selUserEntityList);
        ug.setRemovedUserEntityList(removedUserEntityList);
        ug.setServiceType(serviceType);
        ug.setProviderId(providerId);
        ug.setAdditionalSettings(additionalSettings);
        // GUID and name are decoded and set only when their parameters are present. An omitted
        // parameter leaves the VO field untouched rather than being parsed.
        if(req.getParameter("userGroupGUID") !=  null) {
            String userGroupGUID = CVGson.buildGson().fromJson(req.getParameter("userGroupGUID"), String.class);
            ug.setUserGroupGUID(userGroupGUID);
        }
        if(req.getParameter("userGroupName") !=  null) {
            String userGroupName = CVGson.buildGson().fromJson(req.getParameter("userGroupName"), String.class);
            ug.setUserGroupName(userGroupName);
        }

        userService.saveUserGroup(ug);
        return true;
    }

    @RequestHandlerMethod(url = "deleteUser.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean deleteUser(@ReqParam int userId, @ReqParam int transferTo, @ReqParam Boolean isTransferingToUserGroup) {
        userService.deleteUsers(transferTo, isTransferingToUserGroup, userId);
        return true;
    }

    @RequestHandlerMethod(url = "createUser.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public Integer createUser(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UserVO user,
                              @ReqParam(required = false) String subscriptionName) {
        user.setCompanyName(subscriptionName);
        // Wraps the one user in a list so creation shares saveUser with bulkUser.do. The false
        // flag here versus true there is the only difference in the call.
        return userService.saveUser(Arrays.asList(user), false);
    }

    @RequestHandlerMethod(url = "bulkUser.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public Integer createBulkUser(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<UserVO> bulkUsers) {
        return userService.saveUser(bulkUsers, true);
    }


    @RequestHandlerMethod(url = "showQuickSetup.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean showQuickSetupForAdmin() {
       return loginContext.hasCapability(1);
    }


    @RequestHandlerMethod(url = "roleDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public RoleVO getRole(@ReqParam Integer roleId) {
        return userService.getRole(roleId);
    }
    @RequestHandlerMethod(url = "roleList.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<RoleEntity> getRoles() {
        return userService.getRoles();
    }

    @RequestHandlerMethod(url = "pageTours.do", requestMethod = RequestMethod.GET)
    @RespBody
    public PageTourList getPageTours(HttpServletRequest req) {
        if (cvConfig.isPageToursEnabled()) {
            // Tours are loaded for the current user in the request locale. The session UserPref's
            // page-tour map then decides which are flagged done.
            PageTourList pageTourList = userService.getPageTours(loginContext.getUserEntity().getUserId(), req.getLocale());
            Map<String, Boolean> pageTours = loginContext.getUserPref().getPageTours();
            List<PageTour> tourList = pageTourList.getTourList();
            for (PageTour pageTour : tourList) {
                String page = pageTour.getPage();
                // The null check comes before unboxing, so a page missing from the map is skipped
                // instead of throwing. For example, with map {"home": true, "jobs": false}, only
                // the "home" tour is set done. "jobs" and unlisted pages keep whatever flag the
                // service returned.
                if (pageTours.get(page) != null && pageTours.get(page)) {
                    pageTour.setTourDone(true);
                }
            }
            return pageTourList;
        } else {
            return new PageTourList();
        }
    }

    @RequestHandlerMethod(url = "updatePageTours.do", requestMethod = RequestMethod.POST)
    public void markPageTourAsDone(@ReqParam String pageName) {
        // The session UserPref is handed to the service along with the user id. Nothing is written
        // back in the response.
        userService.setPageTourAsDone(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), pageName);
    }

    @RequestHandlerMethod(url = "capabilities.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Map<NavCapability, Boolean> getNavigationCapabilities() {
        Map<NavCapability, Boolean> capMapping = new HashMap<>();
        for (NavCapability navCap : NavCapability.values()) {
            capMapping.put(navCap, loginContext.getCapabilities().isCapabilitySet(navCap.getCapType()));
        }
        return capMapping;
    }

    @RequestHandlerMethod(url = "getUserPrefs.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, String> getUserPrefs(@ReqParam(required = false) Boolean syncLoginContext) {
        Integer userId = loginContext.getUserEntity().getUserId();
        // Prefs are loaded fresh from the service rather than taken from the session.
        UserPref userPrefs = userService.getUserPrefs(userId);
        // Only an explicit true replaces the session UserPref's settings map with the stored one.
        // Both null and false leave the session copy as it was.
        if (syncLoginContext != null && syncLoginContext) {
            UserPref loginUserPref = loginContext.getUserPref();
            loginUserPref.setUserSettingsMap(userPrefs.getUserSettingsMap());
        }
        //Add system views
        userViewService.addSystemViews(userId, userPrefs);
        return userPrefs.getUserSettingsMap();
    }

    @RequestHandlerMethod(url = "setBooleanUserPref.do", requestMethod = RequestMethod.POST)
    public void setBooleanUserPref(@ReqParam String key, @ReqParam boolean value) {
        // Read-modify-write: the stored prefs are loaded, changed and saved, then the same key is
        // set on the session UserPref so both copies agree.
        UserPref userPrefs = userService.getUserPrefs(loginContext.getUserEntity().getUserId());
        userPrefs.setUserProp(key, value);
        userService.saveUserPrefs(loginContext.getUserEntity().getUserId(), userPrefs);
        loginContext.getUserPref().setUserProp(key, value);
        // Only the "cvAccessibility" key is also written to the separate web console preference
        // store, again as load, set and save.
        if(key != null && !(StringUtils.isEmpty(key)) &&
            key.equals("cvAccessibility")){
                UserPref wcuserPrefs = userService.getWebConsoleUserPrefs(loginContext.getUserEntity().getUserId());
                wcuserPrefs.setUserProp(key, value);
            userService.saveWebConsoleUserPrefs(loginContext.getUserEntity().getUserId(), wcuserPrefs);
        }
    }

    @RequestHandlerMethod(url = "removeUserPref.do", requestMethod = RequestMethod.DELETE)
    public void removeUserPref(@ReqParam String key) {
        // Loads the stored prefs, drops the key and saves them back through the service.
        UserPref userPrefs = userService.getUserPrefs(loginContext.getUserEntity().getUserId());
        userPrefs.removeUserProp(key);
        userService.saveUserPrefs(loginContext.getUserEntity().getUserId(), userPrefs);
    }

    @RequestHandlerMethod(url = "setUserPref.do", requestMethod = RequestMethod.POST)
    public void setUserPref(@ReqParam String key, @ReqParam String value) {
        // Same load, set, save and session update sequence as setBooleanUserPref, but the value is
        // stored as a String and there is no web console mirroring.
        UserPref userPrefs = userService.getUserPrefs(loginContext.getUserEntity().getUserId());
        userPrefs.setUserProp(key, value);
        userService.saveUserPrefs(loginContext.getUserEntity().getUserId(), userPrefs);
        loginContext.getUserPref().setUserProp(key, value);
    }





    @RequestHandlerMethod(url = "saveTableView.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String saveTableView(@ReqParam String tableName, @ReqParam String unencodedViewName,
                                @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) TableView view,
                                @ReqParam boolean setAsDefault) {
        // Every view saved through this endpoint is forced to deletable and not hidden by default,
        // whatever the posted JSON says for those two flags. The service's String result is
        // returned as plain text.
        view.setCanBeDeleted(true);
        view.setHiddenByDefault(false);
        return userViewService.saveTableView(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(),
                tableName, unencodedViewName, view, setAsDefault);
    }

    @RequestHandlerMethod(url = "updateTableView.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String updateTableView(@ReqParam String tableName, @ReqParam String unencodedViewName,
                                  @ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) TableView view,
                                  @ReqParam boolean setAsDefault) {
        // Unlike saveTableView, the posted view is passed on with its canBeDeleted and
        // hiddenByDefault flags as sent.
        return userViewService.updateTableView(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(),
                tableName, unencodedViewName, view, setAsDefault);
    }

    @RequestHandlerMethod(url = "deleteTableView.do", requestMethod = RequestMethod.POST)
    public void deleteTableView(@ReqParam String tableName, @ReqParam String viewName) {
        userViewService.deleteTableView(loginContext.getUserEntity().getUserId(),
                loginContext.getUserPref(), tableName, viewName);
    }

    @RequestHandlerMethod(url = "setViewAsDefault.do", requestMethod = RequestMethod.GET)
    public void setViewAsDefault(@ReqParam String tableName, @ReqParam String viewName) {
        // When getRelatedTables returns an array, the view becomes default on each listed table.
        // tableName itself is included only if the array contains it. For example, related tables
        // {"a", "b"} give two calls, for "a" and "b". A null result means only tableName is
        // updated.
        String relatedTables[] = userViewService.getRelatedTables(tableName);
        if (relatedTables != null) {
            for (String tmpTable : relatedTables) {
                userViewService.setViewAsDefault(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tmpTable, viewName);
            }
        } else {
            userViewService.setViewAsDefault(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, viewName);

        }
    }

    @RequestHandlerMethod(url = "setViewOrder.do", requestMethod = RequestMethod.POST)
    public void setViewOrder(@ReqParam String tableName, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<String> viewOrder) {
        // This handler and the column and preference handlers below all pass the caller's user id
        // and session UserPref, so UserViewService can update both the stored and the session
        // settings.
        userViewService.setViewOrder(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, viewOrder);
    }

    @RequestHandlerMethod(url = "putAdditionalPref.do", requestMethod = RequestMethod.POST)
    public void putAdditionalPref(@ReqParam String tableName, @ReqParam String key, @ReqParam(required = false) String value) {
        userViewService.putAdditionalPref(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, key, value);
    }

    @RequestHandlerMethod(url = "setAdditionalPrefs.do", requestMethod = RequestMethod.POST)
    public void setAdditionalPrefs(@ReqParam String tableName, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Map<String, String> additionalPrefs) {
        userViewService.setAdditionalPrefs(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, additionalPrefs);
    }


    @RequestHandlerMethod(url = "toggleColumnVisibility.do", requestMethod = RequestMethod.POST)
    public void toggleColumnVisibility(@ReqParam String tableName, @ReqParam String columnName) {
        userViewService.toggleColumnVisibility(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, columnName);
    }

    @RequestHandlerMethod(url = "setColumnVisibilities.do", requestMethod = RequestMethod.POST)
    public void setColumnVisibilities(@ReqParam String tableName, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Map<String, Boolean> columnsChanged) {
        userViewService.setColumnVisibilities(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, columnsChanged);
    }

    @RequestHandlerMethod(url = "setColumnWidth.do", requestMethod = RequestMethod.POST)
    public void setColumnWidth(@ReqParam String tableName, @ReqParam String columnName, @ReqParam String columnWidth) {
        userViewService.setColumnWidth(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, columnName, columnWidth);
    }

    /**
     * Applies several column widths in one call, with the overall tableWidth passed alongside
     * them.
     */
    @RequestHandlerMethod(url = "setColumnWidths.do", requestMethod = RequestMethod.POST)
    public void setColumnWidths(@ReqParam String tableName, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Map<String, String> columnsChanged,
                               @ReqParam String tableWidth) {
        userViewService.setColumnWidths(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, columnsChanged, tableWidth);
    }

    @RequestHandlerMethod(url = "sortColumns.do", requestMethod = RequestMethod.POST)
    public void sortColumns(@ReqParam String tableName, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Map<String, TableColumnPreference> columnsChanged) {
        userViewService.sortColumn(loginContext.getUserEntity().getUserId(), loginContext.getUserPref(), tableName, columnsChanged);
    }

    @RequestHandlerMethod(url = "roleCategories.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<Category> getRoleCategories() {
        return userService.getRoleCategories();
    }


    @RequestHandlerMethod(url = "saveRole.do", requestMethod = RequestMethod.POST)
    public void saveRole(HttpServletRequest req, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) Role role) {
        userService.saveRole(role);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "inviteUsersGroups.do")
    @RespBody
    public boolean inviteUsers(HttpServletRequest req) {

        // planUser is one JSON object decoded from its request parameter, and the service's
        // boolean result is returned.
        PlanUser planUser = CVCoreUtil.getRespObjectFromJson(PlanUser.class, req.getParameter("planUser"));
        return userService.inviteUsers(planUser);
    }


    @RequestHandlerMethod(url = "deleteRole.do", requestMethod = RequestMethod.POST)
    public void deleteRole(@ReqParam Integer roleId) {
        userService.deleteRole(roleId);
    }


    @RequestHandlerMethod(url = "orgUsers.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetUserPropertiesResponse getOrganizationUsers(@ReqParam Integer orgId) {
        return userService.getOrganizationUsers(orgId);
    }

    @RequestHandlerMethod(url = "deleteUsers.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean deleteUsers(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) List<Integer> userIds,
                               @ReqParam int transferTo, @ReqParam Boolean isTransferingToUserGroup) {
        // The bound list is copied into an Integer[] for the varargs deleteUsers that
        // deleteUser.do also uses. true is returned unconditionally once the call completes.
        userService.deleteUsers(transferTo, isTransferingToUserGroup, userIds.toArray(new Integer[0]));
        return true;
    }

    @RequestHandlerMethod(url = "deleteUserGroups.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean deleteUserGroups(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<GroupInfo> userGroups,
                                    @ReqParam int transferTo, @ReqParam Boolean isTransferingToUserGroup) {
        // Groups are converted to a GroupInfo[] for the service. As with user deletion, true is
        // returned whenever the call does not throw.
        userService.deleteUserGroups(transferTo, isTransferingToUserGroup, userGroups.toArray(new GroupInfo[0]));
        return true;
    }

    @RequestHandlerMethod(url = "getClientsForMigration.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GetLaptopsForMigrationResp getClientsForMigrations(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) LaptopActivatedByUserOrUserGroupReq associatedUsersOrUserGroups,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) LaptopActivatedByUserOrUserGroupReq deassociatedUsersOrUserGroups) {
        // Both bound request objects share one type and are passed in this order.
        return userService.getClientsForMigrations(associatedUsersOrUserGroups, deassociatedUsersOrUserGroups);
    }

    @RequestHandlerMethod(url = "syncExternalUserGroup.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public SyncExternalGroupFromADResponse syncExternalUserGroup(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true)
                                                                         UserGroupVO ug) {
        return userService.syncExternalUserGroup(ug);
    }
}
