package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGGetEnumValuesResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SCGGetEnumValuesResp {
    private List<EnumValueLabel> enumValues;
    public SCGGetEnumValuesResp() { }
    public List<EnumValueLabel> getEnumValues() { if (enumValues == null) { enumValues = new ArrayList<>(); } return enumValues; }
}
