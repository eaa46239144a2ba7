/*
 * Reports screen dimensions in pixels and classifies tall screens. The full display size is read
 * once per orientation through WindowManager and cached in a two-slot array that the width and
 * height getters share, so whichever getter runs first fills the slot for both. The plain getters
 * read the resources' DisplayMetrics instead. isAllScreenDevice stores its verdict on first call,
 * and getFullActivityHeight uses it to choose between the metrics height and the cached real
 * height. Without a Context, the real-size getters fall back to the application object from XApp.
 */
package com.tellalor.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tellalor.XApp;

/**
 * All state is static, and the real-size slots are filled lazily and never cleared, so a later
 * change of display size is not reflected once a slot is set.
 */
public class ScreenUtils {
    /**
     * 获取竖屏状态长•宽数组的下标常量
     */
    private static final int PORTRAIT = 0;
    /**
     * 获取横屏状态长•宽数组的下标常量
     */
    private static final int LANDSCAPE = 1;
    /**
     * 保存横竖屏状态的全屏的长•宽
     */
    private static volatile Point[] mRealSizes = new Point[2];
    /**
     * 是否是全面全屏
     */
    private static volatile boolean mIsAllScreenDevice;
    /**
     * 是否已经判断过全面全屏
     */
    private static volatile boolean mHasCheckAllScreen;

    /**
     * 获取屏幕的真实宽度
     *
     * @param context 上下文
     * @return 屏幕真实宽度
     */
    public static synchronized int getRealScreenWidth(Context context) {
        // Any orientation that is not portrait, including undefined, selects the landscape slot.
        int orientation = (context != null ? context.getResources().getConfiguration().orientation : XApp.app().getResources().getConfiguration().orientation);
        int orientationIndex = orientation == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT : LANDSCAPE;
        // A cached Point is reused as it is; the slot is filled at most once, under the class lock
        // taken by synchronized.
        if (mRealSizes[orientationIndex] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) XApp.app().getSystemService(Context.WINDOW_SERVICE);
            }
            if (windowManager == null) {
                // Without a WindowManager nothing is cached and the DisplayMetrics width is
                // returned instead, which is 0 when context is null.
                return getScreenWidth(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize reports the whole display, including areas used by system bars, in the
            // current rotation, which is why each orientation keeps its own slot.
            display.getRealSize(point);
            mRealSizes[orientationIndex] = point;
        }

        return mRealSizes[orientationIndex].x;
    }


    /**
     * 获取屏幕的真实高度
     *
     * @param context 上下文
     * @return 屏幕真实高度
     */
    public static synchronized int getScreenRealHeight(Context context) {
        // Same slot choice as the width getter; reading .y from the shared Point gives the height
        // as measured when that slot was filled.
        int orientationIndex = (context != null ? context.getResources().getConfiguration().orientation : XApp.app().getResources().getConfiguration().orientation) == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT : LANDSCAPE;

        if (mRealSizes[orientationIndex] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) XApp.app().getSystemService(Context.WINDOW_SERVICE);
            }
            if (windowManager == null) {
                // Same fallback as the width getter: nothing is cached, and a null context yields
                // 0.
                return getScreenHeight(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            mRealSizes[orientationIndex] = point;
        }

        return mRealSizes[orientationIndex].y;
    }

    /**
     * 获取屏幕像素高度
     *
     * @param context 上下文对象
     * @return 返回屏幕尺寸高度
     */
    public static int getScreenHeight(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.heightPixels;
        }
        // A null context yields 0 rather than an exception.
        return 0;
    }

    /**
     * 获取屏幕像素宽度
     *
     * @param context 上下文对象
     * @return 返回屏幕尺寸宽度
     */
    public static int getScreenWidth(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
        return 0;
    }

    /**
     * 判断当前的手机是否是全面全屏
     *
     * @return true：是全面全屏    false：否
     */
    public static synchronized boolean isAllScreenDevice() {
        // The first call decides for the life of the process; later calls return the stored flag
        // without touching the display.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The checked flag is set before measuring, so if no WindowManager is available the device
        // stays classified as not full-screen from then on.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager = (WindowManager) XApp.app().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            // Sorting the two sides makes the test independent of rotation: the ratio is always
            // the long side over the short side.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // Example: 1080x2340 gives 2340/1080 ≈ 2.17, which is at least 1.97, so true;
            // 1080x1920 gives ≈ 1.78, so false.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * 判断当前的屏幕方向是否为竖屏
     *
     * @param context activity上下文
     * @return true：竖屏     false：横屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // The context must be non-null; unlike the size getters there is no fallback to the
        // application.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取当前屏幕的高度，全面屏设备返回屏幕真实高度
     *
     * @param context 上下文
     * @return 屏幕的高度
     */
    public static int getFullActivityHeight(Context context) {
        // Both branches use the given context, while isAllScreenDevice always measures through the
        // application object.
        if (!isAllScreenDevice()) {
            return getScreenHeight(context);
        } else {
            return getScreenRealHeight(context);
        }
    }
}
