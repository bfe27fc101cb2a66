/*
 * Serves GET tail.do as plain text. It passes the file name, client id and search parameters
 * straight to the injected LogViewerService and returns that service's text.
 */
package telnerex.web.log;

import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.inject.Inject;

@MultiRequestHandler
public class LogViewerController {
	@Inject
	LogViewerService logService;
	
	@RequestHandlerMethod(url="tail.do", requestMethod=RequestMethod.GET)
	@RespBody(contentType=RespBody.ContentType.PLAIN)
	public String tailLog(@ReqParam String fileName, @ReqParam Integer clientId, @ReqParam String search) {
		return logService.tailLog(fileName, clientId, search);
	}
}
