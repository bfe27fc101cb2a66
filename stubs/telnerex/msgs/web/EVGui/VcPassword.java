package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VcPassword: only the members the console calls. */
public class VcPassword {
    private String userName;
    public VcPassword() { }
    public String getUserName() { return userName == null ? "" : userName; }
}
