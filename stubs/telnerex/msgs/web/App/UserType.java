package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserType: only the members the console calls. */
public enum UserType {
    EXTERNAL_AD_USER(0), GALAXY_USER(1), ORGANIZATION_USER(2);
    private final int value;
    UserType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
