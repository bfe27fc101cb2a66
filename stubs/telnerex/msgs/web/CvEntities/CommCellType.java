package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CommCellType: only the members the console calls. */
public enum CommCellType {
    GALAXY(0);
    private final int value;
    CommCellType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
