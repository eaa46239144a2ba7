/*
 * Hosts a Flutter page in its own activity, using the engine held in mEngine, and reports its
 * lifecycle to that engine's PagePlugin. onCreate registers the page with PageManager, takes the
 * OpenInfo from the intent and sends one onCreate event. onResume and onPause send appear and
 * disappear events. onDestroy sends onDestroy, unregisters the page and then destroys the engine.
 * Render-stage callbacks from PagePlugin feed utAppPageRender, which times each stage from
 * creation and from the previous stage.
 */
package com.tellalor.flutter.whale_page_router.page;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogBridge;
import com.tellalor.flutter.whale_page_router.PagePlugin;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WhaleFlutterActivity extends FlutterActivity implements IWhalePage {

    private static final String TAG = "WhaleFlutterActivity";
    public static final String INTENT_OPEN_INFO = "openInfo";

    private int mPid;
    private int mTid;
    private int mHashCode;

    /**
     * FlutterActivity asks for its engine through this method while its own onCreate sets it up,
     * so mEngine has to be assigned before this class's onCreate runs; getPagePlugin reads the
     * same field.
     */
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        return mEngine;
    }

    protected FlutterEngine mEngine;

    private String mUniqueId;
    private OpenInfo mOpenInfo;

    /**
     * Guards the onCreate event so that it is sent at most once per instance.
     */
    private volatile int mOnceOnCreate = 0;
    /**
     * Creation time and the time of the last reported render stage, in milliseconds, read by
     * utAppPageRender.
     */
    private volatile long mInitTime = 0;
    private volatile long mLastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPid = android.os.Process.myPid();
        mTid = android.os.Process.myTid();
        mHashCode = System.identityHashCode(this);
        Log.d(TAG, "onCreate(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        mInitTime = System.currentTimeMillis();
        mLastTime = mInitTime;
        super.onCreate(savedInstanceState);
        //将当前页面的实例添加到PageManager 里面，便于统一管理
        PageManager.addPage(this);
        // Until this extra is applied, getOpenInfo() is null. With no extra, PagePlugin.onCreate
        // receives a null openInfo and sends nothing, yet the once-guard below is still used up.
        OpenInfo info = (OpenInfo) getIntent().getParcelableExtra(INTENT_OPEN_INFO);
        if(info != null) {
            setOpenInfo(info);
        }
        //将onCreate事件通知Flutter端
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null && mOnceOnCreate == 0) {
            mOnceOnCreate += 1;
            pagePlugin.onCreate(getUniqueId(), getOpenInfo());
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        // The onDestroy event goes out before the page leaves PageManager and before the engine is
        // destroyed at the end.
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onDestroy(getUniqueId());
        }
        PageManager.removePage(this);
        super.onDestroy();
        mEngine.destroy();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        super.onResume();
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onAppear(getUniqueId(), getOpenInfo());
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        super.onPause();
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onDisappear(getUniqueId());
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        super.onStop();
    }

    @NonNull
    @Override
    public TransparencyMode getTransparencyMode() {
        // Transparent mode lets whatever lies behind the activity show through Flutter's
        // transparent areas.
        return TransparencyMode.transparent;
    }

    protected void onEnterForeground() {
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onEnterForeground();
        }
    }

    protected void onEnterBackground() {
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onEnterBackground();
        }
    }

    /**
     * Returns null when no engine is set or PagePlugin is not registered on it, and each caller
     * then skips its event.
     */
    public PagePlugin getPagePlugin() {
        if(mEngine != null) {
            return (PagePlugin)mEngine.getPlugins().get(PagePlugin.class);
        }
        return null;
    }

    @Override
    public synchronized String getUniqueId() {
        if(mUniqueId == null) {
            mUniqueId = UUID.randomUUID().toString();
        }
        return mUniqueId;
    }

    public synchronized void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    @Override
    public synchronized OpenInfo getOpenInfo() {
        return mOpenInfo;
    }

    public String getUrlHeadPart() {
        if(mOpenInfo != null) {
            return mOpenInfo.getUrlHeadPart();
        }
        return null;
    }

    public String getUrlHostPath() {
        if(mOpenInfo != null) {
            return mOpenInfo.getUrlHostPath();
        }
        return null;
    }

    public synchronized void setOpenInfo(OpenInfo openInfo) {
        mOpenInfo = openInfo;
    }

    @Override
    public void onResult(OpenInfo openInfo, String name, Map info) {
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onResult(openInfo, name, info);
        }
    }

    @Override
    public void close(boolean animated) {
        // animated is ignored; the activity simply finishes.
        this.finish();
    }

    public void onFlutterFirstBuildApp() {
        // app_page_render
        utAppPageRender("flutter_create");
    }

    public void onFlutterFirstBuildPage() {
        // app_page_render
        utAppPageRender("page_create");
    }

    public void onFlutterDataIsLoaded() {
        // app_page_render
        utAppPageRender("data_loading");
    }

    public void onFlutterPageIsDisplayed() {
        // app_page_render
        utAppPageRender("data_render");
    }

    /**
     * Worked example: created at t=1000. flutter_create at 1300 gives total 300 and duration 300.
     * page_create at 1500 gives total 500 and duration 200. page_name is null when getOpenInfo()
     * is null.
     */
    private void utAppPageRender(String stage) {
        // When LogBridge.delegate is null nothing is measured and mLastTime stays as it was, so
        // the next reported duration also covers the skipped stage.
        if(LogBridge.delegate != null) {
            long now = System.currentTimeMillis();
            long totalCost = now - mInitTime;
            long duration = now - mLastTime;
            mLastTime = now;
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("render_stage", stage);
            args.put("page_type", "flutter");//固定值，每次都是flutter
            args.put("page_name", getUrlHostPath());//原生侧开发名称
            args.put("page_uuid", getUniqueId());
            args.put("total_time", totalCost);
            args.put("duration", duration);//指上一个阶段到这个阶段的耗时
            LogBridge.delegate.ut("app_page_render", args, new HashMap<>());
        }
    }
}
