/* Stand-in for the LAN SDK's log (see TPOpenSDK): debug lines go to the Android log. */
package com.jaltatia.foundation;

import android.util.Log;

public class TPLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
