package telnerex.web.notesDatabase;

import telnerex.web.browse.BrowseService;

/** Browse of Notes database backups: the shared browse as it is. */
public class NotesDatabaseBrowseService extends BrowseService {
}
