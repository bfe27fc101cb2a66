/*
 * Exposes three GET endpoints that return dashboard figures from DashboardService as plain-text
 * bodies: an SLA integer and two JSON strings. Every handler ignores its request argument and
 * passes the service's result straight back. The controller holds no state apart from the injected
 * service.
 */
package telnerex.web.dlo;

import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class DashboardController {
    /**
     * This is the only dependency, and it is filled by injection. Each handler calls through it.
     */
    @Inject
    private DashboardService dashboardService;
    private static Logger logger = LoggerFactory.getLogger(DashboardController.class);

    @RequestHandlerMethod(url = "getSLAForDLO.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public Integer getSLAForDLO(HttpServletRequest request) {
        // Returns a whole number from 0 to 99, as produced by the service.
        return dashboardService.getSLA();
    }

    @RequestHandlerMethod(url = "getJobInfoForDLO.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String getJobInfoForDLO(HttpServletRequest request) {
        // The service has already serialized this string to JSON, so it is returned unchanged.
        return dashboardService.getJobInfo();
    }

    @RequestHandlerMethod(url = "getNumberInfoForDLO.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String getNumberInfoForDLO(HttpServletRequest request) {
        return dashboardService.getNumberInfo();
    }
}
