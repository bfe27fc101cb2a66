package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetAppStorageConfigResp: only the members the console calls. */
public class GetAppStorageConfigResp {
    private OracleEBSConfig oraEBSConfig;
    public GetAppStorageConfigResp() { }
    public OracleEBSConfig getOraEBSConfig() { if (oraEBSConfig == null) { oraEBSConfig = new OracleEBSConfig(); } return oraEBSConfig; }
}
