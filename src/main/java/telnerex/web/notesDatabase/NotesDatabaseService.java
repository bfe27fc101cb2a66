/*
 * Reports whether any Notes database client exists: the entity service's list for arguments 0 and
 * null is non-empty.
 */
package telnerex.web.notesDatabase;

import javax.inject.Inject;

import telnerex.web.entity.EntityService;

/** Notes database clients. */
public class NotesDatabaseService {

	@Inject
	EntityService entityService;

	public boolean isNotesDatabaseClientConfigured() {
		return !entityService.getNotesDatabaseClientsForClientGroup(0, null).isEmpty();
	}
}
