/*
 * Describes one backend call for ServerBroker to send. The factories fix the method, url and body.
 * The setters add headers, query parameters and flags that change how ServerBroker builds the
 * request and logs it. execute and executeForUser hand the object to the ServerBroker bean, looked
 * up at call time, and return its ServerResponse.
 */
package telnerex.web.core.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.web.core.CVCoreUtil;

/** One backend call: method, path relative to the backend base url, body, headers and parameters. */
public class RequestObject {
    private final String method;
    private final String url;
    /**
     * Null sends no body. A byte[] is sent raw, a String as is, and anything else is XML-encoded
     * by ServerBroker.
     */
    private final Object body;
    /**
     * Keeps insertion order. A repeated name replaces the earlier value, and headers with a null
     * value are not sent.
     */
    private final Map<String, String> customHeaders = new LinkedHashMap<>();
    /**
     * Name/value pairs kept in order. The same name may repeat, which gives repeated query
     * parameters.
     */
    private final List<String[]> params = new ArrayList<>();
    /**
     * When set, this is sent as the Authtoken instead of the session's token.
     */
    private String overrideCookieToken;
    /**
     * Null means XML, or application/octet-stream for a byte[] body.
     */
    private String reqContentType;
    /**
     * Null means application/xml. A value containing json makes ServerBroker decode the answer
     * with Gson.
     */
    private String acceptHeader;
    /**
     * False, the default, adds Cache-Control: no-cache.
     */
    private boolean cacheable;
    private boolean responseLoggingDisabled;
    private boolean suppressAllLogging;

    private RequestObject(String method, String url, Object body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public static RequestObject get(String url) {
        return new RequestObject("GET", url, null);
    }

    public static RequestObject post(String url, Object body) {
        return new RequestObject("POST", url, body);
    }

    public static RequestObject put(String url, Object body) {
        return new RequestObject("PUT", url, body);
    }

    public static RequestObject delete(String url) {
        return new RequestObject("DELETE", url, null);
    }

    public static RequestObject delete(String url, Object body) {
        return new RequestObject("DELETE", url, body);
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public RequestObject addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
        return this;
    }

    /**
     * Merges into the existing headers rather than replacing them.
     */
    public void setCustomHeaders(Map<String, String> headers) {
        customHeaders.putAll(headers);
    }

    public void addParam(String name, String value) {
        params.add(new String[] {name, value});
    }

    /**
     * Appends after any pairs already added.
     */
    public void setParams(List<NameValue> nameValues) {
        for (NameValue nv : nameValues) {
            addParam(nv.getName(), nv.getValue());
        }
    }

    /**
     * Sends with the override token or else the session's token. Returns the reply text together
     * with the decoded object; a String respType leaves the text undecoded.
     */
    public <T> ServerResponse<T> execute(Class<T> respType) {
        return CVCoreUtil.lookup(ServerBroker.class).execute(this, respType, null);
    }

    /**
     * With a user given, ServerBroker sends no session token.
     */
    public <T> ServerResponse<T> executeForUser(Class<T> respType, SystemUser user) {
        return CVCoreUtil.lookup(ServerBroker.class).execute(this, respType, user);
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public List<String[]> getParams() {
        return params;
    }

    public String getOverrideCookieToken() {
        return overrideCookieToken;
    }

    public void setOverrideCookieToken(String overrideCookieToken) {
        this.overrideCookieToken = overrideCookieToken;
    }

    public String getReqContentType() {
        return reqContentType;
    }

    public void setReqContentType(String reqContentType) {
        this.reqContentType = reqContentType;
    }

    public String getAcceptHeader() {
        return acceptHeader;
    }

    public void setAcceptHeader(String acceptHeader) {
        this.acceptHeader = acceptHeader;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /**
     * suppressAllLogging turns this on as well.
     */
    public boolean isResponseLoggingDisabled() {
        return responseLoggingDisabled || suppressAllLogging;
    }

    public void setResponseLoggingDisabled(boolean responseLoggingDisabled) {
        this.responseLoggingDisabled = responseLoggingDisabled;
    }

    public boolean isSuppressAllLogging() {
        return suppressAllLogging;
    }

    public void setSuppressAllLogging(boolean suppressAllLogging) {
        this.suppressAllLogging = suppressAllLogging;
    }
}
