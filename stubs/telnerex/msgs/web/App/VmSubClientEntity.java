package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VmSubClientEntity: only the members the console calls. */
public class VmSubClientEntity {
    private Integer subclientId;
    public VmSubClientEntity() { }
    public Integer getSubclientId() { return subclientId == null ? 0 : subclientId; }
}
