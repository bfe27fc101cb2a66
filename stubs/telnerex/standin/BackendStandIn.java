// Stand-in for the backup server the console talks to: answers each request with an XML file from a data folder and logs what it was sent; no backend logic.
package telnerex.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A loopback HTTP server over a data folder. Request METHOD /path?query is answered with
 * data/METHOD/path?query.xml if it exists, else data/METHOD/path.xml (200, application/xml). The
 * path is percent-decoded; the query, and a form-encoded body that stands for it, are form-decoded
 * ("+" is a space). With no file, a write (any method but GET and HEAD) is answered
 * {@code <App_GenericResp errorCode="0"/>} and a read 404. POST /License is always refused. Every
 * request is appended to data/requests.log: "METHOD /path?query", the body text if any, "--".
 */
public final class BackendStandIn {
    static final String GENERIC_OK = "<App_GenericResp errorCode=\"0\"/>";
    static final String LICENCE_REFUSED = "<EVGui_GenericResp errorCode=\"1\" errorString=\"licence refused by the backend stand-in\""
        + " errorMessage=\"licence refused by the backend stand-in\"/>";

    private final Path data;
    private final Path log;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendStandIn(int port, Path dataFolder) throws IOException {
        data = dataFolder.toAbsolutePath().normalize();
        Files.createDirectories(data);
        log = data.resolve("requests.log");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: BackendStandIn <port> <dataFolder>");
            System.exit(2);
        }
        BackendStandIn s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.getPort() + "/ over " + s.data);
    }

    /** Starts serving dataFolder on 127.0.0.1:port (0 picks a free port). */
    public static BackendStandIn start(int port, Path dataFolder) throws IOException {
        return new BackendStandIn(port, dataFolder);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = percentDecode(ex.getRequestURI().getRawPath());
            String rawQuery = ex.getRequestURI().getRawQuery();
            String query = rawQuery == null ? "" : formDecode(rawQuery);
            byte[] body = readAll(ex.getRequestBody());
            String bodyText = new String(body, StandardCharsets.UTF_8);
            record(method + " " + path + (query.isEmpty() ? "" : "?" + query), bodyText);

            String name = path.startsWith("/") ? path.substring(1) : path;
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded") && body.length > 0) {
                String form = formDecode(bodyText.trim());
                query = query.isEmpty() ? form : query + "&" + form;
            }
            if (method.equals("POST") && name.replaceAll("/+$", "").equalsIgnoreCase("License")) {
                reply(ex, 200, LICENCE_REFUSED.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = query.isEmpty() ? null : document(method, name + "?" + query);
            if (file == null) {
                file = document(method, name);
            }
            if (file != null) {
                reply(ex, 200, Files.readAllBytes(file));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                reply(ex, 404, null);
            } else {
                reply(ex, 200, GENERIC_OK.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                reply(ex, 500, null);
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    /** data/METHOD/name.xml if it is a file inside the data folder, else null. */
    private Path document(String method, String name) {
        Path folder = data.resolve(method);
        try {
            Path file = folder.resolve(name + ".xml").normalize();
            return file.startsWith(folder) && Files.isRegularFile(file) ? file : null;
        } catch (InvalidPathException e) {
            return null; // a name this file system cannot hold has no document
        }
    }

    private synchronized void record(String line, String body) throws IOException {
        StringBuilder sb = new StringBuilder(line).append('\n');
        if (!body.isEmpty()) {
            sb.append(body);
            if (!body.endsWith("\n")) {
                sb.append('\n');
            }
        }
        sb.append("--\n");
        Files.write(log, sb.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        boolean empty = body == null || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String formDecode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Percent-decoding only: a "+" in a path stays a "+". */
    private static String percentDecode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
