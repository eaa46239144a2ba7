/*
 * Sets up the main application process: this delegate receives attachBaseContext, init and startUp
 * calls from its base class and wires networking, remote config, analytics, crash capture, push,
 * images, video, Flutter, P2P, Bade devices and language handling. Most third-party SDKs start
 * only once the stored privacy_agree flag is true, either inside init or later through
 * firstAgreePrivacy, which repeats the same sequence. Activity lifecycle callbacks keep a
 * started-activity count. That count drives foreground and background events and a two-minute
 * delayed P2P release on a main-thread handler. The appInit and useLangPackage flags decide
 * whether getResources returns a patch-aware resource proxy, and the logout listener and token
 * handlers send the user back to a fresh login task.
 */
package im.whale.isd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.target.ViewTarget;
import com.caverock.androidsvg.SVG;
import com.im.whale.base.direct_retrofit.BaseDirectRetrofit;
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback;
import com.im.whale.base.direct_retrofit.DirectRetrofitConfig;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.bugly.crashreport.CrashReport;
import com.tellalor.Settings;
import com.tellalor.XApp;
import com.tellalor.base.manager.SystemEventManager;
import com.tellalor.base.utils.AppUtils;
import com.tellalor.base.utils.DeviceUtils;
import com.tellalor.base.utils.HandlerUtils;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.TemporaryThreadManager;
import com.tellalor.framework.client.OkHttpClientUtil;

import im.whale.analytics.WhaleAnalytics;
import im.whale.analytics.sdk.WhaleDataAPI;
import im.whale.device.bade.BadeDeviceConnectListener;
import im.whale.device.bade.BadeDeviceManager;
import im.whale.hotfix.HotfixHelper;
import im.whale.hotfix.TinkerPatchInfo;
import im.whale.hotfix.WhaleHotfix;
import im.whale.hotfix.reporter.WhaleUncaughtExceptionHandler;
import im.whale.isd.branch.BranchManager;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.HeaderInterceptor;
import im.whale.isd.common.LogoutListener;
import im.whale.isd.common.TokenInterceptor;
import im.whale.isd.common.URLConst;
import im.whale.isd.common.base.BApp;
import im.whale.isd.common.config.ConfigCenter;
import im.whale.isd.common.config.WIConfigCenter;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.i18n.OnLanguageChangeListener;
import im.whale.isd.common.resource.I18NPatch;
import im.whale.isd.common.resource.I18NPatchUpdater;
import im.whale.isd.common.resource.ResourcesProxy;
import im.whale.isd.common.timer.StepTimer;
import im.whale.isd.common.trace.AppTrace;
import im.whale.isd.common.track.AnalyticsActivityLifecycleCallback;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.track.AnalyticsKeyEnum;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.utils.AppNetworkUtils;
import im.whale.isd.common.utils.LanguageUtils;
import im.whale.isd.common.utils.ShopCacheManager;
import im.whale.isd.common.utils.StringUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.UpdateUtils;
import im.whale.isd.common.utils.WebViewCacheHolder;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.utils.channel.ChannelUtils;
import im.whale.isd.common.utils.glide.SvgDecoder;
import im.whale.isd.common.utils.glide.SvgDrawableTranscoder;
import im.whale.isd.db.Database;
import im.whale.isd.developer.plugins.DeveloperSetup;
import im.whale.isd.flutter.FlutterEngineManager;
import im.whale.isd.flutter.plugin.FlutterPluginHelper;
import im.whale.isd.i18n.I18nManager;
import im.whale.isd.manager.ShopManager;
import im.whale.isd.newlogin.WhaleLoginSDK;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.performance.DoKitHelper;
import im.whale.isd.permissions.BizPermissionManager;
import im.whale.isd.push.PushListener;
import im.whale.isd.push.PushManager;
import im.whale.isd.push.PushMessage;
import im.whale.isd.spaceData.SpaceDataManager;
import im.whale.isd.task.engine.TaskEngine;
import im.whale.isd.web.ISDWeb;
import im.whale.isd.web.cache.WebCache;
import im.whale.isd.workbench.WorkbenchManager;
import im.whale.log.db.AppLog;
import im.whale.p2p.P2PConnect;
import im.whale.p2p.P2PDownload;
import im.whale.p2p.P2PSource;
import im.whale.p2p.p2p_mode.P2PModeManager;
import im.whale.isd.common.beans.KoinBeansKt;
import im.whale.wos.WLogger;
import im.whale.wos.WOSGlide;
import im.whale.wpk.performance.WPKAlarmManager;
import im.whale.wpk.performance.WPKConfig;
import im.whale.wpk.performance.WhalePerformanceKit;
import im.whale.wpk.performance.monitor.jankmonitor.JankInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

import xcrash.CrashTypeEnum;
import xcrash.ICrashCallback;
import xcrash.JavaCrashHandlerCallback;
import xcrash.TombstoneParser;
import xcrash.XCrash;

/**
 * Also implements CameraXConfig.Provider, so CameraX takes its backend configuration from this
 * object through getCameraXConfig.
 */
public class MApp extends BApp implements CameraXConfig.Provider {

    /**
     * Line count applied to every logcat buffer (main, events, system) captured with Java, native
     * and ANR crash logs.
     */
    private static final int LOG_MAX_LINE = 20000;

    /**
     * Casts the shared XApp instance, so it works only when the registered app object is an MApp;
     * any other type throws ClassCastException.
     */
    public static MApp self() {
        return (MApp) XApp.self();
    }

    /**
     * Set to true near the end of init; until then getResources and the app-locale listener ignore
     * the language package.
     */
    private boolean appInit = false;
    /**
     * Read from the remote config key is_use_lang_package (default true) right after appInit is
     * set; both flags must be true for ResourcesProxy to be used.
     */
    private boolean useLangPackage = false;
    /**
     * Checked in init just before ARouter.init to switch on ARouter logging and debug mode.
     */
    private boolean isDebugARouter = true;

    /**
     * Last known Bade device link state, written by the device listener and returned by
     * isDeviceConnected; Bluetooth turning off forces it to false.
     */
    private boolean isConnect = false;

    /**
     * Public switch: while false, connection changes are neither broadcast nor stored in
     * isConnect.
     */
    public boolean isSendConnectStatusChanged = true;

    /**
     * Glide disk cache limit in bytes; it is below Integer.MAX_VALUE (2147483647), so the int cast
     * in initGlide keeps the value unchanged.
     */
    private static final long MAX_CACHE_DISK_SIZE = 1484406784L;

    /**
     * 66 MiB, i.e. 69206016 bytes, used for both the Glide memory cache and the bitmap pool.
     */
    private static final int MAX_CACHE_MEMORY_SIZE = 66 * 1024 * 1024;

    /**
     * Built lazily by getResources and updated in place when the app language changes.
     */
    private ResourcesProxy resourcesProxy;

    public MApp(Application application) {
        super(application);
    }

    /**
     * Runs at attachBaseContext time, before init, so the language wrapper is attached and
     * secondary dex files are installed before any startup code loads classes from them.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiLanguages.attach(application);
        MultiDex.install(application);
    }

    /**
     * Activity stack registry fed weak references by the lifecycle callbacks; it is assigned at
     * the start of init, and the callbacks still check it for null.
     */
    public ActivityStackManager stackManager;

    @Override
    protected void init() {
        // Initialized first because BranchManager.isPrivate() is read later in init and in
        // initDataSDK, for the data center flag, the token-expiry interceptor and the analytics
        // channel.
        BranchManager.initBranchManager(application);

        stackManager = ActivityStackManager.getInstance();
        Long initBegin = System.currentTimeMillis();
        StepTimer.Companion.getInstance().start();
        super.init();
        // Registers the token and header interceptor classes with OkHttpClientUtil before the
        // modules below start.
        initOkHttp();
        Long start = System.currentTimeMillis();
        ActivityUtils.getInstance().init(application);
        ConfigCenter.init(application);
        AppLog.initLog(application);
        DataCenter.getInstance().setIsPrivate(BranchManager.isPrivate());
        BizPermissionManager.init();
        KoinBeansKt.startKoinBeans(application);
        // The web cache config check and its resource download wait until permissions have loaded.
        BizPermissionManager.addPermLoadedListener(() -> WebCache.checkWebCacheConfigAndDownloadResource());
        // Consent gate: without the stored privacy_agree flag none of these SDKs start here, and
        // firstAgreePrivacy runs the same sequence once the user agrees. initDeviceCenter comes
        // after initWhalePerformanceKit, and WebCache comes last.
        if (SpUtils.getBoolean("privacy_agree")) {
            initDataSDK();
            DataCenter.getInstance().init();
            SystemEventManager.getInstance().initNetworkMonitor(application);
            ChannelUtils.setIsI18n(!I18nManager.isChina());
            Settings.get().init();
            UpdateUtils.checkUpdateAppSuccess("3005006");
            initBugly();
            initGlide();
            initPush();
            initMap();
            initDao();
            initVideo();
            initFlutterEngine();
            initXCrashHandler();
            I18NPatchUpdater.init(application);
            initWhaleLog();
            initWhalePerformanceKit();
            initDeviceCenter();
            WebCache.init(application);
        }

        // The login SDK, lifecycle callbacks, language handling, network callback and tracing
        // start whether or not consent was given.
        WhaleLoginSDK.initSDK();

        registerActivityLifecycleCallbacks();
        MultiLanguages.init(application);
        MultiLanguages.registerActivityLifecycleCallbacks(application);
        // On an app-level locale change, the existing resource proxy reloads its language only
        // after init has finished and the language package is enabled. If getResources has not
        // built a proxy yet, nothing is updated. System locale changes are only logged.
        MultiLanguages.setOnLanguageChangeListener(new OnLanguageChangeListener() {
            /**
             * 当 App 语种发生改变时
             */
                @Override
                public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                    Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);

                    if (appInit && useLangPackage) {
                        if (resourcesProxy != null) {
                            resourcesProxy.updateLanguage();
                        }
                    }
                }

                /**
                 * 当系统语种发生改变时
                 */
                @Override
                public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                    Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale +
                            "，是否跟随系统：" + MultiLanguages.isSystemLanguage(application));
                }
            });

        AppNetworkUtils.registerNetworkCallback(application);
        AppTrace.init(application);

        // Private deployments get a global response hook. An errno of TOKEN_EXPIRED or
        // TOKEN_EXPIRED_3 opens NewLoginActivity in a new task with the old task cleared, and
        // other codes pass through untouched.
        if (BranchManager.isPrivate()) {
            BEngine.setGlobalResInterceptor((code, msg) -> {
                if (code.errno == RestResponse.TOKEN_EXPIRED_3 || code.errno == RestResponse.TOKEN_EXPIRED) {
                    Intent intent = new Intent(application, NewLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    application.startActivity(intent);
                }
            });
        }

        P2PModeManager.getInstance().init(application);
        // P2P is started once on a cold start, as the back-from-background branch restarts it.
        P2PSource.initP2P(URLConst.getInitStr());

        // From here on getResources may return the proxy, provided the config flag read next is
        // true.
        appInit = true;
        useLangPackage = WIConfigCenter.getBoolean("is_use_lang_package", true);
        if (isDebugARouter) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);

        initTinkerPatchUpdater();
        ISDWeb.initWebModule(application);
        // Space data (with the shop picker's loaded pages and the shop cache) and recent app URLs are
        // cleared before the login screen restarts, so the next account does not see them.
        DataCenter.getInstance().addLogoutListener(new LogoutListener() {
            @Override
            public void onLogout() {
                // The shop reset and cache clearing run before restartLogin, so the login activity
                // starts only after this account's data is gone.
                SpaceDataManager.INSTANCE.clear();
                ShopManager.INSTANCE.init();
                ShopCacheManager.clearCache();
                WorkbenchManager.clearRecentAppUrls();
                restartLogin();
            }
        });
    }

    /**
     * Initializes HotfixHelper, then reads the current tinker-patch list from the isd config
     * namespace and registers a listener for later changes. Both paths pass only non-empty lists
     * to HotfixHelper.checkPatchInfo, so a null or empty list is ignored.
     */
    private void initTinkerPatchUpdater() {
        HotfixHelper.init(application);
        List<TinkerPatchInfo> patches = WIConfigCenter.registerList("isd", "tinker-patch", TinkerPatchInfo.class, newPatches -> {
            if (newPatches != null && newPatches.size() > 0) {
                Log.d("HotfixHelper", "newPatches: " + newPatches);
                HotfixHelper.checkPatchInfo(application, newPatches);
            }
        });
        if (patches != null && patches.size() > 0) {
            Log.d("HotfixHelper", "initPatches: " + patches);
            HotfixHelper.checkPatchInfo(application, patches);
        }
    }

    /**
     * Starts analytics: the lifecycle tracker, WLogger forwarding, and a region-specific analytics
     * key chosen by I18nManager.isChina. It then registers preset properties. Any exception while
     * building or registering those properties is only printed, and TrackUtil.startup still runs
     * afterwards. Called from init after consent or from firstAgreePrivacy.
     */
    private void initDataSDK() {
        application.registerActivityLifecycleCallbacks(new AnalyticsActivityLifecycleCallback());
        WLogger.setDataTracker(TrackUtil::trackData);

        if (I18nManager.isChina()) {
            TrackUtil.initAnalytics(application, "YOUR_CN_ANALYTICS_KEY");
        } else {
            TrackUtil.initAnalytics(application, "YOUR_INTL_ANALYTICS_KEY");
        }

        JSONObject staticProperties = new JSONObject();
        try {
            staticProperties.put(AnalyticsKeyEnum.Brand.getKey(), Build.BRAND);
            staticProperties.put(AnalyticsKeyEnum.Channel.getKey(), ChannelUtils.getChannel(app()));
            staticProperties.put(AnalyticsKeyEnum.AppPkgId.getKey(), application.getPackageName());
            staticProperties.put(AnalyticsKeyEnum.Platform.getKey(), "Android");
            staticProperties.put(AnalyticsKeyEnum.AppVersion.getKey(), AppUtils.getAppVersionName(app()));
            staticProperties.put(AnalyticsKeyEnum.BuildCode.getKey(), 3005006);
            // Private deployments also carry their private channel as a preset property.
            if (BranchManager.isPrivate()) {
                staticProperties.put(AnalyticsKeyEnum.PrivateCustomer.getKey(), BranchManager.getPrivateChannel());
            }
            WhaleAnalytics.registerPresetProp(staticProperties);
            WhaleAnalytics.setLanguage(LanguageUtils.getLanguage(XApp.app()));
            WhaleDataAPI.setUpToTestEnv(false);
        } catch (Exception t) {
            t.printStackTrace();
        }
        TrackUtil.startup(false);
        WhaleHotfix.setDataTracker(TrackUtil::trackAnalytics);
    }

    /**
     * Returns isConnect boxed; it stays false until the device listener reports a connection.
     */
    public Boolean isDeviceConnected() {
        return isConnect;
    }

    /**
     * Initializes the Bade device manager and turns Bluetooth and connection changes into app
     * events. When Bluetooth goes off or the device disconnects, the cached bind_bade_info entry
     * is removed from MemoryCache.
     */
    private void initDeviceCenter() {
        BadeDeviceManager.getInstance().init(1, application);
        BadeDeviceManager.getInstance().getDevice().registerBadeDeviceConnectListener(new BadeDeviceConnectListener() {
            @Override
            public void onBleStatusChanged(boolean isBleOpened) {
                if (isBleOpened) {
                    XApp.sendEvent(EventConst.EVENT_BLE_OPEN); // 蓝牙打开
                } else {
                    // Bluetooth off clears the link flag directly here, independent of
                    // isSendConnectStatusChanged.
                    isConnect = false;
                    XApp.sendEvent(EventConst.EVENT_BLE_CLOSE); // 蓝牙关闭
                    MemoryCache.getInstance().remove("bind_bade_info");
                }
            }

            @Override
            public void onConnectStatusChanged(boolean isConnected) {

                // Returning early also leaves isConnect unchanged, so it keeps its old value while
                // reporting is switched off.
                if (!isSendConnectStatusChanged) return;//如果不需要则不发出
                isConnect = isConnected;
                if (isConnected) {
                    XApp.sendEvent(EventConst.EVENT_DEVICE_BADE_CONNECT); // 设备已连接
                } else {
                    XApp.sendEvent(EventConst.EVENT_DEVICE_BADE_DISCONNECT); // 设备已断开
                    MemoryCache.getInstance().remove("bind_bade_info");
                }
            }
        });
    }

    /**
     * Logs the app-active event, defers WebView setup to the main looper, and points
     * BaseDirectRetrofit at the shared OkHttp client and the server URL.
     */
    @Override
    protected void startUp() {
        super.startUp();
        TrackUtil.logAppBecomeActiveEvent();
        // Posted so WebView setup runs after the current startup work. Any Throwable is printed
        // and swallowed so startup continues. enableSlowWholeDocumentDraw makes WebView draw the
        // whole document rather than only the visible part.
        HandlerUtils.getMainHandler().post(() -> {
            try {
                WebViewCacheHolder.INSTANCE.init(application);
                WebView.enableSlowWholeDocumentDraw();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });

        // BaseDirectRetrofit
        DirectRetrofitConfig.Companion.setDefaultUrl("https://bapi.vendor.example");
        // The client and base URL are handed over as functions. The URL lambda calls getServerUrl
        // each time BaseDirectRetrofit asks, so a test-host change is picked up.
        BaseDirectRetrofit.initOkHttpClient(OkHttpClientUtil::getClient);
        BaseDirectRetrofit.initBaseUrl(() -> MApp.this.getServerUrl());
        // On a token error the quit-login event is sent before DataCenter.quitLogin runs;
        // returning null satisfies the Kotlin Unit return type.
        BaseDirectRetrofitCallback.setTokenErrorDefaultHandler(() -> {
            XApp.sendEvent(EventConst.EVENT_QUIT_LOGIN);
            DataCenter.getInstance().quitLogin("Token异常");
            return null;
        });
    }

    /**
     * Returns the developer test host when the environment is test and that host is non-empty.
     * Every other case returns URLConst.getServerBaseUrl. Example: env test with an empty host
     * returns the base URL.
     */
    @Override
    public String getServerUrl() {
        XLog.d("server url :x:: " + URLConst.getServerBaseUrl());
        if ((DataCenter.getInstance().getEnvValue().equals("test") && !TextUtils.isEmpty(DeveloperSetup.INSTANCE.getTestHost()))) {
            return DeveloperSetup.INSTANCE.getTestHost();
        }
        return URLConst.getServerBaseUrl();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Forwards each page name and its render time to TrackUtil page tracking.
     */
    @Override
    public void enterActivity(String name, long renderTime) {
        TrackUtil.enterPage(name, renderTime);
    }

    /**
     * Called when the user first grants privacy consent. It runs the same SDK sequence as the
     * consented branch of init, so a change to one list needs the same change in the other.
     */
    @Override
    public void firstAgreePrivacy() {
        initDataSDK();
        DataCenter.getInstance().init();
        SystemEventManager.getInstance().initNetworkMonitor(application);
        ChannelUtils.setIsI18n(!I18nManager.isChina());
        Settings.get().init();
        UpdateUtils.checkUpdateAppSuccess("3005006");
        initBugly();
        initGlide();
        initPush();

        initMap();
        initDao();
        initVideo();
        initFlutterEngine();
        initXCrashHandler();
        I18NPatchUpdater.init(application);
        initWhaleLog();
        initWhalePerformanceKit();
        initDeviceCenter();
        WebCache.init(application);
    }

    private void initMap() {
        I18nManager.initMap(application);
    }

    /**
     * Sets the crash reporter's device id to the Android ID before initCrashReport; the final
     * false argument turns off the SDK's debug mode.
     */
    private void initBugly() {
        //新建策略
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        //是否是上报进程
        strategy.setUploadProcess(true);
        //设备唯一标识
        CrashReport.setDeviceId(application, DeviceUtils.getAndroidID(application));
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 初始化Glide
     */
    private void initGlide() {
        // Glide disk cache limit is 1484406784 bytes, about 1.38 GiB, kept in the app's internal
        // cache folder glide_cache.
        final int diskCacheSize = (int) MAX_CACHE_DISK_SIZE;
        final int memoryCacheSize = MAX_CACHE_MEMORY_SIZE;
        // 设置Glide TagId，避免与其他库冲突
        ViewTarget.setTagId(R.id.glide_tag);

        final GlideBuilder builder = new GlideBuilder();
        // 使用自定义的Cache缓存路径
        builder.setDiskCache(new InternalCacheDiskCacheFactory(application, "glide_cache", diskCacheSize));
        // The memory cache and the bitmap pool each take 69206016 bytes, so together they may hold
        // up to 138412032 bytes of app memory.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // 设置Bitmap复用池，优先考虑内存，以尽可能减少内存抖动、提升图片加载速度，需要注意的是，这部分的内存也属于App整体可用内存，如果设置大了，后面可用内存就会小
        final LruBitmapPool pool = new LruBitmapPool(memoryCacheSize);
        builder.setBitmapPool(pool);

        // Glide.init is called before Glide.get, so the singleton used below is built from this
        // builder and its caches.
        Glide.init(application, builder);

        // Adds an SVG path: SvgDecoder decodes InputStream data into SVG, and
        // SvgDrawableTranscoder turns the SVG into a PictureDrawable for display. append puts the
        // decoder after the decoders already registered for InputStream.
        Glide.get(application)
                .getRegistry()
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        // Registers a Referer header value with WOSGlide image verification.
        WOSGlide.addImgVerify("Referer", "img.vendor.example");
    }

    /**
     * Registers push handling. Only the click and notify-message callbacks act; the register,
     * text, tag and clean callbacks are empty.
     */
    private void initPush() {
        PushManager.getInstance().init(application);
        PushManager.getInstance().addPushListener(new PushListener() {
            @Override
            public void onRegisterSuccess(String token) {

            }

            @Override
            public void onRegisterFailed(int errorCode, String error) {

            }

            @Override
            public void onClickNotify(PushMessage message) {
                Log.e("onClickNotify","===="+isAppFront());
            }

            @Override
            public void onTextMessage(PushMessage message) {

            }

            @Override
            public void onNotifyMessage(PushMessage message) {
                // Tracking and the Flutter unread-update notice need both a message and its
                // customContent.
                if (message != null && message.customContent != null) {
                    TrackUtil.logEventReceivedNotification(message.customContent.url);
                    FlutterPluginHelper.sendNotificationToFlutter("msg.update.unread",null);
                }
                // The message count is refreshed only for a logged-in user; both checks guard
                // against null login info or a null user_info.
                if (DataCenter.getInstance().getLoginInfo() != null
                        && DataCenter.getInstance().getLoginInfo().user_info != null
                ) {
                    TaskEngine.getInstance().getMessageCount();
                }
                // This Flutter notice is sent for every notify message, including one that is null
                // or has no customContent.
                FlutterPluginHelper.sendNotificationToFlutter("msg.have.receive.app.push",null);
            }

            @Override
            public void addTag(String tag) {

            }

            @Override
            public void onCleanNotify(PushMessage message) {

            }
        });
    }

    private void initDao() {
        Database.getInstance().init(application);
    }

    /**
     * Selects the IJK player manager and turns off MediaCodec decoding and MediaCodec texture
     * rendering, so IJK plays without MediaCodec.
     */
    private void initVideo() {
        //ijk播放器
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        //设置渲染
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
    }

    private void initFlutterEngine() {
        FlutterEngineManager.getInstance().setupEngineGroup(application);
    }

    /**
     * CameraX asks this provider for its configuration when it is first used; this selects the
     * Camera2 backend with default settings.
     */
    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    /**
     * Feeds activities to the stack manager and the performance kit, and counts started activities
     * to detect when the app moves between foreground and background. The count rises in
     * onActivityStarted and falls in onActivityStopped, and crossing zero triggers the events and
     * the P2P release timer.
     */
    private void registerActivityLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // whalePerformanceKit stays null until initWhalePerformanceKit runs after consent,
                // so every callback checks it first.
                if (whalePerformanceKit != null) {
                    whalePerformanceKit.onCreate();
                }
                if (stackManager != null) {
                    stackManager.addActivity(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every activity start cancels a pending release scheduled by onActivityStopped.
                // The foreground branch below runs only when the count was 0 before this start,
                // because of the post-increment. Switching between activities keeps the count
                // above zero, since the next activity starts before the previous one stops.
                handler.removeMessages(DEINITP2P);
                //应用回到前台
                if (mActivityCount++ == 0) {
                    Log.e("========", "====" + "DEINITP2P" + "==3==");
                    XApp.sendEvent(EventConst.EVENT_APP_BACK_TO_FRONT_V2);
                    long now = System.currentTimeMillis();
                    long duration = now - lastBackToGroundTime;
                    // P2P is rebuilt only when the delayed message set isDeInitP2P and at least
                    // DURATION (120000 ms) has passed since backgrounding. On a worker thread it
                    // closes downloads, releases connections, destroys P2P and initializes it
                    // again. Example: back after 5 minutes with the flag set triggers the rebuild.
                    // Back after 30 seconds, the message was already removed and nothing happens.
                    if (isDeInitP2P && duration >= DURATION) {  //在后台最终释放p2p，如果期间回到前台又重新初始化才对
                        Log.e("========", "====" + "DEINITP2P" + "==4==");
                        isDeInitP2P = false;
                        XApp.sendEvent(EventConst.EVENT_APP_BACK_TO_FRONT);
                        TemporaryThreadManager.get().start(() -> {
                            try {
                                P2PDownload.closeAll();
                                P2PConnect.getInstance().releaseAll();
                                P2PSource.destoryInit();
                                P2PSource.initP2P(URLConst.getInitStr());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (whalePerformanceKit != null) {
                    whalePerformanceKit.onResume(DoKitHelper.getPageName(activity), activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (whalePerformanceKit != null) {
                    whalePerformanceKit.onPause(DoKitHelper.getPageName(activity));
                }
            }

            // Uses a pre-decrement, so when the last started activity stops, the background time
            // is recorded and DEINITP2P is scheduled DURATION (120000 ms) later.
            @Override
            public void onActivityStopped(Activity activity) {
                //应用进入后台
                if (--mActivityCount == 0) {
                    Log.e("========", "====" + "DEINITP2P" + "==1==");
                    XApp.sendEvent(EventConst.EVENT_BACK_TO_THE_BACKGROUND);
                    lastBackToGroundTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(DEINITP2P, DURATION);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Removes the destroyed activity from the stack manager and notifies the performance
            // kit.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (whalePerformanceKit != null) {
                    whalePerformanceKit.onDestroy();
                }
                if (stackManager != null) {
                    stackManager.removeActivity(activity);
                }
            }
        });
    }

    /**
     * Parses the given tombstone and event files with TombstoneParser and writes the result as
     * JSON to debug.json in the xCrash log directory, replacing earlier content. Failures are
     * logged under XCRASH, and the writer is closed in finally even when parsing throws.
     */
    private void debug(String tombstoneFile, String eventFile) {
        FileWriter writer = null;

        try {
            File file = new File(XCrash.getLogDir() + "/debug.json");
            file.createNewFile();

            writer = new FileWriter(file, false); //prepare to write
            JSONObject json = new JSONObject(TombstoneParser.parse(tombstoneFile, eventFile));
            String jsString = json.toString();
            writer.write(jsString); // write json
        } catch (Exception e) {
            Log.d("XCRASH", "debug failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sets up xCrash for Java, native and ANR crashes, with logs under files/isx-xcrash. Any
     * exception during setup is caught and only logged, and the app continues without xCrash.
     */
    private void initXCrashHandler() {

        // Shared by the Java, native and ANR paths. It reports an app_crash analytics event with
        // the crash type and a main-process flag of 1 or 0. When a Throwable is supplied, it adds
        // the stack trace, exception class name and log path.
        final ICrashCallback javaCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency, CrashTypeEnum crashTypeEnum, Throwable error) {
                Log.e("XCRASH", "crash type is :" + crashTypeEnum.getCrashType());

                Log.d("XCRASH", "log path: " + (logPath == null ? "(null)" : logPath)
                        + ", emergency: " + (emergency == null ? "(null)" : emergency));

                WhalePerformanceKit whalePerformanceKit = MApp.this.whalePerformanceKit;

                HashMap<String, Object> map = new HashMap<>();
                map.put(AnalyticsKeyEnum.ErrorType.getKey(), crashTypeEnum.getCrashType());
                map.put(AnalyticsKeyEnum.IsMainProcess.getKey(), isMainProcess() ? "1" : "0");

                if (error != null) {
                    StringWriter sw = null;
                    PrintWriter pw = null;
                    try {
                        sw = new StringWriter();
                        pw = new PrintWriter(sw);
                        error.printStackTrace(pw);
                        pw.flush();
                        sw.flush();
                        // The stack trace is cut to 480 bytes by StringUtils.subStringByByte
                        // before it is put in the event.
                        map.put(AnalyticsKeyEnum.ErrMsg.getKey(), StringUtils.subStringByByte(sw.toString(), 480));
                        map.put(AnalyticsKeyEnum.DisplayName.getKey(), error.getClass().getName());
                        map.put(AnalyticsKeyEnum.LogPath.getKey(), logPath);
                    } catch (Exception t) {
                        t.printStackTrace();
                    } finally {
                        if (sw != null) {
                            try {
                                sw.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (pw != null) {
                            pw.close();
                        }
                    }
                }
                AnalyticsHelper.trackEvent("app_crash", map);
            }
        };

        // Only logs a line; it is registered as the fast ANR callback.
        final ICrashCallback anrFastCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency, CrashTypeEnum crashTypeEnum, Throwable error) throws Exception {
                Log.d("XCRASH", "anrFastCallback is called");
            }
        };

        try {
            File dir = new File(application.getFilesDir().getAbsolutePath() + "/isx-xcrash");

            // Setup continues even if the folder cannot be created; the result only decides
            // whether the ready message is logged.
            if (dir.exists() || dir.mkdirs()) {
                Log.d("XCRASH", "logDir is ready");
            }

            // Each crash log file name gets a random UUID prefix.
            XCrash.setPrefixGenerator(() -> {
                return UUID.randomUUID().toString();
            });

            // Java crashes are not rethrown; setJavaCrashCallback below hands them to
            // WhaleUncaughtExceptionHandler instead. Native and ANR crashes are rethrown. Each
            // type keeps at most 10 log files, and thread dumps cover at most 10 threads matching
            // the whitelists. The builder also reserves 3 placeholder files of 512 KB, and every
            // logcat buffer keeps LOG_MAX_LINE lines.
            final XCrash.InitParameters initParameters = new XCrash.InitParameters()
                    .setAppVersion(AppUtils.getAppVersionName(application))
                    .setJavaRethrow(false)
                    .setJavaLogCountMax(10)
                    .setJavaDumpAllThreadsWhiteList(new String[]{
                            "^main$",
                            "^Binder:.*",
                            ".*Finalizer.*"
                    })
                    .setJavaDumpAllThreadsCountMax(10)
                    .setJavaCallback(javaCallback)
                    .setNativeRethrow(true)
                    .setNativeLogCountMax(10)
                    .setNativeDumpAllThreadsWhiteList(new String[]{
                            "^im\\.whale\\.isd$",  // 主包名
                            "^Signal Catcher$",
                            "^Jit thread pool$",
                            ".*(R|r)ender.*",   // 渲染线程
                            ".*Chrome.*"
                    })
                    .setNativeDumpAllThreadsCountMax(10)
                    .setNativeCallback(javaCallback)
                    .setAnrRethrow(true)
                    .setAnrLogCountMax(10)
                    .setAnrCallback(javaCallback)
                    .setAnrFastCallback(anrFastCallback)
                    .setPlaceholderCountMax(3)
                    .setPlaceholderSizeKb(512)
                    .setLogFileMaintainDelayMs(1000)
                    .setJavaLogcatMainLines(LOG_MAX_LINE)
                    .setJavaLogcatEventsLines(LOG_MAX_LINE)
                    .setJavaLogcatSystemLines(LOG_MAX_LINE)
                    .setAnrLogcatMainLines(LOG_MAX_LINE)
                    .setAnrLogcatEventsLines(LOG_MAX_LINE)
                    .setAnrLogcatSystemLines(LOG_MAX_LINE)
                    .setNativeLogcatMainLines(LOG_MAX_LINE)
                    .setNativeLogcatEventsLines(LOG_MAX_LINE)
                    .setNativeLogcatSystemLines(LOG_MAX_LINE);

            // Points xCrash at the directory prepared above.
            initParameters.setLogDir(dir.getAbsolutePath());

            XCrash.init(application, initParameters);
            // Set after XCrash.init; each uncaught Java exception reported through this callback
            // is passed on to WhaleUncaughtExceptionHandler.
            XCrash.setJavaCrashCallback(new JavaCrashHandlerCallback() {
                @Override
                public void onJavaCrash(Thread t, Throwable e) {
                    WhaleUncaughtExceptionHandler.getInstance().uncaughtException(t, e);
                }
            });
        } catch (Exception e) {
            Log.e("MAPP", "XCRASH init failed");
        }
    }

    /**
     * Number of started but not yet stopped activities, changed only in the lifecycle callbacks on
     * the main thread.
     */
    private int mActivityCount = 0;

    /**
     * Set by the handler when the release message ran late, then read and cleared by
     * onActivityStarted to decide on a full P2P rebuild; volatile makes writes visible across
     * threads.
     */
    private volatile boolean isDeInitP2P = false;

    /**
     * what code of the delayed P2P release message; removed on every activity start.
     */
    private final static int DEINITP2P = 9999;

    /**
     * Wall-clock time when the started-activity count last dropped to 0.
     */
    private long lastBackToGroundTime = 0;

    /**
     * 2 × 60 × 1000 = 120000 ms: the delay before the P2P release and the minimum background time
     * for a rebuild.
     */
    private final int DURATION = 2 * 60 * 1000;

    /**
     * Handles DEINITP2P on the main thread after the normal dispatch. Handler delays are measured
     * in uptime, which stops in deep sleep, while the check below uses wall-clock time since
     * backgrounding.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == DEINITP2P) {
                long now = System.currentTimeMillis();
                long duration = now - lastBackToGroundTime;
                Log.e("========", "====" + "DEINITP2P" + "==2==" + duration + "," + DURATION);
                // Threshold is DURATION + 200 = 120200 ms. Past it, only isDeInitP2P is set, and
                // the next foreground does the full rebuild. Otherwise downloads are closed and
                // connections released on a worker thread, without destroying P2P. Example:
                // delivery at 120050 ms closes and releases; delivery at 125000 ms sets the flag.
                if (duration >= DURATION + 200) {
                    isDeInitP2P = true;
                } else {
                    TemporaryThreadManager.get().start(() -> {
                        try {
                            P2PDownload.closeAll();
                            P2PConnect.getInstance().releaseAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

        }
    };

    /**
     * Started-activity count; 0 means no activity of the app is started.
     */
    public int getActivityCount() {
        return mActivityCount;
    }

    private void initOkHttp() {
        OkHttpClientUtil.addInterceptors(List.of(TokenInterceptor.class, HeaderInterceptor.class));
    }

    /**
     * Releases the performance kit under low memory; it may still be null before consent.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (whalePerformanceKit != null) {
            whalePerformanceKit.release();
        }
    }

    /**
     * Before init finishes, or with the language package off, plain application resources are
     * returned. Otherwise one ResourcesProxy, combining an I18NPatch with the application
     * resources, is built on the first call and reused. Later locale changes update that proxy
     * through updateLanguage instead of recreating it.
     */
    public Resources getResources() {
        if (appInit && useLangPackage) {
            if (resourcesProxy == null) {
                Resources resources = application.getResources();
                if (resources != null) {
                    I18NPatch i18NPatch = new I18NPatch(application);
                    resourcesProxy = new ResourcesProxy(i18NPatch, resources);
                }
            }
            return resourcesProxy;
        }
        return application.getResources();
    }

    private void initWhaleLog() {
    }

    /**
     * Builds whalePerformanceKit from the remote object wpk_config_android. With the config
     * present and open, each monitor follows its sub-config: CPU usage and memory use the memory
     * flag, FPS and jank the FPS flag, and crash the crash flag. Jank reports go to
     * WPKAlarmManager. Otherwise a closed kit is built, so the field is non-null after this runs.
     */
    private void initWhalePerformanceKit() {
        initDokit();
        WPKConfig.ConfigEntity configEntity = WIConfigCenter.getObject("wpk_config_android", WPKConfig.ConfigEntity.class);
        if (configEntity != null && configEntity.isOpen()) {
            whalePerformanceKit = new WhalePerformanceKit.Builder(application, startTime)
                    .isOpen(true)
                    .startCpuUsageMonitor(configEntity.getWpkMemoryConfig().isOpen())
                    .setFpsMonitor(configEntity.getFpsConfig().isOpen())
                    .setStartMemoryMonitor(configEntity.getWpkMemoryConfig().isOpen())
                    .setCrashMonitor(configEntity.getCrashConfig().isOpen())
                    .setJankMonitory(configEntity.getFpsConfig().isOpen(), new Function2<JankInfo, String, Unit>() {
                        @Override
                        public Unit invoke(JankInfo jankInfo, String info) {
                            WPKAlarmManager.INSTANCE.dealJankInfo(jankInfo, info);
                            // Returning null satisfies the Kotlin Unit return type from Java.
                            return null;
                        }
                    })
                    .build();
        } else {
            whalePerformanceKit = new WhalePerformanceKit.Builder(application, startTime)
                    .isOpen(false)
                    .build();
        }

    }

    /**
     * Opens the login screen as a new task and clears the existing task, so back navigation cannot
     * return to the previous screens.
     */
    public void restartLogin() {
        Intent intent = new Intent(application, NewLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    /**
     * Null until initWhalePerformanceKit runs after consent, which is why the lifecycle callbacks
     * and onLowMemory check it.
     */
    public WhalePerformanceKit whalePerformanceKit;

    /**
     * Passed to the performance kit builder as the app start time.
     */
    public long startTime;

    private void initDokit() {
    }
}
