package im.whale.isd.common.ext

import com.tellalor.framework.client.OkHttpClientUtil

import im.whale.isd.common.URLConst
import im.whale.isd.common.http.BEngine

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * Holds one lazily built Retrofit per backend; each getter builds it on the first call and returns
 * the cached instance after that.
 */
class RetrofitFlow {
    companion object {
        private var retrofitInstance: Retrofit? = null
        private var mosRetrofitInstance: Retrofit? = null
        private var acRetrofitInstance: Retrofit? = null
        private var testRetrofitInstance: Retrofit? = null

        private const val BASE_TEST_URL = "https://bapi-test.example"

        @JvmStatic
        fun getRetrofit(): Retrofit {
            if (retrofitInstance == null) {
                // As a network interceptor it logs each request and response at the wire level,
                // bodies included.
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                // Keeps the global instance's base URL and converters, but swaps in a client
                // derived from OkHttpClientUtil's.
                retrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }

            return retrofitInstance!!
        }

        @JvmStatic
        fun getTestRetrofit(): Retrofit {
            if (testRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                // This base URL is fixed and is never changed by either updateBaseUrl.
                testRetrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .baseUrl("https://aml-api-develop.example")
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }

            return testRetrofitInstance!!
        }

        @JvmStatic
        fun getMosRetrofit(): Retrofit {
            if (mosRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                mosRetrofitInstance = BEngine.getGlobalMosRetrofit().newBuilder()
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }
            return mosRetrofitInstance!!
        }

        /**
         * 使用公开域名
         */
        @JvmStatic
        fun getACRetrofit(): Retrofit {
            if (acRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                // The base URL is read once when built; call updateBaseUrl() after
                // URLConst.WHALE_PUBLIC_URL changes.
                acRetrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .baseUrl(URLConst.WHALE_PUBLIC_URL)
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }
            return acRetrofitInstance!!
        }

        @JvmStatic
        fun updateBaseUrl() {
            // Does nothing until getACRetrofit has been called; the rebuilt instance keeps the
            // same client.
            acRetrofitInstance?.let {
                acRetrofitInstance = it.newBuilder()
                    .baseUrl(URLConst.WHALE_PUBLIC_URL)
                    .build()
            }
        }

        @JvmStatic
        fun updateBaseUrl(baseUrl: String?) {
            // Null is ignored. Only the default and Mos instances are rebased; the AC and test
            // ones keep their URLs.
            baseUrl?.let {
                retrofitInstance?.let {
                    retrofitInstance = it.newBuilder().baseUrl(baseUrl).build()
                }
                mosRetrofitInstance?.let {
                    mosRetrofitInstance = it.newBuilder().baseUrl(baseUrl).build()
                }
            }

        }
    }
}
