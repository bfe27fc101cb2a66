/*
 * Wraps a Guava LoadingCache whose misses call the subclass's load. The cache has no size limit or
 * expiry, so entries stay until they are invalidated.
 */
package telnerex.web.core.cache;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

/** A loading cache: subclasses say how a missing value is {@link #load loaded}. */
public abstract class CVCache<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Transient and built lazily by cache(). After deserialization it is null and a new empty
     * cache is made, so the contents are not carried over.
     */
    private transient LoadingCache<K, V> cache;

    public abstract V load(K key) throws Exception;

    private LoadingCache<K, V> cache() {
        if (cache == null) {
            cache = CacheBuilder.newBuilder().build(new CacheLoader<K, V>() {
                @Override
                public V load(K key) throws Exception {
                    return CVCache.this.load(key);
                }
            });
        }
        return cache;
    }

    /**
     * Checked exceptions from load arrive wrapped unchecked here, and wrapped in
     * ExecutionException from get.
     */
    public V getUnchecked(K key) {
        return cache().getUnchecked(key);
    }

    public V get(K key) throws ExecutionException {
        return cache().get(key);
    }

    public void invalidate(Object key) {
        cache().invalidate(key);
    }

    public void invalidateAll() {
        cache().invalidateAll();
    }

    public Map<K, V> asMap() {
        return cache().asMap();
    }
}
