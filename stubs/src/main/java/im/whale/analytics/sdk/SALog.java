// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// The SDK's log, written to logcat when debug is on.
package im.whale.analytics.sdk;

import android.util.Log;

public class SALog {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable t) {
        if (debug) {
            Log.e("SA", Log.getStackTraceString(t));
        }
    }
}
