package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AutomaticSchedulePattern: only the members the console calls. */
public class AutomaticSchedulePattern {
    private Thresholds acPower;
    private Thresholds cpuUtilization;
    private Thresholds diskSpace;
    private Thresholds diskUsedPercent;
    private Boolean ignoreOpWindowPastMaxInterval;
    private Thresholds logFileNum;
    private Thresholds logPercent;
    private Integer maxBackupInterval;
    private Integer maxBackupIntervalMinutes;
    private Integer minBackupInterval;
    private Integer minBackupIntervalMinutes;
    private Thresholds minNetworkBandwidth;
    private Integer minSyncInterval;
    private Integer minSyncIntervalMinutes;
    private Thresholds newOrModifiedFile;
    private IPThresholds specfificNetwork;
    private Thresholds stopIfOnBattery;
    private Thresholds stopSleepIfBackUp;
    private Thresholds wiredNetworkConnection;
    public AutomaticSchedulePattern() { }
    public Thresholds getAcPower() { if (acPower == null) { acPower = new Thresholds(); } return acPower; }
    public AutomaticSchedulePattern setAcPower(Thresholds acPower) { this.acPower = acPower; return this; }
    public Thresholds getCpuUtilization() { if (cpuUtilization == null) { cpuUtilization = new Thresholds(); } return cpuUtilization; }
    public AutomaticSchedulePattern setCpuUtilization(Thresholds cpuUtilization) { this.cpuUtilization = cpuUtilization; return this; }
    public Thresholds getDiskSpace() { if (diskSpace == null) { diskSpace = new Thresholds(); } return diskSpace; }
    public AutomaticSchedulePattern setDiskSpace(Thresholds diskSpace) { this.diskSpace = diskSpace; return this; }
    public AutomaticSchedulePattern setDiskUsedPercent(Thresholds diskUsedPercent) { this.diskUsedPercent = diskUsedPercent; return this; }
    public Boolean getIgnoreOpWindowPastMaxInterval() { return ignoreOpWindowPastMaxInterval != null && ignoreOpWindowPastMaxInterval; }
    public AutomaticSchedulePattern setIgnoreOpWindowPastMaxInterval(Boolean ignoreOpWindowPastMaxInterval) { this.ignoreOpWindowPastMaxInterval = ignoreOpWindowPastMaxInterval; return this; }
    public AutomaticSchedulePattern setLogFileNum(Thresholds logFileNum) { this.logFileNum = logFileNum; return this; }
    public AutomaticSchedulePattern setLogPercent(Thresholds logPercent) { this.logPercent = logPercent; return this; }
    public Integer getMaxBackupInterval() { return maxBackupInterval == null ? 0 : maxBackupInterval; }
    public AutomaticSchedulePattern setMaxBackupInterval(Integer maxBackupInterval) { this.maxBackupInterval = maxBackupInterval; return this; }
    public Integer getMaxBackupIntervalMinutes() { return maxBackupIntervalMinutes == null ? 0 : maxBackupIntervalMinutes; }
    public AutomaticSchedulePattern setMaxBackupIntervalMinutes(Integer maxBackupIntervalMinutes) { this.maxBackupIntervalMinutes = maxBackupIntervalMinutes; return this; }
    public Integer getMinBackupInterval() { return minBackupInterval == null ? 0 : minBackupInterval; }
    public AutomaticSchedulePattern setMinBackupInterval(Integer minBackupInterval) { this.minBackupInterval = minBackupInterval; return this; }
    public Integer getMinBackupIntervalMinutes() { return minBackupIntervalMinutes == null ? 0 : minBackupIntervalMinutes; }
    public AutomaticSchedulePattern setMinBackupIntervalMinutes(Integer minBackupIntervalMinutes) { this.minBackupIntervalMinutes = minBackupIntervalMinutes; return this; }
    public Thresholds getMinNetworkBandwidth() { if (minNetworkBandwidth == null) { minNetworkBandwidth = new Thresholds(); } return minNetworkBandwidth; }
    public AutomaticSchedulePattern setMinNetworkBandwidth(Thresholds minNetworkBandwidth) { this.minNetworkBandwidth = minNetworkBandwidth; return this; }
    public Integer getMinSyncInterval() { return minSyncInterval == null ? 0 : minSyncInterval; }
    public AutomaticSchedulePattern setMinSyncInterval(Integer minSyncInterval) { this.minSyncInterval = minSyncInterval; return this; }
    public Integer getMinSyncIntervalMinutes() { return minSyncIntervalMinutes == null ? 0 : minSyncIntervalMinutes; }
    public AutomaticSchedulePattern setMinSyncIntervalMinutes(Integer minSyncIntervalMinutes) { this.minSyncIntervalMinutes = minSyncIntervalMinutes; return this; }
    public Thresholds getNewOrModifiedFile() { if (newOrModifiedFile == null) { newOrModifiedFile = new Thresholds(); } return newOrModifiedFile; }
    public AutomaticSchedulePattern setNewOrModifiedFile(Thresholds newOrModifiedFile) { this.newOrModifiedFile = newOrModifiedFile; return this; }
    public IPThresholds getSpecfificNetwork() { if (specfificNetwork == null) { specfificNetwork = new IPThresholds(); } return specfificNetwork; }
    public AutomaticSchedulePattern setSpecfificNetwork(IPThresholds specfificNetwork) { this.specfificNetwork = specfificNetwork; return this; }
    public Thresholds getStopIfOnBattery() { if (stopIfOnBattery == null) { stopIfOnBattery = new Thresholds(); } return stopIfOnBattery; }
    public AutomaticSchedulePattern setStopIfOnBattery(Thresholds stopIfOnBattery) { this.stopIfOnBattery = stopIfOnBattery; return this; }
    public Thresholds getStopSleepIfBackUp() { if (stopSleepIfBackUp == null) { stopSleepIfBackUp = new Thresholds(); } return stopSleepIfBackUp; }
    public AutomaticSchedulePattern setStopSleepIfBackUp(Thresholds stopSleepIfBackUp) { this.stopSleepIfBackUp = stopSleepIfBackUp; return this; }
    public Thresholds getWiredNetworkConnection() { if (wiredNetworkConnection == null) { wiredNetworkConnection = new Thresholds(); } return wiredNetworkConnection; }
    public AutomaticSchedulePattern setWiredNetworkConnection(Thresholds wiredNetworkConnection) { this.wiredNetworkConnection = wiredNetworkConnection; return this; }
}
