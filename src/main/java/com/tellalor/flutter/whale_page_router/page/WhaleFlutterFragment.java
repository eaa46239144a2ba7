/*
 * Hosts a Flutter page inside a fragment whose engine comes from FlutterEngineCache, and reports
 * its lifecycle to that engine's PagePlugin. onCreate registers the page with PageManager and
 * sends one onCreate event. setUserVisibleHint sets mIsTop, and mIsTop gates the appear and
 * disappear events from onResume and onPause. onDestroy unregisters the page first and then sends
 * onDestroy. Render-stage callbacks from PagePlugin feed utAppPageRender, which times each stage
 * from creation and from the previous stage, and close finishes the whole host activity.
 */
package com.tellalor.flutter.whale_page_router.page;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogBridge;
import com.tellalor.flutter.whale_page_router.PagePlugin;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WhaleFlutterFragment extends FlutterFragment implements IWhalePage {

    private static final String TAG = "WhaleFlutterFragment";

    private int mPid;
    private int mTid;
    private int mHashCode;

    private String mUniqueId;
    private OpenInfo mOpenInfo;

    /**
     * Once-guard for the onCreate event, so it is sent at most once per instance.
     */
    private volatile int mOnceOnCreate = 0;
    private volatile long mInitTime = 0;
    private volatile long mLastTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPid = android.os.Process.myPid();
        mTid = android.os.Process.myTid();
        mHashCode = System.identityHashCode(this);
        Log.d(TAG, "onCreate(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        mInitTime = System.currentTimeMillis();
        mLastTime = mInitTime;
        super.onCreate(savedInstanceState);
        // No OpenInfo is read here; it is only set through setOpenInfo. Unless that call came
        // before onCreate, getOpenInfo() is null, and PagePlugin.onCreate drops the event while
        // the guard below is still used up.
        PageManager.addPage(this);
        //将onCreate事件通知Flutter端
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null && mOnceOnCreate == 0) {
            mOnceOnCreate += 1;
            pagePlugin.onCreate(getUniqueId(), getOpenInfo());
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy(), pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        // The page leaves PageManager before Flutter is told, the reverse of the activity's order.
        PageManager.removePage(this);
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            pagePlugin.onDestroy(getUniqueId());
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart(), pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume(), pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        super.onResume();
        // Only a fragment still marked as top reports onAppear. One hidden through
        // setUserVisibleHint(false) stays silent when its host resumes.
        if(mIsTop) {
            Log.d(TAG, "onResume() 111, pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
            PagePlugin pagePlugin = getPagePlugin();
            if (pagePlugin != null) {
                pagePlugin.onAppear(getUniqueId(), getOpenInfo());
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause(), pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        super.onPause();
        // Matches onResume: a fragment hidden by a visibility hint does not send a second
        // onDisappear when its host pauses.
        if(mIsTop) {
            Log.d(TAG, "onPause() 222, pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
            PagePlugin pagePlugin = getPagePlugin();
            if (pagePlugin != null) {
                pagePlugin.onDisappear(getUniqueId());
            }
        }
    }

    /**
     * Starts true, so a fragment that never gets a visibility hint reports appear and disappear on
     * every resume and pause.
     */
    public volatile boolean mIsTop = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint(), isVisibleToUser="+isVisibleToUser+", pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        super.setUserVisibleHint(isVisibleToUser);
        // mIsTop changes only when the plugin is found; with no cached engine the flag keeps its
        // last value. Example in a pager: hint false sets mIsTop false and sends onDisappear, so
        // later pauses and resumes send nothing, until hint true sets it back and sends onAppear.
        PagePlugin pagePlugin = getPagePlugin();
        if(pagePlugin != null) {
            if(isVisibleToUser) {
                mIsTop = true;
                pagePlugin.onAppear(getUniqueId(), getOpenInfo());
            } else {
                mIsTop = false;
                pagePlugin.onDisappear(getUniqueId());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "onHiddenChanged(), hidden="+hidden+", pid="+mPid+", tid="+mTid+", this="+mHashCode+", url="+ getUrlHeadPart());
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop(), pid="+mPid+", tid="+mTid+", this="+mHashCode);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach(), pid="+ android.os.Process.myPid()+", tid="+ android.os.Process.myTid()+", this="+ System.identityHashCode(this));
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach(), pid="+ android.os.Process.myPid()+", tid="+ android.os.Process.myTid()+", this="+ System.identityHashCode(this));
        super.onDetach();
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

    public PagePlugin getPagePlugin() {
        // A plugin is found only when the fragment was built on a cached engine id. Otherwise this
        // returns null, and every lifecycle and result event from this fragment is skipped.
        String engineId = this.getCachedEngineId();
        if(engineId != null) {
            FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
            if(engine != null) {
                return (PagePlugin) engine.getPlugins().get(PagePlugin.class);
            }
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
        // animated is ignored, and finishing the host activity also ends every other fragment
        // inside it.
        this.getActivity().finish();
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
     * Worked example: created at t=2000. page_create at 2400 gives total 400 and duration 400.
     * data_loading at 2700 gives total 700 and duration 300. page_name is null when getOpenInfo()
     * is null.
     */
    private void utAppPageRender(String stage) {
        // When LogBridge.delegate is null nothing is reported and mLastTime keeps the earlier
        // stage's time, so the next duration spans both stages.
        if(LogBridge.delegate != null) {
            long now = System.currentTimeMillis();
            long totalCost = now - mInitTime;
            long duration = now - mLastTime;
            mLastTime = System.currentTimeMillis();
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
