package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.GetConsumedLicenseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetConsumedLicenseResp {
    private List<LicInfoEx> licensesInfo;
    public GetConsumedLicenseResp() { }
    public List<LicInfoEx> getLicensesInfo() { if (licensesInfo == null) { licensesInfo = new ArrayList<>(); } return licensesInfo; }
}
