/*
 * Exposes HTTP endpoints to list, register and unregister remote commcells, read the commcell type
 * and fetch redirects for a user. Each handler hands its parameters straight to the injected
 * CommcellRegistrationService. The register and unregister handlers then call
 * service.setCommcellInfo so the commcell type cached at application level is refreshed. If the
 * service call throws a ServerException, that refresh never runs and the exception leaves the
 * handler.
 */
package telnerex.web.commcell;

import telnerex.msgs.web.App.GetCommcellTypeInMultiCommcellResp;
import telnerex.msgs.web.App.RedirectsForUser;
import telnerex.msgs.web.EVGui.CN2CellRegResp;
import telnerex.msgs.web.EVGui.CN2GetRegCommcellsResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class CommcellRegistrationController
{
	private static Logger logger = LoggerFactory.getLogger(CommcellRegistrationController.class);

	@Inject
	CommcellRegistrationService service;

	@RequestHandlerMethod(url = "getRegisteredCommcells.do", requestMethod = RequestMethod.GET)
	@RespBody
	public CN2GetRegCommcellsResp getRegisteredCommcells()
	{
		return service.getRegisteredCommcells();
	}

	@RequestHandlerMethod(url = "registerRemoteCommcell.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType=RespBody.ContentType.PLAIN)
	public CN2CellRegResp registerRemoteCommcell(
			@ReqParam String commcellHostname, @ReqParam String username, @ReqParam String password,
			@ReqParam Boolean enableRoutingFlag, @ReqParam Boolean isGlobalIDPCommcell,
			@ReqParam Boolean isGlobalWebConsoleConfigured)
	{
		CN2CellRegResp resp = service.registerRemoteCommcell(commcellHostname, 
				username, password, enableRoutingFlag, isGlobalIDPCommcell, isGlobalWebConsoleConfigured);

		// This refresh runs only after registration returned without throwing, so the cached info
		// matches the new registration state.
		service.setCommcellInfo();

		return resp;
	}

	@RequestHandlerMethod(url = "unRegisterRemoteCommcell.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType=RespBody.ContentType.PLAIN)
	public boolean unRegisterRemoteCommcell(
			@ReqParam Integer commCellId, @ReqParam String csGuid, @ReqParam Integer ccClientId,
			@ReqParam String ccClientName, @ReqParam String interfaceName)
	{
		boolean resp = service.unRegisterRemoteCommcell(commCellId, csGuid, ccClientId, ccClientName, interfaceName);

		// This refresh also runs only on success, since the service either returns true or throws.
		service.setCommcellInfo();

		return resp;
	}
	

	@RequestHandlerMethod(url = "getCommcellType.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetCommcellTypeInMultiCommcellResp getCommcellType()
	{
		return service.getCommcellType();
	}

	@RequestHandlerMethod(url = "getRedirectLists.do", requestMethod = RequestMethod.GET)
	@RespBody
	public RedirectsForUser getRedirectLists(@ReqParam(required = true) String username, 
	        @ReqParam(required = false, defaultVal = "false") Boolean isGlobalIDPRequest)
	{
	    return service.getRedirectLists(username, isGlobalIDPRequest);
	}
}
