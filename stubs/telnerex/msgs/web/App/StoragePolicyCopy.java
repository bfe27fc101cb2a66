package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicyCopy: only the members the console calls. */
public class StoragePolicyCopy {
    private Integer copyId;
    private String copyName;
    private Integer copyPrecedence;
    public StoragePolicyCopy() { }
    public Integer getCopyId() { return copyId == null ? 0 : copyId; }
    public String getCopyName() { return copyName == null ? "" : copyName; }
}
