/*
 * Maps the alert screens' .do URLs to handlers that turn request parameters into calls on
 * AlertsService and EntityService. Most handlers delegate directly. The update handlers wrap an
 * AlertRuleDetail in AlertRuleAdvancedDetail and then AlertRuleModifyReq, then call updateAlert
 * with the alert id. The live-feed handlers build UpdateLiveFeedListStatusReq lists of id and
 * status pairs. No per-request state is kept; the only fields are injected services and fixed
 * defaults.
 */
package telnerex.web.alerts;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.AlertLiveFeed;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.LiveFeedListResp;
import telnerex.msgs.web.App.UpdateLiveFeedListStatusReq;
import telnerex.msgs.web.App.UpdateLiveFeedStatusReq;
import telnerex.msgs.web.CVGui.AlertListItem;
import telnerex.msgs.web.CVGui.AlertMsgsForLocaleResp;
import telnerex.msgs.web.CVGui.AlertRuleAdvancedDetail;
import telnerex.msgs.web.CVGui.AlertRuleDetail;
import telnerex.msgs.web.CVGui.AlertRuleModifyReq;
import telnerex.msgs.web.CVGui.AlertStatus;
import telnerex.msgs.web.CVGui.AlertType;
import telnerex.msgs.web.CVGui.GetSubscriptionbasedAlertsResp;
import telnerex.msgs.web.CVGui.ListOperationType;
import telnerex.msgs.web.CVGui.NTNonGalaxyUser;
import telnerex.msgs.web.CVGui.NTNonGalaxyUserList;
import telnerex.msgs.web.CVGui.NTUserGroupList;
import telnerex.msgs.web.CVGui.NTUserList;
import telnerex.msgs.web.CVGui.NonGalaxyUserList;
import telnerex.msgs.web.CVGui.RecipientType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.util.UriUtil;
import telnerex.web.entity.EntityService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.ocpsoft.common.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class AlertsController {
    private static Logger logger = LoggerFactory.getLogger(AlertsController.class);
    /**
     * Substituted when the pageNumber parameter is absent.
     */
    private static String DEFAULT_PAGE_NUMBER = "1";
    private static String DEFAULT_PAGE_SIZE = "1";

    /**
     * Handlers use these injected collaborators without null checks, so injection must have
     * completed before any request arrives.
     */
    @Inject private AlertsService alertsService;
    @Inject UserSuggestionList userSuggestionList;
    @Inject EntityService entityService;

    /**
     * Serves one page of triggered alerts (live feeds); a missing pageNumber becomes "1".
     */
    @RequestHandlerMethod(url="triggeredAlerts.do", requestMethod=RequestMethod.GET)
    public @RespBody LiveFeedListResp gettriggeredAlerts(HttpServletRequest req, @ReqParam String pageNumber, @ReqParam String pageSize) throws InterruptedException  {

        if( pageNumber == null )
            pageNumber = DEFAULT_PAGE_NUMBER;

        pageSize = DEFAULT_PAGE_SIZE;
        return alertsService.getTriggeredAlerts( pageNumber, pageSize );
    }

    /**
     * Same paging handling as triggeredAlerts.do, but returns alert rule definitions.
     */
    @RequestHandlerMethod(url="alertsDefinitions.do", requestMethod=RequestMethod.GET)
    public @RespBody List<AlertListItem> getAlertsDefinitions(HttpServletRequest req, @ReqParam String pageNumber, @ReqParam String pageSize) throws InterruptedException  {

        if( pageNumber == null )
            pageNumber = DEFAULT_PAGE_NUMBER;

        pageSize = DEFAULT_PAGE_SIZE;
        return alertsService.getAlertsDifinitions( pageNumber, pageSize );
    }

    /**
     * alertId is passed through as a string; parsing it is left to the service.
     */
    @RequestHandlerMethod(url="triggeredAlertDescription.do", requestMethod=RequestMethod.GET)
    public @RespBody AlertLiveFeed gettriggeredAlertDescription(HttpServletRequest req, @ReqParam String alertId) throws InterruptedException {
        return alertsService.getTriggeredAlertDescription( alertId );
    }


    @RequestHandlerMethod(url="updateIndividualNotifStatus.do", requestMethod=RequestMethod.POST)
    public @RespBody String updateIndividualNotifStatus(HttpServletRequest req, @ReqParam Integer alertId, @ReqParam boolean isIndividualNotifAllowed) {

        // Builds a request whose only populated field is the send-individual-notification flag. It
        // is nested AlertStatus inside AlertRuleDetail inside AlertRuleAdvancedDetail inside
        // AlertRuleModifyReq.
        AlertRuleModifyReq alertRuleModifyReq = new AlertRuleModifyReq();
        AlertRuleAdvancedDetail alertRuleAdvanceDetail = new AlertRuleAdvancedDetail();
        AlertRuleDetail alertRuleDetail = new AlertRuleDetail();
        AlertStatus alertStatus = new AlertStatus();
        alertStatus.setIsSendIndividualNotificationSelected(isIndividualNotifAllowed);
        alertRuleDetail.setAlertStatus(alertStatus);
        alertRuleAdvanceDetail.setAlertDetail(alertRuleDetail);
        alertRuleModifyReq.setAlertDetail(alertRuleAdvanceDetail);

        return alertsService.updateAlert(alertRuleModifyReq, alertId);

    }

    /**
     * The JSON body maps to AlertRuleDetail. Its alertContent and alertrule must be non-null
     * because both are dereferenced unconditionally.
     */
    @RequestHandlerMethod(url="updateAlertTemplate.do", requestMethod=RequestMethod.POST)
    public @RespBody String updateAlertTemplate(HttpServletRequest request, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) AlertRuleDetail alertDetail) {

        AlertRuleModifyReq alertRuleModifyReq = new AlertRuleModifyReq();
        AlertRuleAdvancedDetail alertRuleAdvanceDetail = new AlertRuleAdvancedDetail();
        // The three message bodies are expected URI-encoded and are replaced in place with their
        // decoded forms before saving; null bodies are skipped.
        String htmlMessage = alertDetail.getAlertContent().getHtmlMessage();
        String textMessage = alertDetail.getAlertContent().getTextMessage();
        String jsonMessage = alertDetail.getAlertContent().getJsonMessage();

        if(htmlMessage!=null&&htmlMessage!="")
        {
            alertDetail.getAlertContent().setHtmlMessage(UriUtil.decodeURIComponent(htmlMessage));
        }
        if(textMessage!=null&&textMessage!="")
        {
            alertDetail.getAlertContent().setTextMessage(UriUtil.decodeURIComponent(textMessage));
        }
        // Strings.isNullOrEmpty skips decoding when the JSON message is null or zero-length.
        if(!Strings.isNullOrEmpty(jsonMessage))
        {
            alertDetail.getAlertContent().setJsonMessage(UriUtil.decodeURIComponent(jsonMessage));
        }

        alertRuleAdvanceDetail.setAlertDetail(alertDetail);
        alertRuleModifyReq.setAlertDetail(alertRuleAdvanceDetail);
        // The alert id comes from the body's alertrule, not from a request parameter.
        return alertsService.updateAlert(alertRuleModifyReq, alertDetail.getAlertrule().getAlertId());
    }

    /**
     * Entity changes go through a dedicated service call, without the modify-request wrapping the
     * other update handlers use.
     */
    @RequestHandlerMethod(url="updateAlertEntities.do", requestMethod=RequestMethod.POST)
    public @RespBody String updateAlertEntities(HttpServletRequest request, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) AlertRuleDetail alertDetail) {
        return alertsService.updateAlertEntities(alertDetail);
    }

    /**
     * Tags every recipient list in the body with ListOperationType.OVERWRITE before saving.
     */
    @RequestHandlerMethod(url="updateAlertTarget.do", requestMethod=RequestMethod.POST)
    public @RespBody String updateAlertTarget(HttpServletRequest request, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) AlertRuleDetail alertDetail) {
        List<NTUserList> userList = alertDetail.getRecipientUserList();
        // Null and empty lists are skipped; the same check guards each of the three recipient
        // lists.
        if(userList!=null&&userList.size()>0){
            for(NTUserList users : userList){
                users.setUserListOperationType(ListOperationType.OVERWRITE);
            }
        }
        List<NTUserGroupList> userGroupList = alertDetail.getRecipientUserGroupList();
        if(userGroupList!=null&&userGroupList.size()>0){
            for(NTUserGroupList userGroups : userGroupList){
                userGroups.setUserGroupListOperationType(ListOperationType.OVERWRITE);
            }
        }
        List<NTUserGroupList> adUserGroupList = alertDetail.getRecipientadUserGroupList();
        if(adUserGroupList!=null&&adUserGroupList.size()>0){
            for(NTUserGroupList adUserGroups : adUserGroupList){
                adUserGroups.setUserGroupListOperationType(ListOperationType.OVERWRITE);
            }
        }
        // Stays false when there is no non-galaxy list, when it has no users, or when none of its
        // users has recipient type TO.
        boolean isNonGalaxyUserInToList = false;
        NonGalaxyUserList nonGalaxyList = alertDetail.getNonGalaxyList();
        if( nonGalaxyList != null){
            List<NTNonGalaxyUser> nonGalaxyUserList = nonGalaxyList.getNonGalaxyUserList();
            // The operation type is set even when the user list inside is null or empty.
            nonGalaxyList.setNonGalaxyUserOperationType(ListOperationType.OVERWRITE);
            if(nonGalaxyUserList!=null&&nonGalaxyUserList.size()>0)
            {
                for(NTNonGalaxyUser nonGalaxyUser : nonGalaxyUserList)
                {
                    // Every non-galaxy recipient is forced to escalation level 1, whatever the
                    // body sent.
                    nonGalaxyUser.setEscalationLevel(1);
                    if(nonGalaxyUser.getRecipientType() == RecipientType.TO){
                        isNonGalaxyUserInToList = true;
                    }
                }
            }
        }
        // overwrite the registered non-galaxy user list with an empty one when no non-galaxy user is in the To list
        if(!isNonGalaxyUserInToList){
            NTNonGalaxyUserList regNonGalaxyUserList = new NTNonGalaxyUserList();
            regNonGalaxyUserList.setNonGalaxyUserOperationType(ListOperationType.OVERWRITE);
            alertDetail.setRegNonGalaxyUserList(regNonGalaxyUserList);
        }
        AlertRuleModifyReq alertRuleModifyReq = new AlertRuleModifyReq();
        AlertRuleAdvancedDetail alertRuleAdvanceDetail = new AlertRuleAdvancedDetail();
        alertRuleAdvanceDetail.setAlertDetail(alertDetail);
        alertRuleModifyReq.setAlertDetail(alertRuleAdvanceDetail);
        return alertsService.updateAlert(alertRuleModifyReq, alertDetail.getAlertrule().getAlertId());
    }

    /**
     * The pin flag is the bit with value 2 in status, and other bits pass through. Example: status
     * "5" with doPin "true" gives 5|2 = 7; status "7" with doPin "false" gives 7 & ~2 = 5. Only
     * the exact string "true" pins.
     */
    @RequestHandlerMethod(url="pinAlert.do", requestMethod=RequestMethod.GET)
    public @RespBody AlertLiveFeed pinAlert(@ReqParam String liveFeedId, @ReqParam String doPin, @ReqParam String status) {
        // status and liveFeedId must be numeric strings; otherwise parseInt or parseLong throws
        // NumberFormatException.
        Integer intStatus = Integer.parseInt(status);
        UpdateLiveFeedListStatusReq updateReq= new UpdateLiveFeedListStatusReq();
        List<UpdateLiveFeedStatusReq> updateFeedsList = new ArrayList<UpdateLiveFeedStatusReq>();
        UpdateLiveFeedStatusReq uReq = new UpdateLiveFeedStatusReq();
        uReq.setLiveFeedId(Long.parseLong(liveFeedId));
        if (doPin.equals("true")) {
            uReq.setStatus(intStatus|2);
        } else {
            uReq.setStatus(intStatus & ~2);
        }
        updateFeedsList.add(uReq);
        updateReq.setUpdateFeedsList(updateFeedsList);
        logger.trace("Pinning Triggered Alert for id:"+liveFeedId);
        return alertsService.pinAlert(updateReq);
    }

    /**
     * liveFeedIds is a JSON array of numbers. For example, "[12,15]" yields two update entries
     * with status 1, sent in one service call.
     */
    @RequestHandlerMethod(url="deleteTriggeredAlert.do", requestMethod=RequestMethod.GET)
    public @RespBody void deleteTriggeredAlert(@ReqParam String liveFeedIds) {

        // The anonymous TypeToken subclass captures LinkedList<Long>, so the JSON elements are
        // read as Long values.
        Type listType =  new TypeToken<LinkedList<Long>>(){}.getType();
        List<Long>  liveFeedIdsList = (List<Long>) CVCoreUtil.getRespObjectFromJson(listType, liveFeedIds);

        UpdateLiveFeedListStatusReq updateReq= new UpdateLiveFeedListStatusReq();
        List<UpdateLiveFeedStatusReq> updateFeedsList = new ArrayList<UpdateLiveFeedStatusReq>();
        // When parsing yields null, no request is sent.
        if(liveFeedIdsList != null){
            for (Long liveFeedId : liveFeedIdsList) {
                UpdateLiveFeedStatusReq uReq = new UpdateLiveFeedStatusReq();
                uReq.setLiveFeedId(liveFeedId);
                // Status is set to exactly 1 rather than combined with existing bits as pinAlert
                // does.
                uReq.setStatus(1);
                updateFeedsList.add(uReq);
                logger.trace("Deleting Triggered Alert for id:"+liveFeedId);
            }
            updateReq.setUpdateFeedsList(updateFeedsList);
            alertsService.deleteTriggeredAlert(updateReq);
        }
    }

    @RequestHandlerMethod(url="getAlertInfo.do", requestMethod=RequestMethod.GET)
    public  @RespBody AlertDetailInfo getAlertInfo(@ReqParam String alertId ) {

         userSuggestionList.getUsersList(); // preload suggestion list
         return alertsService.getAlertInfo(alertId);
    }

    /**
     * Queries the server on every call. getDomainUsers and getDomainGroups default to true when
     * absent.
     */
    @RequestHandlerMethod(url="getUserSuggestionsList.do", requestMethod=RequestMethod.GET)
    public @RespBody List<UserAndGroupNode> handleGetUserSuggestions( @ReqParam String textString,
            @ReqParam(required=false, defaultVal="true") boolean getDomainUsers,
            @ReqParam(required=false, defaultVal="true") boolean getDomainGroups) {

        return alertsService.getUsersListFromServer( textString, getDomainUsers, getDomainGroups );
    }

    private List<UserAndGroupNode> getUserSuggestionList( String textString ) {
        return userSuggestionList.search( textString);
    }

    /**
     * Only the exact string "true" maps to "Enable"; any other value, including "TRUE", maps to
     * "Disable".
     */
    @RequestHandlerMethod(url="enableAlertRule.do", requestMethod=RequestMethod.GET)
    public void enableAlertRule(@ReqParam String alertId, @ReqParam String doEnable) {
        String action = doEnable.equals("true")?"Enable":"Disable";
        logger.trace("Enabling Alert for id:"+alertId);
        alertsService.enableAlertRule( alertId, action);
    }

    /**
     * Registered for HTTP DELETE, unlike every other handler here, which uses GET or POST.
     */
    @RequestHandlerMethod(url="deleteAlertRule.do", requestMethod=RequestMethod.DELETE)
    public @RespBody void deleteAlertRule(@ReqParam String alertId) {
        alertsService.deleteAlertRule( alertId);
    }

    @RequestHandlerMethod(url="clientsList.do", requestMethod=RequestMethod.GET)
    public @RespBody List<ClientInfo> getClients(HttpServletRequest req) throws InterruptedException {

        return alertsService.getClientsList();
    }

    @RequestHandlerMethod(url="serverAlerts.do", requestMethod=RequestMethod.GET)
    public @RespBody List<AlertListItem> getAlertsForEntity(@ReqParam Integer clientId, @ReqParam Integer subClientId) {
        return alertsService.getAlertsForEntity(clientId, subClientId);
    }

    @RequestHandlerMethod(requestMethod=RequestMethod.GET, url="getSubscriptionBasedAlerts.do")
    public @RespBody GetSubscriptionbasedAlertsResp handleLoadAlertsForClient() {
       return alertsService.getSubscriptionBasedAlerts();
    }

    @RequestHandlerMethod(url="getAlertsCriteriaList.do", requestMethod=RequestMethod.GET)
    public @RespBody List<AlertCriteriaInfo> getAlertsCriteriaList() {

         userSuggestionList.getUsersList(); // preload suggestion list
         return alertsService.getAlertsCriteriaList();
    }

    /**
     * Delegates to EntityService rather than AlertsService, keyed by alert type, criteria and
     * locale ids.
     */
    @RequestHandlerMethod(url="getDefaultTemplateAndTokenList.do", requestMethod=RequestMethod.GET)
    public @RespBody AlertMsgsForLocaleResp getDefaultTemplateAndTokenList( @ReqParam Integer alertTypeId, @ReqParam Integer alertCriteriaId, @ReqParam Integer localeId) {

         return entityService.getTemplateAndTokenList( alertTypeId, alertCriteriaId, localeId);
    }

    /**
     * alertType is a required primitive. isVM is declared optional and boxed, so it may reach the
     * service as null.
     */
    @RequestHandlerMethod(url="getEntityList.do", requestMethod=RequestMethod.GET)
    public @RespBody List<GenericEntity> getEntityList( @ReqParam int alertType, @ReqParam(required=false) Boolean isVM) {
        return entityService.getEntityListbyAlertType(alertType, isVM );
    }

    /**
     * The JSON body is handed over unchanged, with no URI decoding or OVERWRITE tagging as the
     * update handlers apply.
     */
    @RequestHandlerMethod(url="createAlertDef.do", requestMethod=RequestMethod.POST)
    public @RespBody String createAlertDefinition(HttpServletRequest request, @ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) AlertRuleDetail alertDetail) {

        return alertsService.createAlertDefinition(alertDetail);
    }

    private AlertType getAlertType(int id) {
        AlertType[] values= AlertType.values();
        for(AlertType alertType : values) {
            if(alertType.getEnumValue() == id) {
                return alertType;
            }
        }
        return null;
    }

    /**
     * The request's locale is passed along with the new name and the id.
     */
    @RequestHandlerMethod(url="renameAlert.do", requestMethod=RequestMethod.POST)
    public @RespBody void renameAlertDefinition(@ReqParam Integer id, @ReqParam String name, HttpServletRequest req) {
        alertsService.renameAlertDefinition(id, name, req.getLocale());
    }
}
