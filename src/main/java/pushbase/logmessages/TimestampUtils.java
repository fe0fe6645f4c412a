/*
 * Builds a colon-separated timestamp of the current local day, month, year, hour, minute and
 * second from a fresh Calendar, with no zero padding, so 9:07:03 on day 5 of month 3 gives
 * "5:3:<year>:9:7:3".
 */
package pushbase.logmessages;

import java.util.Calendar;

/**
 * Utility class to get current date and time.
 */
public final class TimestampUtils {
    /**
     * Maps Calendar's zero-based month index (0 to 11) to its one-based number, so index 0 becomes
     * 1 and index 11 becomes 12.
     */
    public static final int[] MONTH_NAMES = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    public static String getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        StringBuilder builder = new StringBuilder();
        builder.append(day)
            .append(":")
            .append(MONTH_NAMES[month])
            .append(":")
            .append(year)
            .append(":")
            .append(hour)
            .append(":")
            .append(minute)
            .append(":")
            .append(seconds);

        return builder.toString();
    }
}
