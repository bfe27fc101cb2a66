package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilteredBrowseField: only the members the console calls. */
public enum FilteredBrowseField {
    AzureADObjectType(0), Contains_Email(1), Contains_File(2), CreateTime(3), DeletedTime(4), EmailLanguage(5), FileLanguage(6), FileName(7), FileTag(8), FileType(9), Flags(10), Folderpath(11), From(12), HasAttachments(13), MailSize(14), ModifiedDate(15), ModifiedTime(16), ParentObjectGUID(17), ReceivedTime(18), Subject(19), To(20);
    private final int value;
    FilteredBrowseField(int v) { value = v; }
    public int getEnumValue() { return value; }
}
