package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Thresholds: only the members the console calls. */
public class Thresholds {
    private Boolean enabled;
    private Integer threshold;
    public Thresholds() { }
    public Boolean getEnabled() { return enabled != null && enabled; }
    public Thresholds setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
    public Integer getThreshold() { return threshold == null ? 0 : threshold; }
    public Thresholds setThreshold(Integer threshold) { this.threshold = threshold; return this; }
}
