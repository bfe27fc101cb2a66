/*
 * Holds the identity and settings of one scheduled task and subtask pair, built only through the
 * nested Builder. Callers chain the with* methods on a Builder and then call build(), which checks
 * the required values before the private constructor copies them across. Once built, the object
 * exposes its values through getters, and only the description and the subtask options can be
 * replaced afterwards through setters.
 */
package telnerex.web.schedule.model;

import com.google.common.base.Preconditions;

import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be written out with standard Java serialization.
 */
public class ScheduleIdentifier implements Serializable {
    private Integer taskId;
    private Integer subtaskId;
    private String name;
    private String description;
    private Integer flags;
    private boolean fromPolicy;
    private JobOption subtaskOptions;
    private TaskOperationType operationType;
    private TaskType taskType;

    /**
     * Reachable only from Builder.build(), so every instance has passed validate() before its
     * fields are copied from the builder.
     */
    private ScheduleIdentifier(Builder builder) {
        this.taskId = builder.taskId;
        this.subtaskId = builder.subtaskId;
        this.name = builder.description;
        this.fromPolicy = builder.fromPolicy;
        this.name = builder.name;
        this.description = builder.description;
        this.subtaskOptions = builder.subtaskOptions;
        this.flags = builder.flags;
        this.operationType = builder.operationType;
        this.taskType = builder.taskType;
    }

    /**
     * Collects values until build(); each with* method sets one field and returns the same builder
     * for chaining, and calling one twice keeps the later value.
     */
    static public class Builder {
        private Integer taskId;
        private Integer subtaskId;
        private String description;
        private boolean fromPolicy;
        private String name;
        private JobOption subtaskOptions;
        private Integer flags;
        private TaskOperationType operationType;
        private TaskType taskType;

        public Builder withTaskId(final Integer taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder withFlags(final Integer flags) {
            this.flags = flags;
            return this;
        }

        public Builder withSubtaskId(final Integer subtaskId) {
            this.subtaskId = subtaskId;
            return this;
        }

        public Builder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public Builder withFromPolicy(final boolean fromPolicy) {
            this.fromPolicy = fromPolicy;
            return this;
        }

        public Builder withName(final String name) {
            this.name = name;
            return this;
        }

        public Builder withSubtaskOptions(final JobOption subtaskOptions) {
            this.subtaskOptions = subtaskOptions;
            return this;
        }

        public Builder withOperationType(final TaskOperationType operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder withTaskType(final TaskType taskType) {
            this.taskType = taskType;
            return this;
        }

        /**
         * validate() runs first, so a missing required value throws Guava's NullPointerException
         * and no instance is created; e.g. a builder given taskId, subtaskId, name and description
         * but no flags still builds, because flags, subtask options, operation type and task type
         * are never checked.
         */
        public ScheduleIdentifier build() {
            validate();
            return new ScheduleIdentifier(this);
        }

        /**
         * Checks taskId, description, fromPolicy, subtaskId and name in that order, and the first
         * null one fails with its own message.
         */
        private void validate() {
            //name, description, task/subtask id, fromPolicy has to be there.
            Preconditions.checkNotNull(taskId, "taskId may not be null");
            Preconditions.checkNotNull(description, "description may not be null");
            Preconditions.checkNotNull(fromPolicy, "fromPolicy may not be null");
            Preconditions.checkNotNull(subtaskId, "subtaskId may not be null");
            Preconditions.checkNotNull(name, "name may not be null");
        }
    }

    public Integer getTaskId() {
        return taskId;
    }

    public Integer getSubtaskId() {
        return subtaskId;
    }

    public String getName() {
        return name;
    }

    public boolean isFromPolicy() {
        return fromPolicy;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Replaces the description after building without repeating the builder's non-null check.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public JobOption getSubtaskOptions() {
        return subtaskOptions;
    }

    /**
     * Subtask options are optional at build time and can be set or replaced here later.
     */
    public void setSubtaskOptions(JobOption subtaskOptions) {
        this.subtaskOptions = subtaskOptions;
    }

    public Integer getFlags() {
        return flags;
    }

    public TaskType getTaskType() {
        return taskType;
    }
}
