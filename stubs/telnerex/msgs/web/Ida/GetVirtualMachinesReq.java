package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVirtualMachinesReq: only the members the console calls. */
public class GetVirtualMachinesReq {
    private GetVMFilter filter;
    public GetVirtualMachinesReq() { }
    public GetVirtualMachinesReq setFilter(GetVMFilter filter) { this.filter = filter; return this; }
}
