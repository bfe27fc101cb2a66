package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VolumeLevelRestoreType: only the members the console calls. */
public enum VolumeLevelRestoreType {
    DISK_ATTACH(0), INSTANT_VM(1), RESTORE_AS_FILE(2), VIRTUAL_HARD_DISKS(3), VIRTUAL_MACHINE(4), VMDK_FILES(5);
    private final int value;
    VolumeLevelRestoreType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
