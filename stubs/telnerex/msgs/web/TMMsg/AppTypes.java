package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AppTypes: only the members the console calls. */
public enum AppTypes {
    APPGRP_BACKUPSET_NOT_SUPPORTED_APPTYPES(0), APPGRP_FileSystemIDA(1), APPGRP_INSTANCE_SUPPORTED_APPTYPES(2), APPGRP_NotesDb(3), APPGRP_ORACLE(4), APPGRP_SharePointDoc(5), APPGRP_UnixFileSystem(6);
    private final int value;
    private final int[] ids;
    AppTypes(int v, int... ids) { value = v; this.ids = ids; }
    public int getEnumValue() { return value; }
    public int getAppGroup() { return value; }
    public boolean isIdExists(int id) { for (int i : ids) { if (i == id) { return true; } } return false; }
}
