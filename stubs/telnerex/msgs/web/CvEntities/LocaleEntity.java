package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.LocaleEntity: only the members the console calls. */
public class LocaleEntity {
    private String displayString;
    private String locale;
    private Integer localeId;
    private String localeName;
    public LocaleEntity() { }
    public String getDisplayString() { return displayString == null ? "" : displayString; }
    public String getLocale() { return locale == null ? "" : locale; }
    public Integer getLocaleId() { return localeId == null ? 0 : localeId; }
    public String getLocaleName() { return localeName == null ? "" : localeName; }
}
