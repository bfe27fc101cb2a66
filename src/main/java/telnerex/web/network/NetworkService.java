/*
 * Wraps ServerBroker calls to the CommServ/Certificates resource: a GET reads the certificate
 * list, and POSTs send certificate requests. Any failure is logged and rethrown as a
 * ServerException carrying the underlying message. certificateOperations chains a POST with a
 * fresh GET, so callers receive the list as it stands after the change.
 */
package telnerex.web.network;

import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.GuiServer.CertificateReq;
import telnerex.msgs.web.GuiServer.CertificateResp;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkService {

    private static Logger logger = LoggerFactory.getLogger(NetworkService.class);
    @Inject
    private ServerBroker serverBroker;

    public CertificateResp getCertificates() {
        try {
            RequestObject requestObject = RequestObject.get("CommServ/Certificates");
            return serverBroker.getResponse(requestObject, CertificateResp.class);
        } catch (Exception ex) {
            logger.error("Unable to fetch certificate list");
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * Returns the refreshed list through getCertificates rather than anything from the POST, which
     * only reports success or failure.
     */
    public CertificateResp certificateOperations(CertificateReq certificateReq) {
        try {
            RequestObject requestObject = RequestObject.post("CommServ/Certificates", certificateReq);
            GenericResp response = serverBroker.getResponse(requestObject, GenericResp.class);
            // A non-zero error code throws here, and the catch below re-wraps it, so the server's
            // error message still reaches the caller.
            if(response.getErrorCode() != 0){
                throw new ServerException(response.getErrorMessage());
            }
            return getCertificates();
        } catch (Exception ex) {
            // The log line includes the operation's string form in lower case, so this method
            // reads the request's operation again on failure.
            logger.error("Unable to perform " + certificateReq.getOperation().toString().toLowerCase() + " operation");
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * The broker may decode the reply as either CertificateResp or GenericResp. A CertificateResp
     * is returned as is, and a GenericResp with a non-zero code throws. A zero-code GenericResp,
     * or any other result, returns null.
     */
    public CertificateResp generateTempCertificate(CertificateReq certificateReq) {
        try {
            RequestObject requestObject = RequestObject.post("CommServ/Certificates", certificateReq);
            GenericResp errorResp = null;
            CertificateResp response = null;
            ServerResponse udResp = serverBroker.getServerResponse(requestObject, CertificateResp.class, GenericResp.class);
            if (udResp.getResponse() instanceof CertificateResp) {
                response = (CertificateResp) udResp.getResponse();
                return response;
            }else if (udResp.getResponse() instanceof GenericResp) {
                errorResp = (GenericResp) udResp.getResponse();
                if(errorResp.getErrorCode() != 0){
                    throw new ServerException(errorResp.getErrorMessage());
                }
            }
            return null;
        } catch (Exception ex) {
            logger.error("Unable to perform " + certificateReq.getOperation().toString().toLowerCase() + " operation");
            throw new ServerException(ex.getMessage());
        }
    }
}
