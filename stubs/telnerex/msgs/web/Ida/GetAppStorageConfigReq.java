package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetAppStorageConfigReq: only the members the console calls. */
public class GetAppStorageConfigReq {
    private OracleEBSConfig oraEBSConfig;
    public GetAppStorageConfigReq() { }
    public GetAppStorageConfigReq setOraEBSConfig(OracleEBSConfig oraEBSConfig) { this.oraEBSConfig = oraEBSConfig; return this; }
}
