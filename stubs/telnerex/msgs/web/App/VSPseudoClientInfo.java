package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSPseudoClientInfo: only the members the console calls. */
public class VSPseudoClientInfo {
    private Integer vSInstanceType;
    public VSPseudoClientInfo() { }
    public Integer getVSInstanceType() { return vSInstanceType; }
}
