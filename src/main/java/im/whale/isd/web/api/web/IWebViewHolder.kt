package im.whale.isd.web.api.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope

import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.callbacks.JsValueCallback
import im.whale.isd.web.api.web.callbacks.WebCloseInterceptorCallback
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebInterceptUrlLoadCallback
import im.whale.isd.web.api.web.callbacks.WebLoadingCallback
import im.whale.isd.web.api.web.callbacks.WebOnActivityResultCallback
import im.whale.isd.web.api.web.callbacks.WebOnScrollChangedListener
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener

/**
 * Combines the navigation actions of IWebBaseAction with url-load interception from
 * IWebUrlLoadIntercept.
 */
interface IWebViewHolder : IWebBaseAction, IWebUrlLoadIntercept {

    fun addWebLoadListener(listener: WebViewLoadStageListener)

    fun removeWebLoadListener(listener: WebViewLoadStageListener)


    /**
     * The config passed here is the one later returned by getWebConfig.
     */
    fun initWebView(context: Context, config: WebInitConfig)

    fun getWebConfig(): WebInitConfig

    /**
     * The tag is the key for the cached view, and the Boolean reports the outcome.
     */
    fun finishAndCacheWebView(tag: String): Boolean

    fun setLifecycleScope(scope: LifecycleCoroutineScope)

    /**
     * Nullable, so callers must handle a holder that has no scope.
     */
    fun lifecycleScope(): LifecycleCoroutineScope?

    fun onWebReady()

    fun getWebView(): View

    fun applyWebConfigChanged()

    fun notifyIfWebConfigChanged()


    fun getWebHolderUniqueId():String


    fun getBaseContext(): Context

    fun getContext(): Context


    fun getLastOpenUrl(): String?

    fun getOriginUrl(): String?


    fun setUrlLoadIntercept(intercept: IWebUrlLoadIntercept)

    //关闭拦截器
    fun setWebCloseInterceptor(interceptor: WebCloseInterceptorCallback)

    fun interceptUrlLoading(url:String)

    //==================以下webview相关===========================

    //直接暴露webview client 和 web chrome client
    fun setWebViewClient(webViewClient: IWebClient)

    fun setWebViewChromeClient(webClient: IWebChromeClient)

    fun setWebInterceptUrlLoadingCallback(callback: WebInterceptUrlLoadCallback)

    fun setWebLoadingCallback(callback: WebLoadingCallback)

    /**
     * 获取 WebView的设置
     */
    fun getWebSettings(): IWebSettings

    /**
     * 其他动作
     */
    fun isLoading(): Boolean

    fun stopLoading()

    /**
     * The result comes back through the callback, not as a return value.
     */
    fun evaluateJavascript(jsCode: String, valueCallback: JsValueCallback)


    /**
     * Multi-select results arrive here, and single picks go to onFileChooseResult.
     */
    fun onFileChooseResults(uris: Array<Uri>)

    fun onFileChooseResult(uri: Uri)


    fun onResume()

    fun onPause()

    fun destroy()


    //===============JsBridge 调用相关================//    //===============JsBridge 调用相关================//
    fun evaluateJsBridgeCallback(callbackId: String, jsCallResult: JsCallResult)

    //=====================startActivityForResult()相关所提供的方法列表====================//
    //=====================startActivityForResult()相关所提供的方法列表====================//

    fun setActivityLauncher(launcher: ActivityResultLauncher<Intent>)

    /**
     * 界面持有 startActivityForResult 注册的launcher
     */
    fun launchActivity(intent: Intent, callback: WebOnActivityResultCallback)


    /**
     * Both values may be null, so implementations must tolerate a result with no code and no data.
     */
    fun onActivityResult(resultCode: Int?, data: Intent?)


    //==================部分界面交互相关================================
    //==================部分界面交互相关================================
    fun setWebOnScrollChangedListener(onScrollChangedListener: WebOnScrollChangedListener)

    fun getWebScrollY():Int

    /**
     * Nullable, so close handling must cope with no interceptor being present.
     */
    fun getWebCloseInterceptor():WebCloseInterceptorCallback?

    //处理长按保存图片事件

    fun applyLongClickSaveImage()

    fun setWebConfigChangedCallback(callback: WebConfigChangedCallback)

    fun addJavascriptInterface(jsObj: Any, interfaceName: String)

    fun getUrl():String?

    fun getTitle():String?

    fun isWebInUse():Boolean

}
