/*
 * Turns request parameters into CertificateReq messages for the certificate page and passes them
 * to NetworkService. Each endpoint returns a CertificateResp from the service. For settings
 * changes, renewals and revocations that response is the certificate list fetched again after the
 * change.
 */
package telnerex.web.network;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.GuiServer.Certificate;
import telnerex.msgs.web.GuiServer.CertificateReq;
import telnerex.msgs.web.GuiServer.CertificateResp;
import telnerex.msgs.web.GuiServer.ClientCertificate;
import telnerex.msgs.web.GuiServer.Operation;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler
public class NetworkController {

    @Inject
    private NetworkService networkService;

    @RequestHandlerMethod(requestMethod=RequestMethod.GET,url="getCertificates.do")
    public @RespBody CertificateResp getCertificates() {
        return networkService.getCertificates();
    }

    /**
     * Wraps the three settings in a Certificate inside a SET request. The client-auth flag and
     * both rotation values come straight from the parameters without range checks.
     */
    @RequestHandlerMethod(url="certificatePageOperations.do", requestMethod=RequestMethod.POST)
    public @RespBody CertificateResp certificatePageOperations(@ReqParam boolean clientAuth, @ReqParam int caRotation,
                                                               @ReqParam int clientRotation) {
        CertificateReq certificateReq = new CertificateReq();
        certificateReq.setOperation(Operation.SET);
        Certificate certificateInfo = new Certificate();
        certificateInfo.setForceClientAuth(clientAuth);
        certificateInfo.setCACertificateRotation(caRotation);
        certificateInfo.setClientCertificateRotation(clientRotation);
        certificateReq.setCertificateInfo(certificateInfo);
        return networkService.certificateOperations(certificateReq);
    }

    /**
     * A TEMPORARY request carries only the client id. It goes through generateTempCertificate,
     * whose response shape differs from the other certificate operations.
     */
    @RequestHandlerMethod(url="generateCertificateForClient.do", requestMethod=RequestMethod.POST)
    public @RespBody CertificateResp generateCertificateForClient(@ReqParam int clientId) {
        CertificateReq certificateReq = new CertificateReq();
        certificateReq.setMakeTempCertClientID(clientId);
        certificateReq.setOperation(Operation.TEMPORARY);
        return networkService.generateTempCertificate(certificateReq);
    }

    /**
     * certificateIds is a JSON array of integers. For example, "[7,9]" with operation 3 yields a
     * REVOKE request holding two ClientCertificate entries with ids 7 and 9. An operation code
     * other than 2 or 3 leaves the operation unset.
     */
    @RequestHandlerMethod(url="certificateOperations.do", requestMethod=RequestMethod.POST)
    public @RespBody CertificateResp certificateOperations(@ReqParam String certificateIds, @ReqParam int operation) {
        // The anonymous TypeToken subclass keeps the generic type LinkedList<Integer> at runtime,
        // so the JSON is parsed into Integer elements.
        Type listType = new TypeToken<LinkedList<Integer>>(){}.getType();
        List<Integer> certificateIdList = CVCoreUtil.getRespObjectFromJson(listType,certificateIds);
        CertificateReq certificateReq = new CertificateReq();
        if (operation == 2) {
            certificateReq.setOperation(Operation.RENEW);
        } else if (operation == 3) {
            certificateReq.setOperation(Operation.REVOKE);
        }
        Certificate certificate = new Certificate();
        List<ClientCertificate> clientCertificateList = new ArrayList<ClientCertificate>();
        // Each element is unboxed to int, so the list must not contain null entries. An empty
        // array produces an empty certificate list.
        for (int currentCertificateId : certificateIdList) {
            ClientCertificate clientCertificate = new ClientCertificate();
            clientCertificate.setId(currentCertificateId);
            clientCertificateList.add(clientCertificate);
        }
        certificate.setCertificates(clientCertificateList);
        certificateReq.setCertificateInfo(certificate);
        return networkService.certificateOperations(certificateReq);
    }
}
