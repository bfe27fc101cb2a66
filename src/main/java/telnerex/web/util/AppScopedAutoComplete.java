/*
 * Keeps one application-wide prefix index per AutoCompleteType, mapping string keys to arbitrary
 * values for autocomplete lookups. Each type's PatriciaTrie is created lazily on its first put,
 * and get returns the values whose keys start with a given prefix. Both methods synchronize on the
 * single instance, so inserts and lookups never overlap.
 */
package telnerex.web.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;

import org.apache.commons.collections4.Trie;
import org.apache.commons.collections4.trie.PatriciaTrie;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Application scoped ac object for navigation
@ApplicationScoped
public class AppScopedAutoComplete implements Serializable {

    private static final long serialVersionUID = -5586507785077567658L;

    private Map< AutoCompleteType, Trie< String, Object>> trieMap;

    private static Logger logger = LoggerFactory.getLogger(AutoComplete.class);

    @PostConstruct
    public void init() {
        trieMap = new ConcurrentHashMap<>();
    }

    /**
     * Rejects a null key with false; otherwise stores the pair, replacing the value of an
     * identical existing key, and returns true.
     */
    public synchronized boolean put(AutoCompleteType type, String key, Object value) {
        if (key == null) {
            return false;
        }
        if (trieMap.containsKey(type)) {
            trieMap.get(type).put(key, value);
            return true;
        }
        Trie< String, Object> trie = new PatriciaTrie<>();
        trie.put(key, value);
        trieMap.put(type, trie);
        return true;

    }

    // Returns all the strings in the trie, that have the provided partialKey as prefix. 
    public synchronized Stream<Object> get(AutoCompleteType type, String partialKey) {
        if (!trieMap.containsKey(type)) {
            return Stream.empty();
        }
        SortedMap< String, Object> prefixMap = trieMap.get(type).prefixMap(partialKey);
        logger.trace("Getting the partial key: " + partialKey);
        // Copies the values out of the live prefix view while the lock is held, so later puts
        // cannot affect the returned stream; e.g. keys alpha, alps and beta with prefix alp give
        // the values of alpha and alps, in key order.
        return new ArrayList<>(prefixMap.values()).stream();
    }
}
