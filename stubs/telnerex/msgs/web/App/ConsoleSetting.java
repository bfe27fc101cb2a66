package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ConsoleSetting: only the members the console calls. */
public class ConsoleSetting {
    private String atterValue;
    private String attrName;
    private AttrType attrType;
    private String relativePath;
    public ConsoleSetting() { }
    public String getAtterValue() { return atterValue == null ? "" : atterValue; }
    public String getAttrName() { return attrName == null ? "" : attrName; }
    public AttrType getAttrType() { return attrType; }
    public String getRelativePath() { return relativePath == null ? "" : relativePath; }
}
