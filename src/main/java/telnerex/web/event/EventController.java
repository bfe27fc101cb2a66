/*
 * Exposes three GET endpoints that return Commserv events as response bodies, each delegating
 * straight to the session's EventService. allEvents.do returns the service's cached, unfiltered
 * list. eventDetails.do returns one event by id, and events.do passes optional filters through to
 * a fresh query.
 */
package telnerex.web.event;

import telnerex.msgs.web.App.CommservEvent;
import telnerex.web.common.PagingInfo;
import telnerex.web.config.CVConfig;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler
public class EventController {

    @Inject
    EventService eventService;

    @Inject
    CVConfig config;

    @RequestHandlerMethod(url = "allEvents.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<CommservEvent> handleGetAllEvents() {
        return eventService.getAllEvents();
    }

    @RequestHandlerMethod(url = "eventDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public CommservEvent getEventDetails(@ReqParam Integer eventId) {
        return eventService.getEvent(eventId);
    }

    @RequestHandlerMethod(url = "events.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<CommservEvent> getEvents(@ReqParam(required = false) Long jobId, @ReqParam(required = false) Long startTime,
            @ReqParam(required = false) Long endTime, @ReqParam(required = false) Integer severity,
            @ReqParam(required = false) Boolean anomalous,
            @ReqParamObject(required = false, objectType = ReqParamObject.ObjectType.JSON) PagingInfo pagingInfo) {

        return eventService.getEvents(jobId, startTime, endTime, anomalous, severity, pagingInfo);
    }
}
