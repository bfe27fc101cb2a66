package telnerex.web.vsa;

import javax.inject.Inject;

import telnerex.msgs.web.App.VMStatusInfoResp;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Virtual machines known to the backend. */
public class VmService {

	@Inject
	ServerBroker serverBroker;

	/** GET /VM/{guid}: the VM's status, client and backup details. */
	public VMStatusInfoResp getVmDetails(String vmGuid) {
		return serverBroker.getResponse(RequestObject.get("/VM/" + CVCoreUtil.encodeUriComponent(vmGuid)), VMStatusInfoResp.class);
	}
}
