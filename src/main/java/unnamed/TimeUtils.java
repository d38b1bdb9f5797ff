package unnamed;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {
    /** The time (ms) falls on today's date. */
    public static boolean isToday(long timeMs) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long timeMs) {
        return isToday(timeMs);
    }

    /** Seconds as "H:MM" when an hour or more is left, else "M分钟" (whole minutes). */
    public static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        if (minutes >= 60) {
            return String.format(Locale.CHINA, "%d:%02d", minutes / 60, minutes % 60);
        }
        return minutes + "分钟";
    }
}
