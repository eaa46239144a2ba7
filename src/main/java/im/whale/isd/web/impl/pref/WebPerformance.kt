package im.whale.isd.web.impl.pref

import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import im.whale.isd.web.impl.jsbridge.jscall.WebPrefTrackJsCall

/**
 * Sends the page's load timing (performance.timing) back through the JS bridge, where
 * WebPrefTrackJsCall tracks it.
 */
internal object WebPerformance {

    fun injectJsPerformanceTimingJS(web: IWebViewHolder) {
        val js = "javascript:(function(){var t=window.performance&&window.performance.timing;" +
                "if(!t||!window.${WhaleJsBridge.JS_INSTANCE})return;" +
                "window.${WhaleJsBridge.JS_INSTANCE}.call(JSON.stringify({action:'${WebPrefTrackJsCall.JS_ACTION}'," +
                "data:JSON.parse(JSON.stringify(t))}));})()"
        web.evaluateJavascript(js, null)
    }
}
