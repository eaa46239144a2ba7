// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here doesn't serve
// (com.tencent.tpns:tpns is refused). The push service can't be reached, so nothing is registered:
// registration and tag calls report failure, and no push arrives.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public class XGPushManager {
    /** The error code of every call that needs the push service. */
    public static final int ERROR_SERVICE_UNREACHABLE = -1;

    private static void fail(XGIOperateCallback callback, String what) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFail(null, ERROR_SERVICE_UNREACHABLE, what + ": push service unreachable"));
        }
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        fail(callback, "registerPush");
    }

    public static void enableService(Context context, boolean enable) {
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
    }

    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** Whether the user lets this app show notifications. */
    public static boolean isNotificationOpened(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void appendTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
        fail(callback, operateName);
    }

    public static void delTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
        fail(callback, operateName);
    }

    public static void clearTags(Context context, String operateName, XGIOperateCallback callback) {
        fail(callback, operateName);
    }
}
