package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppReq: only the members the console calls. */
public class VirtualAppReq {
    private VirtualAppAction action;
    private VirtualApp vApp;
    public VirtualAppReq() { }
    public VirtualAppReq setAction(VirtualAppAction action) { this.action = action; return this; }
    public VirtualAppReq setVApp(VirtualApp vApp) { this.vApp = vApp; return this; }
}
