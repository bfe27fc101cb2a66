package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VirtualServerRetention: only the members the console calls. */
public class VirtualServerRetention {
    private Boolean retentionOverride;
    private Integer snapCopiesToRetain;
    public VirtualServerRetention() { }
    public VirtualServerRetention setRetentionOverride(Boolean retentionOverride) { this.retentionOverride = retentionOverride; return this; }
    public VirtualServerRetention setSnapCopiesToRetain(Integer snapCopiesToRetain) { this.snapCopiesToRetain = snapCopiesToRetain; return this; }
}
