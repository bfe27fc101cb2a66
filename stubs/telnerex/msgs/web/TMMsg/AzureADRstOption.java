package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AzureADRstOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AzureADRstOption {
    private List<Items> items;
    public AzureADRstOption() { }
    public List<Items> getItems() { if (items == null) { items = new ArrayList<>(); } return items; }
}
