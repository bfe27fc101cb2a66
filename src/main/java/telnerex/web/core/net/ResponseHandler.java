/*
 * Callback pair for an asynchronous backend call, run on a pool thread. handleException gets the
 * call's failure and also anything thrown by handleResponse.
 */
package telnerex.web.core.net;

import org.slf4j.LoggerFactory;

/** Receives the result of {@link ServerBroker#getResponseAsync}. */
public interface ResponseHandler<T> {
    void handleResponse(T response);

    void handleException(Exception e);

    /**
     * Subclasses implement only handleResponse; failures are logged at error level.
     */
    abstract class DefaultResponseHandler<T> implements ResponseHandler<T> {
        @Override
        public void handleException(Exception e) {
            LoggerFactory.getLogger(ResponseHandler.class).error("Asynchronous backend call failed", e);
        }
    }
}
