package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetLaptopsForMigrationResp: only the members the console calls. */
public class GetLaptopsForMigrationResp {
    private Error error;
    public GetLaptopsForMigrationResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
