package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ValidateDataSecurityRequest: only the members the console calls. */
public class ValidateDataSecurityRequest {
    private AuthorizationType authType;
    private byte[] password;
    private SetPasskeyRequest setPasskeyRequest;
    public ValidateDataSecurityRequest() { }
    public ValidateDataSecurityRequest setAuthType(AuthorizationType authType) { this.authType = authType; return this; }
    public ValidateDataSecurityRequest setPassword(byte[] password) { this.password = password; return this; }
    public SetPasskeyRequest getSetPasskeyRequest() { if (setPasskeyRequest == null) { setPasskeyRequest = new SetPasskeyRequest(); } return setPasskeyRequest; }
}
