/*
 * Exposes generic application operations as HTTP endpoints: listing apps, running an operation,
 * saving an app and loading selection-tree nodes. Each handler passes its request parameters
 * unchanged to the injected GenAppService and returns that service's result as the response body,
 * logging a trace message in two of them.
 */
package telnerex.web.genApp;

import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.Ida.GenericEnterpriseApp;
import telnerex.web.common.IVHSelectionTreeNode;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This controller class handles API requests associated with generic applications.
 */
@MultiRequestHandler
public class GenAppController {

    /**
     * Shared by all instances and used only for trace-level messages.
     */
    private static Logger logger = LoggerFactory.getLogger(GenAppController.class);

    /**
     * Does all the work; every handler here delegates to it.
     */
    @Inject
    GenAppService         genAppService;

    /**
     * Fetches Generic Apps
     * 
     * @return Groups
     */
    @RequestHandlerMethod(url = "genApps.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<VirtualApp> getGenApps() {
        logger.trace("Fetching gen app groups");
        // No request parameters are read; the service's list is returned as is.
        return genAppService.getGenApps();
    }

    /*
     * This method will accept generic operation parameter
     */
    @RequestHandlerMethod(url = "genAppOperations.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Integer genAppOperations(@ReqParam String operationJSON,
                                 @ReqParam(required = false) String firewallConfig,
                                 @ReqParam String operationType) {
        // Logged at trace level, so it appears only when that level is enabled for this class.
        logger.trace("executing operation on  generic application");
        // firewallConfig is optional and may be null. operationType is passed through unchanged,
        // so this endpoint serves any operation type.
        return genAppService.genAppOperations(operationJSON, firewallConfig, operationType);

    }
    
    /**
     * Both genAppData and genAppEntity are bound from JSON request parameters; modify is required
     * and is handed to the service along with them.
     */
    @RequestHandlerMethod(url = "saveGenApp.do", requestMethod = RequestMethod.POST)
    @RespBody
    public VirtualAppEntity saveGenApp(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEnterpriseApp genAppData,
                                       @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) VirtualAppEntity genAppEntity,
                                       @ReqParam(required = true) Boolean modify) {

        return genAppService.saveGenApp(genAppData, genAppEntity, modify);
    }
    
    /**
     * Retrieves the selection tree nodes for a generic entity.
     * 
     * @return virtualizationNodeList {@link ArrayList}
     */
    @RequestHandlerMethod(url="getGenAppIvhTreeViewData.do",requestMethod=RequestMethod.POST)
    @RespBody
    public ArrayList<IVHSelectionTreeNode> getIvhTreeViewData(@ReqParamObject (objectType = ReqParamObject.ObjectType.JSON)GenericEntity genericEntity,@ReqParam String criteria,@ReqParam Boolean loadChildren){
    	// genericEntity is bound from JSON, while criteria and loadChildren arrive as plain
    	// parameters; all three go to the service, whose node list is returned as is.
    	return genAppService.getIvhTreeViewData(genericEntity, criteria, loadChildren);
    }
    

}
