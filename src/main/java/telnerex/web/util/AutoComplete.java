package telnerex.web.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;

import org.apache.commons.collections4.Trie;
import org.apache.commons.collections4.trie.PatriciaTrie;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Session scoped ac object for provide navigation
@SessionScoped
public class AutoComplete implements Serializable {

    private static final long serialVersionUID = -5586507785077567658L;

    /**
     * Each user session gets its own map, so entries put for one user are never seen by another.
     */
    private Map<AutoCompleteType, Trie<String, Object>> trieMap;
    
    private static Logger logger = LoggerFactory.getLogger(AutoComplete.class);

    @PostConstruct
    public void init() {
        trieMap = new ConcurrentHashMap<>();
    }

    /**
     * Null keys are rejected with false. Otherwise the value is stored, replacing any earlier
     * value for the key, and true is returned.
     */
    public synchronized boolean put(AutoCompleteType type, String key, Object value) {
        if (key == null) {
            return false;
        }
        logger.trace("Inserting client key into AutoComplete Trie: "+key);
        // The method lock keeps check-then-create atomic, so concurrent first puts for a type
        // cannot each create a trie.
        if (trieMap.containsKey(type)) {
            trieMap.get(type).put(key, value);
            return true;
        }
        Trie<String, Object> trie = new PatriciaTrie<>();
        trie.put(key, value);
        trieMap.put(type, trie);
        return true;

    }

    // Returns at most 10 of the values in the trie
    // whose keys have the provided partialKey as prefix.
    public synchronized Stream<Object> get(AutoCompleteType type, String partialKey) {

        // A type with no entries yields an empty stream rather than null.
        if (!trieMap.containsKey(type)) {
            return Stream.empty();
        }

        // Returns all the strings in the trie, that have the provided partialKey as prefix.
        SortedMap<String, Object> prefixMap = trieMap.get(type).prefixMap(partialKey);
        logger.trace("Getting the partial key: " + partialKey);

        // The cap applies after trie key ordering, so 15 keys under "ab" return only the first 10
        // in that order.
        return new ArrayList<>(prefixMap.values()).stream().limit(10);
    }
}
