/*
 * Static helpers that report a development flag and the app's own version code, version name and
 * package name, each read through the Context returned by XApp.app().
 */
package com.tellalor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Global {

    /**
     * Compares two fixed, different literals, so this returns false.
     */
    public static boolean isDev() {
        if (TextUtils.equals("debug", "release")) {
            return true;
        }

        return false;
    }

    public static int getAppVersionCode() {
        String pkgname = XApp.app().getPackageName();
        try {
            // Flags 0 ask for basic package info only; a missing package gives 0 rather than an
            // exception.
            PackageInfo info = XApp.app().getPackageManager().getPackageInfo(pkgname, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName() {
        String pkgname = XApp.app().getPackageName();
        try {
            PackageInfo info = XApp.app().getPackageManager().getPackageInfo(pkgname, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string signals that the package could not be found.
            return "";
        }
    }

    public static String getPackageName() {
        return XApp.app().getApplicationInfo().packageName;
    }
}
