package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppJobDetailsResp: only the members the console calls. */
public class VirtualAppJobDetailsResp {
    public VirtualAppJobDetailsResp() { }
}
