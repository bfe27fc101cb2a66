package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CompanySettings: only the members the console calls. */
import java.util.List;
public class CompanySettings {
    private List<Components> settingDetail;
    private String footerTemplate;
    private String headerTemplate;
    public CompanySettings() { }
    public CompanySettings setSettingDetail(List<Components> settingDetail) { this.settingDetail = settingDetail; return this; }
    public String getFooterTemplate() { return footerTemplate == null ? "" : footerTemplate; }
    public String getHeaderTemplate() { return headerTemplate == null ? "" : headerTemplate; }
}
