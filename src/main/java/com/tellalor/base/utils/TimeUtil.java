/*
 * Formats millisecond times as date strings in a few fixed patterns, each through a private helper
 * that builds a fresh formatter in the default locale and zone.
 */
package com.tellalor.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of millisecond times, in the default time zone.
 */
public class TimeUtil {
    /**
     * 86,400,000 ms; the L makes the last multiplication long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * e.g. 20240131
     */
    public static String getDateOnly(long millis) {
        return format("yyyyMMdd", millis);
    }

    /**
     * e.g. 2024-01-31
     */
    public static String getDateFromMillisecond(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * e.g. 2024-01-31 08:05:09
     */
    public static String getDateandSecondFromMillisecond(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made per call, because that class keeps state while formatting
        // and can't be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
