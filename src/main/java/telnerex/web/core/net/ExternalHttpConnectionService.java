/*
 * Sends one request to an absolute uri over a shared HttpClient and returns the reply body decoded
 * as UTF-8, whatever the status code.
 */
package telnerex.web.core.net;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.enterprise.context.ApplicationScoped;

/** Calls a service outside the backend and answers its reply text. */
@ApplicationScoped
public class ExternalHttpConnectionService {
    private final HttpClient client = HttpClient.newHttpClient();

    /**
     * contentType must be set, because the builder rejects a null header value. A non-null body is
     * sent as its String.valueOf text.
     */
    public String getExternalStringResponse(String uri, String method, Object body, String contentType) {
        HttpRequest.BodyPublisher publisher = body == null ? HttpRequest.BodyPublishers.noBody()
            : HttpRequest.BodyPublishers.ofString(String.valueOf(body), StandardCharsets.UTF_8);
        HttpRequest req = HttpRequest.newBuilder(URI.create(uri)).method(method, publisher).header("Content-Type", contentType).build();
        try {
            return client.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        } catch (IOException e) {
            // A failed exchange becomes a ServerException carrying a message for the user.
            throw new ServerException(e, "The service could not be reached.", true);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping the exception.
            Thread.currentThread().interrupt();
            throw new ServerException(e);
        }
    }
}
