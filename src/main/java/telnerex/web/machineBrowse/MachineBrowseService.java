/*
 * Talks to the server for file-system and log browsing and reshapes the answers for the UI.
 * Requests go through the injected ServerBroker as a posted MachineBrowseReq, a GET with a
 * hand-built query string, or a log-listing GET. filterFileType narrows a reply and
 * createTreeModel turns it into TreeNodes. The query-string path maps error replies to
 * ServerException.
 */
package telnerex.web.machineBrowse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.App.GetLogFileListResponse;
import telnerex.msgs.web.App.MachineBrowseItem;
import telnerex.msgs.web.App.MachineBrowseReq;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachineBrowseService {

	@Inject
	ServerBroker serverBroker;

	@Inject
	protected ClientPropertiesUtil clientPropUtil;

	@Inject
	protected CVSessionContext sessionContext;

	private static Logger logger = LoggerFactory.getLogger(MachineBrowseService.class);
	/**
	 * Rebuilds the item list rather than removing in place: with inclusive true it keeps items
	 * whose type equals fileType, with false it keeps the rest; e.g. types [0,1,1] with 1 and true
	 * leave the two type-1 items.
	 */
	public void filterFileType(MachineBrowseResp resp, long fileType,
			boolean inclusive) {
		List<MachineBrowseItem> items = resp.getBrowseItems();
		List<MachineBrowseItem> result = new ArrayList<MachineBrowseItem>();
		for (MachineBrowseItem item : items) {
			if (((item.getFileType() == fileType) && inclusive)
					|| ((item.getFileType() != fileType) && !inclusive)) {
				result.add(item);
			}
		}
		resp.setBrowseItems(result);
	}

	/**
	 * One node per item, with the item's name as both constructor arguments, its file size, and
	 * the item itself as extras; type 0 becomes a leaf and any other type a collapsed node.
	 */
	public List<TreeNode> createTreeModel(MachineBrowseResp resp, String browsePath) {
		List<MachineBrowseItem> items = resp.getBrowseItems();
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (MachineBrowseItem item: items) {
			TreeNode node = new TreeNode(item.getName(), item.getName());
			node.setSize(item.getFileSize());
			node.setExtras(item);
			if (item.getFileType().equals(new Long(0))) {
				node.setState(TreeNode.State.LEAF);
			} else {
				node.setState(TreeNode.State.COLLAPSED);
			}
			nodes.add(node);
		}
		// Only paths starting with '/' are sorted, by lower-cased name, so 'b' and 'A' come out as
		// 'A', 'b'; other paths keep server order.
		if(browsePath != null && browsePath.startsWith("/")) {
			Collections.sort(nodes, new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode arg0, TreeNode arg1) {
				return arg0.getName().toLowerCase().compareTo(arg1.getName().toLowerCase());
			}
			});
		}
		return nodes;
	}

	public MachineBrowseResp getMachineBrowseResponse(MachineBrowseReq request) {
		RequestObject req = RequestObject.post("/MachineBrowse", request);
		return serverBroker.getResponse(req, MachineBrowseResp.class);
	}



	public GetLogFileListResponse getBrowseLogFilesResponse(int clientId, String browsePath) {
    	
		// A path of one backslash is sent as empty.
		if(browsePath.equals(new String("\\"))) {
			browsePath="";
		}
		RequestObject req = RequestObject.get("Client/"+clientId+"/Logs/Browse?path="+CVCoreUtil.encodeUriComponent(browsePath));
		return serverBroker.getResponse(req, GetLogFileListResponse.class);
	}
    /**
     * A GenericResp with a non-zero code throws ServerException, with a localized message plus the
     * client id when the code equals the configured passkey-authorization code; a zero code or any
     * other reply type returns null, and a MachineBrowseResp is returned as is.
     */
    public MachineBrowseResp processResponseAndThrowError(ServerResponse serviceResp, Integer clientId) {
		GenericResp apiGenericResp = null;
		MachineBrowseResp machineBrowseResp = null;
		if (serviceResp.getResponse() instanceof GenericResp) {
			apiGenericResp = (GenericResp) serviceResp.getResponse();
			if (apiGenericResp.getErrorCode() != 0) {
				if(apiGenericResp.getErrorCode() == clientPropUtil.getPasskeyAuthErrorCode("MachineBrowseResp"))
					throw new telnerex.web.core.net.ServerException(clientPropUtil.localizeWithClientBundle("error.browsePrivacy", "localization.messagesJs",sessionContext.getLocale())
						+" clientId :" +clientId);
				
				throw new telnerex.web.core.net.ServerException(apiGenericResp.getErrorMessage());
			}
		} else if(serviceResp.getResponse() instanceof MachineBrowseResp) {
			machineBrowseResp = (MachineBrowseResp) serviceResp.getResponse();
		}
		return machineBrowseResp;
    }
    
	public MachineBrowseResp getClientBrowseResponse(Integer clientId, String path, Boolean foldersOnly, Boolean showFloppy, Boolean showCDROM, Boolean showNet, Boolean showDrive, String userId, String otherOptions) {
		// Query parameters are added only for non-null arguments; e.g. clientId 5, foldersOnly
		// true and showNet false with the rest null give
		// /Client/5/browseFS?&foldersOnly=true&showNet=false.
		StringBuilder sb = new StringBuilder("/Client/").append(clientId).append("/browseFS?");
		if(path != null) {
			sb.append("path=").append(CVCoreUtil.encodeUriComponent(path));
		}
		if(foldersOnly != null) {
			sb.append("&foldersOnly=").append(foldersOnly);
		}
		if(showFloppy != null) {
			sb.append("&showFloppy=").append(showFloppy);
		}
		if(showCDROM != null) {
			sb.append("&showCDROM=").append(showCDROM);
		}
		if(showNet != null) {
			sb.append("&showNet=").append(showNet);
		}
		if(showDrive != null) {
			sb.append("&showDrive=").append(showDrive);
		}
		if(userId != null) {
			sb.append("&userId=").append(CVCoreUtil.encodeUriComponent(userId));
		}
		if(otherOptions != null) {
			// otherOptions must be JSON text, or Gson's parseString throws before any request is
			// sent; only the browseType key of a JSON object is forwarded, encoded.
			JsonElement ele = JsonParser.parseString(otherOptions);
			if (ele instanceof JsonObject) {
				JsonObject additionalOptions = (JsonObject) ele;
				if (additionalOptions.get("browseType") != null) {
					sb.append("&browseType=" + CVCoreUtil.encodeUriComponent(additionalOptions.get("browseType").getAsString()));	
				}
			}
		}
		RequestObject req = RequestObject.get(sb.toString());
		ServerResponse serviceResp = 
				serverBroker.getServerResponse(req, MachineBrowseResp.class, GenericResp.class);
		return processResponseAndThrowError(serviceResp, clientId);
	}
}
