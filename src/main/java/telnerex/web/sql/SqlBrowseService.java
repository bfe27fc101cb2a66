package telnerex.web.sql;

import telnerex.web.browse.BrowseService;

/** Browse of SQL Server backups: the shared browse as it is. */
public class SqlBrowseService extends BrowseService {
}
