/*
 * Exposes command interpretation over HTTP: a GET to intent.do passes its command parameter to the
 * injected NLPService and returns the resulting Intent, or null when the service gives none.
 */
package telnerex.web.nlp;

import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

@ApplicationScoped
@MultiRequestHandler
public class NLPController {
	
	@Inject
	private NLPService nlpService;
	
	@RequestHandlerMethod(url="intent.do", requestMethod=RequestMethod.GET)
	@RespBody
	public Intent getIntentClientList(@ReqParam String command) {
		return nlpService.getIntent(command);
	}

}
