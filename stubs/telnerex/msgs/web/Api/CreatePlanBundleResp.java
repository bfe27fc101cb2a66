package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreatePlanBundleResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreatePlanBundleResp {
    private List<CreateBundleEntryResult> entries;
    public CreatePlanBundleResp() { }
    public List<CreateBundleEntryResult> getEntries() { if (entries == null) { entries = new ArrayList<>(); } return entries; }
}
