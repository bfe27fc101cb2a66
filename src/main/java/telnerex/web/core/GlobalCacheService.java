/*
 * Application-scoped MapCacheService, injected by the Global qualifier or the name globalCache.
 */
package telnerex.web.core;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

@Global
@Named("globalCache")
@ApplicationScoped
public class GlobalCacheService extends MapCacheService {
    private static final long serialVersionUID = 1L;
}
