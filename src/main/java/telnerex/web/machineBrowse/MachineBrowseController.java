/*
 * Exposes three browse endpoints that turn request parameters into server calls through
 * MachineBrowseService and return tree nodes for the UI. machineBrowse.do posts a
 * MachineBrowseReq, clientBrowse.do hands its parameters to a query-string GET, and
 * browseLogFiles.do fetches a log file listing. Each one ends in createTreeModel, and the POST
 * endpoints first apply an optional file-type filter.
 */
package telnerex.web.machineBrowse;

import telnerex.msgs.web.App.CloudAppsBrowseProperties;
import telnerex.msgs.web.App.DistributedAppsBrowseProperties;
import telnerex.msgs.web.App.GetLogFileListResponse;
import telnerex.msgs.web.App.MachineBrowseReq;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler
public class MachineBrowseController {

    @Inject
    private MachineBrowseService service;

    /**
     * POST endpoint; clientId defaults to 2 and foldersOnly to false when the request omits them.
     */
    @RequestHandlerMethod(url = "machineBrowse.do", requestMethod = RequestMethod.POST)
    @RespBody
    public List<TreeNode> machineBrowse(@ReqParam String browsePath,
                                        @ReqParam(required = false, defaultVal = "false") boolean foldersOnly,
                                        @ReqParam(required = false, defaultVal = "2") int clientId,
                                        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)CloudAppsBrowseProperties cloudAppsProperties,
                                        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)DistributedAppsBrowseProperties distAppsProperties) {

        MachineBrowseReq request = new MachineBrowseReq();
        ClientEntity clientEntity = new ClientEntity();
        clientEntity.setClientId(clientId);
        request.setClientEntity(clientEntity);
        request.setPath(browsePath);
        // A null or empty path sets the request's get-drives flag instead of naming a folder.
        if ((browsePath == null) || (browsePath.isEmpty())){
            request.setGetDrives(true);
        }
        // The cloud and distributed app properties are attached only when their JSON parameters
        // are present; otherwise those request fields stay unset.
        if (cloudAppsProperties != null) {
        	request.setCloudAppsProperties(cloudAppsProperties);
        }
        if (distAppsProperties != null) {
        	request.setDistAppsProperties(distAppsProperties);
        }
        MachineBrowseResp resp = service.getMachineBrowseResponse(request);
        // filterFileType with 1 and true keeps only items of file type 1, replacing the list in
        // resp before the tree is built.
        if (foldersOnly) {
            service.filterFileType(resp, 1, true);
        }
        return service.createTreeModel(resp, browsePath);
    }
	
    @RequestHandlerMethod(url = "clientBrowse.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<TreeNode> clientBrowse(@ReqParam(required=true) Integer clientId,
			@ReqParam(required=false) String path,
			@ReqParam(required=false) Boolean foldersOnly,
			@ReqParam(required=false) Boolean showFloppy,
			@ReqParam(required=false) Boolean showCDROM,
			@ReqParam(required=false) Boolean showNet,
			@ReqParam(required=false) Boolean showDrive,
			@ReqParam(required=false) String userId,
			@ReqParam(required=false) String otherOptions) {
    	
		// Every optional parameter may be null; the service adds a query parameter only for each
		// non-null one and throws ServerException on an error reply.
		MachineBrowseResp resp = service.getClientBrowseResponse(clientId, path, foldersOnly, showFloppy, showCDROM, showNet, showDrive, userId, otherOptions);
		// Nodes are sorted by name only when path starts with a slash; a null path keeps server
		// order.
		return service.createTreeModel(resp, path);
	}
    
    @RequestHandlerMethod(url = "browseLogFiles.do", requestMethod = RequestMethod.POST)
    @RespBody
    public LogFileResponse browseLogFiles(@ReqParam String browsePath,
                                        @ReqParam(required = false, defaultVal = "false") boolean foldersOnly,
                                        @ReqParam(required = false, defaultVal = "2") int clientId) {

        MachineBrowseReq request = new MachineBrowseReq();
        ClientEntity clientEntity = new ClientEntity();
        clientEntity.setClientId(clientId);
        request.setClientEntity(clientEntity);
        request.setPath(browsePath);
        if ((browsePath == null) || (browsePath.isEmpty())){
            request.setGetDrives(true);
        }
        
        // The listing comes from the log browse call, which sends a single-backslash path as an
        // empty one.
        GetLogFileListResponse logFileListResp = service.getBrowseLogFilesResponse(clientId, browsePath);
        
        // Items and path are copied into a MachineBrowseResp so the same filter and tree builder
        // serve log listings.
        MachineBrowseResp resp = new MachineBrowseResp();
        resp.setBrowseItems(logFileListResp.getBrowseItems());
        resp.setPath(logFileListResp.getPath());
        if (foldersOnly) {
            service.filterFileType(resp, 1, true);
        }
        LogFileResponse respObject = new LogFileResponse();
        respObject.setTreeNodes(service.createTreeModel(resp, browsePath));
        // The path in the reply is the one the server reported, not the browsePath that was sent.
        respObject.setPath(resp.getPath());
        
        return respObject;
    }
}
