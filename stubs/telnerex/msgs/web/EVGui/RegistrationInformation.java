package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.RegistrationInformation: only the members the console calls. */
public class RegistrationInformation {
    private String emailAddress;
    private Boolean isRegistered;
    public RegistrationInformation() { }
    public String getEmailAddress() { return emailAddress == null ? "" : emailAddress; }
    public Boolean getIsRegistered() { return isRegistered != null && isRegistered; }
}
