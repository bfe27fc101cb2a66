package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVMProvLabResp: only the members the console calls. */
import java.util.List;
public class GetVMProvLabResp {
    private List<VMProvLab> labs;
    public GetVMProvLabResp() { }
}
