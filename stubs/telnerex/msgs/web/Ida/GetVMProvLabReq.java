package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVMProvLabReq: only the members the console calls. */
public class GetVMProvLabReq {
    public GetVMProvLabReq() { }
}
