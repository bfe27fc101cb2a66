package telnerex.web.core;

/** A key/value store: the application-wide one ({@link Global}, "globalCache") and the session's one (the default). */
public interface CacheService {
    Object get(String key);

    void put(String key, Object value);

    boolean containsKey(String key);

    void putIfAbsent(String key, Object value);
}
