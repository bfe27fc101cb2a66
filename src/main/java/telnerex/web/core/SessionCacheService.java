/*
 * The default CacheService bean: one in-memory map per HTTP session, injectable by the name
 * sessionBasedCache.
 */
package telnerex.web.core;

import javax.enterprise.context.SessionScoped;
import javax.enterprise.inject.Default;
import javax.inject.Named;

@Named("sessionBasedCache")
@Default
@SessionScoped
public class SessionCacheService extends MapCacheService {
    private static final long serialVersionUID = 1L;
}
