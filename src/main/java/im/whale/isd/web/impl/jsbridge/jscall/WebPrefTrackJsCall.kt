/*
 * Receives a web page's navigation timing values from the JavaScript bridge, turns them into
 * durations and reports them as one analytics event. The bridge matches calls by the action name,
 * then calls onAction, which parses the payload into WebPerformanceTiming. Only when that parse
 * succeeds and the load duration is positive does it build a JSON summary with toTrackJson and
 * post the event to the main thread. getResult always answers with the default success result.
 */
package im.whale.isd.web.impl.jsbridge.jscall

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * Bridge handler. It keeps no state between calls, so each onAction works only from its own
 * arguments.
 */
class WebPrefTrackJsCall : IJsCall {

    companion object {
        private const val TAG = "[web-win-pref]"

        /**
         * The bridge routes a call to this handler only when the call's action name equals this
         * value.
         */
        const val JS_ACTION = "whale_web_internal_web_pref_track"
    }


    override fun action(): String {
        return JS_ACTION
    }

    /**
     * Returns true in every case, including when the payload is missing or no event is sent.
     */
    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val performanceTiming = jsMethod.getData(WebPerformanceTiming::class.java)
        // A null parse result or a non-positive loadTime skips tracking. loadTime is -1 when
        // loadEventEnd is absent, and 0 when loadEventEnd equals fetchStart.
        if (performanceTiming != null && performanceTiming.loadTime() > 0) {

            // An absent config, absent extras or absent key all give an empty string, so the event
            // map never holds null here.
            val appId =  web.webConfig?.extras?.getString("whale_appfy_id") ?: ""

            // The event is sent on the main looper, after onAction has already returned. The url
            // and unique id are read from the holder when the post runs.
            Handler(Looper.getMainLooper()).post {
                WhaleWeb.trackEvent(
                    "app_web_pref_timing",
                    mapOf(
                        "event_url" to (web.url ?: ""),
                        "value" to performanceTiming.toTrackJson().toString(),
                        "alivia_appfy_id" to appId,
                        "page_uuid" to web.webHolderUniqueId,
                    ),
                )
            }
        }
        return true
    }

    /**
     * This result does not depend on whether an event was sent.
     */
    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    /**
     * Every field is a nullable Long, so a key missing from the payload is read as null and not as
     * zero.
     */
    data class WebPerformanceTiming(
        @SerializedName("connectStart")
        val connectStart: Long?,
        @SerializedName("navigationStart")
        val navigationStart: Long?,
        @SerializedName("secureConnectionStart")
        val secureConnectionStart: Long?,
        @SerializedName("fetchStart")
        val fetchStart: Long?,
        @SerializedName("domContentLoadedEventStart")
        val domContentLoadedEventStart: Long?,
        @SerializedName("responseStart")
        val responseStart: Long?,
        @SerializedName("domInteractive")
        val domInteractive: Long?,
        @SerializedName("domainLookupEnd")
        val domainLookupEnd: Long?,
        @SerializedName("responseEnd")
        val responseEnd: Long?,
        @SerializedName("redirectStart")
        val redirectStart: Long?,
        @SerializedName("requestStart")
        val requestStart: Long?,
        @SerializedName("unloadEventEnd")
        val unloadEventEnd: Long?,
        @SerializedName("unloadEventStart")
        val unloadEventStart: Long?,
        @SerializedName("domLoading")
        val domLoading: Long?,
        @SerializedName("domComplete")
        val domComplete: Long?,
        @SerializedName("domainLookupStart")
        val domainLookupStart: Long?,
        @SerializedName("loadEventStart")
        val loadEventStart: Long?,
        @SerializedName("domContentLoadedEventEnd")
        val domContentLoadedEventEnd: Long?,
        @SerializedName("loadEventEnd")
        val loadEventEnd: Long?,
        @SerializedName("redirectEnd")
        val redirectEnd: Long?,
        @SerializedName("connectEnd")
        val connectEnd: Long?,
    ) {

        // Calls each duration method once and stores its value under a short key. Any duration
        // that could not be computed is stored as -1.
        fun toTrackJson(): JsonObject {
            return JsonObject().apply {
                addProperty("dns", dnsQueryTime())
                addProperty("tcp", tcpConnectTime())
                addProperty("clt", contentLoadTime())
                addProperty("fbt", firstByteTime())
                addProperty("fpt", fptTime())
                addProperty("dct", domCompleteTime())
                addProperty("tti", ttiTime())
                addProperty("htmlReady", readyTime())
                addProperty("loadTime", loadTime())
            }
        }

        /// DNS 查询耗时
        /// - Returns: (domainLookupEnd - domainLookupStart)
        fun dnsQueryTime(): Long {
            // Each duration method follows the same rule: a missing start counts as 0, and a
            // missing end gives -1. For example, an end of 120 and a start of 100 give 20, while a
            // missing end gives -1 whatever the start is.
            return (domainLookupEnd?.minus(domainLookupStart ?: 0)) ?: -1
        }

        /// TCP 链接耗时
        /// - Returns: (connectEnd - connectStart)
        fun tcpConnectTime(): Long {
            return connectEnd?.minus(connectStart ?: 0) ?: -1
        }

        /// 内容加载完成耗时
        /// - Returns: (responseEnd - requestStart)
        fun contentLoadTime(): Long {
            return responseEnd?.minus(requestStart ?: 0) ?: -1
        }

        /// 首字节时间
        /// - Returns: (responseStart - domainLookupStart)
        fun firstByteTime(): Long {
            return responseStart?.minus(domainLookupStart ?: 0) ?: -1
        }

        /// FPT页面加载完成耗时
        /// - Returns: (responseEnd - fetchStart)
        fun fptTime(): Long {
            return responseEnd?.minus(fetchStart ?: 0) ?: -1
        }

        /// DOM 完成耗时
        /// - Returns: (domComplete - fetchStart)
        fun domCompleteTime(): Long {
            return domComplete?.minus(fetchStart ?: 0) ?: -1
        }

        /// domInteractive DOM可交互时间
        /// - Returns: (domInteractive - fetchStart)
        fun ttiTime(): Long {
            return domInteractive?.minus(fetchStart ?: 0) ?: -1
        }

        /// - Returns: (domContentLoadedEventEnd - fetchStart)
        fun readyTime(): Long {
            return domContentLoadedEventEnd?.minus(fetchStart ?: 0) ?: -1
        }

        /// - Returns: (loadEventEnd - fetchStart)
        fun loadTime(): Long {
            // onAction also uses this value to decide whether to track at all.
            return loadEventEnd?.minus(fetchStart ?: 0) ?: -1
        }
    }
}
