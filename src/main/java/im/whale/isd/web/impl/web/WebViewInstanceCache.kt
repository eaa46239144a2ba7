/*
 * Keeps at most one preloaded X5 WebView on a stack for WebEngineImplManager.createX5WebView.
 * preloadWebView fills the stack from an idle handler on the calling thread's looper.
 * popWebViewInstance hands the cached view out and immediately pushes a replacement built on the
 * application context. Turning the cache off with setCacheEnable(false) also empties the stack,
 * and later preload and pop calls do nothing.
 */
package im.whale.isd.web.impl.web

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import im.whale.isd.web.WhaleWeb
import java.util.Stack

object WebViewInstanceCache {

    private val lock = Any()

    private val webViewStack: Stack<View> = Stack()

    private const val MAX_WEB_VIEW_CACHE_SIZE: Int = 1

    private const val TAG: String = "[web-cache]"

    private var isCacheEnable: Boolean = true

    fun setCacheEnable(enable: Boolean) {
        isCacheEnable = enable
        if (!enable) {
            clearCache()
        }
    }

    fun preloadWebView(application: Application?) {
        if (!isCacheEnable || application == null) {
            return
        }
        // An idle handler that returns true runs again at the next idle, and one that returns
        // false is removed. This one therefore retries after a failed creation and unregisters
        // once the stack holds one view.
        Looper.myQueue().addIdleHandler {
            Log.d(TAG, "preloadX5 IdleHandler")
            synchronized(lock) {
                if (webViewStack.size < MAX_WEB_VIEW_CACHE_SIZE) {
                    try {
                        val webView: View = WebEngineImplManager.newWebViewInstance(application)
                        webViewStack.push(webView)
                        Log.d(TAG, "cached a new x5 WebView instance, stack size is ${webViewStack.size}")
                    } catch (e: Exception) {
                        Log.e(TAG, "preload X5WebView Failed!", e)
                    }
                }
                if (webViewStack.size >= MAX_WEB_VIEW_CACHE_SIZE) {
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Only hands out a view while caching is on and WhaleWeb.defaultEngine is exactly "x5".
     */
    fun popWebViewInstance(context: Context): View? = if (!isCacheEnable ||
            WhaleWeb.defaultEngine != "x5" || webViewStack.empty()) {
        Log.d(TAG, "x5 WebView no cache.")
        null
    } else {
        val webView: View? = webViewStack.pop()
        //　新一个新的缓存以替换
        try {
            (context.applicationContext as? Application)?.run {
                // The replacement is built only when the caller's applicationContext is an
                // Application; otherwise the stack stays empty until another preload runs.
                webViewStack.push(WebEngineImplManager.newWebViewInstance(this))
            }
        } catch (e: Exception) {
            Log.e(TAG, "replace cached X5WebView Failed!", e)
        }
        if (webView != null) {
            Log.d(TAG, "Get a cached x5 WebView instance.")
        }
        webView
    }

    fun clearCache() {
        Log.d(TAG, "clear x5 cache, size is ${webViewStack.size}")
        // Views are only removed from the stack; nothing else is called on them.
        webViewStack.clear()
    }
}
