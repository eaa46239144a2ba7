/*
 * Decides whether the running device should be treated as a TV and classifies serial numbers by
 * their first four characters. isTV first classifies the app's own deviceSN with notSelf set, and
 * a prefix from the first switch group forces false. Otherwise it ORs the UI mode type, TV system
 * features and the physical screen diagonal. The UI mode and the diagonal are cached in static
 * fields and are read only on the first successful lookup. isSpeTV widens isTV with exact model
 * names and model-name prefixes.
 */
package com.tellalor.base.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tellalor.XApp;

import java.util.HashSet;

public class DeviceTypeTool {
    // -1 means the UI mode type has not been read yet
    public static int modeType = -1;

    /**
     * Codes returned by getSNType; 2 is produced only when notSelf is true.
     */
    public final static int SN_WHALE_NOT_TV = 2;
    public final static int SN_TYPE_OTHER = 100;
    public final static int SN_TYPE_NORMAL = 0;
    public final static int SN_TYPE_INVALID = -1;

    /**
     * Returned when the serial equals the app's own deviceSN.
     */
    public static final int SN_SELF = 1;

    /**
     * Matched case-sensitively against Build.MODEL, unlike the uppercased prefix checks.
     */
    public static final HashSet<String> devices = new HashSet<String>() {
        {
            add("Android TV on MStar Amber3");
            add("LeTVX60");
            add("Letv S50 Air");
            add("Letv X50 Air");
            add("MStar Android TV");
            add("X4-50N");
            add("X4-50M");
            add("X50M");
            add("X4-50RP");
            add("HG809A");
            add("Y50");
            add("VOG-AL10");
            add("9R20 X5");
            add("VIDAA_TV");
            add("SoftwinerEvb");
        }
    };
    /**
     * 特殊机型
     */
    public static boolean isSpeTV() {
        String model = Build.MODEL;
        // An empty model returns false without calling isTV; e.g. "letv x60" uppercases to "LETV
        // X60" and matches the LETV prefix.
        if (!TextUtils.isEmpty(model)) {
            String up = model.toUpperCase();
            return isTV() || devices.contains(model) || up.startsWith("LETV") || up.startsWith("X4") || up.startsWith("VIDAA") || up.startsWith("VOG") || up.startsWith("HG") || up.startsWith("9R") || up.startsWith("8R") || up.startsWith("LED");
        }
        return false;
    }

    /**
     * Synchronized on the class, so the lazy fill of modeType happens under one lock.
     */
    public static synchronized boolean isTV() {
        if (!TextUtils.isEmpty(XApp.self().deviceSN)) {
            // A listed prefix on the device's own serial overrides every check below.
            if (getSNType(XApp.self().deviceSN, true) == SN_WHALE_NOT_TV) {
                return false;
            }
        }
        // If the service is null or throws, modeType stays -1 and the lookup is retried on the
        // next call.
        if (modeType == -1) {
            try {
                UiModeManager uiModeManager = (UiModeManager) XApp.app().getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager != null)
                    modeType = uiModeManager.getCurrentModeType();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Short-circuit order means the screen is measured only when the mode and feature checks
        // both fail.
        return modeType == Configuration.UI_MODE_TYPE_TELEVISION || hasTvSystemFeature() || getScreenInch() > 20;
    }

    /**
     * Zero means not yet measured; a failed measurement leaves it zero, so it is retried.
     */
    private static double mInch = 0;

    private static double getScreenInch() {
        if(mInch!=0){
            return mInch;
        }
        try {
            Display dp = ((WindowManager) XApp.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            dp.getMetrics(dm);

            Point point = new Point();
            dp.getRealSize(point);

            int x = point.x, y = point.y;
            // Diagonal in inches is sqrt((x/xdpi)² + (y/ydpi)²); 1920x1080 at 40 dpi gives 48 and
            // 27, so about 55.1.
            mInch = Math.sqrt(x / dm.xdpi * x / dm.xdpi + y / dm.ydpi * y / dm.ydpi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mInch;
    }

    private static boolean hasTvSystemFeature() {
        try {
            // Either feature is enough; an exception counts as no feature.
            if (XApp.app().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                    XApp.app().getPackageManager().hasSystemFeature("android.software.leanback")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getSNType(String sn) {
        // With notSelf false, first-group prefixes skip the 2 result and go to the own-serial
        // comparison.
        return getSNType(sn, false);
    }


    public static String getSNTypeStart(String sn) {
        // Needs at least five characters though only four are kept, so a four-character serial
        // gives null.
        if (!TextUtils.isEmpty(sn) && sn.length() >= 5) {
            return sn.substring(0, 4);
        }
        return null;
    }

    public static int getSNType(String sn, boolean notSelf) {
        if (TextUtils.isEmpty(sn) || sn.length() < 5) {
            return SN_TYPE_INVALID;
        }
        String typeStart = getSNTypeStart(sn);
        if (TextUtils.isEmpty(typeStart)) {
            return SN_TYPE_INVALID;
        }
        switch (typeStart) {
            case "WA01":
            case "WA03":
            case "WA50":
            case "WA99":
            case "WAA2":
            case "WRL3":
            case "WRL4":
            case "WPL2":
            case "WRL2":
            case "WOP2":
            case "WA20":
                // With notSelf true, "WA01XYZ" returns 2; otherwise control falls into the
                // own-serial check below.
                if (notSelf) {
                    return SN_WHALE_NOT_TV;
                }
                // fall through
            case "WA02":
            case "WAL2":
                // A non-matching serial breaks out and ends as SN_TYPE_INVALID.
                if (TextUtils.equals(sn, XApp.self().deviceSN)) {
                    return SN_SELF;
                }
                break;
            case "WSA2":
            case "WSA3":
            case "WLM2":
                return SN_TYPE_OTHER;
            default:
                // Any unlisted prefix counts as normal, e.g. "AB12345" gives 0.
                return SN_TYPE_NORMAL;
        }
        // Reached only by the break after a failed own-serial match.
        return SN_TYPE_INVALID;
    }
}
