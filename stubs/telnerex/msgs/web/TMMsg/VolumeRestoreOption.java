package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VolumeRestoreOption: only the members the console calls. */
import telnerex.msgs.web.Common.VSVendor;
public class VolumeRestoreOption {
    private VSVendor destinationVendor;
    private Boolean volumeLeveRestore;
    private VolumeLevelRestoreType volumeLevelRestoreType;
    public VolumeRestoreOption() { }
    public VolumeRestoreOption setDestinationVendor(VSVendor destinationVendor) { this.destinationVendor = destinationVendor; return this; }
    public Boolean getVolumeLeveRestore() { return volumeLeveRestore != null && volumeLeveRestore; }
    public VolumeRestoreOption setVolumeLeveRestore(Boolean volumeLeveRestore) { this.volumeLeveRestore = volumeLeveRestore; return this; }
    public VolumeRestoreOption setVolumeLevelRestoreType(VolumeLevelRestoreType volumeLevelRestoreType) { this.volumeLevelRestoreType = volumeLevelRestoreType; return this; }
}
