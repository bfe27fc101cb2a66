package telnerex.web.core.net;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;

/**
 * Records the backend calls made for the debug-mode user (setting debugModeUsers, compared
 * ignoring case): the network log that nwLogger.do shows.
 */
@ApplicationScoped
public class RecorderService {
    @Inject
    CVConfig cvConfig;

    private static final Pattern NUMBER = Pattern.compile("\\d{1,18}");

    private final AtomicLong ids = new AtomicLong();
    /** The recorded calls, each with its request and response text. */
    private final List<Map<String, String>> calls = new ArrayList<>();

    /** Called by ServerBroker for each backend call made on a request thread of a signed-in user. */
    void record(String method, String api, String request, int status, String response, long millis) {
        String debugUser = cvConfig.getDebugModeUsers();
        if (debugUser == null || debugUser.isEmpty()) {
            return;
        }
        String user;
        try {
            LoginContext login = CVCoreUtil.lookup(LoginContext.class);
            user = login.getUserInfo() == null ? null : login.getUserInfo().getUserName();
        } catch (RuntimeException e) {
            return; // no session on this thread
        }
        if (!debugUser.equalsIgnoreCase(user)) {
            return;
        }
        long id = ids.incrementAndGet();
        Map<String, String> call = new LinkedHashMap<>();
        call.put("id", String.valueOf(id));
        call.put("method", method);
        call.put("api", api);
        call.put("status", String.valueOf(status));
        call.put("time", String.valueOf(millis));
        call.put("request", request == null ? "" : request);
        call.put("response", response);
        synchronized (this) {
            calls.add(call);
        }
    }

    /**
     * One page of the recorded calls whose api contains the given text (all when null), sorted by
     * a column (numbers as numbers; call order when none); the request bodies only when includePosts.
     */
    public synchronized List<Map<String, String>> getNwLog(String api, Integer page, Integer count, String sortCol,
            String sortOrder, Boolean includePosts) {
        String col = sortCol == null ? "id" : sortCol;
        Comparator<Map<String, String>> order = (a, b) -> {
            String x = a.getOrDefault(col, "");
            String y = b.getOrDefault(col, "");
            return NUMBER.matcher(x).matches() && NUMBER.matcher(y).matches() ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
        };
        if ("DESC".equalsIgnoreCase(sortOrder)) {
            order = order.reversed();
        }
        return calls.stream()
                .filter(c -> api == null || c.get("api").contains(api))
                .sorted(order)
                .skip((long) page * count)
                .limit(count)
                .map(c -> {
                    Map<String, String> call = new LinkedHashMap<>(c);
                    call.remove("response");
                    if (!Boolean.TRUE.equals(includePosts)) {
                        call.remove("request");
                    }
                    return call;
                })
                .collect(Collectors.toList());
    }

    public synchronized String getResponse(Long id) {
        String key = String.valueOf(id);
        return calls.stream().filter(c -> c.get("id").equals(key)).map(c -> c.get("response")).findFirst().orElse(null);
    }

    /** Writes every recorded call with its response to the file as JSON. */
    public void export(String path) throws IOException {
        List<Map<String, String>> all;
        synchronized (this) {
            all = new ArrayList<>(calls);
        }
        Files.write(Paths.get(path), CVGson.buildGson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void clear() {
        calls.clear();
    }

    /** Drops the recorded calls of one api. */
    public synchronized void deleteLogWithKey(String key) {
        calls.removeIf(c -> c.get("api").equals(key));
    }
}
