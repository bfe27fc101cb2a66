/*
 * Queries the server's Events API for the logged-in user and returns CommservEvents with their
 * event codes reformatted. getEvents builds the query from whichever filters are given and sends
 * paging in a custom header. It throws ServerException on a non-zero error code, and otherwise
 * formats the codes in place. getAllEvents goes through a cache whose loader calls getEvents with
 * no filters; because the bean is session-scoped, each user session has its own cache. getEvent
 * fetches one event by id through a separate path.
 */
package telnerex.web.event;

import telnerex.msgs.web.App.CommservEvent;
import telnerex.msgs.web.App.GetCommservEventsResp;
import telnerex.msgs.web.LogMonitoring.EventSeverity;
import telnerex.web.common.PagingInfo;
import telnerex.web.core.LoginContext;
import telnerex.web.core.cache.CVCache;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SessionScoped
public class EventService implements Serializable {

    @Inject
    ServerBroker serverBroker;

    @Inject
    EntityService entityService;

    @Inject
    LoginContext loginContext;

    /**
     * getAllEvents always uses the key 0, so this cache holds a single list: the unfiltered
     * events.
     */
    private CVCache<Integer, List<CommservEvent>> eventsCache;

    private static Logger logger = LoggerFactory.getLogger(EventService.class);

    private static final String API_EVENTS = "Events";

    /**
     * Page size sent in the paging header when the caller gives no PagingInfo.
     */
    private static int BATCH_NUMBER = 1000;

    @PostConstruct
    private void init() {
        eventsCache = new CVCache<Integer, List<CommservEvent>>() {

            @Override
            public List<CommservEvent> load(Integer key) throws Exception {
                // All-null arguments mean no filters and the default batch of 1000 events.
                return getEvents(null, null, null, null, null, null);
            }
        };
    }

    public List<CommservEvent> getAllEvents() {
        return eventsCache.getUnchecked(0);
    }

    /**
     * Rewrites each non-blank code in place as "subsystem:code". A code that is not a decimal
     * integer makes parseInt throw NumberFormatException, which propagates out of getEvents.
     */
    private void formatEvents(List<CommservEvent> commservEvents) {
        for (CommservEvent event : commservEvents) {
            String eventCode = event.getEventCode();
            if (StringUtils.isNotBlank(eventCode)) {
                /*
                 * The raw event code holds the subsystem in its high byte and
                 * the event code in the low 24 bits.
                 */
                int ec = Integer.parseInt(eventCode);
                int code = (ec & 0xffffff);
                // Example: "16777221" is 0x01000005, which gives code 5 and subsystem 1, so the
                // event shows "1:5".
                int subSystem = (ec >> 24);
                event.setEventCode(subSystem + ":" + code);
            }
        }
    }

    public List<CommservEvent> getEvents(Long jobId, Long startTime, Long endTime, Boolean anomalous, Integer severity,
            PagingInfo pagingInfo) {

        URIBuilder url = new URIBuilder();

        url.setPath(API_EVENTS);
        // The user id is always sent. The other parameters are added only when non-null, so a null
        // argument means no filter.
        url.addParameter("userId", loginContext.getUserEntity().getUserId().toString());
        if (jobId != null) {
            url.addParameter("jobId", jobId.toString());
        }
        if (startTime != null) {
            url.addParameter("fromTime", startTime.toString());
        }
        if (endTime != null) {
            url.addParameter("toTime", endTime.toString());
        }
        if (anomalous != null) {
            url.addParameter("showAnomalous", anomalous.toString());
        }
        if (severity != null) {
            // Only the flag that matches severity is "true". For a severity equal to MAJOR's enum
            // value, showMajor is "true" and the other three are "false". A value that matches
            // none of the four sends all four as "false".
            url.addParameter("showInfo", Boolean.toString(severity == EventSeverity.INFORMATION.getEnumValue()));
            url.addParameter("showMinor", Boolean.toString(severity == EventSeverity.MINOR.getEnumValue()));
            url.addParameter("showMajor", Boolean.toString(severity == EventSeverity.MAJOR.getEnumValue()));
            url.addParameter("showCritical", Boolean.toString(severity == EventSeverity.CRITICAL.getEnumValue()));
        }

        String api = url.toString();
        RequestObject ro = RequestObject.get(api);

        /** Paging info to custom header **/
        int pageNo = 0;
        // The header value has the form "page,size", and the page is always 0. Without pagingInfo
        // the header is "0,1000"; with a limit of 50 it is "0,50".
        String pageInfo = String.valueOf(pageNo) + "," + String.valueOf(BATCH_NUMBER);

        int limit = 0;
        if (pagingInfo != null) {
            limit = pagingInfo.getLimit();
            pageInfo = String.valueOf(pageNo) + "," + String.valueOf(limit);
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("pagingInfo", pageInfo);
        ro.setCustomHeaders(headerMap);

        GetCommservEventsResp eventsResp = serverBroker.getResponse(ro, GetCommservEventsResp.class);
        // Any non-zero code is logged and raised as ServerException, so callers never receive a
        // list from a failed response.
        if (eventsResp.getErrorCode(true) != 0) {
            logger.warn("Attempt to load events failed: {}", eventsResp.getErrorMessage());
            throw new ServerException(eventsResp.getErrorCode(), eventsResp.getErrorMessage(), true);
        }

        List<CommservEvent> commservEvents = eventsResp.getCommservEvents();
        formatEvents(commservEvents);

        return commservEvents;
    }

    /**
     * Requests "/Events/{id}" with the user id and returns the first event in the response. If the
     * response carries an error code or an empty event list, ServerException is thrown with the
     * response's code and message.
     */
    public CommservEvent getEvent(int eventId) {
        GetCommservEventsResp resp = serverBroker.getResponse(
                RequestObject.get("/" + API_EVENTS + "/" + eventId + "?" + "userId="
                        + loginContext.getUserEntity().getUserId()), GetCommservEventsResp.class);

        if (resp != null && resp.getErrorCode() == 0) {
            List<CommservEvent> events = resp.getCommservEvents();
            if (events != null && !events.isEmpty()) {
                return events.get(0);
            }
        }
        throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
    }
}
