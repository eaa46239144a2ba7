/*
 * Formats epoch-millisecond timestamps into display strings, parses strings back to milliseconds,
 * and answers a few questions about the current day and clock. Most formatting methods get a fresh
 * SimpleDateFormat from getSimpleDateFormat and apply a pattern per call, so those calls share
 * nothing. The four public static formatters are shared instances, and the methods here lock on
 * each one before formatting because SimpleDateFormat keeps mutable calendar state. The three
 * ThreadLocal formatters give each thread its own copy for getDownloadFinishDisplay. Day-distance
 * checks all measure from getTruncateTimeToday, the local midnight.
 */
package im.whale.isd.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final long MAX_TIME = 8000000000L;
    /**
     * Each thread lazily gets its own formatter on first get(), so getDownloadFinishDisplay can
     * format without locking.
     */
    private static ThreadLocal<SimpleDateFormat> todayTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Literal text followed by hour and minute; used only for timestamps on the same
            // calendar day as now.
            return new SimpleDateFormat("今天 HH:mm");
        }
    };

    /**
     * Used for earlier days of the current year.
     */
    private static ThreadLocal<SimpleDateFormat> currentYearTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm");
        }
    };

    /**
     * Two-digit year form, used when the year differs from the current one.
     */
    private static ThreadLocal<SimpleDateFormat> otherYearTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yy-MM-dd");
        }
    };
    public static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);
    public static final long ONE_DAY_SECOND = TimeUnit.DAYS.toSeconds(1);
    public static final long ONE_HOUR_SECOND = TimeUnit.HOURS.toSeconds(1);

    /**
     * Shared, non-final formatters: every method below that uses one synchronizes on the instance,
     * and outside callers touching them need the same lock.
     */
    public static SimpleDateFormat DATA_ONLY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat PIE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    /**
     * The a letter is the AM/PM marker, rendered in the Chinese locale.
     */
    public static SimpleDateFormat Pre_FORMAT = new SimpleDateFormat("a HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);


    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime(){
        return getDateandSecondFromMillisecond(System.currentTimeMillis());
    }
    /**
     * 获取时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(Long millis){
        return getDateandSecondFromMillisecond(millis);
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getNowTimeMills(){
        return getDateandMillisecondFromMillisecond(System.currentTimeMillis());
    }
    /**
     * 从date获取秒 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateandSecondFromSecond(Date date) {
        // Builds a new formatter per call in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * 从millis获取秒 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateandSecondFromMillisecond(Long millis){
        // A null input returns null instead of formatting.
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // Long is formatted directly.
        return sdf.format(millis);
    }

    /**
     * 从millis获取分钟 yyyy-MM-dd HH:mm
     */
    public static String getDateandSecondFromMillisecond2(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        return sdf.format(millis);
    }

    /**
     * 从millis获取毫秒 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getDateandMillisecondFromMillisecond(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(millis);
    }
    /**
     * 从millis获取秒 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateandMillisecondFromMillisecond2(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        // Same pattern as getDateandSecondFromMillisecond, so both return identical strings for
        // the same input.
        return sdf.format(millis);
    }

    /**
     * 从millis获取日期 yyyy-MM-dd
     */
    public static String getDateFromMillisecond(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(millis);
    }

    /**
     * 从millis获取日期 MM-dd HH:mm:ss
     */
    public static String getDateFromFromMillisecond2(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("MM-dd HH:mm:ss");
        return sdf.format(millis);
    }

    public static  String getPreDateFromMillisecond(Long millis){
        if(millis == null){
            return null;
        }

        // Locks the shared formatter so concurrent callers cannot interleave its internal calendar
        // updates.
        synchronized (Pre_FORMAT) {
            return Pre_FORMAT.format(millis);
        }
    }

    public static  String getTimeFromMillisecond(Long millis){
        if(millis == null){
            return null;
        }

        synchronized (TIME_FORMAT) {
            return TIME_FORMAT.format(millis);
        }
    }

    /**
     * 从millis按传入的格式获取日期
     */
    public static String getDateFromMillisecond(Long millis, String format){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        // The caller's pattern is applied as given; an invalid pattern makes applyPattern throw
        // IllegalArgumentException.
        sdf.applyPattern(format);
        return sdf.format(millis);
    }
    /**
     * 从millis获取日期 MM-dd
     */
    public static String getDateFromMillisecondMD(Long millis){
        if(millis == null){
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("MM-dd");
        return sdf.format(millis);
    }

    /**
     * 从millis获取年份 yyyy
     */
    public static String getYearFromMillsecond(Long millis) {
        if (millis == null) {
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy");
        return sdf.format(millis);
    }

    /**
     * Returns a new default-locale instance on every call, so callers may applyPattern freely
     * without affecting one another.
     */
    public static final SimpleDateFormat getSimpleDateFormat() {
        return new SimpleDateFormat();
    }

    /**
     * Formats in the default time zone.
     */
    public static String getHMDataFromMillisecond(long millisecond) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("HH:mm");
        return sdf.format(Long.valueOf(millisecond));
    }

    /**
     * 以时:分:秒的形式返回毫秒数
     */
    public static String getDuration(long duration) {
        SimpleDateFormat sdf = getSimpleDateFormat();

        // 3,600,000 ms is one hour; a duration of exactly one hour takes the mm:ss branch.
        if (duration > 3600000) {
            sdf.applyPattern("HH:mm:ss");
        } else {
            sdf.applyPattern("mm:ss");
        }
        return sdf.format(Long.valueOf(duration));
    }

    /***
     * 以传入的形式转化
     */
    public static String getFormatTime(long duration, String formatter) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern(formatter);
        return sdf.format(Long.valueOf(duration));
    }

    /**
     * 使用GMT零时区时间强制转换为时分秒
     **/
    public static String getDurationPlaceholder(long duration) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        // GMT makes the duration, read as an instant after the epoch, show its own hours, minutes
        // and seconds with no zone offset. The digits 00 are not pattern letters and print
        // literally. Example: 3,725,000 ms gives 01:02:05, 90,000 ms gives 00:01:30, and 45,000 ms
        // gives 00:00:45. HH is the hour of the day, so 90,000,000 ms (25 hours) prints 01:00:00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));//设置时区,GMT-零时区
        if (duration > 3600000) {
            sdf.applyPattern("HH:mm:ss");//如果超过一小时,显示小时、分钟、秒
        } else if (duration > 60000) {
            sdf.applyPattern("00:mm:ss");
        } else {
            sdf.applyPattern("00:00:ss");
        }
        return sdf.format(Long.valueOf(duration));
    }

    /**
     * 获取string的毫秒
     */
    public static Long string2Millisecond(String dateTime, String patterns){
        // Parses in the default time zone with a formatter built from the given pattern.
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat(patterns);
            Date date = dateFormat.parse(dateTime);
            return date.getTime();
        }catch (ParseException e){
        }
        // A parse failure yields the current time rather than null.
        return System.currentTimeMillis();
    }

    public static boolean isInThisDay(long ts){
        // Zero means ts is later than today's local midnight, which includes future times.
        return getDayFromCurrent(ts) == 0;
    }

    public static boolean isInThisWeek(long ts){
        // Covers day distances 0 through 6.
        return getDayFromCurrent(ts) <  7;
    }

    /**
     * Day distances of 31 and more.
     */
    public static boolean beforeAMonth(long ts){
        return getDayFromCurrent(ts) > 30;
    }

    /**
     * Counts whole days between ts and local midnight, plus one. Example: with midnight T, ts = T
     * minus 1 hour gives 1/24, truncated to 0, then 1. ts = T minus 25 hours gives 1.04, truncated
     * to 1, then 2. ts exactly equal to T fails the strict test and gives 1.
     */
    public static int getDayFromCurrent(long ts){
        long today = getTruncateTimeToday();
        //晚于今天0点返回0
        if(ts - today > 0){
            return 0;
        }
        //按整天数截断后加一
        long day = (long)((float)(today - ts) / (24 * 60 * 60 * 1000)) + 1;
        return (int)day;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDay(){
        Date date = new Date();
        SimpleDataFormatHolder:
        {
        }
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDataFormat.format(date);
    }

    /**
     * 获取当天0点日期
     */
    public static long getTruncateTimeToday() {
        // The calendar starts at the current time in the default zone; clearing the hour, minute,
        // second and millisecond fields leaves local midnight.
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc.set(GregorianCalendar.MINUTE, 0);
        gc.set(GregorianCalendar.SECOND, 0);
        gc.set(GregorianCalendar.MILLISECOND, 0);
        Date date = gc.getTime();
        return date.getTime();
    }

    public static long getTimeBeforeDays(int days){
        // The -1L makes the multiplication long, so large day counts do not overflow int. Results
        // are clamped to 0. Example: days = 1 gives now minus 86,400,000. A negative days value
        // gives a time in the future.
        long timeBeforeDays= System.currentTimeMillis() + days* -1L * 1000*3600*24;
        return timeBeforeDays < 0 ? 0 : timeBeforeDays;
    }

    public  static String  getDownloadFinishDisplay(long downloadEndTime){
        // Zero is treated as no end time and yields an empty string.
        if(downloadEndTime == 0) {
            return "";
        }

        long currentTime = System.currentTimeMillis();

        long timeInteval = currentTime - downloadEndTime;

        // A download end time in the future gives a negative interval and also lands here.
        if(timeInteval < 1000 * 60) {
            return "刚刚";
        }else if(timeInteval < 1000 * 60 * 30){
            // Whole minutes, truncated; for example, 150,000 ms gives 2.
            return (timeInteval/(1000 * 60)) + "分钟";
        }else{
            Date dt = new Date(currentTime);
            Date dtEnd = new Date(downloadEndTime);

            // The deprecated Date getters read fields in the default time zone, so "same day" is
            // the local calendar day.
            if((dt.getYear() == dtEnd.getYear()) && (dt.getMonth() == dtEnd.getMonth()) && (dt.getDate() == dtEnd.getDate())) {
                return todayTimeFormat.get().format(dtEnd);
            }

            if(dt.getYear() == dtEnd.getYear()) {
                return currentYearTimeFormat.get().format(dtEnd);
            }else{
                return otherYearTimeFormat.get().format(dtEnd);
            }
        }
    }

    /**
     * Returns true only Monday to Friday with the hour from 10 through 17; the 9 and 18 o'clock
     * hours are excluded.
     */
    public static boolean isWorkingTime(){
        Calendar calendar = Calendar.getInstance();

        int dw = calendar.get(Calendar.DAY_OF_WEEK);
        if(dw == Calendar.SUNDAY || dw == Calendar.SATURDAY){
            return false;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour <= 9 || hour >= 18){
            return false;
        }

        return true;
    }

    /**
     * True for hours 0 through 8 and for hour 23.
     */
    public static boolean isSleepingTime(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour < 9 || hour >= 23){
            return true;
        }
        return false;
    }


    /**
     * 获取时间戳
     * @param date 日期：String
     * @param simpleDateFormat 需要转化成的时间格式
     */
    public static long getMillFromDate(String date, SimpleDateFormat simpleDateFormat) {
        // Returns 0 when parsing fails. The caller's formatter is used without any lock.
        long datetime = 0;
        try {
            datetime = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    public static LocalDateTime longToLocalDateTime(long millis){
        // Uses a fixed UTC+8 offset whatever the device's time zone.
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.ofHours(8)).toLocalDateTime();
    }

    public static String getNowStrPiePieMao() {
        synchronized (PIE_FORMAT) {
            return PIE_FORMAT.format(new Date());
        }
    }

    public static String getStrPiePieMao(long millis) {
        synchronized (PIE_FORMAT) {
            return PIE_FORMAT.format(new Date(millis));
        }
    }

    public static String getDateOnly(long millis) {
        synchronized (DATA_ONLY_FORMAT) {
            return DATA_ONLY_FORMAT.format(new Date(millis));
        }
    }

    public static String getStrPiePieMao(int second) {
        synchronized (PIE_FORMAT) {
            // Multiplying by 1000L does the arithmetic in long, so large second values do not
            // overflow int.
            return PIE_FORMAT.format(new Date(second*1000L));
        }
    }

}
