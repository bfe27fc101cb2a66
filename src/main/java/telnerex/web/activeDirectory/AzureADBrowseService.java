package telnerex.web.activeDirectory;

import telnerex.web.browse.BrowseService;

/** Browse of Azure AD backups: the shared browse as it is. */
public class AzureADBrowseService extends BrowseService {
}
