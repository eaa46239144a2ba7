/*
 * Turns Date values and timestamps into short day strings and local time-of-day counts through the
 * deprecated Date getters, which read the default time zone.
 */
package im.whale.isd.videoDevice.utils;

import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.videoDevice.R;

import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public final static long ONE_MINUTE = 1000 * 60L;
    /**
     * 86,400,000 ms: 60,000 ms per minute times 1,440 minutes.
     */
    public final static long ONE_DAY = ONE_MINUTE * 60 * 24L;

    /**
     * Date months are zero-based, hence the +1; no padding, so the third month's fifth day gives
     * "3-5".
     */
    public static String getDate(Date date) {
        return String.format(Locale.CHINA, "%d-%d",
                date.getMonth() + 1, date.getDate());
    }

    public static String getWeek(Date date) {
        String week = "";
        switch (date.getDay()) {
//0--6分别代表周日到周六
            case 0:
                return ResourceUtil.getString(R.string.short_sunday);
            case 1:
                return ResourceUtil.getString(R.string.short_monday);
            case 2:
                return ResourceUtil.getString(R.string.short_tuesday);
            case 3:
                return ResourceUtil.getString(R.string.short_wendnesday);
            case 4:
                return ResourceUtil.getString(R.string.short_thursday);
            case 5:
                return ResourceUtil.getString(R.string.short_friday);
            case 6:
                return ResourceUtil.getString(R.string.short_saturday);
        }
        return week;
    }

    /**
     * Seconds since local midnight: 01:02:03 gives 3600 + 120 + 3 = 3723.
     */
    public static int getTimeInDayInSeconds(long ts) {
        Date date = new Date(ts);
        return date.getHours() * 3600 +
                date.getMinutes() * 60 +
                date.getSeconds();
    }

    /**
     * Minutes since local midnight, seconds dropped: 01:02:59 gives 62.
     */
    public static int getTimeInDayInMinute(long ts) {
        Date date = new Date(ts);
        return date.getHours() * 60 +
                date.getMinutes();
    }

}
