package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetLaptopsForMigrationResp: only the members the console calls. */
import java.util.List;
public class GetLaptopsForMigrationResp {
    private Error error;
    private List<LapTopClientInfo> laptops;
    public GetLaptopsForMigrationResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
