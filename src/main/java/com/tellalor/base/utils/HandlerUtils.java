/*
 * Lazily makes one shared Handler bound to the main looper, for posting work to the UI thread.
 */
package com.tellalor.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper.
 */
public class HandlerUtils {
    private static volatile Handler sMainHandler;

    public static Handler getMainHandler() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it keeps two first callers from making two handlers.
        if (sMainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
