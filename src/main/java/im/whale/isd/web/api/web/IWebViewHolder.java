/*
 * Abstracts one page host over either engine, so that menu items, url override checks and the
 * performance script work through a holder rather than a view. Its methods cover setup from a
 * WebInitConfig, the clients and callbacks a screen plugs in, scripts and bridge replies, file
 * choice, activity results and the screen's lifecycle. Results come back through the callback
 * types in its signatures: script values as strings to JsValueCallback, launched activities'
 * results to WebOnActivityResultCallback, and urls the holder stopped to
 * WebInterceptUrlLoadCallback.
 */
package im.whale.isd.web.api.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleCoroutineScope;

import im.whale.isd.web.api.jsbridge.JsCallResult;
import im.whale.isd.web.api.web.callbacks.JsValueCallback;
import im.whale.isd.web.api.web.callbacks.WebCloseInterceptorCallback;
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback;
import im.whale.isd.web.api.web.callbacks.WebInterceptUrlLoadCallback;
import im.whale.isd.web.api.web.callbacks.WebLoadingCallback;
import im.whale.isd.web.api.web.callbacks.WebOnActivityResultCallback;
import im.whale.isd.web.api.web.callbacks.WebOnScrollChangedListener;
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener;

/**
 * Through these two supertypes, one object both navigates and shows or hides the white-list
 * notice.
 */
public interface IWebViewHolder extends IWebBaseAction, IWebUrlLoadIntercept {

    void addWebLoadListener(WebViewLoadStageListener listener);

    void removeWebLoadListener(WebViewLoadStageListener listener);


    void initWebView(Context context, WebInitConfig config);

    WebInitConfig getWebConfig();

    boolean finishAndCacheWebView(String tag);

    void setLifecycleScope(LifecycleCoroutineScope scope);

    LifecycleCoroutineScope lifecycleScope();

    void onWebReady();

    View getWebView();

    void applyWebConfigChanged();

    void notifyIfWebConfigChanged();


    String getWebHolderUniqueId();


    Context getBaseContext();

    Context getContext();


    String getLastOpenUrl();

    String getOriginUrl();


    /**
     * Sets another IWebUrlLoadIntercept for the notice about urls outside the white list, besides
     * the holder's own methods from that interface.
     */
    void setUrlLoadIntercept(IWebUrlLoadIntercept intercept);

    //关闭拦截器
    void setWebCloseInterceptor(WebCloseInterceptorCallback interceptor);

    void interceptUrlLoading(String url);

    //==================以下webview相关===========================

    //直接暴露webview client 和 web chrome client
    void setWebViewClient(IWebClient webViewClient);

    void setWebViewChromeClient(IWebChromeClient webClient);

    /**
     * Receives the urls whose loading the holder stopped, which are the ones outside the white
     * list.
     */
    void setWebInterceptUrlLoadingCallback(WebInterceptUrlLoadCallback callback);

    void setWebLoadingCallback(WebLoadingCallback callback);

    /**
     * 获取 WebView的设置
     */
    IWebSettings getWebSettings();

    /**
     * 其他动作
     */
    boolean isLoading();

    void stopLoading();

    /**
     * WebPerformance passes a null callback here when it needs no returned value.
     */
    void evaluateJavascript(String jsCode, JsValueCallback valueCallback);


    /**
     * Array form of onFileChooseResult, for a chooser that returns several files.
     */
    void onFileChooseResults(Uri[] uris);

    void onFileChooseResult(Uri uri);


    void onResume();

    void onPause();

    void destroy();


    //===============JsBridge 调用相关================//    //===============JsBridge 调用相关================//
    void evaluateJsBridgeCallback(String callbackId, JsCallResult jsCallResult);

    //=====================startActivityForResult()相关所提供的方法列表====================//
    //=====================startActivityForResult()相关所提供的方法列表====================//

    void setActivityLauncher(ActivityResultLauncher<Intent> launcher);

    /**
     * 界面持有 startActivityForResult 注册的launcher
     */
    void launchActivity(Intent intent, WebOnActivityResultCallback callback);


    /**
     * Matches the signature of WebOnActivityResultCallback, the callback that launchActivity
     * takes, including the boxed resultCode.
     */
    void onActivityResult(Integer resultCode, Intent data);


    //==================部分界面交互相关================================
    //==================部分界面交互相关================================
    void setWebOnScrollChangedListener(WebOnScrollChangedListener onScrollChangedListener);

    int getWebScrollY();

    WebCloseInterceptorCallback getWebCloseInterceptor();

    //处理长按保存图片事件

    void applyLongClickSaveImage();

    void setWebConfigChangedCallback(WebConfigChangedCallback callback);

    /**
     * The page's script reaches a bridge object through window under such a name, as
     * WebPerformance's script does.
     */
    void addJavascriptInterface(Object jsObj, String interfaceName);

    String getUrl();

    String getTitle();

    boolean isWebInUse();

}
