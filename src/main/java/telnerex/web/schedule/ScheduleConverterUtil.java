/*
 * Converts schedule data between the UI-side Schedule model and the server task message objects
 * (SubTaskInfo, Pattern, JobOption and their nested options), and builds the human-readable
 * description stored on a Pattern. Reading goes through convertSchedule_FromXmlMessage, which
 * picks fields out of a Pattern according to its frequency type. Writing either fills a fresh
 * SubTaskInfo or edits an existing one in place; each writer runs its own per-frequency switch and
 * shares the weekday mask helpers and buildThresholds. Weekdays travel as a Monday-first boolean
 * array in the UI model and as a Sunday-first bit mask in freq_interval, with MONDAY_TO_SUNDAY
 * bridging the two orders. The extract methods turn task-list responses into schedule identifiers
 * and turn a SchedulePolicyInfo back into a TaskInfo, and apart from the logger no state is kept
 * between calls.
 */
package telnerex.web.schedule;

import telnerex.cte.component.calender.HourChooser;
import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Common.IPAddress;
import telnerex.msgs.web.CvEntities.CVTimeZone;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.MediaAgentEntity;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.AppGroupSelection;
import telnerex.msgs.web.TMMsg.AppTypes;
import telnerex.msgs.web.TMMsg.AutomaticSchedulePattern;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.BackupOption;
import telnerex.msgs.web.TMMsg.CSTimeZoneId;
import telnerex.msgs.web.TMMsg.CommonOption;
import telnerex.msgs.web.TMMsg.DataBkpOtion;
import telnerex.msgs.web.TMMsg.Day;
import telnerex.msgs.web.TMMsg.DaysToRun;
import telnerex.msgs.web.TMMsg.FreqType;
import telnerex.msgs.web.TMMsg.GetTaskListResp;
import telnerex.msgs.web.TMMsg.IPThresholds;
import telnerex.msgs.web.TMMsg.IncrementalLevel;
import telnerex.msgs.web.TMMsg.InvokedFrom;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.RepeatPattern;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.TModifyOperationType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.Thresholds;
import telnerex.msgs.web.TMMsg.UpdateOption;
import telnerex.msgs.web.TMMsg.WeekOfMonth;
import telnerex.msgs.web.TMMsg.WhenToRepeat;
import telnerex.web.schedule.model.RepeatException;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.schedule.model.ScheduleFreqType;
import telnerex.web.schedule.model.ScheduleIdentifier;
import telnerex.web.schedule.model.SchedulePolicyData;
import telnerex.web.schedule.model.SchedulePolicyInfo;
import telnerex.web.schedule.model.ScheduleWrapper;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.enterprise.context.ApplicationScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schedule conversion helper methods between the UI schedule model and the CommServe task messages. Some of the conversions are
 * performed in both directions. These methods simply perform conversions.
 */
@ApplicationScoped
public class ScheduleConverterUtil {

	// Constants for Day of the week
	public static final int DAYINDEX_MONDAY = 0;
	/**
	 * Monday-first positions, 0 to 6, in the boolean day arrays produced by
	 * daysToRun_FromXmlMessage and read by weeklyFreqInterval_ToXmlMessage and
	 * daysToRun_ToXmlMessage.
	 */
	public static final int DAYINDEX_TUESDAY = 1;
	public static final int DAYINDEX_WEDNESDAY = 2;
	public static final int DAYINDEX_THURSDAY = 3;
	public static final int DAYINDEX_FRIDAY = 4;
	public static final int DAYINDEX_SATURDAY = 5;
	public static final int DAYINDEX_SUNDAY = 6;

	// Day masks for Day of the week. these masks mirror what is used by the CommServe
	// when combining Days to form a compact number.
	public static final int DAYMASK_SUNDAY = 0x01;
	/**
	 * Each day owns one bit, with Sunday lowest, so a set of days ORs into one number; Monday plus
	 * Friday gives 0x02 | 0x20 = 0x22 = 34.
	 */
	public static final int DAYMASK_MONDAY = 0x02;
	public static final int DAYMASK_TUESDAY = 0x04;
	public static final int DAYMASK_WEDNESDAY = 0x08;
	public static final int DAYMASK_THURSDAY = 0x10;
	public static final int DAYMASK_FRIDAY = 0x20;
	public static final int DAYMASK_SATURDAY = 0x40;

	/**
	 * Maps a Monday-first index to its Sunday-first mask bit, so MONDAY_TO_SUNDAY[DAYINDEX_SUNDAY]
	 * is 0x01 and MONDAY_TO_SUNDAY[DAYINDEX_MONDAY] is 0x02; weeklyFreqInterval_ToXmlMessage
	 * depends on this order matching the boolean array.
	 */
	public static final int[] MONDAY_TO_SUNDAY = new int[] {
					DAYMASK_MONDAY, DAYMASK_TUESDAY, DAYMASK_WEDNESDAY,
					DAYMASK_THURSDAY, DAYMASK_FRIDAY, DAYMASK_SATURDAY, DAYMASK_SUNDAY
	};

	private static Logger logger = LoggerFactory.getLogger(ScheduleConverterUtil.class);

	/**
	 * Ordinal words indexed by week-of-month minus one, so 1 gives first and 5 gives last;
	 * getDisplayString reads it for relative patterns.
	 */
	public static final String[] WEEK_NAMES = new String[] { "first", "second", "third", "fourth", "last" };
	/**
	 * Indexes 0 to 6 are weekdays in Sunday-first order, matching the bit positions of the DAYMASK
	 * values that getDaysSelection walks; indexes 7 to 9 are group names, reached by
	 * relative-pattern day values 8 to 10 or by mask bits above 0x40.
	 */
	public static final String[] DAYS_NAMES = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Days",
					"Weekday", "Weekend Day" };
	/**
	 * Month names indexed by month of year minus one, so getDisplayString expects
	 * freq_recurrence_factor from 1 to 12 for yearly patterns.
	 */
	public static final String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May", "June", "July", "August",
					"September",
					"October", "November", "December" };

	// ---------------------------------------------------
	// Build Schedule object from the CommServe response.
	// ---------------------------------------------------

	/**
	 * Extract the AutomaticSchedulePattern object from the given SubTaskInfo object, and return it. This will return null if any of the
	 * intermediate objects were null.
	 */
	private AutomaticSchedulePattern extractAutomaticSchedulePattern(final SubTaskInfo stInfo) {
		// Walks the null-checked chain stInfo, options, commonOpts; the pattern returned at the
		// end may itself still be null.
		if (stInfo == null
						|| stInfo.getOptions() == null
						|| stInfo.getOptions().getCommonOpts() == null) {
			return null;
		}

		return stInfo.getOptions().getCommonOpts().getAutomaticSchedulePattern();
	}

	/**
	 * Given a Schedule message object (from the CS response), create a Schedule (used by the UI) with similar info.
	 */
	public Schedule convertSchedule_FromXmlMessage(final SubTaskInfo stInfo, boolean isPolicy) {
		// Expects stInfo, its pattern and its subtask to be non-null; a null stInfo fails here
		// with a NullPointerException.
		Pattern pattern = stInfo.getPattern();

		Schedule sched = new Schedule();
		sched.setPolicy(isPolicy);

		// For AUX_COPY subtasks this walks options, backupOpts, mediaOpt and auxcopyJobOption
		// without null checks, so those must be present; other operation types short-circuit
		// before reaching them.
		if (stInfo.getSubTask().getOperationType().equals(TaskOperationType.AUX_COPY)
						&& stInfo.getOptions().getBackupOpts().getMediaOpt().getAuxcopyJobOption().getAutoCopy().equals(true)) {
			sched.setSystemAutoCopy(true);
		}

		String name = stInfo.getSubTask().getSubTaskName();
		sched.setPatternInfo(name, pattern);

		FreqType type = pattern.getFreq_type();

		// Every frequency type except Automatic_Schedule goes through this branch and needs an
		// active start time; automatic schedules carry their settings in the common options
		// instead of the pattern.
		if (type != FreqType.Automatic_Schedule) {
			if (pattern.getActive_start_time() == null) {
				// Be NPE safe
				throw new RuntimeException("Schedule Pattern is missing  ActiveStartTime");
			}

			if (stInfo.getPattern() != null) {
				sched.setTimeZone(stInfo.getPattern().getTimeZone());
			}

			// Each case copies only the pattern fields that carry meaning for that frequency type;
			// fields not set here keep the new Schedule's defaults.
			switch (type) {
				case Daily:
					sched.setDaysToRun(null);
					break;

				case Weekly:
					// Weekly reads the DaysToRun flags, not the freq_interval mask, to rebuild the
					// Monday-first array.
					sched.setDaysToRun(daysToRun_FromXmlMessage(pattern.getDaysToRun()));
					break;

				case Monthly:
					// Monthly reads the day number from the pattern's DaysToRun, so it must be
					// non-null; Monthly_Relative below likewise reads the day and week enums from
					// it.
					sched.setDayOfMonth(pattern.getDaysToRun().getOnDayNumber());
					break;

				case Monthly_Relative:
					sched.setDayOfWeek(pattern.getDaysToRun().getDay().getEnumValue());
					sched.setWeekOfMonth(pattern.getDaysToRun().getWeek().getEnumValue());
					break;

				// Yearly patterns hold the day of month in freq_interval and the month in
				// freq_recurrence_factor, e.g. freq_interval 15 with factor 3 means day 15 of
				// March.
				case Yearly:
					sched.setDayOfMonth(pattern.getFreq_interval());
					sched.setMonthOfYear(pattern.getFreq_recurrence_factor());
					break;

				case Yearly_Relative:
					// Yearly_Relative reuses freq_interval as the day-of-week value and
					// freq_relative_interval as the week of month.
					sched.setDayOfWeek(pattern.getFreq_interval());
					sched.setWeekOfMonth(pattern.getFreq_relative_interval());
					sched.setMonthOfYear(pattern.getFreq_recurrence_factor());
					break;

				case One_Time:
					sched.setActiveStartDate(pattern.getActive_start_date());
					sched.setActiveStartTime(pattern.getActive_start_time());
					sched.setFreqInterval(pattern.getFreq_interval());
					break;

				case After_Job_Completes:
					sched.setActiveStartTime(pattern.getActive_start_time());
					sched.setFreqInterval(pattern.getFreq_interval()); // every XX minutes
					break;

				default:
					break;
			}
		}
		else {
			if (type == FreqType.Automatic_Schedule) {
				// A null result leaves every automatic setting on the Schedule at its default and
				// skips setAutomaticSchedulePattern.
				AutomaticSchedulePattern autoPattern = extractAutomaticSchedulePattern(stInfo);

				if (autoPattern != null) {
					// allow null values for minutes
					if (autoPattern.getMinBackupInterval() != null) {
						sched.setMinBackupIntervalHours(autoPattern.getMinBackupInterval());
					}

					if (autoPattern.getMinBackupIntervalMinutes() != null) {
						sched.setMinBackupIntervalMinutes(autoPattern.getMinBackupIntervalMinutes());
					}

					if (autoPattern.getMaxBackupInterval() != null) {
						sched.setMaxBackupIntervalHours(autoPattern.getMaxBackupInterval());
					}

					if (autoPattern.getMaxBackupIntervalMinutes() != null) {
						sched.setMaxBackupIntervalMinutes(autoPattern.getMaxBackupIntervalMinutes());
					}

					// The sync interval and ignore-past-max values are copied as they stand,
					// without the null guards used for the backup intervals.
					sched.setMinSyncIntervalHours(autoPattern.getMinSyncInterval());
					sched.setMinSyncIntervalMinutes(autoPattern.getMinSyncIntervalMinutes());

					sched.setIgnoreAtMaxInterval(autoPattern.getIgnoreOpWindowPastMaxInterval());

					if (autoPattern.getAcPower() != null && autoPattern.getAcPower().getEnabled() != null) {
						sched.setStartOnlyOnAc(autoPattern.getAcPower().getEnabled());
					}

					if (autoPattern.getStopIfOnBattery() != null && autoPattern.getStopIfOnBattery().getEnabled() != null) {
						sched.setStopIfBatteryMode(autoPattern.getStopIfOnBattery().getEnabled());
					}

					// Stop-sleep, wired network, minimum bandwidth, specific network and
					// new-or-modified-file entries are read without null checks, so the response
					// must carry all of them for automatic schedules.
					sched.setPreventSleep(autoPattern.getStopSleepIfBackUp().getEnabled());

					{
						// cpuUtilization
						Thresholds t = autoPattern.getCpuUtilization();

						// some fields are set when enabled=TRUE, so that the UX can remember user choices
						if (t != null && t.getEnabled() != null) {
							sched.setCpuBelowThresholdEnabled(t.getEnabled());

							// The threshold value is copied only while enabled, so a disabled
							// entry with a threshold of 40 leaves the Schedule's default threshold
							// in place.
							if (t.getEnabled() && t.getThreshold() != null) {
								sched.setCpuBelowThreshold(t.getThreshold());
							}
						}
					}

					{
						// diskSpace
						Thresholds t = autoPattern.getDiskSpace();

						// Same enabled-then-threshold rule as the CPU block.
						if (t != null && t.getEnabled() != null) {
							sched.setSpaceBelowThresholdEnabled(t.getEnabled());

							if (t.getEnabled() && t.getThreshold() != null) {
								sched.setSpaceBelowThreshold(t.getThreshold());
							}
						}
					}

					{
						// wiredNetworkConnection
						Thresholds t = autoPattern.getWiredNetworkConnection();
						sched.setUseOnlyWiredWork(t.getEnabled());
					}

					{
						Thresholds t = autoPattern.getMinNetworkBandwidth();
						sched.setMinNetworkBandwidth(t.getEnabled());

						// The enabled flag is unboxed directly here, so this entry must carry a
						// non-null enabled value; the bandwidth is copied only when it is true.
						if (t.getEnabled()) {
							sched.setNetworkBandwidth(t.getThreshold());
						}
					}

					{
						IPThresholds ipt = autoPattern.getSpecfificNetwork();
						sched.setUseSpecificNetwork(ipt.getEnabled());

						// Address and subnet are copied only for an enabled specific-network
						// entry.
						if (ipt.getEnabled()) {
							sched.setSpecificNetworkIp(ipt.getIpAddress().getAddress());
							sched.setSpecificNetworkNumber(ipt.getIpAddress().getSubnet());
						}
					}

					// Keeps the whole automatic pattern on the Schedule alongside the unpacked
					// fields.
					sched.setAutomaticSchedulePattern(autoPattern);

					// this is NewOrModifiedFile
					sched.setStartOnlyfileBackUp(autoPattern.getNewOrModifiedFile().getEnabled());
				}
			}
			else {
				throw new RuntimeException("Schedule Pattern FreqType is not supported by AdminConsole: " + type);
			}
		}

		// These backup and subtask fields are copied for every frequency type, so options,
		// backupOpts and dataOpt must be present in every response handled here.
		sched.setAutoConvertBackupLevel(stInfo.getOptions().getBackupOpts().getAutoConvertBackupLevel());
		sched.setBackupLevel(stInfo.getOptions().getBackupOpts().getBackupLevel());
		sched.setFlags(stInfo.getSubTask().getFlags());
		sched.setOperationType(stInfo.getSubTask().getOperationType());
		sched.setSubTaskType(stInfo.getSubTask().getSubTaskType());
		sched.setDaysBetweenSyntheticBackup(stInfo.getOptions().getBackupOpts().getDataOpt().getDaysBetweenSyntheticBackup());

		return sched;
	}

	/**
	 * Given a DaysToRun xml message object (from the CS response), create a similar boolean array, indexed Monday to Sunday.
	 */
	protected boolean[] daysToRun_FromXmlMessage(DaysToRun dtr) {
		// Starts all false, so a null DaysToRun yields a schedule selecting no day; positions
		// follow the DAYINDEX constants.
		boolean[] wcDtr = new boolean[7];

		if (dtr != null) {

			wcDtr[0] = dtr.getMonday(true);
			wcDtr[1] = dtr.getTuesday(true);
			wcDtr[2] = dtr.getWednesday(true);
			wcDtr[3] = dtr.getThursday(true);
			wcDtr[4] = dtr.getFriday(true);
			wcDtr[5] = dtr.getSaturday(true);
			wcDtr[6] = dtr.getSunday(true);
		}

		return wcDtr;
	}

	// ------------------------------------------------------
	// Merge or Fill Schedule object into outgoing CS message
	// ------------------------------------------------------

	/**
	 * Sets the given automatic schedule pattern on the SubTaskInfo, creating the intermediate option objects if needed.
	 */
	private void setAutoPattern(final SubTaskInfo stInfo, final AutomaticSchedulePattern autoPattern) {
		// protections...
		if (stInfo == null) {
			// A null stInfo is ignored so callers need not check it.
			return;
		}

		// Clearing the pattern when there is no container to hold it does nothing, so no empty
		// JobOption or CommonOption is created just to store null.
		if (autoPattern == null
						&& (stInfo.getOptions() == null
						|| stInfo.getOptions().getCommonOpts() == null)) {

			return;
		}

		// Reaching here with a null pattern means both containers exist, so the call clears the
		// stored pattern; a non-null pattern gets whatever containers are missing before it is
		// attached.
		if (stInfo.getOptions() == null) {
			stInfo.setOptions(new JobOption());
		}

		if (stInfo.getOptions().getCommonOpts() == null) {
			stInfo.getOptions().setCommonOpts(new CommonOption());
		}

		stInfo.getOptions().getCommonOpts().setAutomaticSchedulePattern(autoPattern);
	}

	/**
	 * updates CS SubTaskInfo message with the UI Schedule information
	 */
	public void convertSchedule_MergeIntoXmlMessage(final Schedule sched, final SubTaskInfo stInfo, boolean isJobOptionSet) {
		// Edits stInfo in place: its pattern must be non-null, and the option updates at the end
		// need options, backupOpts and dataOpt.
		Pattern pattern = stInfo.getPattern();
		ScheduleFreqType f = sched.getFreqType();

		pattern.setName(sched.getName());
		// The UI frequency enum maps to the message enum through its numeric enum value, so both
		// enums must share the same numbering.
		pattern.setFreq_type(EnumUtil.getEnum(FreqType.class, f.getEnumValue()));

		if (sched.getTimeZone() != null) {
			pattern.setTimeZone(sched.getTimeZone());
		}

		if (sched.getRepeat() != null && sched.getRepeat().isEnabled()) {
			// Repeat values are written before the switch because several cases overwrite
			// freq_recurrence_factor afterwards; the sub-day interval is in seconds, so 2 hrs 15
			// mins gives 2*3600 + 15*60 = 8100.
			pattern.setFreq_recurrence_factor(sched.getRepeat().getDuration());
			// calculate freq_subday_interval
			pattern.setFreq_subday_interval(sched.getRepeat().getHrs() * 3600 + sched.getRepeat().getMins() * 60);
			pattern.setActive_end_time(sched.getRepeat().getTime());
		}
		else {
			// A disabled or missing repeat zeroes the sub-day interval, which makes
			// getDisplayString leave out the repeat clause; a disabled repeat still passes its
			// duration as the recurrence factor.
			pattern.setFreq_recurrence_factor(sched.getRepeat() != null ? sched.getRepeat().getDuration() : 0);
			pattern.setFreq_subday_interval(0);
		}

		// Rebuilds the repeat patterns; it touches only repeatPattern and no case below does, so
		// its place relative to the switch does not change the result.
		convertRepeatExceptionToRepeatPattern(sched, pattern);

		switch (f) {
			case DAILY: {
				// With flags exactly 65536 and a positive interval, the interval becomes the
				// recurrence factor, replacing the repeat duration written above; interval 3 then
				// reads as every 3 days in the description.
				if (sched.getFlags() == 65536 && sched.getFreqInterval() > 0) {
					pattern.setFreq_interval(sched.getFreqInterval());
					pattern.setFreq_recurrence_factor(sched.getFreqInterval());
				}
				else {
					pattern.setFreq_interval(1);
				}

				pattern.setFreq_interval(1);
				// Set start time
				pattern.setActive_start_time(sched.getActiveStartTime());
				// Daily schedules carry no day selection, so any DaysToRun from the earlier
				// pattern is removed.
				pattern.setDaysToRun(null);
				break;
			}

			case WEEKLY: {
				// Flags 65536 makes the schedule's interval the recurrence factor here too, e.g.
				// interval 2 reads as every 2 weeks.
				if (sched.getFlags() == 65536) {
					pattern.setFreq_recurrence_factor(sched.getFreqInterval());
				}
				// Set start time
				pattern.setActive_start_time(sched.getActiveStartTime());
				// Set days to run in freq_interval as a day mask as well
				pattern.setFreq_interval(weeklyFreqInterval_ToXmlMessage(sched.getDaysToRun()));
				// The same selection is also stored as DaysToRun flags, so readers of either form
				// see the same days.
				pattern.setDaysToRun(daysToRun_ToXmlMessage(sched.getDaysToRun()));
				break;
			}

			case MONTHLY: {
				if (sched.getFlags() == 65536) {
					pattern.setFreq_recurrence_factor(sched.getFreqInterval());
				}

				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfMonth());
				pattern.setFreq_relative_interval(0);
				// Writes into the DaysToRun already on the pattern, which must be non-null here;
				// the relative interval is zeroed so a former relative schedule does not keep its
				// week.
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setOnDayNumber(sched.getDayOfMonth());
				break;
			}

			case MONTHLY_RELATIVE: {
				if (sched.getFlags() == 65536) {
					pattern.setFreq_recurrence_factor(sched.getFreqInterval());
				}

				pattern.setActive_start_time(sched.getActiveStartTime());
				// Day of week and week of month are stored both as raw numbers in freq_interval
				// and freq_relative_interval and as enums on DaysToRun, mapped through EnumUtil by
				// numeric value.
				pattern.setFreq_interval(sched.getDayOfWeek());
				pattern.setFreq_relative_interval(sched.getWeekOfMonth());
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setDay(EnumUtil.getEnum(Day.class, sched.getDayOfWeek()));
				daysToRun.setWeek(EnumUtil.getEnum(WeekOfMonth.class, sched.getWeekOfMonth()));
				break;
			}

			// Yearly keeps the month in freq_recurrence_factor, overriding the repeat duration;
			// yearly types have no flags check.
			case YEARLY: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfMonth());
				pattern.setFreq_relative_interval(0);
				pattern.setFreq_recurrence_factor(sched.getMonthOfYear());
				break;
			}

			case YEARLY_RELATIVE: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfWeek());
				pattern.setFreq_relative_interval(sched.getWeekOfMonth());
				pattern.setFreq_recurrence_factor(sched.getMonthOfYear());
				break;
			}

			case ONE_TIME: {
				pattern.setActive_start_date(sched.getActive_start_date());
				pattern.setActive_start_time(sched.getActiveStartTime());
				break;
			}

			case AUTOMATIC_SCHEDULE: {
				// Automatic schedules drop the start time and day selection from the pattern;
				// their settings live in the common options instead.
				pattern.setActive_start_time(null);
				pattern.setDaysToRun(null);

				// Starts from the automatic pattern already in stInfo, so fields not assigned
				// below, such as the log file settings, keep their earlier values.
				AutomaticSchedulePattern autoPattern = extractAutomaticSchedulePattern(stInfo);

				if (autoPattern == null) {
					// the original CS response did not contain auto schedule settings
					autoPattern = new AutomaticSchedulePattern();
				}

				// allow null values for minute components, to
				// allow for hiding these values and not enabling the user to use them.
				autoPattern.setMinBackupInterval(sched.getMinBackupIntervalHours());
				autoPattern.setMinBackupIntervalMinutes(sched.getMinBackupIntervalMinutes());
				autoPattern.setMaxBackupInterval(sched.getMaxBackupIntervalHours());
				autoPattern.setMaxBackupIntervalMinutes(sched.getMaxBackupIntervalMinutes());
				autoPattern.setMinSyncIntervalMinutes(sched.getMinSyncIntervalMinutes());
				autoPattern.setMinSyncInterval(sched.getMinSyncIntervalHours());
				autoPattern.setIgnoreOpWindowPastMaxInterval(sched.isIgnoreAtMaxInterval());

				// Each on/off setting is wrapped by buildThresholds with no threshold value;
				// minimum bandwidth carries the bandwidth only when enabled.
				autoPattern.setWiredNetworkConnection(buildThresholds(sched.isUseOnlyWiredWork(), null));
				if (sched.isMinNetworkBandwidth()) {
					autoPattern.setMinNetworkBandwidth(buildThresholds(true, sched.getNetworkBandwidth()));
				}
				else {
					autoPattern.setMinNetworkBandwidth(buildThresholds(false, null));
				}

				// The new IPThresholds carries the address and subnet whether or not the
				// specific-network option is on.
				IPAddress ip = new IPAddress();
				ip.setAddress(sched.getSpecificNetworkIp());
				ip.setSubnet(sched.getSpecificNetworkNumber());
				IPThresholds threshold = new IPThresholds();
				threshold.setEnabled(sched.isUseSpecificNetwork());
				threshold.setIpAddress(ip);
				autoPattern.setSpecfificNetwork(threshold);

				autoPattern.setStopIfOnBattery(buildThresholds(sched.isStopIfBatteryMode(), null));
				autoPattern.setAcPower(buildThresholds(sched.isStartOnlyOnAc(), null));
				autoPattern.setStopSleepIfBackUp(buildThresholds(sched.isPreventSleep(), null));

				if (sched.isCpuBelowThresholdEnabled()) {
					autoPattern.setCpuUtilization(buildThresholds(sched.isCpuBelowThresholdEnabled(), sched.getCpuBelowThreshold()));
				}

				if (sched.isSpaceBelowThresholdEnabled()) {
					autoPattern.setDiskSpace(buildThresholds(sched.isSpaceBelowThresholdEnabled(), sched.getSpaceBelowThreshold()));
				}

				autoPattern.setNewOrModifiedFile(buildThresholds(sched.isStartOnlyfileBackUp(), null));

				// Missing options or common options are created before the pattern is attached.
				setAutoPattern(stInfo, autoPattern);
				break;
			}

			case AFTER_JOB_COMPLETES: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getFreqInterval());
				break;
			}

			default: {
				// Any other frequency value is logged and rejected; the name, frequency type and
				// repeat fields written above remain on the pattern.
				String err = "Can not interpret schedule information - unknown schedule frequency type: " + f;
				logger.error(err);
				throw new RuntimeException(err);
			}
		} // end switch(f) statement

		// Automatically update schedule description, no matter what the contents of sched.description field were.
		// E.g., after a pattern update, we want to see the resulting 'human readable' pattern reflected in the description field.
		pattern.setDescription(getDisplayString(pattern));

		BackupOption nBackupOption = stInfo.getOptions().getBackupOpts();
		// user override save call would be better to not set given the system default values and let core set the right default values

		if (isJobOptionSet == false) {
			// When the caller has not set job options, the backup options are reset to fixed
			// defaults, and the level falls back to INCREMENTAL when the Schedule has none.
			nBackupOption.setAutoConvertBackupLevel(sched.getAutoConvertBackupLevel());
			nBackupOption.setBackupLevel((sched.getBackupLevel() == null ? BackupLevel.INCREMENTAL : sched.getBackupLevel()));
			nBackupOption.setDoNotTruncateLog(false);
			nBackupOption.setIncLevel(IncrementalLevel.BEFORE_SYNTH);
			nBackupOption.setIsSpHasInLineCopy(false);
			nBackupOption.setRunIncrementalBackup(true);
			nBackupOption.setRunSILOBackup(false);
			nBackupOption.setSybaseSkipFullafterLogBkp(false);
		}

		// Days between synthetic backups is copied whether or not job options were set.
		DataBkpOtion nDataOption = stInfo.getOptions().getBackupOpts().getDataOpt();
		nDataOption.setDaysBetweenSyntheticBackup(sched.getDaysBetweenSyntheticBackup());

		if (isJobOptionSet == false) {
			// if auto-create synthetic full schedule
			if (f == ScheduleFreqType.AUTOMATIC_SCHEDULE && nBackupOption.getBackupLevel() == BackupLevel.SYNTHETIC_FULL) {
				// An automatic schedule at SYNTHETIC_FULL turns off the incremental run and turns
				// on auto copy in the data options; a STUBBING level, below, only turns off the
				// incremental run.
				nBackupOption.setRunIncrementalBackup(false);
				nDataOption.setAutoCopy(true);
			}

			if (nBackupOption.getBackupLevel() == BackupLevel.STUBBING) {
				nBackupOption.setRunIncrementalBackup(false);
			}
		}
	} // merge UI Schedule information into CS message

    /**
     * Converts the schedule's repeat exceptions into repeat patterns on the given pattern.
     */
    private void convertRepeatExceptionToRepeatPattern(final Schedule sched, final Pattern pattern)
    {
        // A null list leaves the pattern's repeat patterns as they were; otherwise they are
        // replaced by a fresh list, which is empty for an empty exception list.
        if (sched.getRepeatException() != null && sched.getRepeatException().size() >= 0) {
            List<RepeatPattern> repeatPattern = new ArrayList<RepeatPattern>();
            for (RepeatException exception : sched.getRepeatException()) {
                RepeatPattern rPattern = new RepeatPattern();
                // An exception with specific day numbers becomes a month-based rule on those days;
                // one without them sets the week occurrence and weekdays instead and leaves
                // repeatOn as the new RepeatPattern has it.
                if (exception.getDays() != null && exception.getDays().size() > 0) {
                	rPattern.setOnDayNumber(RepeatException.convertListOfDaysToDayNumbers(exception.getDays()));
                	rPattern.setRepeatOn(WhenToRepeat.Month);
                } else {
                    rPattern.setOccurrence(RepeatException.convertExceptionWeekToWeek(exception.getOnWeek()));
                    rPattern.setOnDay(RepeatException.convertExceptionDaysToDays(exception.getOnDays()));
                }
                // The exception flag is copied in both cases.
                rPattern.setException(exception.getException());
                repeatPattern.add(rPattern);
            }
            pattern.setRepeatPattern(repeatPattern);
        }
    }

	/**
	 * Wraps an enabled flag and an optional threshold; callers pass null as the threshold for
	 * on/off settings.
	 */
	private Thresholds buildThresholds(Boolean enabled, Integer threshold) {
		Thresholds thres = new Thresholds();
		thres.setEnabled(enabled);
		thres.setThreshold(threshold);

		return thres;
	}

	// ---------------------------------------------------
	// Extraction Schedules associated with the Subclient
	// ---------------------------------------------------

	/**
	 * Extract the first TaskInfo object from the given GetTaskListResp object, and return a reference to it. If no TaskInfo items exist,
	 * simply return null to the caller.
	 *
	 * @param response
	 *            A GetTaskListResp object created from an XML response, presumably from the CommServe
	 * @return either a reference to the TaskInfo object within the response, or null if there aren't any.
	 */
	public TaskInfo extractTaskInfoFromSchedulePolicy(GetTaskListResp response) {
		// Returns the first task of any type, or null when the list is empty; the response's task
		// list itself must be non-null.
		List<TaskInfo> taskInfos = response.getTaskDetail();

		if (!taskInfos.isEmpty()) {
			for (TaskInfo taskInfo : taskInfos) {
				Task task = taskInfo.getTask();
				return taskInfo;
			}
		}

		return null;
	}

	/**
	 * Extract the first TaskInfo object that is not a schedule policy from the given GetTaskListResp object, and return a reference to it.
	 * If no such TaskInfo item exists, simply return null to the caller.
	 *
	 * @param response
	 *            A GetTaskListResp object created from an XML response, presumably from the CommServe
	 * @return either a reference to the TaskInfo object within the response, or null if there aren't any.
	 */
	public TaskInfo extractTaskInfoFromStoragePolicy(GetTaskListResp response) {
		List<TaskInfo> taskInfos = response.getTaskDetail();

		if (!taskInfos.isEmpty()) {
			for (TaskInfo taskInfo : taskInfos) {
				Task task = taskInfo.getTask();

				// Skips schedule-policy tasks and returns the first other one, or null when every
				// task is a schedule policy or the list is empty.
				if (task.getTaskType() != TaskType.SCHEDULE_POLICY) {
					return taskInfo;
				}
			}
		}

		return null;
	}

	/**
	 * Extract the ScheduleIdentifier objects from the task settings for schedule association, likely from the CommServe response. This will
	 * extract the fields needed to make an association request to the CommServe (basically the pKey fields).
	 *
	 * @return a SchedulePolicyData holding the task id and information about each schedule of the task.
	 */
	public SchedulePolicyData extractScheduleIdentifierListFromSchedulePolicy(TaskInfo taskInfo) {
		// A null taskInfo still yields a SchedulePolicyData, with a null task id, an empty
		// identifier list and no task name.
		Integer taskId = null;
		SchedulePolicyData schedulePolicyData = null;
		List<ScheduleIdentifier> scheduleInfos = new ArrayList<ScheduleIdentifier>();

		if (taskInfo != null) {
			Task task = taskInfo.getTask();
			taskId = task.getTaskId();

			List<SubTaskInfo> subTasks = taskInfo.getSubTasks();

			for (SubTaskInfo subTaskInfo : subTasks) {
				// non-backup operations take the task id of the nested subtask
				Integer taskIdOfSchedule = task.getTaskId();
				TaskOperationType operationType = subTaskInfo.getSubTask().getOperationType();

				// An AUX_COPY subtask, for example, takes the id of its nested subtask, while a
				// BACKUP subtask keeps the outer task id; the nested subtask must exist for any
				// non-backup operation.
				if (!operationType.equals(TaskOperationType.BACKUP)) {
					taskIdOfSchedule = subTaskInfo.getSubTask().getSubTask().getTaskId();
				}

				// Each identifier is marked as coming from a policy and carries the subtask's
				// flags, name, pattern description, id, options and operation type, so every
				// subtask's pattern must be non-null.
				scheduleInfos.add(new ScheduleIdentifier.Builder()
								.withFromPolicy(true)
								.withTaskId(taskIdOfSchedule)
								.withFlags(subTaskInfo.getSubTask().getFlags())
								.withName(subTaskInfo.getSubTask().getSubTaskName())
								.withDescription(subTaskInfo.getPattern().getDescription())
								.withSubtaskId(subTaskInfo.getSubTask().getSubTaskId())
								.withSubtaskOptions(subTaskInfo.getOptions())
								.withOperationType(operationType)
								.withTaskType(task.getTaskType())
								.build());
			}

			schedulePolicyData = new SchedulePolicyData(taskId, scheduleInfos);
			schedulePolicyData.setTaskName(task.getTaskName());
		}
		else {
			schedulePolicyData = new SchedulePolicyData(taskId, scheduleInfos);
		}

		return schedulePolicyData;
	}

	/**
	 * Extract the ScheduleIdentifier objects from the task settings for schedule association, likely from the CommServe response. This will
	 * extract the fields needed to make an association request to the CommServe (basically the pKey fields).
	 *
	 * @return a list of SchedulePolicyData, one for each task.
	 */
	public List<SchedulePolicyData> extractScheduleIdentifierListFromSchedulePolicies(List<TaskInfo> taskInfos) {
		// Unlike the single-task method, every identifier here uses the outer task id and no
		// operation type is recorded.
		SchedulePolicyData schedulePolicyData = null;
		Integer taskId = null;
		List<ScheduleIdentifier> scheduleInfos = new ArrayList<ScheduleIdentifier>();
		List<SchedulePolicyData> tasks = new ArrayList<SchedulePolicyData>();

		if (taskInfos != null) {
			for (TaskInfo taskInfo : taskInfos) {
				Task task = taskInfo.getTask();
				taskId = task.getTaskId();
				List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
				// A fresh list per task keeps each SchedulePolicyData from sharing identifiers
				// with the next one.
				scheduleInfos = new ArrayList<ScheduleIdentifier>();

				for (SubTaskInfo subTaskInfo : subTasks) {
					scheduleInfos.add(new ScheduleIdentifier.Builder()
									.withFromPolicy(true)
									.withTaskId(task.getTaskId())
									.withFlags(subTaskInfo.getSubTask().getFlags())
									.withName(subTaskInfo.getSubTask().getSubTaskName())
									.withDescription(subTaskInfo.getPattern().getDescription())
									.withSubtaskId(subTaskInfo.getSubTask().getSubTaskId())
									.withSubtaskOptions(subTaskInfo.getOptions())
									.withTaskType(task.getTaskType())
									.build());
				}

				schedulePolicyData = new SchedulePolicyData(taskId, scheduleInfos);
				schedulePolicyData.setTaskName(task.getTaskName());
				tasks.add(schedulePolicyData);
			}
		}
		else {
			// A null input gives one placeholder entry with a null id and empty list, while an
			// empty input gives an empty result.
			tasks.add(new SchedulePolicyData(taskId, scheduleInfos));
		}

		return tasks;
	}

	/**
	 * Sets the ActiveStartTime, DaysToRun, FreqType, Recurrence Factor, FreqSubdayInterval. in the parameter Pattern object.
	 */
	public void convertSchedule_ToXmlMessagePattern(final Schedule sched, final Pattern pattern) {

		ScheduleFreqType f = sched.getFreqType();
		// Falls back to the CS_TZ time zone id when the Schedule has none; the zone is then set on
		// the pattern only for the date-based and one-time cases below.
		CVTimeZone timezone = null;
		if (sched.getTimeZone() == null) {
			timezone = new CVTimeZone();
			timezone.setTimeZoneID(CSTimeZoneId.CS_TZ.getEnumValue());
		}
		else {
			timezone = sched.getTimeZone();
		}
		pattern.setFreq_type(EnumUtil.getEnum(FreqType.class, f.getEnumValue()));

		// Same repeat handling as the merge path: the duration becomes the recurrence factor and
		// the sub-day interval is in seconds, so 1 hr 30 mins gives 5400.
		if (sched.getRepeat() != null && sched.getRepeat().isEnabled()) {
			pattern.setFreq_recurrence_factor(sched.getRepeat().getDuration());
			// calculate freq_subday_interval
			pattern.setFreq_subday_interval(sched.getRepeat().getHrs() * 3600 + sched.getRepeat().getMins() * 60);
			pattern.setActive_end_time(sched.getRepeat().getTime());
		}
		else {
			pattern.setFreq_recurrence_factor(sched.getRepeat() != null ? sched.getRepeat().getDuration() : 0);
			pattern.setFreq_subday_interval(0);
		}

		// A null calendar leaves the pattern's calendar untouched, while end date, end occurrence
		// and start date are always overwritten.
		if (sched.getCalendar() != null) {
			pattern.setCalendar(sched.getCalendar());
		}
		pattern.setActive_end_date(sched.getActive_end_date());
		pattern.setActive_end_occurence(sched.getActive_end_occurence());
		pattern.setActive_start_date(sched.getActive_start_date());

		switch (f) {
			case DAILY: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setTimeZone(timezone);
				pattern.setDaysToRun(null);
				// Daily interval: flags 65536 with interval 3 gives 3, and any other combination
				// gives 1.
				pattern.setFreq_interval(sched.getFlags() == 65536 && sched.getFreqInterval() > 0 ? sched.getFreqInterval() : 1);
				break;
			}

			case WEEKLY: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setTimeZone(timezone);
				pattern.setFreq_interval(1);
				// The weekday mask replaces the value set just above, e.g. Monday and Wednesday
				// give 0x02 | 0x08 = 10.
				pattern.setFreq_interval(weeklyFreqInterval_ToXmlMessage(sched.getDaysToRun()));
				pattern.setDaysToRun(daysToRun_ToXmlMessage(sched.getDaysToRun()));
				break;
			}

			case MONTHLY: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfMonth());
				pattern.setFreq_relative_interval(0);
				pattern.setTimeZone(timezone);
				// Writes into the pattern's existing DaysToRun, which must be non-null for monthly
				// and yearly types.
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setOnDayNumber(sched.getDayOfMonth());
				break;
			}

			case MONTHLY_RELATIVE: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfWeek());
				pattern.setFreq_relative_interval(sched.getWeekOfMonth());
				pattern.setTimeZone(timezone);
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setDay(EnumUtil.getEnum(Day.class, sched.getDayOfWeek()));
				daysToRun.setWeek(EnumUtil.getEnum(WeekOfMonth.class, sched.getWeekOfMonth()));
				break;
			}

			case YEARLY: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfMonth());
				pattern.setFreq_relative_interval(0);
				// Unlike the merge path, yearly patterns here also store the day number on
				// DaysToRun.
				pattern.setFreq_recurrence_factor(sched.getMonthOfYear());
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setOnDayNumber(sched.getDayOfMonth());
				pattern.setTimeZone(timezone);
				break;
			}

			case YEARLY_RELATIVE: {
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setFreq_interval(sched.getDayOfWeek());
				pattern.setFreq_relative_interval(sched.getWeekOfMonth());
				pattern.setFreq_recurrence_factor(sched.getMonthOfYear());
				DaysToRun daysToRun = pattern.getDaysToRun();
				daysToRun.setDay(EnumUtil.getEnum(Day.class, sched.getDayOfWeek()));
				daysToRun.setWeek(EnumUtil.getEnum(WeekOfMonth.class, sched.getWeekOfMonth()));
				pattern.setTimeZone(timezone);
				break;
			}

			case ONE_TIME: {
				pattern.setActive_start_date(sched.getActive_start_date());
				pattern.setActive_start_time(sched.getActiveStartTime());
				pattern.setTimeZone(timezone);
				break;
			}

			case AUTOMATIC_SCHEDULE: {
				// Automatic schedules get start time 0, no day selection and no time zone; their
				// settings are built into the common options by
				// convertSchedule_ToXmlMessageSubTaskInfo.
				pattern.setActive_start_time(0);
				pattern.setDaysToRun(null);
				break;
			}

			case AFTER_JOB_COMPLETES: {
				// Continuous schedules keep their minute interval in freq_interval and, like
				// automatic ones, get no time zone here.
				pattern.setFreq_interval(sched.getFreqInterval());
				pattern.setActive_start_time(sched.getActiveStartTime());
				break;
			}

			default: {
				String err = "Unsupported schedule frequency type: " + f;
				logger.error(err);
				throw new RuntimeException(err);
			}
		}

		// Repeat exceptions are converted after the switch; since no case touches repeatPattern,
		// the order does not change the result.
		convertRepeatExceptionToRepeatPattern(sched, pattern);
	}

	/**
	 * Converts the Monday-to-Sunday boolean array into a day mask integer, for storage in CS schedule object.
	 */
	private Integer weeklyFreqInterval_ToXmlMessage(final boolean[] daysToRun) {
		// Builds the Sunday-first mask from the Monday-first array; a null array gives 0, a
		// non-null one must hold at least seven entries, and only Sunday (index 6) gives 0x01.
		int dayMask = 0;

		if (daysToRun != null) {
			for (int i = 0; i < 7; i++) {
				if (daysToRun[i]) {
					dayMask |= MONDAY_TO_SUNDAY[i];
				}
			}
		}

		return dayMask;
	}

	private DaysToRun daysToRun_ToXmlMessage(final boolean[] lbDtr) {
		// Mirrors daysToRun_FromXmlMessage in reverse; a null array gives a null DaysToRun, and a
		// non-null one must hold at least seven entries.
		if (lbDtr == null) {
			return null;
		}

		DaysToRun dtr = new DaysToRun();

		dtr.setMonday(lbDtr[0]);
		dtr.setTuesday(lbDtr[1]);
		dtr.setWednesday(lbDtr[2]);
		dtr.setThursday(lbDtr[3]);
		dtr.setFriday(lbDtr[4]);
		dtr.setSaturday(lbDtr[5]);
		dtr.setSunday(lbDtr[6]);

		return dtr;
	}

	/**
	 * Converts the Schedule Object to the SubTaskInfo Object in order to make the association call .
	 */
	public SubTaskInfo convertSchedule_ToXmlMessageSubTaskInfo(final Schedule sched, final boolean immediate, Locale locale,
					boolean autoPopulateScheduleName) {

		SimpleDateFormat tsFormatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.S", locale);

		// An immediate request carries no pattern at all; otherwise a fresh pattern is built,
		// named after the Schedule and given a timestamped description.
		Pattern nPattern = null;
		if (!immediate) {
			nPattern = new Pattern();
			convertSchedule_ToXmlMessagePattern(sched, nPattern);
			String name = "Admin Console schedule pattern " + tsFormatter.format(new Date());
			nPattern.setName(sched.getName());
			nPattern.setDescription(name);
		}

		SubTask nSubTask = new SubTask();
		nSubTask.setOperationType(sched.getOperationType());
		nSubTask.setSubTaskType(sched.getSubTaskType());

		// Flags are copied from the Schedule only when the SubTask has none yet.
		if (nSubTask.getFlags() == null) {
			nSubTask.setFlags(sched.getFlags());
		}

		String desc = sched.getName();

		// With auto-population on, a null or empty name becomes a timestamped default; with it
		// off, the name is stored as given, even when null.
		if (autoPopulateScheduleName) {
			// If schedule name is missing, set it automatically
			if (desc == null || desc.isEmpty()) {
				desc = "Admin Console backup schedule " + tsFormatter.format(new Date());
			}
		}

		nSubTask.setSubTaskName(desc);

		DataBkpOtion nDataOption = new DataBkpOtion();
		nDataOption.setDaysBetweenSyntheticBackup(sched.getDaysBetweenSyntheticBackup());

		// Backup options always start from the same defaults here, with INCREMENTAL when the
		// Schedule has no level.
		BackupOption nBackupOption = new BackupOption();
		nBackupOption.setAutoConvertBackupLevel(sched.getAutoConvertBackupLevel());
		nBackupOption.setBackupLevel((sched.getBackupLevel() == null ? BackupLevel.INCREMENTAL : sched.getBackupLevel()));
		nBackupOption.setDoNotTruncateLog(false);
		nBackupOption.setIncLevel(IncrementalLevel.BEFORE_SYNTH);
		nBackupOption.setIsSpHasInLineCopy(false);
		nBackupOption.setRunIncrementalBackup(true);
		nBackupOption.setRunSILOBackup(false);
		nBackupOption.setSybaseSkipFullafterLogBkp(false);
		nBackupOption.setDataOpt(nDataOption);

		// if auto-create synthetic full schedule
		if (sched.getFreqType() == ScheduleFreqType.AUTOMATIC_SCHEDULE && nBackupOption.getBackupLevel() == BackupLevel.SYNTHETIC_FULL) {
			// An automatic SYNTHETIC_FULL schedule runs no incremental backup and turns on auto
			// copy in the data options.
			nBackupOption.setRunIncrementalBackup(false);
			nDataOption.setAutoCopy(true);
		}

		UpdateOption nUpdateOption = new UpdateOption();
		nUpdateOption.setInvokeLevel(InvokedFrom.NONE);

		AdminOption nAdminOption = new AdminOption();
		nAdminOption.setUpdateOption(nUpdateOption);

		JobOption nJobOption = new JobOption();
		nJobOption.setBackupOpts(nBackupOption);
		nJobOption.setAdminOpts(nAdminOption);

		// Only automatic schedules get an AutomaticSchedulePattern, built entirely from Schedule
		// fields; CPU, disk, log file count and log percent entries are left unset when their
		// enable flag is off.
		if (sched != null && sched.getFreqType() == ScheduleFreqType.AUTOMATIC_SCHEDULE) {
			AutomaticSchedulePattern nAutomaticSchedulePattern = new AutomaticSchedulePattern();
			nAutomaticSchedulePattern.setMinBackupInterval(sched.getMinBackupIntervalHours());
			nAutomaticSchedulePattern.setMinBackupIntervalMinutes(sched.getMinBackupIntervalMinutes());
			nAutomaticSchedulePattern.setMaxBackupInterval(sched.getMaxBackupIntervalHours());
			nAutomaticSchedulePattern.setMaxBackupIntervalMinutes(sched.getMaxBackupIntervalMinutes());
			nAutomaticSchedulePattern.setMinSyncIntervalMinutes(sched.getMinSyncIntervalMinutes());
			nAutomaticSchedulePattern.setMinSyncInterval(sched.getMinSyncIntervalHours());
			nAutomaticSchedulePattern.setIgnoreOpWindowPastMaxInterval(sched.isIgnoreAtMaxInterval());
			nAutomaticSchedulePattern.setWiredNetworkConnection(buildThresholds(sched.isUseOnlyWiredWork(), null));
			if (sched.isMinNetworkBandwidth()) {
				nAutomaticSchedulePattern.setMinNetworkBandwidth(buildThresholds(true, sched.getNetworkBandwidth()));
			}
			else {
				nAutomaticSchedulePattern.setMinNetworkBandwidth(buildThresholds(false, null));
			}

			IPAddress ip = new IPAddress();
			ip.setAddress(sched.getSpecificNetworkIp());
			ip.setSubnet(sched.getSpecificNetworkNumber());
			IPThresholds threshold = new IPThresholds();
			threshold.setEnabled(sched.isUseSpecificNetwork());
			threshold.setIpAddress(ip);
			nAutomaticSchedulePattern.setSpecfificNetwork(threshold);

			nAutomaticSchedulePattern.setStopIfOnBattery(buildThresholds(sched.isStopIfBatteryMode(), null));
			nAutomaticSchedulePattern.setAcPower(buildThresholds(sched.isStartOnlyOnAc(), null));
			nAutomaticSchedulePattern.setStopSleepIfBackUp(buildThresholds(sched.isPreventSleep(), null));

			if (sched.isCpuBelowThresholdEnabled()) {
				nAutomaticSchedulePattern.setCpuUtilization(buildThresholds(sched.isCpuBelowThresholdEnabled(), sched.getCpuBelowThreshold()));
			}

			if (sched.isSpaceBelowThresholdEnabled()) {
				nAutomaticSchedulePattern.setDiskSpace(buildThresholds(sched.isSpaceBelowThresholdEnabled(), sched.getSpaceBelowThreshold()));
			}

			nAutomaticSchedulePattern.setNewOrModifiedFile(buildThresholds(sched.isStartOnlyfileBackUp(), null));

			if (sched.isLogFileNumEnabled()) {
				nAutomaticSchedulePattern.setLogFileNum(buildThresholds(sched.isLogFileNumEnabled(), sched.getLogFileNum()));
			}

			// The log percent setting feeds both logPercent and diskUsedPercent with the same
			// value.
			if (sched.isLogPercentEnabled()) {
				nAutomaticSchedulePattern.setLogPercent(buildThresholds(sched.isLogPercentEnabled(), sched.getLogPercent()));
				nAutomaticSchedulePattern.setDiskUsedPercent(buildThresholds(sched.isLogPercentEnabled(), sched.getLogPercent()));
			}

			CommonOption nCommonOption = new CommonOption();
			nCommonOption.setAutomaticSchedulePattern(nAutomaticSchedulePattern);
			nJobOption.setCommonOpts(nCommonOption);
		}

		// Continuous schedules instead get common options that set only the job-start-time flag;
		// the two branches never both run since the frequency type is a single value.
		if (sched != null && sched.getFreqType() == ScheduleFreqType.AFTER_JOB_COMPLETES) {
			CommonOption nCommonOption = new CommonOption();
			nCommonOption.setUseJobStartTimeForContinuousSchedule(true);
			nJobOption.setCommonOpts(nCommonOption);
		}

		// The pattern is attached only when one was built, so immediate requests have subtask and
		// options but no pattern.
		SubTaskInfo nSubTaskInfo = new SubTaskInfo();

		if (nPattern != null) {
			nSubTaskInfo.setPattern(nPattern);
		}

		nSubTaskInfo.setSubTask(nSubTask);
		nSubTaskInfo.setOptions(nJobOption);

		return nSubTaskInfo;
	}// Converter To Message SubTaskInfo

	/**
	 * Converts the Schedule Object to the SubTaskInfo Object in order to make the association call .
	 */
	public SubTaskInfo convertSchedule_ToXmlMessageSubTaskInfo(final Schedule sched, final boolean immediate, Locale locale) {

		// Defaults to generating a timestamped name when the Schedule has none.
		boolean autoPopulateScheduleName = true;
		return convertSchedule_ToXmlMessageSubTaskInfo(sched, immediate, locale, autoPopulateScheduleName);
	}// Converter To Message SubTaskInfo

	/**
	 * Updates an existing SubTaskInfo with the given schedule, filling in a schedule name if it is missing.
	 *
	 * @param subtaskInfo to be updated
	 * @param sched with the latest values
	 * @param immediate immediate property of Schedule
	 * @param locale needed to display the dates in right format
	 */
	public void updateSubTaskInfoWithSchedule(SubTaskInfo subtaskInfo, final Schedule sched, final boolean immediate, Locale locale) {

		boolean autoPopulateScheduleName = true;
		// Same default as the create overload: a missing name is generated.
		updateSubTaskInfoWithSchedule(subtaskInfo, sched, immediate, locale, autoPopulateScheduleName);
	}

	/**
	 * Update the existing SubTaskInfo with the newly passed schedule.
	 *
	 * @param subTaskInfo to be updated
	 * @param sched with the latest values
	 * @param immediate immediate property of Schedule
	 * @param locale needed to display the dates in right format
	 * @param autoPopulateScheduleName decides whether a missing schedule name is generated.
	 */
	public void updateSubTaskInfoWithSchedule(SubTaskInfo subTaskInfo, final Schedule sched, final boolean immediate, Locale locale,
					boolean autoPopulateScheduleName) {

		SimpleDateFormat tsFormatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.S", locale);

		Pattern nPattern = null;
		// Reuses the existing pattern, which must be non-null when immediate is false; an
		// immediate update leaves the pattern untouched.
		if (!immediate) {
			nPattern = subTaskInfo.getPattern();
			convertSchedule_ToXmlMessagePattern(sched, nPattern);
			String name = "Admin Console schedule pattern " + tsFormatter.format(new Date());
			nPattern.setName(sched.getName());
			nPattern.setDescription(name);
		}

		// Existing subtask and option objects are edited in place, so options, backupOpts,
		// dataOpt, adminOpts and its update option must already be present.
		SubTask nSubTask = subTaskInfo.getSubTask();
		nSubTask.setOperationType(sched.getOperationType());
		nSubTask.setSubTaskType(sched.getSubTaskType());

		if (nSubTask.getFlags() == null) {
			nSubTask.setFlags(sched.getFlags());
		}

		String desc = sched.getName();

		if (autoPopulateScheduleName) {
			// If schedule name is missing, set it automatically
			if (desc == null || desc.isEmpty()) {
				desc = "Admin Console backup schedule " + tsFormatter.format(new Date());
			}
		}

		nSubTask.setSubTaskName(desc);

		DataBkpOtion nDataOption = subTaskInfo.getOptions().getBackupOpts().getDataOpt();
		nDataOption.setDaysBetweenSyntheticBackup(sched.getDaysBetweenSyntheticBackup());

		// Backup options are reset to the same defaults as a new subtask, replacing any earlier
		// values in these fields.
		BackupOption nBackupOption = subTaskInfo.getOptions().getBackupOpts();
		nBackupOption.setAutoConvertBackupLevel(sched.getAutoConvertBackupLevel());
		nBackupOption.setBackupLevel((sched.getBackupLevel() == null ? BackupLevel.INCREMENTAL : sched.getBackupLevel()));
		nBackupOption.setDoNotTruncateLog(false);
		nBackupOption.setIncLevel(IncrementalLevel.BEFORE_SYNTH);
		nBackupOption.setIsSpHasInLineCopy(false);
		nBackupOption.setRunIncrementalBackup(true);
		nBackupOption.setRunSILOBackup(false);
		nBackupOption.setSybaseSkipFullafterLogBkp(false);

		// if auto-create synthetic full schedule
		if (sched.getFreqType() == ScheduleFreqType.AUTOMATIC_SCHEDULE
						&& nBackupOption.getBackupLevel() == BackupLevel.SYNTHETIC_FULL) {

			nBackupOption.setRunIncrementalBackup(false);
			nDataOption.setAutoCopy(true);
		}

		UpdateOption nUpdateOption = subTaskInfo.getOptions().getAdminOpts().getUpdateOption();
		nUpdateOption.setInvokeLevel(InvokedFrom.NONE);

		if (sched != null && sched.getFreqType() == ScheduleFreqType.AUTOMATIC_SCHEDULE) {
			// Requires existing common options holding an automatic pattern, since the values are
			// written into that object rather than a new one.
			AutomaticSchedulePattern nAutomaticSchedulePattern = subTaskInfo.getOptions().getCommonOpts().getAutomaticSchedulePattern();
			nAutomaticSchedulePattern.setMinBackupInterval(sched.getMinBackupIntervalHours());
			nAutomaticSchedulePattern.setMinBackupIntervalMinutes(sched.getMinBackupIntervalMinutes());
			nAutomaticSchedulePattern.setMaxBackupInterval(sched.getMaxBackupIntervalHours());
			nAutomaticSchedulePattern.setMaxBackupIntervalMinutes(sched.getMaxBackupIntervalMinutes());
			nAutomaticSchedulePattern.setMinSyncIntervalMinutes(sched.getMinSyncIntervalMinutes());
			nAutomaticSchedulePattern.setMinSyncInterval(sched.getMinSyncIntervalHours());
			nAutomaticSchedulePattern.setIgnoreOpWindowPastMaxInterval(sched.isIgnoreAtMaxInterval());
			nAutomaticSchedulePattern.setWiredNetworkConnection(buildThresholds(sched.isUseOnlyWiredWork(), null));

			if (sched.isMinNetworkBandwidth()) {
				nAutomaticSchedulePattern.setMinNetworkBandwidth(buildThresholds(true, sched.getNetworkBandwidth()));
			}
			else {
				nAutomaticSchedulePattern.setMinNetworkBandwidth(buildThresholds(false, null));
			}

			// The existing IP address object is reused and changed, then wrapped in a new
			// IPThresholds, so the old specific-network entry must carry an address.
			IPAddress ip = subTaskInfo.getOptions().getCommonOpts().getAutomaticSchedulePattern().getSpecfificNetwork().getIpAddress();
			ip.setAddress(sched.getSpecificNetworkIp());
			ip.setSubnet(sched.getSpecificNetworkNumber());

			IPThresholds threshold = new IPThresholds();
			threshold.setEnabled(sched.isUseSpecificNetwork());
			threshold.setIpAddress(ip);
			nAutomaticSchedulePattern.setSpecfificNetwork(threshold);

			nAutomaticSchedulePattern.setStopIfOnBattery(buildThresholds(sched.isStopIfBatteryMode(), null));
			nAutomaticSchedulePattern.setAcPower(buildThresholds(sched.isStartOnlyOnAc(), null));
			nAutomaticSchedulePattern.setStopSleepIfBackUp(buildThresholds(sched.isPreventSleep(), null));
			// Unlike the create path, the CPU entry is always replaced, so turning it off stores
			// enabled false alongside the Schedule's threshold value.
			nAutomaticSchedulePattern.setCpuUtilization(buildThresholds(sched.isCpuBelowThresholdEnabled(), sched.getCpuBelowThreshold()));

			if (sched.isSpaceBelowThresholdEnabled()) {
				nAutomaticSchedulePattern.setDiskSpace(buildThresholds(sched.isSpaceBelowThresholdEnabled(), sched.getSpaceBelowThreshold()));
			}

			nAutomaticSchedulePattern.setNewOrModifiedFile(buildThresholds(sched.isStartOnlyfileBackUp(), null));

			if (sched.isLogFileNumEnabled()) {
				nAutomaticSchedulePattern.setLogFileNum(buildThresholds(sched.isLogFileNumEnabled(), sched.getLogFileNum()));
			}
			if (sched.isLogPercentEnabled()) {
				nAutomaticSchedulePattern.setLogPercent(buildThresholds(sched.isLogPercentEnabled(), sched.getLogPercent()));
				nAutomaticSchedulePattern.setDiskUsedPercent(buildThresholds(sched.isLogPercentEnabled(), sched.getLogPercent()));
			}
		}

		if (sched != null && sched.getFreqType() == ScheduleFreqType.AFTER_JOB_COMPLETES) {
			// Requires existing common options; only the job-start-time flag is changed.
			CommonOption nCommonOption = subTaskInfo.getOptions().getCommonOpts();
			nCommonOption.setUseJobStartTimeForContinuousSchedule(true);
		}
	}

	/**
	 * Create the Complete Task structure out of the SchedulePolicyInfo.
	 */
	public TaskInfo extractTaskInfo(SchedulePolicyInfo spInfo, Locale locale) {
		// Builds a new TaskInfo around the policy's task, and each schedule wrapper becomes one
		// subtask marked ADD.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setTask(spInfo.getTask());

		List<SubTaskInfo> subTaskInfos = taskInfo.getSubTasks();
		List<ScheduleWrapper> schedules = spInfo.getSchedules();
		AppGroupSelection appGroups = spInfo.getAppGroup();
		for (ScheduleWrapper schedule : schedules) {
			// Built with immediate false so a pattern always exists for the description set below;
			// the generated options are then replaced by the wrapper's own options.
			SubTaskInfo subTaskInfo = convertSchedule_ToXmlMessageSubTaskInfo(schedule.getSchedulePattern(), false, locale);
			subTaskInfo.setOptions(schedule.getOptions());
			subTaskInfo.setSubTaskOperation(TModifyOperationType.ADD);

			// Name, subtask type and operation type are set again from the wrapped Schedule, so
			// the name is stored as given even when empty, replacing any generated default.
			subTaskInfo.getSubTask().setSubTaskName(schedule.getSchedulePattern().getName());
			subTaskInfo.getSubTask().setSubTaskType(schedule.getSchedulePattern().getSubTaskType());
			subTaskInfo.getSubTask().setOperationType(schedule.getSchedulePattern().getOperationType());
			// Replaces the timestamped description with the human-readable pattern text.
			subTaskInfo.getPattern().setDescription(getDisplayString(subTaskInfo.getPattern()));

			subTaskInfos.add(subTaskInfo);

			// The wrapper's options must carry backupOpts, mediaOpt and auxcopyJobOption; a null
			// media agent is skipped.
			MediaAgentEntity entity = subTaskInfo.getOptions()
							.getBackupOpts()
							.getMediaOpt()
							.getAuxcopyJobOption()
							.getMediaAgent(false);
			if (entity != null) {
				// A missing or zero media agent id is cleared to null with an empty name, while
				// any other id tags the entity as a media agent.
				if (entity.getMediaAgentId(false) == null || entity.getMediaAgentId(false) == 0) {
					entity.setMediaAgentId(null);
					entity.setMediaAgentName("");
				}
				else {
					entity.set_type_(EntityType.MEDIAAGENT_ENTITY);
				}
			}

			// Agent-specific settings are applied only to data protection policies; the task's
			// policy type must be non-null.
			if (taskInfo.getTask().getPolicyType().equals(PolicyType.DATA_PROTECTION)) {
				initAgentSpecificProperties(subTaskInfo, appGroups);
			}
		}

		List<GenericEntity> associations = spInfo.getAssociations();
		if (associations != null && !associations.isEmpty()) {
			for (GenericEntity genericEntity : associations) {
				// Each association's type name must match an EntityType constant name, as
				// EntityType.valueOf throws IllegalArgumentException otherwise; the name is
				// cleared once it is carried in the typed field.
				genericEntity.set_type_(EntityType.valueOf(genericEntity.getEntityTypeName()));
				genericEntity.setEntityTypeName(null);
			}

			taskInfo.setAssociations(associations);
		}

		taskInfo.setAppGroup(appGroups);
		return taskInfo;
	}

	/**
	 * Converts to get the displayString of the pattern.
	 */
	public String getDisplayString(Pattern pattern) {
		// Builds the description from the pattern alone, formatting dates in the JVM default time
		// zone; one-time, continuous, automatic and smart types return early with their own text.
		FreqType basicType = pattern.getFreq_type();
		TimeZone tz = TimeZone.getDefault();
		if (basicType == FreqType.One_Time) {
			String pf_oneTimeStr = "One time on {0,date,long} {1}";
			DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
			dateTimeInstance.setTimeZone(tz);
			// Start dates are stored in seconds, so they are scaled to milliseconds before
			// getLocalDate shifts them.
			Date date = getLocalDate((pattern.getActive_start_date()) * 1000L, tz);
			return format(pf_oneTimeStr, tz, date, HourChooser.getDisplayValue(pattern.getActive_start_time()));
		}
		else if (basicType == FreqType.After_Job_Completes) {
			// freq_interval 30, for example, gives Continuous schedule after 30 minutes.
			return format("Continuous schedule after {0} minutes", tz, pattern.getFreq_interval());
		}
		else if (basicType == FreqType.Automatic_Schedule) {
			return "Based on automatic schedule settings";
		}
		else if (basicType == FreqType.Smart_Schedule) {
			return "";

		}

		// For repeating types this holds the recurrence phrase; any other type leaves it empty.
		String when = "";
		switch (basicType) {
			case Daily:
				// The choice format picks the singular for 1 and the count above 1: factor 1 gives
				// day, factor 3 gives 3 days.
				when = "{0,choice,1.0#day|1.0<{0,number,integer} days}";
				when = MessageFormat.format(when, pattern.getFreq_recurrence_factor());
				break;
			case Weekly:
				// The weekday list comes from the freq_interval mask, e.g. 10 gives Monday,
				// Wednesday, and factor 1 then gives week on Monday, Wednesday.
				String daySelection = getDaysSelection(pattern.getFreq_interval());
				when = "{0,choice,1.0#week|1.0<{0,number,integer} weeks} on {1}";
				when = MessageFormat.format(when, pattern.getFreq_recurrence_factor(), daySelection);
				break;
			case Monthly:
				when = "{0,choice,1.0#month|1.0<{0,number,integer} months} on day {1}";
				when = MessageFormat.format(when, pattern.getFreq_recurrence_factor(), pattern.getFreq_interval());
				break;
			case Monthly_Relative:
				when = "{0,choice,1.0#month|1.0<{0,number,integer} months} on {1} {2}";
				// Relative values are 1-based, so 1 is subtracted before indexing while 0 is kept
				// as is; week 2 with day 2 gives month on second Monday.
				when = MessageFormat.format(when, pattern.getFreq_recurrence_factor(),
								WEEK_NAMES[pattern.getFreq_relative_interval() == 0 ? pattern.getFreq_relative_interval()
												: pattern.getFreq_relative_interval() - 1],
								DAYS_NAMES[pattern.getFreq_interval() == 0 ? pattern.getFreq_interval() : pattern.getFreq_interval() - 1]);
				break;
			case Yearly:
				when = "{0,choice,1.0#year|1.0<{0,number,integer} years} on day {1} of {2}";
				// Yearly text always passes 1 as the count, and the month comes from
				// freq_recurrence_factor minus one, e.g. factor 3 gives March.
				when = MessageFormat.format(when, 1, pattern.getFreq_interval(), MONTH_NAMES[pattern.getFreq_recurrence_factor() - 1]);
				break;
			case Yearly_Relative:
				when = "{0,choice,1.0#year|1.0<{0,number,integer} years} on {1} {2} of {3}";
				// Yearly_Relative indexes without the zero guard, so both relative values and the
				// month must be at least 1.
				when = MessageFormat.format(when, 1, WEEK_NAMES[pattern.getFreq_relative_interval() - 1], DAYS_NAMES[pattern.getFreq_interval()
								- 1], MONTH_NAMES[pattern.getFreq_recurrence_factor() - 1]);
				break;
			default:
				break;
		}

		String end = "";
		// An end date takes precedence over an end occurrence count; with neither, the end clause
		// is left out.
		if (pattern.getActive_end_date(false) != null && pattern.getActive_end_date() > 0) {
			end = "until {0,date,long} {1,time,short}";
			// End date is just a time in seconds -- we need to
			// - subtract 00:00:06
			// - add 1 day
			long endMillis = (long) pattern.getActive_end_date() * 1000L;
			// An end date at midnight of a day becomes 23:59:54 on that same day after adding one
			// day and subtracting six seconds.
			endMillis = endMillis - (6 * 1000L) + (24 * 60 * 60 * 1000L);
			Date d = getLocalDate(endMillis, tz);
			end = format(end, tz, d, d);
		}
		else if (pattern.getActive_end_occurence() > 0) {
			end = "for {0} occurrence";
			// Five occurrences, for example, gives for 5 occurrence.
			end = format(end, tz, pattern.getActive_end_occurence());
		}

		// Splits the sub-day interval in seconds into hours and leftover minutes: 5400 gives 1
		// hour and 90 - 60 = 30 minutes.
		int hours = pattern.getFreq_subday_interval() / 3600;
		int mins = (pattern.getFreq_subday_interval() / 60) - (hours * 60);

		StringBuilder strMsgBldr = new StringBuilder();
		// A non-empty end clause gets a leading space, and the builder is then cleared for reuse.
		if (!end.isEmpty()) {
			strMsgBldr.append(" ");
			strMsgBldr.append(end);
			end = strMsgBldr.toString();
			strMsgBldr.setLength(0);
		}

		String msg = "Every {0} at {1}{2} ";
		String msgStart = "starting {0,date,long}";
		String msg1 = " and repeats every {0} hr(s) {1} min(s) until {2}";
		long startMillis = (long) pattern.getActive_start_date() * 1000L;
		Date start = getLocalDate(startMillis, tz);
		// The current time is shifted the same way as the start, so the day comparison below
		// treats both alike.
		Date currentDate = getLocalDate(System.currentTimeMillis(), tz);
		msg = format(msg, tz, when, HourChooser.getDisplayValue(pattern.getActive_start_time()), end);
		msgStart = format(msgStart, tz, start, end);
		msg1 = format(msg1, tz, hours, mins, HourChooser.getDisplayValue(pattern.getActive_end_time()));

		strMsgBldr.append(msg);
		// The starting clause appears only when the start date falls today or later.
		if (isStartDateGreaterThanOrEqualToCurrrentDate(tz, start, currentDate)) {
			strMsgBldr.append(msgStart);
		}
		strMsgBldr.append(" ");

		// The repeat clause is added only for a positive sub-day interval, e.g. 5400 adds and
		// repeats every 1 hr(s) 30 min(s) until the end time.
		if (pattern.getFreq_subday_interval() > 0) {
			strMsgBldr.append(msg1);
		}

		return strMsgBldr.toString();
	}

	/**
	 * Returns the Time Zone specific string
	 *
	 * @param s the message format pattern
	 * @param tz the time zone applied to all date formats of the pattern
	 * @param params the format arguments
	 * @return the formatted string
	 */
	private String format(String s, TimeZone tz, Object... params) {
		// Builds a MessageFormat in the default locale and sets tz on every date subformat, so a
		// {0,date,long} element renders in tz instead of the formatter's own zone.
		MessageFormat f = new MessageFormat(s);
		for (Format ff : f.getFormats()) {
			if (ff instanceof DateFormat) {
				DateFormat df = (DateFormat) ff;
				df.setTimeZone(tz);
			}
		}
		return f.format(params);
	}

	private Date getLocalDate(long millis, TimeZone tz) {
		// Subtracts the zone offset so formatting in tz shows the stored value's UTC wall clock:
		// with a +2 hour offset, 10:00 UTC becomes 08:00 UTC, which prints as 10:00 in tz.
		long offset = tz.getOffset(millis);
		return new Date(millis - offset);
	}

	private String getDaysSelection(int freq_interval) {
		StringBuilder s = new StringBuilder("");
		// Bit i of the mask selects DAYS_NAMES[i], so the Sunday-first DAYMASK values line up with
		// the names; 0x22 gives Monday, Friday, and the loop spans all ten names, so bits above
		// 0x40 would add the group names.
		for (int i = 0; i < DAYS_NAMES.length; i++) {
			int bit = 1 << i;
			if ((freq_interval & bit) == bit) {
				if (s.length() > 0) {
					s.append(", ");
				}
				s.append(DAYS_NAMES[i]);
			}
		}
		return s.toString();
	}

	/**
	 * We only need to compare the day + month + year. The time information is irrelevant to the comparison.
	 *
	 * @param tz Timezone.
	 * @param start The start date.
	 * @param currentDate The current date.
	 * @return true if the start date is greater than or equal to the current date -- false if the start date is before the current date.
	 */
	private boolean isStartDateGreaterThanOrEqualToCurrrentDate(TimeZone tz, Date start, Date currentDate) {
		// Both dates are truncated to midnight in tz before comparing, so a start later today
		// still counts as today.
		Calendar cal1 = Calendar.getInstance(tz);
		cal1.setTimeInMillis(start.getTime());
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);

		Calendar cal2 = Calendar.getInstance(tz);
		cal2.setTimeInMillis(currentDate.getTime());
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);

		return cal1.getTimeInMillis() >= cal2.getTimeInMillis();
	}

	private void initAgentSpecificProperties(SubTaskInfo subTaskInfo, AppGroupSelection appGroups) {
		// Without an app group selection nothing is changed.
		if (appGroups == null) {
			return;
		}

		// With no groups and no types selected, the level in getOracleOptions() is set to 1 as a
		// default, which needs backupOpts and those options to be present.
		if (appGroups.getAppGroups().isEmpty() && appGroups.getAppTypes().isEmpty()) {
			subTaskInfo.getOptions().getBackupOpts().getOracleOptions().setLevel(1);
			return;
		}

		// Otherwise the level is set to 1 only when an APPGRP_ORACLE group or one of the listed
		// app types is present; repeated matches set the same value.
		appGroups.getAppGroups().forEach((appGroup) -> {
			if (appGroup.getAppGroupId() == AppTypes.APPGRP_ORACLE.getAppGroup()) {
				subTaskInfo.getOptions().getBackupOpts().getOracleOptions().setLevel(1);
			}
		});

		// app types 22 and 80 also get the Oracle backup level
		appGroups.getAppTypes().forEach((appType) -> {
			if (appType.getAppTypeId() == 22 || appType.getAppTypeId() == 80) {
				subTaskInfo.getOptions().getBackupOpts().getOracleOptions().setLevel(1);
			}
		});

	}
}
