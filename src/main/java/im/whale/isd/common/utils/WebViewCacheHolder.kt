/*
 * Keeps a stack of up to four prebuilt WebViews so a page can take a ready one instead of building
 * it on demand. init stores the application and schedules the first build, and each prepareWebView
 * call queues at most one more build for when the calling thread's looper is idle. init must run
 * first, because the idle handler reads the lateinit application.
 */
package im.whale.isd.common.utils

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.webkit.WebView
import java.util.Stack

object WebViewCacheHolder {
    private lateinit var application: Application
    private val webViewCacheStack = Stack<WebView>()

    fun init(application: Application) {
        this.application = application
        prepareWebView()
    }

    private const val CACHED_WEB_VIEW_MAX_NUM = 4

    fun prepareWebView() {
        if (webViewCacheStack.size < CACHED_WEB_VIEW_MAX_NUM) {
            Looper.myQueue().addIdleHandler {
                XLog.d("WebViewCacheStack Size: ${webViewCacheStack.size}")
                // Checked again at idle time because several queued handlers may already have
                // filled the stack; returning false removes the handler after one run.
                if (webViewCacheStack.size < CACHED_WEB_VIEW_MAX_NUM) {
                    webViewCacheStack.push(createWebView(MutableContextWrapper(application)))
                }
                false
            }
        }
    }

    fun acquireWebViewInternal(context: Context): WebView {
        val result: WebView
        if (webViewCacheStack.isEmpty()) {
            result = createWebView(context)
        } else {
            result = webViewCacheStack.pop()
            (result.context as MutableContextWrapper).baseContext = context
        }
        return result
    }

    private fun createWebView(context: Context) = WebView(context)
}
