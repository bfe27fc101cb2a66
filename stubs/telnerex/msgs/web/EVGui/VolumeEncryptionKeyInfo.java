package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VolumeEncryptionKeyInfo: only the members the console calls. */
public class VolumeEncryptionKeyInfo {
    private String id;
    private String name;
    public VolumeEncryptionKeyInfo() { }
}
