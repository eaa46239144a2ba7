package im.whale.isd.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting of durations, sizes, phone numbers and day-relative times.
 */
public class DataTool {

    /**
     * Milliseconds as "HH:mm:ss" (see TimeUtils.getDurationPlaceholder).
     */
    public static String getDurationPlaceholder(long duration) {
        return TimeUtils.getDurationPlaceholder(duration);
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on (whole seconds, rounded down).
     */
    public static String getDurationPlaceholder2(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getDurationPlaceholder2(int millis) {
        return getDurationPlaceholder2((long) millis);
    }

    /**
     * Seconds from the start of that day (local time) to the given time in milliseconds.
     */
    public static long getRelativeTime(long timeMillis) {
        return (timeMillis - getStartTimeOfDay(timeMillis, "")) / 1000;
    }

    /**
     * Milliseconds of 00:00:00 of the day holding timeMillis, in the given time zone id (empty: the default).
     */
    public static long getStartTimeOfDay(long timeMillis, String timeZone) {
        Calendar calendar = TextUtils.isEmpty(timeZone) ? Calendar.getInstance()
                : Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals.
     */
    public static String byte2FitSize(long byteNum) {
        if (byteNum < 0) {
            return "0B";
        } else if (byteNum < 1024) {
            return String.format(Locale.US, "%dB", byteNum);
        } else if (byteNum < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", byteNum / 1024d);
        } else if (byteNum < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", byteNum / (1024d * 1024));
        }
        return String.format(Locale.US, "%.2fGB", byteNum / (1024d * 1024 * 1024));
    }

    /**
     * A number in text rounded half up to one decimal; text that is no number comes back as it is.
     */
    public static String format1Decimals(String value) {
        try {
            return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * An 11-digit phone number with its middle four digits hidden: 138****5678.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
