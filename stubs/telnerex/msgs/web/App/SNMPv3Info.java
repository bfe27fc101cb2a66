package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SNMPv3Info: only the members the console calls. */
public class SNMPv3Info {
    private EncryptionAlgorithm encryptionAlgorithm;
    private String password;
    private PrivacyAlgorithm privacyAlgorithm;
    private String privacyPassword;
    private String userName;
    public SNMPv3Info() { }
}
