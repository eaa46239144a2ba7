package com.tencent.wcdb.support;

/**
 * Stand-in for WCDB's logger (com.tencent.wcdb:wcdb-android), which prints through WCDB's native
 * library. This one hands on to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
