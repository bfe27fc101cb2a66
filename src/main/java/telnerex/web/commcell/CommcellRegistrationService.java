/*
 * Builds request messages for the server broker's commcell endpoints and turns each response into
 * a return value or a ServerException. Registration decodes the password and posts to
 * /RegFrgnCell. When routing is enabled, it also adds the remote web console's host to a whitelist
 * kept both as a servlet-context attribute and as a global parameter. setCommcellInfo fetches the
 * commcell type and stores it on the application context, and the controller calls it after each
 * register or unregister.
 */
package telnerex.web.commcell;

import telnerex.msgs.web.App.GetCommcellTypeInMultiCommcellResp;
import telnerex.msgs.web.App.RedirectsForUser;
import telnerex.msgs.web.CvEntities.CommCellEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.EVGui.CN2CellRegReq;
import telnerex.msgs.web.EVGui.CN2CellRegResp;
import telnerex.msgs.web.EVGui.CN2CommcellInfo;
import telnerex.msgs.web.EVGui.CN2GetRegCommcellsResp;
import telnerex.msgs.web.EVGui.CN2RemoveCellRegReq;
import telnerex.msgs.web.EVGui.CN2RemoveCellRegResp;
import telnerex.msgs.web.EVGui.GenericResp;
import telnerex.web.config.CVAppContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.util.Base64;
import telnerex.web.util.UtilService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommcellRegistrationService
{
	private static Logger logger = LoggerFactory.getLogger(CommcellRegistrationService.class);

	@Inject
	ServerBroker serverBroker;

	@Inject
	private CVAppContext appContext;

	@Inject
	private HttpServletRequest httpRequest;

	@Inject
	private UtilService utilService;
	
	public CN2GetRegCommcellsResp getRegisteredCommcells()
	{
		// The query flag limits the list to service commcells.
		RequestObject req = RequestObject.get("/CommCell/registered?getOnlyServiceCommcells=true");
		
		// getResponse is read as Object here so an error payload can be told apart: a GenericResp
		// has its message rethrown, and any other type or null gives a ServerException with no
		// message.
		Object resp = serverBroker.getResponse(req, CN2GetRegCommcellsResp.class);
		
		if(resp instanceof CN2GetRegCommcellsResp){
			return (CN2GetRegCommcellsResp) resp;
		} else if(resp instanceof GenericResp) {
			throw new ServerException(((GenericResp)resp).getErrorMessage(), true);
		} else {
			throw new ServerException(null, true);
		}
	}

	//Set Commcell info at application level (appContext).
	public void setCommcellInfo(){
		GetCommcellTypeInMultiCommcellResp commcellInfo = getCommcellType();
		// A null type response leaves whatever info the app context already holds untouched.
		if(commcellInfo != null){
			appContext.setCommcellInfo(commcellInfo);
		}
	}

	public CN2CellRegResp registerRemoteCommcell(String commcellHostname, String username, String password,
			Boolean enableRoutingFlag, Boolean isGlobalIDPCommcell, Boolean isGlobalWebConsoleConfigured)
	{
		CN2CellRegReq request = new CN2CellRegReq();
		CN2CommcellInfo commcell = new CN2CommcellInfo();
		// The password is Base64-decoded here, so callers must send it encoded.
		commcell.setAdminPwd(Base64.decode(password));
		commcell.setAdminUsr(username);
		// The one hostname fills the client name, interface name and commcell name alike.
		commcell.setCcClientName(commcellHostname);
		commcell.setInterfaceName(commcellHostname);
		commcell.setIsGlobalIDPCommcell(isGlobalIDPCommcell);
		commcell.setIsGlobalWebConsoleConfigured(isGlobalWebConsoleConfigured);
		commcell.setCommCell(new CommCellEntity().setCommCellName(commcellHostname));
		commcell.setIsRegisteredForRouting(enableRoutingFlag);
		request.setCommcell(commcell);
		
		RequestObject requestObject = RequestObject.post("/RegFrgnCell", request);
		CN2CellRegResp resp = serverBroker.getResponse(requestObject,CN2CellRegResp.class);

		if(resp != null)
		{
			String resultMessage = resp.getResultMessage();
			// A non-blank message fails the call unless the result code is 1014. A blank message
			// passes whatever the code. For example, code 0 with "" passes, code 1014 with text
			// passes, and code 5 with text throws.
			if(resp.getResultCode() != 1014 && StringUtils.isBlank(resultMessage) == false){
				throw new ServerException(resp.getResultMessage(), true);
			}
			// Only routing registrations whitelist the web console URL that the server returned.
			if(enableRoutingFlag){
				updateWhitelist(resp.getWebConsoleUrl());
			}
			return resp;
		}
		else
			throw new ServerException("Something went wrong");
	}

	public boolean unRegisterRemoteCommcell(Integer commCellId, String csGuid, Integer ccClientId, String ccClientName,
			String interfaceName)
	{
		CN2RemoveCellRegReq request = new CN2RemoveCellRegReq();
		CN2CommcellInfo commcell = new CN2CommcellInfo();
		commcell.setCcClientId(ccClientId);
		commcell.setCcClientName(ccClientName);
		commcell.setInterfaceName(interfaceName);
		CommCellEntity commcellEntity = new CommCellEntity();
		// The entity is tagged as a commcell entity, with its id and GUID, so the server can
		// identify which registration to remove.
		commcellEntity.set_type_(EntityType.COMMCELL_ENTITY);
		commcellEntity.setCommCellId(commCellId);
		commcellEntity.setCsGUID(csGuid);
		commcell.setCommCell(commcellEntity);
		request.setCommcell(commcell);
		
		RequestObject requestObject =  RequestObject.post("/UnRegisterCommCell", request);
		CN2RemoveCellRegResp resp = serverBroker.getResponse(requestObject, CN2RemoveCellRegResp.class);
		if(resp != null)
		{
			String errorMessage = resp.getResultMessage();
			// Any non-blank result message counts as failure, so this method returns true or
			// throws and never returns false.
			if(StringUtils.isBlank(errorMessage) == false)
			{ 
				throw new ServerException(errorMessage, true);
			}
			else return true;
		}
		else
			throw new ServerException("Something went wrong");
	}

	public GetCommcellTypeInMultiCommcellResp getCommcellType()
	{
		RequestObject req = RequestObject.get("/multicommcell/CommcellType");
		return serverBroker.getResponse(req, GetCommcellTypeInMultiCommcellResp.class);
	}
	
	public RedirectsForUser getRedirectLists(String username, Boolean isGlobalIDPRequest)
	{ 
	    // The username is URI-encoded, but the Boolean is joined by string concatenation, so a
	    // null flag is sent as the text "null".
	    RequestObject req = RequestObject.get("/MultiCommcellsForUser?username=" + CVCoreUtil.encodeUriComponent(username) + "&isGlobalIDPRequest=" + isGlobalIDPRequest);
	    
	    return serverBroker.getResponse(req, RedirectsForUser.class);
	}

	private void updateWhitelist(String serverUrl) {
		Object whiteListAttributes = httpRequest.getServletContext().getAttribute("WHITELIST_DOMAINS");
		// The whitelist lives as a Set<String> under the WHITELIST_DOMAINS context attribute; a
		// new empty set is used when the attribute is absent.
		Set<String> domainSet = (whiteListAttributes != null) ? (Set<String>) whiteListAttributes : new HashSet<String>();
		URL whitelistUrlObject = null;
		// A malformed URL is only logged, which leaves whitelistUrlObject null and skips every
		// update below.
		try {
			whitelistUrlObject = new URL(serverUrl);
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
		}

		if(whitelistUrlObject != null){
			String portForWhitelistDomain = ":443";
			if(whitelistUrlObject.getProtocol().equals("http") == false && 
					whitelistUrlObject.getPort() != -1){
				portForWhitelistDomain = ":"+whitelistUrlObject.getPort();
			}
			// Every entry uses the https scheme and a lowercased host, so hosts differing only in
			// case collapse to one entry.
			String url = "https://"+whitelistUrlObject.getHost().toLowerCase()+portForWhitelistDomain;
			if(domainSet.contains(url) == false){
				domainSet.add(url);
			}
			// Writing the set back is what stores a newly created set; an existing set is the same
			// object that was just changed.
			httpRequest.getServletContext().setAttribute("WHITELIST_DOMAINS", domainSet);

			// The whole set, not only the new entry, is joined with ", " and saved as the
			// webDomainsWhiteList global parameter.
			String domainListString = domainSet.stream().map(Object::toString)
					.collect(Collectors.joining(", "));
			utilService.setGlobalParam("webDomainsWhiteList", domainListString);
		}
	}
}
