/*
 * Maps four URLs to handlers that pass their parameters straight to a service and return its
 * result as the response body. Three handlers call BigDataService, and getDistributedAppsContent
 * calls MachineBrowseService. The GET handlers take plain request parameters, and the POST
 * handlers take a MachineBrowseReq read from a JSON body.
 */
package telnerex.web.bigDataApps;

import telnerex.msgs.web.App.BigDataAppInstanceDetailsResponse;
import telnerex.msgs.web.App.GetDistributedAppsClientsResponse;
import telnerex.msgs.web.App.MachineBrowseReq;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.machineBrowse.MachineBrowseService;

import javax.inject.Inject;

@MultiRequestHandler
public class BigDataController {

	@Inject
	BigDataService bigDataService;
	
	@Inject
	MachineBrowseService machineBrowseService;

	@RequestHandlerMethod(url = "getDistributedAppsClients.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetDistributedAppsClientsResponse getDistributedAppsClients(@ReqParam String clusterType) {
		return bigDataService.getDistributedAppsClients(clusterType);
	}

	/**
	 * Posts the request as a MachineBrowse action on the client named inside it, by way of
	 * BigDataService.
	 */
	@RequestHandlerMethod(url = "machineBrowseNodes.do", requestMethod = RequestMethod.POST)
	@RespBody
	public MachineBrowseResp machineBrowseNodes(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) MachineBrowseReq request) {
		return bigDataService.machineBrowseNodes(request);
	}
	
	/**
	 * Takes the same MachineBrowseReq type as machineBrowseNodes but sends it through
	 * MachineBrowseService.
	 */
	@RequestHandlerMethod(url = "getDistributedAppsContent.do", requestMethod = RequestMethod.POST)
	@RespBody
	public MachineBrowseResp getDistributedAppsContent(@ReqParamObject(objectType=ReqParamObject.ObjectType.JSON) MachineBrowseReq browseParams)
	{
		return machineBrowseService.getMachineBrowseResponse(browseParams);
	}
	
	@RequestHandlerMethod(url = "getDistributedAppsInstanceList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public BigDataAppInstanceDetailsResponse getDistributedAppsInstanceList(@ReqParam String applicationId, @ReqParam String clusterType)
	{
		// Both parameters are passed through as text; the service URL-encodes them.
		return bigDataService.getDistributedAppsInstanceList(applicationId, clusterType);
	}

}
