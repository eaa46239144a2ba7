/*
 * Window helpers for a video screen: orientation, the AppCompat action bar, the status bar and the
 * navigation keys. The hide and show methods mirror each other, hiding or showing the same action
 * bar and setting or clearing FLAG_FULLSCREEN, with getAppCompActivity supplying the
 * AppCompatActivity the action-bar work needs. showNavKey writes whatever flag set it is given,
 * replacing the one hideNavKey wrote.
 */
package im.whale.isd.videoDevice.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

public class OrientationUtils {
    /**
     * An IllegalStateException is printed and swallowed, so the requested orientation may silently
     * not apply.
     */
    public static void setRequestedOrientation(Activity context, int requestedOrientation) {
        try {
            context.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Actionbar 是否隐藏
    public static void hideSupportActionBar(Activity context, boolean hideActionBar, boolean hideStatusBar) {

        // The action bar is touched only when an AppCompatActivity is found and has a support
        // action bar; turning the animation off first makes it vanish at once.
        if (hideActionBar) {
            AppCompatActivity appCompActivity = getAppCompActivity(context);
            if (appCompActivity != null) {
                ActionBar ab = appCompActivity.getSupportActionBar();
                if (ab != null) {
                    ab.setShowHideAnimationEnabled(false);
                    ab.hide();
                }
            }
        }
        // Every branch sets FLAG_FULLSCREEN on the activity's window, hiding the status bar.
        if (hideStatusBar) {
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).getWindow().
                        setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (context instanceof AppCompatActivity) {
                AppCompatActivity appCompActivity = getAppCompActivity(context);
                appCompActivity.getWindow().
                        setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                context.getWindow().
                        setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Reverse of hideSupportActionBar under the same lookup rules: shows the bar without animation
     * and clears FLAG_FULLSCREEN.
     */
    public static void showSupportActionBar(Activity context, boolean showActionBar, boolean showStatusBar) {

        if (showActionBar) {
            AppCompatActivity appCompActivity = getAppCompActivity(context);
            if (appCompActivity != null) {
                ActionBar ab = appCompActivity.getSupportActionBar();
                if (ab != null) {
                    ab.setShowHideAnimationEnabled(false);
                    ab.show();
                }
            }
        }
        if (showStatusBar) {
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (context instanceof AppCompatActivity) {
                AppCompatActivity appCompActivity = getAppCompActivity(context);
                appCompActivity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                context.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    // 隐藏底部虚拟按键
    public static void hideNavKey(Activity activity) {
        // IMMERSIVE keeps the navigation bar hidden until the user swipes it back, instead of on
        // any touch.
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        // Q and later add LAYOUT_FULLSCREEN, laying content out as if the status bar were hidden;
        // older versions add LAYOUT_HIDE_NAVIGATION.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {  // Android 10 以上
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);// 隐藏虚拟按键
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so the caller passes every flag it wants;
     * 0 restores the default bars.
     */
    public static void showNavKey(Activity activity, int uiFlags) {
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(uiFlags);
    }

    /**
     * Recursively unwraps only androidx ContextThemeWrapper layers; any other wrapper or null ends
     * with null.
     */
    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }
}
