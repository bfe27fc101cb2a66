package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetRegistrationInfoResp: only the members the console calls. */
public class GetRegistrationInfoResp {
    private RegistrationInformation registrationInformation;
    public GetRegistrationInfoResp() { }
    public RegistrationInformation getRegistrationInformation() { if (registrationInformation == null) { registrationInformation = new RegistrationInformation(); } return registrationInformation; }
}
