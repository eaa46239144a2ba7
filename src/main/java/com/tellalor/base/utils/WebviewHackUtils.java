package com.tellalor.base.utils;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Works around WebView leaking its first Activity: the Chromium-era static "sGoogleApps"
 * (a context kept by the system WebView's provider) is cleared when present.
 */
public class WebviewHackUtils {

    public static void clearSGoogleApps() {
        try {
            Class<?> clazz = Class.forName("android.webkit.WebViewFactory");
            Field field = clazz.getDeclaredField("sGoogleApps");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Throwable t) {
            Log.d("WebviewHackUtils", "no sGoogleApps: " + t);
        }
    }
}
