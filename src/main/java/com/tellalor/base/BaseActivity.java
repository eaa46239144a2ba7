/*
 * Base for app screens that wires each Activity into XApp and standardises its window. onCreate
 * registers a non-exported receiver for the exit broadcast sent by XApp.killAllBaseActivity, then
 * calls parseBaseIntent, beforeLayout, setContentView with getContentView when positive, and
 * initView, in that order. onResume records the activity as XApp's current one and starts the
 * one-time delayed task on a temporary thread; onStart and onStop keep isOnStop, which
 * XApp.isValidityActivity reads. The class also maps permission results to XApp events, hides the
 * keyboard on touches outside the focused EditText, forces the default font scale and reapplies
 * immersive fullscreen after focus changes or keyboard closing. The static registerReceiver checks
 * export flags and picks a registration path by SDK level.
 */
package com.tellalor.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tellalor.FLog;
import com.tellalor.Settings;
import com.tellalor.XApp;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.StatusBarUtils;
import com.tellalor.base.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The filter adds CATEGORY_DEFAULT because every category on the sender's intent must also
     * appear in the filter for the broadcast to match.
     */
    public static final String INTENT_ACTION_EXIT_APP = "com.android.action.EXIT_APP";

    /**
     * 需要全屏
     */
    public static boolean needFull = true;
    /**
     * 是否初始化柔性任务
     */
    public static boolean autoInitDelay = true;
    /**
     * 输入法自动隐藏
     */
    public boolean autoHideInput = true;
    /**
     * True until the first onResume finishes, letting subclasses tell the first resume from later
     * ones.
     */
    protected boolean mFirstOnResume = true;
    protected String fromPackage = "";
    protected long lastResumeTime = 0;
    /**
     * Starts true, becomes false in onStart and true again in onStop.
     */
    public boolean isOnStop = true;
    private Dialog mDialog;
    private AlertDialog mRetryLoginDialog;
    private ArrayList<String> permissionList = new ArrayList<>();

    /**
     * Local flag bits understood by registerReceiver below; exactly one of these two must end up
     * set.
     */
    public static final int RECEIVER_EXPORTED =     0x2;
    public static final int RECEIVER_NOT_EXPORTED =     0x4;
    private static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION_SUFFIX =
            ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    private final BroadcastReceiver mExitAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAppExit(intent);
        }
    };
    /**
     * Subclasses may override this to react to the exit broadcast; the default finishes only if
     * the activity is not already finishing.
     */
    protected void onAppExit(Intent intent){
        if (!isFinishing()) {
            finish();
        }
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the boot time covers everything up to the first activity
        // creation; later activities find start at 0 and log nothing.
        XApp.self().onBootDone();
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which follows in initView's setup path.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        IntentFilter filter = new IntentFilter(INTENT_ACTION_EXIT_APP);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(this,
                mExitAppReceiver,
                filter,
                null,
                null,
                RECEIVER_NOT_EXPORTED);
        parseBaseIntent();
        beforeLayout(savedInstanceState);
        // A value of 0 or less means the subclass builds its content itself, for example in
        // beforeLayout or initView.
        if (getContentView() > 0) {
            setContentView(getContentView());
        }
        initView(savedInstanceState);

        FLog.d("on BaseCreate----"+this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * @param receiver       The BroadcastReceiver to handle the broadcast.
     * @param filter         Selects the Intent broadcasts to be received.
     * @param broadcastPermission String naming a permissions that a
     *                       broadcaster must hold in order to send an Intent to you.  If null,
     *                       no permission is required.
     * @param scheduler      Handler identifying the thread that will receive
     *                       the Intent.  If null, the main thread of the process will be used.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static Intent registerReceiver(@NonNull Context context,
                                          @Nullable BroadcastReceiver receiver, @NonNull IntentFilter filter,
                                          @Nullable String broadcastPermission, @Nullable Handler scheduler,
                                          int flags) {
        // Rules: instant-app visibility and not-exported conflict; instant-app visibility implies
        // exported; afterwards exactly one of exported or not-exported is required. Example: flags
        // 4 (not exported) passes; flags 0 throws; flags 6 throws.
        if ((flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS) != 0
                && (flags & RECEIVER_NOT_EXPORTED) != 0) {
            throw new IllegalArgumentException(
                    "Cannot specify both RECEIVER_VISIBLE_TO_INSTANT_APPS and RECEIVER_NOT_EXPORTED");
        }
        if ((flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS) != 0) {
            flags |= RECEIVER_EXPORTED;
        }
        if ((flags & RECEIVER_EXPORTED) == 0 && (flags & RECEIVER_NOT_EXPORTED) == 0) {
            throw new IllegalArgumentException(
                    "One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        }
        if ((flags & RECEIVER_EXPORTED) != 0 && (flags & RECEIVER_NOT_EXPORTED) != 0) {
            throw new IllegalArgumentException(
                    "Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        }

        // Android 13+ passes the flags straight through, Android 8 to 12 uses the flags overload
        // for instant-app visibility only, and older versions have no flags parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Api33Impl.registerReceiver(
                    context, receiver, filter, broadcastPermission, scheduler, flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26Impl.registerReceiver(
                    context, receiver, filter, broadcastPermission, scheduler, flags);
        } else {
            // Without a flags parameter, a not-exported receiver is emulated by requiring an
            // app-specific permission that only this app holds, unless the caller supplied its own
            // permission.
            if ((flags & RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
                return context.registerReceiver(
                        receiver,
                        filter,
                        obtainAndCheckReceiverPermission(context),
                        scheduler);
            } else {
                return context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    static class Api33Impl {
        private Api33Impl() {}
        @DoNotInline
        static Intent registerReceiver(
                Context context,
                BroadcastReceiver receiver,
                IntentFilter filter,
                String broadcastPermission,
                Handler scheduler,
                int flags) {
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        }
    }
    /**
     * Builds the name as the package name plus the fixed suffix and throws a RuntimeException if
     * the app has not been granted it, so the manifest must declare that permission for the
     * fallback paths to work.
     */
    static String obtainAndCheckReceiverPermission(Context context) {
        String flattenToShortString = context.getPackageName() + DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION_SUFFIX;
        if (PermissionChecker.checkSelfPermission(context, flattenToShortString)
                != PermissionChecker.PERMISSION_GRANTED) {
            throw new RuntimeException("Permission " + flattenToShortString + " is required by your application"
                    + " to receive broadcasts, please add it to your manifest");
        }
        return flattenToShortString;
    }
    @RequiresApi(Build.VERSION_CODES.O)
    static class Api26Impl {
        private Api26Impl() {}

        @DoNotInline
        static Intent registerReceiver(
                Context context,
                BroadcastReceiver receiver,
                IntentFilter filter,
                String broadcastPermission,
                Handler scheduler,
                int flags) {
            // Here the platform only understands the instant-app bit, so the not-exported case
            // falls back to the same permission scheme as the pre-O branch.
            if ((flags & RECEIVER_NOT_EXPORTED) != 0
                    && broadcastPermission == null) {
                 return context.registerReceiver(
                        receiver,
                        filter,
                        obtainAndCheckReceiverPermission(context),
                        scheduler);
            } else {
                return context.registerReceiver(
                        receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
            }
        }

        @DoNotInline
        static ComponentName startForegroundService(Context context, Intent intent) {
            return context.startForegroundService(intent);
        }
    }
    /**
     * Layout resource for setContentView; return 0 or less to skip it.
     */
    protected abstract int getContentView();
    protected abstract void initView(Bundle paramBundle);

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    protected void beforeLayout(Bundle savedInstanceState) {
    }

    private void parseBaseIntent() {
        Bundle bundle = getIntent().getExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog given through setDialog is dismissed whenever the activity pauses.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed screen becomes XApp's current activity, replacing the previous weak
        // reference.
        XApp.setCurActivity(this);
        FLog.d("on onResume----"+this);
        this.lastResumeTime = System.currentTimeMillis();
        // The runner checks again under a lock, so two activities resuming together still run the
        // delayed startup work once.
        if(autoInitDelay&&!XApp.isRunDelayTask()) {
            TemporaryThreadManager.get().start(() -> {
                XApp.getDelayTaskRunner().run();
            });
        }
        this.mFirstOnResume = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FLog.d("on onResume----"+this);
        this.isOnStop = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //重回到前台时再设置全屏
        BaseActivity.hideSystemUI(this.getWindow());
    }

    @Override
    protected void onStop() {
        FLog.d("on onStop----"+this);
        // Either way the retry dialog reference is dropped, so it is never reused after a stop.
        if ((mRetryLoginDialog != null) && (mRetryLoginDialog.isShowing())) {
            mRetryLoginDialog.dismiss();
            mRetryLoginDialog = null;
        } else
            mRetryLoginDialog = null;

        // Set before super.onStop so isValidityActivity already reports false while the stop
        // proceeds.
        this.isOnStop = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; it runs before super.onDestroy so the receiver
        // is gone even if super throws and the exception is only printed.
        unregisterReceiver(mExitAppReceiver);
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 离开界面后清除窗口屏幕常亮属性
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources first resets a non-default font scale before super handles the new
        // configuration.
        if (newConfig.fontScale != 1) //非默认值
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1)//非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }



    protected static void checkAppIsGoBackground() {
        // Needs GET_TASKS; if it is held, the package of the top activity in the most recent task
        // decides whether the app is marked front or back, with no delay on the resulting event.
        int permission = XApp.app().checkCallingOrSelfPermission("android.permission.GET_TASKS");
        if (permission == PackageManager.PERMISSION_GRANTED) {
            ActivityManager manager = (ActivityManager) XApp.app().getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
            if (list != null && !list.isEmpty()) {
                ComponentName topActivity = list.get(0).topActivity;
                String packageName = topActivity.getPackageName();
                if (!packageName.equals(XApp.app().getPackageName())) {
                    XApp.self().setAppFront(false, 0);
                } else {
                    XApp.self().setAppFront(true, 0);
                }
            }
        }
    }

    public void setDialog(Dialog dialog) {
        // A null argument is ignored, so the previously set dialog stays in place.
        if (dialog != null) {
            this.mDialog = dialog;
        }
    }

    public void setRequestMutil(ArrayList<String> permi) {
        // Null or empty input leaves the current list unchanged; otherwise the list is replaced
        // entirely.
        if (permi != null && !permi.isEmpty()) {
            permissionList.clear();
            permissionList.addAll(permi);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            boolean result = true;
            for (int i = 0; i < permissions.length; i++) {
                Settings.get().set(permissions[i], false);
                if (requestCode == 9) {
                    if (grantResults.length < i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
            }
            if (result && permissionList.size() == permissions.length) {
                XApp.sendEvent(10530, permissionList);
            } else {
                XApp.sendEvent(10531, permissionList);
            }
        }
        // An empty grant array arrives when the permission interaction is interrupted, so no
        // per-code event is sent.
        if (grantResults.length == 0) {
            return;
        }
        // 每个请求码对应一对允许/拒绝事件
        switch (requestCode) {
            // Only the first grant result decides; codes outside 1 to 8, including 9, send no
            // event here.
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10500);
                else
                    XApp.sendEvent(10501);
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10504);
                else
                    XApp.sendEvent(10505);
                break;
            case 3:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10508);
                else
                    XApp.sendEvent(10509);
                break;
            case 4:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10512);
                else
                    XApp.sendEvent(10513);
                break;
            case 5:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10516);
                else
                    XApp.sendEvent(10517);
                break;
            case 6:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10520);
                else
                    XApp.sendEvent(10521);
                break;
            case 7:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10526);
                else
                    XApp.sendEvent(10527);
                break;
            case 8:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    XApp.sendEvent(10522);
                else
                    XApp.sendEvent(10523);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        if (getCurrentFocus() != null && autoHideInput) {
            //点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }



    public void setStatusBarImmersive(boolean isUseRootViewPadding, boolean statusBarDarkText){
        // If the dark-text status bar cannot be applied, a semi-transparent black status bar is
        // used instead so light icons stay readable.
        StatusBarUtils.setRootViewFitsSystemWindows(this, isUseRootViewPadding);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setStatusBarDarkTheme(this, statusBarDarkText)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }

    protected void setStatusBar(int colorId) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A positive colorId is treated as a color resource; otherwise the bar is transparent and
        // the later call adds the light-status-bar flag. The later setSystemUiVisibility call
        // replaces the flags set above.
        if (colorId > 0) {
            getWindow().setStatusBarColor(getResources().getColor(colorId));
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (colorId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    public static boolean isCameraCanUse() {
        // Opens the default camera and writes its parameters back; any Throwable means unusable.
        // The camera is released on both paths so the probe does not keep it locked.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Throwable e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
    /**
     * 添加fragment
     *
     * @param container fragment容器
     * @param frg       需要添加的fragment
     */
    protected void addFragment(int container, Fragment frg) {
        // Uses replace, so any fragment already in the container is removed;
        // commitAllowingStateLoss lets this run after the state has been saved, and exceptions are
        // only printed.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(container, frg);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小键盘的高度
     */
    private static final int mMiniKeyboardHeight = 100;
    /**
     * 标记软键盘是否开启
     */
    public boolean isSoftKeyboardOpened = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only ACTION_DOWN, before the children receive the event, and always passes the
        // event on to super.
        if (autoHideInput) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText qualifies; the touch must fall strictly outside its window
        // bounds. Example: left 100 and width 200 give right 300, so a tap at x = 300 counts as
        // outside and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected volatile boolean injectRequestedOrientation = false;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While this is set, only portrait requests reach the platform; any other orientation is
        // silently dropped.
        if(injectRequestedOrientation && (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public static boolean isDestroy(Context context){
        // A context that is not an Activity counts as destroyed.
        Activity activity = context instanceof Activity? (Activity) context : null;
        return activity == null||activity.isFinishing()||activity.isDestroyed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied 200 ms after every focus change, whether focus was gained or
        // lost.
        HandlerUtils.getMainHandler().postDelayed(() -> BaseActivity.hideSystemUI(BaseActivity.this.getWindow()), 200);
    }

    @Override
    public void onGlobalLayout() {
        // heightDiff is the root view height minus the visible frame height. Example: root 1080
        // and visible 600 give 480, above 100, so the keyboard is marked open. The flag only
        // changes on transitions, and fullscreen is reapplied when it closes.
        Rect rect = new Rect();
        View rootview = this.getWindow().getDecorView(); // this = activity
        rootview.getWindowVisibleDisplayFrame(rect);
        int heightDiff = rootview.getRootView().getHeight() - (rect.bottom - rect.top);

        // 判断键盘是否弹起
        if (!isSoftKeyboardOpened && heightDiff > mMiniKeyboardHeight) { // 如果高度差超过软键盘高度，说明软键盘打开
            isSoftKeyboardOpened = true;
            //键盘弹起
        } else if (isSoftKeyboardOpened && heightDiff < mMiniKeyboardHeight) {
            isSoftKeyboardOpened = false;
            //键盘隐藏
            BaseActivity.hideSystemUI(this.getWindow());
        }

    }

    public static void hideSystemUI(Window window) {
        // The static needFull flag turns fullscreen off for every activity at once, and a null
        // window is ignored.
        if (!needFull||window==null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

}
