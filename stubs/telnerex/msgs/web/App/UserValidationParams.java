package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserValidationParams: only the members the console calls. */
public class UserValidationParams {
    private byte[] password;
    private PasswordOperationType passwordOperationType;
    public UserValidationParams() { }
    public UserValidationParams setPassword(byte[] password) { this.password = password; return this; }
    public UserValidationParams setPasswordOperationType(PasswordOperationType passwordOperationType) { this.passwordOperationType = passwordOperationType; return this; }
}
