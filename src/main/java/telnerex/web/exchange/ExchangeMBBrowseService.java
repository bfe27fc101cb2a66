package telnerex.web.exchange;

import telnerex.web.browse.BrowseService;

/** Browse of Exchange mailbox backups: the shared browse as it is. */
public class ExchangeMBBrowseService extends BrowseService {
}
