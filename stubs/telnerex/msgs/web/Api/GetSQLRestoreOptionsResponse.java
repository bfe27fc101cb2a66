package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSQLRestoreOptionsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLRestoreOptionsResponse {
    private Error error;
    private List<SQLDbDevicesItem> sqlDbdeviceItem;
    public GetSQLRestoreOptionsResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public List<SQLDbDevicesItem> getSqlDbdeviceItem() { if (sqlDbdeviceItem == null) { sqlDbdeviceItem = new ArrayList<>(); } return sqlDbdeviceItem; }
}
