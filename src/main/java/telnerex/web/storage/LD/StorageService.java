package telnerex.web.storage.LD;

import telnerex.msgs.web.App.CreateStoragePolicyCopyResp;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import javax.inject.Inject;

/**
 * Storage policy copies on the server.
 */
public class StorageService {

	@Inject
	ServerBroker serverBroker;

	public CreateStoragePolicyCopyResp createStoragePolicyCopy(StoragePolicyCopyInfo policyCopy) {
		return serverBroker.getResponse(RequestObject.post("/StoragePolicy/Copy", policyCopy), CreateStoragePolicyCopyResp.class);
	}

	public void updateStoragePolicyCopy(StoragePolicyCopyInfo policyCopy) {
		check(serverBroker.getResponse(RequestObject.put("/StoragePolicy/Copy/" + policyCopy.getStoragePolicyCopy().getCopyId(), policyCopy), GenericResp.class));
	}

	public void deleteStoragePolicyCopy(StoragePolicyCopyInfo policyCopy) {
		check(serverBroker.getResponse(RequestObject.delete("/StoragePolicy/Copy/" + policyCopy.getStoragePolicyCopy().getCopyId()), GenericResp.class));
	}

	private void check(GenericResp resp) {
		if (resp.getErrorCode() != null && resp.getErrorCode() != 0)
			throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
	}
}
