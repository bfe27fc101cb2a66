/*
 * Getters read null as 0 or false; the copy constructor copies the raw fields, keeping nulls.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.RangeParameter: only the members the console calls. */
public class RangeParameter {
    private Long count;
    private Boolean custom;
    private String displayName;
    private Long end;
    private Boolean selected;
    private Long start;
    public RangeParameter() { }
    public RangeParameter(RangeParameter o) { count = o.count; custom = o.custom; displayName = o.displayName; end = o.end; selected = o.selected; start = o.start; }
    public Long getCount() { return count == null ? 0L : count; }
    public RangeParameter setCount(Long count) { this.count = count; return this; }
    public Boolean getCustom() { return custom != null && custom; }
    public RangeParameter setCustom(Boolean custom) { this.custom = custom; return this; }
    public RangeParameter setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public Long getEnd() { return end == null ? 0L : end; }
    public Boolean getSelected() { return selected != null && selected; }
    public RangeParameter setSelected(Boolean selected) { this.selected = selected; return this; }
    public Long getStart() { return start == null ? 0L : start; }
}
