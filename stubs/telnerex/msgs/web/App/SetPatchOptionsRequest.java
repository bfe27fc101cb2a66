package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetPatchOptionsRequest: only the members the console calls. */
public class SetPatchOptionsRequest {
    private Integer clientID;
    private Integer optionType;
    private Boolean value;
    public SetPatchOptionsRequest() { }
    public SetPatchOptionsRequest setClientID(Integer clientID) { this.clientID = clientID; return this; }
    public SetPatchOptionsRequest setOptionType(Integer optionType) { this.optionType = optionType; return this; }
    public SetPatchOptionsRequest setValue(Boolean value) { this.value = value; return this; }
}
