/*
 * Stores cache entries in one synchronized HashMap, so each single call is atomic by itself. The
 * map is serialized along with the bean, and its values go with it.
 */
package telnerex.web.core;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A {@link CacheService} held in memory; its scope is its subclass's. */
public abstract class MapCacheService implements CacheService, Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public void putIfAbsent(String key, Object value) {
        // Checks and stores under the map's lock, so of two concurrent callers only the first
        // value is kept. A containsKey followed by put would not guarantee that.
        values.putIfAbsent(key, value);
    }

    public void clear() {
        values.clear();
    }
}
