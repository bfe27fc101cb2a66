package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VolumeTypeInfo: only the members the console calls. */
public class VolumeTypeInfo {
    private Integer id;
    private String name;
    public VolumeTypeInfo() { }
}
