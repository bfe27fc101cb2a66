package telnerex.web.schedule.model;

import java.util.ArrayList;
import java.util.List;

public class RepeatException {
    List<Integer> days;
    List<ExceptionDays> onDays;
    List<ExceptionWeek> onWeek;
    Boolean exception;

    public Boolean getException() {
        return exception;
    }

    public void setException(Boolean exception) {
        this.exception = exception;
    }

    public List<ExceptionDays> getOnDays() {
        return onDays;
    }

    public void setOnDays(List<ExceptionDays> onDays) {
        this.onDays = onDays;
    }

    public List<ExceptionWeek> getOnWeek() {
        return onWeek;
    }

    public void setOnWeek(List<ExceptionWeek> onWeek) {
        this.onWeek = onWeek;
    }

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    /**
     * Returns the list of ExceptionDays
     * @param onDay day value as long
     * @return List<ExceptionDays>
     */
    public static List<ExceptionDays> convertDaysToExceptionDays (Long onDay) {
        // Bit n, counting from 0, maps to id n+1, so the result is in ascending id order. For
        // example, 5 (binary 101) yields SUNDAY, TUESDAY. A set bit with no matching id adds the
        // null from getById.
        List<ExceptionDays> exceptionDays = new ArrayList<>();
        int count = 1;
        // A zero mask gives an empty list. A null argument throws on unboxing.
        while (onDay != 0) {
            if ((onDay & 1) == 1) {
                exceptionDays.add(ExceptionDays.getById(count));
            }
            onDay = onDay >> 1;
            count++;
        }
        return exceptionDays;
    }

    /**
     * Returns the List<ExceptionWeek>
     * @param onWeek week value
     * @return List<ExceptionWeek>
     */
    public static List<ExceptionWeek> convertWeekToExceptionWeek (Long onWeek) {
        // For example, 17 (binary 10001) yields FIRST, LAST.
        List<ExceptionWeek> exceptionWeek = new ArrayList<>();
        int count = 1;
        while (onWeek != 0) {
            if ((onWeek & 1) == 1) {
                exceptionWeek.add(ExceptionWeek.getById(count));
            }
            onWeek = onWeek >> 1;
            count++;
        }
        return exceptionWeek;
    }

    /**
     * Return days as List<Integer>
     * @param days days value
     * @return List<Integer>
     */
    public static List<Integer> convertDayNumbersToListOfDays (Long days) {
        // Bit n becomes day n+1, so 6 (binary 110) gives [2, 3].
        List<Integer> daysRet = new ArrayList<>();
        int count = 1;
        while (days != 0) {
            if ((days & 1) == 1) {
                daysRet.add(count);
            }
            days = days >> 1;
            count++;
        }
        return daysRet;
    }

    /**
     * Takes the list of days and converts them to a long value
     * @param onDays list of days
     * @return long value of days
     */
    public static Long convertExceptionDaysToDays (List<ExceptionDays> onDays) {
        // This reverses convertDaysToExceptionDays. Null entries are skipped, and duplicates set
        // the same bit. For example, MONDAY, FRIDAY, MONDAY gives 2 + 32 = 34.
        long number = 0;
        for (ExceptionDays day : onDays) {
            if (day != null) {
                number |= ((long) 1) << (day.getEnumValue()-1);
            }
        }
        return number;
    }

    /**
     * Takes the list of weeks and converts them to a long value
     * @param onWeek list of weeks
     * @return long values of weeks
     */
    public static Long convertExceptionWeekToWeek (List<ExceptionWeek> onWeek) {
        long number = 0;
        // A null list throws before any bit is set.
        for (ExceptionWeek week : onWeek) {
            if (week != null) {
                number |= ((long) 1) << (week.getEnumValue()-1);
            }
        }
        return number;
    }

    /**
     * Converts a list of numeric days to its long value
     * @param days list of days
     * @return long value for list of days
     */
    public static Long convertListOfDaysToDayNumbers (List<Integer> days) {
        // Day d sets bit d-1, so [1, 3] gives 5. An empty list gives 0.
        long number = 0;
        for (Integer day : days) {
            if (day != null) {
                number |= ((long) 1) << (day-1);
            }
        }
        return number;
    }

}
