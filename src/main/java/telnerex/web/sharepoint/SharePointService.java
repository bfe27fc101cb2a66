/*
 * Reports whether any SharePoint client exists: the entity service's list for arguments 0 and null
 * is non-empty.
 */
package telnerex.web.sharepoint;

import javax.inject.Inject;

import telnerex.web.entity.EntityService;

/** SharePoint clients. */
public class SharePointService {

	@Inject
	EntityService entityService;

	public boolean isSharePointClientConfigured() {
		return !entityService.getSharePointClientsForClientGroup(0, null).isEmpty();
	}
}
