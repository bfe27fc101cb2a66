/*
 * Getters read null as 0, false or an empty string; the copy constructor copies the raw fields,
 * keeping nulls.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.StringParameter: only the members the console calls. */
public class StringParameter {
    private Long count;
    private Boolean custom;
    private String displayName;
    private String name;
    private Boolean selected;
    public StringParameter() { }
    public StringParameter(StringParameter o) { count = o.count; custom = o.custom; displayName = o.displayName; name = o.name; selected = o.selected; }
    public Long getCount() { return count == null ? 0L : count; }
    public StringParameter setCount(Long count) { this.count = count; return this; }
    public Boolean getCustom() { return custom != null && custom; }
    public StringParameter setCustom(Boolean custom) { this.custom = custom; return this; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public StringParameter setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public String getName() { return name == null ? "" : name; }
    public StringParameter setName(String name) { this.name = name; return this; }
    public Boolean getSelected() { return selected != null && selected; }
    public StringParameter setSelected(Boolean selected) { this.selected = selected; return this; }
}
