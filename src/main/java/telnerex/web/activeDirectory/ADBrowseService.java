package telnerex.web.activeDirectory;

import telnerex.web.browse.BrowseService;

/** Browse of Active Directory backups: the shared browse as it is. */
public class ADBrowseService extends BrowseService {
}
