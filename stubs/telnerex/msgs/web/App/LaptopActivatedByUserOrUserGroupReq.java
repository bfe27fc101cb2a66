package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LaptopActivatedByUserOrUserGroupReq: only the members the console calls. */
public class LaptopActivatedByUserOrUserGroupReq {
    public LaptopActivatedByUserOrUserGroupReq() { }
}
