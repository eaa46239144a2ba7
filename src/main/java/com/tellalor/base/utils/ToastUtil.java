/*
 * Shows short or long toasts of a string or a string resource, resolved through the application
 * context. Each toast is posted to the main handler, so a call from any thread shows nothing until
 * the main looper runs it.
 */
package com.tellalor.base.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.tellalor.XApp;

/**
 * Toasts on the main thread from any thread.
 */
public class ToastUtil {

    public static void toastMsg(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastMsg(int resId) {
        // The text is resolved now, on the calling thread; the showing is still posted.
        toastMsg(XApp.app().getString(resId));
    }

    public static void toastMsgLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void toastMsgLong(int resId) {
        toastMsgLong(XApp.app().getString(resId));
    }

    /**
     * Shown only in a debuggable build.
     */
    public static void toastDebug(String msg) {
        // Checks the debuggable flag of the app as installed, not a build constant.
        if ((XApp.app().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            toastMsg(msg);
        }
    }

    private static void show(String msg, int duration) {
        // Null or empty text posts nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted even on the main thread, so the toast appears after the current work returns.
        HandlerUtils.getMainHandler().post(() -> Toast.makeText(XApp.app(), msg, duration).show());
    }
}
