package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetRegistrationInfoReq: only the members the console calls. */
public class SetRegistrationInfoReq {
    private RegistrationInformation registrationInformation;
    public SetRegistrationInfoReq() { }
    public SetRegistrationInfoReq setRegistrationInformation(RegistrationInformation registrationInformation) { this.registrationInformation = registrationInformation; return this; }
}
