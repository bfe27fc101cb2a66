/*
 * Creates, updates and deletes storage policy copies, and lists storage pools and the media agents
 * they can use, through the injected server broker. Update and delete build their path from the
 * copy id inside the given copy info and pass the generic answer to check, which turns a non-zero
 * error code into a ServerException. Create returns the server's answer unchecked, and the two
 * list calls return the lists held in the answer.
 */
package telnerex.web.storage.LD;

import telnerex.msgs.web.Api.StoragePoolInfo;
import telnerex.msgs.web.Api.StoragePoolListResp;
import telnerex.msgs.web.App.CreateStoragePolicyCopyResp;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.msgs.web.EVGui.MAInfo;
import telnerex.msgs.web.EVGui.MAInfoListResp;

import java.util.List;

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
		// Needs getStoragePolicyCopy() filled in, since its copy id forms the path; for example,
		// id 12 gives PUT /StoragePolicy/Copy/12.
		check(serverBroker.getResponse(RequestObject.put("/StoragePolicy/Copy/" + policyCopy.getStoragePolicyCopy().getCopyId(), policyCopy), GenericResp.class));
	}

	public void deleteStoragePolicyCopy(StoragePolicyCopyInfo policyCopy) {
		check(serverBroker.getResponse(RequestObject.delete("/StoragePolicy/Copy/" + policyCopy.getStoragePolicyCopy().getCopyId()), GenericResp.class));
	}

	/** The media agents a storage pool can be created on: GET /MediaAgent?forStoragePool=true. */
	public List<MAInfo> getMAListForStoragePool() {
		return serverBroker.getResponse(RequestObject.get("/MediaAgent?forStoragePool=true"), MAInfoListResp.class).getMaInfoList();
	}

	/** GET /StoragePool. */
	public List<StoragePoolInfo> getAllStoragePools() {
		return serverBroker.getResponse(RequestObject.get("/StoragePool"), StoragePoolListResp.class).getStoragePoolList();
	}

	private void check(GenericResp resp) {
		// A null error code passes as success, like 0; code 5, for example, throws
		// ServerException(5, message, true).
		if (resp.getErrorCode() != null && resp.getErrorCode() != 0)
			throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
	}
}
