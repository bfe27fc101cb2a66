package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateAs: only the members the console calls. */
public class CreateAs {
    private User user;
    private UserGroup userGroup;
    public CreateAs() { }
    public User getUser() { if (user == null) { user = new User(); } return user; }
    public User getUser(boolean create) { if (create && user == null) { user = new User(); } return user; }
    public UserGroup getUserGroup() { if (userGroup == null) { userGroup = new UserGroup(); } return userGroup; }
    public UserGroup getUserGroup(boolean create) { if (create && userGroup == null) { userGroup = new UserGroup(); } return userGroup; }
}
