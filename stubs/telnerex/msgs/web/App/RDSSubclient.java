package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RDSSubclient: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.SubClientEntity;
public class RDSSubclient {
    private Boolean autoUpdateList;
    private List<RDSDynamicContentProperty> rdsDynamicContentProperty;
    private SubClientEntity scEntity;
    public RDSSubclient() { }
    public Boolean getAutoUpdateList() { return autoUpdateList != null && autoUpdateList; }
    public List<RDSDynamicContentProperty> getRdsDynamicContentProperty() { if (rdsDynamicContentProperty == null) { rdsDynamicContentProperty = new ArrayList<>(); } return rdsDynamicContentProperty; }
    public RDSSubclient setScEntity(SubClientEntity scEntity) { this.scEntity = scEntity; return this; }
}
