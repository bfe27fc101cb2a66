/*
 * Maps each schedule frequency to a numeric code, which setInformation converts back to a constant
 * through EnumUtil.
 */
package telnerex.web.schedule.model;

public enum ScheduleFreqType {
	ONE_TIME(1),
	DAILY(4),
	WEEKLY(8),
	AUTOMATIC_SCHEDULE(1024),
	MONTHLY(16),
	MONTHLY_RELATIVE(32),
	AFTER_JOB_COMPLETES(4096),
	YEARLY(64),
	YEARLY_RELATIVE(128);
	int value;
	ScheduleFreqType(final int enumVal){
		value = enumVal;
	}
	public int getEnumValue() {
		return value;
	}

}
