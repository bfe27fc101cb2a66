package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.NetworkCard: only the members the console calls. */
public class NetworkCard {
    private String label;
    public NetworkCard() { }
    public NetworkCard setLabel(String label) { this.label = label; return this; }
}
