package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.EntepriseSubclient: only the members the console calls. */
import java.util.List;
public class EntepriseSubclient {
    private List<AppMetaData> content;
    private Subclient subclient;
    public EntepriseSubclient() { }
    public EntepriseSubclient setContent(List<AppMetaData> content) { this.content = content; return this; }
    public Subclient getSubclient() { if (subclient == null) { subclient = new Subclient(); } return subclient; }
}
