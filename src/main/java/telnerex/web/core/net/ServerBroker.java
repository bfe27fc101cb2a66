/*
 * Sends RequestObjects to the backend over one shared HttpClient and turns the reply text into the
 * requested type. Every entry point goes through send. send builds the URI from the base url and
 * parameters, sets the default XML headers and the token, records the call with RecorderService,
 * and throws ServerException for HTTP status 400 and up. decodeExpected and decodeEither then pick
 * the reply class by its XML root, reading the content into the asked type as a fallback and
 * reading error codes by reflection. Asynchronous calls run on a cached thread pool that is shut
 * down with the bean.
 */
package telnerex.web.core.net;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.cte.common.xml.XMLEncoder;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.model.UIError;

/**
 * The REST client to the backend. Bodies are XML both ways: a message object is encoded with its
 * root element {@code Module_Class}, and the answer is decoded by its root element. The signed-in
 * user's token (see {@link LoginContext}) travels in the {@code Authtoken} header.
 */
@ApplicationScoped
public class ServerBroker {
    private static final Logger logger = LoggerFactory.getLogger(ServerBroker.class);
    /**
     * Package prefix handed to XMLDecoder for the classes that reply root elements name.
     */
    private static final String MSGS_PACKAGE = "telnerex.msgs.web.";

    @Inject
    CVConfig cvConfig;
    @Inject
    RecorderService recorderService;

    /**
     * Connecting gives up after 30 seconds. Each request also carries its own five-minute timeout,
     * set in send.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();
    /**
     * Unbounded cached pool for getResponseAsync: idle threads are reused, and a new thread is
     * made whenever all are busy.
     */
    private final ExecutorService asyncPool = Executors.newCachedThreadPool();

    /**
     * Decodes the reply to respType. An error reply with a nonzero code becomes a ServerException
     * carrying the backend's message.
     */
    public <T> T getResponse(RequestObject req, Class<T> respType) {
        return decodeExpected(req, send(req, currentToken(req)), respType, null);
    }

    /**
     * errorMapper gets the code and the message, and its getErrorMessage() becomes the exception
     * text, so a subclass can show a localized message.
     */
    public <T> T getResponse(RequestObject req, Class<T> respType, UIError errorMapper) {
        return decodeExpected(req, send(req, currentToken(req)), respType, errorMapper);
    }

    /**
     * Keeps the raw reply text next to the decoded object. With errType given, an error reply
     * decodes as errType instead of throwing.
     */
    @SuppressWarnings("rawtypes")
    public ServerResponse getServerResponse(RequestObject req, Class<?> okType, Class<?> errType) {
        String text = send(req, currentToken(req));
        return new ServerResponse<>(decodeEither(text, okType, errType), text);
    }

    @SuppressWarnings("rawtypes")
    public ServerResponse getServerResponse(RequestObject req, Class<?> okType) {
        return getServerResponse(req, okType, null);
    }

    /**
     * Returns the reply text without decoding it; HTTP errors still throw from send.
     */
    public String getStringResponseForReq(RequestObject req) {
        return send(req, currentToken(req));
    }

    public String getStringResponseForReq(RequestObject req, boolean streamed) {
        return send(req, currentToken(req));
    }

    public <T> void getResponseAsync(RequestObject req, Class<T> respType, ResponseHandler<T> handler) {
        // The token is read here, on the caller's thread: a pool thread has no session, so
        // currentToken would find none there.
        String token = currentToken(req);
        asyncPool.submit(() -> {
            try {
                // If handleResponse itself throws, handleException receives that too.
                handler.handleResponse(decodeExpected(req, send(req, token), respType, null));
            } catch (Exception e) {
                handler.handleException(e);
            }
        });
    }

    /**
     * With a user given, no session token is sent. A String respType returns the text undecoded.
     */
    @SuppressWarnings("unchecked")
    <T> ServerResponse<T> execute(RequestObject req, Class<T> respType, SystemUser user) {
        String text = send(req, user == null ? currentToken(req) : null);
        Object resp = respType == String.class ? text : decodeEither(text, respType, null);
        return new ServerResponse<>((T) resp, text);
    }

    @PreDestroy
    void shutdown() {
        asyncPool.shutdownNow();
    }

    /**
     * An override token set on the request wins over the session's token.
     */
    private String currentToken(RequestObject req) {
        if (req.getOverrideCookieToken() != null) {
            return req.getOverrideCookieToken();
        }
        try {
            return CVCoreUtil.lookup(LoginContext.class).getToken();
        } catch (RuntimeException e) {
            // no session on this thread (push listeners, background work): the call goes without a token
            return null;
        }
    }

    /**
     * Returns the reply body for a status below 400. A null body sends nothing. A byte[] goes raw,
     * as octet-stream unless a content type is set. A String goes as is, and any other object is
     * XML-encoded. sent holds the text for the recorder and stays null for null and byte[] bodies.
     */
    private String send(RequestObject req, String token) {
        URI uri = buildUri(req);
        Object body = req.getBody();
        String contentType = req.getReqContentType();
        HttpRequest.BodyPublisher publisher;
        String sent = null;
        if (body == null) {
            publisher = HttpRequest.BodyPublishers.noBody();
        } else if (body instanceof byte[]) {
            publisher = HttpRequest.BodyPublishers.ofByteArray((byte[]) body);
            contentType = contentType == null ? "application/octet-stream" : contentType;
        } else {
            sent = body instanceof String ? (String) body : encode(body);
            publisher = HttpRequest.BodyPublishers.ofString(sent, StandardCharsets.UTF_8);
        }
        // Five minutes for the whole exchange, on top of the client's 30-second connect limit.
        HttpRequest.Builder builder = HttpRequest.newBuilder(uri).timeout(Duration.ofMinutes(5)).method(req.getMethod(), publisher);
        // The default content type is XML, matching what encode produces.
        builder.header("Content-Type", contentType == null ? "application/xml; charset=UTF-8" : contentType);
        builder.header("Accept", req.getAcceptHeader() == null ? "application/xml" : req.getAcceptHeader());
        if (!req.isCacheable()) {
            builder.header("Cache-Control", "no-cache");
        }
        if (token != null) {
            builder.header("Authtoken", token);
        }
        // Custom headers are added after the defaults. Ones with a null value are skipped, since
        // the builder rejects null values.
        for (Map.Entry<String, String> header : req.getCustomHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // suppressAllLogging hides both log lines; responseLoggingDisabled hides only the second.
        if (!req.isSuppressAllLogging()) {
            logger.debug("{} {}", req.getMethod(), uri);
        }
        HttpResponse<String> resp;
        // The time measured around the exchange alone is what the recorder stores as the call's
        // duration.
        long start = System.currentTimeMillis();
        try {
            resp = client.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ServerException(e, "The server could not be reached.", true);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServerException(e);
        }
        if (!req.isResponseLoggingDisabled()) {
            logger.debug("{} {} -> {}", req.getMethod(), uri, resp.statusCode());
        }
        // Recorded before the status check, so failed calls appear in the network log too.
        recorderService.record(req.getMethod(), req.getUrl(), sent, resp.statusCode(), resp.body(), System.currentTimeMillis() - start);
        if (resp.statusCode() >= 400) {
            String text = resp.body();
            // An empty error body gives a message such as HTTP 503.
            throw new ServerException(resp.statusCode(), text == null || text.isEmpty() ? "HTTP " + resp.statusCode() : text, false);
        }
        return resp.body();
    }

    private URI buildUri(RequestObject req) {
        String url = req.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = cvConfig.getBaseUrl();
            url = (base.endsWith("/") ? base : base + "/") + (url.startsWith("/") ? url.substring(1) : url);
        }
        StringBuilder sb = new StringBuilder(url);
        for (String[] param : req.getParams()) {
            // Names and values are form-encoded. The first pair opens the query with ?, and later
            // pairs, or any pair after a url that already holds ?, use &. For example, a=1 and b=x
            // y give ?a=1&b=x+y, and a null value gives name=.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param[0], StandardCharsets.UTF_8))
                .append('=').append(param[1] == null ? "" : URLEncoder.encode(param[1], StandardCharsets.UTF_8));
        }
        // URI.create rejects illegal characters, so anything left unencoded in the url is escaped
        // first.
        return URI.create(quoteIllegal(sb.toString()));
    }

    /** Percent-encodes what is not legal in a URI (spaces in paths, …), keeping what is already escaped. */
    static String quoteIllegal(String s) {
        StringBuilder out = new StringBuilder();
        // Works on UTF-8 bytes, so é (bytes C3 A9) becomes %C3%A9 and a space (32) becomes %20.
        // The % sign itself passes through, which leaves existing escapes such as %20 unchanged.
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            // Printable ASCII from 33 to 126 passes through, except the listed characters that
            // URIs do not allow.
            if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
                out.append((char) c);
            } else {
                out.append('%').append(String.format("%02X", c));
            }
        }
        return out.toString();
    }

    private static String encode(Object msg) {
        try {
            // Encoding failures surface as ServerException.
            return XMLEncoder.encode(msg);
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }

    /**
     * The order matters. A String respType returns the text, and blank text gives null. A json
     * Accept header decodes with Gson; otherwise the XML root picks the class. A reply of another
     * class with a nonzero error code throws; one with no code or code 0 is read again into
     * respType.
     */
    @SuppressWarnings("unchecked")
    private <T> T decodeExpected(RequestObject req, String text, Class<T> respType, UIError errorMapper) {
        if (respType == String.class) {
            return (T) text;
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (req.getAcceptHeader() != null && req.getAcceptHeader().contains("json")) {
            return CVGson.buildGson().fromJson(text, respType);
        }
        Object resp = XMLDecoder.decode(text, MSGS_PACKAGE);
        if (respType.isInstance(resp)) {
            return (T) resp;
        }
        Integer errorCode = errorCode(resp);
        if (errorCode != null && errorCode != 0) {
            String message = errorMessage(resp);
            if (errorMapper != null) {
                errorMapper.setErrorCode(errorCode);
                errorMapper.setErrorMessage(message);
                // The mapper's text replaces the backend's message only in the exception; the code
                // stays the same.
                throw new ServerException(errorCode, errorMapper.getErrorMessage(), true);
            }
            throw new ServerException(errorCode, message, true);
        }
        return decodeInto(text, respType);
    }

    /**
     * Unlike decodeExpected, this never throws for error codes: it returns the error object so the
     * caller can inspect it.
     */
    private Object decodeEither(String text, Class<?> okType, Class<?> errType) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object resp = XMLDecoder.decode(text, MSGS_PACKAGE);
        if (okType.isInstance(resp) || (errType != null && errType.isInstance(resp))) {
            return resp;
        }
        Integer errorCode = errorCode(resp);
        if (errorCode == null && errType == null) {
            return resp; // a reply of its own class (no error code): the caller tells it apart by its class
        }
        // For example, error code 5 with errType given reads into errType, while code 0 or no code
        // reads into okType.
        Class<?> type = errType != null && errorCode != null && errorCode != 0 ? errType : okType;
        return decodeInto(text, type);
    }

    /** The document's root names another class than the one asked for: read its content into the asked type. */
    private static <T> T decodeInto(String text, Class<T> type) {
        // Needs a no-argument constructor on type. Any failure, including reading the text,
        // becomes the message Unexpected response from the server.
        try {
            return type.cast(telnerex.cte.common.xml.XMLDecoder.decode(text, type.getDeclaredConstructor().newInstance()));
        } catch (Exception e) {
            throw new ServerException(e, "Unexpected response from the server.", true);
        }
    }

    /**
     * Any Number is accepted and cut to an int; a missing getter or a non-number gives null.
     */
    private static Integer errorCode(Object resp) {
        Object code = property(resp, "getErrorCode");
        return code instanceof Number ? ((Number) code).intValue() : null;
    }

    /**
     * Falls back from getErrorMessage to getErrorString, then to a fixed text when both are
     * missing or empty.
     */
    private static String errorMessage(Object resp) {
        Object message = property(resp, "getErrorMessage");
        if (message == null || message.toString().isEmpty()) {
            message = property(resp, "getErrorString");
        }
        return message == null || message.toString().isEmpty() ? "The operation failed." : message.toString();
    }

    /**
     * Looks up a public no-argument getter by name. A getter that is absent, inaccessible or
     * throws gives null.
     */
    private static Object property(Object resp, String getter) {
        if (resp == null) {
            return null;
        }
        try {
            Method m = resp.getClass().getMethod(getter);
            return m.invoke(resp);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
