/*
 * Gives the web layer helpers for global parameters, console URLs, feedback email and SLA
 * settings, mostly by posting request objects through ServerBroker. Global params are read from
 * the map held by CVAppContext. setGlobalParam saves to the server first and then puts the value
 * into that same map, so later reads see it. The console host, console URL and VIB URL are all
 * derived from the WebConsoleURL entry of that map. The two SLA methods tag the entity with a type
 * taken from its ids before sending it. Errors are handled per method: some log and return null or
 * an empty list, others throw.
 */
package telnerex.web.util;

import telnerex.msgs.web.Api.GetGlobalParamsRequest;
import telnerex.msgs.web.Api.GetGlobalParamsResponse;
import telnerex.msgs.web.App.ArgNameValue;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.IdName;
import telnerex.msgs.web.App.SendEmailReq;
import telnerex.msgs.web.App.SetSLAPropertyResp;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.msgs.web.WebReport.EntitySLAProperty;
import telnerex.msgs.web.WebReport.GetSLAPropertyReq;
import telnerex.msgs.web.WebReport.GetSLAPropertyResp;
import telnerex.msgs.web.WebReport.SetSLAPropertyReq;
import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CacheService;
import telnerex.web.core.Global;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilService {

	private static Logger logger = LoggerFactory.getLogger(UtilService.class);

	@Inject
	ServerBroker serverBroker;
	/**
	 * Owns the global params map that getGlobalParam reads locally and setGlobalParam updates
	 * after a successful save.
	 */
	@Inject
    private CVAppContext appContext;
	/**
	 * Application-wide cache; its QSDK_FOR_CONFIG entry supplies the token used for system-user
	 * global param lookups.
	 */
	@Inject
    @Global
	private CacheService cacheService;

	/**
	 * Returns value for specified global param from CVAppCOntext.
	 */
	public String getGlobalParam(String key) {
		// Reads only the locally held map, with no server call, so a key that was never loaded
		// yields null.
		String globalParamValue = appContext.getGlobalParams().get(key);
		logger.debug("global param fetched for " + key + " : " + globalParamValue);
		return globalParamValue;
	}

	/**
	 * Fetches all keys in one POST and returns an empty list when keys is null. Any failure is
	 * logged as an error and also returns the empty list, so callers cannot tell a failure from
	 * no results.
	 */
	public List<telnerex.msgs.web.CvEntities.NameValue> getGlobalParamsAsSystemUser(String[] keys){
		String[] keysArray = keys;
		List<telnerex.msgs.web.CvEntities.NameValue> gpList = new ArrayList<telnerex.msgs.web.CvEntities.NameValue>();

		if (keysArray == null) {
			logger.debug("no keys to fetch from global params");
			return gpList;
		}
		String token = (String) cacheService.get("QSDK_FOR_CONFIG");
		Map<String, String> userInfo = new HashMap<String,String>();

		GetGlobalParamsRequest ggp = new GetGlobalParamsRequest().setGlobalParamsRequestList(Arrays.asList(keysArray));
		RequestObject reqHolder = RequestObject.post("CommServ/GlobalParams", ggp);
		// With a cached token the request carries it in place of the caller's own cookie token;
		// without one the request goes out unchanged.
		if(token != null) {
			reqHolder.setOverrideCookieToken(token);
		}

		try {
			GetGlobalParamsResponse response = reqHolder.execute(GetGlobalParamsResponse.class).getResponse();
			gpList = response.getGlobalParamsResultList();
		}
		catch(Exception e)
		{
			logger.error("Failed to fetch global params using system user (" + e.getMessage() + ")", e);
		}
		return gpList;
	}

	/**
	 * Fetches the IsMSPCommcell global param from the server.
	 * @return the param value, or "" if none was returned
	 */
	public String getIsMSPCommcellGlobalParam() {
		IdName param = new IdName();
		param.setName("IsMSPCommcell");

		RequestObject reqHolder = RequestObject.post("getGlobalParam", param);
		IdName paramValue = serverBroker.getResponse(reqHolder, IdName.class);
		// The server sends the value back in the name field of the IdName reply.
		return paramValue != null ? paramValue.getName() : "";
	}

	/**
	 * Sets global param specified by key/value.
	 */
	public String setGlobalParam(String key, String value) {
		ArgNameValue nameValue = new ArgNameValue();
		nameValue.setName(key);
		nameValue.setValue(value);
		RequestObject request = RequestObject.post("setGlobalParam", nameValue);
		try {
			String response = serverBroker.getStringResponseForReq(request);
			// The local map is updated only after the server call succeeds, so a failed save
			// leaves the cached value untouched and returns null.
			appContext.getGlobalParams().put(key, value);
			return response;
		}
		catch(Exception e) {
			logger.error("Failed to save Global Param: " + key + " (" + e.getMessage() + ")");
			return null;
		}
	}

	/**
	 * Submits feedback to be sent by email.
	 * @param message Message to be sent.
	 */
	public void submitFeedback(String message, String subject) {
		SendEmailReq req = new SendEmailReq();
		req.setBody(message);
		req.setSubject(subject);
		RequestObject requestObject = RequestObject.post("SendFeedbackEmail", req);
		GenericResp resp = serverBroker.getResponse(requestObject, GenericResp.class);
		String errorMessage = resp.getErrorMessage();
		// A blank or whitespace-only error message counts as success; anything else is raised as a
		// ServerException.
		if(errorMessage != null && !errorMessage.trim().equals("")) {
			logger.debug("Unable to send email : " + errorMessage);
			throw new ServerException(errorMessage);
		}
		logger.debug("Email sent");
	}

	public String getWebConsoleURL() {
		// The scheme, port 443 and /webconsole path are fixed and only the host comes from the
		// WebConsoleURL param, so any ServerException from getWebConsoleHost passes through.
		return new StringBuilder().append("https://").append(getWebConsoleHost())
				.append(":").append("443").append("/webconsole").toString();
	}
	public String getAdminConsoleURL(String contextPath) throws UnknownHostException{
		return new StringBuilder().append("https://").append(CVCoreUtil.getHostAddress())
				.append(":").append("443").append(contextPath).toString();
	}
	public String getWebConsoleHost() {
		String webConsoleUrl = null;
		try {
			webConsoleUrl = getGlobalParam("WebConsoleURL");
			String webConsoleHost = null;
			// url might be linux or windows in format
			// http://<fulldomainname>:Port/webconsole or
			// http:\\<fulldomainname>:port\webconsole
			if (webConsoleUrl.indexOf('\\') == -1)
				webConsoleHost = webConsoleUrl.split("/")[2];
			else
				webConsoleHost = webConsoleUrl.split("\\\\")[2];

			return webConsoleHost.split(":")[0];
		} catch (Exception e) {
			// A missing param or a URL with too few parts fails inside the try and is reported
			// here with the raw value.
			throw new ServerException("Could not parse web console url for hostname : " + webConsoleUrl);
		}
	}

	public String getVibUrl() {
		String webConsoleUrl = null;
		try {
			webConsoleUrl = getGlobalParam("WebConsoleURL");
			String webConsoleHost = null;
			String[] urlParts = webConsoleUrl.split("/");
			if(urlParts.length > 3){
				webConsoleHost = urlParts[0] + "//" + urlParts[2] + "/" + urlParts[3] + "/downloads/VAIO";
			}
			return webConsoleHost;
		} catch (Exception e) {
			throw new ServerException("Could not parse web console url for viburl : " + webConsoleUrl);
		}
	}

	public GetSLAPropertyResp getSLAConfiguration(GenericEntity entity){

		// The first positive id in the order subclient, client, client group, commcell sets the
		// type: a subclient id of 5 with client id 2 gives SUBCLIENT_ENTITY. If no id is positive,
		// the entity keeps the type it came with, and the caller's object is changed in place.
		if (entity.getSubclientId() > 0){
			entity.set_type_(EntityType.SUBCLIENT_ENTITY);
		} else if ( entity.getClientId() > 0){
			entity.set_type_(EntityType.CLIENT_ENTITY);
		} else if ( entity.getClientGroupId() > 0){
			entity.set_type_(EntityType.CLIENT_GROUP_ENTITY);
		} else if ( entity.getCommCellId() > 0){
			entity.set_type_(EntityType.COMMCELL_ENTITY);
		}
		GetSLAPropertyReq req = new GetSLAPropertyReq();
		EntitySLAProperty prop = new EntitySLAProperty();
		prop.setEntity(entity);
		req.getEntities().add(prop);

		RequestObject request = RequestObject.post("GetSLAConfiguration", req);
		try {
			return serverBroker.getResponse(request, GetSLAPropertyResp.class);
		}
		catch(Exception e) {
			// Any failure is logged and null is returned, so callers see null rather than an
			// exception.
			logger.error("Failed to get SLAConfiguration: (" + e.getMessage() + ")");
			return null;
		}
	}

	public SetSLAPropertyResp updateSLAConfiguration(EntitySLAProperty prop){

		// Same type selection as getSLAConfiguration, applied to the wrapped entity.
		if (prop.getEntity().getSubclientId() > 0){
			prop.getEntity().set_type_(EntityType.SUBCLIENT_ENTITY);
		} else if ( prop.getEntity().getClientId() > 0){
			prop.getEntity().set_type_(EntityType.CLIENT_ENTITY);
		} else if ( prop.getEntity().getClientGroupId() > 0){
			prop.getEntity().set_type_(EntityType.CLIENT_GROUP_ENTITY);
		} else if ( prop.getEntity().getCommCellId() > 0){
			prop.getEntity().set_type_(EntityType.COMMCELL_ENTITY);
		}

		SetSLAPropertyReq req = new SetSLAPropertyReq();
		req.getEntities().add(prop);

		RequestObject request = RequestObject.post("SetExcludeFromSLA", req);
		// Unlike getSLAConfiguration, failures here are not caught and reach the caller.
		return serverBroker.getResponse(request, SetSLAPropertyResp.class);
	}

}
