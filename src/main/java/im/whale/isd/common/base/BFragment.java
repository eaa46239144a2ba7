/*
 * Base fragment that inflates its view binding, registers itself as a routable page, runs lazy
 * data loading and reports visibility and render timings. onCreate adds it to the PageManager
 * registry and onDestroy removes it, so other pages can look it up by unique id while it lives.
 * Visibility reaches the fragment from three places: setUserVisibleHint, onHiddenChanged and
 * onResume/onPause. Each of them ends in doOnVisibleInternal or onInvisible. initData and initView
 * run once, only after both the view-ready flag and the visible flag are true. sendOpenCallback
 * hands a result back to the page named by this page's OpenInfo.
 */
package im.whale.isd.common.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.tellalor.flutter.whale_page_router.page.IWhalePage;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.PageManager;

import im.whale.isd.common.track.page.PageRenderTrack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.UUID;

/**
 * 说明：封装所有 Fragment 基类
 */
public abstract class BFragment<T extends ViewBinding> extends Fragment implements IWhalePage {
    /**
     * Set only by setUserVisibleHint and false by default, so lazy loading waits until a hint of
     * true arrives.
     */
    protected boolean isVisibleToUser; // 是否对用户可见
    /**
     * Set after the first initData/initView pass and never cleared here, which blocks repeat loads
     * unless forceUpdate is passed.
     */
    protected boolean isDataInitiated; // 是否已经请求过数据
    protected boolean isViewInitiated; // 是否已经初始化了界面
    protected boolean isRenderTracked; // 是否记录了首次渲染耗时

    protected long startVisibleTime = 0;

    public long startTime;
    public long renderTime;
    public String path;
    /**
     * Filled by initViewBinding during onCreateView, and its root becomes the fragment's view.
     */
    public T binding;

    /**
     * Taken from a hosting BActivity in onCreate; otherwise it stays null until setOpenInfo is
     * called.
     */
    private OpenInfo mOpenInfo;
    /**
     * Created lazily by getUniqueId.
     */
    private String mUniqueId;

    private PageRenderTrack.FragmentRenderTracker renderTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.addPage(this);
        if (getActivity() instanceof BActivity) {
            setOpenInfo(((BActivity) getActivity()).getOpenInfo());
        }
    }

    @Override
    public void onDestroy() {
        // Deregisters before super.onDestroy, so PageManager lookups stop returning this fragment.
        PageManager.removePage(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getRenderTrack().onPageStart();
        initViewBinding();
        View view = binding.getRoot();
        view.post(new Runnable() {
            @Override
            public void run() {
                getRenderTrack().onPageCreated(BFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void doOnVisibleInternal() {
        // The tracker is told about visibility before the subclass hook runs.
        getRenderTrack().onPageVisible();
        onVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready. When the visible hint was already true, this call is where the
        // first data load happens.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint, because the comparison needs the old value.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            prepareFetchData();
        }

        // Only a resumed fragment gets callbacks here; a fragment that is not resumed gets them
        // from onResume later. Example: hint goes false→true while resumed, so changed is true and
        // doOnVisibleInternal runs.
        if (isResumed() && changed) {
            if (getUserVisibleHint()) {
                doOnVisibleInternal();
            } else {
                onInvisible();
            }
        }
    }

    public void prepareFetchData() {
        prepareFetchData(false);
    }

    public void prepareFetchData(boolean forceUpdate) {
        // Example: visible and view-ready with data already loaded skips when forceUpdate is false
        // and reloads when it is true. The flag is set only after initView returns, so an
        // exception leaves it false.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            initData();
            initView();
            isDataInitiated = true;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            doOnVisibleInternal();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires only when the hint is true and the fragment is not hidden, so pages that are
        // off-screen in a pager or hidden get no visible callback.
        if (getUserVisibleHint() && !isHidden()) {
            doOnVisibleInternal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    /**
     * 附加的layout资源，默认返回0
     * @return
     */
    protected int attachLayoutRes() {
        return 0;
    }

    /**
     * 通过泛型参数的静态 inflate 方法初始化 ViewBinding
     */
    private void initViewBinding() {
        // Reads the first type argument of the direct superclass. The concrete fragment must
        // therefore extend BFragment directly with a concrete binding type; a generic intermediate
        // class yields a type variable and the cast throws. If the lookup or invoke fails, the
        // trace is printed and binding keeps its previous value.
        Class c = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            Method method = c.getDeclaredMethod("inflate", LayoutInflater.class);
            // The static inflate is called with a null receiver and the fragment's own inflater,
            // so the root is created without a parent.
            binding = (T) method.invoke(null, getLayoutInflater());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取统计
     * @return
     */
    public PageRenderTrack.FragmentRenderTracker getRenderTrack() {
        // Lazily creates one tracker per fragment. This is not synchronized, so it relies on being
        // called from the main-thread lifecycle callbacks.
        if (renderTracker == null) {
            renderTracker = PageRenderTrack.newFragmentTracker();
        }
        return renderTracker;
    }

    /**
     * baseFragment 回调相关
     *
     */
    public void trackDataRendered(){
        getRenderTrack().onDataRendered(this);
    }

    public void trackDataLoaded(){
        getRenderTrack().onDataLoaded(this);
    }

    /**
     * Follows OpenInfo → fromPageId → registered page. Any missing link logs an error and drops
     * the result. The method locks the same monitor as getOpenInfo.
     */
    public synchronized void sendOpenCallback(String name, Map info){
        OpenInfo openInfo = getOpenInfo();
        if (openInfo == null) {
            Log.e("Router", "sendOpenCallback: openInfo is null");
            return;
        }

        String fromPageId = openInfo.fromPageId;
        if (fromPageId == null) {
            Log.e("Router", "sendOpenCallback: fromPageId is null");
            return;
        }

        IWhalePage fromPage = PageManager.page(fromPageId);
        if (fromPage == null) {
            Log.e("Router", "sendOpenCallback: fromPage is null");
            return;
        }

        fromPage.onResult(openInfo, name, info);
    }


    protected void onInvisible() {
    }

    protected void onVisible() {
    }

    /**
     * 懒加载数据
     */
    public abstract void initData();

    /**
     * 懒加载初始化View
     */
    public abstract void initView();


    //////////////////////////////////// IWhalePage ////////////////////////////////////////////////


    @Override
    public synchronized String getUniqueId() {
        // The random UUID is created on the first call and then stays fixed. Synchronization keeps
        // two concurrent first calls from producing different ids.
        if (mUniqueId == null) {
            mUniqueId = UUID.randomUUID().toString();
        }
        return mUniqueId;
    }

    public synchronized void setUniqueId(String uniqueId) {
        // Passing null makes the next getUniqueId generate a fresh UUID.
        this.mUniqueId = uniqueId;
    }

    @Override
    public synchronized OpenInfo getOpenInfo() {
        return mOpenInfo;
    }

    public synchronized void setOpenInfo(OpenInfo openInfo) {
        this.mOpenInfo = openInfo;
    }

    /**
     * 如果没有覆写这个方法, 则由BFragment默认提供实现, 只打印日志
     *
     * @param openInfo 当前页面的info
     * @param name     结果名称
     * @param info     返回的结果信息
     */
    @Override
    public void onResult(OpenInfo openInfo, String name, Map info) {
        Log.d("Router", "onResult: name=" + name + ", info=" + info);
    }

    /**
     * 如果没有覆写这个方法, 则由BFragment默认提供实现, 关闭所在的Activity
     *
     * @param animated
     */
    @Override
    public void close(boolean animated) {
        // The animated flag is not used. getActivity() is null once detached, so calling this then
        // throws NullPointerException.
        getActivity().finish();
    }
}
