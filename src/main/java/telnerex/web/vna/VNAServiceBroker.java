/*
 * Sends an action to one of three named VNA services by posting to /VNA/{service}/Action/{action},
 * and throws a ServerException when the generic answer carries a non-zero error code.
 */
package telnerex.web.vna;

import telnerex.msgs.web.App.GenericResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;

import javax.inject.Inject;

/**
 * Starts or stops the VNA services (DICOM server, PPS manager, audit manager) on the server.
 */
public class VNAServiceBroker {

	@Inject
	ServerBroker serverBroker;

	public void controlDICOMServer(String action) {
		control("DICOMServer", action);
	}

	public void controlPPSManager(String action) {
		control("PPSManager", action);
	}

	public void controlAuditManager(String action) {
		control("AuditManager", action);
	}

	private void control(String service, String action) {
		// The action text goes into the path unchanged; controlDICOMServer("start"), for example,
		// posts /VNA/DICOMServer/Action/start.
		GenericResp resp = serverBroker.getResponse(RequestObject.post("/VNA/" + service + "/Action/" + action, null), GenericResp.class);
		// A null error code counts as success.
		if (resp.getErrorCode() != null && resp.getErrorCode() != 0)
			throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
	}
}
