package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppJobDetailsResp: only the members the console calls. */
import java.util.List;
public class VirtualAppJobDetailsResp {
    private List<VirtualAppJobDetail> jobDetails;
    public VirtualAppJobDetailsResp() { }
}
