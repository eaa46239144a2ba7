/* Stand-in for the LAN SDK's log (see TPOpenSDK): hands on to android.util.Log. */
package com.jaltatia.foundation;

import android.util.Log;

public class TPLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
