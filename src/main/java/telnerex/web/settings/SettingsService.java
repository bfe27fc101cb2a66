/*
 * Turns settings-page actions into calls on the server and hands back typed replies or raises
 * ServerException. The actions cover email, disaster-recovery backup, proxy, cloud registration,
 * licensing, operation windows, global filters, SNMP v3, metrics reporting, owner permissions,
 * data interface pairs and themes. Nearly every method builds a RequestObject with a relative URL
 * and a request message, then lets the injected ServerBroker send it and decode the reply into the
 * class it is given. The commcell id from CSInfo is folded into several URLs and entities. A
 * session cache holds the registered cloud services list, and getTheme writes its result into the
 * session context.
 */
package telnerex.web.settings;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Api.AddOperationWindowReq;
import telnerex.msgs.web.Api.DRBackupProperties;
import telnerex.msgs.web.Api.DayAndTime;
import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.GetDRBackupPropertiesResp;
import telnerex.msgs.web.Api.GetGlobalFiltersResp;
import telnerex.msgs.web.Api.GetOperationWindowResp;
import telnerex.msgs.web.Api.OpType;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.SetDRBackupPropertiesReq;
import telnerex.msgs.web.Api.SetGlobalFiltersReq;
import telnerex.msgs.web.Api.SetGlobalFiltersResp;
import telnerex.msgs.web.Api.SetOperationWindowResp;
import telnerex.msgs.web.Api.UpdateOperationWindowReq;
import telnerex.msgs.web.App.CloudServiceDetails;
import telnerex.msgs.web.App.CloudServiceDetailsList;
import telnerex.msgs.web.App.DayOfTheWeek;
import telnerex.msgs.web.App.FilterList;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResponse;
import telnerex.msgs.web.App.GetSNMPV3ConfigResp;
import telnerex.msgs.web.App.GetSecurityAssociationRequest;
import telnerex.msgs.web.App.GetSecurityAssociationResponse;
import telnerex.msgs.web.App.IdName;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.MSPLicenseInfo;
import telnerex.msgs.web.App.PasswordOperationType;
import telnerex.msgs.web.App.PermissionList;
import telnerex.msgs.web.App.SMTPInfo;
import telnerex.msgs.web.App.SecurityAssociationForEntityList;
import telnerex.msgs.web.App.SendTestMailReq;
import telnerex.msgs.web.App.SetSMTPInfo;
import telnerex.msgs.web.App.SetSNMPV3ConfigReq;
import telnerex.msgs.web.App.SetSNMPV3ConfigResp;
import telnerex.msgs.web.App.UpdateSecurityAssociationRequest;
import telnerex.msgs.web.App.UpdateUserPropertiesRequest;
import telnerex.msgs.web.App.UpdateUserPropertiesResponse;
import telnerex.msgs.web.App.UserInfo;
import telnerex.msgs.web.App.UserValidationParams;
import telnerex.msgs.web.Common.OperationType;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.EVGui.ArchPipeLineInfo;
import telnerex.msgs.web.EVGui.ClientListResp;
import telnerex.msgs.web.EVGui.ClientSummary;
import telnerex.msgs.web.EVGui.CommCellSurveyConfiguration;
import telnerex.msgs.web.EVGui.GetArchPipeLineListForClientResp;
import telnerex.msgs.web.EVGui.GetCommServeSurveyConfigurationResp;
import telnerex.msgs.web.EVGui.GetHostInterfacesResp;
import telnerex.msgs.web.EVGui.GetProxyClientResp;
import telnerex.msgs.web.EVGui.GetRegistrationInfoResp;
import telnerex.msgs.web.EVGui.LicenseAndRegistrationInfo;
import telnerex.msgs.web.EVGui.ProxyClientConfiguration;
import telnerex.msgs.web.EVGui.RegistrationInformation;
import telnerex.msgs.web.EVGui.SetArchPipeLineListForClientReq;
import telnerex.msgs.web.EVGui.SetCommServeSurveyConfigurationReq;
import telnerex.msgs.web.EVGui.SetProxyClientReq;
import telnerex.msgs.web.EVGui.SetRegistrationInfoReq;
import telnerex.msgs.web.TMMsg.CommcellDRBackupReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.SetMetallicEulaInfoReq;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CSInfo;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CacheService;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.core.net.SystemUser;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.settings.model.CountryInfo;
import telnerex.web.settings.model.EmailSettings;
import telnerex.web.settings.model.LicenseAndRegistrationVO;
import telnerex.web.settings.model.LicenseMode;
import telnerex.web.settings.model.Settings;
import telnerex.web.settings.model.Theme;
import telnerex.web.users.OrganizationService;
import telnerex.web.util.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsService {

	/**
	 * Sends each RequestObject and decodes the reply into the class passed in; every method here
	 * except getCommcellRegistrationStatus and getOemId goes through it.
	 */
	@Inject
	private ServerBroker serverBroker;
	/**
	 * Source of the commcell id that registration URLs, operation-window entities and security
	 * associations embed.
	 */
	@Inject
	private CSInfo csInfo;
	@Inject
	private LoginContext loginContext;
	@Inject
	private CVAppContext cvAppContext;
	/**
	 * Cache bound by the name sessionBasedCache; getRegisteredCloudServices and
	 * updateRegisteredCloudServices share it under REGISTERED_CLOUD_SERVICES.
	 */
	@Inject
	@Named("sessionBasedCache")
	private CacheService cacheService;
	@Inject
	private CVConfig cvConfig;
	@Inject
	private OrganizationService orgService;
    /**
     * Read for the operator company id when listing cloud services, and written with each theme
     * that getTheme resolves.
     */
    @Inject
    private CVSessionContext cvSessionContext;
	private Logger logger = LoggerFactory.getLogger(SettingsService.class);
	
	/**
	 * Cache key under which the registered cloud services list is stored and read back.
	 */
	public static final String REGISTERED_CLOUD_SERVICES = "registeredCloudServices";
	/**
	 * Text colour that getTheme gives the action button when a button background is known but no
	 * text colour was configured.
	 */
	public static final String DEFAULT_ACTION_BTN_TEXT_COLOR = "#eeeeee";
	
	/**
	 * Only the email part of Settings is filled: the SMTP information read from the EmailServer
	 * endpoint is wrapped in an EmailSettings.
	 */
	public Settings getSettings() {
		Settings settings = new Settings();
		
		SMTPInfo smtpInfo = serverBroker.getResponse(RequestObject.get("EmailServer"),
				SMTPInfo.class);
		EmailSettings emailSettings = new EmailSettings();
		emailSettings.setSmtpInfo(smtpInfo);
		settings.setEmailSettings(emailSettings);
	        
		return settings;
	}
	
	/**
	 * Posts the backup request as given and returns the server's task-creation reply without
	 * inspecting it.
	 */
	public CreateTaskResp getDisasterDRBackup(CommcellDRBackupReq diasterBackupInfo){
		RequestObject requestObject = RequestObject.post("CommServ/DRBackup", diasterBackupInfo);
		return serverBroker.getResponse(requestObject,CreateTaskResp.class);
    }
	
	/**
	 * Get DB Backup Settings
	 */
	public GetDRBackupPropertiesResp getDBBackupSettings(){
		RequestObject requestObject = RequestObject.get("Commcell/DRBackup/Options");
		return serverBroker.getResponse(requestObject, GetDRBackupPropertiesResp.class);
    }
	
    /**
     * Set DB Backup Settings
     * @param drBackInfo
     */
    public void setDRBackupSettings(DRBackupProperties drBackInfo) {
        // The properties are wrapped in a set request; the reply is decoded as GenericResp and not
        // looked at, so any failure surfaces only through whatever serverBroker throws.
        SetDRBackupPropertiesReq setDRBackup   = new SetDRBackupPropertiesReq().setProperties(drBackInfo);
        RequestObject post = RequestObject.post("Commcell/DRBackup/Options", setDRBackup);
        serverBroker.getResponse(post, GenericResp.class);
    }
    
	/**
	 * Saves the new proxy configuration
	 * 
	 * @return the error message returned by the server
	 */
	public String setProxySettings(ProxyClientConfiguration proxyInfo) {
		SetProxyClientReq setProxyClient = new SetProxyClientReq().setConfig(proxyInfo);
		RequestObject post = RequestObject.post("Commcell/InternetOptions/Proxy", setProxyClient);
		// Rather than throwing, the server's error message text is handed back, so the caller
		// decides what the string means.
		return serverBroker.getResponse(post, telnerex.msgs.web.CVGui.GenericResp.class).getErrorMessage();
	}
	
	/**
	 * Get Proxy Client Settings
	 */
	public GetProxyClientResp getProxySettings() {
		RequestObject requestObject = RequestObject.get("Commcell/InternetOptions/Proxy");
		return serverBroker.getResponse(requestObject, GetProxyClientResp.class);
    }
	
	/**
	 * Needs settings.getEmailSettings() to be non-null; a non-zero error code in the reply is
	 * raised as a ServerException carrying the server's error string.
	 */
	public void setSettings(Settings settings) {

		SetSMTPInfo setReq = new SetSMTPInfo();
		setReq.setSmtpInfo(settings.getEmailSettings().getSmtpInfo());

		GenericEntityResponse resp = serverBroker
				.getResponse(RequestObject.post("/CommServ/EmailConfiguration",
						setReq),
						GenericEntityResponse.class);
		if (resp.getErrorCode().longValue() != 0) {
			throw new ServerException(resp.getErrorString(), true);
		}

	}
	
	/**
	 * The URL carries the commcell id, e.g. id 2 gives "Commcell/2/registration";
	 * registerWithCloud posts to the same path.
	 */
	public GetRegistrationInfoResp getCloudSettings() {
		Integer csId = csInfo.getCcId();
		String url = "Commcell/" + csId + "/registration";
		RequestObject requestObject = RequestObject.get(url);
		return serverBroker.getResponse(requestObject,
                GetRegistrationInfoResp.class);
    }
	
	/**
	 * Credentials travel as the custom headers login and password while the body stays null; a
	 * non-empty activation code is added as a query parameter, e.g.
	 * "Commcell/2/registration?activationCode=X".
	 */
	public void registerWithCloud(String email, String password, String activationCode) {
		Integer csId = csInfo.getCcId();
		String url = "Commcell/" + csId + "/registration";
		if (activationCode != null && !activationCode.isEmpty()) {
			url += "?activationCode=" + activationCode; 
		}
		RequestObject post = RequestObject.post(url, null);
		post.addCustomHeader("login", email);
		post.addCustomHeader("password", password);

		telnerex.msgs.web.CVGui.GenericResp response = serverBroker.getResponse(post,
				telnerex.msgs.web.CVGui.GenericResp.class);
		// A null reply passes silently; only a reply whose error code is not 0 raises.
		if (response != null && !response.getErrorCode().equals(0))
			throw new ServerException(response.getErrorMessage());
    }
	
	/**
	 * Wraps the registration information in a view object and, when bGetRegInfo is true, also asks
	 * getCloudSettings whether the commcell is registered.
	 */
	public LicenseAndRegistrationVO getLicenseInfo(boolean bGetRegInfo) {

		RequestObject requestObject = RequestObject.get("CommcellRegistrationInformation");
		LicenseAndRegistrationInfo response = serverBroker.getResponse(requestObject, LicenseAndRegistrationInfo.class);
		LicenseAndRegistrationVO licenseVO = new LicenseAndRegistrationVO(response);

		if (bGetRegInfo) {
			GetRegistrationInfoResp regInfo = getCloudSettings();
			if (regInfo != null) {
				licenseVO.setRegistered(regInfo.getRegistrationInformation().getIsRegistered());
			}
		}

		// A license mode of 0 leaves the view object's mode unset; any other number is mapped to a
		// LicenseMode constant through EnumUtil and stored by its name.
		if (response.getLicenseMode() != 0) {
			LicenseMode mode = EnumUtil.getEnum(LicenseMode.class, response.getLicenseMode());
			licenseVO.setLicenseMode(mode.name());
		}
		return licenseVO;
	}
	
	/**
	 * Reads the uploaded part fully into memory and posts the raw bytes as
	 * application/octet-stream. The reply is read as a string and decoded from XML with the
	 * message package prefix. If it decodes to a GenericResp, a non-empty message with any code
	 * but 8 raises; otherwise that code is returned, so 0 and 8 both come back as values. A reply
	 * of any other type leaves the result at -1.
	 */
	public int updateLicense(Part file, Locale locale) {
		// Error code 8 is let through as a return value rather than an exception, e.g. code 8 with
		// a message returns 8, while code 3 with a message throws.
		int METALLIC_EULA_NEEDED = 8;
		int retCode = -1;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			InputStream fileContent = file.getInputStream();
			IOUtils.copy(fileContent, outputStream);
			RequestObject requestObject = RequestObject.post("/License", outputStream.toByteArray());
			requestObject.setReqContentType("application/octet-stream");
			String response = serverBroker.getStringResponseForReq(requestObject);
			Object convertedObject = XMLDecoder.decode(response, "telnerex.msgs.web.");
			if (convertedObject instanceof telnerex.msgs.web.EVGui.GenericResp) {
				telnerex.msgs.web.EVGui.GenericResp resp = (telnerex.msgs.web.EVGui.GenericResp) convertedObject;
				if (!resp.getErrorMessage().isEmpty() && resp.getErrorCode() != METALLIC_EULA_NEEDED) {
					throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
				}
				retCode = resp.getErrorCode();
			}
			// Reached only when the reply did not raise, and before the streams are closed.
			cvAppContext.initLicenseConf(null, false);
			fileContent.close();
			outputStream.close();
		} catch (IOException e) {
			throw new ServerException(1, CVCoreUtil.getLocalizedStringForBundle("error.getLicensefile", "localization.servers", locale),
					true);
		} catch (Exception e) {
			throw new ServerException(e);
		}
		return retCode;
	}
	
	/**
	 * Sends a PUT with eulaAccepted set to true. A non-zero code raises, and the generic handler
	 * below wraps that exception again, so a normal return always yields 0.
	 */
	public int setMetallicEula(Locale locale) {
		SetMetallicEulaInfoReq eulaReq = new SetMetallicEulaInfoReq();
		eulaReq.setEulaAccepted(true);
		int retCode = -1;
		try {
			RequestObject requestObject = RequestObject.put("/License/MetallicEula", eulaReq);
			telnerex.msgs.web.TMMsg.GenericResp resp = serverBroker.getResponse(requestObject,
					telnerex.msgs.web.TMMsg.GenericResp.class);
			retCode = resp.getErrorCode();
			if (retCode != 0) {
				throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
			}
		} catch (Exception e) {
			throw new ServerException(e);
		}
		return retCode;
	}

	/**
	 * Wraps the email settings in a fresh Settings so setSettings can reuse its save and error
	 * path.
	 */
	public void setEmailSettings(EmailSettings emailSettings) {
		Settings settings = new Settings();
		settings.setEmailSettings(emailSettings);
		setSettings(settings);
	}
	
	/**
	 * Posts the SMTP information to the test action; a non-zero error code raises with the
	 * server's error string.
	 */
	public void testEmailSettings(EmailSettings emailSettings) {
		
		SendTestMailReq req = new SendTestMailReq();
		req.setSmtpInfo(emailSettings.getSmtpInfo());
				
		GenericEntityResponse resp = serverBroker
				.getResponse(RequestObject.post("CommServ/EmailConfiguration/Action/Test",
								req),
						GenericEntityResponse.class);
		if (resp.getErrorCode().longValue() != 0) {
			throw new ServerException(resp.getErrorString(), true);
		}
	}

	/**
	 * The old password goes into the validation parameters under CHANGE_PWD and the new one into
	 * UserInfo, both as UTF-8 bytes. The target user is always the logged-in user from
	 * loginContext, sent as a one-element list.
	 */
	public UpdateUserPropertiesResponse changeUserPassword(String oldPassword, String newPassword){
		UpdateUserPropertiesRequest updateUserPropertiesRequest = new UpdateUserPropertiesRequest();
		UserInfo userInfo = new UserInfo();
		UserValidationParams userValidationParams = new UserValidationParams();
		userValidationParams.setPasswordOperationType(PasswordOperationType.CHANGE_PWD);
		userValidationParams.setPassword(oldPassword.getBytes(StandardCharsets.UTF_8));
		userInfo.setValidationParameters(userValidationParams);
		userInfo.setPassword(newPassword.getBytes(StandardCharsets.UTF_8));
		userInfo.setUserEntity(GeneralUtils.fromLocalToXUserEntity(loginContext.getUserEntity()));

		List<UserInfo> users= new ArrayList<UserInfo>();
		users.add(userInfo);
		updateUserPropertiesRequest.setUsers(users);
		RequestObject requestObject = RequestObject.post("ChangePassword", updateUserPropertiesRequest);
		return serverBroker.getResponse(requestObject, UpdateUserPropertiesResponse.class);
	}

	/**
	 * Picks one filter in priority order: a non-empty companyId wins, then clientGroupId, else the
	 * commcell id. For example, companyId "5" with clientGroupId 7 gives
	 * "?showOnlyCommcellLevel=true&companyId=5" and the group is ignored.
	 */
	public GetOperationWindowResp getOperationWindowRules(String companyId, Integer clientGroupId) {
		String api = "OperationWindow/OpWindowList";
		if(!CVCoreUtil.isNullOrEmpty(companyId)) {
			api = api + "?showOnlyCommcellLevel=true&companyId=" + companyId;
		} else if(clientGroupId != null) {
			api = api + "?clientgroupId=" + clientGroupId;
		} else {
			Integer commcellId = csInfo.getCcId();
			api = api + "?showOnlyCommcellLevel=true&commcellId=" + commcellId;
		}
		
		RequestObject requestObject = RequestObject.get(api);
		return serverBroker.getResponse(requestObject, GetOperationWindowResp.class);
	}
	
	/**
	 * Prepares a window for add or update. OPERATION_ALL, if present, is replaced in the window's
	 * own list by every OpType except the five named in the switch. An operation the list already
	 * held is appended again during this expansion.
	 */
	private GenericEntity updateOperationsAndReturnGenericEntity(OperationWindow operationWindow, GenericEntity entity) {
		List<OpType> opr = operationWindow.getOperations();
		if(opr != null && opr.contains(OpType.OPERATION_ALL)) {
			opr.remove(OpType.OPERATION_ALL);
			List<OpType> allOpr = new ArrayList<OpType>(Arrays.asList(OpType.values()));
			for(OpType operation : allOpr) {
				switch(operation) {
				case OPERATION_FULL_DATA_PROTECTION: 
				case OPERATION_NON_FULL_DATA_PROTECTION: 
				case OPERATION_SYNTHETIC_FULL: 
				case OPERATION_DATA_PRUNING: 
				case OPERATION_TRANSACTION_LOG_BACKUP: 
				case OPERATION_ALL: 
					continue;
				default: 
					opr.add(operation);
				}
			}
		}
		operationWindow.setOperations(opr);
		GenericEntity entityProp = new GenericEntity();
		// With a non-zero provider id on the window's company, a new entity is built from the
		// caller's client group id, or from the provider id when there is none; e.g. provider 12
		// and no group gives companyId 12. Otherwise the caller's own entity object is stamped
		// with the commcell id and returned.
		if(operationWindow.getCompany().getProviderId() != 0) {
			if(entity.getClientGroupId() != null) {
				entityProp.setClientGroupId(entity.getClientGroupId());
			} else {
				entityProp.setCompanyId(operationWindow.getCompany().getProviderId());
			}
		} else {
			entityProp = entity;
			entityProp.setCommCellId(csInfo.getCcId());
		}
		
		return entityProp;
	}

	/**
	 * Posts a new window after updateOperationsAndReturnGenericEntity has expanded its operations
	 * and chosen the owning entity. A non-zero error code raises only when the server also sent a
	 * message; with an empty message the call returns quietly.
	 */
	public void addOperationWindowRule(OperationWindow operationWindow, GenericEntity entity) {
		AddOperationWindowReq req = new AddOperationWindowReq();
		req.setOperationWindow(operationWindow);
		GenericEntity entityProp = updateOperationsAndReturnGenericEntity(operationWindow, entity);
		req.setEntity(entityProp);
		RequestObject requestObject = RequestObject.post("OperationWindow", req);
		SetOperationWindowResp response = serverBroker.getResponse(requestObject, SetOperationWindowResp.class);
		if(response.getError().getErrorCode() != 0) {
			if(!response.getError().getErrorMessage().isEmpty())
				throw new ServerException(response.getError().getErrorMessage());
		}
	}

	/**
	 * Same preparation and error rule as addOperationWindowRule, but sent as a PUT to replace an
	 * existing window.
	 */
	public void updateOperationWindowRule(OperationWindow operationWindow, GenericEntity entity) {
		UpdateOperationWindowReq req = new UpdateOperationWindowReq();
		req.setOperationWindow(operationWindow);
		GenericEntity entityProp = updateOperationsAndReturnGenericEntity(operationWindow, entity);
		req.setEntity(entityProp);
		RequestObject requestObject = RequestObject.put("OperationWindow", req);
		SetOperationWindowResp response = serverBroker.getResponse(requestObject, SetOperationWindowResp.class);
		if(response.getError().getErrorCode() != 0) {
			if(!response.getError().getErrorMessage().isEmpty())
				throw new ServerException(response.getError().getErrorMessage());
		}
	}

	/**
	 * The rule id goes into the path, e.g. 9 gives "OperationWindow/9"; the reply is returned
	 * without checking its error.
	 */
	public SetOperationWindowResp deleteOperationWindowRule(Integer ruleId) {
		RequestObject requestObject = RequestObject.delete("OperationWindow/" + ruleId);
		return serverBroker.getResponse(requestObject, SetOperationWindowResp.class);
	}

	/**
	 * Builds a window from string form fields. A ruleId above 0 marks an existing rule, whose
	 * operations come from a JSON array of OpType names. Otherwise every OpType except data
	 * pruning and transaction log backup is enabled. Dates are parsed only when not the empty
	 * string.
	 */
	@Deprecated
	private OperationWindow createOperationWindowFromReq(String name, Integer ruleId, String startDate, String endDate, 
			String startTime, String endTime, String daysOfWeek, String operations) {
		OperationWindow opWindow = new OperationWindow();
		List<OpType> opr = new ArrayList<OpType>();
		if(ruleId != null && ruleId > 0) {
			opWindow.setRuleId(ruleId);
			String[] oprList = CVGson.buildGson().fromJson(operations, String[].class);
			for(String oprItem : oprList) {
				opr.add(OpType.valueOf(oprItem));
			}
		} else {
			opr = new ArrayList<OpType>(Arrays.asList(OpType.values()));
			opr.remove(OpType.OPERATION_DATA_PRUNING);
			opr.remove(OpType.OPERATION_TRANSACTION_LOG_BACKUP);
		}
		opWindow.setOperations(opr);
		opWindow.setRuleEnabled(true);
		opWindow.setName(name);
		if(!endDate.equals("")) {
			opWindow.setEndDate(Long.parseLong(endDate));
		}
		if(!startDate.equals("")) {
			opWindow.setStartDate(Long.parseLong(startDate));
		}
		
		DayAndTime dayTime = new DayAndTime();
		// Times are parsed as doubles and then truncated, so "3600.0" and "3600.9" both become
		// 3600.
		dayTime.setStartTime((long)Double.parseDouble(startTime));
		dayTime.setEndTime((long)Double.parseDouble(endTime));
		List<DayOfTheWeek> dOfWeek = new ArrayList<DayOfTheWeek>();
		// The days arrive as a JSON array of DayOfTheWeek names; a name with no matching constant
		// makes valueOf throw. All days share one DayAndTime entry.
		String[] days = CVGson.buildGson().fromJson(daysOfWeek, String[].class);
		for(String day : days) {
			dOfWeek.add(DayOfTheWeek.valueOf(day));
		}
		dayTime.setDayOfWeek(dOfWeek);
		List<DayAndTime> dayTimeList = new ArrayList<DayAndTime>();
		dayTimeList.add(dayTime);
		opWindow.setDayTime(dayTimeList);
		return opWindow;
	}
	
	public GetGlobalFiltersResp getGlobalFilters() {
		RequestObject requestObject = RequestObject.get("GlobalFilter");
		return serverBroker.getResponse(requestObject, GetGlobalFiltersResp.class);
	}
	
	/**
	 * A null clientId is rejected before any request; otherwise the id is passed as a query
	 * parameter to the same endpoint used by getGlobalFilters.
	 */
	public GetGlobalFiltersResp getInheritedFilters(Integer clientId) {
		if(clientId == null) {
			throw new ServerException("Invalid Client ID");
		}
		RequestObject requestObject = RequestObject.get("GlobalFilter?clientId=" +  clientId);
		return serverBroker.getResponse(requestObject, GetGlobalFiltersResp.class);
	}
	
	/**
	 * Each platform's filters arrive as a JSON array string, e.g. ["*.tmp"] becomes a one-entry
	 * FilterList. A null or empty string omits that platform's list from the request, and both
	 * lists share the same operation type.
	 */
	public SetGlobalFiltersResp setGlobalFilters(String windowsFilters, String unixFilters, ListOperationType operationType, 
			Boolean useGlobalFilterOnAllSubclients) {
		SetGlobalFiltersReq req = new SetGlobalFiltersReq();
		if(windowsFilters != null && !windowsFilters.equals("")) {
			String[] windowsList = CVGson.buildGson().fromJson(windowsFilters, String[].class);
			FilterList windowsFilterList = new FilterList();
			windowsFilterList.setOpType(operationType);
			windowsFilterList.setFilters(new ArrayList<String>(Arrays.asList(windowsList)));
			req.setWindowsGlobalFilters(windowsFilterList);
		}
		if(unixFilters != null && !unixFilters.equals("")) {
			String[] unixList = CVGson.buildGson().fromJson(unixFilters, String[].class);
			FilterList unixFilterList = new FilterList();
			unixFilterList.setOpType(operationType);
			unixFilterList.setFilters(new ArrayList<String>(Arrays.asList(unixList)));
			req.setUnixGlobalFilters(unixFilterList);
		}
		// Left unset when null, so the request carries no value for this flag.
		if(useGlobalFilterOnAllSubclients != null) {
			req.setUseGlobalFilterOnAllSubclients(useGlobalFilterOnAllSubclients);
		}
		RequestObject requestObject = RequestObject.post("GlobalFilter", req);
		return serverBroker.getResponse(requestObject, SetGlobalFiltersResp.class);
	}
	
	/**
	 * Calls the endpoint directly as the public system user instead of through serverBroker. A
	 * null reply or any exception yields null, an empty body yields 3, and otherwise the trimmed
	 * body is parsed, e.g. " 1\n" gives 1. The parse happens outside the try, so a non-numeric
	 * body throws NumberFormatException.
	 */
	public Integer getCommcellRegistrationStatus(){
		Integer registrationStatus =3;
		String response;
		try {
			ServerResponse<String> sr = RequestObject.get("/Commcell/CloudRegistration")
					.executeForUser(String.class, SystemUser.PUBLIC_USER);
			if (sr == null) {
				logger.error("Failed to retrieve cloud registration: {}");
				return null;
			} else response = sr.getStringResponse();
		} catch (Exception e) {
			logger.error("Failed to retrieve cloud registration", e);
			return null;
		}
		if(StringUtils.isNotEmpty(response)) {
			registrationStatus = Integer.parseInt(response.trim());
			return registrationStatus;
		}
		return registrationStatus;
	}
	
	/**
	 * A non-zero error code is only logged; the reply is still returned and firstAccountCreated is
	 * set to "1" in the global params either way. Every exception, including the one for a missing
	 * reply, is replaced by a ServerException with one fixed message.
	 */
	public telnerex.msgs.web.CVGui.GenericResp registerAndLinkCommcell(RegistrationInformation registrationInfo) {
		SetRegistrationInfoReq request = new SetRegistrationInfoReq();
		request.setRegistrationInformation(registrationInfo);
		try {
			RequestObject requestObject = RequestObject.post("/Commcell/CloudRegistration", request);
			telnerex.msgs.web.CVGui.GenericResp response = serverBroker.getResponse(requestObject,
					telnerex.msgs.web.CVGui.GenericResp.class);
			if (response == null) {
				logger.error("Failed to register and link commcell - No response received");
				throw new ServerException("Failed to register and link commcell - No response received");
			}
			if (response.getErrorCode() != 0) {
				logger.error(response.getErrorMessage());
			}
			// Set firstAccountCreated flag to 1.
			cvAppContext.getGlobalParams().put("firstAccountCreated", "1");
			return response;
		} catch (Exception e) {
			logger.error("Failed to register and link commcell", e);
			throw new ServerException("Failed to register and link commcell");
		}
	}
	
	/**
	 * Runs the request directly rather than through serverBroker and falls back to 0 when no
	 * IdName comes back.
	 */
	public Integer getOemId() {
		logger.info("Request /getOemId");
		RequestObject requestObject = RequestObject.get("/getOemId");
		IdName oem = requestObject.execute(IdName.class).getResponse();
		logger.info("Response /getOemId", oem);
		if (oem != null) return oem.getId();
		return 0;
	}

	/**
	 * Builds one entry per two-letter ISO country code, holding its display name in the JVM's
	 * default locale and its three-letter code.
	 */
	public List<CountryInfo> getCountries() {
		List<CountryInfo> countries = new ArrayList<>();
		String[] locales = Locale.getISOCountries();

		for (String countryCode : locales) {
			Locale obj = new Locale("", countryCode);				
			countries.add(new CountryInfo(obj.getDisplayCountry(), obj.getISO3Country()));
		}

		// A US collator at PRIMARY strength ignores case and accents, so "Åland Islands" sorts as
		// if spelled "Aland Islands"; missing names are treated as "" and sort first.
		Collections.sort(countries, new Comparator<CountryInfo>() {
			@Override
			public int compare(CountryInfo country1, CountryInfo country2) {
				String countryOneName = StringUtils.isEmpty(country1.getCountryName()) ? "" : country1.getCountryName();
				String countryTwoName = StringUtils.isEmpty(country2.getCountryName()) ? "" : country2.getCountryName();

				Collator usCollator = Collator.getInstance(Locale.US);
				usCollator.setStrength(Collator.PRIMARY);
				return usCollator.compare(countryOneName, countryTwoName);
			}
		});

		return countries;
	}

	/**
	 * A null reply is treated as a missing configuration and raises instead of returning null.
	 */
	public GetSNMPV3ConfigResp getSNMPv3Configuration() {
		RequestObject requestObject = RequestObject.get("/CommServ/SNMPV3Configuration");
		GetSNMPV3ConfigResp response = serverBroker.getResponse(requestObject, GetSNMPV3ConfigResp.class);
		if (response != null) return response;
		logger.error("SNMP v3 Configuration not found");
		throw new ServerException("SNMP v3 Configuration not found");
	}

	/**
	 * A null request or null reply raises. The first per-entity response with a non-zero code
	 * raises with that code and its error string, while a null response list counts as success.
	 */
	public void updateSNMPv3Configuration(SetSNMPV3ConfigReq request) {
		if (request != null) {
			RequestObject requestObject = RequestObject.post("/CommServ/SNMPV3Configuration", request);
			SetSNMPV3ConfigResp response = serverBroker.getResponse(requestObject, SetSNMPV3ConfigResp.class);
			if (response == null) {
				logger.error("UpdateSNMPv3Configuration()- No response received");
				throw new ServerException("No response received");
			}
			if (response.getResponse() != null) {
				for (GenericEntityResponse geResp : response.getResponse()) {
					if (geResp.getErrorCode() != 0) {
						throw new ServerException(geResp.getErrorCode().intValue(), geResp.getErrorString(), true);
					}
				}
			}
		}
		else {
			throw new ServerException("No SNMP configuration received");
		}
	}
	
	/**
	 * The flag is passed into the query exactly as given. Any failure while fetching becomes one
	 * fixed ServerException message, and a null reply raises. Only the configuration part of the
	 * reply is returned.
	 */
	public CommCellSurveyConfiguration getCommcellSurveyConfiguration(String isPrivateCloud) {
		GetCommServeSurveyConfigurationResp response = null;
		try {
			RequestObject requestObject = RequestObject.get("/CommServ/MetricsReporting?isPrivateCloud=" + isPrivateCloud);
			response = serverBroker.getResponse(requestObject, GetCommServeSurveyConfigurationResp.class);
		} catch (Exception e) {
			throw new ServerException("Protocol on server not implemented yet");
		}
		if (response == null) {
			logger.error("Unable to fetch Metrics configuration");
			throw new ServerException("Unable to fetch Metrics configuration");
		}
		return response.getConfig();
	}

	/**
	 * Both a null reply and a non-zero error code raise; only a successful reply is returned.
	 */
	public telnerex.msgs.web.CVGui.GenericResp updateCommcellSurveyConfiguration(
			CommCellSurveyConfiguration commcellSurveyConfiguration, Boolean isPrivateCloud) {
		SetCommServeSurveyConfigurationReq request = new SetCommServeSurveyConfigurationReq();
		request.setIsPrivateCloud(isPrivateCloud);
		request.setConfig(commcellSurveyConfiguration);
		RequestObject requestObject = RequestObject.post("/CommServ/MetricsReporting", request);
		telnerex.msgs.web.CVGui.GenericResp response = serverBroker.getResponse(requestObject,
				telnerex.msgs.web.CVGui.GenericResp.class);
		if (response != null) {
			if (response.getErrorCode() != 0) {
				logger.error(response.getErrorMessage());
				throw new ServerException(response.getErrorMessage());
			}
			return response;
		}
		logger.error("UpdateSNMPv3Configuration()- No response received");
		throw new ServerException("No response received");
	}
	
	/**
	 * Asks for the security associations of the commcell entity and returns the category
	 * permissions of the first association's owner. Any exception while fetching or walking the
	 * nested fields becomes one fixed message. A null reply or no associations yields an empty
	 * list.
	 */
	public List<GenericEntity> getOwnerPermissions() {
		GetSecurityAssociationRequest securityAssociationRequest = new GetSecurityAssociationRequest();
		GenericEntity entityAssociated = new GenericEntity();
		entityAssociated.set_type_(EntityType.COMMCELL_ENTITY);
		entityAssociated.setCommCellId(csInfo.getCcId());
		securityAssociationRequest.getEntityAssociated().getEntity().add(entityAssociated);
		try {
			RequestObject requestObject = RequestObject.post("qcommand/qoperation execute", securityAssociationRequest);
			GetSecurityAssociationResponse response = serverBroker.getResponse(requestObject, GetSecurityAssociationResponse.class);
			if (response != null && !response.getSecurityAssociations().isEmpty()) {
				SecurityAssociationForEntityList assoc = response.getSecurityAssociations().get(0).getSecurityAssociations();
				return assoc.getOwnerAssociations().getCategoryPermission().getCategoriesPermissionList();
			}
		} catch (Exception e) {
			throw new ServerException("Protocol on server not implemented yet");
		}
		return Collections.emptyList();
	}

	/**
	 * Rewrites each element of the caller's array in place before sending. A category id of -1
	 * means all categories, so its type becomes ALL_CATEGORIES and the id is cleared. Otherwise
	 * the type becomes PERMISSION_ENTITY when getPermissionId(false) is non-null and
	 * CATEGORY_ENTITY when it is null.
	 */
	public void updateOwnerPermissions(GenericEntity[] categoryPermissions) {
		if (categoryPermissions != null) {
			UpdateSecurityAssociationRequest request = new UpdateSecurityAssociationRequest();
			GenericEntity entityAssociated = new GenericEntity();
			entityAssociated.set_type_(EntityType.COMMCELL_ENTITY);
			entityAssociated.setCommCellId(csInfo.getCcId());
			request.getEntityAssociated().getEntity().add(entityAssociated);
			List<GenericEntity> categoryPermissionsList = new ArrayList<GenericEntity>();
			for (GenericEntity e : categoryPermissions) {
				if (e.getCategoryId() == -1) {
					e.set_type_(EntityType.ALL_CATEGORIES);
					e.setCategoryId(null);
				} else {
					e.set_type_(e.getPermissionId(false) == null ? EntityType.CATEGORY_ENTITY : EntityType.PERMISSION_ENTITY);
				}
				categoryPermissionsList.add(e);
			}
			request.getSecurityAssociations().getOwnerAssociations().getCategoryPermission().setCategoriesPermissionList(
					categoryPermissionsList);
			// OVERWRITE makes the sent list replace the owner's category permissions rather than
			// add to them.
			request.getSecurityAssociations().getOwnerAssociations().getCategoryPermission().setCategoriesPermissionOperationType(
					ListOperationType.OVERWRITE);
			GenericResponse response;
			try {
				RequestObject requestObject = RequestObject.post("qcommand/qoperation execute", request);
				response = serverBroker.getResponse(requestObject, GenericResponse.class);
			} catch (Exception e) {
				throw new ServerException("Protocol on server not implemented yet");
			}
			// An empty response list raises, and the first entry with a non-zero code raises with
			// its error string; a null array raises before any request.
			if (!response.getResponse().isEmpty()) {
				for (GenericEntityResponse responses : response.getResponse()) {
					if (responses.getErrorCode() == 0) {
						continue;
					} else {
						throw new ServerException(responses.getErrorString());
					}
				}
			} else {
				throw new ServerException("No response received");
			}
		}
		else {
			throw new ServerException("No permissions received to update");
		}
	}
	
	/**
	 * The reply is returned as its client list; when it is null or of another class the method
	 * raises.
	 */
	public List<ClientSummary> getInternetGatewayClients() {
		RequestObject requestObject = RequestObject.get("/CommServ/InternetOptions/ProxyClientList ");
		Object response = serverBroker.getResponse(requestObject, ClientListResp.class);
		if (response != null && response instanceof ClientListResp) {
			return ((ClientListResp) response).getClients();
		}
		else {
			logger.error("Could not load internet gateway clients");
			throw new ServerException("Could not load internet gateway clients");
		}
	}

	/**
	 * Any failure while fetching is logged and replaced by a fixed message, and a null reply
	 * raises; otherwise the reply's pair list is returned.
	 */
	public List<ArchPipeLineInfo> getAllDataInterfacePairs(Integer clientId) {
		GetArchPipeLineListForClientResp response;
		try {
			RequestObject requestObject = RequestObject.get("/CommServ/DataInterfacePairs?clientId=" + clientId);
			response = serverBroker.getResponse(requestObject, GetArchPipeLineListForClientResp.class);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new ServerException("Protocol on server not implemented yet");
		}
		if (response == null) {
			logger.error("Unable to fetch data interface pairs for client id" + clientId);
			throw new ServerException("Unable to fetch data interface pairs");
		}
		return response.getArchPipeLineList();
	}

	/**
	 * Each side is named as either a client or a client group, e.g. source group 4 and destination
	 * client 9 give "/v2/CommServ/DataInterfacePairs?SourceClientGroupId=4&DestClientId=9".
	 */
	public List<ArchPipeLineInfo> getDataInterfacePairs(Integer sourceClientOrClientGroupId, 
			Integer destClientOrClientGroupId, boolean isSourceClientGroup, boolean isDestClientGroup) {
		GetArchPipeLineListForClientResp response;
		try {
			String url =  "/v2/CommServ/DataInterfacePairs";
			if (isSourceClientGroup) {
				url += "?SourceClientGroupId=" + sourceClientOrClientGroupId;
			}
			else {
				url += "?SourceClientId=" + sourceClientOrClientGroupId;
			}
			if (isDestClientGroup) {
				url += "&DestClientGroupId=" + destClientOrClientGroupId;
			}
			else {
				url += "&DestClientId=" + destClientOrClientGroupId;
			}
			RequestObject requestObject = RequestObject.get(url);
			response = serverBroker.getResponse(requestObject, GetArchPipeLineListForClientResp.class);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new ServerException("Protocol on server not implemented yet");
		}
		if (response == null) {
			logger.error("Unable to fetch data interface pairs for source id" + sourceClientOrClientGroupId +
					", destination id=" + destClientOrClientGroupId);
			throw new ServerException("Unable to fetch data interface pairs");
		}
		return response.getArchPipeLineList();
	}
	
	/**
	 * Unlike the other data-interface methods, a fetch failure keeps the original exception
	 * message in the ServerException it raises.
	 */
	public List<String> getInterfacesForClient(Integer clientId) {
		GetHostInterfacesResp response;
		try {
			RequestObject requestObject = RequestObject.get("/CommServ/DataInterfacePairs/HostInterfaces?hostId=" +
			clientId);
			response = serverBroker.getResponse(requestObject, GetHostInterfacesResp.class);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new ServerException(e.getMessage());
		}
		if (response == null) {
			logger.error("Unable to fetch client interfaces for client id" + clientId);
			throw new ServerException("No response received");
		}
		return response.getInterfaces();
	}

	/**
	 * The whole list is sent with the given operation type; a null reply or a non-zero error code
	 * raises.
	 */
	public void updateDataInterfacePairs(List<ArchPipeLineInfo> archPipeLineList, OperationType operationType) {
		SetArchPipeLineListForClientReq request = new SetArchPipeLineListForClientReq();
		request.setArchPipeLineList(archPipeLineList);
		request.setOperationType(operationType);
		telnerex.msgs.web.CVGui.GenericResp response;
		try {
			RequestObject requestObject = RequestObject.post("/CommServ/DataInterfacePairs", request);
			response = serverBroker.getResponse(requestObject, telnerex.msgs.web.CVGui.GenericResp.class);
		} catch (Exception e) {
			throw new ServerException("Protocol on server not implemented yet");
		}
		if (response != null) {
			if (response.getErrorCode() != 0) {
				throw new ServerException(response.getErrorMessage());
			} else logger.debug("Data interface pairs updated successfully");
		}
		else {
			throw new ServerException("No response received");
		}
	}

	/**
	 * The entity type string and id are placed in the path as given and the flag becomes the
	 * includeNotMappedPermission query value; the permission list is returned without error
	 * checking.
	 */
	public List<PermissionEntity> getEntityCapabilities(Integer entityId, String entityTye, Boolean includeNotMappedPermissions) {

		RequestObject requestObject = RequestObject.get("/Security/" + entityTye + "/" + entityId + "/Permissions?includeNotMappedPermission=" + includeNotMappedPermissions);
		PermissionList response = serverBroker.getResponse(requestObject, PermissionList.class);
		return response.getPermissions();
	}

	/**
	 * Picks the customization JSON in order. With a customization map, a logged-in user's key is
	 * the organization id, while a visitor's key comes from the map entry for the upper-cased
	 * server name. When that key finds nothing, entry "0" is used if inherited customization is
	 * on. Still nothing and logged in means the organization service is asked.
	 */
	public Theme getTheme(HttpServletRequest request) {
		Theme theme = new Theme();
		String customization = null;
		Map<String, String> map = cvConfig.getCustomization();
		if (map != null) {
			String id = null;
			if (loginContext.isLoggedIn()) {
				Integer providerId  = loginContext.getOrganizationId();
				id = providerId.toString();
			}
			else {
				String hostname = request.getServerName().toUpperCase();
				id = map.get(hostname);
			}
			if (id != null && map.get(id) != null) {
				customization = map.get(id);
			}
			else if (cvConfig.getInheritedCustomization() && map.get("0") != null) {
				customization = map.get("0");
			}
		}
		if (customization == null && loginContext.isLoggedIn()) {
			Integer id = loginContext.getOrganizationId();
			customization = orgService.getCustomization(id).getOrganizationInfo().getOrganizationProperties().getCustomization();			
		}
		try {
			if (customization != null) {
				Gson gson = CVGson.buildGson();
				theme = gson.fromJson(customization, Theme.class);
			}
			// A missing, empty or all-empty theme falls back to entry "0" when inheritance is on
			// and the entry exists.
			if ((StringUtils.isEmpty(customization) || theme.isEmpty()) && map != null && map.get("0") != null && cvConfig.getInheritedCustomization()) {
				customization = map.get("0");
				theme = CVGson.buildGson().fromJson(customization, Theme.class);
			}
			// Fills unset colours from the ones given. For example, only primaryColor "#123456"
			// makes navBg, loginAndBannerBg, pageHeaderText and actionBtnBg all "#123456" and
			// actionBtnText "#eeeeee".
			if (theme != null && !theme.isEmpty()) {

				if (!StringUtils.isEmpty(theme.getPrimaryColor())) {

					if (StringUtils.isEmpty(theme.getNavColor())) {
						if (StringUtils.isEmpty(theme.getNavBg()) && StringUtils.isEmpty(theme.getLoginAndBannerBg())) {
							theme.setNavBg(theme.getPrimaryColor());
						}
					} else if (StringUtils.isEmpty(theme.getNavBg())) {
						theme.setNavBg(theme.getNavColor());
					}

					if (StringUtils.isEmpty(theme.getLoginAndBannerBg())) {
						theme.setLoginAndBannerBg(theme.getPrimaryColor());
					}

					if (StringUtils.isEmpty(theme.getPageHeaderText())) {
						// Page header text and action button background copy loginAndBannerBg,
						// which by now holds either the configured value or the primary colour.
						theme.setPageHeaderText(theme.getLoginAndBannerBg());
					}
					if (StringUtils.isEmpty(theme.getActionBtnBg())) {
						theme.setActionBtnBg(theme.getLoginAndBannerBg());
					}
					
				}
				if (!StringUtils.isEmpty(theme.getSecondaryColor()) && StringUtils.isEmpty(theme.getLinkText())) {
					theme.setLinkText(theme.getSecondaryColor());
				}
				if (StringUtils.isEmpty(theme.getActionBtnText()) && !StringUtils.isEmpty(theme.getActionBtnBg())) {
					theme.setActionBtnText(DEFAULT_ACTION_BTN_TEXT_COLOR);
				}
			}
		} catch (JsonSyntaxException err) {
			logger.error("Unable to parse theme JSON");
			logger.error(err.getMessage());
		}
		// Gson yields null for empty input, so a blank customization ends as an empty Theme rather
		// than null; the result is stored in the session on every call.
		if (theme == null) {
			theme = new Theme();
		}
		cvSessionContext.setTheme(theme);
		return theme;
	}

	/**
	 * A null reply is read as not licensed.
	 */
	public boolean isMSPLicensed() {

		RequestObject req = RequestObject.get("/MSP/LicenseInfo");
		MSPLicenseInfo resp = serverBroker.getResponse(req, MSPLicenseInfo.class);
		if (resp != null) {
			return resp.getIsLicensed();
		}
		return false;
	}

	/**
	 * Answers from the session cache when it holds a list. A cached null counts as absent, so a
	 * server list that came back null is fetched again on each call.
	 */
	public List<CloudServiceDetails> getRegisteredCloudServices() {
		if (this.cacheService.get(REGISTERED_CLOUD_SERVICES) != null) {
			return (List<CloudServiceDetails>)this.cacheService.get(REGISTERED_CLOUD_SERVICES);
		}
		RequestObject reqOject = RequestObject.get("CloudServices/Registered");
		// When the session has an operator company id, it is sent as the operatorCompanyId header
		// so the server answers for that company.
		if(cvSessionContext.getOperatorCompanyId() != null && !StringUtils.isEmpty(cvSessionContext.getOperatorCompanyId())) {
			Map<String, String> reqHeader = new HashMap<String, String>();
			reqHeader.put("operatorCompanyId", cvSessionContext.getOperatorCompanyId());
			reqOject.setCustomHeaders(reqHeader);
		}
		CloudServiceDetailsList resp = serverBroker.getResponse(reqOject, CloudServiceDetailsList.class);
		List<CloudServiceDetails> cloudServices = resp.getCloudServices();
		this.cacheService.put(REGISTERED_CLOUD_SERVICES, cloudServices);
		return cloudServices;
	}

	/**
	 * Replaces the cached list with the given one, so the next getRegisteredCloudServices returns
	 * it without a request.
	 */
	public void updateRegisteredCloudServices(CloudServiceDetailsList resp) {
		this.cacheService.put(REGISTERED_CLOUD_SERVICES, resp.getCloudServices());
	}
}
