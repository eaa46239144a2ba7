/*
 * Stamps every outgoing OkHttp request with the app version and a fixed platform name. The version
 * string is worked out once, on the first intercepted request, and then reused for the
 * interceptor's lifetime.
 */
package im.whale.isd.common

import com.tellalor.XApp
import com.tellalor.base.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    /**
     * Normalizes the installed version name by dropping a leading "v" or "V" and then cutting at
     * the first hyphen, so "v2.4.1-beta" becomes "2.4.1". If that throws, the unmodified version
     * name is used.
     */
    private val versionName: String by lazy {
        try {
            val appVersionName = AppUtils.getAppVersionName(XApp.app().applicationContext)
            val version = if (appVersionName.startsWith("v", true)) {
                appVersionName.substring(1, appVersionName.length)
            } else {
                appVersionName
            }
            if (version.contains("-")) {
                version.substring(0, version.indexOf("-"))
            } else {
                version
            }
        } catch (e: Exception) {
            AppUtils.getAppVersionName(XApp.app().applicationContext)
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
        // addHeader appends rather than replaces, so a request that already has these header names
        // keeps both values.
        requestBuilder.addHeader(APP_VERSION, versionName)
        requestBuilder.addHeader(API_PLATFORM, "Android")
        requestBuilder.addHeader("x-envoy-whale-route-key-app-version", versionName);
        return chain.proceed(requestBuilder.build())
    }

    companion object {
        const val API_PLATFORM = "platform"
        const val APP_VERSION = "app_version"
    }
}
