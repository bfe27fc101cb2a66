/*
 * Plain mutable holder that pairs a schedule pattern with its job options; both fields stay null
 * until their setters are called.
 */
package telnerex.web.schedule.model;

import telnerex.msgs.web.TMMsg.JobOption;

public class ScheduleWrapper
{
    private Schedule schedulePattern;
    private JobOption options;

    public Schedule getSchedulePattern() {
        return schedulePattern;
    }

    public void setSchedulePattern(final Schedule schedulePattern) {
        this.schedulePattern = schedulePattern;
    }

    public JobOption getOptions() {
        return options;
    }

    public void setOptions(final JobOption options) {
        this.options = options;
    }
}
