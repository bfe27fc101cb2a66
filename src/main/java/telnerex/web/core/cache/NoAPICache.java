package telnerex.web.core.cache;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The API cache of this console (setting apiCacheImpl=noApiCache): backend answers are not kept
 * apart from the services' own CVCaches, which the page's refresh listeners drop, so a page
 * refresh has nothing more to drop here.
 */
@Named("noApiCache")
@ApplicationScoped
public class NoAPICache implements APICache {
    private static final Logger logger = LoggerFactory.getLogger(NoAPICache.class);

    @Override
    public void pageRefreshRequested(String page) {
        logger.debug("Refresh of page {}: no API answers kept", page);
    }
}
