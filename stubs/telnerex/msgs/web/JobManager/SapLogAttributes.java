package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SapLogAttributes: only the members the console calls. */
public class SapLogAttributes {
    private String backupdevice;
    private String clockSkew;
    private String detailFileName;
    private Integer endTime;
    private String endUtc;
    private String logRange;
    private Integer startTime;
    private String startUtc;
    public SapLogAttributes() { }
    public String getBackupdevice() { return backupdevice == null ? "" : backupdevice; }
    public SapLogAttributes setBackupdevice(String backupdevice) { this.backupdevice = backupdevice; return this; }
    public String getClockSkew() { return clockSkew == null ? "" : clockSkew; }
    public SapLogAttributes setClockSkew(String clockSkew) { this.clockSkew = clockSkew; return this; }
    public String getDetailFileName() { return detailFileName == null ? "" : detailFileName; }
    public SapLogAttributes setDetailFileName(String detailFileName) { this.detailFileName = detailFileName; return this; }
    public Integer getEndTime() { return endTime == null ? 0 : endTime; }
    public SapLogAttributes setEndTime(Integer endTime) { this.endTime = endTime; return this; }
    public String getEndUtc() { return endUtc == null ? "" : endUtc; }
    public SapLogAttributes setEndUtc(String endUtc) { this.endUtc = endUtc; return this; }
    public String getLogRange() { return logRange == null ? "" : logRange; }
    public SapLogAttributes setLogRange(String logRange) { this.logRange = logRange; return this; }
    public Integer getStartTime() { return startTime == null ? 0 : startTime; }
    public SapLogAttributes setStartTime(Integer startTime) { this.startTime = startTime; return this; }
    public String getStartUtc() { return startUtc == null ? "" : startUtc; }
    public SapLogAttributes setStartUtc(String startUtc) { this.startUtc = startUtc; return this; }
}
