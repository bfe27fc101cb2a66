package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AdditionalSetting: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class AdditionalSetting {
    private GenericEntity entity;
    private String keyName;
    private String relativepath;
    private String value;
    public AdditionalSetting() { }
}
