package telnerex.web.exchange;

import telnerex.web.browse.BrowseService;

/** Browse of Exchange database backups: the shared browse as it is. */
public class ExchangeDbBrowseService extends BrowseService {
}
