// Stand-in for the maker's common library class telnerex.cte.component.calender.HourChooser; does only what the console calls.
package telnerex.cte.component.calender;

public final class HourChooser {
    private static final int DAY = 24 * 3600;

    private HourChooser() {
    }

    /** A time of day given in seconds after midnight, as 12-hour text: 0 gives "12:00 AM", 48600 gives "1:30 PM". */
    public static String getDisplayValue(int secondsOfDay) {
        int s = ((secondsOfDay % DAY) + DAY) % DAY;
        int hour = s / 3600;
        int minute = (s / 60) % 60;
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format("%d:%02d %s", hour12, minute, hour < 12 ? "AM" : "PM");
    }
}
