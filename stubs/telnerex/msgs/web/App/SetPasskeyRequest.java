package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetPasskeyRequest: only the members the console calls. */
public class SetPasskeyRequest {
    private byte[] currentPasskey;
    public SetPasskeyRequest() { }
    public SetPasskeyRequest setCurrentPasskey(byte[] currentPasskey) { this.currentPasskey = currentPasskey; return this; }
}
