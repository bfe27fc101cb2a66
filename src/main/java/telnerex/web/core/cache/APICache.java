package telnerex.web.core.cache;

/** Backend answers kept for the pages; the implementation is the bean named by the setting apiCacheImpl. */
public interface APICache {
    /** The user asked to reload the page: what was kept for it goes. */
    void pageRefreshRequested(String page);
}
