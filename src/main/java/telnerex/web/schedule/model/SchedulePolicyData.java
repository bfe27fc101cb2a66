/*
 * Groups the schedule identifiers belonging to one task id, with the task name set separately; the
 * no-argument constructor leaves every field null.
 */
package telnerex.web.schedule.model;

import java.util.List;

public class SchedulePolicyData {
    Integer taskId;
    String taskName;
    List<ScheduleIdentifier> scheduleIdentifierList;

    public SchedulePolicyData() {
    }

    public SchedulePolicyData(final Integer taskId, final List<ScheduleIdentifier> scheduleIdentifierList) {
        this.taskId = taskId;
        this.scheduleIdentifierList = scheduleIdentifierList;
    }

    public void setTaskName(final String taskName) {
        this.taskName = taskName;
    }


}
