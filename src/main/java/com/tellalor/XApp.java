/*
 * Holds a process-wide singleton that wraps the Android Application and carries startup timing,
 * session identity and event-dispatch state. The constructor and onCreate both store the instance
 * in a static field. onCreate resolves the current process name, and only the process whose name
 * equals the package name runs init. init connects the event dispatcher to its controller,
 * registers monitors and installs a foreground/background listener. The static send/remove helpers
 * reach the dispatcher through self(), so they depend on init having run in this process; the ID
 * setters also set or clear bits in HttpAuthorization.flag.
 */
package com.tellalor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.event.EventController;
import com.tencent.event.EventDispatcher;
import com.tellalor.base.BaseActivity;
import com.tellalor.base.manager.SystemEventManager;
import com.tellalor.base.module.init.task.ScheduleJobTask;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.ProcessUtils;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.netmonitor.DynamicNetChangeBroadcastReceiver;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public abstract class XApp {
    /**
     * 主进程.
     */
    public static final int MAIN_PROCESS = 0;

    /**
     * Written by both the constructor and onCreate; every static helper reads it, so calling them
     * before an XApp is constructed dereferences null.
     */
    private static XApp mApp;
    /**
     * Startup timestamp in milliseconds; 0 means no measurement is pending, which lets onBootDone
     * log only once per start.
     */
    protected volatile long start = 0;
    public static long startTime;
    public HttpAuthorization authorization = new HttpAuthorization();
    //磁盘子目录
    public static String VideoCacheDir;
    protected Application application;
    public volatile String deviceSN;
    public volatile String user_id;
    public volatile String shop_id;
    public volatile String company_id;
    /**
     * Captured on the thread that runs onCreate and compared by isInMainThread.
     */
    public volatile long mainThreadID;
    private EventDispatcher mEventDispatcher;
    /**
     * Stays -1 until init sets MAIN_PROCESS, so in other processes onLowMemory forwards nothing
     * and isMainProcess returns false.
     */
    private int mProcessFlag = -1;

    private EventController mEventController;
    private boolean isAppFront = false;
    /**
     * Held weakly so the app-wide reference never keeps a finished activity alive.
     */
    private static WeakReference<BaseActivity> mCurActivity;
    /**
     * Volatile because the delayed-task runner reads it outside its lock in a double-checked
     * pattern.
     */
    private static volatile boolean bRunDelayTask;
    /**
     * Hook run once on the background thread, right after ScheduleJobTask, by the delayed-task
     * runner.
     */
    protected void startUp() {

    }
    /*
     * 子线程执行的任务
     * */
    private static Runnable delayTaskRunner = new Runnable() {
        @Override
        public void run() {
            FLog.d("delayTask running !");
            // Double-checked: the unlocked check skips the lock once the work is done, and the
            // second check under the mApp lock stops two threads that raced past the first check
            // from both running it; locking on mApp requires an XApp instance to exist.
            if (!isRunDelayTask()) {
                synchronized (mApp) {
                    if (!isRunDelayTask()) {
                        // Set before the work runs, so if ScheduleJobTask or startUp throws, later
                        // runs still see it as done and do not retry.
                        bRunDelayTask = true;
                        (new ScheduleJobTask()).run();
                        XApp.self().startUp();
                    }
                }
            }
        }
    };

    public static Runnable getDelayTaskRunner() {
        return delayTaskRunner;
    }

    public static boolean isRunDelayTask() {
        return bRunDelayTask;
    }

    /**
     * Registers this instance as the singleton immediately, so self() works even before onCreate.
     */
    public XApp(Application application) {
        this.application = application;
        mApp = this;
    }

    public void onBaseContextAttached(Context context) {

    }

    public abstract String getServerUrl();

    /**
     * Looks up the process name by pid first; if that gives null or a name not starting with the
     * package name, it retries with the context-based lookup. Only the main process, whose name
     * equals the package name exactly, initialises; a ":remote" style process is skipped.
     */
    public void onCreate() {
        startupStatTimeStart();
        mApp = this;
        mainThreadID = Thread.currentThread().getId();
        String packageName = application.getPackageName();
        String myProcessName = ProcessUtils.getProcessName(android.os.Process.myPid());
        if(myProcessName == null || !myProcessName.startsWith(packageName)){
            myProcessName = ProcessUtils.getProcessName(application, android.os.Process.myPid());
        }
        if (myProcessName != null) {
            // 只在主进程进行初始化，避免多进程多次初始化
            if(myProcessName.equals(packageName)) {
                XApp.self().init();
                WatchDogFix.fixWatchDog();
            }
        }
    }

    public void onTerminate(){

    }

    public void startupStatTimeStart() {
        start = System.currentTimeMillis();
    }

    /**
     * Called from BaseActivity.onCreate; only the first call after startupStatTimeStart logs.
     * Example: start 1000, now 1850 gives "bootTime :850", then start becomes 0 and later calls
     * return early.
     */
    public void onBootDone() {
        if (start == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();
        FLog.d("bootTime :"+(startTime - start));
        start = 0;
    }

    public void killAllBaseActivity(){
        Intent intent = new Intent(BaseActivity.INTENT_ACTION_EXIT_APP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        application.sendBroadcast(intent);
    }

    /**
     * Broadcasts the exit action so every BaseActivity finishes, then kills the process 500 ms
     * later on the main handler, leaving time for those finish calls.
     */
    public void exit(){
        killAllBaseActivity();
        killProcess();
    }

    public boolean isInMainThread(){
        return Thread.currentThread().getId() == mainThreadID;
    }

    private void killProcess(){
        HandlerUtils.getMainHandler().postDelayed(() -> {
            System.exit(0);
            //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 500L);
    }

    public void onLowMemory() {
        if(mProcessFlag == MAIN_PROCESS) {
            SystemEventManager.getInstance().onLowMemory();
        }
    }

    /**
     * The dispatcher's listener is set first so that events sent by the monitors or by the
     * front/back listener below have a receiver; setAppFront uses mEventDispatcher and would fail
     * if it ran before this.
     */
    protected void init() {
        mProcessFlag = MAIN_PROCESS;
        mEventDispatcher = EventDispatcher.getInstance(null);
        mEventController = EventController.getInstance();
        mEventDispatcher.setListener(mEventController);
        // SD卡挂载监听初始化
        SystemEventManager.getInstance().initSdCardMonitor(application);
        DynamicNetChangeBroadcastReceiver.regSelf();
        SpUtils.initDefaultMMKV(application); // 初始化MMKV
        //注册回退后台监测
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(application, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                XApp.this.setAppFront(true, DELAY_INTERVAL);
            }

            @Override
            public void onBack() {
                XApp.this.setAppFront(false, DELAY_INTERVAL);
            }
        });
    }

    public static XApp self() {
        return mApp;
    }

    public static Application app() {
        return self().application;
    }

    /**
     * Requires init to have run in this process; otherwise getEventDispatcher returns null and
     * this throws NullPointerException.
     */
    public static void sendEvent(int UIEventCode, Object value) {
        EventDispatcher dispatcher = XApp.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(UIEventCode, value));
    }

    public static void sendEventDelayed(int UIEventCode, Object value, long delayMillis) {
        EventDispatcher dispatcher = XApp.self().getEventDispatcher();
        dispatcher.sendMessageDelayed(dispatcher.obtainMessage(UIEventCode, value), delayMillis);
    }

    public static void sendEvent(int UIEventCode, int arg1, int arg2, Object value) {
        EventDispatcher dispatcher = XApp.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(UIEventCode, arg1, arg2, value));
    }

    public static void sendEvent(int UIEventCode) {
        EventDispatcher dispatcher = XApp.self().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(UIEventCode, null));
    }

    public static void removeEvent(int UIEventCode, Object value) {
        XApp.self().getEventDispatcher().removeMessages(UIEventCode, value);
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public EventController getEventController(){return mEventController;}

    public boolean isAppFront() {
        return isAppFront;
    }

    /**
     * Delay in milliseconds applied to front/back events raised by the AppFrontBackHelper
     * listener.
     */
    private static final int DELAY_INTERVAL = 20;

    /**
     * Only state changes post an event; a repeat of the current state does nothing. Example:
     * isAppFront false, setAppFront(true, 20) sets it true and posts code 10001 after 20 ms; a
     * second identical call posts nothing.
     */
    public void setAppFront(boolean isFront, int delay) {

        if (isAppFront && !isFront) {
            Log.d("mango", "UI_EVENT_APP_GOBACKGROUND " + isFront);
            isAppFront = false;
            mEventDispatcher.sendMessageDelayed(this.mEventDispatcher.obtainMessage(10002), delay);
        } else if (!isAppFront && isFront) {
            Log.d("mango", "UI_EVENT_APP_GOFRONT " + isFront);
            isAppFront = true;
            mEventDispatcher.sendMessageDelayed(this.mEventDispatcher.obtainMessage(10001), delay);
        }
    }

    @Nullable
    public static synchronized BaseActivity getCurActivity() {
        if (mCurActivity != null) {
            return mCurActivity.get();
        } else {
            return null;
        }
    }

    public static synchronized void setCurActivity(BaseActivity curActivity) {
        mCurActivity = new WeakReference<>(curActivity);
    }

    /**
     * True only for an existing activity that is not finishing or destroyed and sits between
     * onStart and onStop.
     */
    public static synchronized boolean isValidityActivity() {
        BaseActivity activity = XApp.getCurActivity();
        return activity != null && !BaseActivity.isDestroy(activity) && !activity.isOnStop;
    }

    public static void finishCurrentActivity() {
        BaseActivity activity = XApp.getCurActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Bit 1 tracks a non-empty device SN; the clear mask 0xfffe also zeroes every bit above bit
     * 15. The other setters use 8 for user, 2 for shop and 4 for company in the same way.
     */
    public synchronized void setDeviceSn(String deviceSn) {
        this.deviceSN = deviceSn;
        if(!TextUtils.isEmpty(deviceSn)){
            HttpAuthorization.flag |= 1;
        }else{
            HttpAuthorization.flag &= 0xfffe;
        }
    }

    public synchronized void setUserID(String user_id) {
        this.user_id = user_id;
        if(!TextUtils.isEmpty(user_id)){
            HttpAuthorization.flag |= 8;
        }else{
            HttpAuthorization.flag &= 0xfff7;
        }
    }

    public synchronized void setShopID(String shopId) {
        this.shop_id = shopId;
        if(!TextUtils.isEmpty(shopId)){
            HttpAuthorization.flag |= 2;
        }else{
            HttpAuthorization.flag &= 0xfffd;
        }
    }

    public synchronized void setCompanyID(String companyId) {
        this.company_id = companyId;
        if(!TextUtils.isEmpty(companyId)){
            HttpAuthorization.flag |= 4;
        }else{
            HttpAuthorization.flag &= 0xfffb;
        }
    }

    /**
     * Sets bit 0x10; nothing in this class clears it again.
     */
    public synchronized void enableDigest(){
        HttpAuthorization.flag |= 0x10;
    }
    public boolean isMainProcess() {
        return mProcessFlag == MAIN_PROCESS;
    }

}
