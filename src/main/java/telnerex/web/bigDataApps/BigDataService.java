/*
 * Builds REST paths for big-data cluster clients, machine browsing and instance lists, and sends
 * them through ServerBroker, which turns each reply into a typed response. Every remote call sits
 * in a try block that wraps any exception in a ServerException.
 */
package telnerex.web.bigDataApps;

import telnerex.msgs.web.App.BigDataAppInstanceDetailsResponse;
import telnerex.msgs.web.App.DistributedClusterType;
import telnerex.msgs.web.App.GetDistributedAppsClientsResponse;
import telnerex.msgs.web.App.MachineBrowseReq;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class BigDataService {

	@Inject
	ServerBroker serverBroker;

	public GetDistributedAppsClientsResponse getDistributedAppsClients(String clusterType) {
                // valueOf runs outside the try, so an unknown or null cluster type fails with the
                // enum's own exception rather than a ServerException.
                DistributedClusterType clusterTypeEnum = DistributedClusterType.valueOf(clusterType);
		RequestObject reqHolder = null;
		// The cluster type goes over the wire as an ordinal, so its value depends on the order of
		// the enum's constants; only MONGODB also asks for OS info.
		if (clusterTypeEnum == DistributedClusterType.MONGODB)
                    reqHolder = RequestObject.get("Client/DistributedApps?appType=64&clusterType=" + clusterTypeEnum.ordinal() + "&requestType=1&includeOsInfo=true");
                else
                    reqHolder = RequestObject.get("Client/DistributedApps?appType=64&requestType=1&clusterType=" + clusterTypeEnum.ordinal());
		GetDistributedAppsClientsResponse resp = null;
		try {
			resp = serverBroker.getResponse(reqHolder,
					GetDistributedAppsClientsResponse.class);
			// This ServerException is caught by the catch below and wrapped in a second
			// ServerException.
			if (resp.getResponse().getErrorCode() != 0)
				throw new ServerException(resp.getResponse().getErrorMessage());
		} catch (Exception e) {
			throw new ServerException(e);
		}
		return resp;
	}
	
	public MachineBrowseResp machineBrowseNodes(MachineBrowseReq request)
	{
		MachineBrowseResp resp = null;
		// The client id is read from the request's client entity for the path, and the whole
		// request is posted as the body.
		int clientId = request.getClientEntity().getClientId();
		RequestObject reqHolder = RequestObject.post("Client/" + clientId + "/Action/MachineBrowse", request);
		try{
			resp = serverBroker.getResponse(reqHolder, MachineBrowseResp.class);
		}catch(Exception e){
			throw new ServerException(e);
		}
		return resp;
	}
	
	public BigDataAppInstanceDetailsResponse getDistributedAppsInstanceList(String applicationId, String clusterType) {
		RequestObject reqHolder = null;
		// Both values are URL-encoded, since they come straight from request parameters.
		reqHolder = RequestObject.get("Instance/DistributedClusterType?appType="+encodeQueryValue(applicationId)+"&clusterType="+encodeQueryValue(clusterType));
		BigDataAppInstanceDetailsResponse resp = null;
		try {
			resp = serverBroker.getResponse(reqHolder,
					BigDataAppInstanceDetailsResponse.class);
		} catch (Exception e) {
			throw new ServerException(e);
		}
		return resp;
	}

	private static String encodeQueryValue(String value) {
		try {
			// String.valueOf turns a null into the text "null" instead of failing.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ServerException(e);
		}
	}
}
