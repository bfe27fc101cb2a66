package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Hwconfig: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Hwconfig {
    private List<DiskInfo> ide_disks;
    private Integer mem_size;
    private List<MountPoint> mtpt_list;
    private Boolean overwriteVm;
    private List<DiskInfo> scsi_disks;
    private Boolean useMtptSelection;
    private String vmName;
    public Hwconfig() { }
    public List<DiskInfo> getIde_disks() { if (ide_disks == null) { ide_disks = new ArrayList<>(); } return ide_disks; }
    public Hwconfig setMem_size(Integer mem_size) { this.mem_size = mem_size; return this; }
    public List<MountPoint> getMtpt_list() { if (mtpt_list == null) { mtpt_list = new ArrayList<>(); } return mtpt_list; }
    public Hwconfig setMtpt_list(List<MountPoint> mtpt_list) { this.mtpt_list = mtpt_list; return this; }
    public Hwconfig setOverwriteVm(Boolean overwriteVm) { this.overwriteVm = overwriteVm; return this; }
    public List<DiskInfo> getScsi_disks() { if (scsi_disks == null) { scsi_disks = new ArrayList<>(); } return scsi_disks; }
    public Hwconfig setUseMtptSelection(Boolean useMtptSelection) { this.useMtptSelection = useMtptSelection; return this; }
    public Hwconfig setVmName(String vmName) { this.vmName = vmName; return this; }
}
