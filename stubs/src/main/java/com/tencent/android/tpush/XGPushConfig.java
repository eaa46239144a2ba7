// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here doesn't serve
// (com.tencent.tpns:tpns is refused). The push service can't be reached, so nothing is registered:
// registration and tag calls report failure, and no push arrives.
// Settings of the push service; with none reached they change nothing, and there is no token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableShowInMsg(Context context, boolean enable) {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setNotificationShowEnable(Context context, boolean enable) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setOppoPushAppId(Context context, String appId) {
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
    }

    public static void setBadgeNum(Context context, int num) {
    }

    public static String getToken(Context context) {
        return "";
    }
}
