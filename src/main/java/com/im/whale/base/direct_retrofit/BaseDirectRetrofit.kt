/*
 * Builds and holds the Retrofit instances that services are created from, and wraps MMKV for
 * simple string caching. A lazily built Retrofit.Builder is shared by every caller: the global
 * Retrofit, any per-call Retrofit with its own base URL, and each rebuild done by initBaseUrl or
 * initOkHttpClient. The two init methods store their supplier in DirectRetrofitConfig and then
 * rebuild mGlobalRetrofit, each reading the other's stored supplier, so they can be called in
 * either order. Services created before a rebuild keep the older Retrofit.
 */
package com.im.whale.base.direct_retrofit

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseDirectRetrofit {

    protected var lifecycleScope: CoroutineScope? = null

    protected var baseUrl:String? = null

    /**
     * Readable by anyone but assignable only by subclasses.
     */
    var netExceptionHandler: SimpleNetExceptionHandler? = null
        protected set

    var apiExceptionHandler: SimpleApiExceptionHandler? = null
        protected set

    protected fun onStart() {
    }

    protected fun onComplete() {
    }

    /**
     * With a null or empty baseUrl the current global Retrofit is used; otherwise a new Retrofit
     * is built from the shared builder for that URL.
     */
    protected  fun <T> create(service: Class<T>, baseUrl: String? = null): T {
        if (baseUrl.isNullOrEmpty()) {
            return mGlobalRetrofit.create(service)
        }
        // The base URL is set on the shared builder itself, so the builder is locked while it is
        // set and the Retrofit is built.
        val retrofit = synchronized(defaultRetrofitBuilder) { defaultRetrofitBuilder.baseUrl(baseUrl!!).build() }
        return retrofit.create(service)
    }

    companion object {
        const val TAG = "BaseDirectRetrofit"
        const val CACHE_SEPARATOR = "-separator-"

        private val defaultRetrofitBuilder by lazy {
            val builder = Retrofit.Builder()
                // A supplied client takes priority over the default client.
                val client = DirectRetrofitConfig.getClient?.invoke() ?: DirectRetrofitConfig.defaultOkHttpClient()
                builder.client(client)
                    .baseUrl(DirectRetrofitConfig.defaultUrl)
                    .addConverterFactory(
                        GsonConverterFactory.create()
                    )
        }

        /**
         * Set up when the companion loads, using the stored server URL supplier if one is already
         * set, else the default URL.
         */
        @JvmStatic
        var mGlobalRetrofit: Retrofit = defaultRetrofitBuilder
            .baseUrl(DirectRetrofitConfig.getServerUrl?.invoke() ?: DirectRetrofitConfig.defaultUrl)
            .build()

        @JvmStatic
        fun setMMapCache(key: String, data: String) {
            MMKV.defaultMMKV().encode(key, data)
        }

        @JvmStatic
        fun getMMapCache(key: String): String? {
            // Returns null when the key holds nothing.
            return  MMKV.defaultMMKV().decodeString(key, null)
        }

        @JvmStatic
        fun deleteMMapCache(key: String?) {
            MMKV.defaultMMKV().removeValueForKey(key)
        }

        /**
         * 必须尽早调用，重置baseUrl
         * @param getServerUrl
         */
        @JvmStatic
        fun initBaseUrl(getServerUrl: () -> String) {
            DirectRetrofitConfig.getServerUrl = getServerUrl
            val client = DirectRetrofitConfig.getClient?.invoke() ?: DirectRetrofitConfig.defaultOkHttpClient()
            // The client is read again so that a client from initOkHttpClient survives the
            // rebuild.
            mGlobalRetrofit =  defaultRetrofitBuilder.client(client).baseUrl(getServerUrl()).build()
        }

        @JvmStatic
        fun initOkHttpClient(getClient: () -> OkHttpClient) {
            DirectRetrofitConfig.getClient = getClient
            mGlobalRetrofit =  defaultRetrofitBuilder.client(getClient()).baseUrl(DirectRetrofitConfig.getServerUrl?.invoke() ?: DirectRetrofitConfig.defaultUrl).build()
        }

    }


}
