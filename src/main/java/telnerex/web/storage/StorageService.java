package telnerex.web.storage;

import javax.inject.Inject;

import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.EVGui.GetLibraryInfoWCResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/**
 * Storage policies and libraries on the server.
 */
public class StorageService {

	@Inject
	ServerBroker serverBroker;

	/** GET /Library/{libraryId}. */
	public GetLibraryInfoWCResp getLibrary(int libraryId) {
		return serverBroker.getResponse(RequestObject.get("/Library/" + libraryId), GetLibraryInfoWCResp.class);
	}

	/** POST /StoragePolicy?libraryId=&retentionDays=: a storage policy on the library; answers the new policy's id. */
	public int createStoragePolicy(int retentionDays, Integer libraryId) {
		RequestObject req = RequestObject.post("/StoragePolicy", null);
		req.addParam("libraryId", String.valueOf(libraryId));
		req.addParam("retentionDays", String.valueOf(retentionDays));
		return serverBroker.getResponse(req, StoragePolicyInfoResp.class).getStoragePolicy().getStoragePolicyId();
	}
}
