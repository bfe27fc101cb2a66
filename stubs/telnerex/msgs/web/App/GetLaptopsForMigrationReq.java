package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetLaptopsForMigrationReq: only the members the console calls. */
public class GetLaptopsForMigrationReq {
    private LaptopActivatedByUserOrUserGroupReq associatedUsersOrUserGroups;
    private LaptopActivatedByUserOrUserGroupReq deassociatedUsersOrUserGroups;
    public GetLaptopsForMigrationReq() { }
    public GetLaptopsForMigrationReq setAssociatedUsersOrUserGroups(LaptopActivatedByUserOrUserGroupReq associatedUsersOrUserGroups) { this.associatedUsersOrUserGroups = associatedUsersOrUserGroups; return this; }
    public GetLaptopsForMigrationReq setDeassociatedUsersOrUserGroups(LaptopActivatedByUserOrUserGroupReq deassociatedUsersOrUserGroups) { this.deassociatedUsersOrUserGroups = deassociatedUsersOrUserGroups; return this; }
}
