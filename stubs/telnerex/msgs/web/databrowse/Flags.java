package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Flags: only the members the console calls. */
public class Flags {
    private Boolean file;
    private itemType itemType;
    public Flags() { }
    public Boolean getFile() { return file != null && file; }
    public itemType getItemType() { return itemType; }
}
