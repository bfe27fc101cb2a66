package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReleaseConsumedLicenseReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class ReleaseConsumedLicenseReq {
    private ClientEntity clientEntity;
    private Boolean isClientLevelOperation;
    private List<LicInfoEx> licensesInfo;
    public ReleaseConsumedLicenseReq() { }
    public ReleaseConsumedLicenseReq setClientEntity(ClientEntity clientEntity) { this.clientEntity = clientEntity; return this; }
    public ReleaseConsumedLicenseReq setIsClientLevelOperation(Boolean isClientLevelOperation) { this.isClientLevelOperation = isClientLevelOperation; return this; }
    public ReleaseConsumedLicenseReq setLicensesInfo(List<LicInfoEx> licensesInfo) { this.licensesInfo = licensesInfo; return this; }
}
