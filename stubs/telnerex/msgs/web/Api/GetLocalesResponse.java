package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetLocalesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.LocaleEntity;
public class GetLocalesResponse {
    private List<LocaleEntity> localeList;
    public GetLocalesResponse() { }
    public List<LocaleEntity> getLocaleList() { if (localeList == null) { localeList = new ArrayList<>(); } return localeList; }
}
