package telnerex.web.schedule.model;

import java.util.List;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.TMMsg.AppGroupSelection;
import telnerex.msgs.web.TMMsg.Task;

/** A schedule policy as the browser sends it: the task, its schedules, app groups and associated entities. */
public class SchedulePolicyInfo {
    private Task task;
    private List<ScheduleWrapper> schedules;
    private AppGroupSelection appGroup;
    private List<GenericEntity> associations;

    public Task getTask() {
        return task;
    }

    public List<ScheduleWrapper> getSchedules() {
        return schedules;
    }

    public AppGroupSelection getAppGroup() {
        return appGroup;
    }

    public List<GenericEntity> getAssociations() {
        return associations;
    }
}
