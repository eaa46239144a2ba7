// Stand-in for VasDolly's channel reader (com.tencent.vasdolly.helper), which the registry here
// doesn't serve. VasDolly writes the channel into the APK when it is packed for a store; builds made
// here are never packed that way, so there is no channel to read.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    /** The channel written into the installed APK, or null when it has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
