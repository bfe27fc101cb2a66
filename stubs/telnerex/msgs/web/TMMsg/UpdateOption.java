package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.UpdateOption: only the members the console calls. */
public class UpdateOption {
    private InvokedFrom invokeLevel;
    public UpdateOption() { }
    public UpdateOption setInvokeLevel(InvokedFrom invokeLevel) { this.invokeLevel = invokeLevel; return this; }
}
