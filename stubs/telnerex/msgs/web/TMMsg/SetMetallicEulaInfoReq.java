package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SetMetallicEulaInfoReq: only the members the console calls. */
public class SetMetallicEulaInfoReq {
    private Boolean eulaAccepted;
    public SetMetallicEulaInfoReq() { }
    public SetMetallicEulaInfoReq setEulaAccepted(Boolean eulaAccepted) { this.eulaAccepted = eulaAccepted; return this; }
}
