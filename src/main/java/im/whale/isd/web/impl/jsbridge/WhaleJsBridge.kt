/*
 * Exposes one object to WebView JavaScript as "whaleAndroidJS" and sends each call to the handlers
 * registered for its action. Handlers are registered through the companion into a single lazily
 * created JsBridgeSupportImpl. injectJsBridgeSupport attaches a WhaleJsInstance to a given
 * WebView. When JavaScript calls call or callSync, the instance parses the JSON with
 * WhaleJsParams, takes a snapshot of the registered handlers, and tries the matching ones in
 * order.
 */
package im.whale.isd.web.impl.jsbridge

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import im.whale.isd.web.api.jsbridge.IJsBridgeSupport
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

internal class WhaleJsBridge {

    /**
     * Guards the handler list with a lock because JavascriptInterface methods run on a WebView
     * background thread while registration may happen elsewhere.
     */
    class JsBridgeSupportImpl : IJsBridgeSupport {

        private val lock = Any()
        private val jsCallList = mutableListOf<IJsCall>()

        /**
         * Returns a copy made under the lock, so callers iterate without holding it and a
         * concurrent registration cannot disturb them.
         */
        internal fun getJsCallList() = synchronized(lock) {
            jsCallList.toMutableList()
        }

        /**
         * Registering the same handler twice keeps both entries, so it may run twice for one
         * action.
         */
        override fun registerJsCall(jsCall: IJsCall?) {
            if (jsCall == null) return
            synchronized(lock) { jsCallList.add(jsCall) }
        }

        override fun injectJsBridgeSupport(webView: IWebViewHolder?) {
            webView ?: return
            webView.addJavascriptInterface(WhaleJsInstance(webView), JS_INSTANCE)
        }
    }

    class WhaleJsInstance(val webView: IWebViewHolder) {
        @JavascriptInterface
        fun call(jsParamsStr: String?): String {
            Log.d(TAG, "jsb.call(${jsParamsStr ?: "null"})")
            try {

                val context = webView.baseContext ?: return JsCallResult.newFailedInstance().toResultString()

                val params = WhaleJsParams.parseParams(jsParamsStr)
                    ?: return JsCallResult.newFailedInstance().toResultString()

                val action = params.action()

                // Resolves to the companion's getJsCallList, which reads the shared singleton, not
                // a per-WebView list.
                val jsCalls = getJsCallList().filter { it.action() == action }
                // stop at the first call that handles the action
                for (jsCall in jsCalls) {
                    try {
                        if (jsCall.onAction(context, webView, params)) {
                            break
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "jsb call error! call(${jsParamsStr ?: "null"})", e)
                    }
                }

                return JsCallResult.newSuccessInstance(Any()).toResultString()
            } catch (e: Exception) {
                Log.e(TAG, "jsb call error! call(${jsParamsStr ?: "null"})", e)
            }
            return JsCallResult.newFailedInstance().toResultString()
        }

        @JavascriptInterface
        fun callSync(jsParamsStr: String?): String {
            try {
                Log.d(TAG, "jsb.callSync(${jsParamsStr ?: "null"})")

                // Unlike call, a missing context or unparseable input returns an empty string
                // rather than a failed result.
                val context = webView.baseContext ?: return ""

                val params = WhaleJsParams.parseParams(jsParamsStr)
                    ?: return ""

                val action = params.action()

                val jsCalls = getJsCallList().filter { it.action() == action }

                var finalResult: JsCallResult? = null
                for (jsCall in jsCalls) {
                    try {
                        if (jsCall.onAction(context, webView, params)) {
                            finalResult = jsCall.getResult()
                            break
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "jsb call error! callSync(${jsParamsStr ?: "null"})", e)
                    }
                }

                // A failed result is returned when no handler returned true or the chosen
                // handler's getResult() gave null.
                return finalResult?.toResultString() ?: JsCallResult.newFailedInstance().toResultString()
            } catch (e: Exception) {
                Log.e(TAG, "jsb call error! callSync(${jsParamsStr ?: "null"})", e)
            }
            return JsCallResult.newFailedInstance().toResultString()
        }
    }

    companion object {
        const val JS_INSTANCE = "whaleAndroidJS"

        private const val TAG = "[web-jsb]"

        @JvmStatic
        fun registerJsCall(jsCall: IJsCall?) {
            SingletonHolder.instance.registerJsCall(jsCall)
        }

        @JvmStatic
        fun registerJsCalls(vararg jsCalls: IJsCall) {
            jsCalls.forEach { SingletonHolder.instance.registerJsCall(it) }
        }

        @JvmStatic
        internal fun injectJsBridgeSupport(webView: IWebViewHolder?) {
            SingletonHolder.instance.injectJsBridgeSupport(webView)
        }

        @JvmStatic
        internal fun getJsCallList() = SingletonHolder.instance.getJsCallList()
    }

    /**
     * The holder object is initialized on first access, and JVM class initialization creates the
     * instance exactly once.
     */
    private object SingletonHolder {
        val instance = JsBridgeSupportImpl()
    }
}
