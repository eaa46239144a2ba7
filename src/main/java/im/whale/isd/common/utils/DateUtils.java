/*
 * Static helpers that turn a Date or an epoch-millisecond timestamp into a month-day string, a
 * localized short weekday name, or an offset within the day in seconds or minutes. Each one reads
 * fields through the Date getters, so results follow the device's default time zone.
 */
package im.whale.isd.common.utils;

import im.whale.isd.R;

import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Millisecond constants: 86,400,000 per day and 60,000 per minute.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_MINUTE = 60 * 1000;

    public static String getDate(Date date) {
        // Date months are zero-based, hence the +1. There is no zero padding, so 5 March gives
        // "3-5".
        return String.format(Locale.CHINA, "%d-%d", date.getMonth() + 1, date.getDate());
    }

    public static String getWeek(Date date) {
        // getDay returns 0 for Sunday through 6 for Saturday. Any value outside that range falls
        // through to an empty string.
        int day = date.getDay();
        switch (day) {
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
        return "";
    }

    //获取一天中的第几秒
    public static int getTimeInDayInSeconds(long time) {
        Date date = new Date(time);
        // Example: 01:02:03 local time gives 3600 + 120 + 3 = 3723.
        return date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds();
    }

    //获取一天中的第几分钟
    public static int getTimeInDayInMinute(long time) {
        Date date = new Date(time);
        return date.getHours() * 60 + date.getMinutes();
    }
}
