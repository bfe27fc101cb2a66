package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TwoFactorAuthenticationDetails: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class TwoFactorAuthenticationDetails {
    private TwoFactorAuthenticationMode mode;
    private List<UserGroupEntity> userGroups;
    public TwoFactorAuthenticationDetails() { }
    public TwoFactorAuthenticationMode getMode() { return mode; }
}
