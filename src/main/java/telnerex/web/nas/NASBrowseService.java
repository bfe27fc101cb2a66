/*
 * Resolves an entity from its type and numeric id, then builds a browse request from the caller's
 * options with a fixed mode, operation and copy precedence, and posts it to /DoBrowse. The reply
 * comes back as a map that holds either an isPredictionData flag or a browseData list of items
 * with a totalItems count. The inherited BrowseService helpers build the request, check for errors
 * and convert rows into items. The overridden isRootNodeBrowse decides, from the requested path,
 * whether each item is converted as a root-level entry.
 */
package telnerex.web.nas;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.databrowse.AggregateResult;
import telnerex.msgs.web.databrowse.BrowseData;
import telnerex.msgs.web.databrowse.BrowseOperation;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.BrowseResponse;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.msgs.web.databrowse.BrowseResponseType;
import telnerex.web.browse.BrowseService;
import telnerex.web.core.net.RequestObject;
import telnerex.web.facets.FacetFormatter;
import telnerex.web.model.BrowseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NASBrowseService extends BrowseService {
	
	@Inject FacetFormatter facetFormatter;
	
	@Override
	public Map<String, Object> idaBrowse(String entityId, String entityType, Map<String, Object> options) {
		Map<String, Object> retValue = new HashMap<>();
		// Integer.parseInt throws NumberFormatException when entityId is not a plain integer.
		GenericEntity entity = entityService.getNodeEntity(entityType, Integer.parseInt(entityId));
		retValue = getNASBrowseResponse(entity, options);
		return retValue;
	}
	private Map<String, Object> getNASBrowseResponse(GenericEntity entity,Map<String, Object> options) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("/DoBrowse");
		String fromTime = (String)options.get("fromTime");
		String toTime = (String)options.get("toTime");
		// Missing time bounds default to "0". The caller's options map is changed in place, so
		// these defaults and the keys set below are still there after the call returns.
		if(fromTime==null)
			options.put("fromTime", "0");
		if(toTime==null)
			options.put("toTime", "0");
		options.put("mode", 3);
		options.put("browseOperationType", BrowseOperation.Browse);
		// The path is read only to decide root-level handling for every converted item.
		String path = (String)options.get("path");
		options.put("copyPrecedence", "0");
		BrowseRequest browseRequest = createBrowseRequest(entity, options);
		RequestObject reqHolder = RequestObject.post(urlBuilder.toString(), browseRequest);
		BrowseResponseList browseResponse =  serverBroker.getResponse(reqHolder, BrowseResponseList.class);
		checkAndthrowError(browseResponse, entity.getClientId(), entity.getClientName());
		Map<String,Object> respMap =  new HashMap<>();
		if(checkForPredictionData(browseResponse)){
			respMap.put("isPredictionData", true);
		}else{
			List<BrowseItem> items = new ArrayList<>();
			List<AggregateResult> aggrResultList = new ArrayList<AggregateResult>();
			String sessionId;
			// With no responses the map stays empty, without totalItems or browseData keys.
			if(browseResponse==null || browseResponse.getBrowseResponses().size()<=0){
			}else{
				// The session id comes from the first response and is stamped on every item.
				sessionId = browseResponse.getBrowseResponses().get(0).getSession().getSessionId();
				List<BrowseData> browseResult = new ArrayList<>();
				// Only Data-typed responses count, and each non-empty set replaces the previous
				// one. For example, data responses with 5 rows and then 3 rows yield 3 items.
				for (BrowseResponse response : browseResponse.getBrowseResponses()) {
					if(response.getRespType() != null && response.getRespType().equals(BrowseResponseType.Data)){
						if(response.getBrowseResult().getDataResultSet().size()>0){
							browseResult = response.getBrowseResult().getDataResultSet();
						}
						if(response.getBrowseResult().getAggrResultSet().size()>0){
							aggrResultList = response.getBrowseResult().getAggrResultSet();
						}
					}
				}
				// This first count is the number of rows, which a positive aggregate below may
				// replace.
				respMap.put("totalItems", browseResult.size());
				for (BrowseData browseData : browseResult) {
					BrowseItem item = getBrowseItem(browseData, isRootNodeBrowse(path),13,13);
					item.setSessionId(sessionId);	
					items.add(item);
				}
				respMap.put("browseData", items);
				// the first positive aggregate count overrides the item count
				for (AggregateResult aggregateResult : aggrResultList) {
					// For example, aggregates [0, 120, 50] give totalItems 120.
					if(aggregateResult.getResult()>0) {
						respMap.put("totalItems", aggregateResult.getResult());
						break;
					}
				}		
			}
		}
		
		return respMap;
	}
	
	@Override
	protected Boolean isRootNodeBrowse(final String browsePath) {
		// A null, empty, whitespace-only or "/" path counts as root; "/data" does not.
		return (browsePath==null || browsePath.trim().equals("") || browsePath.equals("/"));
	}

}
