/*
 * Holds one backup schedule as a mutable bean: its frequency type, start time, weekdays, repeat
 * rules and a large set of automatic-schedule conditions for backup intervals, power, CPU, disk
 * space, network and sleep. Bundled setters such as setDaily, setWeekly, setAutomatic and
 * setPatternInfo fill a group of fields in one call by delegating to the single-field setters, and
 * leave the other fields as they were. setPatternInfo turns a Pattern message into a RepeatSetting
 * and a list of RepeatException. Fields start from the public constants, so a new instance is an
 * automatic schedule. equals and hashCode compare only the fields that matter for the current
 * frequency type.
 */
package telnerex.web.schedule.model;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.CvEntities.CVTimeZone;
import telnerex.msgs.web.CvEntities.CalendarEntity;
import telnerex.msgs.web.TMMsg.AutomaticSchedulePattern;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.RepeatPattern;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.VMOperationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Schedule {
	/**
	 * Seconds after midnight: 21 * 3600 = 75600.
	 */
	public static final int DEFAULT_ACTIVE_START_TIME = 21 * 3600;

	public static final int DEFAULT_MIN_BACKUP_INTERVAL_HOURS = 36;
	public static final int DEFAULT_MAX_BACKUP_INTERVAL_HOURS = 72;
	public static final int DEFAULT_FREQ_INTERVAL = 30;
	public static final boolean DEFAULT_START_ONLY_ON_AC = false;
	public static final boolean DEFAULT_STOP_IF_BATTERY_MODE = false;
	public static final boolean DEFAULT_CPU_BELOW_THRESHOLD_ENABLED = false;
	public static final int DEFAULT_CPU_BELOW_THRESHOLD = 10;
	public static final boolean DEFAULT_SPACE_BELOW_THRESHOLD_ENABLED = false;
	public static final int DEFAULT_SPACE_BELOW_THRESHOLD = 50;
	
	/*
	 * default values for the automatic schedule pattern settings.
	 */
    public static final int DEFAULT_MIN_SYNC_INTERVAL_HOURS = 0;
    public static final int DEFAULT_MIN_SYNC_INTERVAL_MIN = 2;
   
    public static final boolean DEFAULT_IGNORE_AT_MAXIMUM_INTERVAL = true;
    public static final boolean DEFAULT_USE_WIRED_NETWORK = false;
    public static final boolean DEFAULT_MIN_NETWORK_BANDWITH = false;
    public static final int DEFAULT_NETWORK_BANDWITH = 128;
    public static final boolean DEFAULT_USE_SPECIFIC_NETWORK = false;
    public static final int DEFAULT_SPECIFIC_NETWORK_VALUE = 24;
    public static final boolean DEFAULT_PREVENT_SLEEP = false;
    public static final boolean DEFAULT_START_FILE_BACKUP = false;
    public static final String DEFAULT_SPECIFIC_NETWORK_IP = "0.0.0.0";
    /**
     * Neither equals nor hashCode reads this flag, so two schedules that differ only here compare
     * equal.
     */
    boolean isPolicy;

	String name;
	String description;
	/**
	 * equals and hashCode branch on this value, so changing it changes which fields count toward
	 * equality.
	 */
	ScheduleFreqType freqType = ScheduleFreqType.AUTOMATIC_SCHEDULE;
	int activeStartTime = DEFAULT_ACTIVE_START_TIME; //09:00 Pm by default
	/**
	 * The bundled setters for daily and automatic schedules set this to null. Only WEEKLY
	 * schedules compare it, using Arrays.equals, which treats two null arrays as equal.
	 */
	boolean[] daysToRun;
	/**
	 * These fields are set only through their own setters. Neither equals nor hashCode reads them.
	 */
	int dayOfMonth, weekOfMonth, dayOfWeek, monthOfYear, flags;
	RepeatSetting repeat;
	/**
	 * Stays null until setPatternInfo or setRepeatException runs, so getRepeatException can return
	 * null.
	 */
	List<RepeatException> repeatException = null;
	TaskOperationType operationType;
	SubTaskType subTaskType;
	int minBackupIntervalHours = DEFAULT_MIN_BACKUP_INTERVAL_HOURS;
	int minBackupIntervalMinutes = 0;
	int maxBackupIntervalHours = DEFAULT_MAX_BACKUP_INTERVAL_HOURS;
	int maxBackupIntervalMinutes = 0;
	boolean startOnlyOnAc = DEFAULT_START_ONLY_ON_AC;
	boolean stopIfBatteryMode = DEFAULT_STOP_IF_BATTERY_MODE;
	boolean cpuBelowThresholdEnabled = DEFAULT_CPU_BELOW_THRESHOLD_ENABLED;
	int cpuBelowThreshold = DEFAULT_CPU_BELOW_THRESHOLD;
	boolean spaceBelowThresholdEnabled = DEFAULT_SPACE_BELOW_THRESHOLD_ENABLED;
	int spaceBelowThreshold = DEFAULT_SPACE_BELOW_THRESHOLD;
	
    /*
     * default values for minSyncIntervalHours, minSyncIntervalMinutes, ignoreAtMaxInterval, useOnlyWiredWork, minNetworkBandwidth, networkBandwidth
     * and specificNetworkNumber in the automatic schedule pattern.
     */
	int minSyncIntervalHours = DEFAULT_MIN_SYNC_INTERVAL_HOURS;
	int minSyncIntervalMinutes = 0;
	
	boolean ignoreAtMaxInterval = DEFAULT_IGNORE_AT_MAXIMUM_INTERVAL;
	boolean useOnlyWiredWork = DEFAULT_USE_WIRED_NETWORK;
	boolean minNetworkBandwidth = DEFAULT_MIN_NETWORK_BANDWITH;
	int networkBandwidth = DEFAULT_NETWORK_BANDWITH;
	boolean useSpecificNetwork = DEFAULT_USE_SPECIFIC_NETWORK;
	int specificNetworkNumber = DEFAULT_SPECIFIC_NETWORK_VALUE;
	boolean preventSleep = DEFAULT_PREVENT_SLEEP;
	boolean startOnlyfileBackUp = DEFAULT_START_FILE_BACKUP;
	String  specificNetworkIp =DEFAULT_SPECIFIC_NETWORK_IP;
	int daysBetweenSyntheticBackup = 0;
	int freq_interval = DEFAULT_FREQ_INTERVAL;
	int logFileNum =0;
	boolean logFileNumEnabled = false;
	int logPercent =0;
	boolean logPercentEnabled = false;
	/**
	 * Kept apart from the individual automatic fields; neither setAutomatic nor setAutomaticOld
	 * reads or writes it.
	 */
	AutomaticSchedulePattern automaticSchedulePattern = new AutomaticSchedulePattern();
	VMOperationType vmOperationType;
	CalendarEntity calendar;
	/**
	 * active_start_date can be set through setActiveStartDate. Within this class, active_end_date
	 * and active_end_occurence have only getters and keep their default 0.
	 */
	int active_end_date;
	int active_start_date;
	int active_end_occurence;
	CVTimeZone timeZone;
	
	boolean isSystemAutoCopy;
	
	String workflowJobOptions;
	
	

	public String getWorkflowJobOptions() {
		return workflowJobOptions;
	}

	public void setWorkflowJobOptions(String workflowJobOptions) {
		this.workflowJobOptions = workflowJobOptions;
	}

	public boolean isSystemAutoCopy() {
		return isSystemAutoCopy;
	}

	public void setSystemAutoCopy(boolean isSystemAutoCopy) {
		this.isSystemAutoCopy = isSystemAutoCopy;
	}

	public String getSpecificNetworkIp() {
		return specificNetworkIp;
	}

	public void setSpecificNetworkIp(String specificNetworkIp) {
		this.specificNetworkIp = specificNetworkIp;
	}
	
	/**
	 * A boxed Boolean, so null stands for "not set" as a third state besides true and false.
	 */
	Boolean autoConvertBackupLevel = null;
	BackupLevel backupLevel = BackupLevel.NONE;
	
	/**
	 * Clearing daysToRun stops a weekday selection left by an earlier setWeekly from surviving.
	 * Fields outside these five stay as they were.
	 */
	public void setDaily(String name, String description, int activeStartTime) {
		setName(name);
		setDescription(description);
		setFreqType(ScheduleFreqType.DAILY);
		setActiveStartTime(activeStartTime);
		setDaysToRun(null);
	}
	
	/**
	 * Stores the caller's array reference as is. Changing that array later changes this schedule's
	 * equals and hashCode results.
	 */
	public void setWeekly(String name, String description, int activeStartTime, boolean[] daysToRun) {
		setName(name);
		setDescription(description);
		setFreqType(ScheduleFreqType.WEEKLY);
		setActiveStartTime(activeStartTime);
		setDaysToRun(daysToRun);
	}

	/**
	 * Needs a non-null freq_subday_interval and a non-null repeat pattern list, because both are
	 * dereferenced without checks.
	 */
	public void setPatternInfo(String name, Pattern pattern) {
		// The pattern's numeric frequency code is mapped back to a ScheduleFreqType through
		// EnumUtil.
		setInformation(name, pattern.getDescription(), pattern.getActive_start_time(), pattern.getFreq_type().getEnumValue());

		RepeatSetting repeat = new RepeatSetting();
		repeat.setDuration(pattern.getFreq_recurrence_factor());
		repeat.setTime(pattern.getActive_end_time());
		// freq_subday_interval is read as seconds. For 5400, hours = 5400 / 60 / 60 = 1 and
		// minutes = (5400 / 60) % 60 = 90 % 60 = 30. Leftover seconds are dropped by integer
		// division.
		repeat.setHrs(pattern.getFreq_subday_interval().intValue() / 60 / 60);
		repeat.setMins((pattern.getFreq_subday_interval().intValue() / 60) % 60);
		// The repeat counts as enabled only when it yields at least one whole minute. A 45-second
		// interval gives 0 hours and 0 minutes, so it stays disabled.
		repeat.setEnabled((repeat.getHrs() != 0 || repeat.getMins() !=0));
		setRepeat(repeat);

		List<RepeatException> repeatExceptions = new ArrayList<RepeatException>();
		for (RepeatPattern repeatPattern : pattern.getRepeatPattern()) {
			RepeatException repeatException = new RepeatException();
			repeatException.setException(repeatPattern.getException());
			// A non-zero day number takes priority and becomes an explicit list of days. Otherwise
			// the weekday and week-of-month occurrence are used instead.
			if (repeatPattern.getOnDayNumber().longValue() != 0l) {
				repeatException.setDays(RepeatException.convertDayNumbersToListOfDays(repeatPattern.getOnDayNumber()));
			} else {
				repeatException.setOnDays(RepeatException.convertDaysToExceptionDays(repeatPattern.getOnDay()));
				repeatException.setOnWeek(RepeatException.convertWeekToExceptionWeek(repeatPattern.getOccurrence()));
			}
			repeatExceptions.add(repeatException);
 		}
		// Replaces any earlier list outright. A pattern with no repeat patterns leaves an empty
		// list here, not null.
		setRepeatException(repeatExceptions);
	}

	/**
	 * Leaves daysToRun and the repeat settings as they are; only these four fields change.
	 */
	public void setInformation(String name, String description, int activeStartTime, int freqType) {
		setName(name);
		setDescription(description);
		setActiveStartTime(activeStartTime);
		setFreqType(EnumUtil.getEnum(ScheduleFreqType.class, freqType));
	}

	/**
	 * Sets the twelve interval and resource fields. The sync, network, sleep and file-backup
	 * fields keep their current values.
	 */
	public void setAutomaticOld(String name, String description, int minBackupIntervalHours, int minBackupIntervalMinutes, int maxBackupIntervalHours,
			int maxBackupIntervalMinutes, boolean startOnlyOnAc, boolean stopIfBatteryMode, boolean cpuBelowThresholdEnabled, int cpuBelowThreshold,
			boolean spaceBelowThresholdEnabled, int spaceBelowThreshold) {
		setName(name);
		setDescription(description);
		setFreqType(ScheduleFreqType.AUTOMATIC_SCHEDULE);
		// Resets the start time to 0 instead of leaving the 75600 default, so automatic schedules
		// built this way do not differ by start time.
		setActiveStartTime(0);
		setDaysToRun(null);
		setMinBackupIntervalHours(minBackupIntervalHours);
		setMinBackupIntervalMinutes(minBackupIntervalMinutes);
		setMaxBackupIntervalHours(maxBackupIntervalHours);
		setMaxBackupIntervalMinutes(maxBackupIntervalMinutes);
		setStartOnlyOnAc(startOnlyOnAc);
		setStopIfBatteryMode(stopIfBatteryMode);
		setCpuBelowThresholdEnabled(cpuBelowThresholdEnabled);
		setCpuBelowThreshold(cpuBelowThreshold);
		setSpaceBelowThresholdEnabled(spaceBelowThresholdEnabled);
		setSpaceBelowThreshold(spaceBelowThreshold);
	}
	
	/**
	 * Sets everything setAutomaticOld sets, then the sync interval, network, sleep, file-backup
	 * and network-address fields in the same call.
	 */
	public void setAutomatic(String name, String description, int minBackupIntervalHours, int minBackupIntervalMinutes, int maxBackupIntervalHours,
			int maxBackupIntervalMinutes, boolean startOnlyOnAc, boolean stopIfBatteryMode, boolean cpuBelowThresholdEnabled, int cpuBelowThreshold,
			boolean spaceBelowThresholdEnabled, int spaceBelowThreshold, int minSyncIntervalHours, int minSyncIntervalMinutes, 
			boolean ignoreAtMaxInterval, boolean useOnlyWiredWork, boolean minNetworkBandwidth, int networkBandwidth, boolean useSpecificNetwork, int specificNetworkNumber,
			boolean preventSleep, boolean startOnlyfileBackUp, String specificNetworkIp) {
		setName(name);
		setDescription(description);
		setFreqType(ScheduleFreqType.AUTOMATIC_SCHEDULE);
		setActiveStartTime(0);
		setDaysToRun(null);
		setMinBackupIntervalHours(minBackupIntervalHours);
		setMinBackupIntervalMinutes(minBackupIntervalMinutes);
		setMaxBackupIntervalHours(maxBackupIntervalHours);
		setMaxBackupIntervalMinutes(maxBackupIntervalMinutes);
		setStartOnlyOnAc(startOnlyOnAc);
		setStopIfBatteryMode(stopIfBatteryMode);
		setCpuBelowThresholdEnabled(cpuBelowThresholdEnabled);
		setCpuBelowThreshold(cpuBelowThreshold);
		setSpaceBelowThresholdEnabled(spaceBelowThresholdEnabled);
		setSpaceBelowThreshold(spaceBelowThreshold);
		setMinSyncIntervalHours(minSyncIntervalHours);
		setMinSyncIntervalMinutes(minSyncIntervalMinutes);
		setIgnoreAtMaxInterval(ignoreAtMaxInterval);
		setUseOnlyWiredWork(useOnlyWiredWork);
		setMinNetworkBandwidth(minNetworkBandwidth);
		setNetworkBandwidth(networkBandwidth);
		setUseSpecificNetwork(useSpecificNetwork);
		setSpecificNetworkNumber(specificNetworkNumber);
		setPreventSleep(preventSleep);
		setStartOnlyfileBackUp(startOnlyfileBackUp);
		setSpecificNetworkIp(specificNetworkIp);
	}
	
	
	public boolean isStartOnlyfileBackUp() {
		return startOnlyfileBackUp;
	}

	public void setStartOnlyfileBackUp(boolean startOnlyfileBackUp) {
		this.startOnlyfileBackUp = startOnlyfileBackUp;
	}

	public int getMinSyncIntervalHours() {
		return minSyncIntervalHours;
	}

	public void setMinSyncIntervalHours(int minSyncIntervalHours) {
		this.minSyncIntervalHours = minSyncIntervalHours;
	}

	public int getMinSyncIntervalMinutes() {
		return minSyncIntervalMinutes;
	}

	public void setMinSyncIntervalMinutes(int minSyncIntervalMinutes) {
		this.minSyncIntervalMinutes = minSyncIntervalMinutes;
	}

	public boolean isIgnoreAtMaxInterval() {
		return ignoreAtMaxInterval;
	}

	public void setIgnoreAtMaxInterval(boolean ignoreAtMaxInterval) {
		this.ignoreAtMaxInterval = ignoreAtMaxInterval;
	}

	public boolean isUseOnlyWiredWork() {
		return useOnlyWiredWork;
	}

	public void setUseOnlyWiredWork(boolean useOnlyWiredWork) {
		this.useOnlyWiredWork = useOnlyWiredWork;
	}

	public boolean isMinNetworkBandwidth() {
		return minNetworkBandwidth;
	}

	public void setMinNetworkBandwidth(boolean minNetworkBandwidth) {
		this.minNetworkBandwidth = minNetworkBandwidth;
	}

	public int getNetworkBandwidth() {
		return networkBandwidth;
	}

	public void setNetworkBandwidth(int networkBandwidth) {
		this.networkBandwidth = networkBandwidth;
	}

	public boolean isUseSpecificNetwork() {
		return useSpecificNetwork;
	}

	public void setUseSpecificNetwork(boolean useSpecificNetwork) {
		this.useSpecificNetwork = useSpecificNetwork;
	}

	public int getSpecificNetworkNumber() {
		return specificNetworkNumber;
	}

	public void setSpecificNetworkNumber(int specificNetworkNumber) {
		this.specificNetworkNumber = specificNetworkNumber;
	}

	public boolean isPreventSleep() {
		return preventSleep;
	}

	public void setPreventSleep(boolean preventSleep) {
		this.preventSleep = preventSleep;
	}

	public ScheduleFreqType getFreqType() {
		return this.freqType;
	}
	
	public void setFreqType(ScheduleFreqType freqType) {
		this.freqType = freqType;
	}
	
	public int getActiveStartTime() {
		return this.activeStartTime;
	}
	
	/**
	 * For 09:30 the value is 9 * 3600 + 30 * 60 = 34200.
	 */
	public void setActiveStartTime(final int secondsAfterMidnight) {
		this.activeStartTime = secondsAfterMidnight;
	}
	
	/**
	 * Unboxing a null Integer here throws NullPointerException.
	 */
	public void setActiveStartDate(final Integer active_start_date) {
		this.active_start_date = active_start_date;
	}
	
	public boolean[] getDaysToRun() {
		return this.daysToRun;
	}
	
	public void setDaysToRun(final boolean[] daysToRun) {
		this.daysToRun = daysToRun;
	}

	/**
	 * Equality depends on the frequency type. Automatic schedules compare only the interval hours
	 * and the power, CPU and space settings. Other types compare the start time, and WEEKLY
	 * schedules also compare daysToRun. Names, descriptions, interval minutes and the network
	 * fields are never compared. For example, two DAILY schedules with different names, both
	 * starting at 75600, are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof Schedule)) {
			return false;
		}
		Schedule s = (Schedule)obj;
		// Compares enum identity. Two null frequency types pass this check and fall through to the
		// start-time comparison.
		if (this.freqType != s.freqType) {
			return false;
		}

		if (this.freqType == ScheduleFreqType.AUTOMATIC_SCHEDULE)
		{
			// Only the hour parts are compared. Two automatic schedules that differ only in
			// minBackupIntervalMinutes are equal.
			if ((this.maxBackupIntervalHours != s.maxBackupIntervalHours) ||
					(this.minBackupIntervalHours != s.minBackupIntervalHours)) {
				return false;
			}
			if ((this.startOnlyOnAc != s.startOnlyOnAc) || (this.stopIfBatteryMode != s.stopIfBatteryMode)) {
				return false;
			}
			if ((this.cpuBelowThresholdEnabled != s.cpuBelowThresholdEnabled) ||
					(this.cpuBelowThreshold != s.cpuBelowThreshold)) {
				return false;
			}
			if ((this.spaceBelowThresholdEnabled != s.spaceBelowThresholdEnabled) ||
					(this.spaceBelowThreshold != s.spaceBelowThreshold)) {
				return false;
			}
			return true;
		}
		
		if (this.activeStartTime != s.activeStartTime) {
			return false;
		}
		
		if (this.freqType == ScheduleFreqType.WEEKLY) {
			if (!Arrays.equals(this.daysToRun, s.daysToRun)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses the same fields as equals, so equal schedules give the same hash code.
	 */
	@Override
	public int hashCode() {
		// A null frequency type contributes 0, so hashCode does not throw where equals would not.
		int h = (this.freqType == null) ? 0 : this.freqType.hashCode();
		if (this.freqType == ScheduleFreqType.AUTOMATIC_SCHEDULE) {
			// The int and boolean fields are boxed into an Object array, and Arrays.hashCode
			// combines them in order with the type's hash.
			return Arrays.hashCode(new Object[] { h, maxBackupIntervalHours, minBackupIntervalHours, startOnlyOnAc,
					stopIfBatteryMode, cpuBelowThresholdEnabled, cpuBelowThreshold, spaceBelowThresholdEnabled,
					spaceBelowThreshold });
		}
		// Mixes in the start time with the usual factor of 31. For WEEKLY schedules the weekday
		// array hash is mixed in next, matching the fields equals compares.
		h = 31 * h + this.activeStartTime;
		if (this.freqType == ScheduleFreqType.WEEKLY) {
			h = 31 * h + Arrays.hashCode(this.daysToRun);
		}
		return h;
	}

	/**
	 * @return the isPolicy
	 */
	public boolean isPolicy() {
		return isPolicy;
	}

	/**
	 * @param isPolicy the isPolicy to set
	 */
	public void setPolicy(boolean isPolicy) {
		this.isPolicy = isPolicy;
	}

	public int getMinBackupIntervalHours() {
		return minBackupIntervalHours;
	}

	public void setMinBackupIntervalHours(final int minBackupIntervalHours) {
		this.minBackupIntervalHours = minBackupIntervalHours;
	}

	public int getMaxBackupIntervalHours() {
		return maxBackupIntervalHours;
	}

	public void setMaxBackupIntervalHours(final int maxBackupIntervalHours) {
		this.maxBackupIntervalHours = maxBackupIntervalHours;
	}

	public int getMinBackupIntervalMinutes() {
		return minBackupIntervalMinutes;
	}

	public void setMinBackupIntervalMinutes(int minBackupIntervalMinutes)
	{
		this.minBackupIntervalMinutes = minBackupIntervalMinutes;
	}

	public int getMaxBackupIntervalMinutes() {
		return maxBackupIntervalMinutes;
	}

	public void setMaxBackupIntervalMinutes(int maxBackupIntervalMinutes)
	{
		this.maxBackupIntervalMinutes = maxBackupIntervalMinutes;
	}

	public boolean isStartOnlyOnAc() {
		return startOnlyOnAc;
	}

	public void setStartOnlyOnAc(final boolean startOnlyOnAc) {
		this.startOnlyOnAc = startOnlyOnAc;
	}

	public boolean isStopIfBatteryMode() {
		return stopIfBatteryMode;
	}

	public void setStopIfBatteryMode(final boolean stopIfBatteryMode) {
		this.stopIfBatteryMode = stopIfBatteryMode;
	}

	public boolean isCpuBelowThresholdEnabled() {
		return cpuBelowThresholdEnabled;
	}

	public void setCpuBelowThresholdEnabled(final boolean cpuBelowThresholdEnabled) {
		this.cpuBelowThresholdEnabled = cpuBelowThresholdEnabled;
	}

	public int getCpuBelowThreshold() {
		return cpuBelowThreshold;
	}

	public void setCpuBelowThreshold(final int cpuBelowThreshold) {
		this.cpuBelowThreshold = cpuBelowThreshold;
	}

	public boolean isSpaceBelowThresholdEnabled() {
		return spaceBelowThresholdEnabled;
	}

	public void setSpaceBelowThresholdEnabled(final boolean spaceBelowThresholdEnabled)
	{
		this.spaceBelowThresholdEnabled = spaceBelowThresholdEnabled;
	}

	public int getSpaceBelowThreshold() {
		return spaceBelowThreshold;
	}

	public void setSpaceBelowThreshold(final int spaceBelowThreshold) {
		this.spaceBelowThreshold = spaceBelowThreshold;
	}

	public String getName() {
		return name;
	}

	/**
	 * Despite the parameter's name, this stores the schedule name, not the description.
	 */
	public void setName(String description) {
		this.name = description;
	}

	public TaskOperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(TaskOperationType operationType) {
		this.operationType = operationType;
	}

	public SubTaskType getSubTaskType() {
		return subTaskType;
	}

	public void setSubTaskType(SubTaskType subTaskType) {
		this.subTaskType = subTaskType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getAutoConvertBackupLevel() {
		return autoConvertBackupLevel;
	}

	public void setAutoConvertBackupLevel(Boolean autoConvertBackupLevel) {
		this.autoConvertBackupLevel = autoConvertBackupLevel;
	}

	public BackupLevel getBackupLevel() {
		return backupLevel;
	}

	public void setBackupLevel(BackupLevel backupLevel) {
		this.backupLevel = backupLevel;
	}

	public int getDaysBetweenSyntheticBackup() {
		return daysBetweenSyntheticBackup;
	}

	public void setDaysBetweenSyntheticBackup(int daysBetweenSyntheticBackup) {
		this.daysBetweenSyntheticBackup = daysBetweenSyntheticBackup;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public int getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(int weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getMonthOfYear() {
		return monthOfYear;
	}

	public void setMonthOfYear(int monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public RepeatSetting getRepeat() {
		return repeat;
	}

	public void setRepeat(RepeatSetting repeat) {
		this.repeat = repeat;
	}

	/**
	 * May return null if neither setPatternInfo nor setRepeatException has run.
	 */
	public List<RepeatException> getRepeatException() {
		return repeatException;
	}

	public void setRepeatException(List<RepeatException> repeatException) {
		this.repeatException = repeatException;
	}

	public AutomaticSchedulePattern getAutomaticSchedulePattern() {
		return automaticSchedulePattern;
	}

	/**
	 * Replaces the instance created at field initialization, so callers holding the old one no
	 * longer see changes to this schedule.
	 */
	public void setAutomaticSchedulePattern(
			AutomaticSchedulePattern automaticSchedulePattern) {
		this.automaticSchedulePattern = automaticSchedulePattern;
	}

	public VMOperationType getVMOperationType() {
		return vmOperationType;
	}

	/**
	 * Overloads setOperationType by argument type and fills vmOperationType, which
	 * getVMOperationType returns. A bare null argument matches both overloads and will not
	 * compile.
	 */
	public void setOperationType(VMOperationType vmOperationType) {
		this.vmOperationType = vmOperationType;
	}

	public CVTimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(CVTimeZone tZ) {
		this.timeZone = tZ;
	}

	public int getActive_end_date() {
		return active_end_date;
	}

	public int getActive_end_occurence() {
		return active_end_occurence;
	}

	public CalendarEntity getCalendar() {
		return calendar;
	}

	/**
	 * Returns 30 unless setFreqInterval has been called.
	 */
	public int getFreqInterval() {
		return freq_interval;
	}

	public void setFreqInterval(int freq_interval) {
		this.freq_interval = freq_interval;
	}

	public int getActive_start_date() {
		return active_start_date;
	}

	public int getLogFileNum() {
		return logFileNum;
	}

	public void setLogFileNum(int logFileNum) {
		this.logFileNum = logFileNum;
	}

	public boolean isLogFileNumEnabled() {
		return logFileNumEnabled;
	}

	public void setLogFileNumEnabled(boolean logFileNumEnabled) {
		this.logFileNumEnabled = logFileNumEnabled;
	}

	public int getLogPercent() {
		return logPercent;
	}

	public void setLogPercent(int logPercent) {
		this.logPercent = logPercent;
	}


	public boolean isLogPercentEnabled() {
		return logPercentEnabled;
	}

	public void setLogPercentEnabled(boolean logPercentEnabled) {
		this.logPercentEnabled = logPercentEnabled;
	}
}
