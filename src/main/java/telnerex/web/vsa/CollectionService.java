package telnerex.web.vsa;

import java.util.List;

import javax.inject.Inject;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.CreateSubClientRequest;
import telnerex.msgs.web.App.CreateSubClientResponse;
import telnerex.msgs.web.App.DeleteSubClientResponse;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.HCSubclientProp;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.TransportModeForVMWare;
import telnerex.msgs.web.App.UpdateSubClientPropertiesRequest;
import telnerex.msgs.web.App.UpdateSubClientPropertiesResponse;
import telnerex.msgs.web.App.VirtualServerRetention;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.SnapShotEngineEntity;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
import telnerex.msgs.web.VirtualServer.VSSnapInfo;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.vsa.model.CollectionContent;
import telnerex.web.vsa.model.VsaInventoryItem;

/** Collections (subclients) of virtual machines: create, change content, delete. */
public class CollectionService {

	private static final int VSA_APP_ID = 106;

	@Inject
	ServerBroker serverBroker;

	/**
	 * Creates a VM collection of a hypervisor client, POST /Subclient, and returns its id. The content is the UI's
	 * inventory items as JSON; the backup set, the readers (backup streams) and the description are set as given;
	 * the plan and the storage policy (storageId before storagePolicyId) when non-zero; the quiesce choice ("APP"
	 * quiesces the guest file system and applications) and the transport mode (a TransportModeForVMWare name), the
	 * snap engine, the snap failover hosts and the snap retention when given.
	 */
	public Integer createCollection(String name, String contentJson, int numberOfReaders, String description, Integer clientId,
			int backupsetId, Integer planId, int storagePolicyId, String quiesceType, String transportMode, boolean enableSnap,
			SnapShotEngineEntity snapEngine, VSSnapInfo vsSnapInfo, VirtualServerRetention retention, Integer storageId,
			HCSubclientProp hcSubclientProp) {
		CreateSubClientRequest req = new CreateSubClientRequest();
		SubClientInfo props = req.getSubClientProperties();
		props.getSubClientEntity().setSubclientName(name).setClientId(clientId);
		props.getSubClientEntity().setApplicationId(VSA_APP_ID).setBackupsetId(backupsetId);
		props.getCommonProperties().setNumberOfBackupStreams(numberOfReaders).setDescription(description);
		props.setVmContent(vsaInventoryArrayJsonToVMSubClientEntity(contentJson));
		props.setContentOperationType(ListOperationType.ADD);
		if (planId != null && planId != 0) {
			props.setPlanEntity(new PlanEntity().setPlanId(planId));
		}
		int policyId = storageId != null && storageId != 0 ? storageId : storagePolicyId;
		if (policyId != 0) {
			props.getCommonProperties().getStorageDevice()
					.setDataBackupStoragePolicy(new StoragePolicyEntity().setStoragePolicyId(policyId));
		}
		if (quiesceType != null) {
			props.getVsaSubclientProp().setQuiesceGuestFileSystemAndApplications("APP".equals(quiesceType));
		}
		if (transportMode != null) {
			props.getVsaSubclientProp().setTransportMode(TransportModeForVMWare.valueOf(transportMode));
		}
		props.getCommonProperties().setIsSnapbackupEnabled(enableSnap);
		props.getCommonProperties().getSnapCopyInfo().setIsSnapBackupEnabled(enableSnap);
		if (snapEngine != null) {
			props.getCommonProperties().getSnapCopyInfo().setSnapToTapeSelectedEngine(snapEngine);
		}
		if (vsSnapInfo != null) {
			props.getVsaSubclientProp().getProxyESXServer().setSnapFailoverESXHosts(vsSnapInfo.getSnapFailoverESXHosts())
					.setVsInstance(vsSnapInfo.getVsInstance());
		}
		if (retention != null) {
			props.getVsaSubclientProp().setVirtualServerRetention(retention);
		}
		if (hcSubclientProp != null) {
			props.setHcSubclientProp(hcSubclientProp);
		}
		CreateSubClientResponse resp = serverBroker.getResponse(RequestObject.post("/Subclient", req), CreateSubClientResponse.class);
		GenericEntityResponse result = resp.getResponse();
		if (result.getErrorCode(true) != null && result.getErrorCode(true) != 0L) {
			throw new ServerException(result.getErrorCode(true).intValue(), result.getErrorString(), true);
		}
		return result.getEntity().getSubclientId();
	}

	/** DELETE /Subclient/{id}; an entity answer with an error code throws. */
	public void deleteSubclient(int subclientId) {
		DeleteSubClientResponse resp = serverBroker.getResponse(RequestObject.delete("/Subclient/" + subclientId), DeleteSubClientResponse.class);
		throwOnError(resp.getResponse());
	}

	/** The UI's inventory items (JSON array) as the children of one VM content entity, each matched by GUID. */
	public VMSubClientEntity vsaInventoryArrayJsonToVMSubClientEntity(String json) {
		List<VsaInventoryItem> items = CVGson.buildGson().fromJson(json, new TypeToken<List<VsaInventoryItem>>() {
		}.getType());
		VMSubClientEntity content = new VMSubClientEntity();
		if (items == null) {
			return content;
		}
		for (VsaInventoryItem item : items) {
			content.getChildren().add(new VMSubClientEntity().setType(item.getType()).setName(item.getGuid())
					.setDisplayName(item.getDisplayName()).setValue(item.getInventoryPath())
					.setEqualsOrNotEquals(item.getEqualsOrNotEquals()).setAllOrAnyChildren(item.getAllOrAnyChildren()));
		}
		return content;
	}

	/** Replaces a collection's VM content, POST /Subclient/{id}; an entity answer with an error code throws. */
	public void modifyCollectionContent(CollectionContent content, Integer subclientId) {
		UpdateSubClientPropertiesRequest req = new UpdateSubClientPropertiesRequest();
		req.getSubClientProperties().getVmContent().setChildren(content.getContent());
		req.getSubClientProperties().setContentOperationType(ListOperationType.OVERWRITE);
		UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(RequestObject.post("/Subclient/" + subclientId, req),
				UpdateSubClientPropertiesResponse.class);
		throwOnError(resp.getResponse());
	}

	private static void throwOnError(List<GenericEntityResponse> responses) {
		for (GenericEntityResponse resp : responses) {
			if (resp.getErrorCode(true) != null && resp.getErrorCode(true) != 0L) {
				throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
			}
		}
	}
}
