package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVMProvLabResp: only the members the console calls. */
public class GetVMProvLabResp {
    public GetVMProvLabResp() { }
}
