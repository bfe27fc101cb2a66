package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GenerateCompanyAuthTokenReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ProviderEntity;
public class GenerateCompanyAuthTokenReq {
    private ProviderEntity organization;
    public GenerateCompanyAuthTokenReq() { }
    public GenerateCompanyAuthTokenReq setOrganization(ProviderEntity organization) { this.organization = organization; return this; }
}
