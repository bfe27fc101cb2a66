/*
 * Getters read null as 0 or false; the copy constructor copies the raw fields, so a copy still
 * holds nulls, not those defaults.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.DateParameter: only the members the console calls. */
public class DateParameter {
    private Long count;
    private Boolean custom;
    private String displayName;
    private Integer endUnixDate;
    private Integer gapInDays;
    private Boolean selected;
    private Integer startUnixDate;
    public DateParameter() { }
    public DateParameter(DateParameter o) { count = o.count; custom = o.custom; displayName = o.displayName; endUnixDate = o.endUnixDate; gapInDays = o.gapInDays; selected = o.selected; startUnixDate = o.startUnixDate; }
    public Long getCount() { return count == null ? 0L : count; }
    public DateParameter setCount(Long count) { this.count = count; return this; }
    public Boolean getCustom() { return custom != null && custom; }
    public DateParameter setCustom(Boolean custom) { this.custom = custom; return this; }
    public DateParameter setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public Integer getEndUnixDate() { return endUnixDate == null ? 0 : endUnixDate; }
    public Integer getGapInDays() { return gapInDays == null ? 0 : gapInDays; }
    public Boolean getSelected() { return selected != null && selected; }
    public DateParameter setSelected(Boolean selected) { this.selected = selected; return this; }
    public Integer getStartUnixDate() { return startUnixDate == null ? 0 : startUnixDate; }
}
