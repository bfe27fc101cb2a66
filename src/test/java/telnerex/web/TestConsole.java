/*
 * Builds the environment once per JVM. It copies the backend data into a temporary directory,
 * starts a backend on that copy, sets the system properties the web app reads, then starts an
 * embedded Tomcat with the web app and records its base URL. Tests change backend replies through
 * answering, read what the console sent through backendLog and sent, and talk to the console
 * through Browser sessions. Both servers run until the JVM exits, when a shutdown hook stops them.
 */
package telnerex.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.catalina.startup.Tomcat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import telnerex.standin.BackendStandIn;

/**
 * The console as the tests see it: the exploded war in an embedded Tomcat 9, signed in against the
 * backend stand-in, which serves a copy of src/test/resources/backend. Started once per test run.
 */
public final class TestConsole {
    public static final String USER = "admin";
    public static final String PASSWORD = "secret";

    /**
     * Created on the first call to get and then shared by every caller.
     */
    private static TestConsole instance;

    public final Path data;
    public final String base;
    private final BackendStandIn backend;

    private TestConsole() throws Exception {
        // A fresh temporary copy, so tests that rewrite backend documents never touch
        // src/test/resources.
        data = Files.createTempDirectory("backend");
        copy(Paths.get("src/test/resources/backend"), data);
        backend = BackendStandIn.start(0, data);
        // Set before Tomcat starts so the web app sees the port the backend actually got.
        System.setProperty("baseUrl", "http://127.0.0.1:" + backend.getPort() + "/");
        // Binds a loopback socket on port 0 to learn a free port number; the socket closes at the
        // end of the try, so only the number goes into pushBrokerUrl.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("pushBrokerUrl", "tcp://127.0.0.1:" + free.getLocalPort());
        }
        // Makes the test user a debug user; ConsoleTest relies on this to reach the system pages
        // as admin but not as operator.
        System.setProperty("debugModeUsers", USER);
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        tomcat.setPort(0);
        // In embedded Tomcat this call creates the default HTTP connector; without it, start would
        // open no port.
        tomcat.getConnector();
        tomcat.enableNaming();
        tomcat.addWebapp("/adminconsole", new File(System.getProperty("webappDir", "target/adminconsole")).getAbsolutePath());
        tomcat.start();
        // Port 0 asked for any free port, so the real port is read from the connector after start.
        base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/adminconsole/";
        // No test stops the servers; this hook does it when the JVM exits, and a failing Tomcat
        // stop still lets the backend stop.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                tomcat.stop();
            } catch (Exception e) {
                // the JVM ends anyway
            }
            backend.stop();
        }));
    }

    public static synchronized TestConsole get() throws Exception {
        if (instance == null) {
            instance = new TestConsole();
        }
        return instance;
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists each directory before its contents, so the directory is created
            // before any file inside it is copied; the target is resolved from a string so the two
            // paths need not share a file system.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
    }

    /** What the console sent the backend so far. */
    public String backendLog() throws IOException {
        Path log = data.resolve("requests.log");
        return Files.exists(log) ? Files.readString(log) : "";
    }

    public interface Call {
        void call() throws Exception;
    }

    /** Runs with the backend answering xml for the document doc, then puts back what was there (or nothing). */
    public void answering(String doc, String xml, Call run) throws Exception {
        Path file = data.resolve(doc);
        // null records that no document existed, which tells the finally block to delete the file
        // rather than restore it.
        String usual = Files.exists(file) ? Files.readString(file) : null;
        Files.createDirectories(file.getParent());
        Files.writeString(file, xml);
        // Restored in finally, so a failing assertion inside run still leaves the backend data as
        // it was.
        try {
            run.call();
        } finally {
            if (usual == null) {
                Files.delete(file);
            } else {
                Files.writeString(file, usual);
            }
        }
    }

    /** What the console sent the backend while run ran. */
    public String sent(Call run) throws Exception {
        String before = backendLog();
        run.call();
        // Relies on the log only growing: the new text is everything past the earlier length.
        return backendLog().substring(before.length());
    }

    /** A 200 reply's JSON. */
    public static JsonElement json(HttpResponse<String> resp) {
        assertEquals(200, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body());
    }

    /** The message of an error reply (500). */
    public static String errorMessage(HttpResponse<String> resp) {
        assertEquals(500, resp.statusCode(), resp.body());
        return JsonParser.parseString(resp.body()).getAsJsonObject().get("errorMessage").getAsString();
    }

    /** A browser session, not signed in yet. */
    public Browser browser() {
        return new Browser();
    }

    /** A browser session signed in as the test user. */
    public Browser signedIn() throws Exception {
        Browser b = new Browser();
        // Anything but 303 counts as refused, because a refused sign-in answers 200 with the form.
        if (b.signIn(USER, PASSWORD).statusCode() != 303) {
            throw new IllegalStateException("sign-in refused");
        }
        return b;
    }

    public final class Browser {
        /**
         * Each Browser has its own CookieManager, so every session keeps its own cookie.
         */
        private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        /** Posts the sign-in form; 303 (back to the page asked for, which is then asked for as a browser does) when accepted. */
        public HttpResponse<String> signIn(String user, String password) throws Exception {
            get("webServiceStatus.do");
            // The GET before the post gives the session a page asked for, so the accepted form has
            // a page to send the browser back to.
            HttpResponse<String> resp = post("j_security_check", Map.of("j_username", user, "j_password", password));
            if (resp.statusCode() == 303) {
                get("webServiceStatus.do");
            }
            return resp;
        }

        public HttpResponse<String> get(String path) throws Exception {
            return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
        }

        public HttpResponse<String> post(String path, Map<String, String> form) throws Exception {
            // Each key and value is URL-encoded in UTF-8 and the pairs are joined with &, as an
            // HTML form posts them; their order follows the map's iteration.
            String body = form.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
            return send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
        }

        public HttpResponse<String> postJson(String path, String json) throws Exception {
            return send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)));
        }

        public HttpResponse<String> send(HttpRequest.Builder req) throws Exception {
            // The client keeps its default of not following redirects, so callers see 3xx replies
            // as they are.
            return client.send(req.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        }
    }
}
