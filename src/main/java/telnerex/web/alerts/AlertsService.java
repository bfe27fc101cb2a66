/*
 * Sends alert and triggered-alert requests to the server and reshapes the replies for the web
 * layer. Each method builds a relative request path, wraps it in a RequestObject (get, post or
 * delete) and passes it to the injected ServerBroker, which returns the reply as the given message
 * class. Rule creation and entity modification both run the rule's entity associations through
 * updateEntities first, which converts numeric entity codes to EntityType values using
 * getEntityMap. Failures come back in two ways: the updateAlert variants return the server's error
 * message as a string, with an empty string meaning success, while enable, delete, create and
 * rename throw ServerException. No mutable state is kept between calls apart from the injected
 * collaborators.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.App.AlertLiveFeed;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.LiveFeedListResp;
import telnerex.msgs.web.App.SecurityEntityType;
import telnerex.msgs.web.App.ShareUserType;
import telnerex.msgs.web.App.ShareUsers;
import telnerex.msgs.web.App.UpdateLiveFeedListStatusReq;
import telnerex.msgs.web.App.UsersForSharingResp;
import telnerex.msgs.web.CVGui.AlertCriteria;
import telnerex.msgs.web.CVGui.AlertCriteriaParam;
import telnerex.msgs.web.CVGui.AlertDetail;
import telnerex.msgs.web.CVGui.AlertDetailResp;
import telnerex.msgs.web.CVGui.AlertListItem;
import telnerex.msgs.web.CVGui.AlertListResp;
import telnerex.msgs.web.CVGui.AlertModifyReq;
import telnerex.msgs.web.CVGui.AlertRuleAdvancedDetail;
import telnerex.msgs.web.CVGui.AlertRuleCreateReq;
import telnerex.msgs.web.CVGui.AlertRuleCreateResp;
import telnerex.msgs.web.CVGui.AlertRuleDetail;
import telnerex.msgs.web.CVGui.AlertRuleModifyReq;
import telnerex.msgs.web.CVGui.AlertStaticInfoResp;
import telnerex.msgs.web.CVGui.AppTypeFilterList;
import telnerex.msgs.web.CVGui.AssociationsList;
import telnerex.msgs.web.CVGui.AvailCriteriaInfo;
import telnerex.msgs.web.CVGui.AvailCriteriaList;
import telnerex.msgs.web.CVGui.CommCellTreeNode;
import telnerex.msgs.web.CVGui.EntityListForAlertRule;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.CVGui.GetSubscriptionbasedAlertsReq;
import telnerex.msgs.web.CVGui.GetSubscriptionbasedAlertsResp;
import telnerex.msgs.web.CVGui.ListOperationType;
import telnerex.msgs.web.CVGui.NTNonGalaxyUser;
import telnerex.msgs.web.CVGui.NTUserGroupList;
import telnerex.msgs.web.CVGui.NTUserList;
import telnerex.msgs.web.CVGui.NonGalaxyUserList;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.DM2ContentIndexing.CvEventUser;
import telnerex.msgs.web.DM2ContentIndexing.CvEventUsers;
import telnerex.web.config.CVConfig;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.core.util.UriUtil;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.ocpsoft.common.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertsService {
    
    private static final String NOTIFICATION_TYPE_LIVEFEEDS = "8192";
    
    /**
     * Every server call in this class goes through this broker; getResponse deserializes the reply
     * into the class passed with the request.
     */
    @Inject
    ServerBroker serverBroker;
    
    /**
     * Used by renameAlertDefinition to supply a localized message when the server reports an error
     * with empty text.
     */
    @Inject
    ClientPropertiesUtil clientPropUtil;
    
    /**
     * Checked once per returned user in both suggestion searches to choose which UserAndGroupNode
     * constructor is used.
     */
    @Inject
    CVConfig cvConfig;
 
    private static Logger logger = LoggerFactory.getLogger(AlertsService.class);

    /**
     * The page size sent is always 10 because the pageCount argument is overwritten before the URL
     * is built; for example pageNumber "3" produces Alert?pageNo=3&pageCount=10.
     */
    public LiveFeedListResp getTriggeredAlerts(String pageNumber, String pageCount) {
        pageCount = "10";
        String alertsReqURL = "Alert?pageNo=" + pageNumber + "&pageCount=" + pageCount;

        RequestObject reqHolder = RequestObject.get(alertsReqURL);
        LiveFeedListResp alertsListResp = serverBroker.getResponse(reqHolder, LiveFeedListResp.class);

        logger.debug("Response received for triggered alerts list");
        return alertsListResp;

    }
    
    /**
     * Requests one page of rule definitions and returns only the items whose status has bit 0x80
     * clear. For example, status 0x81 gives 0x81 & 0x80 = 0x80, so that item is dropped, while
     * status 0x01 gives 0 and is kept.
     */
    public List<AlertListItem> getAlertsDifinitions(String pageNumber, String pageCount) {
        String alertsReqURL = "AlertRule?pageNo=" + pageNumber + "&pageCount=" + pageCount;

        RequestObject reqHolder = RequestObject.get(alertsReqURL);
        AlertListResp alertsListResp = serverBroker.getResponse(reqHolder, AlertListResp.class);

        logger.debug("Response received for alerts definitions list");
        List<AlertListItem> alertsDefinitions = new ArrayList<AlertListItem>();
        for (AlertListItem item : alertsListResp.getAlertList()) {
            if ( (item.getStatus() & 0x80) == 0 ){
                alertsDefinitions.add(item);
            }
                

        }

        return alertsDefinitions;

    }
    
    /**
     * Does nothing when the list is null or has no associations. Otherwise it marks the list as
     * OVERWRITE and moves each entity's numeric entityType into the _type_ enum, then clears the
     * number so only the enum form is sent. A code that has no EntityType with that enum value
     * ends up with a null _type_.
     */
    private void updateEntities(AssociationsList entityList) {
    	if(entityList != null && entityList.getAssociations() != null && entityList.getAssociations().size() > 0){
    		entityList.setAssociationsOperationType(ListOperationType.OVERWRITE);
    		List<GenericEntity> entityListAssociation = entityList.getAssociations();
        	Map<Integer, EntityType> entityMap = getEntityMap();
        	for(GenericEntity entity : entityListAssociation){
        		entity.set_type_(entityMap.get(entity.getEntityType()));
        		entity.setEntityType(null);
        	}
    	}
    }

    /*
     * Method to update entities
     */
    public String updateAlertEntities(AlertRuleDetail alertDetail) {
		// Nests the rule detail inside an AlertRuleAdvancedDetail inside an AlertRuleModifyReq.
		// updateEntities must run before the detail is attached so that the posted request carries
		// enum entity types. Returns "" on success, otherwise the server's error message.
		AlertRuleModifyReq alertRuleModifyReq = new AlertRuleModifyReq();
		AlertRuleAdvancedDetail alertRuleAdvanceDetail = new AlertRuleAdvancedDetail();
		
		updateEntities(alertDetail.getEntityList());
		
		alertRuleAdvanceDetail.setAlertDetail(alertDetail);
		alertRuleModifyReq.setAlertDetail(alertRuleAdvanceDetail);
		/* Service call for modifying alert rule and return response*/   
		return updateAlert(alertRuleModifyReq, alertDetail.getAlertrule().getAlertId().intValue());
    }
    
    /*
     * Method to update an alert
     */
    public String updateAlert(AlertModifyReq modifyAlertReq) {
        
        // The rule id is read from the nested alert inside the request, and the whole request is
        // posted to AlertRule/{id}. Callers detect success by checking for an empty returned
        // string, which is produced when errorCode is 0.
        String alertModifyURL = "AlertRule/" + modifyAlertReq.getAlertDetail().getAlert().getAlert().getId();
        RequestObject reqHolder = RequestObject.post(alertModifyURL, modifyAlertReq);
        GenericResp modifyAlertResp = serverBroker.getResponse(reqHolder, GenericResp.class);
     
        return modifyAlertResp.getErrorCode() == 0 ? "" : modifyAlertResp.getErrorMessage();

    }
    
    /*
     * Method to update an alert rule
     */
    public String updateAlert(AlertRuleModifyReq alertRuleModifyReq, int alertId) {
    	
        // Posts to the Modify action path rather than to the bare rule path; the result follows
        // the same convention of "" for success or the error text otherwise.
        String alertModifyURL = "AlertRule/" + alertId + "/Action/Modify";
        RequestObject req = RequestObject.post(alertModifyURL, alertRuleModifyReq);
        GenericResp modifyAlertResp = serverBroker.getResponse(req, GenericResp.class);
        
        return modifyAlertResp.getErrorCode() == 0 ? "" : modifyAlertResp.getErrorMessage();

    }

    /**
     * Only the first entry of updateFeedsList supplies the id for the URL, but the whole request
     * is posted. The first feed in the reply is returned, so both lists must be non-empty or
     * get(0) throws.
     */
    public AlertLiveFeed pinAlert(UpdateLiveFeedListStatusReq updateReq) {
        String alertPinURL = "Alert/" + updateReq.getUpdateFeedsList().get(0).getLiveFeedId();
        RequestObject reqHolder = RequestObject.post(alertPinURL, updateReq);
        LiveFeedListResp alertsListResp = serverBroker.getResponse(reqHolder, LiveFeedListResp.class);
        logger.debug("Pin/Unpin operation performed on Alert ID: " + updateReq.getUpdateFeedsList().get(0).getLiveFeedId());

        List<AlertLiveFeed> triggeredAlerts = alertsListResp.getFeedsList();
        return triggeredAlerts.get(0);
    }

    /**
     * Uses the same URL shape and request type as pinAlert, so the body contents alone tell the
     * server which operation to perform. The reply is read but discarded.
     */
    public void deleteTriggeredAlert(UpdateLiveFeedListStatusReq updateReq) {
        String alertDeleteURL = "Alert/" + updateReq.getUpdateFeedsList().get(0).getLiveFeedId();
        RequestObject reqHolder = RequestObject.post(alertDeleteURL, updateReq);
        serverBroker.getResponse(reqHolder, LiveFeedListResp.class);
        logger.debug("Alert ID: " + updateReq.getUpdateFeedsList().get(0).getLiveFeedId() + " has been deleted.");
    }

    public UsersForSharingResp getUsersList() {
        RequestObject reqHolder = RequestObject.get("UsersForSharing");
        return serverBroker.getResponse(reqHolder, UsersForSharingResp.class);
    }

    /**
     * Fetches one rule, decodes its XML entity list, and fills an AlertDetailInfo with flags and a
     * readable criteria summary. Both the raw detail and the decoded tree are stored on the
     * result.
     */
    public AlertDetailInfo getAlertInfo(String alertId) {

        String alertUpdateURL = "AlertRule/" + alertId;
        RequestObject reqHolder = RequestObject.get(alertUpdateURL);
        AlertDetailResp alertDetailsResp = serverBroker.getResponse(reqHolder, AlertDetailResp.class);
        logger.debug("Alert Details Fetched for Alert ID: " + alertId);

        AlertDetail alertDetail = alertDetailsResp.getAlertDetail();
        alertDetail.getUserGroupList();
        alertDetail.getUserList();
        alertDetail.getExternalGroupList();
        alertDetail.getNonGalaxyUserList();
        AlertDetailInfo alertInfo = new AlertDetailInfo();
        // The entity list arrives as an XML string and is decoded into a CommCellTreeNode; a null
        // result skips the flag scan below but is still stored on alertInfo.
        CommCellTreeNode xmlEntityList = XMLDecoder.decode(alertDetail.getXmlEntityList(), "telnerex.msgs.web.");
		// Each association is checked: an ALL_CLIENT_GROUPS_ENTITY type sets isAllClientGroups and
		// an ALL_CLIENTS type sets isAllClients. Both flags can become true, and other types are
		// ignored.
		if(xmlEntityList != null && (xmlEntityList.getAssociations() != null && xmlEntityList.getAssociations().size() >= 1)) {
			for(Iterator<GenericEntity> iter = xmlEntityList.getAssociations().iterator(); iter.hasNext();) {
				GenericEntity entity = iter.next(); 		   
				if(EntityType.ALL_CLIENT_GROUPS_ENTITY.equals(entity.get_type_())) {
					alertInfo.isAllClientGroups=true;
				} else if(EntityType.ALL_CLIENTS.equals(entity.get_type_())) {
					alertInfo.isAllClients=true;
				} 
				
			}
		} 
	    if( alertDetail.getAlert() != null && alertDetail.getAlert().getAlertType() != null) {
	    	Integer alertType = alertDetail.getAlert().getAlertType().getId() ;  
	    	// isEntityTypeClient is set only for alert type ids 3, 4 and 10 (0xA), and only when
	    	// the alert and its type are present.
	    	if(alertType != null  
	    			&& ((alertType.intValue()==0x3) || (alertType.intValue()==0x4) || (alertType.intValue()==0xA))) { 
	    			alertInfo.isEntityTypeClient=true ;
	    	}
		}
			
		// Builds a comma-separated summary of all criteria, filling each name's angle-bracket
		// placeholders with its parameter values; alertInfo.criteriaName stays unset when there
		// are no criteria.
		if( alertDetail.getCriteria() != null && alertDetail.getCriteria().size() > 0) {   
				
			// Declared outside the loop, so a null parameter reuses the value left by the previous
			// parameter, even one from an earlier criterion.
			int paramValue = 0 ;
			StringBuilder criteriaNameConcat = new StringBuilder() ;
			alertDetail.getCriteria() ;
			boolean isFirstItem= true ;
			for(AlertCriteria criteria : alertDetail.getCriteria()){
				
				// Pre-reads the first parameter's value before any placeholder substitution
				// happens.
				List<AlertCriteriaParam> criteriaParamOld = criteria.getCriteriaParams(); 
				if(criteriaParamOld != null && criteriaParamOld.size() > 0){
					AlertCriteriaParam param = criteriaParamOld.get(0);
					if (param != null) {
						paramValue = param.getValue();
					}
				}
				String criteriaName =  criteria.getValue() ;
				// Replace each <...> placeholder in the criteria name with the parameter value
				if(criteriaName != null && criteriaName.length() > 0 && 
					    criteriaName.indexOf('<',0) >= 0 ) { 
				
					List<AlertCriteriaParam> criteriaParam = criteria.getCriteriaParams(); 
					if( criteriaParam != null && criteriaParam.size() > 0
							&& criteriaName.indexOf('<',0) >= 0 ){ 
						// Each parameter in order replaces the leftmost remaining <...> span. For
						// example, "Fails <n> times in <m> hours" with values 3 and 24 becomes
						// "Fails 3 times in 24 hours". Parameters left over once no '<' remains
						// are skipped, and placeholders left over once the parameters run out stay
						// in the text.
						for(AlertCriteriaParam param : criteriaParam) {		
							if (criteriaName.indexOf('<',0) >= 0 ) {	
								if (param != null) {
									paramValue = param.getValue();
								}		    		   
								int index = criteriaName.indexOf('<',0);
								int lastIndex = criteriaName.indexOf('>',index) ;
								String parsedName = criteriaName.substring(0,index)
										+ paramValue
										+ criteriaName.substring(lastIndex + 1, criteriaName.length()) ; 
								criteriaName = parsedName ;   
							}  		    
				   
						}
					}
				}
				// Joins names with ", ", so criteria "A" and "B" give "A, B".
				if (isFirstItem) {
					criteriaNameConcat.append(criteriaName);
					isFirstItem = false;
				} else {
					criteriaNameConcat.append(", ").append(criteriaName);
				}
		   
			} 
		   alertInfo.criteriaName = criteriaNameConcat.toString()   ;
		}
						
        alertInfo.alertDetail = alertDetail;
        alertInfo.xmlEntityList = xmlEntityList ;
          
        return alertInfo;
    }
    
    /**
     * The action text is appended to the URL and also echoed in the log; the post has no body. A
     * non-zero code from getErrorCode(true) becomes a ServerException carrying both the code and
     * the message.
     */
    public void enableAlertRule(String alertId, String action) {
    	String actionAlertUrl = "AlertRule/" + alertId + "/Action/" + action;
    	RequestObject reqHolder = RequestObject.post(actionAlertUrl, null);
    	GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
    	 
    	if (resp.getErrorCode(true) != 0) {
    		throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage() , true);
    	}
    	
    	logger.debug("Alert ID: " + alertId + " has been " + action);
    }
    
    /**
     * Uses an HTTP DELETE on the rule path and throws ServerException with the server's code and
     * message when the code is non-zero.
     */
    public void deleteAlertRule(String alertId) {
    	String actionAlertUrl = "AlertRule/" + alertId;
    	RequestObject reqHolder = RequestObject.delete(actionAlertUrl);
    	GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
    	 
    	if (resp.getErrorCode(true) != 0) {
    		throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage() , true);
    	}
    	
    	logger.debug("Alert ID: " + alertId + " has been deleted");
    }
    
  
    
    /**
     * Unlike the other paths in this class, this path starts with a slash.
     */
    public  List<ClientInfo> getClientsList() {
		String url = "/Client";
    	GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url), GetClientPropertiesResponse.class);

        logger.debug("Response received for client list");

        return clientResp.getClientProperties();
    }
    
    /**
     * Ids are concatenated directly into the query, so a null id appears as the text "null". Only
     * items whose status has bit 0x1 clear are returned; for example status 3 is dropped and
     * status 2 is kept.
     */
    public List<AlertListItem> getAlertsForEntity( Integer clientId, Integer subClientId){
    	
    	String alertsReqURL = "AlertRuleForEntity?clientId=" + clientId + "&subClientId=" + subClientId;
    	RequestObject reqHolder = RequestObject.get(alertsReqURL);
        AlertListResp alertsListResp = serverBroker.getResponse(reqHolder, AlertListResp.class);
        List<AlertListItem> returnedItems  =new ArrayList<AlertListItem>() ;
        
        for (AlertListItem item : alertsListResp.getAlertList()) {
           
        	if(((item.getStatus()) & 0x1) != 0x1 ) 
        		returnedItems.add(item); 
        }
        logger.debug("Response received for entity alerts list");
        return returnedItems;
        
    }
    
    /**
     * A null reply is returned unchanged. Otherwise, in the description each bgcolor="background"
     * becomes bgcolor="#DCDEDE" and each single quote is prefixed with a backslash.
     */
    public AlertLiveFeed getTriggeredAlertDescription(String alertId){
    	String alertsReqURL = "Alert/" + alertId;

        RequestObject reqHolder = RequestObject.get(alertsReqURL);
        AlertLiveFeed alertsListResp = serverBroker.getResponse(reqHolder, AlertLiveFeed.class);
        if( alertsListResp != null )
        	alertsListResp.setDescription(alertsListResp.getDescription().replaceAll("bgcolor=\"background\"","bgcolor=\"#DCDEDE\"").replace("'", "\\'"));
        logger.debug("Response received for triggered alerts description");
        return alertsListResp;
    }
    
    /**
     * Asks for alert info and the global subscription list but explicitly not the local one.
     */
    public GetSubscriptionbasedAlertsResp getSubscriptionBasedAlerts(){
    	GetSubscriptionbasedAlertsReq req = new GetSubscriptionbasedAlertsReq();
    	req.setGetAlertInfoList(true);
    	req.setGetGlobalSubscriptionList(true);
    	req.setGetLocalSubscriptionList(false);
    	
    	RequestObject reqHolder = RequestObject.post("GetSubscriptionbasedAlerts",req);
        return serverBroker.getResponse(reqHolder, GetSubscriptionbasedAlertsResp.class);
    }
    
    /**
     * Reads the static criteria catalogue and converts it via readParameters.
     */
    public List<AlertCriteriaInfo> getAlertsCriteriaList(){
        
    	String alertsReqURL = "AlertRule/Info/0/0";
    	RequestObject reqHolder = RequestObject.get(alertsReqURL);
        AlertStaticInfoResp resp = serverBroker.getResponse(reqHolder, AlertStaticInfoResp.class);
    	logger.debug("Response received for getAlertsCriteriaList");
        
    	return readParameters(resp.getAlertCriteria());
    }
    
    /**
     * Produces exactly one AlertCriteriaInfo per available criterion, in server order, each filled
     * by parseCriteriaAndSet.
     */
    private List<AlertCriteriaInfo> readParameters(AvailCriteriaList alertCriteria) {
		ArrayList<AlertCriteriaInfo> resultList = new ArrayList<AlertCriteriaInfo>();
	
		List<AvailCriteriaInfo> Criterialist = alertCriteria.getAlertCriteria();
	    
	    for(Iterator<AvailCriteriaInfo> iter = Criterialist.iterator(); iter.hasNext();) {  

	    	AvailCriteriaInfo availCriteria = iter.next();
	    	AlertCriteriaInfo criteriaInfo = new AlertCriteriaInfo() ;
	    	criteriaInfo.parseCriteriaAndSet(availCriteria);
	        resultList.add(criteriaInfo);
	    }
	    
		return resultList;
	}
    
    public EntityListForAlertRule getEntityListForAlertType(int alertType){
        
    	String alertsReqURL = "AlertRule/EntityList/AlertType/" + alertType;
    	RequestObject reqHolder = RequestObject.get(alertsReqURL);
        EntityListForAlertRule resp = serverBroker.getResponse(reqHolder, EntityListForAlertRule.class);
    	logger.debug("Response received for getEntityListForAlertType");
        
    	return resp;
    }
    
    /*
     * Method to create alert rule
     */
    public String createAlertDefinition(AlertRuleDetail alertDetail) {
    	
    	// Normalizes the rule before creating it: entity types are converted, an optional VM
    	// application filter is added, messages are URI-decoded, and recipient lists are marked
    	// OVERWRITE. It returns the new alert id as a string.
    	String alertsReqURL = "/AlertRule";
        /* Set Operation Type of List for Associations */
		updateEntities(alertDetail.getEntityList());
		// When discovered VMs are processed, the app type filter is replaced by a list holding a
		// single AGENTTYPE_ENTITY with application id 106.
		if ( alertDetail.getAlertStatus() != null && (alertDetail.getAlertStatus().getProcessDiscoveredVMs()) ) {
			List<GenericEntity> appTypeFilter = new ArrayList<GenericEntity>();
			GenericEntity vsaEntity = new GenericEntity();
			vsaEntity.setApplicationId(106);
			vsaEntity.set_type_(EntityType.AGENTTYPE_ENTITY);
			appTypeFilter.add(vsaEntity);
			AppTypeFilterList appTypeFilterList = new AppTypeFilterList();
			appTypeFilterList.setAppTypeFilter(appTypeFilter);
			alertDetail.setAppTypeFilterList(appTypeFilterList);
		}
		

		// Message bodies arrive URI-encoded and are decoded in place before the request is built.
		String htmlMessage = alertDetail.getAlertContent().getHtmlMessage();
		String textMessage = alertDetail.getAlertContent().getTextMessage();
		String jsonMessage = alertDetail.getAlertContent().getJsonMessage();
		if(htmlMessage != null && htmlMessage != "")
			alertDetail.getAlertContent().setHtmlMessage(UriUtil.decodeURIComponent(htmlMessage));
		if(textMessage != null && textMessage != "")
			alertDetail.getAlertContent().setTextMessage(UriUtil.decodeURIComponent(textMessage));
		if(!Strings.isNullOrEmpty(jsonMessage))
			alertDetail.getAlertContent().setJsonMessage(UriUtil.decodeURIComponent(jsonMessage));

		/* Set Operation Type of List for Users, UserGroups And NonGalaxyUser */
		List<NTUserList> userList = alertDetail.getRecipientUserList();
		// Null or empty recipient lists are left as they are; otherwise every list entry is marked
		// OVERWRITE. The same rule applies to the two group lists below.
		if(userList != null && userList.size() > 0){
			for(NTUserList users : userList){
				users.setUserListOperationType(ListOperationType.OVERWRITE);			
			}
		}

		List<NTUserGroupList> userGroupList = alertDetail.getRecipientUserGroupList(); 
		if(userGroupList != null && userGroupList.size() > 0){
			for(NTUserGroupList userGroups : userGroupList){
				userGroups.setUserGroupListOperationType(ListOperationType.OVERWRITE);			
			}
		}

		List<NTUserGroupList> adUserGroupList = alertDetail.getRecipientadUserGroupList();
		if(adUserGroupList != null && adUserGroupList.size() > 0){
			for(NTUserGroupList adUserGroups : adUserGroupList){
				adUserGroups.setUserGroupListOperationType(ListOperationType.OVERWRITE);			
			}
		}

		// The non-galaxy list is marked OVERWRITE only when it actually contains users.
		NonGalaxyUserList nonGalaxyList = alertDetail.getNonGalaxyList();
		if(nonGalaxyList != null){
			List<NTNonGalaxyUser> nonGalaxyUserList = nonGalaxyList.getNonGalaxyUserList();
			if(nonGalaxyUserList != null && nonGalaxyUserList.size() > 0){
				nonGalaxyList.setNonGalaxyUserOperationType(ListOperationType.OVERWRITE);
				for(NTNonGalaxyUser nonGalaxyUser : nonGalaxyUserList){
					// All non-galaxy recipients get escalation level 1
					nonGalaxyUser.setEscalationLevel(1);
				}
			}
		}

		AlertRuleCreateReq alertRuleCreateReq = new AlertRuleCreateReq();
		alertRuleCreateReq.setAlertDetail(alertDetail);

		/* Service call for creating alert rule and return response*/   
		RequestObject reqHolder = RequestObject.post(alertsReqURL, alertRuleCreateReq);
		// The reply type is decided at run time. An AlertRuleCreateResp yields the new alert id,
		// and an Api.GenericResp is turned into a ServerException with its message. Any other
		// reply leaves res empty, so the method returns "".
		ServerResponse serverResp = serverBroker.getServerResponse(reqHolder, telnerex.msgs.web.Api.GenericResp.class);
		String res = "";

		/*Handling all the responses and sending back the result*/
		if (serverResp.getResponse() instanceof AlertRuleCreateResp) {
			AlertRuleCreateResp createAlertDefResp = (AlertRuleCreateResp) serverResp.getResponse();
			logger.debug("Response received for createAlertDefinition");
			res = createAlertDefResp.getAlertEntity().getAlertId() + "";
		} else if(serverResp.getResponse() instanceof telnerex.msgs.web.Api.GenericResp) {
			telnerex.msgs.web.Api.GenericResp errResp = (telnerex.msgs.web.Api.GenericResp) serverResp.getResponse();
			throw new ServerException(errResp.getErrorMessage());
		}

		return res;
    }
    
    public List<UserAndGroupNode> getUsersListFromServer(String textString, boolean getDomainUsers, boolean getDomainGroups){
		// Without a client name, no _cn header and no serviceCommcellName parameter are sent.
		return getUsersListFromServer(textString, getDomainUsers, getDomainGroups, null, null);
	}
    

	public List<UserAndGroupNode> getUsersListFromServer(String textString, boolean getDomainUsers, boolean getDomainGroups, String clientName, String serviceCommcellName) {
		
		// Fills in the defaults: a page size of 10 and returnDomain false.
		return getUsersListFromServer(textString, getDomainUsers, getDomainGroups, clientName, 10, serviceCommcellName, false);
	}
	
	/**
	 * Searches both domain and CommCell users and groups by name pattern. The server results are
	 * mapped into UserAndGroupNode entries, and at most pageSize of them are returned.
	 */
	public List<UserAndGroupNode> getUsersListFromServer(String textString, boolean getDomainUsers, boolean getDomainGroups, String clientName, int pageSize, 
					String serviceCommcellName, boolean returnDomain) {
		
		StringBuilder requestStr = new StringBuilder("getADUserSuggestions?namePattern=" + textString  + "&pageSize=" + pageSize  + "&getDomainUsers=" +
				getDomainUsers + "&getCommcellUsers=true&getDomainGroups=" + getDomainGroups + "&returnDomain=" + returnDomain + 
				"&getCommCellGroups=true&searchOnDisplayName=true&searchOnAliasName=true&searchOnSmtp=1&ignoreSmtpRule=1");
		Map<String, String> reqHeader = new HashMap<String, String>();
		// A client name adds the _cn header and appends serviceCommcellName to the query; a null
		// service name is appended as the text "null".
		if (clientName != null) {
			reqHeader.put("_cn", clientName);
			requestStr.append("&serviceCommcellName=" + serviceCommcellName);
		}
		RequestObject reqHolder = RequestObject.get(requestStr.toString());
		reqHolder.setCustomHeaders(reqHeader);
		CvEventUsers reponse = serverBroker.getResponse(reqHolder, CvEventUsers.class);
		List<UserAndGroupNode> returnVals = new ArrayList<UserAndGroupNode>();
		List<CvEventUser> users = reponse.getUsers(true);
		for (CvEventUser user : users) {
			ShareUsers s = new ShareUsers();
			// Users and external users take their id from the user id, CommCell and external
			// groups from the group id, and providers from the UM entity id. Any other type gets
			// NONE and keeps no id.
			if (user.getEntityType().equals(SecurityEntityType.CommCellUser) || user.getEntityType().equals(SecurityEntityType.ExternalUser)) {
				s.setUserType(ShareUserType.USER);
				s.setId(user.getUserId());

			} else if (user.getEntityType().equals(SecurityEntityType.CommCellGroup)) {
				s.setUserType(ShareUserType.COMMCELL_GROUP);
				s.setId(user.getGroupId());

			} else if (user.getEntityType().equals(SecurityEntityType.ExternalGroup)) {
				s.setUserType(ShareUserType.EXTERNAL_GROUP);
				s.setId(user.getGroupId());

			} else if (user.getEntityType().equals(SecurityEntityType.Provider)) {
				s.setId(user.getUmEntityId());
				s.setUserType(ShareUserType.PROVIDER);
			} 
			else {
				s.setUserType(ShareUserType.NONE);
			}
			s.setName(user.getDisplayName());
			
			// When the configuration flag is set, the node is built without the role entity or
			// provider type; otherwise both are carried over, with provider type copied only when
			// it is non-null.
			if(cvConfig.isMultiCommcellAssociationHidden()){
				returnVals.add(new UserAndGroupNode(user.getDisplayName(), user.getLoginName(), s, user.getRole(false)));
			} else {
				UserAndGroupNode userAndGroupNode = new UserAndGroupNode(user.getDisplayName(), user.getLoginName(), s, user.getRole(false), user.getRoleEntity());
				 if (user.getProviderType() != null)
				 userAndGroupNode.setProviderType(user.getProviderType());
					
				returnVals.add(userAndGroupNode);
			}
			
			
			// Caps the result on the client side as well; with pageSize 0 or less the size after
			// an add never equals it, so every user returned is kept.
			if (returnVals.size() == pageSize) {
				break;
			}
		}
		return returnVals;
	}
    
    /**
     * Group-only search with user lookups switched off. A non-null providerId adds providerId, and
     * then CS=true when it is 0 or Org=true when it is above 0. For example, 5 gives
     * "&providerId=5&Org=true". Domain and includeServiceType are appended only when non-null.
     */
    public List<UserAndGroupNode> getUserGroupListFromServer(String textString, boolean getDomainGroups, boolean getCommcellGroups, Integer providerId, Integer includeServiceType, String clientName, int pageSize, String serviceCommcellName, boolean returnDomain, String domain) {
		
		StringBuilder requestStr = new StringBuilder("getADUserSuggestions?namePattern=" + textString  + "&pageSize=" + pageSize  + 
				"&getDomainUsers=false&getCommcellUsers=false&getDomainGroups=" + getDomainGroups + "&getCommcellGroups=" + getCommcellGroups + "&returnDomain=" + returnDomain + 
				"&AD=true&searchOnDisplayName=true&searchOnAliasName=true&searchOnSmtp=1&ignoreSmtpRule=1" + 
				(providerId != null ? ("&providerId=" + providerId) : "") + (providerId != null && providerId == 0 ?  "&CS=true" : "") + (providerId != null && providerId > 0 ? "&Org=true" : "") + (domain != null ? ("&domain=" + domain) : "") + (includeServiceType != null ? ("&includeServiceType=" + includeServiceType) : ""));
		Map<String, String> reqHeader = new HashMap<String, String>();
		if (clientName != null) {
			reqHeader.put("_cn", clientName);
			requestStr.append("&serviceCommcellName=" + serviceCommcellName);
		}
		RequestObject reqHolder = RequestObject.get(requestStr.toString());
		reqHolder.setCustomHeaders(reqHeader);
		CvEventUsers reponse = serverBroker.getResponse(reqHolder, CvEventUsers.class);
		List<UserAndGroupNode> returnVals = new ArrayList<UserAndGroupNode>();
		List<CvEventUser> users = reponse.getUsers(true);
		for (CvEventUser user : users) {
			ShareUsers s = new ShareUsers();
			if (user.getEntityType().equals(SecurityEntityType.CommCellUser) || user.getEntityType().equals(SecurityEntityType.ExternalUser)) {
				s.setUserType(ShareUserType.USER);
				s.setId(user.getUserId());

			} else if (user.getEntityType().equals(SecurityEntityType.CommCellGroup)) {
				s.setUserType(ShareUserType.COMMCELL_GROUP);
				s.setId(user.getGroupId());

			} else if (user.getEntityType().equals(SecurityEntityType.ExternalGroup)) {
				s.setUserType(ShareUserType.EXTERNAL_GROUP);
				s.setId(user.getGroupId());

			} else if (user.getEntityType().equals(SecurityEntityType.Provider)) {
				s.setId(user.getUmEntityId());
				s.setUserType(ShareUserType.PROVIDER);
			} 
			else {
				s.setUserType(ShareUserType.NONE);
			}
			s.setName(user.getDisplayName());
			
			// Unlike the user search, no provider type is copied onto the node here.
			if(cvConfig.isMultiCommcellAssociationHidden()){
				returnVals.add(new UserAndGroupNode(user.getDisplayName(), user.getLoginName(), s, user.getRole(false)));
			} else {
				returnVals.add(new UserAndGroupNode(user.getDisplayName(), user.getLoginName(), s, user.getRole(false), user.getRoleEntity()));
			}
			
			
			if (returnVals.size() == pageSize) {
				break;
			}
		}
		return returnVals;
	}

	/**
	 * Builds a new lookup from each EntityType's enum value to the constant on every call. If two
	 * constants shared a value, the later one in values() order would win.
	 */
	private Map<Integer, EntityType> getEntityMap() {
		EntityType[] entityTypes = EntityType.values();
		Map<Integer, EntityType> entityMap = new HashMap<Integer, EntityType>();
		for(EntityType entityType : entityTypes){
			entityMap.put(entityType.getEnumValue(), entityType);
		}
		return entityMap;
	}

	/**
	 * Sends a modify request carrying only the rule id and the new name. Unlike updateAlert, this
	 * method throws instead of returning the error text.
	 */
	public void renameAlertDefinition(Integer alertId, String alertName, Locale locale) {
	    AlertRuleModifyReq renameAlertReq = new AlertRuleModifyReq();
        renameAlertReq.getAlertDetail().getAlertDetail().getAlertrule().setAlertId((long) alertId);
        renameAlertReq.getAlertDetail().getAlertDetail().getAlertrule().setAlertName(alertName);
	    
        String alertModifyURL = "AlertRule/" + alertId + "/Action/Modify";
        GenericResp resp = null;

        RequestObject reqHolder = RequestObject.post(alertModifyURL, renameAlertReq);
        
        resp = serverBroker.getResponse(reqHolder, GenericResp.class);
        
        if (resp.getErrorCode() != 0) {
            String errorMessage = resp.getErrorMessage();
            // An empty server message is replaced by the localized error.renameAlertDefinition
            // text from the localization.alerts bundle in the caller's locale.
            if (errorMessage.isEmpty()) {
                errorMessage = clientPropUtil.localizeWithClientBundle("error.renameAlertDefinition", "localization.alerts", locale);    
            }
            throw new ServerException(errorMessage);
        }
    }


}
