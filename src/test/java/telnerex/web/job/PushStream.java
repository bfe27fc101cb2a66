/*
 * Opens a push connection as its own signed-in client and collects every message it receives into
 * one buffer that tests poll. The constructor signs in; the factories then open either a streaming
 * GET read by a background thread or a websocket fed by a listener. await polls the buffer until
 * the expected text appears or time runs out, and close shuts whichever transport was opened.
 */
package telnerex.web.job;

import java.io.InputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletionStage;

import telnerex.web.TestConsole;

/**
 * A signed-in browser's Atmosphere connection to /push/...: streaming over HTTP or a websocket;
 * what arrives collects in text().
 */
public final class PushStream implements AutoCloseable {
    /**
     * A StringBuffer because the reader thread or websocket listener appends while the test thread
     * reads.
     */
    private final StringBuffer received = new StringBuffer();
    /**
     * Its own cookie jar, so the session from the constructor's login goes with the push request
     * and stays apart from other browsers.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private InputStream in;
    private WebSocket socket;

    private PushStream(TestConsole console) throws Exception {
        // Visiting a page first gives the client a session cookie before the form login posts to
        // j_security_check.
        client.send(HttpRequest.newBuilder(URI.create(console.base + "webServiceStatus.do")).GET().build(),
            HttpResponse.BodyHandlers.discarding());
        String form = "j_username=" + URLEncoder.encode(TestConsole.USER, StandardCharsets.UTF_8)
            + "&j_password=" + URLEncoder.encode(TestConsole.PASSWORD, StandardCharsets.UTF_8);
        client.send(HttpRequest.newBuilder(URI.create(console.base + "j_security_check"))
            .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
            HttpResponse.BodyHandlers.discarding());
    }

    /** GET path with the streaming transport; returns once the connection is suspended. */
    public static PushStream streaming(TestConsole console, String path) throws Exception {
        PushStream s = new PushStream(console);
        // The transport parameter joins with & when path already has a query, else with ?;
        // push/jobs?jobIds=12 becomes push/jobs?jobIds=12&X-Atmosphere-Transport=streaming.
        s.in = s.client.send(HttpRequest.newBuilder(URI.create(console.base + path + (path.contains("?") ? "&" : "?")
            + "X-Atmosphere-Transport=streaming")).GET().build(), HttpResponse.BodyHandlers.ofInputStream()).body();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // Reads until read returns -1 at end of stream; closing the stream makes read
                // throw, which ends the thread quietly.
                for (int n; (n = s.in.read(buf)) > 0;) {
                    s.received.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // closed
            }
        });
        // Daemon, so a reader blocked on an open connection does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        return s;
    }

    /** Opens path as a websocket (the transport browsers use). */
    public static PushStream websocket(TestConsole console, String path) throws Exception {
        PushStream s = new PushStream(console);
        // replaceFirst turns http into ws and https into wss.
        URI uri = URI.create(console.base.replaceFirst("^http", "ws") + path + (path.contains("?") ? "&" : "?")
            + "X-Atmosphere-Transport=websocket");
        s.socket = s.client.newWebSocketBuilder().buildAsync(uri, new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
                s.received.append(data);
                // Asks for the next message; without it the listener gets no further text after
                // this one.
                ws.request(1);
                return null;
            }
        }).join();
        return s;
    }

    /** Sends a message over the websocket. */
    public void send(String text) {
        socket.sendText(text, true).join();
    }

    /** Waits up to millis for the text to arrive; returns everything received so far. */
    public String await(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 50 ms; on timeout it returns what has arrived without failing, so the
        // caller's assertion decides.
        while (!received.toString().contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return received.toString();
    }

    public String text() {
        return received.toString();
    }

    @Override
    public void close() throws Exception {
        // Only one of in and socket is set, depending on the factory used; abort drops the
        // websocket without a closing handshake.
        if (in != null) {
            in.close();
        }
        if (socket != null) {
            socket.abort();
        }
    }
}
