package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CommonOption: only the members the console calls. */
public class CommonOption {
    private AutomaticSchedulePattern automaticSchedulePattern;
    private Boolean notifyUserOnJobCompletion;
    private String subscriptionInfo;
    private Boolean useJobStartTimeForContinuousSchedule;
    public CommonOption() { }
    public AutomaticSchedulePattern getAutomaticSchedulePattern() { if (automaticSchedulePattern == null) { automaticSchedulePattern = new AutomaticSchedulePattern(); } return automaticSchedulePattern; }
    public CommonOption setAutomaticSchedulePattern(AutomaticSchedulePattern automaticSchedulePattern) { this.automaticSchedulePattern = automaticSchedulePattern; return this; }
    public CommonOption setNotifyUserOnJobCompletion(Boolean notifyUserOnJobCompletion) { this.notifyUserOnJobCompletion = notifyUserOnJobCompletion; return this; }
    public String getSubscriptionInfo() { return subscriptionInfo == null ? "" : subscriptionInfo; }
    public CommonOption setSubscriptionInfo(String subscriptionInfo) { this.subscriptionInfo = subscriptionInfo; return this; }
    public CommonOption setUseJobStartTimeForContinuousSchedule(Boolean useJobStartTimeForContinuousSchedule) { this.useJobStartTimeForContinuousSchedule = useJobStartTimeForContinuousSchedule; return this; }
}
