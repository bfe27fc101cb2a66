/*
 * Holds a schedule's repeat within its day as plain mutable properties: an on/off flag, interval
 * hours and minutes, an end time and a duration.
 */
package telnerex.web.schedule.model;

/** Repeat of a schedule within its day: every hrs:mins until time, for duration. */
public class RepeatSetting {
    private boolean enabled;
    /**
     * Boxed, so null until set, unlike hrs and mins, which default to 0.
     */
    private Integer duration;
    private int hrs;
    private int mins;
    /**
     * Also boxed and null until set.
     */
    private Integer time;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public int getHrs() {
        return hrs;
    }

    public void setHrs(int hrs) {
        this.hrs = hrs;
    }

    public int getMins() {
        return mins;
    }

    public void setMins(int mins) {
        this.mins = mins;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
