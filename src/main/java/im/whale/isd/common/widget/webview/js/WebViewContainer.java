/*
 * Hosts a single WebView inside a FrameLayout, together with a lazily created loading overlay and
 * a reload overlay. It loads the URL given to setData when the view is attached, and destroys
 * everything when it is detached. On attach, addWebView obtains and configures a WebView, installs
 * the page and chrome clients, keeps the WebView hidden and starts loading through doRefresh;
 * commit or finish callbacks then reveal it. The shared flags isFirst and loadBug let a first load
 * that finishes without ever becoming visible rebuild the WebView once, with a software layer. A
 * failure of the page itself swaps in a blank page and the reload overlay, whose button restarts
 * this cycle. Static helpers build WebResourceResponse objects that own streams and connections,
 * and these are released at each page start and on teardown.
 */
package im.whale.isd.common.widget.webview.js;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.WebviewHackUtils;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.R;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WebViewCacheHolder;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.widget.LoadingHintView;
import im.whale.isd.common.widget.WebviewReloadView;
import im.whale.isd.common.widget.webview.WebViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * Service: WebView管理器<br>
 * Description: <br>
 * Remark:<br>
 */
public class WebViewContainer extends FrameLayout {

    public final static String PC_FIREFOX_UA = "User-Agent,Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0";
    private static final String TAG = "whale-web";
    private volatile boolean isPuase = false;
    private String rawUrl;
    private String mUrl;
    private WebView mWebView;
    private LoadingHintView progressBar;
    private WebviewReloadView reloadView;
    private WebViewListener webViewListener;
    private volatile long lastClick = 0;
    private JsBridgeWeb jsBridgeWeb;
    /**
     * Weak references to streamed responses. releaseResponse closes the live ones and empties the
     * list at every page start and on release; Vector synchronizes adds and iteration across
     * WebView threads.
     */
    private Vector<WeakReference<WhaleWebResourceResponse>> respVec = new Vector<>(64);

    /**
     * True while the current load attempt has not reached onPageCommitVisible. If it is still true
     * when a page finishes, a rebuild is scheduled. doRefresh resets it from isFirst.
     */
    private volatile boolean loadBug = true;
    /**
     * Marks the next doRefresh as a first attempt, which arms loadBug. addWebView clears it after
     * its first load and the retry button sets it again, so each attempt allows at most one
     * automatic rebuild.
     */
    private volatile boolean isFirst = true;
    private volatile long lastTime = -1;

    private WebLoadCallback webLoadCallback;

    private volatile int scale = 0;

    /**
     * When true, the next onPageFinished reloads instead of reporting completion; onPageStarted
     * clears it once a load of needReloadUrl begins.
     */
    private boolean needReloadPageWhenFinished = false;
    private String needReloadUrl = null;

    /**
     * Static, so it is shared by every container. initSetting sets it true only when the global
     * cache mode is cache-only or cache-else-network.
     */
    public static boolean USING_CACHE = false;

    public WebViewContainer(Context context) {
        this(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getRawUrl() {
        return rawUrl;
    }

    public void setData(String url) {
        this.rawUrl = url;
        this.mUrl = url;
        if (url != null) {
            mUrl = url.trim();
        }
        //没有http前缀的链接补上https
        if (((TextUtils.isEmpty(mUrl) || !mUrl.startsWith("file:")) && !TextUtils.isEmpty(mUrl))) {
            if (!mUrl.toLowerCase().startsWith("http")) {
                mUrl = "https://" + mUrl;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addWebView(true);
        startProgress();
        lastTime = System.currentTimeMillis();
    }

    /**
     * 从view hierarchy移除时调用
     * 可用于资源释放操作
     */
    @Override
    protected void onDetachedFromWindow() {
        XLog.d("WebView onDetachedFromWindow");
        super.onDetachedFromWindow();
        // The WebView is destroyed on every detach, so re-attaching creates a fresh one and loads
        // mUrl again.
        releaseWebView();
        stopProgress();
        lastTime = System.currentTimeMillis();
    }

    public void resumeWebView() {
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    /**
     * pauseTimers halts JavaScript timers for every WebView in the process, not just this one, so
     * pair each call with resumeWebView.
     */
    public void pauseWebView() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }


    /**
     * Creates the full-size loading overlay on first use and shows it; later calls only show it
     * again.
     */
    private void startProgress() {
        if (progressBar == null) {
            progressBar = new LoadingHintView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(progressBar, params);
        }
        progressBar.showView();
    }

    private void stopProgress() {
        if (progressBar != null) {
            progressBar.hideView();
        }
    }

    /**
     * Lazily adds a full-size reload overlay, raises it above the other children and installs the
     * retry action.
     */
    private void showReloadView() {
        if (reloadView == null) {
            reloadView = new WebviewReloadView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(reloadView, params);
        }
        XLog.d("showReloadView");
        reloadView.showView();
        reloadView.bringToFront();
        // Retry re-arms the first-attempt state and runs rReload after 500 ms. Because loadBug is
        // now true, reloadSafe destroys the WebView and builds a new one that loads mUrl.
        // removeCallbacks first keeps repeated taps down to one pending run.
        reloadView.setReloadListener(() -> {
            hideReloadView();
            isFirst = true;
            loadBug = true;
            removeCallbacks(rReload);
            postDelayed(rReload, 500);
        });
    }

    private void hideReloadView() {
        if (reloadView != null) {
            reloadView.hideView();
        }
    }

    /**
     * When no WebView exists, obtains one from WebViewCacheHolder, configures it, wires the bridge
     * and clients, adds it hidden and starts loading. When one already exists, only its layout
     * params are reset. withCache selects a hardware layer (true) or a software layer (false); the
     * automatic rebuild passes false.
     */
    private void addWebView(boolean withCache) {
        long spent = System.currentTimeMillis();
        if (mWebView == null) {
            mWebView = WebViewCacheHolder.INSTANCE.acquireWebViewInternal(getContext());
            mWebView.setLayerType(withCache ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
            if (scale > 0) {
                mWebView.setInitialScale(scale);
            }
            initSetting(mWebView);
            initWebCallabck();
            XLog.d("WebView init spent =======" + " " + (System.currentTimeMillis() - spent));

            jsBridgeWeb = new JsBridgeWeb(mWebView);
            jsBridgeWeb.setWebUrl(mUrl);
            //init webview
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            params.gravity = Gravity.TOP;
            if (mWebView != null) {
                addView(mWebView, params);
            }
            // Kept GONE until onPageCommitVisible or onPageFinished shows it, so nothing
            // half-drawn is displayed while loading.
            showWebView(false);
            doRefresh();
            // Cleared after the first load so that doRefresh on a rebuilt WebView leaves loadBug
            // false, and no second automatic rebuild follows.
            isFirst = false;
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            params.gravity = Gravity.TOP;
            mWebView.setLayoutParams(params);
        }
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Tears down in a fixed order. Clients are detached first so no callback reaches this
     * container during destruction. Loading then stops, the WebView is destroyed, removed from the
     * layout and nulled, and finally the bridge and any open responses are released. With no
     * WebView, only the bridge and response cleanup run.
     */
    public void releaseWebView() {
        if (mWebView != null) {
            mWebView.removeCallbacks(null);
            mWebView.setDownloadListener(null);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.stopNestedScroll();
            mWebView.onPause();
            // Timers are global to all WebViews in the process; resuming them here keeps other
            // WebViews running after this one is paused.
            mWebView.resumeTimers();
            // Failures while destroying are only printed, so the layout removal and the nulling
            // below still happen.
            try {
                mWebView.stopLoading();
                mWebView.clearDisappearingChildren();
                mWebView.clearHistory();
                mWebView.clearCache(false);
                mWebView.clearAnimation();
                mWebView.clearFocus();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.removeAllViews();
            mWebView.removeAllViewsInLayout();
            removeView(mWebView);
            mWebView = null;
        }
        if (jsBridgeWeb != null) {
            jsBridgeWeb.recycle();
        }
        releaseResponse();
    }


    /**
     * Applies one configuration to any WebView. JavaScript and DOM storage are on and zoom is off.
     * File URLs cannot read other files or origins. It sets a fixed user agent string and a cache
     * mode read from the device's global settings. The WebView and the process-wide timers are
     * also resumed.
     */
    public static void initSetting(WebView mWebView) {
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollBarSize(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.onResume();
        mWebView.resumeTimers();

        WebSettings settingsa = mWebView.getSettings();
        settingsa.setSupportZoom(false);          //不触发缩放操作
        settingsa.setBuiltInZoomControls(false);  //不显示系统默认UI缩放按钮
        settingsa.setJavaScriptEnabled(true);
        settingsa.setJavaScriptCanOpenWindowsAutomatically(false);
        settingsa.setLoadWithOverviewMode(true);
        settingsa.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settingsa.setDatabasePath(FileUtil.getWebViewCacheDir());
        settingsa.setDefaultFontSize(16);
        settingsa.setDatabaseEnabled(true);
        // Secure pages load no insecure scripts; plain images and media still load.
        settingsa.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settingsa.setOffscreenPreRaster(false);
        settingsa.setDatabaseEnabled(true);
        settingsa.setUseWideViewPort(true);
        settingsa.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settingsa.setLoadsImagesAutomatically(true);
        settingsa.setBlockNetworkLoads(false);
        settingsa.setBlockNetworkImage(false);
        settingsa.setAllowContentAccess(true);
        settingsa.setAllowFileAccess(true);
        settingsa.setAllowFileAccessFromFileURLs(false);
        settingsa.setAllowUniversalAccessFromFileURLs(false);
        settingsa.setDomStorageEnabled(true);
        settingsa.setMediaPlaybackRequiresUserGesture(false);
        settingsa.setUserAgentString("User-Agent:Android");
        settingsa.setOffscreenPreRaster(false);

        // Read from Settings.Global with -1 (WebSettings.LOAD_DEFAULT) as the fallback, and this
        // value replaces the LOAD_CACHE_ELSE_NETWORK set above. For example, a stored 1
        // (LOAD_CACHE_ELSE_NETWORK) sets USING_CACHE true, while an absent key gives the default
        // mode and USING_CACHE false.
        int cacheMode = Settings.Global.getInt(XApp.app().getContentResolver(), "whale_h5_cache_mode", -1);
        XLog.d(">>>>>>!!!!!!" + cacheMode);
        if (cacheMode == WebSettings.LOAD_CACHE_ONLY
                || cacheMode == WebSettings.LOAD_CACHE_ELSE_NETWORK) {
            USING_CACHE = true;
        } else {
            USING_CACHE = false;
        }
        settingsa.setCacheMode(cacheMode);
    }


    /**
     * Installs the page client and chrome client that drive the load state. Both capture this
     * container, which is why releaseWebView clears them.
     */
    private void initWebCallabck() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                XLog.d("onLoadResource", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError -> " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.invalidate();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "onReceivedError -> " + request.getUrl().toString());
                onH5ReceivedError(request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
                view.invalidate();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                onH5ReceivedError(request.getUrl().toString(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
                view.invalidate();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                XLog.d("onRenderProcessGone " + detail.toString());
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                super.onTooManyRedirects(view, cancelMsg, continueMsg);
                XLog.d("onTooManyRedirects");
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                XLog.d("onReceivedClientCertRequest");
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                XLog.d("onReceivedHttpAuthRequest");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                if (mWebView != null && !loadBug) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                stopProgress();
                super.onScaleChanged(view, oldScale, newScale);
                XLog.d("onScaleChanged " + newScale);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                XLog.d("onPageCommitVisible");
                //页面已可见，不再需要重建WebView
                loadBug = false;
                // Reveals the WebView as soon as its first frame commits, before onPageFinished.
                showWebView(true);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                XLog.d("onUnhandledKeyEvent");
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XLog.d("shouldOverrideUrlLoading  :" + url);
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
                    if (url.startsWith("jsb://")) {
                        if (jsBridgeWeb != null) {
                            jsBridgeWeb.invoke(url);
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted -> " + url);
                if (webLoadCallback != null) {
                    webLoadCallback.onLoadStart();
                }
                //先释放
                releaseResponse();
                super.onPageStarted(view, url, null);
                XLog.d("onPageStarted " + url);
                if (needReloadUrl != null && needReloadUrl.equals(url)) {
                    needReloadPageWhenFinished = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished -> " + url);
                if (needReloadPageWhenFinished) {
                    mWebView.reload();
                    needReloadPageWhenFinished = false;
                    needReloadUrl = null;
                } else {
                    jsBridgeWeb.setPageFinishTime(url, System.currentTimeMillis());
                    if (webViewListener != null) {
                        webViewListener.onPageFinished(view, url);
                    }
                    // beginTime is set in doRefresh, so this counts from the loadUrl call rather
                    // than from onPageStarted.
                    long spent = System.currentTimeMillis() - beginTime;
                    stopProgress();
                    super.onPageFinished(view, url);
                    showWebView(true);
                    // Cancelling first keeps at most one rebuild pending when several pages finish
                    // in a row.
                    removeCallbacks(rReload);
                    if (loadBug) {
                        postDelayed(rReload, 5000);
                    } else {
                        XLog.d("onPageFinished " + url + "||" + spent);
                        if (jsBridgeWeb != null) {
                            jsBridgeWeb.addWindowLoadListener(mWebView, () -> {
                                long l = System.currentTimeMillis() - beginTime;
                                XLog.d("loadComplete " + url + "||" + l);
                                TrackUtil.logWebpageLoadEvent(true, url, null, l);
                            });
                        }
                    }
                    if (webLoadCallback != null) {
                        webLoadCallback.onLoadFinished();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认实现会取消加载，不信任有问题的证书
                super.onReceivedSslError(view, handler, error);
                XLog.d("onReceivedSslError:" + view.getUrl() + ">>>" + error.toString());
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                return webResourceResponse;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String range = request.getRequestHeaders().get("Range");
                if (!TextUtils.isEmpty(range)) {
                    XLog.d("range:" + range);
                }
                String lastPath = "";
                try {
                    Uri uri = request.getUrl();
                    lastPath = uri.getLastPathSegment();
                    uri.getQuery();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(lastPath) || TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (url.contains("http%3A%2F%2F") || url.contains("https%3A%2F%2F")) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (TextUtils.equals("favicon.ico", lastPath)) {
                    return getAssetFile(XApp.app(), "image/x-icon", "favicon.ico");
                }
                return super.shouldInterceptRequest(view, request);
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Turns on CrashReport's JavaScript monitoring at each progress step, so it covers
            // whatever page is loading.
            public void onProgressChanged(WebView view, int newProgress) {
                XLog.d("onProgressChanged " + newProgress);

                CrashReport.setJavascriptMonitor(view, true);

                super.onProgressChanged(view, newProgress);
            }

            public void onHideCustomView() {
                XLog.d("onHideCustomView");
                super.onHideCustomView();
            }

            public boolean onJsTimeout() {
                XLog.d("onJsTimeout");
                return super.onJsTimeout();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(XApp.app().getResources(), R.drawable.ic_loading);
                } else {
                    return super.getDefaultVideoPoster();
                }
            }
        });
        WebviewHackUtils.clearSGoogleApps();
    }

    /**
     * Logs a failed-load event, timed from the last doRefresh, for every error except favicon
     * URLs. Only a failure whose url equals rawUrl exactly (the string given to setData, before
     * trimming or the https prefix) sends EVENT_DASH_BOARD_UPDATE_RE, blanks the page and shows
     * the reload overlay. Sub-resource failures are only logged.
     */
    private void onH5ReceivedError(String url, int errorCode, String errorDescription) {
        if (!TextUtils.isEmpty(url) && url.contains("favicon.ico")) {
        } else {
            long l = System.currentTimeMillis() - beginTime;
            TrackUtil.logWebpageLoadEvent(false, url, errorDescription, l);
            XLog.d("onH5ReceivedError ::: " + rawUrl);
            if (TextUtils.equals(url, rawUrl)) {
                XApp.sendEvent(EventConst.EVENT_DASH_BOARD_UPDATE_RE);
                hideErrorPage();
                showReloadView();
            }
        }
    }

    /**
     * Loading about:blank replaces the WebView's own error page before the reload overlay covers
     * it.
     */
    protected void hideErrorPage() {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
        }
    }

    /**
     * Shows the loading overlay and loads mUrl in the current WebView, starting the timer here.
     * loadBug follows isFirst: it is true on a first attempt, so a load that never becomes visible
     * triggers a rebuild, and false otherwise. With an empty mUrl or no WebView nothing loads, but
     * the overlay is still shown.
     */
    public void doRefresh() {
        startProgress();
        XLog.d("doRefresh " + mUrl);
        if (isFirst) {
            loadBug = true;
        } else {
            loadBug = false;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null) {
                beginTime = System.currentTimeMillis();
                Log.d(TAG, "load url -> " + rawUrl);
                mWebView.getOriginalUrl();
                mWebView.loadUrl(mUrl);
            }
        }
    }

    @SuppressWarnings("all")
    private boolean isNeedReloadPage(String srcUrl, String dstUrl) {
        try {
            Uri srcUri = Uri.parse(srcUrl);
            Uri dstUri = Uri.parse(dstUrl);
            boolean hostEquals = false;
            boolean pathEquals = false;
            if (srcUri.getHost() != null && srcUri.getHost().equals(dstUri.getHost())) {
                hostEquals = true;
            }
            if (srcUri.getPath() != null && srcUri.getPath().equals(dstUri.getPath())) {
                pathEquals = true;
            }
            if (hostEquals
                    && pathEquals
                    && dstUrl.contains("#")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    private void showWebView(boolean show) {
        if (mWebView != null) {
            mWebView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Posted by onPageFinished and by the retry action. It is held as one instance so
     * removeCallbacks can cancel a pending run.
     */
    private Runnable rReload = this::reloadSafe;

    /**
     * Rebuilds only if the WebView still exists, is attached, and the load is still marked as not
     * visible. A detach or a visible commit in the meantime turns a pending run into a no-op. The
     * replacement WebView uses a software layer.
     */
    private void reloadSafe() {
        if (mWebView != null && mWebView.isAttachedToWindow()) {
            XLog.d("reloadSafe " + mWebView.isAttachedToWindow() + "||" + loadBug);
            if (loadBug) {
                releaseWebView();
                addWebView(false);
            }
        }
    }

    /**
     * Start of the current load, set in doRefresh and read by the finish, error and window-load
     * timings.
     */
    private volatile long beginTime = 0;


    /**
     * Closes the streams and connections of responses that are still reachable, skips those
     * already collected, then empties the list.
     */
    private void releaseResponse() {
        for (WeakReference<WhaleWebResourceResponse> r : respVec) {
            if (r == null) {
                continue;
            }
            WhaleWebResourceResponse response = r.get();
            if (response == null) {
                continue;
            }
            response.release();
        }
        respVec.clear();
    }

    public void setWebViewListener(WebViewListener l) {
        this.webViewListener = l;
    }

    /**
     * Returns true when a history entry consumed the back press, so the caller can fall back to
     * its own handling on false. Requires an existing WebView, which means the view is attached.
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Opens a blocking GET with the given Range header and wraps the body as video/mp4. Only a 200
     * response returns a result, and it keeps a weak reference to the connection so release can
     * disconnect it. Any other status, including 206, disconnects and returns null, as does an I/O
     * failure. Network access like this must run off the main thread.
     */
    public static WhaleWebResourceResponse getDataWeb(String url, String range) {
        HttpURLConnection conn = null;
        try {
            URL dataUrl = new URL(url);
            conn = ((HttpURLConnection) dataUrl.openConnection());
            conn.addRequestProperty("Range", range);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                WhaleWebResourceResponse whaleWebResourceResponse = new WhaleWebResourceResponse("video/mp4", "UTF-8",
                        conn.getInputStream());
                whaleWebResourceResponse.connectionWeakReference = new WeakReference<HttpURLConnection>(conn);
                return whaleWebResourceResponse;
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams a local file as video/mp4, or returns null when it cannot be opened. The stream
     * stays open until release closes it.
     */
    public static WhaleWebResourceResponse getDataFile(String path) {
        File file = new File(path);
        try {
            InputStream inputStream = new FileInputStream(file);
            return new WhaleWebResourceResponse("video/mp4", "UTF-8", inputStream);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a file from the app's assets under the given MIME type, or returns null when it cannot
     * be opened.
     */
    public static WhaleWebResourceResponse getAssetFile(Context context, String mime, String path) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(path);
            return new WhaleWebResourceResponse(mime, "UTF-8", inputStream);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }

    public void setWebLoadCallback(WebLoadCallback webLoadCallback) {
        this.webLoadCallback = webLoadCallback;
    }


    /**
     * Exposes a new JsBridge to page scripts as window.nativeJS. An existing WebView is needed, so
     * call this after attachment. Injected objects become visible to scripts only from the next
     * page load.
     */
    public void applyJsBridgeInterface() {
        JsBridge jsBridge = new JsBridge();
        jsBridge.bindWebView(mWebView);
        mWebView.addJavascriptInterface(jsBridge, "nativeJS");
    }

    /**
     * Lets a host react to each page start and each completed finish; a finish that triggers the
     * requested reload does not call onLoadFinished.
     */
    public interface WebLoadCallback {
        void onLoadStart();

        void onLoadFinished();
    }


    public void evaluateJS(String js) {
        evaluateJS(js, null);
    }

    /**
     * Adds the 'javascript:' prefix when it is missing, so 'init()' runs as 'javascript:init()'.
     * The callback, if given, receives the result as a JSON string. Requires an existing WebView.
     */
    public void evaluateJS(String js, ValueCallback<String> callback) {
        if (!js.startsWith("javascript:")) {
            js = "javascript:" + js;
        }
        mWebView.evaluateJavascript(js, callback);
        Log.d("js-eval", js);
    }

    /**
     * A WebResourceResponse that owns its input stream and, for network data, a weakly held HTTP
     * connection, so both can be closed explicitly through release.
     */
    public static class WhaleWebResourceResponse extends WebResourceResponse {

        public volatile WeakReference<HttpURLConnection> connectionWeakReference;

        public WhaleWebResourceResponse(String mimeType, String encoding, InputStream data) {
            super(mimeType, encoding, data);
        }

        /**
         * Moves the stream to the start of a byte range by skipping bytes. The header is expected
         * as 'bytes=START-END': substring(6) drops the six-character prefix, and the number before
         * '-' is the offset. For example, 'bytes=1024-2047' skips 1024 bytes, while 'bytes=0-' or
         * an unparsable start skips nothing.
         */
        public void setRange(String range) {
            int end = 0;
            if (!TextUtils.isEmpty(range) && range.contains("=")) {
                String substring = range.substring(6);

                if (!TextUtils.isEmpty(substring)) {
                    String[] split = substring.split("-");
                    if (split.length > 0) {
                        end = CommonUtil.parseInt(split[0], 0);
                    }
                }
            }
            if (end > 0) {
                InputStream data = getData();
                if (data != null) {
                    try {
                        long remaining = end;
                        // skip may return 0 before the end. Reading one byte then tells the end of
                        // the stream (stop) apart from a stalled skip (count one byte and
                        // continue).
                        while (remaining > 0) {
                            long skipped = data.skip(remaining);
                            if (skipped <= 0) {
                                if (data.read() < 0) {
                                    break;
                                }
                                skipped = 1;
                            }
                            remaining -= skipped;
                        }
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }
        }

        /**
         * Disconnects the connection if it is still referenced, then closes the stream; errors
         * while closing are only printed.
         */
        public void release() {
            XLog.d("WhaleWebResourceResponse release inputStream " + getData());
            if (connectionWeakReference != null) {
                HttpURLConnection httpURLConnection = connectionWeakReference.get();
                XLog.d("WhaleWebResourceResponse release HttpURLConnection " + httpURLConnection);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            InputStream inputStream = this.getData();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            release();
        }
    }

    /**
     * Returns the WebView's vertical scroll offset in pixels; requires an existing WebView.
     */
    public float getWebViewScrollY() {
        return mWebView.getScrollY();
    }

    /**
     * Reloads only when a URL has been loaded; with no URL it returns without acting.
     */
    public void reloadWebView() {
        if (mWebView.getUrl() == null || mWebView.getUrl().isEmpty()) return;
        mWebView.reload();
    }
}
