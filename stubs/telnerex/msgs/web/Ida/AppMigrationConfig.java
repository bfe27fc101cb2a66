package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.AppMigrationConfig: only the members the console calls. */
public class AppMigrationConfig {
    private GenericEnterpriseApp sourceInst;
    private GenericEnterpriseApp targetInst;
    public AppMigrationConfig() { }
}
